/*
 * Checks ByteUtil's little-endian int conversions, hex string and unsigned byte, and its 8-bit
 * CRC, including that the CRC reads only the first length bytes.
 */
package com.iflytek.icasekit.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ByteUtilTest {

    @Test
    public void intsAreLittleEndian() {
        byte[] flag = {0x00, 0x55, (byte) 0xFF, (byte) 0xAA};
        assertEquals(0xAAFF5500, ByteUtil.bytesToInt(flag, 0));
        assertArrayEquals(flag, ByteUtil.fromInt(0xAAFF5500));
        // Reading from offset 1, the bytes 2, 1, 0, 0 in little-endian order give 2 + 1×256 = 258.
        assertEquals(258, ByteUtil.bytesToInt(new byte[]{9, 2, 1, 0, 0}, 1));
        assertEquals("0055FFAA", ByteUtil.byteToString(flag));
        assertEquals(255, ByteUtil.ubyteToInt((byte) 0xFF));
    }

    @Test
    public void crcCoversOnlyTheGivenLengthAndSeesAnyChange() {
        byte[] data = "123456789".getBytes();
        // CRC-8 (poly 0x07, init 0) of "123456789"
        assertEquals(0xF4, ByteUtil.CRC(data, data.length));
        // Equal CRCs over the first 4 bytes of two inputs that differ only after them show the
        // length limit.
        assertEquals(ByteUtil.CRC(data, 4), ByteUtil.CRC("1234xyz".getBytes(), 4));
        data[8] ^= 1;
        assertNotEquals(0xF4, ByteUtil.CRC(data, data.length));
    }
}
