/*
 * Kit logger that tags every line "ICaseKit" and prefixes the caller's thread name. Warnings and
 * errors always print; v, d and i print only when LOG_ENABLE is true, and it is false.
 */
package com.iflytek.icasekit;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ICaseKitLog {
    private static final String LOG_TAG = "ICaseKit";
    private static final boolean LOG_ENABLE = false;

    private static String getFormatLog(String msg) {
        return String.format("[%s] %s", Thread.currentThread().getName(), msg);
    }

    public static void v(String msg) {
        if (LOG_ENABLE) Log.v(LOG_TAG, ICaseKitLog.getFormatLog(msg));
    }

    public static void d(String msg) {
        if (LOG_ENABLE) Log.d(LOG_TAG, ICaseKitLog.getFormatLog(msg));
    }

    public static void i(String msg) {
        if (LOG_ENABLE) Log.i(LOG_TAG, ICaseKitLog.getFormatLog(msg));
    }

    public static void w(String msg) {
        Log.w(LOG_TAG, ICaseKitLog.getFormatLog(msg));
    }

    public static void e(String msg) {
        Log.e(LOG_TAG, ICaseKitLog.getFormatLog(msg));
    }

    /**
     * Writes e's trace, then each cause's own trace in turn. A chained cause therefore appears
     * again after the "Caused by" part that printStackTrace already includes. The text is read out
     * before the writer closes.
     */
    private static String getThrowableString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        while (e != null) {
            e.printStackTrace(pw);
            e = e.getCause();
        }
        String msg = sw.toString();
        pw.close();
        return msg;
    }

    public static void w(Throwable e) {
        w(ICaseKitLog.getThrowableString(e));
    }

    public static void e(Throwable e) {
        e(ICaseKitLog.getThrowableString(e));
    }
}
