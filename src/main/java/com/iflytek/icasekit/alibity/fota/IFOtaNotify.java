package com.iflytek.icasekit.alibity.fota;

/**
 * 升级进度与结果
 */
public interface IFOtaNotify {
    void onProgress(int curSize, int totalSize);

    /**
     * @param errCode ICaseKitConstants 中的 OTA_ERR_* 或 OTAManager 上报的错误码
     */
    void onError(int errCode);

    void onFinish();
}
