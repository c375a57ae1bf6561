package com.iflytek.icasekit;

import static org.junit.Assert.assertEquals;

import com.iflytek.icasekit.ble.connect.BleConnectManager;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import host.Badge;
import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ICaseKit on its own, with badges in range. Its link is a singleton, as in the app's process:
 * each test leaves it closed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KitTest {
    protected static final String MAC = "00:11:22:33:44:55";
    protected static final UUID SERVICE = UUID.fromString(ICaseKitConstants.UUID_SERVICE);
    protected static final UUID WRITE = UUID.fromString(ICaseKitConstants.UUID_CHARACTERISTIC_WRITE_FIFO);
    protected static final UUID READ = UUID.fromString(ICaseKitConstants.UUID_CHARACTERISTIC_READ_FIFO);

    protected Host host;

    @Before
    public void startKit() {
        host = new Host(null);
        ICaseKit.getInstance().init(host.app);
    }

    @After
    public void closeLink() {
        ICaseKit.getInstance().disconnect();
        // a write after the disconnect is answered once the link's thread has closed the link
        AtomicInteger closed = new AtomicInteger(Integer.MIN_VALUE);
        BleConnectManager.getInstance().write(SERVICE, WRITE, new byte[1], (code, data) -> closed.set(code));
        host.runUntil(() -> closed.get() == ICaseKitConstants.SERVICE_UNREADY, 1000);
    }

    /**
     * ICaseKit.connect's code for the mac.
     */
    protected int connect(String mac) {
        AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        ICaseKit.getInstance().connect(mac, code::set);
        host.runUntil(() -> code.get() != Integer.MIN_VALUE, 15000);
        return code.get();
    }

    /**
     * Puts the badge in range and connects to it.
     */
    protected <B extends Badge> B connect(B badge) {
        host.addBadge(badge);
        assertEquals(ICaseKitConstants.REQUEST_SUCCESS, connect(badge.mac));
        return badge;
    }
}
