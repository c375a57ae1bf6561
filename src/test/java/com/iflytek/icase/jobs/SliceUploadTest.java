/*
 * Seeds a file as already synced: its bytes sit in the save folder and a database row in
 * SYNC_FINISH state points at them. Connecting the badge therefore leads straight to upload. The
 * file just exceeds 2 MiB, so it must travel as two slices that the server joins back into the
 * original bytes.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Constants;
import com.iflytek.icase.service.Protos.NotifyDevice.Type;
import com.iflytek.icase.service.Utils;
import com.iflytek.icase.service.db.FileDatabase;
import com.iflytek.icase.service.db.FileEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import host.Badge;

import org.junit.Test;

public class SliceUploadTest extends AppTest {

    @Test
    public void aFileOf2MiBOrMoreGoesInSlicesThatTheServerJoins() throws Exception {
        Badge badge = host.addBadge("iCase-A", MAC, -60);
        String name = "2026_01_02_03_04_05.sbc";
        // 2 × 1024 × 1024 + 3000 = 2,100,152 bytes: one full 2 MiB slice plus a second slice of
        // 3000 bytes.
        int size = 2 * 1024 * 1024 + 3000;
        badge.addFile(name, size);
        byte[] recording = badge.file(name);
        // synced earlier: in the app's folder and database
        File local = new File(Utils.getSaveDir(host.app), name);
        Files.write(local.toPath(), recording);
        FileEntity entity = new FileEntity(name, size, Calendar.getInstance());
        entity.setState(Constants.DB_FILE_STATE_SYNC_FINISH);
        entity.setFilePath(local.getAbsolutePath());
        FileDatabase.Companion.getInstance(host.app).fileDao().insert(entity);

        connectBadge(badge);
        awaitNotify(Type.FILE_UPLOAD_SUCCESS, name);
        // The first progress reported is 50: one finished slice out of two.
        assertEquals(50, awaitNotify(Type.FILE_UPLOAD_PROCESS, name).getIntArg());
        assertEquals(2, host.server.file("SN1", name).parts.size());
        assertArrayEquals(recording, host.server.file("SN1", name).joined);
    }
}
