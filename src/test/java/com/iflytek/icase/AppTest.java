package com.iflytek.icase;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;
import com.iflytek.icase.service.Protos;
import com.iflytek.icase.service.Utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import host.Badge;
import host.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app as the start runs it: the application, its service and MainActivity with the plugin,
 * driven from the Dart side of the channel. The app keeps singletons, as a process does, so each
 * subclass holds one test and runs in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest implements Host.Output {

    protected static final String MAC = "00:11:22:33:44:55";
    private static final long TIMEOUT = 60000;

    protected Host host;
    private final Map<String, List<Object[]>> replies = new ConcurrentHashMap<>();
    protected final List<Object[]> events = new CopyOnWriteArrayList<>();

    @Before
    public void startApp() {
        host = new Host(this).start();
    }

    @Override
    public void reply(String method, boolean ok, Object value) {
        replies.computeIfAbsent(method, k -> new CopyOnWriteArrayList<>()).add(new Object[]{ok, value});
    }

    @Override
    public void event(String name, Object value) {
        events.add(new Object[]{name, value});
    }

    /**
     * Sends the call and waits for its reply; a successful reply's value.
     */
    protected Object call(String method, Object argument) {
        Object[] reply = callForReply(method, argument);
        if (!(Boolean) reply[0]) {
            fail(method + " failed: " + reply[1]);
        }
        return reply[1];
    }

    /**
     * Sends the call and waits for its reply; the error code of a failed one.
     */
    protected Object callError(String method, Object argument) {
        Object[] reply = callForReply(method, argument);
        if ((Boolean) reply[0]) {
            fail(method + " succeeded: " + reply[1]);
        }
        return reply[1];
    }

    private Object[] callForReply(String method, Object argument) {
        List<Object[]> list = replies.computeIfAbsent(method, k -> new CopyOnWriteArrayList<>());
        int before = list.size();
        host.call(method, argument);
        assertTrue("no reply to " + method, host.runUntil(() -> list.size() > before, TIMEOUT));
        return list.get(before);
    }

    /**
     * Puts a badge in range, logs in as u1 and binds the badge with connectAndBind.
     */
    protected Badge connectBadge() {
        return connectBadge(host.addBadge("iCase-A", MAC, -60));
    }

    /**
     * Logs in as u1 and binds the badge, which is in range, with connectAndBind.
     */
    protected Badge connectBadge(Badge badge) {
        call("login", Protos.UserInfo.newBuilder().setUserName("u1").setSn("SN1").setToken("tk").build().toByteArray());
        connectAndBind(MAC);
        return badge;
    }

    protected void connectAndBind(String mac) {
        int before = events("connectResult").size();
        Map<String, Object> argument = new HashMap<>();
        argument.put("mac", mac);
        argument.put("userId", "u1");
        call("connectAndBind", argument);
        assertTrue(host.runUntil(() -> events("connectResult").size() > before, TIMEOUT));
    }

    /**
     * The values of the events of that name so far.
     */
    protected List<Object> events(String name) {
        List<Object> values = new ArrayList<>();
        for (Object[] event : events) {
            if (event[0].equals(name)) {
                values.add(event[1]);
            }
        }
        return values;
    }

    /**
     * Waits for an event of that name whose value passes the test.
     */
    protected Object awaitEvent(String name, Predicate<Object> test) {
        Object[] found = new Object[1];
        boolean seen = host.runUntil(() -> {
            for (Object value : events(name)) {
                if (test.test(value)) {
                    found[0] = value;
                    return true;
                }
            }
            return false;
        }, TIMEOUT);
        assertTrue("no event " + name, seen);
        return found[0];
    }

    /**
     * Waits for a DeviceNotify of that type, and returns it.
     */
    protected Protos.NotifyDevice awaitNotify(Protos.NotifyDevice.Type type) {
        return notify(awaitEvent("DeviceNotify", value -> notify(value).getType() == type));
    }

    /**
     * Waits for a DeviceNotify of that type about that file.
     */
    protected Protos.NotifyDevice awaitNotify(Protos.NotifyDevice.Type type, String fileName) {
        return notify(awaitEvent("DeviceNotify", value -> notify(value).getType() == type
                && notify(value).getStringArg().equals(fileName)));
    }

    /**
     * The types of the DeviceNotify events so far about that file, in order, each once.
     */
    protected List<Protos.NotifyDevice.Type> notified(String fileName) {
        List<Protos.NotifyDevice.Type> types = new ArrayList<>();
        for (Object value : events("DeviceNotify")) {
            Protos.NotifyDevice n = notify(value);
            if (n.getStringArg().equals(fileName) && !types.contains(n.getType())) {
                types.add(n.getType());
            }
        }
        return types;
    }

    /**
     * The synced recording in the app's own folder.
     */
    protected byte[] local(String fileName) {
        try {
            return Files.readAllBytes(Paths.get(Utils.getSaveDir(host.app), fileName));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static Protos.NotifyDevice notify(Object value) {
        try {
            return Protos.NotifyDevice.parseFrom((byte[]) value);
        } catch (InvalidProtocolBufferException e) {
            throw new AssertionError(e);
        }
    }
}
