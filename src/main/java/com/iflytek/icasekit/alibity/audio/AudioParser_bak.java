/*
 * Reassembles framed packets from byte chunks that may arrive split or joined, and turns each
 * complete frame into an AudioSegment for the listener. parseAudio copies the caller's bytes and
 * posts them to a private HandlerThread. On that thread, handleMessage appends them to a fixed
 * buffer, and handleAudio cuts complete frames off its front one at a time. A frame is a 14-byte
 * header (4-byte flag, payload length at offset 10) plus a payload whose last byte is a checksum
 * over everything before it. parseSegmentV2 decodes that payload as a record or a file body, and
 * the listener must be set before data is sent.
 */
package com.iflytek.icasekit.alibity.audio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.iflytek.icasekit.ICaseKitLog;
import com.iflytek.icasekit.alibity.model.AudioSegment;
import com.iflytek.icasekit.utils.ByteUtil;

class AudioParser_bak implements Handler.Callback {
    private static final String TAG = AudioParser_bak.class.getSimpleName();


    /**
     * Buffer capacity; the payload limit in handleAudio is derived from it so that any accepted
     * frame fits.
     */
    private static final int BUFFER_SIZE = 2560;
    /**
     * Called on the worker thread once per decoded segment; a null value would throw when the
     * first frame is parsed.
     */
    private IAudioParserListener mListener;

    private HandlerThread mWorkerThread;
    private Handler mWorkerHandle;

    /**
     * Unconsumed bytes always start at index 0; mBufferLen counts how many of them are valid.
     */
    private byte[] mBuffer;
    private int mBufferLen;

    /**
     * Counts non-null chunks received, used only in log output.
     */
    private int mAudioNum = 0;
    private int mSegmentNum = 0;


    AudioParser_bak() {
        if (mWorkerThread == null) {
            mWorkerThread = new HandlerThread(TAG);
            mWorkerThread.start();
        }
        // Bound to the worker looper with this class as callback, so every chunk is handled
        // serially on one thread.
        mWorkerHandle = new Handler(mWorkerThread.getLooper(), this);
        mBuffer = new byte[BUFFER_SIZE];
    }


    /**
     * The checksum is the frame's last byte, read as unsigned 0..255 and compared with
     * ByteUtil.CRC over the preceding bytes; for len 100 that is CRC over bytes 0..98 against byte
     * 99.
     */
    private boolean checkCrc(byte[] buffer, int len) {
        int crc = ByteUtil.CRC(buffer, len - 1);
        int checkSum = ByteUtil.ubyteToInt(buffer[len - 1]);
        ICaseKitLog.d("check crc: " + crc + ", checkSum: " + checkSum);
        return (crc == checkSum);
    }

    /**
     * Compares the string form of the first four bytes against a fixed flag value.
     */
    private boolean checkFlag(byte[] buffer) {
        byte[] bytes = new byte[4];
        System.arraycopy(buffer, 0, bytes, 0, 4);
        String flag = ByteUtil.byteToString(bytes);
        ICaseKitLog.d("flag: " + flag);
        return flag.equals("0055FFAA");
    }

    private boolean checkHeader(byte[] buffer, int len) {
// header
//        flag 4字节
//        Control 2字节
//        Source 2字节
//        Dest 2字节
//        PayloadLen 4字节

        if (len >= 14) {
            if (!checkFlag(buffer)) {
                ICaseKitLog.e("checkHeader failed, flags not support");
                return false;
            }
        } else {
            ICaseKitLog.e(String.format("checkHeader failed, buffer %d less than header size 14", len));
            return false;
        }

        return true;
    }

