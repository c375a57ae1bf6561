/*
 * Feeds AudioParser byte arrays shaped like the badge's audio frames and checks which segments
 * reach its listener. Four loose bytes and a frame with a wrong checksum yield nothing, while a
 * good record frame and a good file frame yield one segment each, in that order. The test waits up
 * to about a second (200 sleeps of 5 ms) for the two segments, so delivery need not happen inside
 * parseAudio.
 */
package com.iflytek.icasekit.alibity.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.iflytek.icasekit.alibity.model.AudioSegment;
import com.iflytek.icasekit.utils.ByteUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioParserTest {

    /**
     * A 14-byte little-endian header: the 0xAAFF5500 flag, a zero int, the byte 2, operation 1,
     * then the body length plus one for the checksum byte. The last byte is ByteUtil.CRC over all
     * before it, raised by one when goodCrc is false so it no longer matches. A 9-byte body gives
     * a 24-byte frame whose length field holds 10.
     */
    private static byte[] frame(byte[] body, boolean goodCrc) {
        ByteBuffer frame = ByteBuffer.allocate(15 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(0xAAFF5500).putInt(0).put((byte) 2).put((byte) 1).putInt(body.length + 1).put(body);
        frame.put((byte) (ByteUtil.CRC(frame.array(), 14 + body.length) + (goodCrc ? 0 : 1)));
        return frame.array();
    }

    /**
     * Record body: bytes 0 and 1, the chunk number as a little-endian int, one byte 1, then the
     * audio; record(3, {7, 8}) is 9 bytes long.
     */
    private static byte[] record(int chunk, byte[] audio) {
        return ByteBuffer.allocate(7 + audio.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 0).put((byte) 1).putInt(chunk).put((byte) 1).put(audio).array();
    }

    @Test
    public void badFramesAreSkippedAndTheNextGoodOneIsParsed() throws Exception {
        List<AudioSegment> segments = new CopyOnWriteArrayList<>();
        AudioParser parser = new AudioParser();
        parser.setAudioDataParserListener(segments::add);
        // File body of 19 bytes: 0, 2, then optNum 7, total chunks 10, current chunk 10, last flag
        // 1, a zero byte and the audio 4, 5, 6. The asserts below read these back as optNum,
        // totalChunkNum, curChunkNum, isLastChunk and audio.
        byte[] file = ByteBuffer.allocate(19).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0).put((byte) 2)
                .putInt(7).putInt(10).putInt(10).put((byte) 1).put((byte) 0).put(new byte[]{4, 5, 6}).array();
        // Bytes that don't start with the frame flag must give no segment, and the good frames
        // after them must still be parsed.
        parser.parseAudio(new byte[]{1, 2, 3, 4});
        parser.parseAudio(frame(record(2, new byte[]{9, 9}), false));
        parser.parseAudio(frame(record(3, new byte[]{7, 8}), true));
        parser.parseAudio(frame(file, true));
        for (int i = 0; i < 200 && segments.size() < 2; i++) {
            Thread.sleep(5);
        }
        assertEquals(2, segments.size());
        AudioSegment.BodyRecord record = (AudioSegment.BodyRecord) segments.get(0).getBody();
        assertEquals(AudioSegment.Type.RECORD, segments.get(0).getmType());
        assertEquals(3, record.chunk);
        assertArrayEquals(new byte[]{7, 8}, record.audio);
        AudioSegment.BodyFile body = (AudioSegment.BodyFile) segments.get(1).getBody();
        assertEquals(AudioSegment.Type.FILE, segments.get(1).getmType());
        assertEquals(List.of(7, 10, 10, true), List.of(body.optNum, body.totalChunkNum, body.curChunkNum, body.isLastChunk));
        assertArrayEquals(new byte[]{4, 5, 6}, body.audio);
    }
}
