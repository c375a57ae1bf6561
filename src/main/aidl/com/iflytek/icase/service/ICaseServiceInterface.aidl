package com.iflytek.icase.service;

import com.iflytek.icase.service.ICaseServiceCallback;

// The service's binder: callback registration and the link state that clients read at once.
interface ICaseServiceInterface {
    void registerCallback(ICaseServiceCallback callback);
    void unregisterCallback(ICaseServiceCallback callback);
    boolean isBleConnected();
    boolean isConnecting();
    boolean isBleEnable();
}