    /**
     * Each call ends in one of three ways: it waits for more bytes, discards data, or consumes
     * exactly one frame and recurses on what remains.
     */
    private void handleAudio(byte[] buffer, int len) {
        // Too few bytes for a header; the buffer is kept so the next chunk can complete it.
        if (len < 14) {
            ICaseKitLog.e(String.format("checkHeader failed, buffer %d less than header size 14", len));
            return;
        }

//        check flag
        if (!checkFlag(buffer)) {
            // A missing flag returns without changing mBufferLen, so the buffered bytes stay in
            // place.
            ICaseKitLog.e("checkHeader failed, flags not support");
            return;
        }


//        get payload len
        byte[] bPayload = new byte[4];
        System.arraycopy(buffer, 10, bPayload, 0, 4);

        // Payload length comes from header bytes 10..13, in whatever byte order
        // ByteUtil.bytesToInt uses.
        int payloadSize = ByteUtil.bytesToInt(bPayload, 0);
        // The valid range is 2..2546. The lower bound guarantees the two type bytes at offsets
        // 14..15, and the upper bound keeps the frame within BUFFER_SIZE. An out-of-range length
        // means the header cannot be trusted, so everything buffered is dropped.
        if (payloadSize < 2 || payloadSize > BUFFER_SIZE - 14) {
            ICaseKitLog.e(String.format("checkBody failed, invalid payload size %d", payloadSize));
//                drop the buffered data
            mBufferLen = 0;
            return;
        }
        // For example, a payload of 86 gives a 100-byte frame.
        int packageSize = 14 + payloadSize;

        // Partial frame: the bytes stay buffered and the next chunk is appended after them.
        if (packageSize > len) {
            ICaseKitLog.e(String.format("checkBody failed, buffer %d less than payload size %d", len, payloadSize));
            return;
        } else if (packageSize == len) {
//            one segment

//            crc 校验
            if (!checkCrc(buffer, packageSize)) {
                ICaseKitLog.e("parseBody failed, crc failed");
//                drop the failed package
                mBufferLen -= packageSize;
                System.arraycopy(buffer, packageSize, mBuffer, 0, mBufferLen);
                return;
            }


            parseSegment(buffer, packageSize);
            // Parsing happens before the length is reduced, and the buffer ends empty.
            mBufferLen -= packageSize;
        } else {
//            >1 segment
            ICaseKitLog.w(TAG + " handleAudio sticky");
//            parse first segment, then call again
//            crc 校验
            if (!checkCrc(buffer, packageSize)) {
                ICaseKitLog.e("parseBody failed, crc failed");
//                drop the failed package
                mBufferLen -= packageSize;
                System.arraycopy(buffer, packageSize, mBuffer, 0, mBufferLen);
                return;
            }

            parseSegment(buffer, packageSize);

            mBufferLen -= packageSize;
            // System.arraycopy copies correctly even when source and destination are the same
            // array. With 150 bytes buffered and a 100-byte frame, bytes 100..149 move to 0..49.
            System.arraycopy(buffer, packageSize, mBuffer, 0, mBufferLen);
            // The recursion either parses the next frame or stops and waits; its depth is bounded
            // by the number of frames buffered, each at least 16 bytes.
            handleAudio(mBuffer, mBufferLen);
        }
    }

