/*
 * Declares native entry points into the denoise library, which is loaded once when the class is
 * first initialised.
 */
package com.elsavia.tjapp.ble.denoise;

import android.content.Context;

public class DenoiseEngine {

    public static native int init(Context context);

    public static native int addResource(byte[] data, int len, int type);

    public static native void setDebug(boolean debug);

    static {
        System.loadLibrary("denoise");
    }
}
