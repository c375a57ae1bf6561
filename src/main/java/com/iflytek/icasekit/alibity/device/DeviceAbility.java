/*
 * All request bookkeeping runs on one HandlerThread, so mPending and mReceived need no locking.
 * request posts registration, timeout scheduling and the writing of every piece there. Incoming
 * notify bytes are posted there and reassembled in mReceived, and disconnects are handled there
 * too. A request's Pending entry lives from its post in request until fail, the final response, or
 * a disconnect removes it. Removing an entry cancels its timeout as well. Other threads touch only
 * mOptNum and mNotifyListener.
 */
package com.iflytek.icasekit.alibity.device;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.ICaseKitLog;
import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.model.FileListResp;
import com.iflytek.icasekit.ble.connect.BleConnectManager;
import com.iflytek.icasekit.ble.connect.response.IBleConnectListener;
import com.iflytek.icasekit.utils.DataBuffer;
import com.iflytek.icasekit.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 命令通道：请求写入 UUID_CHARACTERISTIC_WRITE_FIFO，应答与设备通知来自 UUID_CHARACTERISTIC_READ_FIFO。
 * 每条消息是一个 JSON 对象加 RESULT_SUFFIX，按 MTU 切段发送、收到后拼回。请求带 opt 与 optNum，
 * 应答按 optNum 找回请求；超时没有应答的请求以 onError 结束。opt 为 810xx 的是设备通知，
 * 其中的 value 与 fileName 交给 IDeviceNotify。
 */
public class DeviceAbility {

    /**
     * 应答超时（毫秒）；分页的文件列表每收到一页重新计时
     */
    static final int RESPONSE_TIMEOUT = 5000;

    private static final UUID service = UUID.fromString(ICaseKitConstants.UUID_SERVICE);
    private static final UUID characterWrite = UUID.fromString(ICaseKitConstants.UUID_CHARACTERISTIC_WRITE_FIFO);
    private static final UUID characterNotify = UUID.fromString(ICaseKitConstants.UUID_CHARACTERISTIC_READ_FIFO);
    /**
     * Only the first character of RESULT_SUFFIX serves as the end-of-message byte; onReceive
     * splits the stream on it.
     */
    private static final byte SUFFIX = (byte) ICaseKitConstants.RESULT_SUFFIX.charAt(0);

    private final Handler mHandler;
    /**
     * Starts at 0, so incrementAndGet gives 1 as the first optNum. It is atomic because request
     * can be called from any thread before the work moves to mHandler.
     */
    private final AtomicInteger mOptNum = new AtomicInteger(0);
    // 以下在 mHandler 的线程读写
    private final Map<Integer, Pending> mPending = new HashMap<>();
    private final ByteArrayOutputStream mReceived = new ByteArrayOutputStream();
    /**
     * volatile because setDeviceNotifyListener runs on the caller's thread while onDeviceNotify
     * reads the field on the handler thread.
     */
    private volatile IDeviceNotify mNotifyListener;

    private static class Pending {
        final Class<?> model;
        final IAbilityListener listener;
        /**
         * Kept so the same Runnable can be cancelled with removeCallbacks and posted again for the
         * next file-list page.
         */
        final Runnable timeout;

        Pending(Class<?> model, IAbilityListener listener, Runnable timeout) {
            this.model = model;
            this.listener = listener;
            this.timeout = timeout;
        }
    }

    public DeviceAbility() {
        HandlerThread thread = new HandlerThread("DeviceAbility");
        thread.start();
        // The looper of this thread serialises every task of this instance: sends, receives,
        // timeouts and disconnect handling.
        mHandler = new Handler(thread.getLooper());
        BleConnectManager.getInstance().registerNotifyListener(service, characterNotify,
                (service, character, value) -> mHandler.post(() -> onReceive(value)));
        BleConnectManager.getInstance().registerBleConnectListener(new IBleConnectListener() {
            @Override
            public void onConnectStatusChanged(boolean connected) {
                if (!connected) {
                    // 断开时丢弃未拼完的消息，未应答的请求全部失败
                    mHandler.post(() -> {
                        mReceived.reset();
                        // The keys are copied to an array first because fail removes entries from
                        // mPending during the loop.
                        for (Integer optNum : mPending.keySet().toArray(new Integer[0])) {
                            fail(optNum);
                        }
                    });
                }
            }

            @Override
            public void onBleStatusChanged(boolean enabled) {
            }
        });
    }

    public void setDeviceNotifyListener(IDeviceNotify listener) {
        mNotifyListener = listener;
    }

