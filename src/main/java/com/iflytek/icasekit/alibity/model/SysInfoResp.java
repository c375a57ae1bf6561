/*
 * Flat set of public fields on top of BaseResp with no logic. The disk sizes and diskRecTime are
 * long, while recSta, chargingSta, micSwitch and the other state fields are plain int codes.
 */
package com.iflytek.icasekit.alibity.model;

/**
 * 设备系统信息
 */
public class SysInfoResp extends BaseResp {
    public String sn;
    public String blueAddr;
    public int batLevel;
    public String otaVersion;
    public String fwVersion;
    public String bleName;
    /**
     * 录音状态，1 为录音中
     */
    public int recSta;
    public int rttSta;
    public long diskFree;
    public long diskTotal;
    public int diskSta;
    public long diskRecTime;
    public String recFileName;
    public int chargingSta;
    public int powerOffTime;
    public int encType;
    public int micSwitch;
    public int bleAlwaysOn;
    public int wifiEnable;
}
