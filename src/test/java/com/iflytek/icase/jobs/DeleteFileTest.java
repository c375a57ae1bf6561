package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.icase.AppTest;

import host.Badge;

import org.junit.Test;

public class DeleteFileTest extends AppTest {

    @Test
    public void deleteFileRemovesItFromTheCard() {
        call("setSyncType", 2);
        Badge badge = connectBadge();
        // The failing call comes first: with auto sync off FileManager answers a delete twice, and
        // the client keeps one response per method, so a later call could take the second answer.
        assertEquals("deleteFile", callError("deleteFile", "2026_01_02_03_04_05.sbc"));
        badge.addFile("2026_01_02_03_04_05.sbc", 500);
        assertArrayEquals("true".getBytes(), (byte[]) call("deleteFile", "2026_01_02_03_04_05.sbc"));
        assertNull(badge.file("2026_01_02_03_04_05.sbc"));
    }
}
