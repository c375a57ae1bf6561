/*
 * Stand-in for the Flutter embedding, which is not served: only the members this app calls, plus
 * the Dart side that the start and the tests play. See README, "Stand-ins".
 */
package io.flutter.plugin.common;

/**
 * A method name with its argument.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
