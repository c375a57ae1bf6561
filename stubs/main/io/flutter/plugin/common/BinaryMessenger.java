/*
 * Stand-in for the Flutter embedding, which is not served: only the members this app calls, plus
 * the Dart side that the start and the tests play. See README, "Stand-ins".
 */
package io.flutter.plugin.common;

/**
 * Carries method calls between the platform side and Dart. In this stand-in a call travels as a
 * MethodCall object rather than as encoded bytes.
 */
public interface BinaryMessenger {
    /**
     * Sends a call from the platform side to Dart; Dart's answer is not awaited.
     */
    void send(String channel, MethodCall call);

    /**
     * Sets the platform-side handler of Dart's calls on the channel; null removes it.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
