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
        String name = awaitNotify(Type.RECORD_STATUS).getStringArg();
        awaitNotify(Type.RECORD_START, name);
        host.run(2000);
        assertNull(call("ctrlRecord", 0));
        awaitNotify(Type.FILE_SYNC_FINISH, name);
        byte[] recorded = badge.file(name);
        assertTrue(recorded.length > 0);
        assertArrayEquals(recorded, local(name));
        assertEquals(List.of(Type.RECORD_STATUS, Type.RECORD_START, Type.RECORD_STOP), notified(name).subList(0, 3));
    }
}
