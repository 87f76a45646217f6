package app.belvonex;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The object WebViewActivity exposes to its pages as {@code window.jsAndroid}. It keeps the hosting
 * activity weakly so the WebView does not hold the screen after it closes. The tree names no
 * method the pages call on it, so it carries none.
 */
public class JsAndroidBridge {
    private final WeakReference<Activity> activityRef;

    public JsAndroidBridge(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
