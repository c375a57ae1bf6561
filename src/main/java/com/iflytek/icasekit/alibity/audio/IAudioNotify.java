package com.iflytek.icasekit.alibity.audio;

/**
 * 音频数据回调
 */
public interface IAudioNotify {
    /**
     * 实时录音数据
     *
     * @param data       音频
     * @param length     音频字节数
     * @param chunkIndex 块序号，从 1 开始
     * @param chunkSize  块大小
     */
    void onRecordNotify(byte[] data, int length, int chunkIndex, int chunkSize);

    void onRecordDecode(byte[] data, int size);

    void onRecordDirectionalMic(byte[] data, int size);

    void onFileDecode(byte[] data, int size);

    /**
     * 文件同步数据
     *
     * @param optNum     请求序号
     * @param totalChunk 总块数
     * @param curChunk   当前块序号
     * @param isLast     是否最后一块
     * @param data       音频
     * @param length     音频字节数
     */
    void onFileNotify(int optNum, int totalChunk, int curChunk, boolean isLast, byte[] data, int length);
}
