/*
 * Runs a firmware upgrade over BLE. upgrade() builds a BleDeviceOTA byte pipe and an OTAManager
 * that talks through it. This class then handles the manager's status callbacks: it starts the
 * transfer once the manager is ready, and it passes progress, finish and errors to the IFOtaNotify
 * listener. Notifications from the OTA read characteristic are pushed into the pipe's read buffer.
 * Writes from the manager are queued and sent one chunk per BLE write. The manager only sees
 * device replies after enableNotify has registered the notify listener. The connection callback,
 * the write loop and the status handling all share the mUpgrading flag.
 */
package com.iflytek.icasekit.alibity.fota;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.ICaseKitLog;
import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.ble.connect.BleConnectManager;
import com.iflytek.icasekit.ble.connect.response.IBleConnectListener;
import com.iflytek.icasekit.ble.connect.response.IBleGeneralResponse;
import com.iflytek.icasekit.ble.connect.response.IBleNotifyListener;
import com.iflytek.icasekit.ble.connect.response.IBleResponse;
import com.iflytek.icasekit.utils.DataBuffer;

import java.util.Collections;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("ALL")
public class FOtaAbility implements IFOtaAbility, OTAManager.OTAListener {
    private static final String TAG = "FOtaAbility";

    private static final UUID service = UUID.fromString(ICaseKitConstants.UUID_OTA_SERVICE);
    private static final UUID characterNotify = UUID.fromString(ICaseKitConstants.UUID_OTA_CHARACTERISTIC_READ_FIFO);
    private static final UUID characterWrite = UUID.fromString(ICaseKitConstants.UUID_OTA_CHARACTERISTIC_WRITE_FIFO);


    /**
     * True from the moment a subscription is requested. It is set before the asynchronous result
     * arrives and reset if the request fails.
     */
    private boolean mNotifyEnable = false;
    /**
     * Set by upgrade() and cleared on finish, idle, disconnect or cancel. The write loop checks it
     * after every BLE response.
     */
    private boolean mUpgrading = false;
    private OTAManager mOTAManager;
    private BleDeviceOTA mOtaIO;
    private IFOtaNotify mOtaNotifyListener;

    /**
     * 1. 蓝牙连接状态的回调；
     * 2. 蓝牙数据接收的回调
     */
    private IBleConnectListener mBleConnectListener = new IBleConnectListener() {
        @Override
        public void onConnectStatusChanged(boolean connected) {
            // 主要处理断开连接时，正在升级的情况
            if (!connected) {
                // A disconnect drops the subscription, so the flag is cleared to let a later
                // enableNotify subscribe again instead of returning early.
                mNotifyEnable = false;
                if (mUpgrading) {
                    if (mOtaNotifyListener != null) {
                        mOtaNotifyListener.onError(ICaseKitConstants.OTA_ERR_DISCONNECT);
                    }
                }
                mUpgrading = false;
            }
        }

        @Override
        public void onBleStatusChanged(boolean enabled) {
        }
    };

    private IBleNotifyListener mNotifyListener = new IBleNotifyListener() {
        @Override
        public void onNotify(UUID service, UUID characteristic, byte[] data) {
            // mOtaIO is null until the first upgrade() call, so notifications that arrive before
            // then are discarded.
            if (mOtaIO != null) {
                mOtaIO.onReceiveData(data);
            }
        }
    };

    /**
     * key = uuid + "_" + msgId, value = IAbilityListener
     */
    private Map<String, IAbilityListener> apiListenerMap = Collections.synchronizedMap(new HashMap<>());

    public FOtaAbility() {
        // Registered for the lifetime of this instance so that a disconnect during an upgrade
        // reaches the listener as OTA_ERR_DISCONNECT.
        BleConnectManager.getInstance().registerBleConnectListener(mBleConnectListener);
    }

    private String generateApiListenerKey(int msgId, UUID uuid) {
        // For msgId 7 the key is the UUID's string form followed by "_7".
        return String.format("%s_%d", uuid, msgId);
    }

    private void send(byte[] bytes) {
        send(bytes, null);
    }

    /**
     * Adapts the BLE characteristics to the IBluzIO stream that OTAManager reads and writes.
     */
    class BleDeviceOTA implements IBluzIO {

        private DataBuffer.ReadDataBuffer mReadBuffer = new DataBuffer.ReadDataBuffer();
        /**
         * When the write buffer reports onStart, draining begins. Each later chunk is sent only
         * after the previous write's response, so at most one write is in flight.
         */
        private DataBuffer.WriteDataBuffer mWriteBuffer = new DataBuffer.WriteDataBuffer(new DataBuffer.WriteCallback() {
            @Override
            public void onStart() {
                sendWriteBuffer();
            }
        });

