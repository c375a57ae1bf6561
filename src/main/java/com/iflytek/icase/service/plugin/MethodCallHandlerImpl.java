/*
 * Bridges a Flutter method channel to the ICaseServiceClient singleton. onMethodCall reads the
 * method name, unpacks call.arguments (raw protobuf bytes, a boolean, an int, a string or a map of
 * named values) and forwards them to the client. Answers reach Dart in three ways: an immediate
 * success on the Result, a later success or error posted to the UI thread once the client's
 * IResponse callback fires, or a separate invokeMethod push on the same channel. The activity is
 * shared by every helper for runOnUiThread and is also used to start the system Bluetooth enable
 * request.
 */
package com.iflytek.icase.service.plugin;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.google.protobuf.InvalidProtocolBufferException;
import com.iflytek.icase.client.ICaseServiceClient;
import com.iflytek.icase.client.IResponse;
import com.iflytek.icase.service.Protos;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * flutter面向用户的接口实现
 * 1.把flutter发送的请求传到service
 * 2.sdk结果通知给到flutter
 */
public class MethodCallHandlerImpl implements MethodChannel.MethodCallHandler {
    /**
     * Used only for the pushes to Dart ("connectResult", "scanResult", "upgradeStatus"); replies
     * to individual calls go through their own Result instead.
     */
    private MethodChannel channel;

    /**
     * Supplies the main thread for every reply and push, and is the context that launches the
     * Bluetooth enable dialog.
     */
    private Activity activity;

    /**
     * Stores both references exactly as given, with no checks. The handler cannot work without
     * them because every helper dereferences the activity.
     */
    MethodCallHandlerImpl(Activity activity, MethodChannel channel) {
        this.activity = activity;
        this.channel = channel;
    }

