/*
 * Stand-in for the Flutter embedding, which is not served: only the members this app calls, plus
 * the Dart side that the start and the tests play. See README, "Stand-ins".
 */
package io.flutter.plugin.common;

/**
 * A named channel of events to Dart; the app declares one and sends nothing on it.
 */
public class EventChannel {
}
