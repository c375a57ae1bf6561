/*
 * Sets the mic and OTA mode through the app and reads both back from the badge's state dump. A mic
 * value of 5 must be refused, and callError reports the name of the call that failed.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;

import host.Badge;

import org.junit.Test;

public class SettingsTest extends AppTest {

    @Test
    public void micAndOtaModeAreSetOnTheBadge() {
        Badge badge = connectBadge();
        assertNull(call("switchMic", 1));
        assertEquals("switchMic", callError("switchMic", 5));
        assertNull(call("setOTAStatus", 1));
        String state = badge.show();
        // state is also the assertion message, so a failure prints the whole dump.
        assertTrue(state, state.contains("mic: 1,") && state.contains("otaMode: true"));
    }
}
