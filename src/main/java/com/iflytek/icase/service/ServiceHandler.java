/*
 * Runs the background side of a recording device link: it reads commands from intents, calls
 * ICaseKit over Bluetooth, and sends results and device events back through ICaseServiceBinder as
 * Bundles whose "result" key holds a serialized Protos message or a JSON string. A main-looper
 * Handler re-checks every five seconds. When the user is logged in, Bluetooth is on, and a MAC and
 * user id are stored, it runs connectAndBind again. A successful bind sets the device clock and,
 * when auto sync is on and the card is not the new kind, mirrors the card's file list into
 * FileDatabase. FileManager then records or syncs files from that list. The autoSync and
 * isNewCard2 flags are shared by command handling, device notifications and the connect path, and
 * pick between the database and a direct card query.
 */
package com.iflytek.icase.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.icase.client.IResponse;
import com.iflytek.icase.service.db.FileDatabase;
import com.iflytek.icase.service.db.FileEntity;
import com.iflytek.icase.service.http.RetrofitManager;
import com.iflytek.icasekit.ICaseKit;
import com.iflytek.icasekit.ICaseKitConstants;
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
import com.iflytek.icasekit.alibity.model.UserInfoResp;
import com.iflytek.icasekit.alibity.model.WifiDeleteResp;
import com.iflytek.icasekit.alibity.model.WifiListResp;
import com.iflytek.icasekit.alibity.model.WifiResp;
import com.iflytek.icasekit.alibity.model.WifiStatusResp;
import com.iflytek.icasekit.ble.connect.response.IBleConnectListener;
import com.iflytek.icasekit.ble.scan.BleScanManager;
import com.iflytek.icasekit.ble.scan.BleScanRequest;
import com.iflytek.icasekit.ble.scan.IBleScanResponse;
import com.iflytek.icasekit.utils.BluetoothUtil;
import com.iflytek.icasekit.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Handler.Callback for the reconnect timer; since mHandler is built on the main looper,
 * handleMessage always runs on the main thread.
 */
public class ServiceHandler implements Handler.Callback {

    private static final String TAG = "ServiceHandler";

    /**
     * Static serial number shared with other classes: loaded from LocalStorage in the constructor,
     * replaced on "login", and set to null on a "logout" that does not unbind.
     */
    public static String globalSn;

    private Context mContext;

    private FileManager fileManager;
    /**
     * Receives every async result and device notice; onAsyncMethodSuccess, onAsyncMethodFailed and
     * onDeviceNotify pass straight through to it.
     */
    private ICaseServiceBinder serviceCallback;
    /**
     * Carries only MSG_CHECK_RECONNECT. Callers that must leave exactly one pending check clear it
     * with removeCallbacksAndMessages(null) before calling delayToReconnect.
     */
    private Handler mHandler;


    // 是否前台有项目界面
    private boolean hasForegroundUI;
    private boolean isUnbind;

    // 是否在连接中
    private AtomicBoolean isConnecting = new AtomicBoolean(false);
    // 是否在连接并绑定成功
    private AtomicBoolean isConnectedAndBind = new AtomicBoolean(false);


    /**
     * The only message `what` handled; every path of handleMessage for it ends with one delayed
     * re-send, either at once or from the connect callback.
     */
    private static final int MSG_CHECK_RECONNECT = 1;
    // 5秒检查一次
    private static final int INTERVAL_CHECK_RECONNECT = 5000;

    // 文件名格式 年_月_日_时_分_秒.sbc
    private final Pattern filePattern = Pattern.compile("^(\\d{4})_(\\d{2})_(\\d{2})_(\\d{2})_(\\d{2})_(\\d{2})\\.sbc$");

    /**
     * Defaults to true; only "setSyncType" changes it. When true, "getFileList" answers from the
     * database, and disk mount, record status and connect all trigger syncFileList and FileManager
     * work.
     */
    private boolean autoSync = true;

    /**
     * Set only by the "isCard2" command (true when its value is 1) and never reset on disconnect.
     * When true, file listing and deletion go straight to the card, and the automatic database
     * sync paths are skipped.
     */
    private boolean isNewCard2 = false;

    /**
     * The fields fileSyncListener and notify are initialised before this body runs, so setListener
     * and initICaseKit receive non-null listeners. LocalStorage must be initialised before the
     * token, serial and MAC reads that follow.
     */
    ServiceHandler(Context context, ICaseServiceBinder cb) {
        mContext = context;
        serviceCallback = cb;
        fileManager = new FileManager(context);
        fileManager.setListener(fileSyncListener);
        mHandler = new Handler(mContext.getMainLooper(), this);
        // 尝试自动连接设备
        LocalStorage.getInstance().init(context);
        globalSn = LocalStorage.getInstance().getString(Constants.PREF_KEY_SN);
        // Restores the saved token into the HTTP client so requests made before a new login still
        // carry it.
        RetrofitManager.getInstance().addToken(LocalStorage.getInstance().getString(Constants.PREF_KEY_TOKEN));
        initICaseKit(context);
        // Starts the reconnect loop; the first check runs five seconds after construction, not at
        // once.
        delayToReconnect();
    }

    /**
     * True only between a bind that returned PROTO_OPT_ERR_OK and the next disconnect, power-off
     * or "disconnect" command.
     */
    public boolean isConnected() {
        return isConnectedAndBind.get();
    }

    /**
     * True from the moment connectAndBind starts until connect fails or the bind answers or
     * errors.
     */
    public boolean isConnecting() {
        return isConnecting.get();
    }

