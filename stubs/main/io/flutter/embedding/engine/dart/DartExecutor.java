/*
 * Stand-in for the Flutter embedding, which is not served: only the members this app calls, plus
 * the Dart side that the start and the tests play. See README, "Stand-ins".
 */
package io.flutter.embedding.engine.dart;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The engine's messenger. Its platform side holds each channel's handler; its Dart side sends
 * calls to those handlers (invokeFromDart) and receives the calls the platform sends
 * (setDartListener).
 */
public class DartExecutor implements BinaryMessenger {

    /**
     * Dart's receiver of the platform's calls.
     */
    public interface DartListener {
        void onMethodCall(String channel, MethodCall call);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private volatile DartListener dartListener;

    @Override
    public void send(String channel, MethodCall call) {
        DartListener listener = dartListener;
        if (listener != null) {
            listener.onMethodCall(channel, call);
        }
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void setDartListener(DartListener listener) {
        dartListener = listener;
    }

    /**
     * Dart's call of a platform method, made on the platform's main thread. With no handler on the
     * channel the reply is notImplemented; a handler that throws is answered with error "error",
     * as the engine does.
     */
    public void invokeFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, result);
        } catch (RuntimeException e) {
            result.error("error", e.getMessage(), null);
        }
    }
}
