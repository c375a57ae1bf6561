/*
 * Native SBC encoder setup call, backed by the recsbc library loaded on class load.
 */
package com.elsavia.tjapp.ble.sbc;

public class  SbcEncoder{

    public static native void init(int samplingFreq);

    static {
        System.loadLibrary("recsbc");
    }
}
