/*
 * Stand-in for the recording badge, a device: it plays the badge's side of the BLE link on
 * Robolectric's Bluetooth shadows, keeping its own state and answering from it. See README,
 * "Stand-ins", and shared PROTOCOL.md for the link.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.utils.ByteUtil;
import com.iflytek.icasekit.utils.DataBuffer;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public class Badge {

    static final UUID DATA_SERVICE = UUID.fromString(ICaseKitConstants.UUID_SERVICE);
    static final UUID WRITE_FIFO = UUID.fromString(ICaseKitConstants.UUID_CHARACTERISTIC_WRITE_FIFO);
    static final UUID READ_FIFO = UUID.fromString(ICaseKitConstants.UUID_CHARACTERISTIC_READ_FIFO);
    static final UUID AUDIO = UUID.fromString(ICaseKitConstants.UUID_CHARACTERISTIC_AUDIO);
    static final UUID OTA_SERVICE = UUID.fromString(ICaseKitConstants.UUID_OTA_SERVICE);
    static final UUID OTA_WRITE = UUID.fromString(ICaseKitConstants.UUID_OTA_CHARACTERISTIC_WRITE_FIFO);
    static final UUID OTA_READ = UUID.fromString(ICaseKitConstants.UUID_OTA_CHARACTERISTIC_READ_FIFO);

    public final String name;
    public final String mac;
    private final int rssi;

    private final BluetoothGattService dataService = new BluetoothGattService(DATA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService otaService = new BluetoothGattService(OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new ConcurrentHashMap<>();
    private final Set<UUID> notifying = ConcurrentHashMap.newKeySet();
    private final Map<UUID, ByteArrayOutputStream> received = new ConcurrentHashMap<>();
    /**
     * The badge's own thread: it takes the app's writes and sends all that the badge sends.
     */
    protected final ThreadPoolExecutor worker;

    /**
     * How long, in the app's time, a write of the app's takes to reach the badge.
     */
    static final long LINK_INTERVAL_MS = 10;
    private final Handler link = new Handler(Looper.getMainLooper());

    private volatile boolean inRange;
    private volatile BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private ScanResult advertisement;

    public Badge(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        sn = "SN" + mac.replace(":", "");
        worker = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "badge-" + mac);
            t.setDaemon(true);
            return t;
        });
        addCharacteristic(dataService, WRITE_FIFO, BluetoothGattCharacteristic.PROPERTY_WRITE);
        addCharacteristic(dataService, READ_FIFO, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(dataService, AUDIO, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(otaService, OTA_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        addCharacteristic(otaService, OTA_READ, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    }

    private void addCharacteristic(BluetoothGattService service, UUID uuid, int property) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, property,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (property == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
            c.addDescriptor(new BluetoothGattDescriptor(ICaseKitConstants.CLIENT_CHARACTERISTIC_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(c);
        characteristics.put(uuid, c);
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Comes in range: it answers connections to its mac and advertises its name to scans, those
     * running now and those started later.
     */
    public void add() {
        inRange = true;
        BluetoothDevice device = adapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[3 + 2 + nameBytes.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (1 + nameBytes.length);
        record[4] = 0x09;
        System.arraycopy(nameBytes, 0, record, 5, nameBytes.length);
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.addScanResult(advertisement);
            for (ScanCallback callback : scanner.getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        }
    }

    /**
     * Goes out of range: it stops advertising, drops its link and answers no connection.
     */
    public void drop() {
        inRange = false;
        shadowOf(adapter().getRemoteDevice(mac)).setGattConnectionInterceptor(null);
        ShadowBluetoothLeScanner scanner = scanner();
        if (scanner != null && advertisement != null) {
            try {
                // the scanner's shadow keeps what it reports to later scans and has no remover
                Field results = ShadowBluetoothLeScanner.class.getDeclaredField("scanResults");
                results.setAccessible(true);
                ((Collection<?>) results.get(scanner)).remove(advertisement);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        dropLink();
    }

    private static ShadowBluetoothLeScanner scanner() {
        BluetoothLeScanner scanner = adapter().getBluetoothLeScanner();
        return scanner == null ? null : shadowOf(scanner);
    }

    public boolean isConnected() {
        return gatt != null;
    }

    /**
     * Nothing for the badge to do right now.
     */
    boolean isIdle() {
        return worker.getQueue().isEmpty() && worker.getActiveCount() == 0;
    }

    /**
     * Ends the link from the badge's side, as when it walks away or powers off.
     */
    public void dropLink() {
        worker.execute(() -> {
            BluetoothGatt g = gatt;
            if (g != null) {
                ShadowBluetoothGatt shadow = shadowOf(g);
                shadow.notifyDisconnection(mac);
                onLinkDown();
            }
        });
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        if (!inRange) {
            return;
        }
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new Tap(appCallback));
        shadow.addDiscoverableService(dataService);
        shadow.addDiscoverableService(otaService);
        for (BluetoothGattCharacteristic c : characteristics.values()) {
            if (c.getProperties() == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
                shadow.allowCharacteristicNotification(c);
            }
        }
        worker.execute(() -> {
            gatt = newGatt;
            notifying.clear();
            received.clear();
            shadow.notifyConnection(mac);
        });
    }

    /**
     * Sends value as a notification of the characteristic, if the app switched its notifications
     * on; call it on the badge's thread.
     */
    boolean notify(UUID characteristic, byte[] value) {
        BluetoothGatt g = gatt;
        if (g == null || !notifying.contains(characteristic)) {
            return false;
        }
        BluetoothGattCharacteristic c = characteristics.get(characteristic);
        c.setValue(value);
        appCallback.onCharacteristicChanged(g, c, value);
        return true;
    }

    /**
     * Sends a notification from the badge's thread.
     */
    public void send(UUID characteristic, byte[] value) {
        worker.execute(() -> notify(characteristic, value));
    }

    public boolean isNotifying(UUID characteristic) {
        return notifying.contains(characteristic);
    }

    /**
     * All the bytes the app has written to the characteristic on this link.
     */
    public byte[] received(UUID characteristic) {
        ByteArrayOutputStream bytes = received.get(characteristic);
        return bytes == null ? new byte[0] : bytes.toByteArray();
    }

    /**
     * A write from the app, on the badge's thread.
     */
    void onWrite(UUID characteristic, byte[] value) {
        received.computeIfAbsent(characteristic, k -> new ByteArrayOutputStream()).write(value, 0, value.length);
        if (characteristic.equals(OTA_WRITE)) {
            ota.write(value, 0, value.length);
            onOtaBytes();
        }
        if (characteristic.equals(WRITE_FIFO)) {
            for (byte b : value) {
                if (b == 0) {
                    onCommand(new String(command.toByteArray(), StandardCharsets.UTF_8));
                    command.reset();
                } else {
                    command.write(b);
                }
            }
        }
    }

    void onLinkDown() {
        gatt = null;
        transfer = null;
        ota.reset();
        otaExpected = -1;
        notifying.clear();
        command.reset();
    }

    // ---------------------------------------------------------------- the badge's own state
    // Changed only on the badge's thread; replies and notifications are built from it.

    /**
     * The badge's files are lists of these many per page.
     */
    static final int FILES_PER_PAGE = 3;
    static final long DISK_TOTAL = 64L * 1024 * 1024;

    private final ByteArrayOutputStream command = new ByteArrayOutputStream();
    private String user;
    /**
     * The time the app last set, and the app's elapsed time then: the clock runs on from it.
     */
    private LocalDateTime clockSet;
    private long clockSetAt;
    private int powerOffTime;
    private int battery = 80;
    private int charging;
    private int batteryTemp = 30;
    private int diskMounted;
    private final String sn;
    private final String fwVersion = "1.2.0";
    private String otaVersion = "1.0.0";
    private int mic;
    private String recordingFile = "";
    private final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String[]> savedWifi = new ArrayList<>();
    private final Map<String, Integer> visibleWifi = new LinkedHashMap<>();
    private int wifiEnable = 1;
    private boolean otaMode;

    /**
     * Runs a step on the badge's thread and waits for it.
     */
    <T> T onBadge(Callable<T> step) {
        try {
            return worker.submit(step).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts a recording of that many bytes on the card; its audio is made from its name.
     */
    public void addFile(String name, int size) {
        onBadge(() -> files.put(name, audio(name, size)));
    }

    /**
     * The recording's bytes, or null when the card does not hold it.
     */
    public byte[] file(String name) {
        return onBadge(() -> files.get(name));
    }

    /**
     * A network the badge can see.
     */
    public void addVisibleWifi(String ssid, int rssi) {
        onBadge(() -> visibleWifi.put(ssid, rssi));
    }

    static byte[] audio(String name, int size) {
        byte[] bytes = new byte[size];
        new Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    /**
     * Kinds of the badge's notifications, with their opcodes.
     */
    static final Map<String, Integer> NOTIFY_KINDS = Map.ofEntries(
            Map.entry("diskfull", ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_DISKFULL_STATUS),
            Map.entry("charging", ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_CHARGING_STATUS),
            Map.entry("battery", ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_BATTERY_STATUS),
            Map.entry("slice", ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_NEW_REC_FILE_NAME),
            Map.entry("otastatus", ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_ALREADY_OTA_MODE),
            Map.entry("checkuser", ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_USER_ID_CHECK_RESULT),
            Map.entry("poweroff", ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_POWER_OFF),
            Map.entry("uploaderror", ICaseKitConstants.PROTO_OPT_DEV_FILE_UPLOAD_ERROR),
            Map.entry("battemp", ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_BAT_TEMP),
            Map.entry("diskmount", ICaseKitConstants.PROTO_OPT_DEV_DISK_MOUNT_UNMOUNT),
            Map.entry("micstatus", ICaseKitConstants.PROTO_OPT_DEV_MIC_STATUS),
            Map.entry("wifistatus", ICaseKitConstants.PROTO_OPT_DEV_WIFI_STATUS),
            Map.entry("wifiupload", ICaseKitConstants.PROTO_OPT_DEV_WIFI_UPLOAD_STATUS));

    /**
     * The badge's own event: its state changes as the kind says, and it tells the app.
     */
    public void deviceNotify(String kind, int value, String fileName) {
        Integer opt = NOTIFY_KINDS.get(kind);
        if (opt == null) {
            throw new IllegalArgumentException("unknown notification " + kind);
        }
        onBadge(() -> {
            switch (kind) {
                case "battery":
                    battery = value;
                    break;
                case "charging":
                    charging = value;
                    break;
                case "battemp":
                    batteryTemp = value;
                    break;
                case "diskmount":
                    diskMounted = value;
                    break;
                case "micstatus":
                    mic = value;
                    break;
                case "wifistatus":
                    wifiEnable = value;
                    break;
                case "otastatus":
                    otaMode = value == 1;
                    break;
                default:
                    break;
            }
            sendNotification(opt, value, fileName);
            if (kind.equals("poweroff")) {
                dropLink();
            }
            return null;
        });
    }

    /**
     * The badge's state, on one line.
     */
    public String show() {
        return onBadge(() -> {
            StringBuilder cards = new StringBuilder();
            synchronized (files) {
                for (Map.Entry<String, byte[]> f : files.entrySet()) {
                    cards.append(cards.length() == 0 ? "" : ", ").append(f.getKey()).append(' ').append(f.getValue().length);
                }
            }
            StringBuilder wifi = new StringBuilder();
            for (String[] w : savedWifi) {
                wifi.append(wifi.length() == 0 ? "" : ", ").append(w[0]).append('/').append(w[1]).append(" status ").append(wifiStatus(w));
            }
            return "device " + mac + " {name: " + name + ", connected: " + isConnected() + ", user: " + user
                    + ", clock: " + (clockSet == null ? "" : clock().withNano(0)) + ", powerOffTime: " + powerOffTime + ", battery: " + battery
                    + ", charging: " + charging + ", batteryTemp: " + batteryTemp + ", disk: " + diskFree() + "/" + DISK_TOTAL
                    + ", diskMounted: " + diskMounted + ", sn: " + sn + ", fw: " + fwVersion + ", ota: " + otaVersion
                    + ", mic: " + mic + ", recording: " + recordingFile + ", files: [" + cards + "], wifi: [" + wifi
                    + "], visible: " + visibleWifi + ", wifiEnable: " + wifiEnable + ", otaMode: " + otaMode
                    + ", firmware: " + (firmware == null ? "none" : firmware.length + " bytes crc32 " + Long.toHexString(crc32(firmware))) + "}";
        });
    }

    private long diskFree() {
        long used = 0;
        synchronized (files) {
            for (byte[] f : files.values()) {
                used += f.length;
            }
        }
        return DISK_TOTAL - used;
    }

    /**
     * A saved network is in use when WiFi is on and it is the first saved one the badge can see.
     */
    private int wifiStatus(String[] wifi) {
        if (wifiEnable != 1) {
            return 0;
        }
        for (String[] w : savedWifi) {
            if (visibleWifi.containsKey(w[0])) {
                return w == wifi ? 1 : 0;
            }
        }
        return 0;
    }

    /**
     * Sends a message on the read FIFO: JSON and "\0", in MTU-sized notifications.
     */
    protected void send(JsonObject message) {
        sendPieces(READ_FIFO, (message + ICaseKitConstants.RESULT_SUFFIX).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends bytes as notifications of the characteristic, MTU-sized.
     */
    private void sendPieces(UUID characteristic, byte[] bytes) {
        for (int from = 0; from < bytes.length; from += DataBuffer.MTU_PAYLOAD) {
            notify(characteristic, Arrays.copyOfRange(bytes, from, Math.min(from + DataBuffer.MTU_PAYLOAD, bytes.length)));
        }
    }

    /**
     * A whole command from the app: the badge answers it from its state.
     */
    protected void onCommand(String json) {
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        int opt = request.get("opt").getAsInt();
        JsonObject reply = new JsonObject();
        reply.addProperty("opt", opt);
        reply.addProperty("optNum", request.get("optNum").getAsInt());
        int errCode;
        try {
            errCode = answer(opt, request, reply);
        } catch (RuntimeException e) {
            errCode = ICaseKitConstants.PROTO_OPT_ERR_JSON_FAIL;
        }
        reply.addProperty("errCode", errCode);
        if (opt != ICaseKitConstants.PROTO_OPT_APP_GET_AUDIO_FILE_LIST || errCode != ICaseKitConstants.PROTO_OPT_ERR_OK) {
            send(reply);
        }
    }

    /**
     * Does what the request asks, from and to the badge's state; returns errCode, and puts what
     * the reply carries into reply.
     */
    int answer(int opt, JsonObject request, JsonObject reply) {
        switch (opt) {
            case ICaseKitConstants.PROTO_OPT_APP_SET_SYSTEM_TIME:
                try {
                    clockSet = LocalDateTime.of(request.get("year").getAsInt(), request.get("month").getAsInt(),
                            request.get("day").getAsInt(), request.get("hour").getAsInt(), request.get("minute").getAsInt(),
                            request.get("second").getAsInt());
                    clockSetAt = SystemClock.elapsedRealtime();
                } catch (DateTimeException e) {
                    return ICaseKitConstants.PROTO_OPT_ERR_SET_SYSTEM_TIME;
                }
                return ICaseKitConstants.PROTO_OPT_ERR_OK;
            case ICaseKitConstants.PROTO_OPT_APP_GET_SYSTEM_INFO:
                reply.addProperty("sn", sn);
                reply.addProperty("blueAddr", mac);
                reply.addProperty("batLevel", battery);
                reply.addProperty("otaVersion", otaVersion);
                reply.addProperty("fwVersion", fwVersion);
                reply.addProperty("bleName", name);
                reply.addProperty("recSta", recordingFile.isEmpty() ? 0 : 1);
                reply.addProperty("rttSta", 0);
                reply.addProperty("diskFree", diskFree());
                reply.addProperty("diskTotal", DISK_TOTAL);
                reply.addProperty("diskSta", diskMounted);
                // 16 bytes of audio a millisecond
                reply.addProperty("diskRecTime", diskFree() / 16);
                reply.addProperty("recFileName", recordingFile);
                reply.addProperty("chargingSta", charging);
                reply.addProperty("powerOffTime", powerOffTime);
                reply.addProperty("encType", 0);
                reply.addProperty("micSwitch", mic);
                reply.addProperty("bleAlwaysOn", 0);
                reply.addProperty("wifiEnable", wifiEnable);
                return ICaseKitConstants.PROTO_OPT_ERR_OK;
            case ICaseKitConstants.PROTO_OPT_APP_RECORD_CONTROL:
                return request.get("ctrl").getAsInt() == 1 ? startRecording() : stopRecording();
            case ICaseKitConstants.PROTO_OPT_APP_GET_AUDIO_FILE_LIST:
                sendFileList(reply);
                return ICaseKitConstants.PROTO_OPT_ERR_OK;
            case ICaseKitConstants.PROTO_OPT_APP_DELETE_AUDIO_FILE: {
                List<String> names = new ArrayList<>();
                for (JsonElement e : request.getAsJsonArray("fileList")) {
                    names.add(e.getAsString());
                }
                for (String n : names) {
                    if (!files.containsKey(n)) {
                        return ICaseKitConstants.PROTO_OPT_ERR_FILE_NOT_FOUND;
                    }
                    if (n.equals(recordingFile)) {
                        return ICaseKitConstants.PROTO_OPT_ERR_RECORDING;
                    }
                }
                names.forEach(files::remove);
                return ICaseKitConstants.PROTO_OPT_ERR_OK;
            }
            case ICaseKitConstants.PROTO_OPT_APP_START_FILE_UPLOAD_AUDIO:
                return startTransfer(request);
            case ICaseKitConstants.PROTO_OPT_APP_SET_SYSTEM_INFO: {
                String id = request.get("userId").getAsString();
                if (request.get("isBind").getAsInt() == 1) {
                    if (user != null && !user.equals(id)) {
                        return ICaseKitConstants.PROTO_OPT_ERR_USER_FAIL;
                    }
                    user = id;
                } else {
                    if (!id.equals(user)) {
                        return ICaseKitConstants.PROTO_OPT_ERR_USER_FAIL;
                    }
                    user = null;
                }
                return ICaseKitConstants.PROTO_OPT_ERR_OK;
            }
            case ICaseKitConstants.PROTO_OPT_APP_SET_DEV_ENTER_OTA:
                otaMode = request.get("ctrl").getAsInt() == 1;
                return ICaseKitConstants.PROTO_OPT_ERR_OK;
            case ICaseKitConstants.PROTO_OPT_APP_SET_AUDIO_POWEROFF_TIME:
                powerOffTime = request.get("time").getAsInt();
                return ICaseKitConstants.PROTO_OPT_ERR_OK;
            case ICaseKitConstants.PROTO_OPT_APP_MIC_SWITCH: {
                int value = request.get("mic").getAsInt();
                if (value != 0 && value != 1) {
                    return ICaseKitConstants.PROTO_OPT_ERR_MIC_SWITCH_FAIL;
                }
                mic = value;
                return ICaseKitConstants.PROTO_OPT_ERR_OK;
            }
            case ICaseKitConstants.PROTO_OPT_APP_WIFI:
                return setWifi(request);
            case ICaseKitConstants.PROTO_OPT_APP_DELETE_WIFI: {
                String ssid = request.get("wifiName").getAsString();
                return savedWifi.removeIf(w -> w[0].equals(ssid)) ? ICaseKitConstants.PROTO_OPT_ERR_OK : ICaseKitConstants.PROTO_OPT_ERR_FILE_NOT_FOUND;
            }
            case ICaseKitConstants.PROTO_OPT_APP_SCAN_WIFI_LIST: {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> w : visibleWifi.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("ssid", w.getKey());
                    item.addProperty("rssi", w.getValue());
                    list.add(item);
                }
                reply.add("scanList", list);
                return ICaseKitConstants.PROTO_OPT_ERR_OK;
            }
            case ICaseKitConstants.PROTO_OPT_APP_WIFI_STATUS: {
                int status = request.get("status").getAsInt();
                if (status != 0 && status != 1) {
                    return ICaseKitConstants.PROTO_OPT_ERR_PARAMS;
                }
                wifiEnable = status;
                return ICaseKitConstants.PROTO_OPT_ERR_OK;
            }
            case ICaseKitConstants.PROTO_OPT_APP_GET_WIFI_LIST: {
                JsonArray list = new JsonArray();
                for (String[] w : savedWifi) {
                    JsonObject item = new JsonObject();
                    item.addProperty("wifiName", w[0]);
                    item.addProperty("wifiPswd", w[1]);
                    item.addProperty("wifiStatus", wifiStatus(w));
                    item.addProperty("wifiInte", savedWifi.indexOf(w));
                    list.add(item);
                }
                reply.add("list", list);
                return ICaseKitConstants.PROTO_OPT_ERR_OK;
            }
            default:
                return ICaseKitConstants.PROTO_OPT_ERR_FILE_OPT_NOT_SUPPORT;
        }
    }

    /**
     * Saves a network, or changes the password of a saved one; "1" in replace puts it first, and
     * verify asks that the badge can see it.
     */
    private int setWifi(JsonObject request) {
        String ssid = request.get("wifiName").getAsString();
        String password = request.get("wifiPswd").getAsString();
        if (ssid.isEmpty()) {
            return ICaseKitConstants.PROTO_OPT_ERR_PARAMS;
        }
        if (request.get("verify").getAsInt() == 1 && !visibleWifi.containsKey(ssid)) {
            return ICaseKitConstants.PROTO_OPT_ERR_PASSWD_FAIL;
        }
        savedWifi.removeIf(w -> w[0].equals(ssid));
        String[] wifi = {ssid, password};
        if ("1".equals(request.get("replace").getAsString())) {
            savedWifi.add(0, wifi);
        } else {
            savedWifi.add(wifi);
        }
        return ICaseKitConstants.PROTO_OPT_ERR_OK;
    }

    /**
     * The card's files in pages of FILES_PER_PAGE, the one being recorded included.
     */
    private void sendFileList(JsonObject first) {
        List<Map.Entry<String, byte[]>> all;
        synchronized (files) {
            all = new ArrayList<>(files.entrySet());
        }
        int page = 0;
        do {
            JsonObject reply = first.deepCopy();
            reply.addProperty("errCode", ICaseKitConstants.PROTO_OPT_ERR_OK);
            reply.addProperty("recFileName", recordingFile);
            JsonArray list = new JsonArray();
            for (int i = page; i < Math.min(page + FILES_PER_PAGE, all.size()); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("fileName", all.get(i).getKey());
                item.addProperty("size", all.get(i).getValue().length);
                list.add(item);
            }
            reply.add("list", list);
            page += FILES_PER_PAGE;
            reply.addProperty("isLast", page >= all.size() ? 1 : 0);
            send(reply);
        } while (page < all.size());
    }

    /**
     * The badge's clock: the time the app set, run on in the app's time; the phone's time until set.
     */
    private LocalDateTime clock() {
        return clockSet == null ? LocalDateTime.now() : clockSet.plus(Duration.ofMillis(SystemClock.elapsedRealtime() - clockSetAt));
    }

    /**
     * Starts a recording named by the badge's clock; [AUDIO] adds its stream.
     */
    int startRecording() {
        if (!recordingFile.isEmpty()) {
            return ICaseKitConstants.PROTO_OPT_ERR_OPT_REPEAT;
        }
        LocalDateTime now = clock();
        String fileName = now.format(DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss")) + ".sbc";
        while (files.containsKey(fileName)) {
            now = now.plusSeconds(1);
            fileName = now.format(DateTimeFormatter.ofPattern("yyyy_MM_dd_HH_mm_ss")) + ".sbc";
        }
        recordingFile = fileName;
        files.put(fileName, new byte[0]);
        recordStatus(fileName, 1);
        recordedChunks = 0;
        recordTicker = ticker.scheduleAtFixedRate(() -> worker.execute(this::recordTick),
                CHUNK_EVERY_MS, CHUNK_EVERY_MS, TimeUnit.MILLISECONDS);
        return ICaseKitConstants.PROTO_OPT_ERR_OK;
    }

    int stopRecording() {
        if (recordingFile.isEmpty()) {
            return ICaseKitConstants.PROTO_OPT_ERR_OPT_REPEAT;
        }
        String fileName = recordingFile;
        recordTicker.cancel(false);
        recordingFile = "";
        recordStatus(fileName, 0);
        return ICaseKitConstants.PROTO_OPT_ERR_OK;
    }

    // ---------------------------------------------------------------- audio (shared PROTOCOL.md)

    /**
     * Live recording adds a chunk of RECORD_CHUNK bytes every CHUNK_EVERY_MS of real time.
     */
    static final int RECORD_CHUNK = 128;
    static final long CHUNK_EVERY_MS = 8;
    private static final int FLAG = 0xAAFF5500;

    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "badge-ticker");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> recordTicker;
    private int recordedChunks;
    private int gapChunk = -1;
    private Transfer transfer;

    /**
     * A file being sent in chunks: its name, chunk size, the next chunk and the last one.
     */
    private static class Transfer {
        final String fileName;
        final int chunkSize;
        final int optNum;
        final int total;
        final int end;
        int next;

        Transfer(String fileName, int chunkSize, int optNum, int total, int start, int end) {
            this.fileName = fileName;
            this.chunkSize = chunkSize;
            this.optNum = optNum;
            this.total = total;
            this.next = start;
            this.end = end;
        }
    }

    /**
     * The badge's button: starts or stops a recording.
     */
    public void record(boolean start) {
        onBadge(() -> start ? startRecording() : stopRecording());
    }

    /**
     * The next stream leaves that chunk out once, as a lossy link would.
     */
    public void gap(int chunk) {
        onBadge(() -> gapChunk = chunk);
    }

    private void recordTick() {
        if (recordingFile.isEmpty()) {
            return;
        }
        int chunk = ++recordedChunks;
        byte[] audio = audio(recordingFile + "#" + chunk, RECORD_CHUNK);
        byte[] old = files.get(recordingFile);
        byte[] grown = Arrays.copyOf(old, old.length + audio.length);
        System.arraycopy(audio, 0, grown, old.length, audio.length);
        files.put(recordingFile, grown);
        if (chunk == gapChunk) {
            gapChunk = -1;
            return;
        }
        ByteBuffer body = ByteBuffer.allocate(7 + audio.length).order(ByteOrder.LITTLE_ENDIAN);
        body.put((byte) 0).put((byte) 1).putInt(chunk).put((byte) mic).put(audio);
        sendFrame(1, body.array());
    }

    /**
     * Starts sending the chunks that uploadFile asks for, after its reply.
     */
    private int startTransfer(JsonObject request) {
        if (request.get("ctrl").getAsInt() == 0) {
            transfer = null;
            return ICaseKitConstants.PROTO_OPT_ERR_OK;
        }
        if (transfer != null) {
            return ICaseKitConstants.PROTO_OPT_ERR_TRANSFERRING;
        }
        String fileName = request.get("fileName").getAsString();
        byte[] file = files.get(fileName);
        if (file == null) {
            return ICaseKitConstants.PROTO_OPT_ERR_FILE_NOT_FOUND;
        }
        int chunkSize = request.get("chunkSize").getAsInt();
        if (chunkSize <= 0 || file.length == 0) {
            return ICaseKitConstants.PROTO_OPT_ERR_PARAMS;
        }
        int total = (file.length + chunkSize - 1) / chunkSize;
        int start = request.get("startChunk").getAsInt();
        int end = request.get("endChunk").getAsInt() == 0 ? total : Math.min(request.get("endChunk").getAsInt(), total);
        if (start < 1 || start > end) {
            return ICaseKitConstants.PROTO_OPT_ERR_FILE_OFFSET_FAIL;
        }
        transfer = new Transfer(fileName, chunkSize, request.get("optNum").getAsInt(), total, start, end);
        worker.execute(this::transferTick);
        return ICaseKitConstants.PROTO_OPT_ERR_OK;
    }

    /**
     * Sends the next chunk of the transfer as a file frame; stops when it was the last, or when
     * the transfer was stopped or the link dropped.
     */
    private void transferTick() {
        Transfer t = transfer;
        byte[] file = t == null ? null : files.get(t.fileName);
        if (file == null || gatt == null) {
            transfer = null;
            return;
        }
        int chunk = t.next++;
        boolean last = chunk == t.end;
        if (last) {
            transfer = null;
        } else {
            worker.execute(this::transferTick);
        }
        if (chunk == gapChunk) {
            gapChunk = -1;
            return;
        }
        byte[] audio = Arrays.copyOfRange(file, (chunk - 1) * t.chunkSize, Math.min(chunk * t.chunkSize, file.length));
        ByteBuffer body = ByteBuffer.allocate(16 + audio.length).order(ByteOrder.LITTLE_ENDIAN);
        body.put((byte) 0).put((byte) 2).putInt(t.optNum).putInt(t.total).putInt(chunk).put((byte) (last ? 1 : 0))
                .put((byte) mic).put(audio);
        sendFrame(2, body.array());
    }

    /**
     * An audio frame on the audio characteristic: flag, handle, version, operation, length (body
     * and checksum), body, and the CRC of all before it.
     */
    private void sendFrame(int operation, byte[] body) {
        ByteBuffer frame = ByteBuffer.allocate(14 + body.length + 1).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(FLAG).putInt(0).put((byte) 2).put((byte) operation).putInt(body.length + 1).put(body);
        frame.put((byte) ByteUtil.CRC(frame.array(), 14 + body.length));
        sendPieces(AUDIO, frame.array());
    }

    private void recordStatus(String fileName, int status) {
        sendNotification(ICaseKitConstants.PROTO_OPT_DEV_UPLOAD_RECORD_STATUS, status, fileName);
    }

    /**
     * One of the badge's 810xx notifications, with its value and file name.
     */
    private void sendNotification(int opt, int value, String fileName) {
        JsonObject message = new JsonObject();
        message.addProperty("opt", opt);
        message.addProperty("optNum", 0);
        message.addProperty("value", value);
        message.addProperty("fileName", fileName == null ? "" : fileName);
        send(message);
    }

    // ---------------------------------------------------------------- firmware upgrade
    // The OTA framing is the app's own (OTAManager); the badge plays its side of it.

    private final ByteArrayOutputStream ota = new ByteArrayOutputStream();
    private final ByteArrayOutputStream otaReceived = new ByteArrayOutputStream();
    private int otaExpected = -1;
    private int otaCrc;
    private byte[] firmware;

    /**
     * The firmware the badge last took whole, or null.
     */
    public byte[] firmware() {
        return onBadge(() -> firmware);
    }

    private static long crc32(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    /**
     * Takes each whole message out of what the app wrote to the OTA FIFO.
     */
    private void onOtaBytes() {
        byte[] bytes = ota.toByteArray();
        int at = 0;
        while (at < bytes.length) {
            ByteBuffer in = ByteBuffer.wrap(bytes, at, bytes.length - at);
            int cmd = in.get() & 0xFF;
            int need = cmd == 0x01 ? 9 : cmd == 0x02 ? (in.remaining() >= 6 ? 7 + (in.getShort(at + 5) & 0xFFFF) : Integer.MAX_VALUE) : 1;
            if (bytes.length - at < need) {
                break;
            }
            otaMessage(cmd, ByteBuffer.wrap(bytes, at + 1, need - 1).slice());
            at += need;
        }
        ota.reset();
        ota.write(bytes, at, bytes.length - at);
    }

    private void otaMessage(int cmd, ByteBuffer in) {
        switch (cmd) {
            case 0x01: {
                otaExpected = in.getInt();
                otaCrc = in.getInt();
                otaReceived.reset();
                int status = !otaMode ? 1 : otaExpected == 0 ? 2 : 0;
                if (status != 0) {
                    otaExpected = -1;
                }
                byte[] version = otaVersion.getBytes(StandardCharsets.US_ASCII);
                otaSend(ByteBuffer.allocate(4 + version.length).put((byte) 0x81).put((byte) status)
                        .putShort((short) version.length).put(version).array());
                break;
            }
            case 0x02: {
                int offset = in.getInt();
                byte[] block = new byte[in.getShort() & 0xFFFF];
                in.get(block);
                if (otaExpected < 0 || offset != otaReceived.size()) {
                    return;
                }
                otaReceived.write(block, 0, block.length);
                otaSend(ByteBuffer.allocate(5).put((byte) 0x82).putInt(otaReceived.size()).array());
                break;
            }
            case 0x03: {
                byte[] got = otaReceived.toByteArray();
                boolean whole = otaExpected == got.length && (int) crc32(got) == otaCrc;
                if (whole) {
                    firmware = got;
                }
                otaExpected = -1;
                otaSend(new byte[]{(byte) 0x83, (byte) (whole ? 0 : 1)});
                break;
            }
            default:
                // 0x04, abort: forget what came
                otaExpected = -1;
                otaReceived.reset();
                break;
        }
    }

    private void otaSend(byte[] message) {
        sendPieces(OTA_READ, message);
    }

    /**
     * Sits between the app's GATT callback and the shadow GATT: the badge sees each write the app
     * makes and each notification it switches on or off.
     */
    private class Tap extends BluetoothGattCallback {
        /**
         * Only connection state, service discovery, characteristic writes and descriptor writes
         * are passed on to app; any other callback made to this Tap lands in
         * BluetoothGattCallback's empty defaults and never reaches the app's callback, unlike a
         * real link, where the app's own callback gets every one.
         */
        private final BluetoothGattCallback app;

        Tap(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                worker.execute(Badge.this::onLinkDown);
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            UUID uuid = c.getUuid();
            // the write reaches the badge one link interval later, in the app's time, as over the air
            link.postDelayed(() -> worker.execute(() -> {
                if (gatt == g) {
                    onWrite(uuid, value);
                }
            }), LINK_INTERVAL_MS);
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            UUID uuid = d.getCharacteristic().getUuid();
            if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(uuid);
            } else {
                notifying.remove(uuid);
            }
            app.onDescriptorWrite(g, d, status);
        }
    }
}
