/*
 * Processes parsed audio segments in order on one dedicated HandlerThread. dispatchAudioHandler
 * wraps each segment in a Message and posts it. handleMessage then runs on that thread, looks up
 * the handler registered for the segment's type and calls it. Segments whose type has no
 * registered handler are dropped.
 */
package com.iflytek.icasekit.alibity.audio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.iflytek.icasekit.alibity.model.AudioSegment;

import java.util.HashMap;
import java.util.Map;

/**
 * 音频段处理中心
 *
 */
class AudioHandlerDispatcher implements Handler.Callback {
    private static final String TAG = AudioHandlerDispatcher.class.getSimpleName();
    private Map<AudioSegment.Type, IAudioHandler> audioHandlerMap;
    private Handler mWorkerHandle;
    private HandlerThread mWorkerThread;

    AudioHandlerDispatcher() {
        if (mWorkerThread == null) {
            // The second argument, -1, is the thread priority passed to HandlerThread.
            mWorkerThread = new HandlerThread(TAG, -1);
            mWorkerThread.start();
        }
        mWorkerHandle = new Handler(mWorkerThread.getLooper(), this);
        audioHandlerMap = new HashMap<>();
    }

    /**
     * 提供给外部清理的接口
     */
    void clearMessage() {
        // A null token removes every pending message and callback; a segment already being handled
        // runs to completion.
        mWorkerHandle.removeCallbacksAndMessages(null);
    }

    /**
     * 调用此接口，对数据进行二次处理
     *
     * @param audioSegment 解析后的数据段
     */
    void dispatchAudioHandler(AudioSegment audioSegment) {
        // Message.obtain takes a pooled message; only obj is set, and handleMessage relies on it
        // holding an AudioSegment.
        Message msg = Message.obtain();
        msg.obj = audioSegment;
        mWorkerHandle.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        AudioSegment audioSegment = (AudioSegment) msg.obj;
        IAudioHandler audioHandler = audioHandlerMap.get(audioSegment.getmType());
        if (audioHandler != null) {
            audioHandler.handleAudio(audioSegment);
        }
        // Returning true marks the message as consumed, so the Handler does not fall back to its
        // own handleMessage.
        return true;
    }

    /**
     * 将处理类，注册到处理类Map
     *
     * @param type         处理类类型
     * @param audioHandler 处理类
     */
    void registerAudioHandler(AudioSegment.Type type, IAudioHandler audioHandler) {
        audioHandlerMap.put(type, audioHandler);
    }

    /**
     * 将处理类，从处理类Map中移除
     *
     * @param type 处理类类型
     */
    void unregisterAudioHandler(AudioSegment.Type type) {
        audioHandlerMap.remove(type);
    }
}
