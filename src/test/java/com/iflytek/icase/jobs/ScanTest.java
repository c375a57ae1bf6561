/*
 * Checks that scanning reports each badge added before or during the scan and none added after
 * stopScan. Each scanResult event is a ScanDevice protobuf, flattened to "name mac rssi" so the
 * whole sequence can be compared at once.
 */
package com.iflytek.icase.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.InvalidProtocolBufferException;
import com.iflytek.icase.AppTest;
import com.iflytek.icase.service.Protos;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ScanTest extends AppTest {

    @Test
    public void eachBadgeFoundIsAnEventUntilTheScanStops() throws InvalidProtocolBufferException {
        host.addBadge("iCase-A", MAC, -58);
        assertNull(call("startScan", null));
        host.addBadge("iCase-B", "00:11:22:33:44:66", -72);
        host.run(100);
        assertNull(call("stopScan", null));
        // iCase-C appears after stopScan, and the host then runs 100 ms so a stray result would
        // have time to arrive; its absence from the expected list shows the scan has ended.
        host.addBadge("iCase-C", "00:11:22:33:44:77", -80);
        host.run(100);
        List<String> found = new ArrayList<>();
        for (Object value : events("scanResult")) {
            Protos.ScanDevice device = Protos.ScanDevice.parseFrom((byte[]) value);
            found.add(device.getDeviceName() + " " + device.getMac() + " " + device.getRssi());
        }
        assertEquals(List.of("iCase-A " + MAC + " -58", "iCase-B 00:11:22:33:44:66 -72"), found);
    }
}
