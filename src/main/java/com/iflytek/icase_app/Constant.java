/*
 * Logs debug messages under a fixed tag, prefixed with the calling thread's name.
 */
package com.iflytek.icase_app;

import android.util.Log;

public class Constant {
    public static final String TAG = "ICaseKitDemo";

    public static void log(String msg) {
        Log.d(TAG, String.format("[%s] %s", Thread.currentThread().getName(), msg));
    }
}
