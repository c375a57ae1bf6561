/*
 * Checks that logout with unbind clears the badge's user, forgets hw_mac and drops the link, and
 * that a second such logout, with no badge left, fails.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.LocalStorage;

import host.Badge;

import org.junit.Test;

public class LogoutUnbindTest extends AppTest {

    @Test
    public void logoutWithUnbindUnbindsOnTheBadgeAndFailsWithoutOne() {
        Badge badge = connectBadge();
        assertNull(call("logout", true));
        assertTrue(badge.show().contains("user: null"));
        assertNull(LocalStorage.getInstance().getString("hw_mac"));
        assertTrue(host.runUntil(() -> !badge.isConnected(), 1000));

        // The failed reply's value is the method name.
        assertEquals("logout", callError("logout", true));
    }
}
