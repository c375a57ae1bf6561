/*
 * Receives live recording audio: raw chunks with their index, plus decoded and directional-mic
 * data.
 */
package com.iflytek.icasekit.alibity.audio.record;

public interface IRecordAudioHandlerListener {
    void onRecordDecode(byte[] data, int size);

    void onRecordDirectionalMic(byte[] data, int size);

    void onRecordNotify(byte[] data, int length, int chunkIndex, int chunkSize);
}
