/*
 * Rebuilds framed audio from a stream of BLE packets on a worker thread started by the
 * constructor. parseAudio appends each packet to a ReadDataBuffer. run() then repeatedly reads a
 * 4-byte marker, a 10-byte header, dataLen-1 body bytes and one checksum byte. It checks the CRC
 * over marker, header and body, and passes the body to parseSegmentV2, which reports an
 * AudioSegment to the listener on this thread. Because the thread starts at construction, the
 * listener should be set before the first valid frame arrives.
 */
package com.iflytek.icasekit.alibity.audio;

import com.iflytek.icasekit.ICaseKitLog;
import com.iflytek.icasekit.alibity.model.AudioSegment;
import com.iflytek.icasekit.utils.ByteUtil;
import com.iflytek.icasekit.utils.DataBuffer;

/**
 * 音频数据解析
 *
 */
class AudioParser implements Runnable {
    private static final String TAG = AudioParser.class.getSimpleName();
    // 数据缓存
    private DataBuffer.ReadDataBuffer mReadBuffer;
    // 解析回调
    private IAudioParserListener mListener;
    /**
     * Volatile so that a stop() call from another thread is seen by the loop in run().
     */
    private volatile boolean mRunning;
    // 工作线程
    private Thread mWokerThread;

    AudioParser() {
        mRunning = false;
        start();
    }

    // 音频数据解析
    private void parseSegmentV1(byte[] body, int dataLen) {
        // Reads from a buffer that still starts with the 14 marker and header bytes, so the type
        // sits at offsets 14-15 and the fields follow from 16. A RECORD body holds a 4-byte chunk
        // followed by audio from offset 20.
        byte[] type = new byte[2];
        System.arraycopy(body, 14, type, 0, 2);
        AudioSegment<Object> segment = new AudioSegment<>();
        // 判断类型
        if (ByteUtil.ubyteToInt(type[1]) == 1) {
            segment.setmType(AudioSegment.Type.RECORD);
            AudioSegment.BodyRecord data = new AudioSegment.BodyRecord();
            data.audioLen = dataLen - 14 - 1 - 6;

            byte[] chunk = new byte[4];
            System.arraycopy(body, 16, chunk, 0, 4);
            data.chunk = ByteUtil.bytesToInt(chunk, 0);
            byte[] audio = new byte[data.audioLen];
            System.arraycopy(body, 20, audio, 0, data.audioLen);
            data.audio = audio;
            segment.setBody(data);
        } else {
            segment.setmType(AudioSegment.Type.FILE);
            AudioSegment.BodyFile data = new AudioSegment.BodyFile();
            data.audioLen = dataLen - 14 - 1 - 15;

            byte[] optNum = new byte[4];
            System.arraycopy(body, 16, optNum, 0, 4);
            data.optNum = ByteUtil.bytesToInt(optNum, 0);

            byte[] totalChunkNum = new byte[4];
            System.arraycopy(body, 20, totalChunkNum, 0, 4);
            data.totalChunkNum = ByteUtil.bytesToInt(totalChunkNum, 0);

            byte[] curChunkNum = new byte[4];
            System.arraycopy(body, 24, curChunkNum, 0, 4);
            data.curChunkNum = ByteUtil.bytesToInt(curChunkNum, 0);

            byte[] isLastChunk = new byte[4];
            System.arraycopy(body, 28, isLastChunk, 0, 1);
            data.isLastChunk = ByteUtil.bytesToInt(isLastChunk, 0) == 1;

            byte[] audio = new byte[data.audioLen];
            System.arraycopy(body, 29, audio, 0, data.audioLen);
            data.audio = audio;
            segment.setBody(data);
        }
        mListener.onResult(segment);
    }

    /**
     * Reads only the body, without marker and header. Byte 1 of the 2-byte type selects RECORD
     * when it equals 1, and FILE otherwise.
     */
    private void parseSegmentV2(byte[] body, int dataLen) {
        byte[] type = new byte[2];
        System.arraycopy(body, 0, type, 0, 2);
        AudioSegment<Object> segment = new AudioSegment<>();
        // 判断类型
        if (ByteUtil.ubyteToInt(type[1]) == 1) {
            segment.setmType(AudioSegment.Type.RECORD);
            AudioSegment.BodyRecord data = new AudioSegment.BodyRecord();
            // A RECORD body is type (2), chunk (4), micSwitch (1), then audio, hence dataLen-7.
            // For example, 327 body bytes give 320 audio bytes starting at offset 7.
            data.audioLen = dataLen - 7;

            byte[] chunk = new byte[4];
            System.arraycopy(body, 2, chunk, 0, 4);
            data.chunk = ByteUtil.bytesToInt(chunk, 0);

            byte[] micSwitch = new byte[4];
            System.arraycopy(body, 2 + 4, micSwitch, 0, 1);
            data.micSwitch = ByteUtil.bytesToInt(micSwitch, 0);

            byte[] audio = new byte[data.audioLen];
            System.arraycopy(body, 2 + 4 + 1, audio, 0, data.audioLen);
            data.audio = audio;
            segment.setBody(data);
            ICaseKitLog.d("recording--->micSwitch: " + data.micSwitch + ", 0x" + ByteUtil.byteToString(micSwitch));
        } else {
            segment.setmType(AudioSegment.Type.FILE);
            AudioSegment.BodyFile data = new AudioSegment.BodyFile();
            // A FILE body is type (2), optNum (4), total (4), current (4), isLast (1), micSwitch
            // (1), then audio, i.e. 16 bytes before the audio. For example, 216 body bytes give
            // 200 audio bytes starting at offset 16.
            data.audioLen = dataLen - 16;

            byte[] optNum = new byte[4];
            System.arraycopy(body, 2, optNum, 0, 4);
            data.optNum = ByteUtil.bytesToInt(optNum, 0);

            byte[] totalChunkNum = new byte[4];
            System.arraycopy(body, 2 + 4, totalChunkNum, 0, 4);
            data.totalChunkNum = ByteUtil.bytesToInt(totalChunkNum, 0);

            byte[] curChunkNum = new byte[4];
            System.arraycopy(body, 2 + 8, curChunkNum, 0, 4);
            data.curChunkNum = ByteUtil.bytesToInt(curChunkNum, 0);

            byte[] isLastChunk = new byte[4];
            System.arraycopy(body, 2 + 12, isLastChunk, 0, 1);
            // The flag byte is placed in the first slot of a 4-byte array before conversion;
            // isLastChunk is true only when the converted value equals 1.
            data.isLastChunk = ByteUtil.bytesToInt(isLastChunk, 0) == 1;

            byte[] micSwitch = new byte[4];
            System.arraycopy(body, 2 + 12 + 1, micSwitch, 0, 1);
            data.micSwitch = ByteUtil.bytesToInt(micSwitch, 0);

            byte[] audio = new byte[data.audioLen];
            System.arraycopy(body, 2 + 12 + 1 + 1, audio, 0, data.audioLen);
            data.audio = audio;
            segment.setBody(data);
            ICaseKitLog.d("syncFile--->micSwitch: " + data.micSwitch);
        }
        // Runs on the parser thread; any exception thrown by the listener is caught in run(), and
        // that frame is lost.
        mListener.onResult(segment);
    }

