/*
 * Extends BaseResp with scanList, a list of ssid and rssi pairs; scanList starts empty rather than
 * null.
 */
package com.iflytek.icasekit.alibity.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备扫描到的 wifi
 */
public class ScanWifiListResp extends BaseResp {
    public List<WifiInfo> scanList = new ArrayList<>();

    public static class WifiInfo {
        public String ssid;
        public int rssi;
    }
}