    /**
     * Replies with an error whose code is the method name and whose message and details are null,
     * so a failed getWifiList reaches Dart as a PlatformException with code "getWifiList". The
     * catch keeps a rejected reply from propagating on the UI thread; for example, Flutter throws
     * if a Result has already been answered.
     */
    private void resultFailedUIThread(final MethodChannel.Result result,
                                      final String method){
        // IResponse callbacks are not guaranteed to arrive on the main thread, and Flutter's
        // Result and MethodChannel must be used from the platform main thread, so the reply is
        // posted there rather than sent directly.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    result.error(method,null,null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hands the client's bytes to Dart unchanged; the standard codec delivers a byte[] as a
     * Uint8List, which the Dart side decodes itself.
     */
    private void resultSuccessUIThread(final MethodChannel.Result result, final byte[] data) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    result.success(data);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fire-and-forget push with no Result callback, so Dart's reply is ignored. Here it carries
     * the true/false outcome of connectAndBind.
     */
    public void invokeMethodUIThread(final String name, final boolean flag){
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                channel.invokeMethod(name,flag);
            }
        });
    }

    /**
     * Byte-array variant of the push. Each client callback produces one event, so a single
     * startScan can emit many "scanResult" messages and an upgrade many "upgradeStatus" messages.
     */
    public void invokeMethodUIThread(final String name, final byte[] byteArray){
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                channel.invokeMethod(name,byteArray);
            }
        });
    }

    /**
     * Each case casts call.arguments to the type it expects. A mismatched or missing argument
     * throws ClassCastException or NullPointerException out of this method, and so does an unknown
     * method name. Cases that pass an IResponse leave the Result open until the client calls back.
     * Cases without one, or that report through a push, answer with success(null) at once.
     */
    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        switch (call.method) {
            //login请求参数
            case "login":
                // The arguments are a serialized Protos.UserInfo. A parse failure is answered
                // right away with code "login" and the parser message, and no client call is made.
                // The exception itself is not sent: the channel's codec cannot encode it.
                byte[] userInfobytes = (byte[]) call.arguments;
                // Declared outside the try so the parsed message is still in scope after the catch
                // returns.
                Protos.UserInfo userInfo;
                try {
                    // Merging into a fresh builder parses the bytes as one complete UserInfo
                    // message.
                    userInfo = Protos.UserInfo.newBuilder().mergeFrom(userInfobytes).build();
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    result.error("login",e.getMessage(),null);
                    return;
                }
                // Protobuf getters return the field default rather than null, so a field left
                // unset by Dart reaches the client as an empty string.
                ICaseServiceClient.getInstance().login(
                        userInfo.getUserName(),
                        userInfo.getPassword(),
                        userInfo.getSn(),
                        userInfo.getToken(),
                        new IResponse() {
                            @Override
                            public void onSuccess(byte[] data) {
                                resultSuccessUIThread(result, data);
                            }

                            @Override
                            public void onFailed() {
                                resultFailedUIThread(result,"login");
                            }
                        }
                );
                break;

            //logout请求参数
            case "logout":
                // Unboxes a Dart bool; a null argument fails here with NullPointerException before
                // the client is called.
                boolean unBind = (boolean)call.arguments;
                ICaseServiceClient.getInstance().logout(unBind, new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result,data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"logout");
                    }
                });
                break;

            //绑定设备请求参数
            case "bindDevice":
                // The keys must match the Dart map exactly; a missing "userId" passes null to the
                // client.
                Map<String,Object> bindMap = (Map<String,Object>)call.arguments;
                String userId = (String)bindMap.get("userId");
                // Unboxing a missing "isBind" entry throws NullPointerException, so Dart must
                // always send it.
                boolean isBind = (boolean)bindMap.get("isBind");
                ICaseServiceClient.getInstance().bindDevice(userId, isBind, new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result,data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"bindDevice");
                    }
                });
                break;

            //解绑定请求参数
            case "unBindDevice":
                // Synchronous client call with no callback, so Dart gets null as soon as it
                // returns.
                ICaseServiceClient.getInstance().unBindDevice();
                result.success(null);
                break;

            // Replies null immediately; the real outcome arrives later as a "connectResult" push
            // with true on success and false on failure, so Dart must listen for incoming calls on
            // this channel.
            case "connectAndBind":
                Map<String,Object> connectMap = (Map<String,Object>)call.arguments;
                String mac = (String)connectMap.get("mac");
                String connectUserId = (String)connectMap.get("userId");
                ICaseServiceClient.getInstance().connectAndBind(mac, connectUserId, new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        invokeMethodUIThread("connectResult",true);
                    }

                    @Override
                    public void onFailed() {
                        invokeMethodUIThread("connectResult",false);
                    }
                });
                result.success(null);
                break;

            //断开连接
            case "disconnect":
                ICaseServiceClient.getInstance().disconnect();
                result.success(null);
                break;

            //获取蓝牙开关状态
            case "isBleEnable":
                // Returns the client's boolean directly on the calling thread, without a callback.
                result.success(ICaseServiceClient.getInstance().isBleEnable());
                break;

            //蓝牙是否连接
            case "isBleConnected":
                result.success(ICaseServiceClient.getInstance().isBleConnected());
                break;

            //打开蓝牙
            case "enableBle":
                // Asks the system to show its enable-Bluetooth dialog under request code 1001. The
                // null reply only means the request was launched. The user's choice goes to the
                // activity's result callback, and this handler's reply carries nothing about it.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableBtIntent,1001);
                result.success(null);
                break;

            //是否正在连接
            case "isConnecting":
                result.success(ICaseServiceClient.getInstance().isConnecting());
                break;

            //是否插入sim卡2
            case "isCard2":
                // A Dart int that fits in 32 bits arrives as Integer; a larger value arrives as
                // Long, and this cast then fails.
                int isCard2 = (int) call.arguments;
                ICaseServiceClient.getInstance().isCard2(isCard2);
                result.success(null);
                break;

            //注意：异步调用
            //开启查询
            case "startScan":
                // Starting the scan is answered with null right after the call. Each device the
                // client reports is pushed separately as "scanResult" bytes.
                ICaseServiceClient.getInstance().startScan(new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        invokeMethodUIThread("scanResult",data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"startScan");
                    }
                });
                result.success(null);
                break;

            //注意：异步调用
            //获取蓝牙连接的wifi列表
            case "getWifiList":
                // The Result stays pending until the client answers, so the Dart future completes
                // only when the list bytes or a failure come back.
                ICaseServiceClient.getInstance().getWifiList(new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result,data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"getWifiList");
                    }
                });
                break;

            //扫描wifi列表
            case "scanWifiList":
                ICaseServiceClient.getInstance().scanWifiList(new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result,data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"scanWifiList");
                    }
                });
                break;

            //设置wifi
            case "setWifi":
                Map<String,Object> setWifiMap = (Map<String,Object>)call.arguments;
                // The password is read from the key "pswd", not "pwd". "replace" is read as a
                // String. "verify" is unboxed, so it must be present.
                String name = (String)setWifiMap.get("name");
                String pwd = (String)setWifiMap.get("pswd");
                String replace = (String)setWifiMap.get("replace");
                boolean isVerify = (boolean)setWifiMap.get("verify");
                ICaseServiceClient.getInstance().setWifi(name,
                        pwd,
                        replace,
                        isVerify,
                        new IResponse() {
                            @Override
                            public void onSuccess(byte[] data) {
                                resultSuccessUIThread(result, data);
                            }

                            @Override
                            public void onFailed() {
                                resultFailedUIThread(result,"setWifi");
                            }
                        });
                break;

            //同步文件
            case "syncFile":
                String fileName = (String) call.arguments;
                // No callback is passed, so the null reply only confirms that the request was
                // handed to the client.
                ICaseServiceClient.getInstance().syncFile(fileName);
                result.success(null);
                break;

            //获取录音文件列表
            case "getFileList":
                ICaseServiceClient.getInstance().getFileList(new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result,data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"getFileList");
                    }
                });
                break;

            //删除文件
            case "deleteFile":
                String deleteFileName = (String) call.arguments;
                ICaseServiceClient.getInstance().deleteFile(deleteFileName, new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        // Ignores the client's bytes and replies with the bytes of the string
                        // "true"; getBytes uses the platform default charset, which encodes these
                        // ASCII letters as four bytes.
                        resultSuccessUIThread(result,"true".getBytes());
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"deleteFile");
                    }
                });
                break;

            //开关机
            case "setWifiStatus":
                // The int is forwarded unchanged; its allowed values are set by the client, not
                // checked here.
                int wiFiStatus = (int) call.arguments;
                ICaseServiceClient.getInstance().setWifiStatus(wiFiStatus, new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result, data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"setWifiStatus");
                    }
                });
                break;

            case "getSystemInfo":
                ICaseServiceClient.getInstance().getSystemInfo(new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result, data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"getSystemInfo");
                    }
                });
                break;

            //删除wifi热点文件
            case "deleteWifi":
                String ssid = (String) call.arguments;
                ICaseServiceClient.getInstance().deleteWifi(ssid, new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result, data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"deleteWifi");
                    }
                });
                break;

            //ota升级
            case "upgrade":
                String iPath = (String) call.arguments;
                // Replies null immediately. Progress and status bytes reach Dart only as
                // "upgradeStatus" pushes, one per client success callback.
                ICaseServiceClient.getInstance().upgrade(iPath, new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        invokeMethodUIThread("upgradeStatus",data);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                result.success(null);
                break;

            //ota状态
            case "setOTAStatus":
                int iStatus = (int) call.arguments;
                // Same pending-reply pattern as the other int commands: the Result completes with
                // the client's bytes or with an error coded "setOTAStatus".
                ICaseServiceClient.getInstance().setOTAStatus(iStatus, new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result, data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"setOTAStatus");
                    }
                });
                break;

            //mic切换
            case "switchMic":
                int iMicType = (int) call.arguments;
                // The mic type is passed through without range checks, and the device's answer
                // bytes go back to Dart unchanged.
                ICaseServiceClient.getInstance().switchMic(iMicType, new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result, data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"switchMic");
                    }
                });
                break;

            //控制录音
            case "ctrlRecord":
                int iType = (int) call.arguments;
                // The int selects the recording action on the client side; failure is reported as
                // an error coded "ctrlRecord".
                ICaseServiceClient.getInstance().ctrlRecord(iType, new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result, data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"ctrlRecord");
                    }
                });
                break;

            //设置同步类型
            case "setSyncType":
                int synType = (int) call.arguments;
                // The sync type is forwarded as is, and the Result waits for the client's answer.
                ICaseServiceClient.getInstance().setSyncType(synType, new IResponse() {
                    @Override
                    public void onSuccess(byte[] data) {
                        resultSuccessUIThread(result, data);
                    }

                    @Override
                    public void onFailed() {
                        resultFailedUIThread(result,"setSyncType");
                    }
                });
                break;

            //停止查询
            case "stopScan":
                // Synchronous stop with no callback. Any "scanResult" push already posted to the
                // UI thread can still be delivered after this reply.
                ICaseServiceClient.getInstance().stopScan();
                result.success(null);
                break;

            default:
                // An unknown method name throws out of the handler instead of replying, and
                // includes the received name in the message.
                throw new IllegalStateException("Unexpected value: " + call.method);
        }
    }
}
