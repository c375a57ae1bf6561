/*
 * Checks isConnecting and isBleConnected across three cases: an attempt that times out with no
 * badge, a successful connect, and the badge dropping out.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;

import com.iflytek.icase.AppTest;

import java.util.Map;

import org.junit.Test;

public class LinkStateTest extends AppTest {

    @Test
    public void connectedAndConnectingFollowTheLink() {
        assertEquals(false, call("isBleConnected", null));
        assertEquals(false, call("isConnecting", null));

        // no badge answers the mac: connecting until the attempt times out
        call("connectAndBind", Map.of("mac", MAC, "userId", "u1"));
        // Gives the attempt time to start; it stays in progress until a false connectResult ends
        // it.
        host.run(100);
        assertEquals(true, call("isConnecting", null));
        assertEquals(false, call("isBleConnected", null));
        awaitEvent("connectResult", Boolean.FALSE::equals);
        assertEquals(false, call("isConnecting", null));

        connectBadge();
        assertEquals(true, call("isBleConnected", null));
        assertEquals(false, call("isConnecting", null));
        // Removing the badge from range ends the link without a disconnect call.
        host.dropBadge(MAC);
        host.run(100);
        assertEquals(false, call("isBleConnected", null));
    }
}
