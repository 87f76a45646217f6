/*
 * Resolves display strings and the app's language code. Text comes from Android string resources
 * looked up by name, from Crowdin, or, when AppGlobals.isBalanceHidden is set, from an ObjectBox
 * table of LangEntity rows. fetchLangFromServer fills that table from the server, and
 * loadLangCache copies the current language's rows into the shared static langMap.
 * getCurrentLanguage chooses a language code once, from preferences or the app Locale, and saves
 * it; every database read filters rows by that code. getInstance lazily opens langBox, so the
 * instance query methods depend on it having run first.
 */
package app.resource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.crowdin.platform.Crowdin;
import com.crowdin.platform.util.ExtensionsKt;
import com.callalio.app.R;
import com.callalio.app.Utils.LocaleUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.persistence.database.entity.LangEntity;
import com.callalio.app.persistence.database.entity.LangEntityInfo;
import com.google.gson.reflect.TypeToken;

import app.http.service.LangApi;

import app.network2.RetrofitClient;

import app.viewmodel.LanguageViewModel;

import io.reactivex.functions.Consumer;

import app.storage.CacheManager;
import app.storage.SpUtils;

import data.BoxStoreProvider;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

public class LangManager {

    /**
     * Opened lazily by getInstance and stays null while BoxStoreProvider has no store;
     * deleteOlderThan, fetchLangFromServer and closeStore skip their work in that case.
     */
    public static Box<LangEntity> langBox = null;

    /**
     * Maps a full key (tag plus id in getLangString) to its translated value. loadLangCache
     * rebuilds it from the current language's APP_ rows, and getLangString adds database hits that
     * were missing from it.
     */
    public static HashMap<String, String> langMap = new HashMap<>();

    public static HashMap<String, String> fallbackMap = new HashMap<>();

    /**
     * Tries to open langBox on each call until a store is available, then returns the single
     * instance that SingletonHolder creates on first access.
     */
    public static LangManager getInstance() {
        if (langBox == null) {
            BoxStore boxStore = BoxStoreProvider.getBoxStore();
            if (null != boxStore) {
                langBox = boxStore.boxFor(LangEntity.class);
            }
        }
        return SingletonHolder.instance;
    }

    /**
     * 替换格式化字符串
     */
    public static String format(String msg, Object... objects) {
        // A bad pattern or mismatched arguments are swallowed, and msg comes back unformatted; for
        // example, format("%d", "x") returns "%d".
        try {
            msg = String.format(msg, objects);
        } catch (Exception e) {
        }
        return msg;
    }

    /**
     * Prefers the context from BaseApplication.getInstance() when present; any failure yields an empty string.
     */
    public static String getString2(int id) {
        try {
            if (me.goldze.mvvmhabit.base.BaseApplication.getInstance() != null) {
                return me.goldze.mvvmhabit.base.BaseApplication.getInstance().getString(id);
            }
            // Reached only when BaseApplication has no instance; with no current activity either,
            // the exception leads to the empty string.
            return me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity().getString(id);
        } catch (Exception e) {
        }
        return "";
    }

    public static String getFormattedString(int id, Object... formatArgs) {
        // Uses the current activity's resources, so the text follows that activity's locale; with
        // no activity or an unknown id the result is empty.
        try {
            return me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity().getString(id, formatArgs);
        } catch (Exception e) {
        }
        return "";
    }

    public static boolean isAvailable(Context context) {
        // Ignores context and returns true in every case.
        return true;
    }

