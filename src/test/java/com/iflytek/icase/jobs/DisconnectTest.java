/*
 * Checks that disconnect replies with null, the badge sees the link drop within a second, and
 * isBleConnected then reports false.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;

import host.Badge;

import org.junit.Test;

public class DisconnectTest extends AppTest {

    @Test
    public void disconnectDropsTheLink() {
        Badge badge = connectBadge();
        assertNull(call("disconnect", null));
        // Polled, since the link may drop only after the reply.
        assertTrue(host.runUntil(() -> !badge.isConnected(), 1000));
        assertEquals(false, call("isBleConnected", null));
    }
}
