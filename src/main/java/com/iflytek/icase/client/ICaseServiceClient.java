/*
 * Process-wide singleton that drives a device service from the app: commands go out as
 * startService intents naming a method and an optional args Bundle, while results come back over a
 * bound binder. After init stores the context and bindService connects, onServiceConnected
 * registers the callback stub. That stub's onAsyncMethodSuccess and onAsyncMethodFailed route each
 * method name to the IResponse saved by the matching command call. Each command has a single
 * response slot, so a second call before the first completes replaces the earlier listener. init
 * must run before bindService or any command, since all of them dereference mContext, and a binder
 * death unlinks and rebinds.
 */
package com.iflytek.icase.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.iflytek.icase.service.ICaseSerivce;
import com.iflytek.icase.service.ICaseServiceCallback;
import com.iflytek.icase.service.ICaseServiceInterface;
import com.iflytek.icase.service.Protos;
import com.iflytek.icasekit.alibity.model.SysInfoResp;
import com.iflytek.icasekit.alibity.model.UserInfoResp;
import com.iflytek.icasekit.utils.GsonUtil;

public class ICaseServiceClient {

    private static final String TAG = "ICaseServiceClient";

    /**
     * Bound remote interface; null before the first connection, after unbindService and after
     * binder death, and isServerRunning and the status queries treat null as not running.
     */
    private ICaseServiceInterface mService;

    /**
     * Handles death of the service process by dropping the proxy and rebinding, so the callback is
     * registered again on the next connection.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // A death notice can arrive after unbindService has already cleared the proxy; there
            // is then nothing to unlink or rebind.
            if (mService == null) {
                return;
            }
            // Unlinking must happen before nulling because the proxy is the only way to reach the
            // dead binder; the rebind re-runs onServiceConnected, which links this same recipient
            // to the new binder and re-registers the callback.
            mService.asBinder().unlinkToDeath(mDeathRecipient, 0);
            mService = null;
            bindService();
            Log.i(TAG, "binderDied, bindService again");
        }
    };

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns null when handed a null binder; that case is treated as a failed
            // connection and retried with another bind instead of linking or registering.
            mService = ICaseServiceInterface.Stub.asInterface(service);
            if (mService == null) {
                Log.i(TAG, "mService == null");
                bindService();
                return;
            }
            try {
                mService.asBinder().linkToDeath(mDeathRecipient, 0);
                // Registering the callback is what makes results and notifications flow back;
                // commands themselves go through startService and do not depend on this binding.
                mService.registerCallback(mServiceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // mService is not cleared here; clearing it and rebinding are left to the death recipient.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Set by init and used for every intent; setPackage restricts each intent to this app's own
     * package, so the service must live in the same app.
     */
    private Context mContext;

    /**
     * One listener slot per command, overwritten by each call of that command and read by the
     * callback stub when the matching method name comes back.
     */
    private IResponse scanResponse;
    /**
     * Shared by connect and connectAndBind, so a result from either method reaches whichever
     * listener was set last.
     */
    private IResponse connectResponse;
    private IResponse reconnectResponse;
    private IResponse getFileListResponse;
    private IResponse loginResponse;
    private IResponse logoutResponse;
    private IResponse otaResponse;
    private IResponse micResponse;
    private IResponse deleteFileResponse;
    private IResponse setSyncTypeResponse;
    private IResponse ctrlRecordResponse;
    private IResponse setWifiResponse;
    private IResponse deleteWifiResponse;
    private IResponse scanWifiListResponse;
    private IResponse wifiUploadFileResponse;
    private IResponse setWifiStatusResponse;
    private IResponse setOTAStatusResponse;
    private IResponse setBleStatusResponse;
    private IResponse getWifiListResponse;
    private IResponse bindDeviceResponse;
    private IResponse getSystemInfoResponse;
    private IResponse setSelfCheckResponse;
    private IResponse isConnectResponse;

