/*
 * Applies a Locale to Android resources. applyLocale sets the default locale and updates the
 * application context's resources in place. On API 24 and above, wrapContext instead returns a new
 * context built from a copied configuration carrying a one-entry LocaleList, and it also sets the
 * process default locale list. Below API 24, wrapContext falls back to applyLocale and returns the
 * context it was given.
 */
package app.resource;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LanguageSwitcher {

    public static void applyLocale(Context context, Locale locale) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        Locale.setDefault(locale);
        Configuration config = appContext.getResources().getConfiguration();
        config.setLocale(locale);
        // The context created here is discarded; the change takes effect through
        // updateConfiguration, which alters the application's shared resources.
        context.createConfigurationContext(config);
        Resources res = appContext.getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static Context wrapContext(Context context, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return applyLocaleList(context, locale);
        }
        applyLocale(context, locale);
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context applyLocaleList(Context context, Locale locale) {
        // This configuration object is a copy of the given context's resources configuration and
        // is modified before being used for the new context.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        LocaleGuard.check();
        LocaleList newLocaleList = LocaleListUtils.createLocaleList(new Locale[]{locale});
        LocaleList.setDefault(newLocaleList);
        config.setLocales(newLocaleList);
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
