/*
 * Drives two recordings against a simulated badge. The first start/stop pair must give status,
 * start and stop notifications for one name, then a sync whose local bytes equal the card's, then
 * an upload. The second recording is started only after the first has left the card. It must get a
 * different name and reach the server beside the first, so the steps must run in this order.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos.NotifyDevice.Type;

import java.util.List;

import host.Badge;

import org.junit.Test;

public class RecordTest extends AppTest {

    @Test
    public void aRecordingStreamsIntoTheAppAndIsWholeWhenItStops() {
        Badge badge = connectBadge();
        host.run(500);
        assertNull(call("ctrlRecord", 1));
        // The RECORD_STATUS notification carries the new recording's name, and every later wait
        // filters on that name.
        String name = awaitNotify(Type.RECORD_STATUS).getStringArg();
        awaitNotify(Type.RECORD_START, name);
        host.run(2000);
        assertNull(call("ctrlRecord", 0));
        awaitNotify(Type.FILE_SYNC_FINISH, name);
        byte[] recorded = badge.file(name);
        assertTrue(recorded.length > 0);
        assertArrayEquals(recorded, local(name));
        // Only the first three notifications for the name are pinned down; sync and upload
        // notifications follow them.
        assertEquals(List.of(Type.RECORD_STATUS, Type.RECORD_START, Type.RECORD_STOP), notified(name).subList(0, 3));

        // once the first is uploaded and gone from the card, the badge's clock has run on: the
        // next recording gets a name of its own and reaches the server beside the first
        awaitNotify(Type.FILE_UPLOAD_SUCCESS, name);
        assertTrue(host.runUntil(() -> badge.file(name) == null, 5000));
        assertNull(call("ctrlRecord", 1));
        // Matches only a RECORD_START whose name differs from the first, so a late notification
        // for the first recording cannot be taken for the second.
        String next = notify(awaitEvent("DeviceNotify", v -> notify(v).getType() == Type.RECORD_START
                && !notify(v).getStringArg().equals(name))).getStringArg();
        host.run(1000);
        assertNull(call("ctrlRecord", 0));
        awaitNotify(Type.FILE_UPLOAD_START, next);
        awaitNotify(Type.FILE_UPLOAD_SUCCESS, next);
        // recorded was read from the card before the card dropped the file, so the server's joined
        // bytes are compared with the exact original.
        assertArrayEquals(recorded, host.server.file("SN1", name).joined);
        assertTrue(host.server.file("SN1", next).joined.length > 0);
    }
}