    /**
     * Receives unsolicited device notifications; unlike the response slots it is set only through
     * setDeviceNotifyListener and never cleared by a command.
     */
    private INotify notifyListener;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches LazyHolder, and class
     * initialisation ensures it is constructed only once.
     */
    private static class LazyHolder {
        private static final ICaseServiceClient INSTANCE = new ICaseServiceClient();
    }

    public static ICaseServiceClient getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Binder callback registered in onServiceConnected; it turns service results into byte arrays
     * and forwards them to the stored listeners, dropping any result whose listener slot is null.
     */
    private ICaseServiceCallback mServiceCallback = new ICaseServiceCallback.Stub() {
        @Override
        public void onAsyncMethodSuccess(String method, Bundle bundle) throws RemoteException {
            // Scan hits arrive as separate Bundle fields and are packed into one ScanDevice
            // protobuf; for example deviceName, rssi -60 and a mac become a single serialised
            // message per onSuccess call.
            if (method.equals("onScanResult")) {
                if (bundle != null) {
                    String deviceName = bundle.getString("deviceName");
                    int rssi = bundle.getInt("rssi");
                    String mac = bundle.getString("mac");
                    Protos.ScanDevice scanDevice = Protos.ScanDevice.newBuilder()
                            .setDeviceName(deviceName)
                            .setRssi(rssi)
                            .setMac(mac)
                            .build();
                    if (scanResponse != null) {
                        scanResponse.onSuccess(scanDevice.toByteArray());
                    }
                }
            } else if (method.equals("connect")) {
                if (connectResponse != null) {
                    connectResponse.onSuccess(null);
                }
            } else if (method.equals("reconnect")) {
                if (reconnectResponse != null) {
                    reconnectResponse.onSuccess(null);
                }
            } else if (method.equals("getFileList")) {
                if (getFileListResponse != null) {
                    // getFileList, upgrade, scanWifiList and getWifiList pass the service's bytes
                    // under key result through unchanged; the other plain commands report success
                    // with null data.
                    byte[] result = bundle.getByteArray("result");
                    getFileListResponse.onSuccess(result);
                }
            } else if (method.equals("connectAndBind")) {
                if (connectResponse != null) {
                    connectResponse.onSuccess(null);
                }
            } else if (method.equals("login")) {
                if (loginResponse != null) {
                    loginResponse.onSuccess(null);
                }
            } else if (method.equals("logout")) {
                if (logoutResponse != null) {
                    logoutResponse.onSuccess(null);
                }
            } else if (method.equals("upgrade")) {
                if (otaResponse != null) {
                    otaResponse.onSuccess(bundle.getByteArray("result"));
                }
            } else if (method.equals("switchMic")) {
                if (micResponse != null) {
                    micResponse.onSuccess(null);
                }
            } else if (method.equals("deleteFile")) {
                if (deleteFileResponse != null) {
                    deleteFileResponse.onSuccess(null);
                }
            } else if (method.equals("setSyncType")) {
                if (setSyncTypeResponse != null) {
                    setSyncTypeResponse.onSuccess(null);
                }
            } else if (method.equals("ctrlRecord")) {
                if (ctrlRecordResponse != null) {
                    ctrlRecordResponse.onSuccess(null);
                }
            } else if (method.equals("setWifi")) {
                if (setWifiResponse != null) {
                    setWifiResponse.onSuccess(null);
                }
            } else if (method.equals("deleteWifi")) {
                if (deleteWifiResponse != null) {
                    deleteWifiResponse.onSuccess(null);
                }
            } else if (method.equals("scanWifiList")) {
                if (scanWifiListResponse != null) {
                    byte[] result = bundle.getByteArray("result");
                    scanWifiListResponse.onSuccess(result);
                }
            } else if (method.equals("wifiUploadFile")) {
                if (wifiUploadFileResponse != null) {
                    wifiUploadFileResponse.onSuccess(null);
                }
            } else if (method.equals("setWifiStatus")) {
                if (setWifiStatusResponse != null) {
                    setWifiStatusResponse.onSuccess(null);
                }
            } else if (method.equals("setOTAStatus")) {
                if (setOTAStatusResponse != null) {
                    setOTAStatusResponse.onSuccess(null);
                }
            } else if (method.equals("setBleStatus")) {
                if (setBleStatusResponse != null) {
                    setBleStatusResponse.onSuccess(null);
                }
            } else if (method.equals("getWifiList")) {
                if (getWifiListResponse != null) {
                    byte[] result = bundle.getByteArray("result");
                    getWifiListResponse.onSuccess(result);
                }
            } else if (method.equals("bindDevice")) {
                if (bundle != null) {
                    // bindDevice and getSystemInfo deliver JSON strings under key result; these
                    // are parsed with Gson and re-encoded so the listener still receives protobuf
                    // bytes, with opt, optNum and errCode copied into a CommonResponse.
                    UserInfoResp userInfoResp = GsonUtil.jsonStrToObj(bundle.getString("result"), UserInfoResp.class);
                    Protos.CommonResponse commonResponse = Protos.CommonResponse.newBuilder()
                            .setOpt(userInfoResp.opt)
                            .setOptNum(userInfoResp.optNum)
                            .setErrCode(userInfoResp.errCode)
                            .build();
                    if (bindDeviceResponse != null) {
                        bindDeviceResponse.onSuccess(commonResponse.toByteArray());
                    }
                }
            } else if (method.equals("getSystemInfo")) {
                if (bundle != null) {
                    SysInfoResp sysInfoResp = GsonUtil.jsonStrToObj(bundle.getString("result"), SysInfoResp.class);
                    Protos.CommonResponse commonResponse = Protos.CommonResponse.newBuilder()
                            .setOpt(sysInfoResp.opt)
                            .setOptNum(sysInfoResp.optNum)
                            .setErrCode(sysInfoResp.errCode)
                            .build();
                    // DeviceInfo nests that CommonResponse as base and copies each status field;
                    // recFileName is mapped from null to an empty string because protobuf string
                    // setters reject null.
                    Protos.DeviceInfo.Builder devBuilder = Protos.DeviceInfo.newBuilder()
                            .setBase(commonResponse)
                            .setSn(sysInfoResp.sn)
                            .setBlueAddress(sysInfoResp.blueAddr)
                            .setBatLevel(sysInfoResp.batLevel)
                            .setOtaVersion(sysInfoResp.otaVersion)
                            .setFwVersion(sysInfoResp.fwVersion)
                            .setBleName(sysInfoResp.bleName)
                            .setRecSta(sysInfoResp.recSta)
                            .setRttSta(sysInfoResp.rttSta)
                            .setDiskFree(sysInfoResp.diskFree)
                            .setDiskTotal(sysInfoResp.diskTotal)
                            .setDiskSta(sysInfoResp.diskSta)
                            .setDiskRecTime(sysInfoResp.diskRecTime)
                            .setRecFileName(sysInfoResp.recFileName == null ? "" : sysInfoResp.recFileName)
                            .setChargingSta(sysInfoResp.chargingSta)
                            .setPowerOffTime(sysInfoResp.powerOffTime)
                            .setEncType(sysInfoResp.encType)
                            .setMicSwitch(sysInfoResp.micSwitch)
                            .setBleAlwaysOn(sysInfoResp.bleAlwaysOn)
                            .setWifiEnable(sysInfoResp.wifiEnable);
                    Protos.DeviceInfo deviceInfo = devBuilder.build();
                    if (getSystemInfoResponse != null) {
                        getSystemInfoResponse.onSuccess(deviceInfo.toByteArray());
                    }
                }
            } else if (method.equals("setSelfCheck")) {
                // setSelfCheck carries no result data; onSuccess with null only signals
                // completion.
                if (setSelfCheckResponse != null) {
                    setSelfCheckResponse.onSuccess(null);
                }
            }
        }

        // The errorCode is not passed on, so listeners only learn that the named method failed;
        // names with no branch below produce no callback at all.
        @Override
        public void onAsyncMethodFailed(String method, int errorCode) throws RemoteException {
            if (method.equals("connect")) {
                if (connectResponse != null) {
                    connectResponse.onFailed();
                }
            } else if (method.equals("reconnect")) {
                if (reconnectResponse != null) {
                    reconnectResponse.onFailed();
                }
            } else if (method.equals("getFileList")) {
                if (getFileListResponse != null) {
                    getFileListResponse.onFailed();
                }
            } else if (method.equals("connectAndBind")) {
                if (connectResponse != null) {
                    connectResponse.onFailed();
                }
            } else if (method.equals("login")) {
                if (loginResponse != null) {
                    loginResponse.onFailed();
                }
            } else if (method.equals("logout")) {
                if (logoutResponse != null) {
                    logoutResponse.onFailed();
                }
            } else if (method.equals("switchMic")) {
                if (micResponse != null) {
                    micResponse.onFailed();
                }
            } else if (method.equals("deleteFile")) {
                if (deleteFileResponse != null) {
                    deleteFileResponse.onFailed();
                }
            } else if (method.equals("setSyncType")) {
                if (setSyncTypeResponse != null) {
                    setSyncTypeResponse.onFailed();
                }
            } else if (method.equals("ctrlRecord")) {
                if (ctrlRecordResponse != null) {
                    ctrlRecordResponse.onFailed();
                }
            } else if (method.equals("setWifi")) {
                if (setWifiResponse != null) {
                    setWifiResponse.onFailed();
                }
            } else if (method.equals("deleteWifi")) {
                if (deleteWifiResponse != null) {
                    deleteWifiResponse.onFailed();
                }
            } else if (method.equals("scanWifiList")) {
                if (scanWifiListResponse != null) {
                    scanWifiListResponse.onFailed();
                }
            } else if (method.equals("wifiUploadFile")) {
                if (wifiUploadFileResponse != null) {
                    wifiUploadFileResponse.onFailed();
                }
            } else if (method.equals("setWifiStatus")) {
                if (setWifiStatusResponse != null) {
                    setWifiStatusResponse.onFailed();
                }
            } else if (method.equals("setOTAStatus")) {
                if (setOTAStatusResponse != null) {
                    setOTAStatusResponse.onFailed();
                }
            } else if (method.equals("setBleStatus")) {
                if (setBleStatusResponse != null) {
                    setBleStatusResponse.onFailed();
                }
            } else if (method.equals("getWifiList")) {
                if (getWifiListResponse != null) {
                    getWifiListResponse.onFailed();
                }
            } else if (method.equals("bindDevice")) {
                if (bindDeviceResponse != null) {
                    bindDeviceResponse.onFailed();
                }
            } else if (method.equals("getSystemInfo")) {
                if (getSystemInfoResponse != null) {
                    getSystemInfoResponse.onFailed();
                }
            } else if (method.equals("setSelfCheck")) {
                if (setSelfCheckResponse != null) {
                    setSelfCheckResponse.onFailed();
                }
            }
        }


        @Override
        public void onDeviceNotify(Bundle bundle) throws RemoteException {
            // Notifications bypass the response slots: the result bytes go to the single
            // notifyListener, or are dropped if none is set.
            byte[] result = bundle.getByteArray("result");
            if (notifyListener != null) {
                notifyListener.onDeviceNotify(result);
            }
        }
    };

