/*
 * Carries audio notifications from the audio characteristic of the BLE service to a caller's
 * IAudioNotify. enableNotify and disableNotify subscribe and unsubscribe through
 * BleConnectManager. Each notification passes through mNotifyListener into AudioParser, which
 * rebuilds frames on its own thread and reports AudioSegments. AudioHandlerDispatcher then hands
 * each segment, on a HandlerThread, to the FILE or RECORD handler registered for its type. Those
 * handlers' listeners forward results to mAudioNotifyListener. mNotifyEnable makes repeated enable
 * or disable calls do nothing, is rolled back when a request fails, and is cleared when the link
 * drops.
 */
package com.iflytek.icasekit.alibity.audio;

import android.os.Bundle;

import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.ICaseKitLog;
import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.audio.file.FileAudioHandler;
import com.iflytek.icasekit.alibity.audio.file.IFileAudioHandlerListener;
import com.iflytek.icasekit.alibity.audio.record.IRecordAudioHandlerListener;
import com.iflytek.icasekit.alibity.audio.record.RecordAudioHandler;
import com.iflytek.icasekit.alibity.model.AudioSegment;
import com.iflytek.icasekit.ble.connect.BleConnectManager;
import com.iflytek.icasekit.ble.connect.response.IBleConnectListener;
import com.iflytek.icasekit.ble.connect.response.IBleGeneralResponse;
import com.iflytek.icasekit.ble.connect.response.IBleNotifyListener;
import com.iflytek.icasekit.ble.connect.response.IBleResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 数据通道功能实现
 *
 */
public class AudioAbility implements IAudioAbility {

    /**
     * The notify call, the unnotify call and the onNotify filter all use this
     * service/characteristic pair, parsed once from the constants.
     */
    private static final UUID service = UUID.fromString(ICaseKitConstants.UUID_SERVICE);
    private static final UUID characterNotify = UUID.fromString(ICaseKitConstants.UUID_CHARACTERISTIC_AUDIO);
    // 数据通道notify订阅状态
    private boolean mNotifyEnable = false;

    private AudioParser audioDataParser;
    private AudioHandlerDispatcher audioHandlerDispatcher;
    private Map<String, IAbilityListener> apiListenerMap = Collections.synchronizedMap(new HashMap<>());
    private FileAudioHandler mFileAudioHandler;
    private RecordAudioHandler mRecordAudioHandler;
    /**
     * Set by enableNotify and cleared by disableNotify; while it is null, every handler callback
     * below is silently dropped.
     */
    private IAudioNotify mAudioNotifyListener;

    /**
     * Field initializers run before this body, so the anonymous listeners declared further down
     * are already non-null when passed here. Creating AudioParser also starts its worker thread.
     */
    public AudioAbility() {
        // 通过接口，监听连接状态
        BleConnectManager.getInstance().registerBleConnectListener(mBleConnectListener);

        audioDataParser = new AudioParser();
        audioDataParser.setAudioDataParserListener(mAudioParserListener);
        audioHandlerDispatcher = new AudioHandlerDispatcher();
        mFileAudioHandler = new FileAudioHandler();
        mFileAudioHandler.setAudioHandlerListener(mFileAudioHandlerListener);
        // Handlers are keyed by AudioSegment.Type, so the dispatcher routes FILE segments here and
        // RECORD segments to the record handler.
        audioHandlerDispatcher.registerAudioHandler(AudioSegment.Type.FILE, mFileAudioHandler);
        mRecordAudioHandler = new RecordAudioHandler();
        mRecordAudioHandler.setAudioHandlerListener(mRecordAudioHandlerListener);
        audioHandlerDispatcher.registerAudioHandler(AudioSegment.Type.RECORD, mRecordAudioHandler);
    }

    /**
     * 提供给外部清理的接口
     */
    public void clear() {
        // Only drops segments still queued on the dispatcher's worker thread; the parser buffer,
        // the notify flag and the listener are untouched.
        audioHandlerDispatcher.clearMessage();
    }

    @Override
    public void disableNotify(final IBleResponse callback) {
        // Acts only while enabled; otherwise the callback is never invoked. The flag and listener
        // are cleared before the asynchronous reply, so decoded data stops reaching the caller at
        // once.
        if (mNotifyEnable) {
            mNotifyEnable = false;
            mAudioNotifyListener = null;
            BleConnectManager.getInstance().unnotify(service, characterNotify, new IBleGeneralResponse() {
                @Override
                public void onResponse(int code, Bundle data) {
                    // A failed unsubscribe puts the flag back to true, so a later disableNotify
                    // will try again.
                    if (code != ICaseKitConstants.REQUEST_SUCCESS) {
                        // 如果关闭失败，则状态置为打开
                        mNotifyEnable = true;
                    }

                    // 移除监听
                    BleConnectManager.getInstance().unregisterNotifyListener(service, characterNotify);

                    if (callback != null) {
                        callback.onResponse(code);
                    }
                }
            });
        }
    }