    //    解析 body
    private void parseSegment(byte[] buffer, int len) {
        // The log below shows mBufferLen before handleAudio subtracts this frame's size.
        parseSegmentV2(buffer, len);

        ICaseKitLog.d("parseSegment--->remained buffer len: " + mBufferLen + ", len: " + len);
    }

//    解析 body - 旧文件传输
    private void parseSegmentV1(byte[] buffer, int len) {
//        BodyRecord | BodyFile
//          Type            1字节
        byte[] body = new byte[2];
        System.arraycopy(buffer, 14, body, 0, 2);

        AudioSegment segment = new AudioSegment();

        int type = ByteUtil.ubyteToInt(body[1]);
        if (type == 1) {
            segment.setmType(AudioSegment.Type.RECORD);

//            record
//            audio byte
            AudioSegment.BodyRecord bodyRecord = new AudioSegment.BodyRecord();
            bodyRecord.audioLen = len - 14 - 1 - 6;
            if (bodyRecord.audioLen < 0) {
                ICaseKitLog.e("parseSegment failed, record package too short: " + len);
                return;
            }
//            chunk 4n
            byte[] bChunkNum = new byte[4];
            System.arraycopy(buffer, 16, bChunkNum, 0, 4);
            int chunk = ByteUtil.bytesToInt(bChunkNum, 0);
            bodyRecord.chunk = chunk;

            byte[] audio = new byte[bodyRecord.audioLen];
            System.arraycopy(buffer, 20, audio, 0, bodyRecord.audioLen);
            bodyRecord.audio = audio;

            segment.setBody(bodyRecord);
        } else {
// AudioFilePackage
            segment.setmType(AudioSegment.Type.FILE);

            AudioSegment.BodyFile bodyFile = new AudioSegment.BodyFile();

            bodyFile.audioLen = len - 14 - 1 - 15;
            if (bodyFile.audioLen < 0) {
                ICaseKitLog.e("parseSegment failed, file package too short: " + len);
                return;
            }

//            optNum: 4字节
            byte[] bOptNum = new byte[4];
            System.arraycopy(buffer, 16, bOptNum, 0, 4);
            int optNum = ByteUtil.bytesToInt(bOptNum, 0);
            bodyFile.optNum = optNum;

//            总包数: 4字节

            byte[] bTotalNum = new byte[4];
            System.arraycopy(buffer, 20, bTotalNum, 0, 4);
            int totalNum = ByteUtil.bytesToInt(bTotalNum, 0);
            bodyFile.totalChunkNum = totalNum;

//            当前发送第N包: 4字节
            byte[] bCurNum = new byte[4];
            System.arraycopy(buffer, 24, bCurNum, 0, 4);
            int curNum = ByteUtil.bytesToInt(bCurNum, 0);
            bodyFile.curChunkNum = curNum;

//            是否最后一包: 1字节
            byte[] bIsLast = new byte[4];
            System.arraycopy(buffer, 28, bIsLast, 0, 1);
            int isLast = ByteUtil.bytesToInt(bIsLast, 0);
            bodyFile.isLastChunk = (isLast == 1);

            byte[] audio = new byte[bodyFile.audioLen];
            System.arraycopy(buffer, 29, audio, 0, bodyFile.audioLen);
            bodyFile.audio = audio;

            segment.setBody(bodyFile);
        }

        mSegmentNum++;
        ICaseKitLog.d("parseSegement num: " + mSegmentNum);

        mListener.onResult(segment);
    }

