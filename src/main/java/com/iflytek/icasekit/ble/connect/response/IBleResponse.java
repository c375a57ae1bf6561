package com.iflytek.icasekit.ble.connect.response;

/**
 * code 为 ICaseKitConstants 的请求码（0 成功）
 */
public interface IBleResponse {
    void onResponse(int code);
}
