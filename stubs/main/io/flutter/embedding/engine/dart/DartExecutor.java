/*
 * Stand-in for the Flutter embedding, which is not served: only the members this app calls, plus
 * the Dart side that the start and the tests play. See README, "Stand-ins".
 */
package io.flutter.embedding.engine.dart;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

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
    public void invokeFromDart(String channel, MethodCall call, MethodChannel.Result dartResult) {
        MethodChannel.Result result = new OnceResult(dartResult);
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

    /**
     * A call is answered once: a second reply throws, as the engine's does.
     */
    private static class OnceResult implements MethodChannel.Result {
        private final MethodChannel.Result result;
        private final AtomicBoolean replied = new AtomicBoolean();

        OnceResult(MethodChannel.Result result) {
            this.result = result;
        }

        private void once() {
            if (replied.getAndSet(true)) {
                throw new IllegalStateException("Reply already submitted");
            }
        }

        @Override
        public void success(Object value) {
            once();
            result.success(value);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            once();
            result.error(errorCode, errorMessage, errorDetails);
        }

        @Override
        public void notImplemented() {
            once();
            result.notImplemented();
        }
    }
}
