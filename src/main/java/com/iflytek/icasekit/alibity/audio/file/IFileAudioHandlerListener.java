/*
 * Receives file-transfer chunks with their sync position, plus decoded file audio.
 */
package com.iflytek.icasekit.alibity.audio.file;

public interface IFileAudioHandlerListener {
    void onFileDecode(byte[] data, int size);

    void onFileNotify(int optNum, int totalChunk, int curChunk, boolean isLast, byte[] data, int length);
}