    //    解析 body - 新文件传输
    private void parseSegmentV2(byte[] buffer, int len) {
//        BodyRecord | BodyFile
//          Type            1字节
        byte[] body = new byte[2];
        System.arraycopy(buffer, 14, body, 0, 2);

        AudioSegment segment = new AudioSegment();

        // Only byte 15 selects the type: value 1 is a record, and any other value is treated as a
        // file.
        int type = ByteUtil.ubyteToInt(body[1]);
        if (type == 1) {
            segment.setmType(AudioSegment.Type.RECORD);

//            record
//            audio byte
            AudioSegment.BodyRecord bodyRecord = new AudioSegment.BodyRecord();
            // 22 bytes of overhead: 14 header, 1 checksum, 2 type, 4 chunk and 1 mic switch. A
            // 100-byte frame yields 78 audio bytes at offsets 21..98.
            bodyRecord.audioLen = len - 14 - 1 - 7;
            // A too-short frame is not reported to the listener, but handleAudio still removes it
            // from the buffer.
            if (bodyRecord.audioLen < 0) {
                ICaseKitLog.e("parseSegment failed, record package too short: " + len);
                return;
            }
//            chunk 4n
            byte[] bChunkNum = new byte[4];
            System.arraycopy(buffer, 16, bChunkNum, 0, 4);
            int chunk = ByteUtil.bytesToInt(bChunkNum, 0);
            bodyRecord.chunk = chunk;

            int micLen = 1;
            byte[] bMicSwitch = new byte[4];
            // The single mic-switch byte at offset 20 goes into the first slot of a four-byte
            // array, so the decoded int depends on ByteUtil's byte order.
            System.arraycopy(buffer, 20, bMicSwitch, 0, 1);
            int micSwitch = ByteUtil.bytesToInt(bMicSwitch, 0);
            bodyRecord.micSwitch = micSwitch;

            byte[] audio = new byte[bodyRecord.audioLen];
            // Audio starts right after the mic-switch byte, at offset 21.
            System.arraycopy(buffer, 20 + micLen, audio, 0, bodyRecord.audioLen);
            bodyRecord.audio = audio;

            segment.setBody(bodyRecord);
            ICaseKitLog.d("recording--->" + "micSwitch: " + micSwitch + ", 0x" + ByteUtil.byteToString(bMicSwitch));
        } else {
// AudioFilePackage
            segment.setmType(AudioSegment.Type.FILE);

            AudioSegment.BodyFile bodyFile = new AudioSegment.BodyFile();

            // 31 bytes of overhead: 14 header, 1 checksum, 2 type, 12 for the three counters, 1
            // last flag and 1 mic switch. A 100-byte frame yields 69 audio bytes at offsets
            // 30..98.
            bodyFile.audioLen = len - 14 - 1 - 16;
            if (bodyFile.audioLen < 0) {
                ICaseKitLog.e("parseSegment failed, file package too short: " + len);
                return;
            }

//            optNum: 4字节
            byte[] bOptNum = new byte[4];
            System.arraycopy(buffer, 16, bOptNum, 0, 4);
            int optNum = ByteUtil.bytesToInt(bOptNum, 0);
            bodyFile.optNum = optNum;

//            总包数: 4字节

            byte[] bTotalNum = new byte[4];
            System.arraycopy(buffer, 20, bTotalNum, 0, 4);
            int totalNum = ByteUtil.bytesToInt(bTotalNum, 0);
            bodyFile.totalChunkNum = totalNum;

//            当前发送第N包: 4字节
            byte[] bCurNum = new byte[4];
            System.arraycopy(buffer, 24, bCurNum, 0, 4);
            int curNum = ByteUtil.bytesToInt(bCurNum, 0);
            bodyFile.curChunkNum = curNum;

//            是否最后一包: 1字节
            byte[] bIsLast = new byte[4];
            // The last-chunk byte at offset 28 is decoded the same way as the mic switch; only a
            // decoded value of 1 counts as true.
            System.arraycopy(buffer, 28, bIsLast, 0, 1);
            int isLast = ByteUtil.bytesToInt(bIsLast, 0);
            bodyFile.isLastChunk = (isLast == 1);

            int micLen = 1;
            byte[] bMicSwitch = new byte[4];
            System.arraycopy(buffer, 29, bMicSwitch, 0, 1);
            int micSwitch = ByteUtil.bytesToInt(bMicSwitch, 0);
            bodyFile.micSwitch = micSwitch;

            byte[] audio = new byte[bodyFile.audioLen];
            // Audio starts at offset 30, after the mic-switch byte at 29.
            System.arraycopy(buffer, 29 + micLen, audio, 0, bodyFile.audioLen);
            bodyFile.audio = audio;

            segment.setBody(bodyFile);
            ICaseKitLog.d("syncFile--->" + "micSwitch: " + micSwitch);
        }

        // Called synchronously on the worker thread; handleAudio resumes its buffer bookkeeping
        // only after the listener returns.
        mListener.onResult(segment);
    }


    void clear(){
        // Drops queued chunks that have not yet been handled. mBufferLen is not reset and the
        // thread keeps running, so a partial frame stays buffered.
        mWorkerHandle.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        byte[] data = (byte[]) msg.obj;

        if (data != null) {
            mAudioNum++;
            ICaseKitLog.d("parseAudio data len: " + data.length + "," +
                    "audio num: " + mAudioNum);

            // If appending would reach capacity, buffered bytes are discarded first. For example,
            // 2500 buffered plus a 60-byte chunk gives 2560, so the new chunk starts at index 0.
            if (mBufferLen + data.length >= BUFFER_SIZE) {
//                reset buffer
                mBufferLen = 0;
            }

            System.arraycopy(data, 0, mBuffer, mBufferLen, data.length);
            mBufferLen += data.length;

            handleAudio(mBuffer, mBufferLen);
        }
        // Returning true marks the message as handled.
        return true;
    }

    void parseAudio(byte[] bytes) {
        int len = bytes.length;
        byte[] buffer = new byte[len];
        // Copying lets the caller reuse its array as soon as this method returns, since parsing
        // happens later on the worker thread.
        System.arraycopy(bytes, 0, buffer, 0, len);

        Message message = Message.obtain();
        message.obj = buffer;
        mWorkerHandle.sendMessage(message);
    }


    void setAudioDataParserListener(IAudioParserListener listener) {
        // A plain field assignment that is read later from the worker thread.
        mListener = listener;
    }
}
