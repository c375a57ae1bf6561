package com.iflytek.icase.service;

import android.os.Bundle;

// Results and device notifications that the service sends back to each registered client.
interface ICaseServiceCallback {
    void onAsyncMethodSuccess(String method, in Bundle bundle);
    void onAsyncMethodFailed(String method, int errorCode);
    void onDeviceNotify(in Bundle bundle);
}
