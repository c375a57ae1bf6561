/*
 * Drives the WiFi calls against a badge subclass that, when busy is set, answers both listing
 * commands with a repeat error. A scan sees one visible network. Saving it stores its password
 * with status 1, setWifiStatus(0) sets the status to 0, and deleting it empties the list. A second
 * delete, and both listings while busy, must fail.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;
import com.iflytek.icasekit.ICaseKitConstants;

import java.util.Map;

import host.Badge;

import org.junit.Test;

public class WifiTest extends AppTest {

    /**
     * The badge answers the WiFi listings with an error.
     */
    private volatile boolean busy;

    private Protos.WifiList saved() throws Exception {
        return Protos.WifiList.parseFrom((byte[]) call("getWifiList", null));
    }

    @Test
    public void networksAreSeenSavedSwitchedAndDeleted() throws Exception {
        Badge badge = connectBadge(host.addBadge(new Badge("iCase-A", MAC, -60) {
            @Override
            protected void onCommand(String json) {
                // Each command is parsed to read its opt code. When busy holds and the opt is one
                // of the two listings, the request is echoed back with errCode set instead of
                // being handled.
                JsonObject request = JsonParser.parseString(json).getAsJsonObject();
                int opt = request.get("opt").getAsInt();
                if (busy && (opt == ICaseKitConstants.PROTO_OPT_APP_SCAN_WIFI_LIST || opt == ICaseKitConstants.PROTO_OPT_APP_GET_WIFI_LIST)) {
                    request.addProperty("errCode", ICaseKitConstants.PROTO_OPT_ERR_OPT_REPEAT);
                    send(request);
                } else {
                    super.onCommand(json);
                }
            }
        }));
        badge.addVisibleWifi("office", -50);
        Protos.ScanWifiList seen = Protos.ScanWifiList.parseFrom((byte[]) call("scanWifiList", null));
        assertEquals("office", seen.getWifis(0).getSsid());
        assertEquals(-50, seen.getWifis(0).getRssi());

        // The first request (unscanned name, replace "0") must fail; the second (scanned name,
        // replace "1") must succeed.
        assertEquals("setWifi", callError("setWifi", Map.of("name", "home", "pswd", "x", "replace", "0", "verify", true)));
        assertNull(call("setWifi", Map.of("name", "office", "pswd", "secret", "replace", "1", "verify", true)));
        assertEquals("secret", saved().getWifis(0).getWifiPswd());
        assertEquals(1, saved().getWifis(0).getWifiStatus());
        assertNull(call("setWifiStatus", 0));
        assertEquals(0, saved().getWifis(0).getWifiStatus());

        assertNull(call("deleteWifi", "office"));
        assertEquals(0, saved().getWifisCount());
        // A second delete of the same network fails because the saved list is already empty.
        assertEquals("deleteWifi", callError("deleteWifi", "office"));

        busy = true;
        // busy only affects the two listing opts, so these are the last calls made.
        assertEquals("scanWifiList", callError("scanWifiList", null));
        assertEquals("getWifiList", callError("getWifiList", null));
    }
}
