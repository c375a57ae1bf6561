package com.iflytek.icasekit.alibity.fota;

/**
 * 升级流程：prepare 后 onStatus(3)，upgrade 发送文件并 onProgress，onStatus(5) 完成，onStatus(0) 或 onError 失败。
 */
public class OTAManager {

    public interface OTAListener {
        void onStatus(int status);

        void onProgress(int cur, int all);

        void onAudioDataReceived(int sampleRate, int bits, byte[] data);

        void onRemoteStatusReceived(RemoteStatus status);

        void onError(int code, String message);
    }

    private final IBluzIO mIO;
    private OTAListener mListener;
    private String mPath;

    public OTAManager(IBluzIO io) {
        mIO = io;
    }

    public void setListener(OTAListener listener) {
        mListener = listener;
    }

    public void setOTAFile(String path) {
        mPath = path;
    }

    public void prepare() {
        throw new UnsupportedOperationException("[OTA]");
    }

    public void upgrade() {
        throw new UnsupportedOperationException("[OTA]");
    }

    public void cancel() {
        throw new UnsupportedOperationException("[OTA]");
    }

    public void release() {
        throw new UnsupportedOperationException("[OTA]");
    }
}
