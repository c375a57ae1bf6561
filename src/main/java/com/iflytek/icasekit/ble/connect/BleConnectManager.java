/*
 * Singleton that owns at most one BluetoothGatt and keeps its link state on a private
 * HandlerThread, so mGatt, mCurrent, mRequests and mConnectResponse need no locks. connect opens
 * GATT and waits for the connected callback. It then discovers services and queues a notify
 * request for the data characteristic, and only that request's result completes the connect
 * response. notify, unnotify and write join a FIFO that processNext drains one operation at a
 * time; each operation is bounded by a timeout and ends in the matching write callback. closeLink
 * tears everything down and fails every pending request, and GATT callbacks are reposted to the
 * worker and dropped when they come from a stale gatt.
 */
package com.iflytek.icasekit.ble.connect;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.iflytek.icasekit.ICaseKitConstants;
import com.iflytek.icasekit.ICaseKitLog;
import com.iflytek.icasekit.ble.connect.response.IBleConnectListener;
import com.iflytek.icasekit.ble.connect.response.IBleGeneralResponse;
import com.iflytek.icasekit.ble.connect.response.IBleNotifyListener;
import com.iflytek.icasekit.ble.connect.response.IBleResponse;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 与设备的 GATT 连接。连接、服务发现、通知开关和写入都在一个工作线程上依次执行：
 * 同一时间只有一个 GATT 操作，上一个操作回调之后再隔 setScheduleDelay 的延时执行下一个。
 */
@SuppressLint("MissingPermission")
public class BleConnectManager {

    /**
     * Milliseconds allowed for the whole connect: link, service discovery and notify enable. After
     * that connect gives up with REQUEST_TIMEDOUT.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    /**
     * Milliseconds one GATT operation may wait for its callback before finishRequest fails it with
     * REQUEST_TIMEDOUT.
     */
    private static final int REQUEST_TIMEOUT = 5000;

    /**
     * Request kinds. execute writes the value for TYPE_WRITE and otherwise toggles notification,
     * enabling it only for TYPE_NOTIFY.
     */
    private static final int TYPE_WRITE = 0;
    private static final int TYPE_NOTIFY = 1;
    private static final int TYPE_UNNOTIFY = 2;

    private static final BleConnectManager INSTANCE = new BleConnectManager();

    private final Handler mWorker;
    /**
     * Copy-on-write, because the broadcast receiver and the worker iterate this list while
     * registration can happen on other threads.
     */
    private final List<IBleConnectListener> mConnectListeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by key(service, character), so each characteristic has one listener and a second
     * registration replaces the first. The map is read on the GATT callback thread in
     * onCharacteristicChanged, which is why it is concurrent.
     */
    private final Map<String, IBleNotifyListener> mNotifyListeners = new ConcurrentHashMap<>();
    /**
     * Pending requests in arrival order. LinkedList is not thread-safe, so it is only touched on
     * the worker.
     */
    private final LinkedList<Request> mRequests = new LinkedList<>();

    private Context mContext;
    // 以下字段只在工作线程读写
    private BluetoothGatt mGatt;
    /**
     * Non-null while a connect is in progress. It also serves as the busy flag that makes a second
     * connect answer REQUEST_OVERFLOW.
     */
    private IBleResponse mConnectResponse;
    /**
     * Request whose GATT operation is still outstanding. While it is non-null, processNext starts
     * nothing, so only one operation runs at a time.
     */
    private Request mCurrent;
    /**
     * True during the gap after finishRequest and before the next request. mNextRequest or
     * closeLink clears it.
     */
    private boolean mWaitDelay;

    /**
     * Volatile because isConnected reads it from caller threads. Only connectDone sets it true,
     * and only on success.
     */
    private volatile boolean mConnected;
    /**
     * Defaults to a 10 ms gap. A value of 0 or less makes finishRequest start the next request
     * immediately.
     */
    private volatile int mScheduleDelay = 10;

    /**
     * Immutable description of one queued GATT operation. value is used only for writes, and
     * response may be null.
     */
    private static class Request {
        final int type;
        final UUID service;
        final UUID character;
        final byte[] value;
        final IBleGeneralResponse response;

        Request(int type, UUID service, UUID character, byte[] value, IBleGeneralResponse response) {
            this.type = type;
            this.service = service;
            this.character = character;
            this.value = value;
            this.response = response;
        }
    }