    /**
     * 获取当前语言代码，未保存时根据系统Locale确定并保存
     */
    public static String getCurrentLanguage(Context context) {
        SpUtils spUtils = SpUtils.getDefault();
        // The sp_second flag forces English whatever language is saved, and nothing is written to
        // preferences in that case.
        boolean en = spUtils.getBoolean("sp_second", false);
        if (en) return "en-ww";
        String result = spUtils.getString("sp_lang");
        // A code is derived only when none is saved yet; it is stored under sp_lang at the end, so
        // later locale changes have no effect until that preference is cleared.
        if (null == result || TextUtils.isEmpty(result)) {
            Locale locale = LocaleUtils.getAppLocale();
            KLog.i("current language:" + locale.getLanguage()
                    + " country:" + locale.getCountry() + " getDisplayName:" + locale.getDisplayName());
            String country = locale.getCountry();
            String lang = locale.getLanguage();
            result = "en-ww";
            // Any language starting with en keeps en-ww. Otherwise country is tested before
            // language, so an ar locale in ES yields es-es rather than ar-kw.
            if (!lang.startsWith("en")) {
                if (country.equalsIgnoreCase("HK")
                        || country.equalsIgnoreCase("TW")) {
                    result = "zh-hk";
                } else if (country.equalsIgnoreCase("KR")) {
                    // Korean is chosen only if the list cached under cache_lang_list contains
                    // ko-kr; with no cached list the result stays en-ww.
                    ArrayList<LangData> langList = CacheManager.get(context)
                            .getObject("cache_lang_list", new TypeToken<ArrayList<LangData>>() {
                            });
                    boolean contain = false;
                    if (langList != null) {
                        for (LangData data : langList) {
                            if (data.getCode().equals("ko-kr")) {
                                contain = true;
                                break;
                            }
                        }
                    }
                    if (contain)
                        result = "ko-kr";
                } else if (country.equalsIgnoreCase("ID")) {
                    result = "id-id";
                } else if (country.equalsIgnoreCase("JP")) {
                    result = "ja-jp";
                } else if (country.equalsIgnoreCase("RU")) {
                    result = "ru-ru";
                } else if (country.equalsIgnoreCase("VN")) {
                    result = "vi-vn";
                } else if (country.equalsIgnoreCase("PT") || country.equalsIgnoreCase("BR")) {
                    result = "pt-pt";
                } else if (country.equalsIgnoreCase("TH")) {
                    result = "th-TH";
                } else if (country.equalsIgnoreCase("ES")) {
                    result = "es-es";
                } else if (lang.equalsIgnoreCase("sr")) {
                    result = "sr-sr";
                } else if (lang.equalsIgnoreCase("ar")) {
                    result = "ar-kw";
                } else if (lang.equalsIgnoreCase("tr")) {
                    result = "tr-tk";
                } else {
                    ArrayList<LangData> langList = CacheManager.get(context)
                            .getObject("cache_lang_list", new TypeToken<ArrayList<LangData>>() {
                            });
                    if (langList != null) {
                        // The whole lower-cased language tag must equal a cached code; de_DE gives
                        // de-de, while a bare fr locale gives fr and matches only a code fr.
                        String langCode = locale.toLanguageTag().toLowerCase();
                        boolean contain = false;
                        for (LangData data : langList) {
                            if (langCode.equals(data.getCode())) {
                                contain = true;
                                break;
                            }
                        }
                        if (contain)
                            result = langCode;
                    }
                }
            }
            spUtils.put("sp_lang", result);
        }
        return result;
    }

    /**
     * 是否是简体中文
     */
    public static boolean isSimplifiedChinese(Context context) {
        Locale locale = LocaleUtils.getAppLocale();
        String country = locale.getCountry();
        String lang = locale.getLanguage();
        return lang.startsWith("zh") && country.equalsIgnoreCase("CN");
    }

    /**
     * 是越中文
     */
    public static boolean isChineseOrVietnamese() {
        Locale locale = LocaleUtils.getAppLocale();
        return locale.getLanguage().startsWith("zh")
                || locale.getLanguage().startsWith("vi");
    }

    /**
     * 是否是中文
     */
    public static boolean isChinese() {
        Locale locale = LocaleUtils.getAppLocale();
        return locale.getLanguage().startsWith("zh");
    }

    /**
     * 不是中文
     */
    public static boolean isNotChinese() {
        Locale locale = LocaleUtils.getAppLocale();
        return !locale.getLanguage().startsWith("zh");
    }

    /**
     * 是否是韩文
     */
    public static boolean isKorean() {
        Locale locale = LocaleUtils.getAppLocale();
        String country = locale.getCountry();
        // Only the country is checked, so any language in KR, such as en_KR, counts as Korean.
        return country.equalsIgnoreCase("KR");
    }

    /**
     * 是否是繁体中文
     */
    public static boolean isTraditionalChinese() {
        Locale locale = LocaleUtils.getAppLocale();
        String country = locale.getCountry();
        // This is true only for Chinese locales in TW or HK.
        return locale.getLanguage().startsWith("zh")
                && (country.equalsIgnoreCase("TW") || country.equalsIgnoreCase("HK"));
    }

