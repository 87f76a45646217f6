package helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.resource.LangManager;

/**
 * Readies a context for building localized text: its resources are switched to the language
 * chosen in the app (LangManager), so later lookups through it follow that language.
 */
public class ContextHelper {

    public static void prepare(Context context) {
        if (context == null) {
            return;
        }
        Locale locale = LangManager.getCurrentLocale(context);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (locale == null || locale.equals(configuration.getLocales().get(0))) {
            return;
        }
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
