/*
 * Runs three failing upgrades in turn and then a successful one. Each failure's codes are checked,
 * and the badge's firmware must stay unset until the good upgrade. failures() returns only the
 * codes from the current step because it clears the event list afterwards, so the steps depend on
 * running in this order.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;
import com.iflytek.icasekit.ICaseKitConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import host.Badge;

import org.junit.Test;

public class UpgradeFailureTest extends AppTest {

    /**
     * The codes of the failures Dart has heard, once there are count of them; then forgets them.
     */
    private List<Integer> failures(int count) {
        List<Integer> codes = new ArrayList<>();
        // The code list is rebuilt from scratch on every poll because events keep accumulating. If
        // 60000 ms pass first, fewer codes come back and the caller's assertEquals fails.
        host.runUntil(() -> {
            codes.clear();
            for (Object value : events("upgradeStatus")) {
                if (notify(value).getType() == Protos.NotifyDevice.Type.OTA_FAIL) {
                    codes.add(notify(value).getIntArg());
                }
            }
            return codes.size() >= count;
        }, 60000);
        // Clearing the events lets the next step start counting failures from zero.
        events.clear();
        return codes;
    }

    @Test
    public void eachFailureEndsItsUpgradeAndTheNextOneRuns() throws Exception {
        Badge badge = connectBadge();
        assertNull(call("upgrade", "/no/such/fw.bin"));
        // A missing path fails with a single code, and no second code follows it.
        assertEquals(List.of(ICaseKitConstants.OTA_ERR_FILE_NOT_EXIST), failures(1));

        // the badge is not in OTA mode: the error's own code, then the end of the exchange
        File file = new File(host.app.getFilesDir(), "fw.bin");
        byte[] firmware = new byte[700];
        firmware[9] = 9;
        Files.write(file.toPath(), firmware);
        call("upgrade", file.getPath());
        assertEquals(List.of(ICaseKitConstants.OTA_ERR_MODE_FAIL, ICaseKitConstants.OTA_ERR_UNKNOWN), failures(2));

        call("setOTAStatus", 1);
        File empty = new File(host.app.getFilesDir(), "empty.bin");
        empty.createNewFile();
        call("upgrade", empty.getPath());
        // With OTA mode on, an empty file is rejected as an invalid package and again followed by
        // OTA_ERR_UNKNOWN; the badge is still left without firmware.
        assertEquals(List.of(ICaseKitConstants.OTA_ERR_PACKAGE_INVALID, ICaseKitConstants.OTA_ERR_UNKNOWN), failures(2));
        assertNull(badge.firmware());

        // The same 700-byte file that failed on mode now succeeds, and the badge must hold exactly
        // those bytes.
        call("upgrade", file.getPath());
        awaitEvent("upgradeStatus", v -> notify(v).getType() == Protos.NotifyDevice.Type.OTA_SUCCESS);
        assertArrayEquals(firmware, badge.firmware());
    }
}
