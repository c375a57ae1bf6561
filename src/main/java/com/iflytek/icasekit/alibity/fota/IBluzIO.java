/*
 * Blocking byte stream that OTAManager reads device commands from and writes its messages to; a
 * read may wait until data arrives.
 */
package com.iflytek.icasekit.alibity.fota;

/**
 * OTAManager 与设备之间的字节通道
 */
public interface IBluzIO {
    /**
     * 读满 length 字节，没有数据时等待
     */
    int read(byte[] buffer, int offset, int length) throws Exception;

    int read() throws Exception;

    void write(byte[] buffer) throws Exception;

    int readInt() throws Exception;

    short readShort() throws Exception;

    void flush() throws Exception;
}
