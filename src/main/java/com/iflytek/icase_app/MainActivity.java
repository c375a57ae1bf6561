/*
 * A Flutter host activity with a helper that asks at runtime for the Bluetooth scan and connect
 * permissions. Its onCreate only defers to the Flutter base and requests nothing itself.
 */
package com.iflytek.icase_app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.flutter.embedding.android.FlutterActivity;

public class MainActivity extends FlutterActivity {
    private static final int REQUEST_BLUETOOTH_CONNECT = 1;
    private static String[] BLUETOOTH_PERMISSIONS = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
    };

    /**
     * Checks a single permission, but when it is missing it asks for the whole
     * BLUETOOTH_PERMISSIONS pair under request code 1. The user's answer arrives through the
     * activity's permission-result callback.
     */
    private static void checkPermission(Activity activity, String permission) {
        try {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        BLUETOOTH_PERMISSIONS,
                        REQUEST_BLUETOOTH_CONNECT
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks scan first, then connect. If both are missing, two requests with the same code are
     * issued.
     */
    public static void verifyStoragePermissions(Activity activity) {
        checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN);
        checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
