/*
 * Unpacks file-transfer audio segments and forwards the request number, total and current chunk,
 * last-chunk flag and audio bytes to the listener.
 */
package com.iflytek.icasekit.alibity.audio.file;

import com.iflytek.icasekit.alibity.audio.IAudioHandler;
import com.iflytek.icasekit.alibity.model.AudioSegment;

/**
 * 文件传输段：把每块音频连同序号交给监听者
 */
public class FileAudioHandler implements IAudioHandler {

    private IFileAudioHandlerListener mListener;

    public void setAudioHandlerListener(IFileAudioHandlerListener listener) {
        mListener = listener;
    }

    @Override
    public void handleAudio(AudioSegment audioSegment) {
        // The cast throws ClassCastException if the segment carries a body of another type.
        AudioSegment.BodyFile body = (AudioSegment.BodyFile) audioSegment.getBody();
        // Segments that arrive before a listener is set, or that have no body, are dropped
        // silently.
        if (mListener != null && body != null) {
            mListener.onFileNotify(body.optNum, body.totalChunkNum, body.curChunkNum, body.isLastChunk,
                    body.audio, body.audioLen);
        }
    }
}
