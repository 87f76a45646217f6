/*
 * Stand-in for io.flutter.view.FlutterMain (Flutter embedding), written for this build: the Flutter
 * engine is not served and its native runtime cannot run here. The bundle path is the assets folder Flutter uses.
 */
package io.flutter.view;

public class FlutterMain {
    public static String findAppBundlePath() {
        return "flutter_assets";
    }
}
