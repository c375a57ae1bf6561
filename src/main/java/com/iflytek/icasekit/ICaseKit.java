package com.iflytek.icasekit;

import android.content.Context;

import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.audio.IAudioNotify;
import com.iflytek.icasekit.alibity.device.IDeviceNotify;
import com.iflytek.icasekit.alibity.fota.IFOtaNotify;
import com.iflytek.icasekit.alibity.model.DeleteFileResp;
import com.iflytek.icasekit.alibity.model.FileListResp;
import com.iflytek.icasekit.alibity.model.MicSwitchResp;
import com.iflytek.icasekit.alibity.model.OtaModeResp;
import com.iflytek.icasekit.alibity.model.PowerOffResp;
import com.iflytek.icasekit.alibity.model.RecordCtrlResp;
import com.iflytek.icasekit.alibity.model.ScanWifiListResp;
import com.iflytek.icasekit.alibity.model.SysInfoResp;
import com.iflytek.icasekit.alibity.model.SysTimeResp;
import com.iflytek.icasekit.alibity.model.UploadFileResp;
import com.iflytek.icasekit.alibity.model.UserInfoResp;
import com.iflytek.icasekit.alibity.model.WifiDeleteResp;
import com.iflytek.icasekit.alibity.model.WifiListResp;
import com.iflytek.icasekit.alibity.model.WifiResp;
import com.iflytek.icasekit.alibity.model.WifiStatusResp;
import com.iflytek.icasekit.ble.connect.response.IBleConnectListener;
import com.iflytek.icasekit.ble.connect.response.IBleResponse;

import java.util.List;

/**
 * 工牌 SDK 入口
 */
public class ICaseKit {

    private static final ICaseKit INSTANCE = new ICaseKit();

    public static ICaseKit getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void registerBleConnectListener(IBleConnectListener listener) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void setDeviceNotifyListener(IDeviceNotify listener) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void setAudioNotifyListener(IAudioNotify listener) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void connect(String mac, IBleResponse response) {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void disconnect() {
        throw new UnsupportedOperationException("[LINK]");
    }

    public boolean isConnect() {
        throw new UnsupportedOperationException("[LINK]");
    }

    public void bindDevice(String userId, boolean isBind, IAbilityListener<UserInfoResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void getSystemInfo(IAbilityListener<SysInfoResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void setSystemTime(int year, int month, int day, int hour, int minute, int second,
                              IAbilityListener<SysTimeResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void powerOff(int time, IAbilityListener<PowerOffResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void getFileList(IAbilityListener<FileListResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void deleteFile(List<String> fileNames, IAbilityListener<DeleteFileResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void ctrlRecord(int ctrl, IAbilityListener<RecordCtrlResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void switchMic(int mic, IAbilityListener<MicSwitchResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void setOtaMode(int ctrl, IAbilityListener<OtaModeResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void setWifi(String name, String pswd, String replace, boolean verify, IAbilityListener<WifiResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void deleteWifi(String name, IAbilityListener<WifiDeleteResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void setWifiStatus(int status, IAbilityListener<WifiStatusResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void getWifiList(IAbilityListener<WifiListResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void scanWifiList(IAbilityListener<ScanWifiListResp> listener) {
        throw new UnsupportedOperationException("[DEVICE]");
    }

    public void uploadFile(String fileName, int chunkSize, int startChunk, int endChunk,
                           IAbilityListener<UploadFileResp> listener) {
        throw new UnsupportedOperationException("[AUDIO]");
    }

    public void stopUploadFile(IAbilityListener<UploadFileResp> listener) {
        throw new UnsupportedOperationException("[AUDIO]");
    }

    public void upgrade(String path, IFOtaNotify notify) {
        throw new UnsupportedOperationException("[OTA]");
    }
}
