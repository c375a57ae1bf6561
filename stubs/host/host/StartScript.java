/*
 * The start's script runner, under Robolectric: the Dart side of the channel and the host's and
 * devices' steps, one line at a time, printing what the app sends back. A stand-in for the Flutter
 * host, not part of the app; run through Start (README, "Start"), never by the default test run.
 */
package host;

import com.google.protobuf.InvalidProtocolBufferException;
import com.iflytek.icase.service.Protos;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each run reads the script file named by the start.script property and starts a Host that reports
 * back to this object. It then takes each line that is neither blank nor a comment, splitting it
 * into at most three words. A call turns its JSON argument into what Dart would send, then runs
 * the host until that method's reply count rises past its value before the call, or until
 * REPLY_TIMEOUT. Other steps wait, set the system's Bluetooth, drive a badge or control the upload
 * server. A bad line becomes a ScriptError that names its line number, and after the last line the
 * host runs 100 more.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScript implements Host.Output {

    static final String SCRIPT_PROPERTY = "start.script";

    /**
     * A script that can't be read or a line that can't be parsed.
     */
    static class ScriptError extends RuntimeException {
        ScriptError(String message) {
            super(message);
        }
    }

    /**
     * How long, in the app's time, a call waits for its reply before the script goes on, as Dart
     * awaits it.
     */
    private static final long REPLY_TIMEOUT = 30000;

    private Host host;
    private final Map<String, Integer> replies = new ConcurrentHashMap<>();

    @Test
    public void run() {
        String path = System.getProperty(SCRIPT_PROPERTY);
        List<String> lines;
        try {
            lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            throw new ScriptError("can't read script " + path + ": " + e);
        }
        host = new Host(this).start();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                step(line.split("\\s+", 3));
            } catch (ScriptError | IllegalArgumentException | IndexOutOfBoundsException | JSONException e) {
                throw new ScriptError("line " + (i + 1) + ": " + line + ": " + e.getMessage());
            }
        }
        host.run(100);
    }

    private void step(String[] word) throws JSONException {
        switch (word[0]) {
            case "call":
                String method = word[1];
                String argument = word.length > 2 ? word[2] : null;
                int before = replies.getOrDefault(method, 0);
                host.call(method, argument == null ? null : toArgument(method, new JSONTokener(argument).nextValue()));
                host.runUntil(() -> replies.getOrDefault(method, 0) > before, REPLY_TIMEOUT);
                break;
            case "wait":
                host.run(Long.parseLong(word[1]));
                break;
            case "system":
                system(word[1], word[2]);
                break;
            case "device":
                device(word[1], word.length > 2 ? word[2].split("\\s+") : new String[0]);
                break;
            case "server":
                server(word[1]);
                break;
            default:
                throw new ScriptError("unknown step " + word[0]);
        }
    }

    private void system(String what, String value) {
        if (what.equals("enableBle") && (value.equals("ok") || value.equals("cancel"))) {
            if (!host.answerEnableBle(value.equals("ok"))) {
                throw new ScriptError("no enable-Bluetooth dialog is open");
            }
        } else if (what.equals("bluetooth") && (value.equals("on") || value.equals("off"))) {
            host.setBluetooth(value.equals("on"));
        } else {
            throw new ScriptError("unknown system step " + what + " " + value);
        }
    }

    private void device(String what, String[] arg) {
        switch (what) {
            case "add":
                host.addBadge(arg[0], arg[1], arg.length > 2 ? Integer.parseInt(arg[2]) : -60);
                break;
            case "drop":
                host.dropBadge(arg[0]);
                break;
            case "file":
                badge(arg[0]).addFile(arg[1], Integer.parseInt(arg[2]));
                break;
            case "wifi":
                badge(arg[0]).addVisibleWifi(arg[1], Integer.parseInt(arg[2]));
                break;
            case "notify":
                badge(arg[0]).deviceNotify(arg[1], Integer.parseInt(arg[2]), arg.length > 3 ? arg[3] : null);
                break;
            case "record":
                badge(arg[0]).record(arg[1].equals("start"));
                break;
            case "gap":
                badge(arg[0]).gap(Integer.parseInt(arg[1]));
                break;
            case "show":
                System.out.println(badge(arg[0]).show());
                break;
            default:
                throw new ScriptError("unknown device step " + what);
        }
    }

    private void server(String what) {
        switch (what) {
            case "show":
                System.out.println(host.server.show());
                break;
            case "stop":
                host.server.stop();
                break;
            case "start":
                try {
                    host.server.start();
                } catch (IOException e) {
                    throw new ScriptError("server can't start: " + e.getMessage());
                }
                break;
            default:
                throw new ScriptError("unknown server step " + what);
        }
    }

    private Badge badge(String mac) {
        Badge badge = host.badges.get(mac);
        if (badge == null) {
            throw new ScriptError("no badge " + mac);
        }
        return badge;
    }

    /**
     * A JSON value as Dart sends it: an object becomes a Map, a number an Integer; login's object
     * becomes the bytes of Protos.UserInfo.
     */
    private static Object toArgument(String method, Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (method.equals("login")) {
                return Protos.UserInfo.newBuilder()
                        .setUserName(object.optString("userName"))
                        .setPassword(object.optString("password"))
                        .setSn(object.optString("sn"))
                        .setToken(object.optString("token"))
                        .build().toByteArray();
            }
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toArgument(method, object.get(key)));
            }
            return map;
        }
        if (json instanceof Number) {
            return ((Number) json).intValue();
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        return json;
    }

    @Override
    public void reply(String method, boolean ok, Object value) {
        replies.merge(method, 1, Integer::sum);
        System.out.println("reply " + method + (ok ? " ok " + show(method, value) : " error " + value));
    }

    @Override
    public void event(String name, Object value) {
        System.out.println("event " + name + " " + show(name, value));
    }

    /**
     * Protobuf bytes as their message's fields on one line, other bytes as text.
     */
    static String show(String name, Object value) {
        if (!(value instanceof byte[])) {
            return String.valueOf(value);
        }
        byte[] bytes = (byte[]) value;
        try {
            Object message;
            switch (name) {
                case "getFileList":
                    message = Protos.FileList.parseFrom(bytes);
                    break;
                case "getSystemInfo":
                    message = Protos.DeviceInfo.parseFrom(bytes);
                    break;
                case "getWifiList":
                    message = Protos.WifiList.parseFrom(bytes);
                    break;
                case "scanWifiList":
                    message = Protos.ScanWifiList.parseFrom(bytes);
                    break;
                case "bindDevice":
                    message = Protos.CommonResponse.parseFrom(bytes);
                    break;
                case "scanResult":
                    message = Protos.ScanDevice.parseFrom(bytes);
                    break;
                case "DeviceNotify":
                case "upgradeStatus":
                    message = Protos.NotifyDevice.parseFrom(bytes);
                    break;
                default:
                    return new String(bytes, StandardCharsets.UTF_8);
            }
            // drop the "# class@hash" line, then put the fields on one line
            String text = message.toString();
            int fields = text.indexOf('\n');
            text = fields < 0 ? "" : text.substring(fields + 1);
            text = text.trim().replaceAll("\\s*\\n\\s*", ", ").replace("{, ", "{ ").replace(", }", " }");
            // an enum field is listed twice, by name and by number: keep the name
            return "{" + text.replaceAll("(^|, )\\w+_value: -?\\d+", "").replaceAll("^, ", "") + "}";
        } catch (InvalidProtocolBufferException e) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
