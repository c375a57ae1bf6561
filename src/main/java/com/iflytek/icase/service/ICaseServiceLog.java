package com.iflytek.icase.service;

import android.util.Log;

/**
 * Service-side log, in the form of ICaseKitLog: each line starts with the calling thread's name.
 */
public class ICaseServiceLog {
    private static final String LOG_TAG = Constants.TAG;

    private static String getFormatLog(String msg) {
        return String.format("[%s] %s", Thread.currentThread().getName(), msg);
    }

    public static void d(String msg) {
        Log.d(LOG_TAG, getFormatLog(msg));
    }

    public static void i(String msg) {
        Log.i(LOG_TAG, getFormatLog(msg));
    }

    public static void e(String msg) {
        Log.e(LOG_TAG, getFormatLog(msg));
    }
}
