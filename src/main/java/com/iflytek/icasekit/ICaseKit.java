package com.iflytek.icasekit;

import android.content.Context;

import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.audio.AudioAbility;
import com.iflytek.icasekit.alibity.audio.IAudioNotify;
import com.iflytek.icasekit.alibity.device.IDeviceNotify;
import com.iflytek.icasekit.alibity.fota.FOtaAbility;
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
import com.iflytek.icasekit.ble.connect.BleConnectManager;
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

    private AudioAbility mAudioAbility;
    private FOtaAbility mOtaAbility;
    private IDeviceNotify mDeviceNotifyListener;
    private IAudioNotify mAudioNotifyListener;

    /**
     * 建立蓝牙链路与各能力，各能力只创建一次
     */
    public synchronized void init(Context context) {
        BleConnectManager.getInstance().init(context);
        if (mAudioAbility != null) {
            return;
        }
        mAudioAbility = new AudioAbility();
        mOtaAbility = new FOtaAbility();
    }

    public void registerBleConnectListener(IBleConnectListener listener) {
        BleConnectManager.getInstance().registerBleConnectListener(listener);
    }

    public void setDeviceNotifyListener(IDeviceNotify listener) {
        mDeviceNotifyListener = listener;
    }

    public void setAudioNotifyListener(IAudioNotify listener) {
        mAudioNotifyListener = listener;
    }

    /**
     * 连接设备，response 收到 0 表示连接就绪，否则为 ICaseKitConstants 的请求码
     */
    public void connect(String mac, IBleResponse response) {
        BleConnectManager.getInstance().connect(mac, response);
    }

    public void disconnect() {
        BleConnectManager.getInstance().disconnect();
    }

    public boolean isConnect() {
        return BleConnectManager.getInstance().isConnected();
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
