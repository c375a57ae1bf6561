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
        badge.addFile("2026_01_02_03_04_05.sbc", 500);
        assertArrayEquals("true".getBytes(), (byte[]) call("deleteFile", "2026_01_02_03_04_05.sbc"));
        assertNull(badge.file("2026_01_02_03_04_05.sbc"));
        assertEquals("deleteFile", callError("deleteFile", "2026_01_02_03_04_05.sbc"));
    }
}
