/*
 * Checks that a badge whose mac is already stored under hw_mac is connected and bound to u1 after
 * login, and is reconnected after its link drops.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.LocalStorage;
import com.iflytek.icase.service.Protos;

import host.Badge;

import org.junit.Test;

public class ReconnectTest extends AppTest {

    @Test
    public void afterLoginTheStoredBadgeIsConnectedAgain() {
        Badge badge = host.addBadge("iCase-A", MAC, -60);
        // Stored directly, as an earlier bind would leave it, so no connectAndBind call is made.
        LocalStorage.getInstance().put("hw_mac", MAC);
        call("login", Protos.UserInfo.newBuilder().setUserName("u1").setSn("SN1").setToken("tk").build().toByteArray());
        assertEquals(1, awaitNotify(Protos.NotifyDevice.Type.BLE_CONNECT_STATUS).getIntArg());
        assertTrue(badge.show().contains("user: u1"));
        assertEquals(true, call("isBleConnected", null));

        events.clear();
        badge.dropLink();
        assertEquals(0, awaitNotify(Protos.NotifyDevice.Type.BLE_CONNECT_STATUS).getIntArg());
        // Clears the loss event so the wait below finds only the new connect.
        events.clear();
        assertEquals(1, awaitNotify(Protos.NotifyDevice.Type.BLE_CONNECT_STATUS).getIntArg());
    }
}
