package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;
import com.iflytek.icasekit.ICaseKitConstants;

import java.io.File;

import host.Badge;

import org.junit.Test;

public class UpgradeFailureTest extends AppTest {

    private int failure() {
        return notify(awaitEvent("upgradeStatus", v -> notify(v).getType() == Protos.NotifyDevice.Type.OTA_FAIL)).getIntArg();
    }

    @Test
    public void aMissingFileAndAnEmptyOneFail() throws Exception {
        Badge badge = connectBadge();
        call("setOTAStatus", 1);
        assertNull(call("upgrade", "/no/such/fw.bin"));
        assertEquals(ICaseKitConstants.OTA_ERR_FILE_NOT_EXIST, failure());

        events.clear();
        File empty = new File(host.app.getFilesDir(), "empty.bin");
        empty.createNewFile();
        call("upgrade", empty.getPath());
        assertEquals(ICaseKitConstants.OTA_ERR_PACKAGE_INVALID, failure());
        assertNull(badge.firmware());
    }
}