    /**
     * 发送请求，应答按 model 解析后交给 listener
     *
     * @param params 除 opt、optNum 之外的字段
     */
    public <T> void request(int opt, Map<String, Object> params, Class<T> model, IAbilityListener<T> listener) {
        // optNum is taken on the caller's thread, so it is fixed in the message before the task is
        // posted.
        int optNum = mOptNum.incrementAndGet();
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("opt", opt);
        message.put("optNum", optNum);
        if (params != null) {
            message.putAll(params);
        }
        byte[] bytes = (GsonUtil.toJsonStr(message) + ICaseKitConstants.RESULT_SUFFIX).getBytes(StandardCharsets.UTF_8);
        mHandler.post(() -> {
            Runnable timeout = () -> {
                ICaseKitLog.e("no response, opt: " + opt + ", optNum: " + optNum);
                fail(optNum);
            };
            // The entry is stored and the 5000 ms timer is started before any piece is written. A
            // write failure posted back later therefore finds the entry, and the wait counts from
            // sending, not from the last piece.
            mPending.put(optNum, new Pending(model, listener, timeout));
            mHandler.postDelayed(timeout, RESPONSE_TIMEOUT);
            // 一条消息的各段连续排入写队列，不与其他消息交错
            for (int from = 0; from < bytes.length; from += DataBuffer.MTU_PAYLOAD) {
                // Example: with an MTU_PAYLOAD of 20, a 45-byte message goes out as bytes 0-19,
                // 20-39 and 40-44.
                byte[] piece = Arrays.copyOfRange(bytes, from, Math.min(from + DataBuffer.MTU_PAYLOAD, bytes.length));
                BleConnectManager.getInstance().write(service, characterWrite, piece, (code, data) -> {
                    // Each failed piece posts its own fail; only the first finds the entry, and
                    // the later ones do nothing.
                    if (code != ICaseKitConstants.REQUEST_SUCCESS) {
                        mHandler.post(() -> fail(optNum));
                    }
                });
            }
        });
    }

    /**
     * Safe to repeat: a second call for the same optNum, or a call after the final response, finds
     * no entry and does nothing.
     */
    private void fail(int optNum) {
        Pending pending = mPending.remove(optNum);
        if (pending != null) {
            mHandler.removeCallbacks(pending.timeout);
            pending.listener.onError();
        }
    }

    private void onReceive(byte[] value) {
        for (byte b : value) {
            // Bytes before the suffix are buffered across notifications, so one notification can
            // finish a message and start the next, or complete several messages.
            if (b != SUFFIX) {
                mReceived.write(b);
                continue;
            }
            String json = new String(mReceived.toByteArray(), StandardCharsets.UTF_8);
            mReceived.reset();
            try {
                // Malformed JSON, a missing opt or a failed model parse is logged and dropped, and
                // scanning continues with the next byte. A failure before the entry is touched
                // leaves that request to end by its timeout.
                dispatch(json);
            } catch (RuntimeException e) {
                ICaseKitLog.e("bad message: " + json + ", " + e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        int opt = object.get("opt").getAsInt();
        // Integer division singles out opt codes 81000 to 81999, for example 81005 / 1000 is 81.
        // These device notifications carry no optNum.
        if (opt / 1000 == 81) {
            onDeviceNotify(opt, object);
            return;
        }
        int optNum = object.get("optNum").getAsInt();
        Pending pending = mPending.get(optNum);
        // Late replies that arrive after a timeout or a disconnect land here, because fail has
        // already removed their entry.
        if (pending == null) {
            ICaseKitLog.w("response without request: " + json);
            return;
        }
        Object response = GsonUtil.jsonStrToObj(json, pending.model);
        mHandler.removeCallbacks(pending.timeout);
        // 文件列表分页返回，直到 isLast 为 1
        if (response instanceof FileListResp && ((FileListResp) response).errCode == ICaseKitConstants.PROTO_OPT_ERR_OK && ((FileListResp) response).isLast != 1) {
            // A successful page that is not the last keeps the entry and restarts the full 5000 ms
            // wait; anything else removes it. Example: pages with isLast 0, 0 and 1 call
            // onResponse three times, and the request ends after the third.
            mHandler.postDelayed(pending.timeout, RESPONSE_TIMEOUT);
        } else {
            mPending.remove(optNum);
        }
        // Listeners run on the handler thread, so a slow listener delays every other reply and
        // timeout of this instance.
        pending.listener.onResponse(response);
    }

    private void onDeviceNotify(int opt, JsonObject object) {
        IDeviceNotify listener = mNotifyListener;
        if (listener == null) {
            return;
        }
        // A missing value defaults to 0 and a missing fileName to an empty string, so listeners
        // cannot tell an absent field from a zero one.
        int value = object.has("value") ? object.get("value").getAsInt() : 0;
        String fileName = object.has("fileName") ? object.get("fileName").getAsString() : "";
        switch (opt) {
            case ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_RECORD_STATUS:
                listener.onRecordStatus(fileName, value);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_DISKFULL_STATUS:
                listener.onDiskFullStatus(value);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_CHARGING_STATUS:
                listener.onChargingStatus(value);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_BATTERY_STATUS:
                listener.onBatteryStatus(value);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_NEW_REC_FILE_NAME:
                listener.onSliceAudio(fileName);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_ALREADY_OTA_MODE:
                listener.onOTAStatus(value);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_USER_ID_CHECK_RESULT:
                // This notification passes no field to the listener.
                listener.onCheckUserId();
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_POWER_OFF:
                listener.onPowerOff(value);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_FILE_UPLOAD_ERROR:
                listener.onUploadFileError(fileName, value);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_BAT_TEMP:
                listener.onBatteryTempStatus(value);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_DISK_MOUNT_UNMOUNT:
                listener.onDiskMountStatus(value);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_MIC_STATUS:
                listener.onMicStatus(value);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_WIFI_STATUS:
                listener.onWIFIStatus(value);
                break;
            case ICaseKitConstants.PROTO_OPT_DEV_WIFI_UPLOAD_STATUS:
                listener.onWIFIUploadStatus(fileName, value);
                break;
            default:
                // Unknown codes in the 81xxx range are only logged.
                ICaseKitLog.w("unknown notify: " + opt);
                break;
        }
    }
}
