/*
 * Puts the recording on the server under SN1 before connecting. The app must still report upload
 * success while the server counts zero uploads of the file.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos.NotifyDevice.Type;

import host.Badge;

import org.junit.Test;

public class UploadExistingTest extends AppTest {

    @Test
    public void aFileTheServerHoldsIsMarkedUploadedWithoutSendingIt() {
        Badge badge = host.addBadge("iCase-A", MAC, -60);
        String name = "2026_01_02_03_04_05.sbc";
        badge.addFile(name, 3000);
        host.server.hold("SN1", name, badge.file(name));
        connectBadge(badge);
        awaitNotify(Type.FILE_UPLOAD_SUCCESS, name);
        assertEquals(0, host.server.file("SN1", name).uploads);
    }
}
