/*
 * Extends BaseResp with list, whose entries each hold a name, a password and two int status
 * fields; list starts empty, not null.
 */
package com.iflytek.icasekit.alibity.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备保存的 wifi
 */
public class WifiListResp extends BaseResp {
    public List<WifiInfo> list = new ArrayList<>();

    public static class WifiInfo {
        public String wifiName;
        public String wifiPswd;
        public int wifiStatus;
        public int wifiInte;
    }
}
