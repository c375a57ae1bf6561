/*
 * With auto sync off, checks that deleteFile fails for a name the card lacks and succeeds and
 * removes the file when present. It also checks that a client callback is answered exactly once,
 * and that the call fails with auto sync on before any sync has started.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.client.ICaseServiceClient;
import com.iflytek.icase.client.IResponse;

import java.util.concurrent.atomic.AtomicInteger;

import host.Badge;

import org.junit.Test;

public class DeleteFileTest extends AppTest {

    @Test
    public void deleteFileRemovesItFromTheCard() {
        call("setSyncType", 2);
        Badge badge = connectBadge();
        // A failed reply's value here is the method name.
        assertEquals("deleteFile", callError("deleteFile", "2026_01_02_03_04_05.sbc"));
        badge.addFile("2026_01_02_03_04_05.sbc", 500);
        assertArrayEquals("true".getBytes(), (byte[]) call("deleteFile", "2026_01_02_03_04_05.sbc"));
        assertNull(badge.file("2026_01_02_03_04_05.sbc"));

        // one answer a delete: the client keeps one response per method, so a second one would
        // answer the next deleteFile call
        badge.addFile("2026_01_02_03_04_06.sbc", 500);
        AtomicInteger answers = new AtomicInteger();
        // Goes through the client directly to count callbacks, which call() cannot show.
        ICaseServiceClient.getInstance().deleteFile("2026_01_02_03_04_06.sbc", new IResponse() {
            @Override
            public void onSuccess(byte[] data) {
                answers.incrementAndGet();
            }

            @Override
            public void onFailed() {
                answers.incrementAndGet();
            }
        });
        assertTrue(host.runUntil(() -> answers.get() > 0, 60000));
        // Gives a second, late answer 500 ms to show up before the count is checked.
        host.run(500);
        assertEquals(1, answers.get());

        // with auto sync on, before any sync has started
        call("setSyncType", 1);
        // The file is still on the card, so this failure comes from the sync mode.
        assertEquals("deleteFile", callError("deleteFile", "2026_01_02_03_04_06.sbc"));
    }
}
