/*
 * Stores a badge address under "hw_mac", calls unBindDevice and expects the key to read back null
 * within a second.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.LocalStorage;

import org.junit.Test;

public class UnBindDeviceTest extends AppTest {

    @Test
    public void unBindForgetsTheBadge() {
        LocalStorage.getInstance().put("hw_mac", MAC);
        assertNull(call("unBindDevice", null));
        // Polled with runUntil because the removal may land after the call returns.
        assertTrue(host.runUntil(() -> LocalStorage.getInstance().getString("hw_mac") == null, 1000));
    }
}
