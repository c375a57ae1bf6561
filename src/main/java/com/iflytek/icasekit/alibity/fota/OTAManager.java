/*
 * Runs one upgrade on a background reader thread. prepare reads the whole firmware file into
 * memory, sends PREPARE with its size and CRC32, then loops over device messages until RESULT, an
 * error or cancellation. The device sets the pace: upgrade sends the block at offset 0, and each
 * ACK's byte count becomes the offset of the next block, so only one block is in flight.
 * mCancelled is the single stop flag; once cancel, release or error sets it, no further listener
 * calls are made. setListener and setOTAFile must run before prepare.
 */
package com.iflytek.icasekit.alibity.fota;

import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.ICaseKitLog;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/**
 * 升级流程，经 IBluzIO 与设备的 OTA 通道交互，整数为大端序：
 * <pre>
 * 应用 -> 设备  PREPARE 0x01 size(4) crc32(4)      告知将要发送的固件
 * 设备 -> 应用  READY   0x81 status(1) len(2) 版本   status 0 可以开始，1 不在 OTA 模式，2 固件为空
 * 应用 -> 设备  DATA    0x02 offset(4) len(2) 数据   一次一块，收到确认再发下一块
 * 设备 -> 应用  ACK     0x82 received(4)           已收到的字节数
 * 应用 -> 设备  END     0x03                       发送完毕
 * 设备 -> 应用  RESULT  0x83 status(1)             0 校验通过，否则失败
 * 应用 -> 设备  ABORT   0x04                       取消
 * </pre>
 * prepare 之后设备就绪回调 onStatus(3)，upgrade 逐块发送并回调 onProgress，onStatus(5) 完成，
 * onStatus(0) 失败；出错时先 onError 报错误码，再 onStatus(0)。
 */
public class OTAManager {

    public interface OTAListener {
        void onStatus(int status);

        void onProgress(int cur, int all);

        void onAudioDataReceived(int sampleRate, int bits, byte[] data);

        void onRemoteStatusReceived(RemoteStatus status);

        void onError(int code, String message);
    }

    static final int CMD_PREPARE = 0x01;
    static final int CMD_DATA = 0x02;
    static final int CMD_END = 0x03;
    static final int CMD_ABORT = 0x04;
    static final int CMD_READY = 0x81;
    static final int CMD_ACK = 0x82;
    static final int CMD_RESULT = 0x83;

    /**
     * 每块固件的字节数
     */
    static final int BLOCK_SIZE = 200;

    static final int STATUS_IDLE = 0;
    static final int STATUS_READY = 3;
    static final int STATUS_FINISH = 5;

    private final IBluzIO mIO;
    private OTAListener mListener;
    private String mPath;
    /**
     * Filled on the reader thread in run and read by upgrade and onAck, so upgrade must wait for
     * onStatus(STATUS_READY).
     */
    private byte[] mFirmware;
    private Thread mReader;
    /**
     * volatile because cancel and release may run on a different thread from the reader loop that
     * checks the flag.
     */
    private volatile boolean mCancelled;

    public OTAManager(IBluzIO io) {
        mIO = io;
    }

    public void setListener(OTAListener listener) {
        mListener = listener;
    }

    public void setOTAFile(String path) {
        mPath = path;
    }

    /**
     * 读取固件并告知设备，设备的应答在读线程里处理
     */
    public void prepare() {
        mReader = new Thread(this::run, "OTAManager");
        // A daemon thread, so a reader blocked in mIO.read does not keep the JVM alive.
        mReader.setDaemon(true);
        mReader.start();
    }

    /**
     * 发送第一块，其余的随设备的确认发送
     */
    public void upgrade() {
        // Offset 0 starts the chain; every later block is sent from onAck on the reader thread.
        sendBlock(0);
    }

    /**
     * 停止发送并告知设备，之后不再回调
     */
    public void cancel() {
        // Only the first cancel sends ABORT. Because mCancelled is already set, a failed ABORT
        // write reaches error and reports nothing.
        if (!mCancelled) {
            mCancelled = true;
            write(new byte[]{(byte) CMD_ABORT});
        }
    }

    public void release() {
        // Unlike cancel, this sends nothing to the device. If the interrupt makes mIO.read throw,
        // run only logs the exception.
        mCancelled = true;
        if (mReader != null) {
            mReader.interrupt();
        }
    }