    /**
     * Every posted block and every timer in this class runs on this single looper, which is never
     * quit here.
     */
    private BleConnectManager() {
        HandlerThread thread = new HandlerThread("BleConnectManager");
        thread.start();
        mWorker = new Handler(thread.getLooper());
    }

    public static BleConnectManager getInstance() {
        return INSTANCE;
    }

    /**
     * 监听系统蓝牙开关；同一个应用只注册一次
     */
    public synchronized void init(Context context) {
        // Comparing application contexts makes repeat calls from any component of the same app
        // no-ops. connect hands mContext to connectGatt, so init must run before connect.
        if (mContext == context.getApplicationContext()) {
            return;
        }
        mContext = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // From Android 13, registerReceiver needs an explicit export flag, and the system
        // adapter-state broadcast is only delivered with RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mStateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mStateReceiver, filter);
        }
    }

    public void registerBleConnectListener(IBleConnectListener listener) {
        mConnectListeners.add(listener);
    }

    /**
     * 连接设备并打开数据通道的通知，response 收到 0 表示可以收发，否则为 ICaseKitConstants 的请求码
     */
    public void connect(String mac, IBleResponse response) {
        // The checks run in this order on the worker: adapter off, invalid MAC, a connect already
        // pending, then already connected to the same MAC. That last case answers success at once
        // without reconnecting.
        mWorker.post(() -> {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                response.onResponse(ICaseKitConstants.BLUETOOTH_DISABLED);
                return;
            }
            if (mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
                response.onResponse(ICaseKitConstants.ILLEGAL_ARGUMENT);
                return;
            }
            if (mConnectResponse != null) {
                response.onResponse(ICaseKitConstants.REQUEST_OVERFLOW);
                return;
            }
            // mGatt is non-null whenever mConnected is true, because closeLink clears both
            // together.
            if (mConnected && mac.equals(mGatt.getDevice().getAddress())) {
                response.onResponse(ICaseKitConstants.REQUEST_SUCCESS);
                return;
            }
            // Any other link, including a connected different device, is torn down first. Its
            // queued requests fail and listeners hear the disconnection before the new attempt
            // starts.
            closeLink();
            mConnectResponse = response;
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // autoConnect false asks for a direct connection attempt. TRANSPORT_LE forces an
                // LE link on dual-mode devices, and that overload exists from API 23.
                mGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mGatt = device.connectGatt(mContext, false, mGattCallback);
            }
            // One timer covers connection, discovery and notify enable; connectDone removes it.
            mWorker.postDelayed(mConnectTimeout, CONNECT_TIMEOUT);
        });
    }

    public void disconnect() {
        mWorker.post(() -> {
            // disconnect during a pending connect cancels it. connectDone closes the link and
            // answers REQUEST_CANCELED to the connect caller.
            if (mConnectResponse != null) {
                connectDone(ICaseKitConstants.REQUEST_CANCELED);
                return;
            }
            closeLink();
        });
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * The request is queued behind others. response gets the descriptor-write result, or
     * SERVICE_UNREADY if no GATT exists when the worker handles it, and its Bundle is always null.
     */
    public void notify(UUID service, UUID character, IBleGeneralResponse response) {
        enqueue(new Request(TYPE_NOTIFY, service, character, null, response));
    }

    public void unnotify(UUID service, UUID character, IBleGeneralResponse response) {
        enqueue(new Request(TYPE_UNNOTIFY, service, character, null, response));
    }

    /**
     * The value array is kept by reference until execute sets it on the characteristic. The code
     * comes from onCharacteristicWrite.
     */
    public void write(UUID service, UUID character, byte[] value, IBleGeneralResponse response) {
        enqueue(new Request(TYPE_WRITE, service, character, value, response));
    }

    public void registerNotifyListener(UUID service, UUID character, IBleNotifyListener listener) {
        mNotifyListeners.put(key(service, character), listener);
    }

    public void unregisterNotifyListener(UUID service, UUID character) {
        mNotifyListeners.remove(key(service, character));
    }

    /**
     * 两个 GATT 操作之间的延时（毫秒）
     */
    public void setScheduleDelay(int delay) {
        mScheduleDelay = delay;
    }

    /**
     * For example, service UUID a and characteristic UUID b give "a_b", with each UUID in its
     * standard lowercase text form.
     */
    private static String key(UUID service, UUID character) {
        return service + "_" + character;
    }

    /**
     * Gives up on the whole connect attempt. connectDone closes the link and answers
     * REQUEST_TIMEDOUT.
     */
    private final Runnable mConnectTimeout = () -> {
        ICaseKitLog.e("connect timeout");
        connectDone(ICaseKitConstants.REQUEST_TIMEDOUT);
    };

    /**
     * Fires when the current request's callback has not arrived in time. The queue then continues
     * after the usual gap.
     */
    private final Runnable mRequestTimeout = () -> {
        ICaseKitLog.e("gatt request timeout");
        finishRequest(ICaseKitConstants.REQUEST_TIMEDOUT);
    };

    /**
     * Ends the gap between requests and starts the next queued one.
     */
    private final Runnable mNextRequest = () -> {
        mWaitDelay = false;
        processNext();
    };

    /**
     * 连接结束：成功时通知监听者，失败时关闭 GATT
     */
    private void connectDone(int code) {
        // The timer is removed first, so a timeout cannot fire a second completion.
        // mConnectResponse is cleared before closeLink for a reason: closeLink fails the pending
        // notify request, and that request's callback re-enters connectDone. The nested call finds
        // no response and only repeats closeLink, so the caller is answered once, with the outer
        // code.
        mWorker.removeCallbacks(mConnectTimeout);
        IBleResponse response = mConnectResponse;
        mConnectResponse = null;
        if (code == ICaseKitConstants.REQUEST_SUCCESS) {
            mConnected = true;
            for (IBleConnectListener listener : mConnectListeners) {
                listener.onConnectStatusChanged(true);
            }
        } else {
            closeLink();
        }
        // response is null on that re-entrant path and after a second completion.
        if (response != null) {
            response.onResponse(code);
        }
    }

    /**
     * 断开并关闭 GATT，未完成的操作以失败结束；之前已连接的，通知监听者断开
     */
    private void closeLink() {
        // The old flag is captured so listeners hear false only for a link that had finished
        // connecting, not for one that failed midway.
        boolean wasConnected = mConnected;
        mConnected = false;
        if (mGatt != null) {
            // mGatt is nulled after close. Callbacks from this gatt then fail the gatt != mGatt
            // check, and enqueue answers SERVICE_UNREADY.
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        // Pending timers are removed so neither a timeout nor the delayed next step acts on the
        // cleared state.
        mWorker.removeCallbacks(mRequestTimeout);
        mWorker.removeCallbacks(mNextRequest);
        mWaitDelay = false;
        // mCurrent is cleared before respond, so a callback that re-enters sees no current
        // request.
        Request current = mCurrent;
        mCurrent = null;
        if (current != null) {
            respond(current, ICaseKitConstants.REQUEST_FAILED);
        }
        // Queued requests are drained in order, and each is answered REQUEST_FAILED.
        while (!mRequests.isEmpty()) {
            respond(mRequests.poll(), ICaseKitConstants.REQUEST_FAILED);
        }
        if (wasConnected) {
            for (IBleConnectListener listener : mConnectListeners) {
                listener.onConnectStatusChanged(false);
            }
        }
    }

    private void enqueue(Request request) {
        mWorker.post(() -> {
            // A request is accepted as soon as connectGatt has produced mGatt, even before connect
            // has completed.
            if (mGatt == null) {
                respond(request, ICaseKitConstants.SERVICE_UNREADY);
                return;
            }
            mRequests.add(request);
            processNext();
        });
    }

    private void processNext() {
        // Three gates stop a new start: an operation is outstanding, the gap is running, or
        // nothing is queued.
        if (mCurrent != null || mWaitDelay || mRequests.isEmpty()) {
            return;
        }
        mCurrent = mRequests.poll();
        // A false return means the stack refused to start the operation. It fails at once, without
        // waiting for the timeout, and finishRequest still schedules the gap.
        if (execute(mCurrent)) {
            mWorker.postDelayed(mRequestTimeout, REQUEST_TIMEOUT);
        } else {
            finishRequest(ICaseKitConstants.REQUEST_FAILED);
        }
    }

    private boolean execute(Request request) {
        // getService depends on service discovery having run. Before that the lookup yields null
        // and the request fails.
        BluetoothGattService service = mGatt.getService(request.service);
        BluetoothGattCharacteristic character = service == null ? null : service.getCharacteristic(request.character);
        if (character == null) {
            ICaseKitLog.e("characteristic not found: " + request.character);
            return false;
        }
        if (request.type == TYPE_WRITE) {
            character.setValue(request.value);
            // WRITE_TYPE_DEFAULT requests a write with response, and that response produces the
            // onCharacteristicWrite which finishes the request.
            character.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            return mGatt.writeCharacteristic(character);
        }
        boolean enable = request.type == TYPE_NOTIFY;
        // setCharacteristicNotification only changes local routing. The descriptor write below
        // informs the device, and its onDescriptorWrite ends the request.
        if (!mGatt.setCharacteristicNotification(character, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = character.getDescriptor(ICaseKitConstants.CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return mGatt.writeDescriptor(descriptor);
    }

    /**
     * 当前操作结束，延时后执行下一个
     */
    private void finishRequest(int code) {
        // Returns quietly when no request is current, for example when a callback arrives after
        // closeLink.
        Request request = mCurrent;
        if (request == null) {
            return;
        }
        mCurrent = null;
        mWorker.removeCallbacks(mRequestTimeout);
        respond(request, code);
        // With the default 10 ms, the next queued request starts 10 ms after this callback rather
        // than at once.
        if (mScheduleDelay > 0) {
            mWaitDelay = true;
            mWorker.postDelayed(mNextRequest, mScheduleDelay);
        } else {
            processNext();
        }
    }

    /**
     * The Bundle is always null here, so callers receive only the code.
     */
    private void respond(Request request, int code) {
        if (request.response != null) {
            request.response.onResponse(code, null);
        }
    }

    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intermediate turning-on and turning-off states are skipped.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) {
                return;
            }
            boolean enabled = state == BluetoothAdapter.STATE_ON;
            if (!enabled) {
                // 蓝牙关闭，连接随之断开
                mWorker.post(() -> {
                    if (mConnectResponse != null) {
                        connectDone(ICaseKitConstants.BLUETOOTH_DISABLED);
                    } else {
                        closeLink();
                    }
                });
            }
            for (IBleConnectListener listener : mConnectListeners) {
                listener.onBleStatusChanged(enabled);
            }
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The callback is reposted to the worker. The gatt != mGatt check drops callbacks from
            // a GATT that was already closed or replaced.
            mWorker.post(() -> {
                if (gatt != mGatt) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    // Discovery starts only while a connect is pending. A connected event without
                    // one is ignored.
                    if (mConnectResponse != null && !gatt.discoverServices()) {
                        connectDone(ICaseKitConstants.SERVICE_UNREADY);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (mConnectResponse != null) {
                        connectDone(ICaseKitConstants.REQUEST_FAILED);
                    } else {
                        ICaseKitLog.w("link lost, status: " + status);
                        closeLink();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mWorker.post(() -> {
                if (gatt != mGatt || mConnectResponse == null) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    connectDone(ICaseKitConstants.SERVICE_UNREADY);
                    return;
                }
                // 打开数据通道的通知之后才算连接完成
                mRequests.add(new Request(TYPE_NOTIFY, UUID.fromString(ICaseKitConstants.UUID_SERVICE),
                        UUID.fromString(ICaseKitConstants.UUID_CHARACTERISTIC_READ_FIFO), null,
                        (code, data) -> connectDone(code)));
                // processNext runs the notify request now if the queue is idle. Its response
                // lambda passes the descriptor-write code to connectDone, so connect succeeds only
                // if notifications were enabled.
                processNext();
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mWorker.post(() -> {
                if (gatt == mGatt) {
                    // Any status other than GATT_SUCCESS becomes REQUEST_FAILED.
                    finishRequest(status == BluetoothGatt.GATT_SUCCESS ? ICaseKitConstants.REQUEST_SUCCESS
                            : ICaseKitConstants.REQUEST_FAILED);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mWorker.post(() -> {
                if (gatt == mGatt) {
                    finishRequest(status == BluetoothGatt.GATT_SUCCESS ? ICaseKitConstants.REQUEST_SUCCESS
                            : ICaseKitConstants.REQUEST_FAILED);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Runs on the callback thread without reposting and touches only the concurrent
            // listener map. clone gives the listener its own array, separate from the
            // characteristic's stored value.
            byte[] value = characteristic.getValue();
            UUID service = characteristic.getService().getUuid();
            IBleNotifyListener listener = mNotifyListeners.get(key(service, characteristic.getUuid()));
            if (listener != null && value != null) {
                listener.onNotify(service, characteristic.getUuid(), value.clone());
            }
        }
    };
}
