/*
 * BleConnectManager calls the first on link up or down, and the second on adapter on or off.
 */
package com.iflytek.icasekit.ble.connect.response;

/**
 * 连接状态与系统蓝牙开关状态
 */
public interface IBleConnectListener {
    void onConnectStatusChanged(boolean connected);

    void onBleStatusChanged(boolean enabled);
}
