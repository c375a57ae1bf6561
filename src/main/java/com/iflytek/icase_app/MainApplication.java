/*
 * Once the Flutter application is created, it sets up the shared ICaseServiceClient instance with
 * the application context.
 */
package com.iflytek.icase_app;

import com.iflytek.icase.client.ICaseServiceClient;

import io.flutter.app.FlutterApplication;

public class MainApplication extends FlutterApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ICaseServiceClient.getInstance().init(getApplicationContext());
    }
}