    private void run() {
        try (RandomAccessFile file = new RandomAccessFile(mPath, "r")) {
            // The whole firmware is held in memory for the CRC and for slicing into blocks.
            mFirmware = new byte[(int) file.length()];
            file.readFully(mFirmware);
        } catch (IOException | RuntimeException e) {
            // A missing or unreadable file ends the upgrade with OTA_ERR_FILE_READ before anything
            // is sent.
            error(ICaseKitConstants.OTA_ERR_FILE_READ, "ota file read failed: " + e.getMessage());
            return;
        }
        CRC32 crc = new CRC32();
        crc.update(mFirmware);
        // Nine bytes: the command byte, a 4-byte size and a 4-byte CRC. ByteBuffer is big-endian
        // by default, matching the protocol. The unsigned 32-bit CRC is cast to int, which keeps
        // its bits.
        write(ByteBuffer.allocate(9).put((byte) CMD_PREPARE).putInt(mFirmware.length).putInt((int) crc.getValue()).array());
        try {
            // Each pass reads one command byte and then that command's fields; cancellation
            // between messages also ends the loop.
            while (!mCancelled) {
                int cmd = mIO.read();
                switch (cmd) {
                    case CMD_READY:
                        onReady();
                        break;
                    case CMD_ACK:
                        onAck(mIO.readInt());
                        break;
                    case CMD_RESULT:
                        int result = mIO.read();
                        if (!mCancelled) {
                            // Result 0 maps to STATUS_FINISH (5) and anything else to STATUS_IDLE
                            // (0); in either case the reader thread then ends.
                            mListener.onStatus(result == 0 ? STATUS_FINISH : STATUS_IDLE);
                        }
                        return;
                    default:
                        // After an unexpected byte the position in the stream is lost, so the
                        // upgrade fails instead of reading on.
                        error(ICaseKitConstants.OTA_ERR_READ_OTA_HEADER, "unknown ota message " + cmd);
                        return;
                }
            }
        } catch (Exception e) {
            // release 中断了等待
            ICaseKitLog.w("ota reader stopped: " + e);
        }
    }

    private void onReady() throws Exception {
        int status = mIO.read();
        // The version is read in full before the cancel check, so a READY message is always
        // consumed whole.
        byte[] version = new byte[mIO.readShort()];
        mIO.read(version, 0, version.length);
        if (mCancelled) {
            return;
        }
        mListener.onRemoteStatusReceived(new RemoteStatus(status, new String(version)));
        // Status 0 reports STATUS_READY and 2 fails as an invalid package; 1 or any unknown status
        // fails as not being in OTA mode.
        if (status == 0) {
            mListener.onStatus(STATUS_READY);
        } else if (status == 2) {
            error(ICaseKitConstants.OTA_ERR_PACKAGE_INVALID, ICaseKitConstants.OTA_MESSAGE_PACKAGE_INVALID);
        } else {
            error(ICaseKitConstants.OTA_ERR_MODE_FAIL, "device not in ota mode, status " + status);
        }
    }

    private void onAck(int received) {
        if (mCancelled) {
            return;
        }
        mListener.onProgress(received, mFirmware.length);
        // Example: a 450-byte firmware is sent as blocks at offsets 0, 200 and 400, the last
        // holding 50 bytes. ACK 450 then sends END instead of another block.
        if (received >= mFirmware.length) {
            write(new byte[]{(byte) CMD_END});
        } else {
            sendBlock(received);
        }
    }

    private void sendBlock(int offset) {
        if (mCancelled) {
            return;
        }
        // The last block is shortened to what remains. With BLOCK_SIZE 200, each DATA message is
        // at most 207 bytes, including the 7-byte header.
        int length = Math.min(BLOCK_SIZE, mFirmware.length - offset);
        ByteBuffer block = ByteBuffer.allocate(7 + length).put((byte) CMD_DATA).putInt(offset).putShort((short) length);
        block.put(mFirmware, offset, length);
        write(block.array());
    }

    private void write(byte[] message) {
        try {
            mIO.write(message);
        } catch (Exception e) {
            // A failed PREPARE, DATA or END write ends the upgrade with OTA_ERR_DISCONNECT; a
            // failed ABORT is silent because cancel has already set mCancelled.
            error(ICaseKitConstants.OTA_ERR_DISCONNECT, "ota write failed: " + e.getMessage());
        }
    }

    /**
     * 失败结束本次升级：先报错误码，再回调 onStatus(0)，FOtaAbility 据此结束升级，下次升级才能开始
     */
    private void error(int code, String message) {
        // The flag check makes error fire at most once per run, so a later failure cannot report a
        // second error or status.
        if (!mCancelled) {
            mCancelled = true;
            mListener.onError(code, message);
            mListener.onStatus(STATUS_IDLE);
        }
    }
}