    /**
     * 接收BLE收到的音频数据，并缓存之
     *
     * @param data BLE收到的音频数据
     */
    void parseAudio(byte[] data) {
        // Packets arriving while no buffer exists are dropped.
        if (mReadBuffer != null) {
            ICaseKitLog.d("AudioParser parseAudio");
            mReadBuffer.add(data.length);
            mReadBuffer.write(data);
        }
    }

    @Override
    public void run() {
        while (mRunning) {
            try {
                // 4字节的消息头
                byte[] flag = new byte[4];
                // When the marker does not match, these four bytes are discarded and the next
                // iteration reads the following four.
                mReadBuffer.read(flag, 0, 4);
                int flagInt = ByteUtil.bytesToInt(flag, 0);
                ICaseKitLog.d("AudioParser flagStr: "
                        + ByteUtil.byteToString(ByteUtil.fromInt(flagInt)) + ",flag: " + flagInt + " 0xAAFF5500: " + 0xAAFF5500);
                // 如果是消息头，则继续处理
                if (flagInt == 0xAAFF5500) {
                    ICaseKitLog.d("AudioParser parse enter");
                    // 10字节体头
                    byte[] headByte = new byte[10];
                    mReadBuffer.read(headByte, 0, 10);
                    // Header layout: handle in bytes 0-3, version in byte 4, opcode in byte 5,
                    // length in bytes 6-9.
                    int handle = ByteUtil.bytesToInt(headByte, 0);
                    int proto_version = ByteUtil.ubyteToInt(headByte[4]);
                    int operation = ByteUtil.ubyteToInt(headByte[5]);
                    int dataLen = ByteUtil.bytesToInt(headByte, 6);
                    ICaseKitLog.d(String.format("AudioParser parse header flag: %d, handle: %d, version: %d, opCode: %d, length: %d",
                            flagInt, handle, proto_version, operation, dataLen));

                    // 如果长度小于1，长度是否合规判断一下
                    if (dataLen < 1) {
                        ICaseKitLog.e("AudioParser read length invalid! length: " + dataLen);
                        continue;
                    }
                    byte[] data = new byte[dataLen - 1];
                    // 读数据体
                    int dataLength = mReadBuffer.read(data, 0, data.length);
                    // 数据体长度
                    int bodyLength = 10 + 4 + dataLength;
                    byte[] body = new byte[bodyLength];
                    // 重新组装数据体
                    System.arraycopy(flag, 0, body, 0, 4);
                    System.arraycopy(headByte, 0, body, 4, 10);
                    System.arraycopy(data, 0, body, 14, data.length);
                    // 计算CRC
                    int dataCRC = ByteUtil.CRC(body, body.length);
                    int checkSum = mReadBuffer.read();
                    // 校验CRC
                    if (dataCRC != checkSum) {
                        ICaseKitLog.e("AudioParser crc check failed! dataCRC: " + dataCRC + ", checkSum: " + checkSum);
                        continue;
                    }
                    // 段解析
                    parseSegmentV2(data, dataLength);
                    ICaseKitLog.d("AudioParser parse exit");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ICaseKitLog.e("AudioParser exception: " + e.getMessage());
            }
        }
    }

    /**
     * 设置接口，方便外部监听解析结果
     *
     * @param listener 监听接口
     */
    void setAudioDataParserListener(IAudioParserListener listener) {
        mListener = listener;
    }

    /**
     * 线程开始执行
     */
    void start() {
        if (mWokerThread != null) {
            ICaseKitLog.e("start() thread state: " + mWokerThread.getState());
        }
        // 重复开启时
        if (mWokerThread != null && mWokerThread.getState() == Thread.State.RUNNABLE) {
            mRunning = true;
        } else {
            mRunning = true;
            mReadBuffer = new DataBuffer.ReadDataBuffer();
            mWokerThread = new Thread(this);
            mWokerThread.start();
        }
    }

    /**
     * 线程停止执行
     */
    void stop() {
        // Only clears the flag; run() checks it between frames, so a frame already being read
        // still completes.
        mRunning = false;
    }
}