    /**
     * 根据设置获取Locale语言，没有设置时使用应用Locale。
     */
    public static Locale getCurrentLocale(Context context) {
        Locale locale = LocaleUtils.getSavedLocale();
        if (locale == null) {
            locale = LocaleUtils.getAppLocale();
        }
        // Each call also refreshes the shared AppGlobals.currentLocale.
        AppGlobals.currentLocale = locale;
        return locale;
    }

    /**
     * 获取crowdin的string
     */
    @Deprecated
    public static String getCrowdinString(final String id) {
        try {

            Context context = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
            // A string resource with this name takes priority; Crowdin is asked only when
            // getStringResId returns 0.
            int resourceId = getStringResId(context, id);
            if (resourceId == 0) {
                String result = Crowdin.getString(ExtensionsKt.getFormattedCode(getCurrentLocale(context)), id);
                // A null or empty Crowdin result, like any exception (for example, no current
                // activity), returns id itself; getErrorMessage depends on this.
                if (TextUtils.isEmpty(result))
                    return id;
                else
                    return result;
            } else {
                return context.getString(resourceId);
            }
        } catch (Exception e) {
        }
        return id;
    }

    public static String getLangString(String tag, String id) {
        // Tag and id are joined with no separator; tag APP_ and id Title give APP_Title, which
        // serves as both the resource name and the database key.
        String key = tag + id;
        Context context = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
        try {
            if (AppGlobals.isBalanceHidden) {
                String msg = langMap.get(key);
                if (null == msg) {
                    // The key is also passed as the default, so a result equal to key means no row
                    // was found. The resource of that name is then used, and only real database
                    // hits are added to langMap.
                    msg = LangManager.getInstance().queryLangValue("", key, key);
                    if (msg.equals(key)) {
                        // If no resource has that name, getString(0) throws, and the method falls
                        // through to return id.
                        return context.getString(getStringResId(context, key));
                    } else {
                        langMap.put(key, msg);
                    }
                }
                return msg;
            } else {
                return context.getString(getStringResId(context, key));
            }
        } catch (Exception e) {
        }
        return id;
    }

