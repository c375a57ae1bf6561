/*
 * Checks that a recording can be deleted while it is still syncing: the delete succeeds, removes
 * the file from the badge and drops it from getFileList.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;
import com.iflytek.icase.service.Protos.NotifyDevice.Type;

import host.Badge;

import org.junit.Test;

public class DeleteSyncingFileTest extends AppTest {

    @Test
    public void aFileBeingSyncedCanBeDeleted() throws Exception {
        Badge badge = host.addBadge("iCase-A", MAC, -60);
        String name = "2026_01_02_03_04_05.sbc";
        // Two million bytes keep the sync running long enough for the delete to land mid-transfer.
        badge.addFile(name, 2_000_000);
        connectBadge(badge);
        awaitNotify(Type.FILE_SYNC_PROCESS, name);
        assertArrayEquals("true".getBytes(), (byte[]) call("deleteFile", name));
        assertNull(badge.file(name));
        // Every listed entry must differ from the deleted name.
        for (Protos.FileInfo info : Protos.FileList.parseFrom((byte[]) call("getFileList", null)).getFilesList()) {
            assertTrue(!info.getFileName().equals(name));
        }
    }
}
