/*
 * Checks that isBleEnable follows the adapter and that each switch sends a BLE_STATUS
 * notification, 0 for off and 1 for on.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;

import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;

import org.junit.Test;

public class BleStateTest extends AppTest {

    @Test
    public void isBleEnableFollowsBluetoothAndEachChangeIsNotified() {
        assertEquals(true, call("isBleEnable", null));
        host.setBluetooth(false);
        assertEquals(0, awaitNotify(Protos.NotifyDevice.Type.BLE_STATUS).getIntArg());
        assertEquals(false, call("isBleEnable", null));
        // Clearing the events stops awaitNotify from matching the earlier off notification.
        events.clear();
        host.setBluetooth(true);
        assertEquals(1, awaitNotify(Protos.NotifyDevice.Type.BLE_STATUS).getIntArg());
        assertEquals(true, call("isBleEnable", null));
    }
}
