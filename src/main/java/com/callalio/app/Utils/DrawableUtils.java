/*
 * Loads drawables either directly by resource id or through a theme attribute that resolves to a
 * resource id. The OrDefault helpers fall back to the drawable behind R.attr.s_red when the first
 * load throws.
 */
package com.callalio.app.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.callalio.app.R;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * Drawable 的工具类
 */
public class DrawableUtils {

    /**
     * 按主题属性获取 Drawable
     * @param context
     * @param attr
     */
    public static Drawable resolveThemeDrawable(Context context, int attr) {
        // Resolves the attribute against this context's theme first, then loads the drawable that
        // the attribute points to.
        return ContextCompat.getDrawable(context, resolveThemeResourceId(context,attr));
    }

    public static android.graphics.drawable.Drawable getAppDrawableOrDefault(int id) {
        try {
            return ContextCompat.getDrawable(BaseApplication.getInstance(), id);
        } catch (
                Exception e) {
            // The fallback drawable's id is resolved against the application instance's theme, not
            // an activity's.
            return ContextCompat.getDrawable(BaseApplication.getInstance(), resolveThemeResourceId(BaseApplication.getInstance(), R.attr.s_red));
        }
    }

    /**
     * 获取给定的drawable
     * @param context
     * @param id
     */
    public static Drawable getDrawableOrDefault(Context context, int id) {
        try {
            return ContextCompat.getDrawable(context, id);
        } catch (
                Exception e) {
            // The requested drawable is loaded with the given context, but the fallback attribute
            // is resolved through the application's theme.
            return ContextCompat.getDrawable(context, resolveThemeResourceId(BaseApplication.getInstance(), R.attr.s_red));
        }
    }

    public static int resolveThemeResourceId(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        // resourceId is 0 when the attribute does not resolve, or when it holds a plain value
        // rather than a resource reference; loading id 0 throws, which is what the OrDefault
        // methods catch.
        return typedValue.resourceId;
    }


}