    /**
     * Each early return reschedules before returning, so the five-second loop keeps running while
     * the user is logged out, Bluetooth is off, a link is active or no device is saved. Returning
     * false lets the plain Handler's own handleMessage run as well, which does nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHECK_RECONNECT:
                Log.d(TAG, "check connect status....");
                // The token check comes first, so nothing else is tested until "login" has stored
                // a token.
                if (TextUtils.isEmpty(LocalStorage.getInstance().getString(Constants.PREF_KEY_TOKEN, ""))) {
                    ICaseServiceLog.i("user not login, delay to check");
                    delayToReconnect();
                    return false;
                }
                if (!BluetoothUtil.isBluetoothEnabled()) {
                    ICaseServiceLog.i("ble is not enable, delay to check");
                    delayToReconnect();
                    return false;
                }
                // Both flags are read again inside the log text. They are atomics and can change
                // in between, so the logged values may differ from the ones tested.
                if (isConnecting() || isConnected()) {
                    ICaseServiceLog.i("ble connecting or connected, delay to check" + " isConnecting: " + isConnecting() + ", isConnected: " + isConnected());
                    delayToReconnect();
                    return false;
                }
                String mac = LocalStorage.getInstance().getString(Constants.PREF_KEY_MAC, "");
                String userId = LocalStorage.getInstance().getString(Constants.PREF_KEY_USERID, "");
                // A MAC is stored only by a successful connectAndBind and removed by
                // "unBindDevice" or an unbinding "logout". Without one, the loop keeps polling and
                // never connects.
                if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(userId)) {
                    ICaseServiceLog.e("delay to check 2, mac or userID is null");
                    delayToReconnect();
                    return false;
                }
                Log.d(TAG, "reconnecting....");
                // In this path nothing is rescheduled before the call; both callbacks call
                // delayToReconnect, so the next check is timed from when the connect attempt ends.
                connectAndBind(mac, userId, new IResponse() {
                    @Override
                    public void onFailed() {
                        delayToReconnect();
                    }

                    @Override
                    public void onSuccess(byte[] b) {
                        delayToReconnect();
                    }
                });
            default:
                break;
        }
        // Handled messages and unknown ones both return false; the result has no effect with a
        // plain Handler.
        return false;
    }

    /**
     * Used for unsolicited events such as battery, record and sync progress, as opposed to replies
     * to a named method.
     */
    public void onDeviceNotify(Bundle arg) {
        serviceCallback.onDeviceNotify(arg);
    }

    public void setHasForegroundUI(boolean hasForegroundUI) {
        this.hasForegroundUI = hasForegroundUI;
    }

    /**
     * The method string tells the client which command the Bundle answers; "upgrade" and
     * "onScanResult" can deliver many of these for one command.
     */
    public void onAsyncMethodSuccess(final String method, final Bundle arg) {
        serviceCallback.onAsyncMethodSuccess(method, arg);
    }

    public void onAsyncMethodFailed(final String method) {
        serviceCallback.onAsyncMethodFailed(method);
    }

