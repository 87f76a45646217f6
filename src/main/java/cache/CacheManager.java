package cache;

import android.content.Context;
import android.text.TextUtils;

import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.persistence.database.entity.MarkEntity;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import app.storage.SpUtils;
import me.goldze.mvvmhabit.utils.KLog;

/**
 * App-wide object cache: each object is kept as JSON under its key in its own MMKV store, and read
 * back with the type the caller names. The signed-in user's data is kept per account.
 */
public class CacheManager {

    private static final String CACHE_ID = "objectCache";
    private static final String USER_PREFIX = "cache_user_";
    private static final String LIMITS_KEY = "cache_limits";
    private static final String MARK_PREFIX = "cache_mark_";

    private final Gson gson = new Gson();
    private MMKV mmkv;

    private CacheManager() {
    }

    private static class SingletonHolder {
        private static final CacheManager instance = new CacheManager();
    }

    public static CacheManager getInstance() {
        return SingletonHolder.instance;
    }

    /** The same app-wide cache; the context is not needed for it. */
    public static CacheManager getInstance(Context context) {
        return SingletonHolder.instance;
    }

    /** Opened on first use, after MMKV has been initialised. */
    private synchronized MMKV store() {
        if (mmkv == null) {
            mmkv = MMKV.mmkvWithID(CACHE_ID);
        }
        return mmkv;
    }

    /** Stores value as JSON under key; null stores nothing. */
    public void put(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        store().encode(key, gson.toJson(value));
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    /** Object stored under key, or null when absent or not of that type. */
    public <T> T get(String key, TypeToken<T> type) {
        if (key == null) {
            return null;
        }
        String json = store().decodeString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type.getType());
        } catch (RuntimeException e) {
            KLog.e("CacheManager", "read " + key + ": " + e);
            return null;
        }
    }

    public <T> T getObject(String key, TypeToken<T> type) {
        return get(key, type);
    }

    /** Keeps the user's data under its account (show_uid). */
    public void saveUser(UserData userData) {
        if (userData == null || TextUtils.isEmpty(userData.getShow_uid())) {
            return;
        }
        put(USER_PREFIX + userData.getShow_uid(), new UserEntityNew(userData));
    }

    /** Keeps a changed entry of the signed-in user (account "sp_account"). */
    public void saveUser(UserEntityNew user) {
        String account = SpUtils.getDefault().getString("sp_account");
        if (user == null || TextUtils.isEmpty(account)) {
            return;
        }
        put(USER_PREFIX + account, user);
    }

    /** Data of the user with that account, or null when none was saved. */
    public UserEntityNew getUser(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return get(USER_PREFIX + account, new TypeToken<UserEntityNew>() {
        });
    }

    /** Trading limits of one currency, or null when it has none. */
    public LimitEntity getLimit(String currencyMark) {
        for (LimitEntity limit : getLimits()) {
            if (limit.getCurrencyMark() != null && limit.getCurrencyMark().equals(currencyMark)) {
                return limit;
            }
        }
        return null;
    }

    /** Keeps a currency's id under its mark. */
    public void saveMark(MarkEntity mark) {
        if (mark == null || TextUtils.isEmpty(mark.getCurrencyMark())) {
            return;
        }
        put(MARK_PREFIX + mark.getCurrencyMark(), mark);
    }

    /** The currency saved under that mark, or null. */
    public MarkEntity getMark(String currencyMark) {
        if (TextUtils.isEmpty(currencyMark)) {
            return null;
        }
        return get(MARK_PREFIX + currencyMark, new TypeToken<MarkEntity>() {
        });
    }

    /** Replaces the saved trading limits of the currencies. */
    public void saveLimits(List<LimitEntity> limits) {
        put(LIMITS_KEY, limits);
    }

    /** Trading limits of the currencies; empty when none were saved. */
    public List<LimitEntity> getLimits() {
        List<LimitEntity> limits = get(LIMITS_KEY, new TypeToken<List<LimitEntity>>() {
        });
        return limits == null ? new ArrayList<>() : limits;
    }
}
