package util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion and screen size, from the system display metrics.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /** Pixels for a dp value, rounded. */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return resources.getDisplayMetrics().widthPixels;
    }
}
