/*
 * Tests BleConnectManager's link to a badge, set up through KitTest. Connecting must switch on
 * notifications of the read characteristic. Writes queue and go out one at a time in call order,
 * each callback coming before the next write starts. A notification reaches only the listener
 * registered for its own service and characteristic. Queued link work moves on only while host.run
 * or host.runUntil advances the app's clock.
 */
package com.iflytek.icasekit.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.icasekit.ICaseKit;
import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.KitTest;
import com.iflytek.icasekit.ble.connect.BleConnectManager;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import host.Badge;

import org.junit.Test;

public class BleLinkTest extends KitTest {

    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Test
    public void connectReadiesTheLink() {
        Badge badge = host.addBadge("iCase-A", MAC, -61);
        assertEquals(ICaseKitConstants.REQUEST_SUCCESS, connect(MAC));
        assertTrue(ICaseKit.getInstance().isConnect());
        assertTrue(badge.isNotifying(READ));
    }

    @Test
    public void writesGoOutInOrderOneAtATime() {
        Badge badge = host.addBadge("iCase-A", MAC, -61);
        assertEquals(ICaseKitConstants.REQUEST_SUCCESS, connect(MAC));
        host.run(50);
        BleConnectManager.getInstance().write(SERVICE, WRITE, "ab".getBytes(), (code, data) -> seen.add("1:" + code));
        BleConnectManager.getInstance().write(SERVICE, WRITE, "cd".getBytes(), (code, data) -> seen.add("2:" + code));
        // The badge declares READ notify-only, so this write is expected to fail with code -1
        // while the two before it succeed with 0.
        BleConnectManager.getInstance().write(SERVICE, READ, "x".getBytes(), (code, data) -> seen.add("3:" + code));
        // the second write waits for the first one's callback and the schedule delay, and the
        // app's clock stands still until run
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            sleep(5);
        }
        sleep(50);
        assertEquals(List.of("1:0"), seen);
        host.runUntil(() -> seen.size() == 3, 1000);
        assertEquals(List.of("1:0", "2:0", "3:-1"), seen);
        // a write reaches the badge one link interval after its callback
        host.runUntil(() -> badge.received(WRITE).length == 4, 1000);
        // The two successful writes join as "abcd" at the badge; the failed write to READ adds
        // nothing to WRITE.
        assertArrayEquals("abcd".getBytes(), badge.received(WRITE));
    }

    /**
     * Sleeps in real time, turning an interruption into a test failure.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aNotificationReachesOnlyTheListenerOfItsCharacteristic() {
        Badge badge = host.addBadge("iCase-A", MAC, -61);
        assertEquals(ICaseKitConstants.REQUEST_SUCCESS, connect(MAC));
        UUID ota = UUID.fromString(ICaseKitConstants.UUID_OTA_SERVICE);
        UUID otaRead = UUID.fromString(ICaseKitConstants.UUID_OTA_CHARACTERISTIC_READ_FIFO);
        BleConnectManager.getInstance().registerNotifyListener(SERVICE, READ, (s, c, v) -> seen.add("read " + new String(v)));
        BleConnectManager.getInstance().registerNotifyListener(ota, otaRead, (s, c, v) -> seen.add("ota " + new String(v)));
        // "notify 0" must come first; runUntil waits for it because Badge sends a characteristic's
        // notifications only after the app has switched them on, so an earlier send of otaRead
        // would be lost.
        BleConnectManager.getInstance().notify(ota, otaRead, (code, data) -> seen.add("notify " + code));
        host.runUntil(() -> seen.size() == 1, 1000);
        badge.send(READ, "r1".getBytes());
        badge.send(otaRead, "o1".getBytes());
        host.runUntil(() -> seen.size() == 3, 1000);
        assertEquals(List.of("notify 0", "read r1", "ota o1"), seen);
    }
}
