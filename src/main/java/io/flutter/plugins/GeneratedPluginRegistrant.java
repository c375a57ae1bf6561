/*
 * Adds the app's one plugin, ICaseServicePlugin, to the engine at startup. Any exception while
 * creating or adding it is logged and swallowed, so the engine goes on without it.
 */
package io.flutter.plugins;

import android.util.Log;

import com.iflytek.icase.service.plugin.ICaseServicePlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plugins with the engine, as Flutter's generated registrant does.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new ICaseServicePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin icase_service, com.iflytek.icase.service.plugin.ICaseServicePlugin", e);
        }
    }
}
