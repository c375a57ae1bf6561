/*
 * Receives a copy of each notified value for its registered characteristic.
 */
package com.iflytek.icasekit.ble.connect.response;

import java.util.UUID;

public interface IBleNotifyListener {
    void onNotify(UUID service, UUID character, byte[] value);
}
