/*
 * Reads getSystemInfo as a DeviceInfo and checks each field against the simulated badge. Serial,
 * address and name come from the badge itself, the battery level from a notify, and free space
 * must be reduced by one 1000-byte file.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;
import com.iflytek.icasekit.ICaseKitConstants;

import host.Badge;

import org.junit.Test;

public class SystemInfoTest extends AppTest {

    @Test
    public void systemInfoComesFromTheBadge() throws Exception {
        Badge badge = connectBadge();
        badge.deviceNotify("battery", 42, null);
        badge.addFile("2026_01_02_03_04_05.sbc", 1000);
        Protos.DeviceInfo info = Protos.DeviceInfo.parseFrom((byte[]) call("getSystemInfo", null));
        assertEquals("SN001122334455", info.getSn());
        assertEquals(MAC, info.getBlueAddress());
        assertEquals("iCase-A", info.getBleName());
        assertEquals(42, info.getBatLevel());
        // Free space equals total minus the single file's 1000 bytes, so the card's accounting
        // counts file bytes exactly.
        assertEquals(info.getDiskTotal() - 1000, info.getDiskFree());
        assertEquals(ICaseKitConstants.PROTO_OPT_ERR_OK, info.getBase().getErrCode());
    }
}