    public static int getStringResId(Context context, String name) {
        // Returns 0 when the app package has no string resource with that name.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    private String queryLangValue(String prefix, String code, String defaultValue) {
        // Matches the saved language code and the exact key prefix+code case-sensitively, in
        // ascending date order, so findFirst returns the oldest matching row. The query is closed
        // right after use to release its native resources.
        Query<LangEntity> query = langBox
                .query()
                .equal(LangEntityInfo.lang, getCurrentLanguage(BaseApplication.getInstance()), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(LangEntityInfo.key, prefix + code, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .order(LangEntityInfo.date)
                .build();
        LangEntity entry = query.findFirst();
        query.close();
        return entry != null ? entry.getValue() : defaultValue;
    }

    /**
     * 获取crowdin的string
     */
    @Deprecated
    public static String getCrowdinFormattedString(String id, Object... oj) {
        // Starts as id, so any exception returns the unformatted id.
        String ret = id;
        try {
            Context context = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
            int resourceId = getStringResId(context, id);
            if (resourceId == 0) {
                String result = Crowdin.getString(ExtensionsKt.getFormattedCode(getCurrentLocale(context)), id);
                // A null Crowdin result makes String.format throw, which also leaves ret as id.
                ret = String.format(result, oj);
            } else {
                ret = context.getString(resourceId, oj);
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * The JVM creates instance once, when this holder class is first loaded during the first
     * getInstance call.
     */
    private static class SingletonHolder {
        private static LangManager instance = new LangManager();
    }

    public static void loadLangCache() {
        // Does nothing unless isBalanceHidden is set; fetchLangFromServer is gated the same way.
        if (!AppGlobals.isBalanceHidden) {
            return;
        }
        try {
            // startTimestamp is in seconds and stored dates are in milliseconds, so it is scaled
            // by 1000 before older rows are deleted.
            long startTimestamp = AppGlobals.startTimestamp * 1000L;
            getInstance().deleteOlderThan(startTimestamp);
            // The map is cleared before refilling so that keys from another language do not
            // linger; if an exception occurs it can be left partly filled.
            langMap.clear();
            List<LangEntity> list = getInstance().getAllLangs();
            for (LangEntity entity : list) {
                langMap.put(entity.getKey(), entity.getValue());
            }
            KLog.d("language", "langMap size:" + langMap.size());
        } catch (Exception e) {
            return;
        }
    }

    @SuppressLint("CheckResult")
    public static void fetchLangFromServer(String lang) {
        if (!AppGlobals.isBalanceHidden) {
            return;
        }
        // Called only so that langBox gets opened.
        getInstance();
        if (langBox == null) {
            return;
        }
        Query<LangEntity> query = langBox
                .query()
                .equal(LangEntityInfo.lang, lang, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build();
        long date = query
                .property(LangEntityInfo.date)
                .max();
        query.close();
        // Converts the newest stored date from milliseconds to seconds and keeps it no lower than
        // startTimestamp. With a newest row at 5000 ms and startTimestamp 3 the result is 5; with
        // a negative maximum, which is clamped to 0, the result is 3.
        final long fetchDate = Math.max((date < 0 ? 0 : date) / 1000, AppGlobals.startTimestamp);
        RetrofitClient.getInstance()
                .createService(LangApi.class)
                .getLangMap(String.format(AppConstants.langUrlFormat, lang, fetchDate))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<HashMap<String, String>>() {
                    @Override
                    public void accept(HashMap<String, String> langMap) {
                        // Each returned pair becomes a LangEntity for this language, and all of
                        // them are saved in one put. The parameter shadows the static langMap,
                        // which is not updated here, so new values reach it through loadLangCache
                        // or getLangString.
                        List<LangEntity> list = new ArrayList<>();
                        for (Map.Entry<String, String> entry : langMap.entrySet()) {
                            LangEntity enity = new LangEntity(lang, entry.getKey(), entry.getValue());
                            list.add(enity);
                        }
                        KLog.d("language", "code:" + lang + " size:" + list.size() + " date:" + fetchDate);
                        langBox.put(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged; nothing is stored or retried.
                        KLog.e("code:" + throwable);
                    }
                });
    }

    public interface Callback {
        void onResult(String value);
    }

    public static void closeStore() {
        // Releases the ObjectBox resources that langBox holds for the calling thread.
        if (langBox != null) {
            langBox.closeThreadResources();
        }
    }

    /**
     * 根据时间清理本地语言数据
     */
    public void deleteOlderThan(long time) {
        if (langBox != null) {
            // time is compared directly with stored dates, so it must be in milliseconds, as
            // loadLangCache passes it. remove() returns the number of rows deleted.
            Query<LangEntity> query = langBox.query()
                    .less(LangEntityInfo.date, time)
                    .build();
            long deletedCount = query.remove();
            query.close();
            KLog.d("language", "delLangString count:" + deletedCount);
        }
    }

    /**
     * 获取当前语言缓存数据
     */
    public List<LangEntity> getAllLangs() {
        // Loads only keys starting with APP_ for the current language code; other keys stay in the
        // database and are found through queryLangValue.
        Query<LangEntity> query = langBox
                .query()
                .equal(LangEntityInfo.lang, getCurrentLanguage(BaseApplication.getInstance()), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .startsWith(LangEntityInfo.key, "APP_", QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build();
        List<LangEntity> langs = query.find();
        query.close();
        return langs;
    }

    /**
     * 返回错误信息，接口请求错误
     */
    public String getErrorMessage(String code) {
        String key = "ErrCode_" + code;
        String msg = LangManager.getCrowdinString(key);
        // getCrowdinString returns its key on a miss, and the key contains code. For code 500, a
        // missing ErrCode_500 therefore switches to the generic toast with 500 filled in. A
        // translation that contains the code text takes this branch too.
        if (msg.contains(code)) {
            msg = getFormattedString(R.string.App_Common_ErrorCodeToast, code);
        }
        return msg;
    }

    @SuppressLint("CheckResult")
    public void fetchLangList(Context context) {
        RetrofitClient.getInstance()
                .createService(LangApi.class)
                .getLangList()
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<ArrayList<LangData>>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<ArrayList<LangData>> result) {
                        // Failed responses and network errors leave any previously cached list in
                        // place.
                        if (!result.isSuccess()) {
                            return;
                        }
                        // Sorts the list in place by each item's sort value in ascending order, so
                        // the cached list keeps that order.
                        Collections.sort(result.getData(), new Comparator<LangData>() {
                            @Override
                            public int compare(LangData o1, LangData o2) {
                                return o1.getSort().compareTo(o2.getSort());
                            }
                        });
                        cache.CacheManager.getInstance().put("cache_lang_list", result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void finishView(String code, LanguageViewModel viewModel) {
        viewModel.clearCacheAndReload();
    }
}
