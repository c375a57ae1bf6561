/*
 * Bridges ServiceHandler to remote clients over AIDL. Connection queries are answered by the
 * handler or by BluetoothUtil. Results of asynchronous commands and device notifications are
 * fanned out to every callback added through registerCallback. The handler receives a reference
 * back to this binder so it can call the package-private onAsyncMethodSuccess, onAsyncMethodFailed
 * and onDeviceNotify methods.
 */
package com.iflytek.icase.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.utils.BluetoothUtil;

/**
 * The service's binder. Commands from started intents go to ServiceHandler; results and device
 * notifications go back to every registered callback.
 */
public class ICaseServiceBinder extends ICaseServiceInterface.Stub {

    private final RemoteCallbackList<ICaseServiceCallback> mCallbacks = new RemoteCallbackList<>();
    private final ServiceHandler mServiceHandler;

    public ICaseServiceBinder(Context context) {
        // Passing this lets ServiceHandler report its results back through the three
        // package-private broadcast methods below.
        mServiceHandler = new ServiceHandler(context, this);
    }

    public void handleCommand(Context context, Intent intent) {
        mServiceHandler.handleCommand(context, intent);
    }

    @Override
    public void registerCallback(ICaseServiceCallback callback) {
        mCallbacks.register(callback);
    }

    @Override
    public void unregisterCallback(ICaseServiceCallback callback) {
        mCallbacks.unregister(callback);
    }

    @Override
    public boolean isBleConnected() {
        return mServiceHandler.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return mServiceHandler.isConnecting();
    }

    @Override
    public boolean isBleEnable() {
        return BluetoothUtil.isBluetoothEnabled();
    }

    void onAsyncMethodSuccess(String method, Bundle bundle) {
        broadcast(callback -> callback.onAsyncMethodSuccess(method, bundle));
    }

    void onAsyncMethodFailed(String method) {
        // The handler passes no failure detail, so every client receives
        // ICaseKitConstants.REQUEST_FAILED as the code.
        broadcast(callback -> callback.onAsyncMethodFailed(method, ICaseKitConstants.REQUEST_FAILED));
    }

    void onDeviceNotify(Bundle bundle) {
        broadcast(callback -> callback.onDeviceNotify(bundle));
    }

    private interface CallbackCall {
        void call(ICaseServiceCallback callback) throws RemoteException;
    }

    /**
     * One broadcast at a time: RemoteCallbackList does not allow nested broadcasts, and results
     * come from several threads.
     */
    private void broadcast(CallbackCall call) {
        synchronized (mCallbacks) {
            int n = mCallbacks.beginBroadcast();
            try {
                for (int i = 0; i < n; i++) {
                    try {
                        call.call(mCallbacks.getBroadcastItem(i));
                    } catch (RemoteException e) {
                        // A RemoteException from one client, such as a dead process, is only
                        // logged, and the loop goes on so the remaining callbacks still get the
                        // call.
                        ICaseServiceLog.e("callback failed: " + e.getMessage());
                    }
                }
            } finally {
                // finishBroadcast runs in finally so the list stays usable even if a callback
                // throws a runtime exception; without it the next beginBroadcast would throw
                // IllegalStateException.
                mCallbacks.finishBroadcast();
            }
        }
    }
}
