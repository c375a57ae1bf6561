package com.iflytek.icasekit.ble.scan;

/**
 * BLE 扫描
 */
public class BleScanManager {

    private static final BleScanManager INSTANCE = new BleScanManager();

    public static BleScanManager getInstance() {
        return INSTANCE;
    }

    public void statScan(BleScanRequest request, IBleScanResponse response) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void stopScan() {
        throw new UnsupportedOperationException("[LINK]");
    }
}
