/*
 * Checks that a recording present before connecting is synced into the app's folder byte for byte,
 * and that a file added later is synced once the badge reports a disk mount.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos.NotifyDevice.Type;

import host.Badge;

import org.junit.Test;

public class AutoSyncTest extends AppTest {

    @Test
    public void recordingsSyncAfterConnectAndAfterTheCardMounts() {
        Badge badge = host.addBadge("iCase-A", MAC, -60);
        badge.addFile("2026_01_02_03_04_05.sbc", 3000);
        connectBadge(badge);
        awaitNotify(Type.FILE_SYNC_FINISH, "2026_01_02_03_04_05.sbc");
        assertArrayEquals(badge.file("2026_01_02_03_04_05.sbc"), local("2026_01_02_03_04_05.sbc"));

        badge.addFile("2026_01_02_03_04_06.sbc", 2000);
        // Here the second sync is started by the diskmount notification, not by a new connection.
        badge.deviceNotify("diskmount", 0, null);
        awaitNotify(Type.FILE_SYNC_FINISH, "2026_01_02_03_04_06.sbc");
        assertArrayEquals(badge.file("2026_01_02_03_04_06.sbc"), local("2026_01_02_03_04_06.sbc"));
    }
}
