/*
 * Feeds a recorder six 128-byte chunks numbered 1, 2, 3, 5, 6 and 7, with chunk 4 absent. It then
 * checks the history rows and events left behind. Each chunk's first byte holds its number, so the
 * last chunk in each segment file can be identified. The expected rows are 1-3 with 384 bytes and
 * 6-7 with 256 bytes, with a start and stop event for each.
 */
package com.iflytek.icase.service;

import static org.junit.Assert.assertEquals;

import com.iflytek.icase.service.db.FileDatabase;
import com.iflytek.icase.service.db.SyncHistoryEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileRecorderTest {

    @Test
    public void aMissedChunkEndsTheSegmentAndTheNextChunkStartsAnother() throws Exception {
        List<String> events = new ArrayList<>();
        FileRecorder recorder = new FileRecorder(RuntimeEnvironment.getApplication());
        recorder.setListener((event, name, a, b, p) -> events.add(event + " " + name));
        String name = "2026_01_02_03_04_05.sbc";
        recorder.startRecord(name);
        for (int chunk : new int[]{1, 2, 3, 5, 6, 7}) {
            byte[] audio = new byte[128];
            audio[0] = (byte) chunk;
            recorder.onRecordStream(audio, audio.length, chunk, 128);
        }
        recorder.stopRecord();

        FileDatabase db = FileDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        int fileId = db.fileDao().getFileByFileName(name).getId();
        List<String> segments = new ArrayList<>();
        for (SyncHistoryEntity h : db.fileSyncDao().getHistoryByFileIDOrderByChunkIndex(fileId)) {
            byte[] bytes = Files.readAllBytes(new File(h.getFilePath(), h.getFileName()).toPath());
            // Row as "start-end fileSize chunkSize chunkIndex fileLength marker". bytes[length -
            // 128] is the first byte of the segment's last chunk, so the marker is that chunk's
            // number, 3 or 7.
            segments.add(h.getStartChunk() + "-" + h.getEndChunk() + " " + h.getFileSize() + " " + h.getChunkSize()
                    + " " + h.getChunkIndex() + " " + bytes.length + " " + bytes[bytes.length - 128]);
        }
        assertEquals(List.of("1-3 384 128 [\"1-3\"] 384 3", "6-7 256 128 [\"6-7\"] 256 7"), segments);
        assertEquals(List.of("RECORD_START " + name, "RECORD_STOP " + name, "RECORD_START " + name, "RECORD_STOP " + name), events);
    }
}
