/*
 * Stand-in for io.flutter.embedding.engine.dart.DartExecutor (Flutter embedding), written for this build: the Flutter
 * engine is not served and its native runtime cannot run here. Records the entrypoint it is asked to run (no Dart\n * code runs here).
 */
package io.flutter.embedding.engine.dart;

import android.util.Log;

public class DartExecutor {
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        entrypoint = dartEntrypoint;
        Log.i("DartExecutor", "entrypoint " + dartEntrypoint.dartEntrypointFunctionName + " in " + dartEntrypoint.pathToBundle);
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
