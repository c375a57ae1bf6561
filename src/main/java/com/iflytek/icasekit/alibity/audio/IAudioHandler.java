/*
 * Handles one kind of parsed audio segment, such as live recording or file transfer.
 */
package com.iflytek.icasekit.alibity.audio;

import com.iflytek.icasekit.alibity.model.AudioSegment;

/**
 * 某一类音频段的处理
 */
public interface IAudioHandler {
    void handleAudio(AudioSegment audioSegment);
}
