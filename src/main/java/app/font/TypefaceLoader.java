/*
 * Loads font files from the app's assets and caches them at two levels: unstyled typefaces by
 * family name, and styled typefaces by a family-and-style key. getTypeface is the entry point. On
 * a miss it loads the family through loadTypeface and derives the requested variant with
 * applyStyle. The asset manager comes from the View that the drawable callback belongs to.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;

import me.goldze.mvvmhabit.utils.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 字体加载
 */

public class TypefaceLoader {
    private final MutablePair<String> cacheKey = new MutablePair<>();
    private final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
    private final Map<String, Typeface> typefaceByName = new HashMap<>();
    private final AssetManager assets;
    private String extension = ".ttf";

    public TypefaceLoader(Drawable.Callback callback, com.airbnb.lottie.FontAssetDelegate textDelegate) {
        if (!(callback instanceof View)) {
            KLog.w("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }

    /**
     * Checks the by-name cache first. On a miss it builds the asset path from the fonts folder,
     * the name and the extension (".ttf" unless changed), so family Sans reads fonts/Sans.ttf, and
     * it caches that typeface for later styles.
     */
    private Typeface loadTypeface(String key) {
        Typeface typeface = typefaceByName.get(key);
        if (typeface != null) {
            return typeface;
        }

        String filePath = "fonts/" + key + extension;
        typeface = Typeface.createFromAsset(assets, filePath);
        typefaceByName.put(key, typeface);
        return typeface;
    }

    /**
     * 分析字体样式赋值
     */
    private Typeface applyStyle(Typeface typeface, String style) {
        // Matches the substrings Italic and Bold anywhere in the style, so "Bold Italic" maps to
        // BOLD_ITALIC and "Regular" to NORMAL. If the typeface already has that style, the same
        // object is returned and no new one is derived.
        boolean isItalic = style.contains("Italic");
        boolean isBold = style.contains("Bold");
        int styleInt = Typeface.NORMAL;
        if (isItalic && isBold) {
            styleInt = Typeface.BOLD_ITALIC;
        } else if (isItalic) {
            styleInt = Typeface.ITALIC;
        } else if (isBold) {
            styleInt = Typeface.BOLD;
        }
        if (typeface.getStyle() == styleInt) {
            return typeface;
        }
        return Typeface.create(typeface, styleInt);
    }

    public Typeface getTypeface(String fontFamily, String style) {
        cacheKey.set(fontFamily, style);
        Typeface typeface = typefaceByKey.get(cacheKey);
        if (typeface != null) {
            return typeface;
        }
        // On a miss the family file is loaded once and then styled, so one loaded family serves
        // every style asked for it.
        Typeface defaultTypeface = loadTypeface(fontFamily);
        defaultTypeface = applyStyle(defaultTypeface, style);
        typefaceByKey.put(cacheKey, defaultTypeface);
        return defaultTypeface;
    }

    public void setTextDelegate(com.airbnb.lottie.FontAssetDelegate textDelegate) {}
}
