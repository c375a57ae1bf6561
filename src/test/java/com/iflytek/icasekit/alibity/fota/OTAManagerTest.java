/*
 * Runs OTAManager over an IBluzIO whose reads come from a buffer the test fills and whose writes
 * are kept in sent. Its listener writes each report into seen as text. Each manager gets a temp
 * firmware file of zeros. The badge's messages are written out byte by byte: ready (0x81) carries
 * a status and the version "1.0", and ack (0x82) carries the count of bytes received. One test
 * checks that a refusing status ends the upgrade with an error; the other checks that cancel stops
 * the transfer after the first block.
 */
package com.iflytek.icasekit.alibity.fota;

import static org.junit.Assert.assertEquals;

import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.utils.DataBuffer;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * OTAManager against a scripted badge side: what it sends, and what it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class OTAManagerTest {

    private final DataBuffer.ReadDataBuffer fromBadge = new DataBuffer.ReadDataBuffer();
    private final List<byte[]> sent = new CopyOnWriteArrayList<>();
    private final List<String> seen = new CopyOnWriteArrayList<>();

    private final IBluzIO io = new IBluzIO() {
        @Override
        public int read(byte[] buffer, int offset, int length) throws Exception {
            return fromBadge.read(buffer, offset, length);
        }

        @Override
        public int read() throws Exception {
            return fromBadge.read();
        }

        @Override
        public void write(byte[] buffer) {
            sent.add(buffer);
        }

        // Big-endian, ByteBuffer's default, which matches the badge's side: it builds its OTA ints
        // and shorts without setting a byte order.
        @Override
        public int readInt() throws Exception {
            byte[] b = new byte[4];
            read(b, 0, 4);
            return ByteBuffer.wrap(b).getInt();
        }

        @Override
        public short readShort() throws Exception {
            byte[] b = new byte[2];
            read(b, 0, 2);
            return ByteBuffer.wrap(b).getShort();
        }

        @Override
        public void flush() {
        }
    };

    /**
     * Writes size zero bytes to a new temp file and points a fresh manager at it, with the
     * recording listener already set.
     */
    private OTAManager manager(int size) throws Exception {
        Path file = Files.createTempFile("fw", ".bin");
        Files.write(file, new byte[size]);
        OTAManager manager = new OTAManager(io);
        manager.setListener(new OTAManager.OTAListener() {
            @Override
            public void onStatus(int status) {
                seen.add("status " + status);
            }

            @Override
            public void onProgress(int cur, int all) {
                seen.add(cur + "/" + all);
            }

            @Override
            public void onAudioDataReceived(int sampleRate, int bits, byte[] data) {
            }

            @Override
            public void onRemoteStatusReceived(RemoteStatus status) {
                seen.add("remote " + status.status + " " + status.version);
            }

            @Override
            public void onError(int code, String message) {
                seen.add("error " + code);
            }
        });
        manager.setOTAFile(file.toString());
        return manager;
    }

    private void badgeSays(byte[] message) {
        fromBadge.write(message);
    }

    /**
     * 0x81, the status byte, a two-byte big-endian length 3 and the ASCII version "1.0"; the
     * listener reports it as "remote <status> 1.0".
     */
    private static byte[] ready(int status) {
        return new byte[]{(byte) 0x81, (byte) status, 0, 3, '1', '.', '0'};
    }

    /**
     * 0x82, then the received byte count as a big-endian int, five bytes in all.
     */
    private static byte[] ack(int received) {
        return ByteBuffer.allocate(5).put((byte) 0x82).putInt(received).array();
    }

    /**
     * Waits up to 2 seconds (400 sleeps of 5 ms) until reports plus writes reach count, because
     * both arrive after the calls that cause them have returned.
     */
    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 400 && seen.size() + sent.size() < count; i++) {
            Thread.sleep(5);
        }
    }

    @Test
    public void aBadgeThatRefusesEndsTheUpgrade() throws Exception {
        manager(100).prepare();
        badgeSays(ready(1));
        // Four events: one write, the prepare message, and three reports: the remote status,
        // OTA_ERR_MODE_FAIL for status 1, and status 0.
        await(4);
        assertEquals(List.of("remote 1 1.0", "error " + ICaseKitConstants.OTA_ERR_MODE_FAIL, "status 0"), seen);
        assertEquals(1, sent.size());
    }

    @Test
    public void cancelStopsTheTransfer() throws Exception {
        OTAManager manager = manager(1000);
        manager.prepare();
        badgeSays(ready(0));
        // Three events: the prepare write, "remote 0 1.0" and "status 3".
        await(3);
        manager.upgrade();
        manager.cancel();
        // The ack after cancel checks that the manager sends no further block; the fixed 100 ms
        // sleep gives it time to do so if it would.
        badgeSays(ack(200));
        Thread.sleep(100);
        // prepare, the first block, abort: nothing after the cancel, and no more reports
        assertEquals(List.of(0x01, 0x02, 0x04), sent.stream().map(m -> m[0] & 0xFF).toList());
        assertEquals(List.of("remote 0 1.0", "status 3"), seen);
    }
}
