package statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;


import com.jaeger.library.StatusBarUtil;

/**
 * Status bar colour / see-through status bar for a screen, on top of StatusBarUtil. Calls with a
 * context that is no activity do nothing.
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Solid status bar of the given colour. */
    public static void setColor(Context context, int color) {
        Activity activity = activityOf(context);
        if (activity != null) {
            StatusBarUtil.setColor(activity, color);
        }
    }

    /** Status bar of the given colour darkened by black at statusBarAlpha (0-255). */
    public static void setColor(Context context, int color, int statusBarAlpha) {
        setColor(context, blend(color, statusBarAlpha));
    }

    /**
     * Content drawn under the status bar, which shows black at statusBarAlpha (0-255); the
     * offset view, when given, is moved below the status bar.
     */
    public static void setColor(Context context, int statusBarAlpha, View needOffsetView) {
        setTranslucentForImageView(context, statusBarAlpha, needOffsetView);
    }

    public static void setStatusBarColor(Context context, int color) {
        setColor(context, color);
    }

    public static void setStatusBarColor(Context context, int color, int statusBarAlpha) {
        setColor(context, color, statusBarAlpha);
    }

    public static void setStatusBarColor(Context context, int statusBarAlpha, View needOffsetView) {
        setTranslucentForImageView(context, statusBarAlpha, needOffsetView);
    }

    public static void setTranslucentForImageView(Context context, int statusBarAlpha, View needOffsetView) {
        Activity activity = activityOf(context);
        if (activity != null) {
            StatusBarUtil.setTranslucentForImageView(activity, statusBarAlpha, needOffsetView);
        }
    }

    public static void setTranslucent(Context context, int statusBarAlpha, View needOffsetView) {
        setTranslucentForImageView(context, statusBarAlpha, needOffsetView);
    }

    /** Fully transparent status bar with the content drawn under it. */
    public static void setTransparent(Context context) {
        Activity activity = activityOf(context);
        if (activity != null) {
            StatusBarUtil.setTransparent(activity);
        }
    }

    public static void setTransparent(Context context, int statusBarAlpha, View needOffsetView) {
        setTranslucentForImageView(context, statusBarAlpha, needOffsetView);
    }

    private static int blend(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
