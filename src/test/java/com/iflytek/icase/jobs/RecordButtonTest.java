/*
 * Checks that starting and stopping a recording on the badge itself produces RECORD_START and
 * RECORD_STOP, and a synced copy equal to the badge's file despite a missed chunk.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos.NotifyDevice.Type;

import host.Badge;

import org.junit.Test;

public class RecordButtonTest extends AppTest {

    @Test
    public void theBadgesButtonRecordsAndAMissedChunkIsFetchedAfterwards() {
        Badge badge = connectBadge();
        host.run(500);
        // Sets up a missed chunk during recording; the final byte comparison passes only if that
        // chunk was fetched later.
        badge.gap(5);
        badge.record(true);
        String name = awaitNotify(Type.RECORD_START).getStringArg();
        host.run(2000);
        badge.record(false);
        awaitNotify(Type.RECORD_STOP, name);
        awaitNotify(Type.FILE_SYNC_FINISH, name);
        assertArrayEquals(badge.file(name), local(name));
    }
}
