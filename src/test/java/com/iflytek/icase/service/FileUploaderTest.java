/*
 * Resumes an upload partway through a 4,194,404-byte synced file whose row records upload chunk
 * index 1. A token and a serial are stored first. Only slices 2 and 3 may reach the server under
 * SN7, and the row must end in UPLOAD_FINISH with index 3. The start, end and duration fields must
 * come from the file's name and size.
 */
package com.iflytek.icase.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.service.db.FileDatabase;
import com.iflytek.icase.service.db.FileEntity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

import host.Host;
import host.UploadServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    @Test
    public void anUploadResumesFromTheSavedSliceWithTimesFromTheName() throws Exception {
        Host host = new Host(null);
        String name = "2026_01_02_03_04_05.sbc";
        int slice = 2 * 1024 * 1024;
        // 2 × 2,097,152 + 100 = 4,194,404 bytes: slices 1 and 2 are full, and slice 3 holds 100
        // bytes.
        byte[] data = new byte[2 * slice + 100];
        new Random(2).nextBytes(data);
        File local = new File(Utils.getSaveDir(host.app), name);
        Files.write(local.toPath(), data);
        FileEntity entity = new FileEntity(name, data.length, Calendar.getInstance());
        entity.setState(Constants.DB_FILE_STATE_SYNC_FINISH);
        entity.setFilePath(local.getAbsolutePath());
        entity.setUploadChunkIndex(1);
        FileDatabase db = FileDatabase.Companion.getInstance(host.app);
        db.fileDao().insert(entity);
        // as after a restart: the service reads the login it finds stored
        LocalStorage.getInstance().init(host.app);
        LocalStorage.getInstance().put("token", "tk");
        LocalStorage.getInstance().put("user_sn", "SN7");
        host.run(0);

        new FileUploader(host.app).uploadFile(name);
        assertTrue(host.runUntil(() -> db.fileDao().getFileByFileName(name).getState() == Constants.DB_FILE_STATE_UPLOAD_FINISH, 20000));
        UploadServer.StoredFile stored = host.server.file("SN7", name);
        assertEquals("[2, 3]", stored.parts.keySet().toString());
        assertEquals(3, db.fileDao().getFileByFileName(name).getUploadChunkIndex());
        // Slices 2 and 3 joined must equal everything after the first slice; trimming to 2,097,252
        // bytes ignores anything past the file's end.
        assertArrayEquals(Arrays.copyOfRange(data, slice, data.length),
                Arrays.copyOfRange(concat(stored.parts.get(2), stored.parts.get(3)), 0, data.length - slice));
        // 16 bytes a millisecond: 4194404 bytes last 262150 ms
        assertEquals("2026-01-02 03:04:05", stored.fields.get("startTime"));
        // 262150 ms is 4 min 22.15 s; added to the 03:04:05 taken from the name and cut to whole
        // seconds, it gives 03:08:27.
        assertEquals("2026-01-02 03:08:27", stored.fields.get("endTime"));
        // 4194404 / 16 = 262150.25, kept as the whole 262150.
        assertEquals("262150", stored.fields.get("duration"));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf pads a with zeros to the combined length, and arraycopy then fills the tail with
        // b.
        byte[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
