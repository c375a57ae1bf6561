/*
 * Holds the constants shared by the service: a login token lifetime in milliseconds, a log tag,
 * preference key names, 0/1 device connection states, and the integer codes stored in the state
 * column of file records.
 */
package com.iflytek.icase.service;

/**
 * 常量
 */
public class Constants {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day; the product is computed in int and
     * fits below the int limit before it is widened to long.
     */
    public static final long TOKEN_EXPIRE_TIME = 24 * 60 * 60 *1000;    //token有效时长
    public static final String TAG = "ICaseService";

    public static final String PREF_KEY_MAC = "hw_mac";
    public static final String PREF_KEY_SN = "user_sn";
    public static final String PREF_KEY_USERID = "user_id";
    public static final String PREF_KEY_TOKEN = "token";
    public static final String PREF_KEY_LOGIN_TIME = "login_time";

    public static final int DEVICE_DISCONNECT = 0;
    public static final int DEVICE_CONNECTED = 1;

    /*--------------文件状态定义：------------------
        0-待同步
        1-录音
        2-同步中
        3-同步停止
        4-同步失败
        5-同步完成，
        6-上传中
        7-上传失败
        8-上传成功
        9-录音同步完成
     */
    public static final int DB_FILE_STATE_WAIT_SYNC = 0;
    /**
     * The file-state fields are not declared in numeric order, so check the state table above when
     * adding one. FileManager picks the next file to sync or upload by these codes, so each value
     * must stay matched to its meaning there.
     */
    public static final int DB_FILE_STATE_SYNCING = 2;
    public static final int DB_FILE_STATE_SYNC_FINISH = 5;
    public static final int DB_FILE_STATE_SYNC_PAUSE = 3;
    public static final int DB_FILE_STATE_SYNC_FAIL = 4;
    public static final int DB_FILE_STATE_UPLOADING = 6;
    public static final int DB_FILE_STATE_UPLOAD_FAIL = 7;
    public static final int DB_FILE_STATE_UPLOAD_FINISH = 8;
    public static final int DB_FILE_STATE_RECORDING = 1;
    public static final int DB_FILE_STATE_RECORD_SYNC = 9;
}
