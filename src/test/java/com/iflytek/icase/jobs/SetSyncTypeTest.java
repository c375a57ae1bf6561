/*
 * Shows that getFileList's source follows the sync type. With type 2 it lists the connected
 * badge's card; with type 1 it lists the database.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;

import host.Badge;

import org.junit.Test;

public class SetSyncTypeTest extends AppTest {

    private int listed() throws Exception {
        // Decodes getFileList's returned bytes as a FileList and counts its entries.
        return Protos.FileList.parseFrom((byte[]) call("getFileList", null)).getFilesCount();
    }

    @Test
    public void twoListsTheCardAndOneTheDatabase() throws Exception {
        assertNull(call("setSyncType", 2));
        Badge badge = connectBadge();
        badge.addFile("2026_01_02_03_04_05.sbc", 1000);
        assertEquals(1, listed());

        // with auto sync on, the list is the database's, which nothing has synced into
        assertNull(call("setSyncType", 1));
        // The file was only added to the card and never synced, so the database list is empty.
        assertEquals(0, listed());
    }
}
