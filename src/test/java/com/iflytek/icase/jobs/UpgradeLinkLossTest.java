/*
 * Starts an upgrade of a 100,000-byte file with OTA mode on and drops the link once the first
 * progress event arrives. The test expects an OTA_FAIL carrying OTA_ERR_DISCONNECT and no firmware
 * on the badge.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;
import com.iflytek.icasekit.ICaseKitConstants;

import java.io.File;
import java.nio.file.Files;

import host.Badge;

import org.junit.Test;

public class UpgradeLinkLossTest extends AppTest {

    @Test
    public void aLinkDroppedMidUpgradeFailsIt() throws Exception {
        Badge badge = connectBadge();
        File file = new File(host.app.getFilesDir(), "fw.bin");
        Files.write(file.toPath(), new byte[100_000]);
        call("setOTAStatus", 1);
        call("upgrade", file.getPath());
        // Waiting for the first progress before dropping the link puts the drop inside the
        // transfer.
        awaitEvent("upgradeStatus", v -> notify(v).getType() == Protos.NotifyDevice.Type.OTA_PROGRESS);
        badge.dropLink();
        Protos.NotifyDevice fail = notify(awaitEvent("upgradeStatus", v -> notify(v).getType() == Protos.NotifyDevice.Type.OTA_FAIL));
        assertEquals(ICaseKitConstants.OTA_ERR_DISCONNECT, fail.getIntArg());
        assertNull(badge.firmware());
    }
}
