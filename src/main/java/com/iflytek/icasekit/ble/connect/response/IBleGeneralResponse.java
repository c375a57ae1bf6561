package com.iflytek.icasekit.ble.connect.response;

import android.os.Bundle;

/**
 * GATT 操作结果，code 为 ICaseKitConstants 的请求码（0 成功）
 */
public interface IBleGeneralResponse {
    void onResponse(int code, Bundle data);
}
