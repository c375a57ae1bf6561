/*
 * BleScanManager ends each started scan with onScanStopped or onScanCanceled.
 */
package com.iflytek.icasekit.ble.scan;

import android.bluetooth.BluetoothDevice;

public interface IBleScanResponse {
    void onScanStarted();

    void onDeviceFounded(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onScanStopped();

    void onScanCanceled();
}
