/*
 * With the server stopped, the synced file's upload must fail. After the restart the same file
 * must upload with no new call from the test, and its joined bytes must equal the card's.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos.NotifyDevice.Type;

import host.Badge;

import org.junit.Test;

public class UploadRetryTest extends AppTest {

    @Test
    public void anUploadWhileTheServerIsAwayFailsAndSucceedsLater() throws Exception {
        host.server.stop();
        Badge badge = host.addBadge("iCase-A", MAC, -60);
        String name = "2026_01_02_03_04_05.sbc";
        badge.addFile(name, 3000);
        byte[] recording = badge.file(name);
        connectBadge(badge);
        // The failure is awaited before the server starts, so the later success can only come from
        // a retry.
        awaitNotify(Type.FILE_UPLOAD_FAIL, name);
        host.server.start();
        awaitNotify(Type.FILE_UPLOAD_SUCCESS, name);
        assertArrayEquals(recording, host.server.file("SN1", name).joined);
    }
}
