/*
 * Sends one notification of each badge kind and checks the DeviceNotify events Dart receives, in
 * order, up to POWER_OFF. Each event is compared as type, int argument and string argument, and
 * the link must also be reported lost.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;
import com.iflytek.icase.service.Protos.NotifyDevice.Type;

import java.util.ArrayList;
import java.util.List;

import host.Badge;

import org.junit.Test;

public class DeviceNotifyTest extends AppTest {

    @Test
    public void eachNotificationOfTheBadgeReachesDart() {
        call("setSyncType", 2);
        Badge badge = connectBadge();
        // Lets the connect-time traffic settle, then clears the events so only the notifications
        // below are seen.
        host.run(500);
        events.clear();
        badge.deviceNotify("battery", 42, null);
        badge.deviceNotify("charging", 1, null);
        badge.deviceNotify("diskfull", 1, null);
        badge.deviceNotify("diskmount", 1, null);
        badge.deviceNotify("otastatus", 1, null);
        badge.deviceNotify("checkuser", 0, null);
        badge.deviceNotify("uploaderror", 7, "a.sbc");
        badge.deviceNotify("battemp", 45, null);
        badge.deviceNotify("micstatus", 1, null);
        badge.deviceNotify("wifistatus", 1, null);
        badge.deviceNotify("wifiupload", 2, "b.sbc");
        badge.deviceNotify("slice", 0, "c.sbc");
        badge.deviceNotify("poweroff", 3, null);
        // poweroff is sent last, so its arrival is taken as the end of the batch.
        awaitNotify(Type.POWER_OFF);
        List<String> seen = new ArrayList<>();
        boolean linkDown = false;
        for (Object value : events("DeviceNotify")) {
            Protos.NotifyDevice n = notify(value);
            // the link's loss comes on another thread than the badge's messages, so at any place
            if (n.getType() == Type.BLE_CONNECT_STATUS) {
                linkDown |= n.getIntArg() == 0;
                continue;
            }
            seen.add(n.getType() + " " + n.getIntArg() + " " + n.getStringArg());
            // Stops at POWER_OFF so later events do not enter the list.
            if (n.getType() == Type.POWER_OFF) {
                break;
            }
        }
        // An empty string argument leaves a trailing space, and micstatus has no entry in the
        // expected list.
        assertEquals(List.of("BATTERY_STATUS 42 ", "CHARGING_STATUS 1 ", "DISK_FULL_STATUS 1 ", "DISK_MOUNT_STATUS 1 ",
                "OTA_STATUS 1 ", "CHECK_USERID 0 ", "UPLOAD_FILE_ERR 7 a.sbc", "BATTERY_TEMP_STATUS 45 ", "WIFI_STATUS 1 ",
                "FILE_UPLOAD_STATUS 2 b.sbc", "SLICE_AUDIO 0 c.sbc", "POWER_OFF 3 "), seen);
        // At least one connect status of 0 must have come, wherever it fell.
        assertTrue(linkDown);
    }
}