        /**
         * Sends the buffer's current bytes. On success, isEnd() selects the next step: next()
         * advances the buffer, otherwise another write is sent. On failure the same bytes are
         * written again with this same callback.
         */
        private void sendWriteBuffer() {
            final byte[] buffer = mWriteBuffer.getBuffer();

            FOtaAbility.this.send(buffer, new IBleGeneralResponse() {
                @Override
                public void onResponse(int errorCode, Bundle extra) {
                    // Responses can still arrive after a cancel, disconnect or finish. Returning
                    // here ends the chain instead of writing into a stopped session.
                    if (!mUpgrading) {
                        ICaseKitLog.e("not upgrade, stop sendWriteBuffer");
                        return;
                    }

                    if (errorCode == ICaseKitConstants.REQUEST_SUCCESS) {
                        if (mWriteBuffer.isEnd()) {
                            mWriteBuffer.next();
                        } else {
                            sendWriteBuffer();
                        }
                    } else {
                        // 发送失败时重发同一段数据
                        FOtaAbility.this.send(buffer, this::onResponse);
                    }
                }
            });
        }

        public void onReceiveData(byte[] data) {
            mReadBuffer.add(data.length);
            mReadBuffer.write(data);
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws Exception {
            return mReadBuffer.read(buffer, offset, length);
        }

        @Override
        public int read() throws Exception {
            final byte[] result = new byte[1];
            read(result, 0, 1);
            // The mask turns the signed byte into 0..255, so 0xFE yields 254 rather than -2.
            return result[0] & 0xFF;
        }

        @Override
        public void write(byte[] buffer) throws Exception {
            // When the buffer refuses the command, it is only logged and is not sent.
            if (!mWriteBuffer.add(buffer)) {
                Log.i(TAG, "too much command, dump:" + buffer.toString());
            }
        }

        @Override
        public int readInt() throws Exception {
            byte[] buffer = new byte[4];
            read(buffer, 0, buffer.length);
            // ByteBuffer is big-endian by default, so bytes 00 00 01 02 give 258.
            return ByteBuffer.wrap(buffer).getInt();
        }

        @Override
        public short readShort() throws Exception {
            byte[] buffer = new byte[2];
            read(buffer, 0, buffer.length);
            // Big-endian as well, so bytes 01 00 give 256.
            return ByteBuffer.wrap(buffer).getShort();
        }

        @Override
        public void flush() throws Exception {

        }
    }


    @Override
    public void disableNotify(IBleResponse response) {
        // When notify is already off, this returns without calling response.
        if (!mNotifyEnable) {
            return;
        }

        // The OTA listener is dropped at once, so no further progress or errors are reported even
        // if unsubscribing fails.
        mNotifyEnable = false;
        mOtaNotifyListener = null;

        BleConnectManager.getInstance().unnotify(service, characterNotify, new IBleGeneralResponse() {
            @Override
            public void onResponse(int errorCode, Bundle extra) {
                // On failure the flag is set back so a later call can retry, but the listener is
                // still unregistered and mOtaNotifyListener stays null.
                if (errorCode != ICaseKitConstants.REQUEST_SUCCESS) {
                    mNotifyEnable = true;
                }

                BleConnectManager.getInstance().unregisterNotifyListener(service, characterNotify);

                if (response != null) {
                    response.onResponse(errorCode);
                }
            }
        });
    }

    @Override
    public void enableNotify(IBleResponse response, IFOtaNotify ota) {
        // When notify is already on, this returns without calling response, and the new ota
        // listener is not stored.
        if (mNotifyEnable) {
            return;
        }

        // The listener is stored before the result arrives and stays set even if subscribing
        // fails.
        mNotifyEnable = true;
        mOtaNotifyListener = ota;

        BleConnectManager.getInstance().notify(service, characterNotify, new IBleGeneralResponse() {
            @Override
            public void onResponse(int errorCode, Bundle extra) {
                if (errorCode == ICaseKitConstants.REQUEST_SUCCESS) {
                    // Only after a successful subscribe are device bytes routed through
                    // mNotifyListener into mOtaIO.
                    BleConnectManager.getInstance().registerNotifyListener(service, characterNotify, mNotifyListener);
                } else {
                    mNotifyEnable = false;
                }

                if (response != null) {
                    response.onResponse(errorCode);
                }
            }
        });
    }

