package com.iflytek.icasekit.ble.connect;

import com.iflytek.icasekit.ble.connect.response.IBleConnectListener;
import com.iflytek.icasekit.ble.connect.response.IBleGeneralResponse;
import com.iflytek.icasekit.ble.connect.response.IBleNotifyListener;
import com.iflytek.icasekit.ble.connect.response.IBleResponse;

import java.util.UUID;

/**
 * 与设备的 GATT 连接
 */
public class BleConnectManager {

    private static final BleConnectManager INSTANCE = new BleConnectManager();

    public static BleConnectManager getInstance() {
        return INSTANCE;
    }

    public void registerBleConnectListener(IBleConnectListener listener) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void connect(String mac, IBleResponse response) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void disconnect() {
        throw new UnsupportedOperationException("[LINK]");
    }

    public boolean isConnected() {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void notify(UUID service, UUID character, IBleGeneralResponse response) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void unnotify(UUID service, UUID character, IBleGeneralResponse response) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void registerNotifyListener(UUID service, UUID character, IBleNotifyListener listener) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void unregisterNotifyListener(UUID service, UUID character) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void write(UUID service, UUID character, byte[] value, IBleGeneralResponse response) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void setScheduleDelay(int delay) {
        throw new UnsupportedOperationException("[LINK]");
    }
}
