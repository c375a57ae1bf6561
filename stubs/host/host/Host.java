/*
 * The Android host's part that Robolectric leaves to the caller, and the Dart side of the channel:
 * a stand-in used by the start (StartScript) and the tests. See README, "Stand-ins".
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.iflytek.icase_app.MainActivity;
import com.iflytek.icase_app.MainService;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

public class Host {

    public static final String CHANNEL = "com.iflytek.icase/service/methods";
    /**
     * How far the app's clock moves in one step of run, and how long, in real time, background
     * threads get to work in that step.
     */
    private static final long STEP_MS = 10;
    private static final long REAL_STEP_MS = 1;

    /**
     * What the app sends back: replies to calls and events it invokes on the channel.
     */
    public interface Output {
        void reply(String method, boolean ok, Object value);

        void event(String name, Object value);
    }

    public final Application app;
    public final Map<String, Badge> badges = new ConcurrentHashMap<>();
    public final UploadServer server = new UploadServer();
    private final Output output;
    private MainService service;
    private int startId;
    private MainActivity activity;
    private DartExecutor dart;

    /**
     * Robolectric has created MainApplication from the manifest; Bluetooth is on, as on a phone,
     * and the upload server runs, with the app pointed at it.
     */
    public Host(Output output) {
        this.output = output;
        app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        try {
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("icase.server", server.url());
    }

    /**
     * Delivers the service intents the application started, then starts MainActivity, whose plugin
     * opens the channel; Dart listens on it from here on.
     */
    public Host start() {
        deliverServiceIntents();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        dart.setDartListener((channel, call) -> output.event(call.method, call.arguments));
        run(0);
        return this;
    }

    public MainActivity activity() {
        return activity;
    }

    /**
     * Sends a channel call as Dart does; the reply reaches the output as the app gives it.
     */
    public void call(String method, Object arguments) {
        dart.invokeFromDart(CHANNEL, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                output.reply(method, true, result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                output.reply(method, false, errorCode);
            }

            @Override
            public void notImplemented() {
                output.reply(method, false, "notImplemented");
            }
        });
        run(0);
    }

    /**
     * Lets the app run for ms of its time: the main looper and the app's clock move on in steps
     * while background threads work, and each intent the app starts for its service is delivered.
     */
    public void run(long ms) {
        long done = 0;
        do {
            deliverServiceIntents();
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(STEP_MS, ms - done)));
            pause();
            deliverServiceIntents();
            shadowOf(Looper.getMainLooper()).idle();
            done += STEP_MS;
        } while (done < ms);
    }

    /**
     * Runs until the condition holds or ms have passed; returns the condition.
     */
    public boolean runUntil(BooleanSupplier condition, long ms) {
        for (long done = 0; done < ms && !condition.getAsBoolean(); done += STEP_MS) {
            run(STEP_MS);
        }
        return condition.getAsBoolean();
    }

    /**
     * Waits, up to two seconds of real time, until the app's background loopers and the badges have
     * nothing left to do now, so that the app's clock moves on only when its work has caught up.
     */
    private void settle() {
        long deadline = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < deadline && !idle()) {
            pause();
        }
    }

    private boolean idle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && (!looper.getQueue().isIdle()
                    || looper.getThread().getState() == Thread.State.RUNNABLE)) {
                return false;
            }
        }
        for (Badge badge : badges.values()) {
            if (!badge.isIdle()) {
                return false;
            }
        }
        return true;
    }

    private static void pause() {
        try {
            Thread.sleep(REAL_STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * As Android does: the first intent for the service creates it and hands its binder to later
     * bindService calls; each intent then reaches onStartCommand.
     */
    private void deliverServiceIntents() {
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        while ((intent = shadowApp.getNextStartedService()) != null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null || !MainService.class.getName().equals(info.serviceInfo.name)) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(MainService.class, intent).create().get();
                shadowApp.setComponentNameAndServiceForBindService(
                        new ComponentName(app, MainService.class), service.onBind(intent));
            }
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    /**
     * Answers the enable-Bluetooth dialog that the activity opened; ok also turns Bluetooth on.
     */
    public boolean answerEnableBle(boolean ok) {
        ShadowActivity shadowActivity = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadowActivity.getNextStartedActivityForResult();
        if (request == null || !BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(request.intent.getAction())) {
            return false;
        }
        if (ok) {
            setBluetooth(true);
        }
        shadowActivity.receiveResult(request.intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        run(0);
        return true;
    }

    /**
     * Turns the adapter on or off and sends the state-change broadcast Android sends.
     */
    public void setBluetooth(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int previous = adapter.isEnabled() ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF;
        shadowOf(adapter).setEnabled(on);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        run(0);
    }

    /**
     * Puts a badge in range.
     */
    public Badge addBadge(String name, String mac, int rssi) {
        return addBadge(new Badge(name, mac, rssi));
    }

    public Badge addBadge(Badge badge) {
        badges.put(badge.mac, badge);
        badge.add();
        run(0);
        return badge;
    }

    /**
     * Takes a badge out of range, dropping any link to it.
     */
    public void dropBadge(String mac) {
        Badge badge = badges.remove(mac);
        if (badge != null) {
            badge.drop();
            run(0);
        }
    }
}
