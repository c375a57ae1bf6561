/*
 * Tests the first request a FileSynchronizer sends the badge, given a file row and earlier history
 * rows in the database. The badge records every command and never answers, so ask() reads just the
 * first request. history() writes a zero-filled segment file named name_first and a matching row.
 * completeHistory covers a whole file, so the synchronizer combines the segments without any
 * request, or fails if a segment is gone.
 */
package com.iflytek.icase.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.icase.service.db.FileDatabase;
import com.iflytek.icase.service.db.FileEntity;
import com.iflytek.icase.service.db.SyncHistoryEntity;
import com.iflytek.icasekit.KitTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.Badge;

import org.junit.Before;
import org.junit.Test;

/**
 * Which chunks a sync asks the badge for, from the history of earlier passes.
 */
public class FileSynchronizerTest extends KitTest {
    private FileDatabase db;
    /**
     * Thread-safe lists, so the test can read them while onCommand and the listener add to them.
     */
    private final List<JsonObject> asked = new CopyOnWriteArrayList<>();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private FileSynchronizer synchronizer;

    @Before
    public void setUp() {
        connect(new Badge("iCase-H", MAC, -60) {
            @Override
            protected void onCommand(String json) {
                // The command is stored and never answered, so a sync stays at its first request.
                asked.add(JsonParser.parseString(json).getAsJsonObject());
            }
        });
        db = FileDatabase.Companion.getInstance(host.app);
        synchronizer = new FileSynchronizer(host.app, new Handler(Looper.getMainLooper()));
        synchronizer.setListener((event, name, a, b, p) -> events.add(event + " " + name));
    }

    private int file(String name, long size) {
        // The new row's id becomes the fileId that history() attaches its rows to.
        return (int) db.fileDao().insert(new FileEntity(name, size, Calendar.getInstance()));
    }

    /**
     * An earlier pass that brought chunks first to last, of chunkSize bytes, into its segment.
     */
    private void history(int fileId, String name, int first, int last, int chunkSize) throws Exception {
        String dir = Utils.getSavePath(host.app, name);
        String segment = name + "_" + first;
        try (FileOutputStream out = new FileOutputStream(new File(dir, segment))) {
            // The segment's length equals its chunk count times chunkSize: chunks 1 to 3 at 128
            // bytes give 384 bytes.
            out.write(new byte[(last - first + 1) * chunkSize]);
        }
        SyncHistoryEntity h = new SyncHistoryEntity(fileId, segment, dir, Calendar.getInstance());
        h.setStartChunk(first);
        h.setEndChunk(last);
        h.setChunkSize(chunkSize);
        h.setFileSize((long) (last - first + 1) * chunkSize);
        db.fileSyncDao().insert(h);
    }

    /**
     * A 1024-byte file whose two earlier passes, chunks 1-4 and 5-8, cover it.
     */
    private void completeHistory(String name) throws Exception {
        int id = file(name, 1024);
        history(id, name, 1, 4, 128);
        history(id, name, 5, 8, 128);
    }

    private String ask(String name) {
        synchronizer.startSyncFile(name);
        assertTrue(host.runUntil(() -> !asked.isEmpty(), 2000));
        JsonObject request = asked.get(0);
        // Rendered as "name chunkSize start-end"; the JSON numbers print without quotes.
        return request.get("fileName").getAsString() + " " + request.get("chunkSize") + " "
                + request.get("startChunk") + "-" + request.get("endChunk");
    }

    @Test
    public void aFirstSyncAsksForTheWholeFileIn256ByteChunks() {
        file("2026_01_01_00_00_01.sbc", 1000);
        // With no history, the request uses 256-byte chunks and reads start 1, end 0.
        assertEquals("2026_01_01_00_00_01.sbc 256 1-0", ask("2026_01_01_00_00_01.sbc"));
    }

    @Test
    public void aSyncResumesFromTheFirstGapWithTheHistorysChunkSize() throws Exception {
        String name = "2026_01_01_00_00_02.sbc";
        int id = file(name, 1280);
        history(id, name, 1, 3, 128);
        history(id, name, 6, 10, 128);
        // 1280 bytes are ten 128-byte chunks; the history holds 1-3 and 6-10, so the first gap,
        // 4-5, is asked for with the history's 128-byte size.
        assertEquals(name + " 128 4-5", ask(name));
    }

    @Test
    public void aSyncAfterThePassesEndAsksForTheRest() throws Exception {
        String name = "2026_01_01_00_00_03.sbc";
        int id = file(name, 1200);
        history(id, name, 1, 4, 128);
        // 1200 bytes round up to ten 128-byte chunks; with 1-4 held, the request covers 5-10.
        assertEquals(name + " 128 5-10", ask(name));
    }

    @Test
    public void aCompleteHistoryIsCombinedWithoutAskingTheBadge() throws Exception {
        String name = "2026_01_01_00_00_04.sbc";
        completeHistory(name);
        synchronizer.startSyncFile(name);
        host.run(500);
        assertEquals(List.of(), asked);
        assertEquals(List.of("SYNC_FINISH " + name), events);
        // The combined file is 1024 bytes: eight 128-byte chunks from the two segments.
        assertEquals(1024, new File(Utils.getSaveDir(host.app), name).length());
        assertEquals(Constants.DB_FILE_STATE_SYNC_FINISH, db.fileDao().getFileByFileName(name).getState());
    }

    @Test
    public void aCompleteHistoryWhoseSegmentIsGoneFailsTheSyncAndEndsIt() throws Exception {
        String name = "2026_01_01_00_00_05.sbc";
        completeHistory(name);
        // Deletes name_5, the segment of the second pass.
        assertTrue(new File(Utils.getSavePath(host.app, name), name + "_5").delete());
        synchronizer.startSyncFile(name);
        host.run(500);
        assertEquals(List.of("SYNC_FAIL " + name), events);
        assertFalse(synchronizer.isSyncing());
    }
}