    @Override
    public void enableNotify(final IBleResponse callback, IAudioNotify audioNotifyListener) {
        // The flag is set before the asynchronous reply, so a second call made while the first is
        // pending is ignored and its callback is never invoked.
        if (!mNotifyEnable) {
            mNotifyEnable = true;
            mAudioNotifyListener = audioNotifyListener;
            BleConnectManager.getInstance().notify(service, characterNotify, new IBleGeneralResponse() {
                @Override
                public void onResponse(int code, Bundle data) {
                    // The notify listener is registered only after the subscription succeeds, so
                    // no bytes reach the parser before then.
                    if (code == ICaseKitConstants.REQUEST_SUCCESS) {
                        // 注册监听
                        BleConnectManager.getInstance().registerNotifyListener(service, characterNotify, mNotifyListener);
                    } else {
                        // 如果开启失败，则状态置为关闭
                        mNotifyEnable = false;
                    }

                    if (callback != null) {
                        callback.onResponse(code);
                    }
                }
            });
        }
    }

    // 提供能力结果给上层
    private IBleNotifyListener mNotifyListener = new IBleNotifyListener() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            ICaseKitLog.d("audio ability service: " + service + ", character: " + character);
            // compareTo returning 0 means equal UUIDs; packets from any other service or
            // characteristic are ignored.
            if (service.compareTo(AudioAbility.service) == 0) {
                if (character.compareTo(characterNotify) == 0) {
                    // This only queues the bytes; frame parsing happens on the parser's own
                    // thread.
                    audioDataParser.parseAudio(value);
                }
            }
        }
    };

    // 音频解析器回调后，抛出具体类型结果
    private IAudioParserListener mAudioParserListener = new IAudioParserListener() {
        @Override
        public void onResult(AudioSegment audioSegment) {
            // Runs on the parser thread; the dispatcher reposts the segment so that the handlers
            // run on its HandlerThread instead.
            audioHandlerDispatcher.dispatchAudioHandler(audioSegment);
        }
    };

    private IBleConnectListener mBleConnectListener = new IBleConnectListener() {
        @Override
        public void onConnectStatusChanged(boolean connected) {
            // Resetting the flag on disconnect lets enableNotify subscribe again after a
            // reconnect; the caller's listener is kept.
            if (!connected) {
                // 如果断开连接，则认为数据先订阅状态也修改
                mNotifyEnable = false;
            }
        }

        @Override
        public void onBleStatusChanged(boolean enabled) {
        }
    };

    // 回调录音数据
    private IRecordAudioHandlerListener mRecordAudioHandlerListener = new IRecordAudioHandlerListener() {
        // Each forwarder checks for null because segments already queued can still be handled
        // after disableNotify cleared the listener.
        @Override
        public void onRecordDecode(byte[] data, int size) {
            ICaseKitLog.d("onRecordDecode--->length: " + size);
            if (mAudioNotifyListener != null) {
                mAudioNotifyListener.onRecordDecode(data, size);
            }
        }

        @Override
        public void onRecordDirectionalMic(byte[] data, int size) {
            ICaseKitLog.d("onRecordDirectionalMic--->length: " + size);
            if (mAudioNotifyListener != null) {
                mAudioNotifyListener.onRecordDirectionalMic(data, size);
            }
        }

        @Override
        public void onRecordNotify(byte[] data, int length, int chunkIndex, int chunkSize) {
            ICaseKitLog.d("onRecordNotify--->chunkIndex: " + chunkIndex + ", chunkSize: " + chunkSize);
            if (mAudioNotifyListener != null) {
                mAudioNotifyListener.onRecordNotify(data, length, chunkIndex, chunkSize);
            }
        }
    };

    // 回调文件数据接收和解码结果
    private IFileAudioHandlerListener mFileAudioHandlerListener = new IFileAudioHandlerListener() {
        @Override
        public void onFileDecode(byte[] data, int size) {
            if (mAudioNotifyListener != null) {
                mAudioNotifyListener.onFileDecode(data, size);
            }
        }

        @Override
        public void onFileNotify(int optNum, int totalChunk, int curChunk, boolean isLast, byte[] data, int length) {
            if (mAudioNotifyListener != null) {
                mAudioNotifyListener.onFileNotify(optNum, totalChunk, curChunk, isLast, data, length);
            }
        }
    };
}
