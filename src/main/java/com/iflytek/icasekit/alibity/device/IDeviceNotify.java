/*
 * Receives device-initiated reports decoded by DeviceAbility, called on its handler thread.
 * Numbers come from the value field, 0 when absent; file names come from fileName, empty when
 * absent.
 */
package com.iflytek.icasekit.alibity.device;

/**
 * 设备主动上报的通知（810xx）
 */
public interface IDeviceNotify {
    void onRecordStatus(String fileName, int status);

    void onDiskFullStatus(int status);

    void onChargingStatus(int status);

    void onBatteryStatus(int battery);

    void onSliceAudio(String fileName);

    void onOTAStatus(int status);

    void onCheckUserId();

    void onPowerOff(int reason);

    void onUploadFileError(String fileName, int error);

    void onBatteryTempStatus(int temp);

    void onDiskMountStatus(int status);

    void onMicStatus(int status);

    void onWIFIStatus(int status);

    void onWIFIUploadStatus(String fileName, int status);
}
