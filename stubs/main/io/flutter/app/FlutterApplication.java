/*
 * Stand-in for the Flutter embedding, which is not served: only the members this app calls, plus
 * the Dart side that the start and the tests play. See README, "Stand-ins".
 */
package io.flutter.app;

import android.app.Application;

/**
 * The application class of a Flutter app; it adds nothing here.
 */
public class FlutterApplication extends Application {
}