    private void send(byte[] bytes, IBleGeneralResponse response) {
        // Every write goes to the OTA write characteristic. A failure is logged, and the error
        // code is still passed to the caller so the write loop can resend.
        BleConnectManager.getInstance().write(service, characterWrite, bytes, new IBleGeneralResponse() {
            @Override
            public void onResponse(int errorCode, Bundle extra) {
                if (errorCode != ICaseKitConstants.REQUEST_SUCCESS) {
                    ICaseKitLog.e("send failed!");
                }

                if (response != null) {
                    response.onResponse(errorCode, extra);
                }
            }
        });
    }

    /////////////////////// OTAManager.OTAListener callback //////////

    @Override
    public void onStatus(int status) {
        ICaseKitLog.i(String.format("FOtaAbility onStatus %d", status));

        switch (status) {
            case OTAManager.STATUS_FINISH:
                // The schedule delay was set to 0 for the transfer and is restored to 10 when it
                // ends.
                BleConnectManager.getInstance().setScheduleDelay(10);
                mUpgrading = false;
                if (mOtaNotifyListener != null) {
                    mOtaNotifyListener.onFinish();
                }
                break;
            // Idle is reported to the listener as an unknown error and ends the upgrade state.
            case OTAManager.STATUS_IDLE:
                BleConnectManager.getInstance().setScheduleDelay(10);
                mUpgrading = false;
                if (mOtaNotifyListener != null) {
                    mOtaNotifyListener.onError(ICaseKitConstants.OTA_ERR_UNKNOWN);
                }
                break;
            // prepare() in upgrade() leads here, and the transfer itself starts only when the
            // manager reports ready.
            case OTAManager.STATUS_READY:
                if (mOTAManager != null) {
                    mOTAManager.upgrade();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(int cur, int all) {
        ICaseKitLog.i(String.format("FOtaAbility onProgress progress: %d, total: %d", cur, all));

        if (mOtaNotifyListener != null) {
            mOtaNotifyListener.onProgress(cur, all);
        }
    }

    @Override
    public void onAudioDataReceived(int sampleRate, int bits, byte[] data) {
        // Audio data has no role in the upgrade and is only logged.
        ICaseKitLog.i(String.format("FOtaAbility onAudioDataReceived position: %d, len: %d", sampleRate, bits));
    }

    @Override
    public void onRemoteStatusReceived(RemoteStatus status) {
        ICaseKitLog.i(String.format("FOtaAbility onRemoteStatusReceived %s", status.toString()));
    }

    @Override
    public void onError(int code, String message) {
        // mUpgrading is left unchanged here, so upgrade() keeps refusing to start until cancel()
        // runs or a finish or idle status arrives.
        ICaseKitLog.i(String.format("FOtaAbility onError errCode: %d, errMsg: %s", code, message));

        if (mOtaNotifyListener != null) {
            mOtaNotifyListener.onError(code);
        }
    }

    ///////////////////////////// Interface Method /////////////////////////
    @Override
    public void upgrade(String path) {
        File file = new File(path);
        // The file check runs before the busy check, so a missing file is reported even while an
        // upgrade is running.
        if (!file.exists()) {
            ICaseKitLog.e("ota failed, file not exist!");
            if (mOtaNotifyListener != null) {
                mOtaNotifyListener.onError(ICaseKitConstants.OTA_ERR_FILE_NOT_EXIST);
            }

            return;
        }

        if (mUpgrading) {
            ICaseKitLog.e("is upgrading!");
            return;
        }

        // A manager left over from an earlier run is cancelled and released before it is replaced.
        if (mOTAManager != null) {
            mOTAManager.cancel();
            mOTAManager.release();
        }

        // 升级期间设置延时为0
        BleConnectManager.getInstance().setScheduleDelay(0);

        // A fresh pipe gives each upgrade empty read and write buffers. The notify listener always
        // feeds the newest mOtaIO.
        mOtaIO = new BleDeviceOTA();
        mOTAManager = new OTAManager(mOtaIO);
        mOTAManager.setListener(this);
        mOTAManager.setOTAFile(path);
        // prepare() only readies the manager. The transfer begins when the resulting ready status
        // calls upgrade().
        mOTAManager.prepare();
        mUpgrading = true;
    }

    @Override
    public void cancel() {
        // 取消的时候，恢复延时为10
        BleConnectManager.getInstance().setScheduleDelay(10);

        // The manager is nulled, so a late ready status cannot restart the transfer. mOtaIO stays
        // in place until the next upgrade() replaces it.
        if (mOTAManager != null) {
            mOTAManager.cancel();
            mOTAManager.release();
            mOTAManager = null;
        }
        // Clearing the flag ends the write loop at its next response and lets upgrade() start
        // again.
        mUpgrading = false;
    }
}
