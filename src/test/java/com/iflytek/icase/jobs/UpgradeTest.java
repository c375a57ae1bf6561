/*
 * Upgrades the badge with 1500 random bytes, then checks the full progress sequence and that the
 * badge holds exactly those bytes. Progress is gathered only after OTA_SUCCESS, so the list is
 * complete.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import host.Badge;

import org.junit.Test;

public class UpgradeTest extends AppTest {

    @Test
    public void theBadgeTakesTheFirmwareWithProgressTo100() throws Exception {
        Badge badge = connectBadge();
        byte[] firmware = new byte[1500];
        // A fixed seed keeps the firmware bytes the same on every run.
        new Random(3).nextBytes(firmware);
        File file = new File(host.app.getFilesDir(), "fw.bin");
        Files.write(file.toPath(), firmware);
        assertNull(call("setOTAStatus", 1));
        assertNull(call("upgrade", file.getPath()));
        awaitEvent("upgradeStatus", v -> notify(v).getType() == Protos.NotifyDevice.Type.OTA_SUCCESS);
        List<Integer> progress = new ArrayList<>();
        for (Object value : events("upgradeStatus")) {
            if (notify(value).getType() == Protos.NotifyDevice.Type.OTA_PROGRESS) {
                progress.add(notify(value).getIntArg());
            }
        }
        // These values fit 200-byte steps with truncation: 200 of 1500 is 13.3, giving 13; 1400 is
        // 93.3, giving 93; the last 100 bytes bring it to 100.
        assertEquals(List.of(13, 26, 40, 53, 66, 80, 93, 100), progress);
        assertArrayEquals(firmware, badge.firmware());
    }
}
