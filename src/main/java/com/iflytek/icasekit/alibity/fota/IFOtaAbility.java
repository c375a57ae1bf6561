/*
 * Firmware upgrade over the OTA channel: enable notifications first, then upgrade from a firmware
 * path, or cancel.
 */
package com.iflytek.icasekit.alibity.fota;

import com.iflytek.icasekit.ble.connect.response.IBleResponse;

/**
 * 固件升级
 */
public interface IFOtaAbility {
    void enableNotify(IBleResponse response, IFOtaNotify ota);

    void disableNotify(IBleResponse response);

    void upgrade(String path);

    void cancel();
}
