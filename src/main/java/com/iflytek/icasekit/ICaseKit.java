/*
 * Singleton entry point of the SDK. init wires up the BLE connection manager and creates the
 * audio, OTA and device abilities once; each public command is then forwarded to one of them. A
 * device command becomes a request carrying a protocol opt code and an ordered field map built by
 * params. The reply comes back asynchronously through an IAbilityListener typed to the matching
 * response model. On every reconnect the audio channel is subscribed again with the IAudioNotify
 * set most recently. init must run before setDeviceNotifyListener or any device command, because
 * the abilities are null until then.
 */
package com.iflytek.icasekit;

import android.content.Context;

import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.audio.AudioAbility;
import com.iflytek.icasekit.alibity.audio.IAudioNotify;
import com.iflytek.icasekit.alibity.device.DeviceAbility;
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    private DeviceAbility mDeviceAbility;
    /**
     * Read on each reconnect, so a listener set after init takes effect on the next connection;
     * setting it does not change a subscription that is already open.
     */
    private IAudioNotify mAudioNotifyListener;

    /**
     * 建立蓝牙链路与各能力，各能力只创建一次
     */
    public synchronized void init(Context context) {
        // BleConnectManager.init runs on every call to init, repeated ones included; only the
        // ability creation below is guarded.
        BleConnectManager.getInstance().init(context);
        // mAudioAbility serves as the already-initialised flag. Together with synchronized, it
        // keeps a second init from creating a second DeviceAbility with its own thread and
        // listeners.
        if (mAudioAbility != null) {
            return;
        }
        mAudioAbility = new AudioAbility();
        mOtaAbility = new FOtaAbility();
        mDeviceAbility = new DeviceAbility();
        // 每次连上后订阅音频通道，实时录音与文件同步的数据由此而来
        BleConnectManager.getInstance().registerBleConnectListener(new IBleConnectListener() {
            @Override
            public void onConnectStatusChanged(boolean connected) {
                if (connected) {
                    // A null callback means the result of the subscription itself is not reported
                    // to anyone.
                    mAudioAbility.enableNotify(null, mAudioNotifyListener);
                }
            }

            @Override
            public void onBleStatusChanged(boolean enabled) {
            }
        });
    }

    public void registerBleConnectListener(IBleConnectListener listener) {
        BleConnectManager.getInstance().registerBleConnectListener(listener);
    }

    public void setDeviceNotifyListener(IDeviceNotify listener) {
        // mDeviceAbility is created in init, so calling this earlier throws NullPointerException.
        mDeviceAbility.setDeviceNotifyListener(listener);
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
        // isBind is sent as 1 for bind and 0 for unbind.
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_SET_SYSTEM_INFO,
                params("userId", userId, "isBind", isBind ? 1 : 0), UserInfoResp.class, listener);
    }

    public void getSystemInfo(IAbilityListener<SysInfoResp> listener) {
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_GET_SYSTEM_INFO, null, SysInfoResp.class, listener);
    }

    public void setSystemTime(int year, int month, int day, int hour, int minute, int second,
                              IAbilityListener<SysTimeResp> listener) {
        // The fields are sent as given; no range check of month, hour or the others is done here.
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_SET_SYSTEM_TIME, params("year", year, "month", month,
                "day", day, "hour", hour, "minute", minute, "second", second), SysTimeResp.class, listener);
    }

    public void powerOff(int time, IAbilityListener<PowerOffResp> listener) {
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_SET_AUDIO_POWEROFF_TIME,
                params("time", time), PowerOffResp.class, listener);
    }

    public void getFileList(IAbilityListener<FileListResp> listener) {
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_GET_AUDIO_FILE_LIST, null, FileListResp.class, listener);
    }

    public void deleteFile(List<String> fileNames, IAbilityListener<DeleteFileResp> listener) {
        // fileNames is serialised as the fileList array of the JSON message.
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_DELETE_AUDIO_FILE,
                params("fileList", fileNames), DeleteFileResp.class, listener);
    }

    public void ctrlRecord(int ctrl, IAbilityListener<RecordCtrlResp> listener) {
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_RECORD_CONTROL,
                params("ctrl", ctrl), RecordCtrlResp.class, listener);
    }

    public void switchMic(int mic, IAbilityListener<MicSwitchResp> listener) {
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_MIC_SWITCH, params("mic", mic), MicSwitchResp.class, listener);
    }

    public void setOtaMode(int ctrl, IAbilityListener<OtaModeResp> listener) {
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_SET_DEV_ENTER_OTA, params("ctrl", ctrl), OtaModeResp.class, listener);
    }

    public void setWifi(String name, String pswd, String replace, boolean verify, IAbilityListener<WifiResp> listener) {
        // replace is passed through unchanged, and verify is sent as 1 or 0.
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_WIFI,
                params("wifiName", name, "wifiPswd", pswd, "replace", replace, "verify", verify ? 1 : 0), WifiResp.class, listener);
    }

    public void deleteWifi(String name, IAbilityListener<WifiDeleteResp> listener) {
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_DELETE_WIFI, params("wifiName", name), WifiDeleteResp.class, listener);
    }

    public void setWifiStatus(int status, IAbilityListener<WifiStatusResp> listener) {
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_WIFI_STATUS, params("status", status), WifiStatusResp.class, listener);
    }

    public void getWifiList(IAbilityListener<WifiListResp> listener) {
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_GET_WIFI_LIST, null, WifiListResp.class, listener);
    }

    public void scanWifiList(IAbilityListener<ScanWifiListResp> listener) {
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_SCAN_WIFI_LIST, null, ScanWifiListResp.class, listener);
    }

    /**
     * 请设备以文件帧发送 startChunk 到 endChunk 的块（endChunk 为 0 表示到文件末尾），块从 1 开始编号
     */
    public void uploadFile(String fileName, int chunkSize, int startChunk, int endChunk,
                           IAbilityListener<UploadFileResp> listener) {
        // ctrl 1 starts an upload; stopUploadFile reuses the same opt with ctrl 0. For example,
        // startChunk 1 with endChunk 0 asks for the whole file.
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_START_FILE_UPLOAD_AUDIO, params("ctrl", 1,
                "fileName", fileName, "chunkSize", chunkSize, "startChunk", startChunk, "endChunk", endChunk),
                UploadFileResp.class, listener);
    }

    public void stopUploadFile(IAbilityListener<UploadFileResp> listener) {
        mDeviceAbility.request(ICaseKitConstants.PROTO_OPT_APP_START_FILE_UPLOAD_AUDIO, params("ctrl", 0),
                UploadFileResp.class, listener);
    }

    /**
     * 打开 OTA 通道的通知后开始升级；先关后开，让这次的 notify 接收结果
     */
    public void upgrade(String path, IFOtaNotify notify) {
        mOtaAbility.disableNotify(null);
        // The result code of enabling decides the path. On REQUEST_SUCCESS the upgrade starts with
        // path; any other code is reported to notify as OTA_ERR_DISCONNECT, and no upgrade runs.
        mOtaAbility.enableNotify(code -> {
            if (code == ICaseKitConstants.REQUEST_SUCCESS) {
                mOtaAbility.upgrade(path);
            } else {
                notify.onError(ICaseKitConstants.OTA_ERR_DISCONNECT);
            }
        }, notify);
    }

    /**
     * 请求字段：键、值交替
     */
    private static Map<String, Object> params(Object... keyValues) {
        // LinkedHashMap keeps the fields in argument order, so DeviceAbility's JSON lists them
        // that way after opt and optNum. An odd argument count throws
        // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }
}
