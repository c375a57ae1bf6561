/*
 * Static helpers over the default adapter. Each treats a device without an adapter as disabled and
 * then does nothing.
 */
package com.iflytek.icasekit.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

/**
 * 系统蓝牙开关
 */
@SuppressLint("MissingPermission")
public class BluetoothUtil {

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static void openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            // enable returns before the adapter is on, so isBluetoothEnabled can still be false
            // right after this call.
            adapter.enable();
        }
    }

    public static void closeBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            // disable is likewise asynchronous, so the adapter can still report enabled for a
            // moment.
            adapter.disable();
        }
    }
}
