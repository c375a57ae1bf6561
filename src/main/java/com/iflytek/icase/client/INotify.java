/*
 * Listener for unsolicited device notifications delivered as raw bytes.
 */
package com.iflytek.icase.client;

public interface INotify {
    void onDeviceNotify(byte[] data);
}
