package resource;

import android.content.Context;
import android.text.TextUtils;

import com.callalio.app.Utils.LocaleUtils;

import java.util.HashMap;
import java.util.Locale;

import app.resource.LangManager;
import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * The app's i18n strings: bundled string resources, and keyed texts the server sends, both through
 * the language tables LangManager holds.
 */
public class ResourceUtils {

    /**
     * Keyed texts fetched by screens (currency names, log types ...); the same table LangManager
     * reads.
     */
    public static HashMap<String, String> langMap = LangManager.langMap;

    private ResourceUtils() {
    }

    /** Receives a text looked up by key. */
    public interface CurrencyNameCallback extends app.resource.LangManager.Callback {
        void onResult(String name);
    }

    public static String getString(int id) {
        return LangManager.getString2(id);
    }

    public static String getString(int id, Object... args) {
        return format(getString(id), args);
    }

    /** Text for a string key; see getStringByKey. */
    public static String getString(String key) {
        return getStringByKey(key);
    }

    public static String getString(String key, Object... args) {
        return getStringByKey(key, args);
    }

    /**
     * Text for a string key: a text the server sent under that key first, else the language
     * table / bundled resource of that name; the key itself when neither has it.
     */
    public static String getStringByKey(String key, Object... args) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String text = langMap.get(key);
        if (text == null) {
            text = LangManager.getLangString("", key);
        }
        return args == null || args.length == 0 ? text : format(text, args);
    }

    public static String getFormatString(int id, Object... args) {
        return format(getString(id), args);
    }

    public static String format(int id, Object... args) {
        return format(getString(id), args);
    }

    /** Fills the pattern's placeholders; a pattern that does not fit the arguments is kept as is. */
    public static String format(String pattern, Object... args) {
        if (pattern == null) {
            return "";
        }
        return LangManager.format(pattern, args);
    }

    /** The signed-in user's id: the show_uid stored at login under "sp_account" (CommUtils). */
    public static String getUserId(Context context) {
        return app.storage.SpUtils.getDefault().getString("sp_account");
    }

    /** Current language code. */
    public static String getLanguage(Context context) {
        return LangManager.getCurrentLanguage(context == null ? BaseApplication.getInstance() : context);
    }

    public static String getLanguage() {
        return getLanguage(BaseApplication.getInstance());
    }

    public static Locale getLocale(Context context) {
        return LangManager.getCurrentLocale(context == null ? BaseApplication.getInstance() : context);
    }

    /** The app's language is English. */
    public static boolean isEnglish() {
        return LocaleUtils.getAppLocale().getLanguage().startsWith("en");
    }

    public static boolean isEnglish(Context context) {
        return isEnglish();
    }

    /** The app's language is Chinese. */
    public static boolean isChinese() {
        return LangManager.isChinese();
    }

    public static boolean isChinese(Context context) {
        return LangManager.isChinese();
    }

    /** The app's locale is Korea's. */
    public static boolean isKorean() {
        return LangManager.isKorean();
    }

    /** Forgets the keyed texts fetched so far, e.g. after the language changed. */
    public static void clearCache() {
        langMap.clear();
    }

    private static final ResourceUtils INSTANCE = new ResourceUtils();
    /** Language chosen at start (InitService), e.g. "en-ww". */
    private static String languageCode;

    public static ResourceUtils getInstance() {
        return INSTANCE;
    }

    /** Remembers the start language; keyed texts fetched for another language are dropped. */
    public static void setLanguageCode(String code) {
        if (languageCode != null && !languageCode.equals(code)) {
            clearCache();
        }
        languageCode = code;
    }

    /** Loads the keyed texts of the start language: the stored table first, then the server's. */
    public void loadLanguage(Context context) {
        LangManager.loadLangCache();
        LangManager.fetchLangFromServer(languageCode != null ? languageCode : getLanguage(context));
    }
}
