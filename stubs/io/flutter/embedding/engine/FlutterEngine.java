/*
 * Stand-in for io.flutter.embedding.engine.FlutterEngine (Flutter embedding), written for this build: the Flutter
 * engine is not served and its native runtime cannot run here. Holds its Dart executor.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
