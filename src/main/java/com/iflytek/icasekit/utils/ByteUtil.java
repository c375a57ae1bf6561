/*
 * Stateless helpers for little-endian int packing, unsigned byte reads, hex dumps and an 8-bit
 * checksum.
 */
package com.iflytek.icasekit.utils;

/**
 * 字节工具，整数均为小端序
 */
public class ByteUtil {

    /**
     * 从 offset 起读 4 字节小端整数：00 55 FF AA 得 0xAAFF5500
     */
    public static int bytesToInt(byte[] src, int offset) {
        // Masking each byte with 0xFF stops sign extension. For example, bytes 01 00 00 80 give
        // 0x80000001, a negative int. The array needs four bytes from offset.
        return (src[offset] & 0xFF)
                | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24);
    }

    /**
     * bytesToInt 的逆操作
     */
    public static byte[] fromInt(int value) {
        // Each cast keeps the low byte of the shift. For example, 0x12345678 gives the bytes 78 56
        // 34 12.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static int ubyteToInt(byte b) {
        // For example, (byte) 0xFF gives 255 instead of -1.
        return b & 0xFF;
    }

    /**
     * 大写十六进制，不带分隔符，如 "0055FFAA"；null 得 ""
     */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }

    /**
     * 前 len 字节的 CRC-8（多项式 0x07，初值 0），结果 0~255，即音频帧最后的校验字节
     */
    public static int CRC(byte[] data, int len) {
        int crc = 0;
        // len must not exceed data.length, and a len of 0 returns 0.
        for (int i = 0; i < len; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                // Shift left once per bit, and XOR with 0x07 when the top bit was set. For
                // example, the single byte 0x01 reaches 0x80 after seven shifts and 0x07 after the
                // eighth.
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }
}
