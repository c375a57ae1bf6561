/*
 * Syncs one file on request. With sync type 2, binding the device lists the card into the
 * database. syncFile then copies the recording, and the local bytes must match the card's. The
 * first two notifications may come in either order; the third must be FILE_SYNC_FINISH.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos.NotifyDevice.Type;
import com.iflytek.icase.service.db.FileDatabase;

import java.util.List;
import java.util.Map;

import host.Badge;

import org.junit.Test;

public class SyncFileTest extends AppTest {

    @Test
    public void syncFileBringsTheRecordingWhole() {
        call("setSyncType", 2);
        Badge badge = connectBadge();
        String name = "2026_01_02_03_04_05.sbc";
        badge.addFile(name, 7000);
        // binding lists the card into the app's database
        call("bindDevice", Map.of("userId", "u1", "isBind", true));
        // syncFile is called only once the file's database row exists, with a 2000 ms limit on the
        // wait.
        assertTrue(host.runUntil(() -> FileDatabase.Companion.getInstance(host.app).fileDao().getFileByFileName(name) != null, 2000));
        assertNull(call("syncFile", name));
        awaitNotify(Type.FILE_SYNC_FINISH, name);
        assertArrayEquals(badge.file(name), local(name));
        // the sync's start and its first progress may come in either order
        assertTrue(notified(name).subList(0, 2).containsAll(List.of(Type.FILE_SYNC_START, Type.FILE_SYNC_PROCESS)));
        assertEquals(Type.FILE_SYNC_FINISH, notified(name).get(2));
    }
}
