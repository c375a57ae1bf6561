/*
 * Forwards each live-recording segment's audio, length and chunk index to the listener, tagging
 * every chunk with the fixed size RECORD_CHUNK_SIZE.
 */
package com.iflytek.icasekit.alibity.audio.record;

import com.iflytek.icasekit.alibity.audio.IAudioHandler;
import com.iflytek.icasekit.alibity.model.AudioSegment;

/**
 * 实时录音段：把每块音频交给监听者
 */
public class RecordAudioHandler implements IAudioHandler {
    /**
     * 设备实时录音按 128 字节一块
     */
    public static final int RECORD_CHUNK_SIZE = 128;

    private IRecordAudioHandlerListener mListener;

    public void setAudioHandlerListener(IRecordAudioHandlerListener listener) {
        mListener = listener;
    }

    @Override
    public void handleAudio(AudioSegment audioSegment) {
        AudioSegment.BodyRecord body = (AudioSegment.BodyRecord) audioSegment.getBody();
        // The chunk size is not read from the segment, so listeners always receive 128. Segments
        // before a listener is set, or without a body, are dropped.
        if (mListener != null && body != null) {
            mListener.onRecordNotify(body.audio, body.audioLen, body.chunk, RECORD_CHUNK_SIZE);
        }
    }
}
