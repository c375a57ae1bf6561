/*
 * Immutable holder for a scan duration; BleScanManager reads it to schedule the automatic stop.
 */
package com.iflytek.icasekit.ble.scan;

/**
 * 扫描请求
 */
public class BleScanRequest {
    /**
     * 扫描时长（毫秒），0 表示一直扫描到 stopScan
     */
    private final int duration;

    public BleScanRequest(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
