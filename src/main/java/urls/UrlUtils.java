package urls;

import app.resource.LangManager;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * Last step before a web page URL is loaded in WebViewActivity.
 */
public class UrlUtils {

    /**
     * Adds the app's current language as the {@code lang} query parameter (the same value the
     * network layer sends in its lang header), unless the URL already names one.
     */
    public static String processUrl(String url) {
        if (url == null || url.contains("lang=")) {
            return url;
        }
        String lang = LangManager.getCurrentLanguage(BaseApplication.getInstance());
        if (lang == null || lang.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "lang=" + lang;
    }
}
