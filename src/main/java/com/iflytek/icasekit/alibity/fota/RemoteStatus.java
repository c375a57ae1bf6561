/*
 * Plain holder pairing an int status with a version string; toString prints both fields, which
 * suits logging.
 */
package com.iflytek.icasekit.alibity.fota;

/**
 * 升级时设备报告的自身状态
 */
public class RemoteStatus {
    public int status;
    public String version;

    public RemoteStatus(int status, String version) {
        this.status = status;
        this.version = version;
    }

    @Override
    public String toString() {
        return "RemoteStatus{status=" + status + ", version=" + version + "}";
    }
}