    /**
     * Only starts the service, and only when isRunning reports it is not already running; it does
     * not bind, so bindService must be called separately before any result can arrive.
     */
    public void init(Context context) {
        mContext = context;
        if (!ICaseSerivce.isRunning(context)) {
            Intent service = new Intent();
            service.setPackage(mContext.getPackageName());
            service.setAction("com.iflytek.icase.service.ICaseSerivce");
            mContext.startService(service);
        }
    }

    public void bindService() {
        Intent service = new Intent();
        service.setPackage(mContext.getPackageName());
        service.setAction("com.iflytek.icase.service.ICaseSerivce");
        // BIND_AUTO_CREATE creates the service if needed; the binder is delivered later to
        // onServiceConnected, so a new connection is not usable when this returns.
        mContext.bindService(service, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unregisters the callback while the proxy is still valid, then unbinds; afterwards
     * isServerRunning and the status queries return false.
     */
    public void unbindService() {
        if (mService != null) {
            try {
                if (mService != null) {
                    mService.unregisterCallback(mServiceCallback);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Context.unbindService throws IllegalArgumentException when this connection is not
        // currently bound, so calls must pair with an earlier bindService.
        mContext.unbindService(mConnection);
        mService = null;
    }

    /**
     * Reports binding state only: true from onServiceConnected until binder death or unbindService
     * clears the proxy.
     */
    public boolean isServerRunning() {
        return mService != null;
    }

    public void setDeviceNotifyListener(INotify listener) {
        notifyListener = listener;
    }

    public void startScan(IResponse response) {
        // The listener is stored before the command is sent, because results can start arriving as
        // soon as the service handles the intent.
        scanResponse = response;
        sendCommand("startScan", null);
    }

    public void stopScan() {
        sendCommand("stopScan", null);
        // Any scan result arriving after this point is dropped by the null check in the callback.
        scanResponse = null;
    }

    public void connect(String mac, IResponse response) {
        connectResponse = response;
        Bundle args = new Bundle();
        args.putString("mac", mac);
        // The mac travels in the args Bundle; success or failure comes back under the method name
        // connect.
        sendCommand("connect", args);
    }

    public void disconnect() {
        sendCommand("disconnect", null);
    }

    public void getFileList(IResponse response) {
        getFileListResponse = response;
        sendCommand("getFileList", null);
    }

    /**
     * No listener slot exists for syncFile and the callback has no branch for it, so its outcome
     * is not reported through this client.
     */
    public void syncFile(String fileName) {
        Bundle args = new Bundle();
        args.putString("fileName", fileName);
        sendCommand("syncFile", args);
    }

    public void connectAndBind(String mac, String userId, IResponse response) {
        // Success and failure come back under connectAndBind but are delivered to connectResponse.
        connectResponse = response;
        Bundle args = new Bundle();
        args.putString("mac", mac);
        args.putString("userId", userId);
        sendCommand("connectAndBind", args);
    }

    public void unBindDevice() {
        sendCommand("unBindDevice", null);
    }

    // 绑定设备
    public void bindDevice(String userId, boolean isBind, IResponse response) {
        // The service answers with JSON that the callback converts into a CommonResponse before
        // calling this listener.
        bindDeviceResponse = response;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("isBind", isBind);
        sendCommand("bindDevice", args);
    }

    // 登录接口
    public void login(String userName, String password, String sn, String token, IResponse response) {
        // All four login values are passed to the service in the args Bundle; the success callback
        // carries no data.
        loginResponse = response;
        Bundle args = new Bundle();
        args.putString("userName", userName);
        args.putString("password", password);
        args.putString("sn", sn);
        args.putString("token", token);
        sendCommand("login", args);
    }

    // 登出接口
    public void logout(boolean unBind, IResponse response) {
        logoutResponse = response;
        Bundle args = new Bundle();
        args.putBoolean("unBind", unBind);
        sendCommand("logout", args);
    }

    // 升级接口
    public void upgrade(String otaFile, IResponse response) {
        otaResponse = response;
        Bundle args = new Bundle();
        args.putString("otaFile", otaFile);
        sendCommand("upgrade", args);
    }

    // 麦克风开关接口
    public void switchMic(int mic, IResponse response) {
        micResponse = response;
        Bundle args = new Bundle();
        args.putInt("mic", mic);
        sendCommand("switchMic", args);
    }

    // 删除文件接口
    public void deleteFile(String fileName, IResponse response) {
        deleteFileResponse = response;
        Bundle args = new Bundle();
        args.putString("fileName", fileName);
        sendCommand("deleteFile", args);
    }

    // 文件同步方式
    public void setSyncType(int syncType, IResponse response) {
        setSyncTypeResponse = response;
        Bundle args = new Bundle();
        args.putInt("syncType", syncType);
        sendCommand("setSyncType", args);
    }

    // 录音控制接口
    public void ctrlRecord(int ctrl, IResponse response) {
        ctrlRecordResponse = response;
        Bundle args = new Bundle();
        args.putInt("ctrl", ctrl);
        sendCommand("ctrlRecord", args);
    }

    // 设置wifi
    public void setWifi(String name, String pswd, String replace, boolean verify, IResponse response) {
        setWifiResponse = response;
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("pswd", pswd);
        args.putString("replace", replace);
        args.putBoolean("verify", verify);
        sendCommand("setWifi", args);
    }

    // 删除已保存的wifi
    public void deleteWifi(String name, IResponse response) {
        deleteWifiResponse = response;
        Bundle args = new Bundle();
        args.putString("name", name);
        sendCommand("deleteWifi", args);
    }

    // 扫描wifi列表
    public void scanWifiList(IResponse response) {
        scanWifiListResponse = response;
        sendCommand("scanWifiList", null);
    }

    // wifi文件上传
    public void wifiUploadFile(IResponse response) {
        wifiUploadFileResponse = response;
        sendCommand("wifiUploadFile", null);
    }

    // 设置Wifi打开或关闭
    public void setWifiStatus(int status, IResponse response) {
        setWifiStatusResponse = response;
        Bundle args = new Bundle();
        args.putInt("status", status);
        sendCommand("setWifiStatus", args);
    }

    // 设置OTA开启或关闭
    public void setOTAStatus(int ctrl, IResponse response) {
        setOTAStatusResponse = response;
        Bundle args = new Bundle();
        args.putInt("ctrl", ctrl);
        sendCommand("setOTAStatus", args);
    }

    // 设置蓝牙打开或关闭
    public void setBleStatus(int status, IResponse response) {
        setBleStatusResponse = response;
        Bundle args = new Bundle();
        args.putInt("status", status);
        sendCommand("setBleStatus", args);
    }

    // 获取保存wifi列表
    public void getWifiList(IResponse response) {
        getWifiListResponse = response;
        sendCommand("getWifiList", null);
    }

    /**
     * 获取系统信息
     */
    public void getSystemInfo(IResponse onAsyncResponse) {
        // The callback builds a DeviceInfo protobuf from the service's JSON, so this listener
        // receives serialised DeviceInfo bytes.
        getSystemInfoResponse = onAsyncResponse;
        sendCommand("getSystemInfo", null);
    }

    /**
     * 打开蓝牙
     */
    public void enableBle() {
        // enableBle, disableBle, disconnect, unBindDevice and isCard2 have no listener and report
        // nothing back through this client.
        sendCommand("enableBle", null);
    }

    /**
     * 关闭蓝牙
     */
    public void disableBle() {
        sendCommand("disableBle", null);
    }

    /**
     * Synchronous binder query; it returns false both when not bound and when the call throws, so
     * false does not separate a disconnected device from an unavailable service. isConnecting and
     * isBleEnable below follow the same rule.
     */
    public boolean isBleConnected() {
        if (!isServerRunning()) {
            return false;
        }

        try {
            return mService.isBleConnected();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isConnecting() {
        if (!isServerRunning()) {
            return false;
        }
        try {
            return mService.isConnecting();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isBleEnable() {
        if (!isServerRunning()) {
            return false;
        }
        try {
            return mService.isBleEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 设置卡类型
     */
    public void isCard2(int isCard2) {
        Bundle args = new Bundle();
        args.putInt("isCard2", isCard2);
        sendCommand("isCard2", args);
    }

    /**
     * 收发器自检
     */
    public void setSelfCheck(IResponse onAsyncResponse) {
        setSelfCheckResponse = onAsyncResponse;
        sendCommand("setSelfCheck", null);
    }

    /**
     * Every command becomes a startService intent to this app's service, with the method name in
     * extra method and the Bundle in extra args; null args leaves that extra absent rather than
     * empty.
     */
    public void sendCommand(String method, Bundle args) {
        Intent service = new Intent();
        service.setPackage(mContext.getPackageName());
        service.setAction("com.iflytek.icase.service.ICaseSerivce");
        service.putExtra("method", method);
        if (args != null) {
            service.putExtra("args", args);
        }
        // startService is used even while bound, so commands do not depend on the binder; only the
        // results need the binding.
        mContext.startService(service);
    }

}