    /**
     * Dispatches on the "method" string extra. A null intent or a missing method is ignored with
     * no reply, and unknown methods fall to default without a reply.
     */
    public void handleCommand(Context context, Intent i) {
        if (i == null) {
            return;
        }

        String method = i.getStringExtra("method");
        if (method == null) {
            return;
        }

        // getBundleExtra returns null when "args" is missing. The cases that read from arg
        // therefore need the caller to supply the bundle.
        Bundle arg = i.getBundleExtra("args");

        // Only the argument names are logged: the values may be a password, a token or a WiFi key.
        Log.d(TAG, "handleCommand method: " + method + ", args: " + (arg != null ? TextUtils.join(",", arg.keySet()) : ""));

        switch (method) {

            // 开启蓝牙
            case "enableBle":
                BluetoothUtil.openBluetooth();
                break;

            // 关闭蓝牙
            case "disableBle":
                BluetoothUtil.closeBluetooth();
                break;

            case "startScan":
                handleScan();
                break;
            case "stopScan":
                BleScanManager.getInstance().stopScan();
                break;

            // A user-started connect. It goes through the same connectAndBind guard, so while an
            // attempt is already running the call returns and neither callback below fires.
            case "connectAndBind": {
                String hwMac = arg.getString("mac");
                String userId = arg.getString("userId");
                connectAndBind(hwMac, userId, new IResponse() {
                    @Override
                    public void onFailed() {
                        // Clearing pending checks and then rescheduling leaves exactly one check
                        // queued, five seconds after this attempt ends, whatever the loop had
                        // scheduled before.
                        mHandler.removeCallbacksAndMessages(null);
                        delayToReconnect();
                        onAsyncMethodFailed("connectAndBind");
                    }

                    @Override
                    public void onSuccess(byte[] b) {
                        mHandler.removeCallbacksAndMessages(null);
                        delayToReconnect();
                        onAsyncMethodSuccess("connectAndBind", null);

                    }
                });
                break;
            }

            // Both flags are cleared here at once. The disconnect callback in initICaseKit clears
            // only isConnectedAndBind, and clearing isConnecting also lets the next check start a
            // connect.
            case "disconnect":
                ICaseKit.getInstance().disconnect();
                isConnecting.set(false);
                isConnectedAndBind.set(false);
                break;

            // Every path first stops the reconnect loop and cancels FileManager work. Nothing here
            // reschedules, so the loop stays idle until "login" or "connectAndBind" restarts it.
            case "logout": {
                boolean unBind = arg.getBoolean("unBind");
                mHandler.removeCallbacksAndMessages(null);
                fileManager.cancel();
                // A plain logout drops the token, user id and serial but keeps the MAC. It uses
                // return instead of break, which ends handleCommand the same way.
                if (!unBind) {
                    globalSn = null;
                    LocalStorage.getInstance().remove(Constants.PREF_KEY_TOKEN);
                    LocalStorage.getInstance().remove(Constants.PREF_KEY_USERID);
                    LocalStorage.getInstance().remove(Constants.PREF_KEY_SN);
                    ICaseKit.getInstance().disconnect();
                    onAsyncMethodSuccess("logout", null);
                    return;
                }
                // The user id is read before anything else changes, because the unbind request
                // below has to name the user being removed from the device.
                String userId = LocalStorage.getInstance().getString(Constants.PREF_KEY_USERID);
                // The MAC is removed even if the device later refuses to unbind, so no reconnect
                // targets it again. The token is kept in this path.
                LocalStorage.getInstance().remove(Constants.PREF_KEY_MAC);
                if (!isConnected()) {
                    ICaseKit.getInstance().disconnect();
                    onAsyncMethodFailed("logout");
                } else {
                    // Sends bindDevice with isBind false. Success needs errCode PROTO_OPT_ERR_OK,
                    // and every branch disconnects before reporting.
                    ICaseKit.getInstance().bindDevice(userId, false, new IAbilityListener<UserInfoResp>() {
                        @Override
                        public void onError() {
                            ICaseKit.getInstance().disconnect();
                            onAsyncMethodFailed("logout");
                        }

                        @Override
                        public void onResponse(UserInfoResp resp) {
                            if (ICaseKitConstants.PROTO_OPT_ERR_OK == resp.errCode) {
                                ICaseKit.getInstance().disconnect();
                                onAsyncMethodSuccess("logout", null);
                            } else {
                                ICaseKit.getInstance().disconnect();
                                onAsyncMethodFailed("logout");
                            }
                        }
                    });
                }
                break;
            }

            case "getSystemInfo": {
                handleGetSystemInfo();
                break;
            }

            // getBoolean defaults to false, so a missing "isBind" key sends an unbind request.
            case "bindDevice": {
                String userId = arg.getString("userId");
                boolean bind = arg.getBoolean("isBind");
                handleBindDevice(userId, bind);
                break;
            }

            // Same reply pattern as most device commands: PROTO_OPT_ERR_OK gives a success with a
            // null Bundle, and any other errCode goes through onError to a failure.
            case "deleteWifi": {
                String wifiName = arg.getString("name");
                ICaseKit.getInstance().deleteWifi(wifiName, new IAbilityListener<WifiDeleteResp>() {
                    @Override
                    public void onResponse(WifiDeleteResp wifiDeleteResp) {
                        if (ICaseKitConstants.PROTO_OPT_ERR_OK == wifiDeleteResp.errCode) {
                            onAsyncMethodSuccess("deleteWifi", null);
                        } else {
                            onError();
                        }
                    }

                    @Override
                    public void onError() {
                        onAsyncMethodFailed("deleteWifi");
                    }
                });
                break;
            }

            case "setWifi": {
                String wifiName = arg.getString("name");
                String wifiPswd = arg.getString("pswd");
                String wifiReplace = arg.getString("replace");
                // The name, password and replace values pass to the kit unchanged; a missing
                // "verify" reads as false.
                boolean wifiVerify = arg.getBoolean("verify");
                ICaseKit.getInstance().setWifi(wifiName, wifiPswd, wifiReplace, wifiVerify, new IAbilityListener<WifiResp>() {
                    @Override
                    public void onResponse(WifiResp wifiResp) {
                        if (ICaseKitConstants.PROTO_OPT_ERR_OK == wifiResp.errCode) {
                            onAsyncMethodSuccess("setWifi", null);
                        } else {
                            onError();
                        }
                    }

                    @Override
                    public void onError() {
                        onAsyncMethodFailed("setWifi");
                    }
                });
                break;
            }

            case "getWifiList": {
                handleGetWifiList();
                break;
            }

            // A missing "status" key reads as 0 from getInt and is sent to the device as is.
            case "setWifiStatus": {
                int status = arg.getInt("status");
                ICaseKit.getInstance().setWifiStatus(status, new IAbilityListener<WifiStatusResp>() {
                    @Override
                    public void onResponse(WifiStatusResp wifiStatusResp) {
                        if (ICaseKitConstants.PROTO_OPT_ERR_OK == wifiStatusResp.errCode) {
                            onAsyncMethodSuccess("setWifiStatus", null);
                        } else {
                            onError();
                        }
                    }

                    @Override
                    public void onError() {
                        onAsyncMethodFailed("setWifiStatus");
                    }
                });
                break;
            }

            // isNewCard2 picks the source. The new card is asked once per request, while the other
            // path uses the database or a paged card listing depending on autoSync.
            case "getFileList": {
                if (isNewCard2) {
                    handleGetFileList2();
                } else {
                    handleGetFileList();
                }
                break;
            }

            case "deleteFile": {
                String fileName = arg.getString("fileName");
                // The new card deletes through the kit with a one-element name list. Otherwise
                // FileManager handles the delete, and its IResponse is mapped to the same method
                // name.
                if (isNewCard2) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(fileName);
                    ICaseKit.getInstance().deleteFile(list, new IAbilityListener<DeleteFileResp>() {
                        @Override
                        public void onResponse(DeleteFileResp deleteFileResp) {
                            if (deleteFileResp.errCode == ICaseKitConstants.PROTO_OPT_ERR_OK) {
                                onAsyncMethodSuccess("deleteFile", null);
                            } else {
                                onError();
                            }
                        }

                        @Override
                        public void onError() {
                            onAsyncMethodFailed("deleteFile");
                        }
                    });
                } else {
                    fileManager.deleteFile(fileName, new IResponse() {
                        @Override
                        public void onFailed() {
                            onAsyncMethodFailed("deleteFile");
                        }

                        @Override
                        public void onSuccess(byte[] b) {
                            onAsyncMethodSuccess("deleteFile", null);
                        }
                    });
                }
                break;
            }

            case "switchMic": {
                int mic = arg.getInt("mic");
                ICaseKit.getInstance().switchMic(mic, new IAbilityListener<MicSwitchResp>() {
                    @Override
                    public void onResponse(MicSwitchResp micSwitchResp) {
                        if (micSwitchResp.errCode == ICaseKitConstants.PROTO_OPT_ERR_OK) {
                            onAsyncMethodSuccess("switchMic", null);
                        } else {
                            onError();
                        }
                    }

                    @Override
                    public void onError() {
                        onAsyncMethodFailed("switchMic");
                    }
                });
                break;
            }

            case "scanWifiList": {
                handleGetScanWifiList();
                break;
            }

            // Only the not-connected failure is replied to here. The success path starts
            // FileManager's sync and a FileUploader for the same name and sends no reply of its
            // own.
            case "syncFile": {
                if (!ICaseKit.getInstance().isConnect()) {
                    onAsyncMethodFailed("syncFile");
                    return;
                }
                String syncFile = arg.getString("fileName");
                fileManager.startSyncFile(syncFile);
                FileUploader uploader = new FileUploader(mContext);
                uploader.uploadFile(syncFile);
                break;
            }

            case "setOTAStatus": {
                int ctrl = arg.getInt("ctrl");
                ICaseKit.getInstance().setOtaMode(ctrl, new IAbilityListener<OtaModeResp>() {
                    @Override
                    public void onResponse(OtaModeResp otaModeResp) {
                        if (otaModeResp.errCode == ICaseKitConstants.PROTO_OPT_ERR_OK) {
                            onAsyncMethodSuccess("setOTAStatus", null);
                        } else {
                            onError();
                        }
                    }

                    @Override
                    public void onError() {
                        onAsyncMethodFailed("setOTAStatus");
                    }
                });
                break;
            }

            case "upgrade": {
                // Any file sync in progress is stopped before the firmware transfer starts.
                if (fileManager.isSyncing()) {
                    fileManager.stopSyncFile();
                }
                String otaFile = arg.getString("otaFile");
                ICaseKit.getInstance().upgrade(otaFile, new IFOtaNotify() {
                    @Override
                    public void onProgress(int curSize, int totalSize) {
                        // Progress is an integer percentage, for example 512 of 2048 bytes gives
                        // 512*100/2048 = 25. It is sent as a success Bundle on every callback.
                        onAsyncMethodSuccess("upgrade", buildNotifyInfo(Protos.NotifyDevice.Type.OTA_PROGRESS, "", curSize * 100 / totalSize));
                    }

                    @Override
                    public void onError(int errCode) {
                        // Failure is also sent through onAsyncMethodSuccess, with type OTA_FAIL
                        // and the error code as the int argument, so the client must read the
                        // notice type instead of the method result.
                        onAsyncMethodSuccess("upgrade", buildNotifyInfo(Protos.NotifyDevice.Type.OTA_FAIL, "", errCode));
                    }

                    @Override
                    public void onFinish() {
                        onAsyncMethodSuccess("upgrade", buildNotifyInfo(Protos.NotifyDevice.Type.OTA_SUCCESS, "", 0));
                    }
                });
                break;
            }

            case "ctrlRecord": {
                int ctrl = arg.getInt("ctrl");
                ICaseKit.getInstance().ctrlRecord(ctrl, new IAbilityListener<RecordCtrlResp>() {
                    @Override
                    public void onResponse(RecordCtrlResp recordCtrlResp) {
                        if (recordCtrlResp.errCode == ICaseKitConstants.PROTO_OPT_ERR_OK) {
                            onAsyncMethodSuccess("ctrlRecord", null);
                        } else {
                            onError();
                        }
                    }

                    @Override
                    public void onError() {
                        onAsyncMethodFailed("ctrlRecord");
                    }
                });
                break;
            }

            // Only a value of 2 turns auto sync off. Any other value, including a missing key read
            // as 0, turns it on. The flag is kept both here and in FileManager.
            case "setSyncType": {
                int syncType = arg.getInt("syncType");
                autoSync = syncType != 2;
                fileManager.setAutoSync(autoSync);
                onAsyncMethodSuccess("setSyncType", null);
                break;
            }

            // Only the stored MAC is removed, so the reconnect loop stops targeting the device.
            // The current link is kept and no reply is sent.
            case "unBindDevice": {
                LocalStorage.getInstance().remove(Constants.PREF_KEY_MAC);
                break;
            }

            // A reply is sent only for the not-connected failure. On success the flag is set
            // silently: 1 means the new card and any other value means the old one.
            case "isCard2": {
                if (!ICaseKit.getInstance().isConnect()) {
                    onAsyncMethodFailed("isCard2");
                    return;
                }
                int isCard2 = arg.getInt("isCard2");
                isNewCard2 = isCard2 == 1;
                break;
            }

            // The token goes both to LocalStorage, which the reconnect check reads, and to
            // RetrofitManager for HTTP calls. The login time is stored in epoch milliseconds.
            case "login": {
                String user = arg.getString("userName");
                String sn = arg.getString("sn");
                String token = arg.getString("token");
                LocalStorage.getInstance().put(Constants.PREF_KEY_TOKEN, token);
                RetrofitManager.getInstance().addToken(token);
                LocalStorage.getInstance().put(Constants.PREF_KEY_LOGIN_TIME, Calendar.getInstance().getTimeInMillis());
                LocalStorage.getInstance().put(Constants.PREF_KEY_USERID, user);
                LocalStorage.getInstance().put(Constants.PREF_KEY_SN, sn);
                globalSn = sn;
                // Restarts the reconnect loop with a single pending check. Because a token now
                // exists, that check can go on to the MAC and user id tests.
                mHandler.removeCallbacksAndMessages(null);
                delayToReconnect();

                onAsyncMethodSuccess("login", null);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Asks the device which networks it can see and replies with a serialized ScanWifiList of SSID
     * and RSSI pairs under "result".
     */
    private void handleGetScanWifiList() {
        if (!ICaseKit.getInstance().isConnect()) {
            onAsyncMethodFailed("scanWifiList");
            return;
        }
        // The builder is created before the request and filled inside the callback; it is
        // serialized only once errCode is PROTO_OPT_ERR_OK.
        Protos.ScanWifiList.Builder list = Protos.ScanWifiList.newBuilder();
        ICaseKit.getInstance().scanWifiList(new IAbilityListener<ScanWifiListResp>() {
            @Override
            public void onResponse(ScanWifiListResp scanWifiListResp) {
                if (ICaseKitConstants.PROTO_OPT_ERR_OK == scanWifiListResp.errCode) {
                    for (ScanWifiListResp.WifiInfo info : scanWifiListResp.scanList) {
                        list.addWifis(Protos.ScanWifiInfo.newBuilder().setSsid(info.ssid).setRssi(info.rssi).build());
                    }
                    Bundle build = new Bundle();
                    build.putByteArray("result", list.build().toByteArray());
                    onAsyncMethodSuccess("scanWifiList", build);
                } else {
                    onError();
                }
            }

            @Override
            public void onError() {
                onAsyncMethodFailed("scanWifiList");
            }
        });
    }

    /**
     * With auto sync on, the list comes from the local FileDatabase rows that syncFileList keeps,
     * including sync state, path and progress. With auto sync off, the card is asked directly.
     */
    private void handleGetFileList() {
        if (!ICaseKit.getInstance().isConnect()) {
            onAsyncMethodFailed("getFileList");
            return;
        }
        if (autoSync) {
            List<FileEntity> models = getFileList();
            Protos.FileList.Builder list = Protos.FileList.newBuilder();
            // A null or empty table still gives a success reply holding an empty FileList.
            if (models != null && models.size() > 0) {
                for (FileEntity e : models) {
                    list.addFiles(Protos.FileInfo.newBuilder()
                            .setFileName(e.getFileName())
                            .setFileSize(e.getFileSize())
                            .setState(e.getState())
                            .setFilePath(e.getFilePath())
                            .setProcess(e.getProcess())
                            .build());
                }
            }
            Bundle build = new Bundle();
            build.putByteArray("result", list.build().toByteArray());
            onAsyncMethodSuccess("getFileList", build);
        } else {
            getFileListFromCard();
        }
    }

    /**
     * Returns every row from the DAO on the calling thread, here the one running handleCommand.
     */
    private List<FileEntity> getFileList() {
        return FileDatabase.Companion.getInstance(mContext).fileDao().getAllFiles();
    }

    /**
     * The card may answer over several pages, so the builder sits outside the callback and
     * collects entries from every page; the reply is sent only when isLast is 1.
     */
    private void getFileListFromCard() {
        Protos.FileList.Builder list = Protos.FileList.newBuilder();
        ICaseKit.getInstance().getFileList(new IAbilityListener<FileListResp>() {
            @Override
            public void onResponse(FileListResp fileListResp) {
                // A non-OK errCode on any page fails the whole request, and entries gathered from
                // earlier pages are dropped.
                if (ICaseKitConstants.PROTO_OPT_ERR_OK != fileListResp.errCode) {
                    onError();
                    return;
                }
                String fileName = fileListResp.recFileName;
                // Entries are taken up to the file being recorded. The loop stops at it, so it and
                // any later entries on that page are left out. A null or empty name means nothing
                // is recording.
                for (FileListResp.FileInfo e : fileListResp.list) {
                    if (!TextUtils.isEmpty(fileName) && fileName.equals(e.fileName)) {
                        break;
                    }
                    list.addFiles(Protos.FileInfo.newBuilder()
                            .setFileName(e.fileName)
                            .setFileSize(e.size)
                            .setState(Constants.DB_FILE_STATE_SYNC_FINISH)
                            .setFilePath("")
                            .setProcess(0)
                            .build());
                }
                // Example: pages [a, b] then [c, rec, d] with recFileName "rec" and isLast 1 on
                // the second give the order rec, a, b, c. The recording entry goes first, with
                // size 1 and the recording state.
                if (1 == fileListResp.isLast) {
                    if (!TextUtils.isEmpty(fileName)) {
                        // Only the recFileName of the last page is used for this entry.
                        list.addFiles(0, Protos.FileInfo.newBuilder()
                                .setFileName(fileName)
                                .setFileSize(1)
                                .setState(Constants.DB_FILE_STATE_RECORDING)
                                .setFilePath("")
                                .setProcess(0).build());
                    }
                    Bundle build = new Bundle();
                    build.putByteArray("result", list.build().toByteArray());
                    onAsyncMethodSuccess("getFileList", build);
                }
            }

            @Override
            public void onError() {
                onAsyncMethodFailed("getFileList");
            }
        });
    }

    /**
     * Listing used for the new card. It expects one response: the reply is sent on the first
     * onResponse, without checking isLast.
     */
    private void handleGetFileList2() {
        if (!ICaseKit.getInstance().isConnect()) {
            onAsyncMethodFailed("getFileList");
            return;
        }

        Protos.FileList.Builder list = Protos.FileList.newBuilder();
        ICaseKit.getInstance().getFileList(new IAbilityListener<FileListResp>() {
            @Override
            public void onResponse(FileListResp fileListResp) {
                // Example: recFileName "x" with entries [a, x, b] gives x, a. Here x is put first
                // with the recording state and b is cut off. With no recording name, all entries
                // are kept as finished files.
                if (ICaseKitConstants.PROTO_OPT_ERR_OK == fileListResp.errCode) {
                    String fileName = fileListResp.recFileName;
                    boolean noRecordingFile = fileName == null || fileName.isEmpty();
                    for (FileListResp.FileInfo e : fileListResp.list) {
                        if (!noRecordingFile && fileName.equals(e.fileName)) {
                            break;
                        }
                        list.addFiles(Protos.FileInfo.newBuilder()
                                .setFileName(e.fileName)
                                .setFileSize(e.size)
                                .setState(Constants.DB_FILE_STATE_SYNC_FINISH)
                                .setFilePath("")
                                .setProcess(0)
                                .build());
                    }
                    if (!noRecordingFile) {
                        list.addFiles(0, Protos.FileInfo.newBuilder()
                                .setFileName(fileName)
                                .setFileSize(1)
                                .setState(Constants.DB_FILE_STATE_RECORDING)
                                .setFilePath("")
                                .setProcess(0).build());
                    }
                    Bundle build = new Bundle();
                    build.putByteArray("result", list.build().toByteArray());
                    onAsyncMethodSuccess("getFileList", build);
                } else {
                    Bundle build = new Bundle();
                    build.putByteArray("result", list.build().toByteArray());
                    onAsyncMethodSuccess("getFileList", build);
                }

            }

            @Override
            public void onError() {
                onAsyncMethodFailed("getFileList");
            }
        });
    }

    /**
     * Copies each saved network's name, password, status and the wifiInte field into a WifiList
     * and replies under "result".
     */
    private void handleGetWifiList() {
        if (!ICaseKit.getInstance().isConnect()) {
            onAsyncMethodFailed("getWifiList");
            return;
        }
        Protos.WifiList.Builder list = Protos.WifiList.newBuilder();
        ICaseKit.getInstance().getWifiList(new IAbilityListener<WifiListResp>() {
            @Override
            public void onResponse(WifiListResp wifiListResp) {
                if (ICaseKitConstants.PROTO_OPT_ERR_OK == wifiListResp.errCode) {
                    for (WifiListResp.WifiInfo info : wifiListResp.list) {
                        list.addWifis(Protos.WifiInfo.newBuilder()
                                .setWifiName(info.wifiName)
                                .setWifiPswd(info.wifiPswd)
                                .setWifiStatus(info.wifiStatus)
                                .setWifiInte(info.wifiInte)
                                .build());
                    }
                    Bundle build = new Bundle();
                    build.putByteArray("result", list.build().toByteArray());
                    onAsyncMethodSuccess("getWifiList", build);
                } else {
                    onError();
                }
            }

            @Override
            public void onError() {
                onAsyncMethodFailed("getWifiList");
            }
        });
    }

    private void handleGetSystemInfo() {
        if (!ICaseKit.getInstance().isConnect()) {
            onAsyncMethodFailed("getSystemInfo");
            return;
        }
        ICaseKit.getInstance().getSystemInfo(new IAbilityListener<SysInfoResp>() {
            @Override
            public void onResponse(SysInfoResp sysInfoResp) {
                // The whole SysInfoResp becomes JSON and is sent as success whatever its errCode,
                // so the client must check errCode in the JSON.
                Bundle build = new Bundle();
                build.putString("result", GsonUtil.toJsonStr(sysInfoResp));
                onAsyncMethodSuccess("getSystemInfo", build);
            }

            @Override
            public void onError() {
                onAsyncMethodFailed("getSystemInfo");
            }
        });
    }

    /**
     * Requests a bind or unbind for the user id and passes the raw response back as JSON. Success
     * only means the device answered.
     */
    private void handleBindDevice(final String userId, boolean isBind) {
        ICaseKit.getInstance().bindDevice(userId, isBind, new IAbilityListener<UserInfoResp>() {
            @Override
            public void onResponse(UserInfoResp userInfoResp) {
                Bundle build = new Bundle();
                build.putString("result", GsonUtil.toJsonStr(userInfoResp));
                onAsyncMethodSuccess("bindDevice", build);
                // Only when the bind is confirmed: the user id is stored, the card listing is
                // mirrored with no completion callback, and the device clock is set. This runs for
                // isBind false as well.
                if (ICaseKitConstants.PROTO_OPT_ERR_OK == userInfoResp.errCode) {
                    LocalStorage.getInstance().put(Constants.PREF_KEY_USERID, userId);
                    syncFileList();
                    setDeviceTime();
                }
            }

            @Override
            public void onError() {
                onAsyncMethodFailed("bindDevice");
            }
        });
    }

    /**
     * The kit gets the application context, so it does not hold this Context after use. The
     * device, connection and audio listeners are all registered once, here.
     */
    private void initICaseKit(Context context) {
        ICaseKit.getInstance().init(context.getApplicationContext());
        ICaseKit.getInstance().setDeviceNotifyListener(notify);
        ICaseKit.getInstance().registerBleConnectListener(new IBleConnectListener() {
            @Override
            public void onBleStatusChanged(boolean enable) {
                Log.d(TAG, "onBleStatusChanged " + enable);
                // The Bluetooth state goes out as a BLE_STATUS notice with 1 for enabled and 0 for
                // disabled.
                onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.BLE_STATUS, null, enable ? 1 : 0));
            }

            @Override
            public void onConnectStatusChanged(boolean connected) {
                Log.d(TAG, "onConnectStatusChanged connect: " + connected);
                // On loss of the link, any local recording and any file sync in FileManager are
                // stopped first, before the disconnect notice goes out.
                if (!connected) {
                    if (fileManager.isRecording()) {
                        fileManager.stopRecord();
                    }
                    if (fileManager.isSyncing()) {
                        fileManager.stopSyncFile();
                    }
                }
                // A connected event is only logged here. The DEVICE_CONNECTED notice and
                // isConnectedAndBind come from connectAndBind once the bind succeeds. isConnecting
                // is not touched on disconnect.
                if (!connected) {
                    isConnectedAndBind.set(false);
                    onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.BLE_CONNECT_STATUS, null, Constants.DEVICE_DISCONNECT));
                }
            }
        });
        ICaseKit.getInstance().setAudioNotifyListener(new IAudioNotify() {

            boolean skip300000 = true;
            boolean skip310000 = true;
            boolean skip310001 = true;
            boolean skip320000 = true;
            boolean skip420000 = true;

            @Override
            public void onRecordNotify(byte[] data, int length, int chunkIndex, int chunkSize) {
                // Live recording chunks go to FileManager, which writes the file started by
                // startRecord.
                fileManager.onRecordStream(data, length, chunkIndex, chunkSize);
            }

            @Override
            public void onRecordDecode(byte[] data, int size) {
            }

            @Override
            public void onRecordDirectionalMic(byte[] data, int size) {
            }

            @Override
            public void onFileDecode(byte[] data, int size) {
            }

            @Override
            public void onFileNotify(int optNum, int totalChunk, int curChunk, boolean isLast, byte[] data, int length) {
                // Chunks of a file pulled from the card go to FileManager's sync; isLast marks the
                // final chunk of that file.
                fileManager.onSyncFileStream(optNum, totalChunk, curChunk, isLast, data, length);
            }
        });
    }

    /**
     * Mirrors the card listing into the database with no completion callback; used after a manual
     * bind.
     */
    public void syncFileList(){
        syncFileList(null);
    }

    public void syncFileList(IResponse response) {
        // One timestamp is taken before the request and passed to every insertOrUpdate and to
        // deleteOldData, so all pages of one listing share it.
        final Calendar currentTime = Calendar.getInstance();
        ICaseKit.getInstance().getFileList(new IAbilityListener<FileListResp>() {
            @Override
            public void onResponse(FileListResp fileListResp) {
                // A non-OK errCode ends the listing silently: response is never called, and later
                // pages, if any arrive, are still handled.
                if (ICaseKitConstants.PROTO_OPT_ERR_OK != fileListResp.errCode) {
                    return;
                }
                for (FileListResp.FileInfo info : fileListResp.list) {
                    // matches() needs the whole name to fit: four digits, then five two-digit
                    // groups joined by underscores, then ".sbc". A name such as "memo.wav" is
                    // logged and skipped.
                    if (!filePattern.matcher(info.fileName).matches()) {
                        ICaseServiceLog.e("syncFileList fileName  not matches: " + info.fileName);
                        continue;
                    }
                    FileDatabase.Companion.getInstance(mContext).fileDao().insertOrUpdate(info.fileName, info.size, currentTime);
                }
                // Clean-up and the completion callback run only on the page marked last. Earlier
                // pages only insert or update rows.
                if (1 == fileListResp.isLast) {
                    // The current recording name is passed to each clean-up call; it may be null
                    // or empty when nothing is recording.
                    FileDatabase.Companion.getInstance(mContext).fileDao().deleteOldData(fileListResp.recFileName, currentTime);
                    FileDatabase.Companion.getInstance(mContext).fileDao().updateOldRecordingFile(fileListResp.recFileName);
                    FileDatabase.Companion.getInstance(mContext).fileDao().updateOldSyncingFile(fileListResp.recFileName);
                    if (response != null) {
                        response.onSuccess(null);
                    }
                }
            }

            @Override
            public void onError() {
                if (response != null) {
                    response.onFailed();
                }
            }
        });
    }

    /**
     * Sends powerOff with 0 and only logs the result; it is called after every successful
     * connectAndBind.
     */
    private void setPowerOffTime() {
        ICaseKit.getInstance().powerOff(0, new IAbilityListener<PowerOffResp>() {
            @Override
            public void onResponse(PowerOffResp powerOffResp) {
                Log.i(TAG, "setPowerOffTime onResponse: " + powerOffResp.errCode);
            }

            @Override
            public void onError() {
                Log.i(TAG, "setPowerOffTime onError");
            }
        });
    }

    private void setDeviceTime() {
        Calendar instance = Calendar.getInstance();
        // Uses the phone's local time. Calendar.MONTH counts from 0, so January, read as 0, is
        // sent as 1.
        ICaseKit.getInstance().setSystemTime(instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH) + 1,
                instance.get(Calendar.DAY_OF_MONTH),
                instance.get(Calendar.HOUR_OF_DAY),
                instance.get(Calendar.MINUTE),
                instance.get(Calendar.SECOND), new IAbilityListener<SysTimeResp>() {
                    @Override
                    public void onResponse(SysTimeResp sysTimeResp) {
                        Log.d(TAG, "setDeviceTime onResponse: " + sysTimeResp.errCode);
                    }

                    @Override
                    public void onError() {
                        Log.d(TAG, "setDeviceTime onError");
                    }
                });
    }

    /**
     * Each named device found is forwarded as its own "onScanResult" success carrying name, rssi
     * and MAC. Scans are stopped by the "stopScan" command.
     */
    private void handleScan() {
        BleScanRequest request = new BleScanRequest(0);
        BleScanManager.getInstance().statScan(request, new IBleScanResponse() {
            @Override
            @SuppressLint("MissingPermission")
            public void onDeviceFounded(BluetoothDevice device, int rssi, byte[] payload) {
                // Devices that report no name are dropped, so unnamed devices never reach the
                // client.
                if (device.getName() == null) {
                    return;
                }
                Bundle b = new Bundle();
                b.putString("deviceName", device.getName());
                b.putInt("rssi", rssi);
                b.putString("mac", device.getAddress());
                onAsyncMethodSuccess("onScanResult", b);
            }

            @Override
            public void onScanStarted() {

            }

            @Override
            public void onScanCanceled() {

            }

            @Override
            public void onScanStopped() {

            }
        });
    }


    /**
     * Turns each device push from the kit into a Protos.NotifyDevice notice for the client. Some
     * events also drive FileManager or the connection flags.
     */
    private IDeviceNotify notify = new IDeviceNotify() {

        private void logNotify(String msg) {
            Log.d(TAG, msg);
        }

        @Override
        public void onBatteryStatus(int battery) {
            logNotify("onBatteryStatus battery: " + battery);
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.BATTERY_STATUS, null, battery));
        }

        // Sends a disconnect notice before the power-off notice, then drops the link and clears
        // both flags so the reconnect loop may try again.
        @Override
        public void onPowerOff(int reason) {
            logNotify("onPowerOff reason: " + reason);
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.BLE_CONNECT_STATUS, null, Constants.DEVICE_DISCONNECT));
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.POWER_OFF, null, reason));
            ICaseKit.getInstance().disconnect();
            isConnecting.set(false);
            isConnectedAndBind.set(false);
        }

        @Override
        public void onWIFIStatus(int status) {
            logNotify("onWIFIStatus status: " + status);
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.WIFI_STATUS, null, status));
        }

        @Override
        public void onWIFIUploadStatus(String fileName, int status) {
            logNotify("onWIFIUploadStatus fileName: " + fileName + ", status: " + status);
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.FILE_UPLOAD_STATUS, fileName, status));
        }

        @Override
        public void onSliceAudio(String fileName) {
            logNotify("onSliceAudio fileName: " + fileName);
            // Integer.MAX_VALUE tells buildNotifyInfo to leave the int argument unset, so the
            // notice carries only the file name.
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.SLICE_AUDIO, fileName, Integer.MAX_VALUE));
        }

        @Override
        public void onDiskMountStatus(int status) {
            logNotify("onDiskMountStatus status: " + status);
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.DISK_MOUNT_STATUS, null, status));
            // A status of 0 with auto sync on and the old card refreshes the database listing,
            // then asks FileManager to pick files to sync.
            if (autoSync && !isNewCard2 && status == 0) {
                syncFileList(new IResponse(){
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onSuccess(byte[] b) {
                        fileManager.autoFile();
                    }
                });
            }
        }

        @Override
        public void onRecordStatus(String fileName, int status) {
            logNotify("onRecordStatus fileName: " + fileName + ", status: " + status);
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.RECORD_STATUS, fileName, status));
            // Record events drive FileManager only when auto sync is on and the card is the old
            // kind; otherwise only the notice is sent.
            if (autoSync && !isNewCard2) {
                // A status of 1 starts local recording under the device's file name. Any sync in
                // progress is stopped first.
                if (status == 1) {
                    if (fileManager.isSyncing()) {
                        fileManager.stopSyncFile();
                    }
                    fileManager.startRecord(fileName);
                } else {
                    fileManager.stopRecord();
                    // The listing starts on FileManager's worker once the stop has saved the
                    // recording's row, so the two never write that row at the same time.
                    fileManager.scheduleMessage(Message.obtain(null, () -> syncFileList(new IResponse(){
                        @Override
                        public void onFailed() {

                        }
                        @Override
                        public void onSuccess(byte[] b) {
                            fileManager.autoFile();
                        }
                    })));
                }
            }
        }

        @Override
        public void onMicStatus(int status) {

        }

        @Override
        public void onUploadFileError(String fileName, int error) {
            logNotify("onUploadFileError fileName: " + fileName + ", errCode: " + error);
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.UPLOAD_FILE_ERR, fileName, error));
        }

        @Override
        public void onChargingStatus(int status) {
            logNotify("onChargingStatus status: " + status);
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.CHARGING_STATUS, null, status));
        }

        @Override
        public void onDiskFullStatus(int status) {
            logNotify("onDiskFullStatus diskfull: " + status);
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.DISK_FULL_STATUS, null, status));
        }

        @Override
        public void onCheckUserId() {
            logNotify("onCheckUserId ");
            // Sent with no int argument, since Integer.MAX_VALUE leaves it unset.
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.CHECK_USERID, null, Integer.MAX_VALUE));
        }

        @Override
        public void onOTAStatus(int status) {
            logNotify("onOTAStatus status: " + status);
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.OTA_STATUS, null, status));
        }

        @Override
        public void onBatteryTempStatus(int temp) {
            logNotify("onBatteryTempStatus batteryTemp: " + temp);
            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.BATTERY_TEMP_STATUS, null, temp));
        }
    };

    /**
     * Wraps one NotifyDevice message as bytes under "result". A null string skips the string
     * field, and Integer.MAX_VALUE skips the int field, so that value can never be sent as a real
     * argument.
     */
    private Bundle buildNotifyInfo(Protos.NotifyDevice.Type type, String stringArg, int intArg) {
        Protos.NotifyDevice.Builder notify = Protos.NotifyDevice.newBuilder().setType(type);
        if (stringArg != null) {
            notify.setStringArg(stringArg);
        }
        if (intArg != Integer.MAX_VALUE) {
            notify.setIntArg(intArg);
        }
        Bundle b = new Bundle();
        b.putByteArray("result", notify.build().toByteArray());
        return b;
    }

    /**
     * Connects to the MAC and then binds the user. isConnecting is set before the connect and
     * cleared on every reply path, and response gets exactly one result unless the call returns
     * early.
     */
    private void connectAndBind(String mac, String userId, IResponse response) {
        // A second call during an attempt returns here without calling response, so neither of its
        // callbacks runs.
        if (isConnecting.get()) {
            ICaseServiceLog.e("connectAndBind is connecting");
            return;
        }
        isConnecting.set(true);
        ICaseKit.getInstance().connect(mac, errCode -> {
            ICaseServiceLog.d("bindDevice connect errCode=" + errCode);
            // Any connect result other than REQUEST_SUCCESS clears isConnecting and reports
            // failure; no bind is tried.
            if (errCode == ICaseKitConstants.REQUEST_SUCCESS) {
                // 绑定
                ICaseKit.getInstance().bindDevice(userId, true, new IAbilityListener<UserInfoResp>() {
                    @Override
                    public void onResponse(UserInfoResp userInfoResp) {
                        // Cleared before the errCode check, so accepted and refused binds both end
                        // the connecting state.
                        isConnecting.set(false);
                        ICaseServiceLog.d("bindDevice resp errCode=" + userInfoResp.errCode);
                        if (ICaseKitConstants.PROTO_OPT_ERR_OK == userInfoResp.errCode) {
                            // The MAC is saved only after the device accepts the bind, which is
                            // what lets the reconnect loop find it later.
                            LocalStorage.getInstance().put(Constants.PREF_KEY_MAC, mac);
                            LocalStorage.getInstance().put(Constants.PREF_KEY_USERID, userId);
                            // response.onSuccess runs before isConnectedAndBind becomes true, so
                            // isConnected() still returns false inside that callback.
                            if (response != null) {
                                response.onSuccess(null);
                            }
                            isConnectedAndBind.set(true);
                            onDeviceNotify(buildNotifyInfo(Protos.NotifyDevice.Type.BLE_CONNECT_STATUS, null, Constants.DEVICE_CONNECTED));
                            setDeviceTime();
                            setPowerOffTime();
                            // Once the listing is mirrored, system info says whether the device is
                            // recording. Any local recording is stopped, then resumed on the
                            // device's file if recSta is 1; otherwise FileManager picks files to
                            // sync.
                            if (autoSync && !isNewCard2) {
                                syncFileList(new IResponse() {
                                    @Override
                                    public void onFailed() {

                                    }

                                    @Override
                                    public void onSuccess(byte[] data) {
                                        ICaseKit.getInstance().getSystemInfo(new IAbilityListener<SysInfoResp>() {
                                            @Override
                                            public void onResponse(SysInfoResp sysInfoResp) {
                                                if (ICaseKitConstants.PROTO_OPT_ERR_OK == sysInfoResp.errCode) {
                                                    if (fileManager.isRecording()) {
                                                        fileManager.stopRecord();
                                                    }
                                                    if (sysInfoResp.recSta == 1) {
                                                        fileManager.startRecord(sysInfoResp.recFileName);
                                                    } else {
                                                        fileManager.autoFile();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            // A refused bind drops the link before reporting failure.
                            ICaseKit.getInstance().disconnect();
                            if (response != null) {
                                response.onFailed();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // A bind transport error only clears isConnecting and reports failure;
                        // disconnect is not called in this path.
                        ICaseServiceLog.d("bindDevice onError");
                        isConnecting.set(false);
                        if (response != null) {
                            response.onFailed();
                        }
                    }
                });
            } else {
                isConnecting.set(false);
                if (response != null) {
                    response.onFailed();
                }
            }
        });
    }

    /**
     * Each call queues one more check and does not replace pending ones. Callers that must not
     * stack checks clear the handler first.
     */
    private void delayToReconnect() {
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_RECONNECT, INTERVAL_CHECK_RECONNECT);
    }

    /**
     * Converts FileManager events into notices. The int argument is a whole-number percentage kept
     * in process.
     */
    private FileManager.IFileSyncListener fileSyncListener = new FileManager.IFileSyncListener() {

        // A single value shared by record, sync and upload events. Upload start, fail and success
        // send whatever value it holds at that moment.
        private int process = 0;

        @Override
        public void onEvent(FileManager.FileSyncEvent event, String name, int count, int current, float percent) {
            Protos.NotifyDevice.Type eventType = null;
            switch (event) {
                case RECORD_START:
                    eventType = Protos.NotifyDevice.Type.RECORD_START;
                    process = 0;
                    break;
                case RECORD_STOP:
                    eventType = Protos.NotifyDevice.Type.RECORD_STOP;
                    process = 0;
                    break;
                case SYNC_START:
                    eventType = Protos.NotifyDevice.Type.FILE_SYNC_START;
                    // The float percent is cut to an int, so 37.9 becomes 37.
                    process = (int) percent;
                    break;
                case SYNC_PROCESS:
                    eventType = Protos.NotifyDevice.Type.FILE_SYNC_PROCESS;
                    int newProcess = (int) percent;
                    // Repeated percentages are dropped. For example 12.2 then 12.8 send one notice
                    // for 12, and 13.1 sends 13.
                    if (newProcess == process) {
                        return;
                    }
                    process = newProcess;
                    break;
                case SYNC_FINISH:
                    eventType = Protos.NotifyDevice.Type.FILE_SYNC_FINISH;
                    process = 0;
                    break;
                case SYNC_FAIL:
                    eventType = Protos.NotifyDevice.Type.FILE_SYNC_FAILED;
                    process = 0;
                    break;
                case SYNC_STOP:
                    eventType = Protos.NotifyDevice.Type.FILE_SYNC_STOP;
                    // A stopped sync reports the percentage reached, not 0.
                    process = (int) percent;
                    break;
                case UPLOAD_START:
                    eventType = Protos.NotifyDevice.Type.FILE_UPLOAD_START;
                    break;
                case UPLOAD_PEOCESS:
                    eventType = Protos.NotifyDevice.Type.FILE_UPLOAD_PROCESS;
                    int uploadProcess = (int) percent;
                    if (uploadProcess == process) {
                        return;
                    }
                    process = uploadProcess;
                    break;
                case UPLOAD_FAIL:
                    eventType = Protos.NotifyDevice.Type.FILE_UPLOAD_FAIL;
                    break;
                case UPLOAD_SUCCESS:
                    eventType = Protos.NotifyDevice.Type.FILE_UPLOAD_SUCCESS;
                    break;
            }
            // An event with no case here leaves eventType null, and no notice is sent.
            if (eventType != null) {
                onDeviceNotify(buildNotifyInfo(eventType, name, process));
            }
        }
    };
}
