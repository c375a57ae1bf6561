/*
 * Checks that connectAndBind binds u1, reports connect status 1, sets the badge's clock and stores
 * the mac under hw_mac, and that an unknown mac gives a false connectResult.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.LocalStorage;
import com.iflytek.icase.service.Protos;

import java.util.List;

import host.Badge;

import org.junit.Test;

public class ConnectAndBindTest extends AppTest {

    @Test
    public void theBadgeIsBoundAndGivenTheTimeAndAWrongMacFails() {
        Badge badge = connectBadge();
        assertEquals(List.of(true), events("connectResult"));
        assertEquals(1, awaitNotify(Protos.NotifyDevice.Type.BLE_CONNECT_STATUS).getIntArg());
        // Polls the badge's own display until it shows user u1 and a clock reading beginning with
        // 20.
        assertTrue(host.runUntil(() -> badge.show().contains("user: u1, clock: 20"), 1000));
        assertEquals(MAC, LocalStorage.getInstance().getString("hw_mac"));
        assertEquals(true, call("isBleConnected", null));

        connectAndBind("00:11:22:33:44:99");
        assertEquals(List.of(true, false), events("connectResult"));
    }
}
