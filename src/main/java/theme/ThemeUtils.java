package theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;

import com.callalio.app.R;

import java.util.Locale;

import app.storage.SpUtils;
import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * Colours of the current day/night theme. Theme attributes (R.attr.*) are read from the given
 * context's theme; a context whose theme does not define the attribute (for example the
 * application context) is read through AppTheme_Day or AppTheme_Night, as "sp_theme_night" says.
 */
public class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * 获取主题属性对应的颜色值
     */
    public static int getAttrColor(Context context, int attr) {
        if (context == null) {
            context = BaseApplication.getInstance();
        }
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            // The context's own theme lacks the attribute: use the app's day/night theme.
            boolean night = SpUtils.getDefault().getBoolean("sp_theme_night");
            Context themed = new ContextThemeWrapper(context, night ? R.style.AppTheme_Night : R.style.AppTheme_Day);
            if (!themed.getTheme().resolveAttribute(attr, value, true)) {
                return 0;
            }
        }
        return colorOf(context, value);
    }

    public static int getColor(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    public static int getThemeColor(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    public static int resolveThemeResourceId(Context context, int attr) {
        return getAttrColor(context, attr);
    }

    /**
     * Colour of a colour resource (R.color.*), read through the application context.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getInstance(), colorRes);
    }

    /**
     * "#AARRGGBB", as Color.parseColor reads it back.
     */
    public static String toColorString(int color) {
        return String.format(Locale.US, "#%08X", color);
    }

    private static int colorOf(Context context, TypedValue value) {
        // An attribute may hold a colour directly or point at a colour resource / selector.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        if (value.resourceId != 0) {
            try {
                return ContextCompat.getColor(context, value.resourceId);
            } catch (Resources.NotFoundException e) {
                return 0;
            }
        }
        return value.data;
    }
}
