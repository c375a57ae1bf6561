/*
 * Checks that a sync which loses a chunk is resumed. The local copy must still match the card byte
 * for byte, and exactly two FILE_SYNC_START notifications must name the file.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos.NotifyDevice.Type;

import host.Badge;

import org.junit.Test;

public class ResumeSyncTest extends AppTest {

    @Test
    public void aSyncThatLosesAChunkResumesAndEndsWithTheSameBytes() {
        Badge badge = host.addBadge("iCase-A", MAC, -60);
        String name = "2026_01_02_03_04_05.sbc";
        badge.addFile(name, 6000);
        // With the gap set, the first pass misses a chunk, so completing the file takes a second
        // pass.
        badge.gap(9);
        connectBadge(badge);
        awaitNotify(Type.FILE_SYNC_FINISH, name);
        assertArrayEquals(badge.file(name), local(name));
        // one start for the first pass, one for the resumed one
        assertEquals(2, events("DeviceNotify").stream()
                .filter(v -> notify(v).getType() == Type.FILE_SYNC_START && notify(v).getStringArg().equals(name)).count());
    }
}
