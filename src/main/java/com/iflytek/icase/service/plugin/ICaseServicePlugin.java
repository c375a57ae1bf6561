/*
 * Connects the Flutter side to the iCase service client. When the engine attaches, its binding is
 * stored. When an activity attaches, setup opens the method channel, calls bindService on the
 * client singleton, registers notifyCallback as the device notify listener, and listens for
 * activity results. Detaching from the activity undoes all of this. Device notifications and the
 * Bluetooth enable result are pushed to Dart through the method call handler.
 */
package com.iflytek.icase.service.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iflytek.icase.client.ICaseServiceClient;
import com.iflytek.icase.client.INotify;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class ICaseServicePlugin implements FlutterPlugin, ActivityAware, PluginRegistry.ActivityResultListener {
    private static final String TAG = "ICaseServicePlugin";
    private static final String NAMESPACE = "com.iflytek.icase/service";

    private FlutterPlugin.FlutterPluginBinding pluginBinding;
    private ActivityPluginBinding activityBinding;
    private Application application;
    private Activity activity;
    private Context context;
    private MethodCallHandlerImpl methodCallHandler;
    private MethodChannel channel;
    private EventChannel stateChannel;
    private final Object initializationLock = new Object();

    @SuppressWarnings("deprecation")
    private void setup(final BinaryMessenger messenger,
                       final Application application,
                       final Activity activity,
                       final PluginRegistry.Registrar registrar,
                       final ActivityPluginBinding activityBinding) {
        synchronized (initializationLock) {
            Log.i(TAG, "setup");
            this.activity = activity;
            this.application = application;
            this.context = application;

            this.channel = new MethodChannel(messenger, NAMESPACE + "/methods");
            this.methodCallHandler = new MethodCallHandlerImpl(activity, channel);
            this.channel.setMethodCallHandler(this.methodCallHandler);

            ICaseServiceClient.getInstance().bindService();
            ICaseServiceClient.getInstance().setDeviceNotifyListener(notifyCallback);

            // Without this registration, onActivityResult is never called and Dart never receives
            // enableBleResult.
            activityBinding.addActivityResultListener(this);
        }
    }

    /**
     * Assumes setup has run, because activityBinding and channel must be non-null. Clearing
     * methodCallHandler turns late device notifications and activity results into no-ops.
     */
    private void tearDown() {
        Log.i(TAG, "teardown");

        ICaseServiceClient.getInstance().unbindService();
        ICaseServiceClient.getInstance().setDeviceNotifyListener(null);

        activityBinding.removeActivityResultListener(this);
        methodCallHandler = null;
        context = null;
        activityBinding = null;
        channel.setMethodCallHandler(null);
        channel = null;

        application = null;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is handled. RESULT_OK sends true, RESULT_CANCELED sends false,
        // and any other result code sends nothing. Returning false leaves the result unconsumed,
        // so other listeners still receive it.
        if (requestCode == 1001) {
            // 打开蓝牙的结果
            if (methodCallHandler != null) {
                if (resultCode == Activity.RESULT_OK) {
                    methodCallHandler.invokeMethodUIThread("enableBleResult", true);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    methodCallHandler.invokeMethodUIThread("enableBleResult", false);
                }
            }
        }
        return false;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activityBinding = binding;
        // Needs onAttachedToEngine to have run first, because the stored engine binding supplies
        // the messenger and the application context, which is cast to Application.
        setup(pluginBinding.getBinaryMessenger(),
                (Application) pluginBinding.getApplicationContext(),
                activityBinding.getActivity(),
                null,
                activityBinding);
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        pluginBinding = binding;
    }

    @Override
    public void onDetachedFromActivity() {
        tearDown();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change tears everything down. On reattach the service is unbound and
        // bound again, and a new channel and handler are created.
        this.onDetachedFromActivity();
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        pluginBinding = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        this.onAttachedToActivity(binding);
    }

    /**
     * Forwards the raw notification bytes to Dart as DeviceNotify. The null check drops
     * notifications that arrive after tearDown.
     */
    private INotify notifyCallback = new INotify() {
        @Override
        public void onDeviceNotify(byte[] value) {
            if (methodCallHandler != null) {
                methodCallHandler.invokeMethodUIThread("DeviceNotify", value);
            }
        }
    };
}
