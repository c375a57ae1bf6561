/*
 * Generic holder whose Type tag names which nested body class sits in body. Callers must keep
 * mType and body matched themselves, because setBody accepts any T and nothing here checks that
 * the tag agrees with the payload.
 */
package com.iflytek.icasekit.alibity.model;

/**
 * 解析后的音频段：实时录音（RECORD）或文件传输（FILE），body 为对应的 BodyRecord 或 BodyFile。
 */
public class AudioSegment<T> {

    public enum Type {
        RECORD,
        FILE
    }

    private Type mType;
    private T body;

    public Type getmType() {
        return mType;
    }

    public void setmType(Type type) {
        mType = type;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public static class BodyRecord {
        public int audioLen;
        public int chunk;
        public int micSwitch;
        public byte[] audio;
    }

    public static class BodyFile {
        public int audioLen;
        public int optNum;
        public int totalChunkNum;
        public int curChunkNum;
        public boolean isLastChunk;
        public int micSwitch;
        public byte[] audio;
    }
}
