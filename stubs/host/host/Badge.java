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
import android.os.SystemClock;

import com.iflytek.icasekit.ICaseKitConstants;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
    final ExecutorService worker;

    private volatile boolean inRange;
    private volatile BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private ScanResult advertisement;

    public Badge(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
        worker = Executors.newSingleThreadExecutor(r -> {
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
            onLinkUp();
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
    }

    void onLinkUp() {
    }

    void onLinkDown() {
        gatt = null;
        notifying.clear();
    }

    /**
     * Sits between the app's GATT callback and the shadow GATT: the badge sees each write the app
     * makes and each notification it switches on or off.
     */
    private class Tap extends BluetoothGattCallback {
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
            worker.execute(() -> onWrite(uuid, value));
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
