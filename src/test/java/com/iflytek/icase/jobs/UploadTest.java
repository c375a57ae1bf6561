/*
 * Follows one recording from card to server: connecting syncs and uploads it. It must then be gone
 * from both the card and the database within 5000 ms. After the first two notifications, which may
 * come in either order, the order must be sync finish, upload start, upload success.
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

import host.Badge;

import org.junit.Test;

public class UploadTest extends AppTest {

    @Test
    public void aSyncedRecordingIsUploadedThenGoneFromTheBadgeAndTheApp() {
        Badge badge = host.addBadge("iCase-A", MAC, -60);
        String name = "2026_01_02_03_04_05.sbc";
        badge.addFile(name, 5000);
        byte[] recording = badge.file(name);
        connectBadge(badge);
        awaitNotify(Type.FILE_UPLOAD_SUCCESS, name);
        assertArrayEquals(recording, host.server.file("SN1", name).joined);
        // Both conditions are checked in one poll because the two deletions may land at different
        // times.
        assertTrue(host.runUntil(() -> badge.file(name) == null
                && FileDatabase.Companion.getInstance(host.app).fileDao().getFileByFileName(name) == null, 5000));
        // the sync's start and its first progress may come in either order
        assertTrue(notified(name).subList(0, 2).containsAll(List.of(Type.FILE_SYNC_START, Type.FILE_SYNC_PROCESS)));
        assertEquals(List.of(Type.FILE_SYNC_FINISH, Type.FILE_UPLOAD_START, Type.FILE_UPLOAD_SUCCESS), notified(name).subList(2, 5));
        assertNull(badge.file(name));
    }
}
