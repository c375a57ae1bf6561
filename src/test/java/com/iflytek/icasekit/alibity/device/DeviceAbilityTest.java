/*
 * Drives ICaseKit's device requests against a badge on the test link and checks how replies find
 * their callbacks. Replies are matched by optNum, not by arrival order. A request left unanswered
 * ends in onError after DeviceAbility.RESPONSE_TIMEOUT. A paged file list arrives page by page
 * with no error after the last page. A reply split across notifications is joined at its closing
 * zero byte. HoldingBadge keeps the commands it gets and answers only when the test says so, which
 * lets each test choose the order and timing of replies; KitTest connects it and closes the link
 * after each test.
 */
package com.iflytek.icasekit.alibity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.icasekit.ICaseKit;
import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.KitTest;
import com.iflytek.icasekit.alibity.IAbilityListener;
import com.iflytek.icasekit.alibity.model.FileListResp;
import com.iflytek.icasekit.alibity.model.SysInfoResp;
import com.iflytek.icasekit.alibity.model.WifiListResp;
import com.iflytek.icasekit.utils.GsonUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.Badge;

import org.junit.Test;

public class DeviceAbilityTest extends KitTest {
    /**
     * Each listener adds "tag json" or "tag error" in arrival order; the list is copy-on-write so
     * the test thread can read it while callbacks add to it.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    /**
     * A badge that keeps the commands it gets and answers only when told.
     */
    static class HoldingBadge extends Badge {
        final List<JsonObject> commands = new CopyOnWriteArrayList<>();

        HoldingBadge() {
            super("iCase-H", MAC, -60);
        }

        @Override
        protected void onCommand(String json) {
            // Overriding onCommand replaces Badge's own answering, so nothing goes back to the app
            // until reply is called.
            commands.add(JsonParser.parseString(json).getAsJsonObject());
        }

        /**
         * Copies opt and optNum from the command into the given fields so the kit can tie the
         * reply to its request. The reply is sent on the badge's worker thread, which Badge uses
         * for everything it sends.
         */
        void reply(JsonObject command, String fields) {
            JsonObject reply = JsonParser.parseString(fields).getAsJsonObject();
            reply.addProperty("opt", command.get("opt").getAsInt());
            reply.addProperty("optNum", command.get("optNum").getAsInt());
            worker.execute(() -> send(reply));
        }
    }

    private <T> IAbilityListener<T> record(String tag) {
        return new IAbilityListener<T>() {
            @Override
            public void onResponse(T data) {
                seen.add(tag + " " + GsonUtil.toJsonStr(data));
            }

            @Override
            public void onError() {
                seen.add(tag + " error");
            }
        };
    }

    @Test
    public void repliesFindTheirRequestsByOptNum() {
        HoldingBadge badge = connect(new HoldingBadge());
        ICaseKit.getInstance().getSystemInfo(record("info"));
        ICaseKit.getInstance().getWifiList(record("wifi"));
        // commands.get(0) is the system-info request and get(1) the WiFi-list request, since the
        // writes reach the badge in the order they were made.
        assertTrue(host.runUntil(() -> badge.commands.size() == 2, 2000));
        // Replying in reverse order: seen must still pair each answer with its own listener, and
        // wifi comes first because its reply arrives first.
        badge.reply(badge.commands.get(1), "{\"errCode\": 0, \"list\": []}");
        badge.reply(badge.commands.get(0), "{\"errCode\": 0, \"sn\": \"S9\"}");
        assertTrue(host.runUntil(() -> seen.size() == 2, 2000));
        // The wifi reply carries the opt copied from the wifi command, so finding that opt in the
        // wifi line shows the reply went to the wifi listener.
        assertTrue(seen.get(0), seen.get(0).startsWith("wifi {") && seen.get(0).contains("\"opt\":82028"));
        assertTrue(seen.get(1), seen.get(1).startsWith("info {") && seen.get(1).contains("\"sn\":\"S9\""));
    }

    @Test
    public void aRequestWithoutReplyEndsInOnError() {
        connect(new HoldingBadge());
        ICaseKit.getInstance().getSystemInfo(record("info"));
        // Advances the app's clock to 500 ms short of the timeout, with no callback expected yet;
        // up to 1000 ms more must then give exactly one onError.
        host.run(DeviceAbility.RESPONSE_TIMEOUT - 500);
        assertEquals(List.of(), seen);
        assertTrue(host.runUntil(() -> seen.size() == 1, 1000));
        assertEquals(List.of("info error"), seen);
    }

    @Test
    public void theFileListComesInPagesUntilTheLast() {
        // A plain Badge answers on its own. With 7 files and FILES_PER_PAGE 3 it sends pages
        // f1–f3, f4–f6 and f7, and only the last has isLast 1.
        Badge badge = connect(new Badge("iCase-A", MAC, -60));
        for (int i = 1; i <= 7; i++) {
            badge.addFile("f" + i, i);
        }
        List<FileListResp> pages = new CopyOnWriteArrayList<>();
        ICaseKit.getInstance().getFileList(new IAbilityListener<FileListResp>() {
            @Override
            public void onResponse(FileListResp data) {
                pages.add(data);
            }

            @Override
            public void onError() {
                seen.add("error");
            }
        });
        assertTrue(host.runUntil(() -> pages.size() == 3, 2000));
        // Running two more timeouts after the third page checks that no further page and no
        // onError follow once isLast was seen.
        host.run(DeviceAbility.RESPONSE_TIMEOUT * 2);
        assertEquals(3, pages.size());
        assertEquals(List.of(), seen);
        assertEquals(List.of(0, 0, 1), List.of(pages.get(0).isLast, pages.get(1).isLast, pages.get(2).isLast));
        assertEquals("f7", pages.get(2).list.get(0).fileName);
        assertEquals(7, pages.get(2).list.get(0).size);
    }

    @Test
    public void messagesAreCutIntoWritesAndJoinedAtTheEnd() {
        HoldingBadge badge = connect(new HoldingBadge());
        // The long SSID and password lengthen the command; the wifiPswd check below shows the
        // badge got it whole after it was written out in pieces.
        ICaseKit.getInstance().setWifi("a-network-with-a-long-name", "and-a-long-password", "1", false, record("set"));
        ICaseKit.getInstance().getSystemInfo(record("info"));
        assertTrue(host.runUntil(() -> badge.commands.size() == 2, 2000));
        assertEquals("and-a-long-password", badge.commands.get(0).get("wifiPswd").getAsString());
        // both replies in notifications cut across the end of the first
        String first = "{\"opt\":82022,\"optNum\":" + badge.commands.get(0).get("optNum") + ",\"errCode\":0}\0";
        String second = "{\"opt\":82002,\"optNum\":" + badge.commands.get(1).get("optNum") + ",\"errCode\":0,\"batLevel\":77}\0";
        byte[] both = (first + second).getBytes(StandardCharsets.UTF_8);
        // cut falls five bytes into the second reply, so the second notification ends the first
        // message and starts the next, and the third finishes it. first.length() equals its byte
        // count because the text is ASCII.
        int cut = first.length() + 5;
        badge.send(READ, Arrays.copyOfRange(both, 0, 7));
        badge.send(READ, Arrays.copyOfRange(both, 7, cut));
        badge.send(READ, Arrays.copyOfRange(both, cut, both.length));
        assertTrue(host.runUntil(() -> seen.size() == 2, 2000));
        assertTrue(seen.get(0), seen.get(0).startsWith("set {"));
        assertTrue(seen.get(1), seen.get(1).contains("\"batLevel\":77"));
    }
}
