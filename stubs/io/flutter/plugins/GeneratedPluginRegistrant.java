/*
 * Stand-in for io.flutter.plugins.GeneratedPluginRegistrant (Flutter embedding), written for this build: the Flutter
 * engine is not served and its native runtime cannot run here. The app has no Flutter plugins to register here; it logs\n * the call.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        Log.i("GeneratedPluginRegistrant", "registerWith " + flutterEngine);
    }
}
