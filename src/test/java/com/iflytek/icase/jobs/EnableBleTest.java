/*
 * Checks that each enableBle call opens the enable dialog, and that its answers, refused then
 * accepted, come back as enableBleResult events in that order.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;

import java.util.List;

import org.junit.Test;

public class EnableBleTest extends AppTest {

    @Test
    public void theDialogsAnswerComesBackAsAnEvent() {
        host.setBluetooth(false);
        assertNull(call("enableBle", null));
        assertTrue(host.answerEnableBle(false));
        assertNull(call("enableBle", null));
        assertTrue(host.answerEnableBle(true));
        // Lets the second answer's event arrive before the check.
        host.run(100);
        assertEquals(List.of(false, true), events("enableBleResult"));
        assertEquals(true, call("isBleEnable", null));
    }
}
