/*
 * Stores key-value data in MMKV, one store per name, with instances cached in a synchronized map.
 * initialize must run first: it starts MMKV, then moves old SharedPreferences data across once.
 * put stores each value by its runtime type. putEncodedString runs text through StringCodec, which
 * only getStringOr and getStringOrEmpty reverse. putObject and getObject keep objects as Gson JSON
 * text.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import codec.StringCodec;
import me.goldze.mvvmhabit.utils.KLog;
import task.TaskRunner;

public final class SpUtils {

    /**
     * The store opened for this instance's name; mCodec encodes and decodes the text that
     * putEncodedString and getStringOr handle.
     */
    private MMKV mmkv;
    private StringCodec mCodec;
    private static final String DEFAULT_ACCOUNT_NAME = "commonKV";

    /**
     * Instances by store name; only getInstance touches it, under the class lock.
     */
    private static final Map<String, SpUtils> instances = new HashMap<>();


    static class MmkvMigrator {
        /**
         * 将 SharedPreferences 中的数据迁移到 MMKV
         *
         * /data/data/package-name/shared_prefs/spUtils.xml
         * /data/data/package-name/shared_prefs/[accountId].xml -> value 为 sp_account
         */
        public static void migrateFromSharedPreferences(Context context) {
            MMKV commonMMKV = MMKV.mmkvWithID(DEFAULT_ACCOUNT_NAME);
            // A store with nothing recorded yet yields 0 here.
            int lastVersion = commonMMKV.decodeInt("sp_app_version_code", 0);
            int currentVersion = 292;
            // With nothing recorded, 0 < 250 and 292 >= 250, so the first run migrates; once 292
            // is stored, later runs skip it.
            if (shouldMigrate(lastVersion, currentVersion)) {
                TaskRunner.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        KLog.d("KeyValuePair", "migrateToMMKV start");
                        // The common prefs file goes first because it holds sp_account, which
                        // names the per-account prefs file and the MMKV store that are copied
                        // next.
                        SharedPreferences spCommon = context.getSharedPreferences("spUtils", Context.MODE_PRIVATE);
                        String accountId = spCommon.getString("sp_account", "");
                        KLog.d("KeyValuePair", "commonKV migrate finish. result:" + migrateEntries(spCommon, commonMMKV));
                        if (!accountId.equals("")) {
                            KLog.d("KeyValuePair", "accountKV migrate finish. result:" + migrateEntries(context.getSharedPreferences(accountId, Context.MODE_PRIVATE), MMKV.mmkvWithID(accountId)));
                        }
                    }
                }, true);
            }

            // Written at once, without waiting for the background copy, so later calls never queue
            // the migration again.
            commonMMKV.encode("sp_app_version_code", currentVersion);
        }

        /**
         * 判断是否应该触发版本迁移动作
         */
        private static boolean shouldMigrate(int lastVersion, int currentVersion) {
            return lastVersion < 250 && currentVersion >= 250;
        }

        private static boolean migrateEntries(SharedPreferences sp, MMKV mmkv) {
            // Each value is copied under the same key with its own type; any other type is
            // skipped. The prefs file is cleared afterwards, and the method always returns true.
            Map<String, ?> entries = sp.getAll();
            for (Map.Entry<String, ?> entry : entries.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    mmkv.encode(key, ((Boolean) value));
                } else if (value instanceof Float) {
                    mmkv.encode(key, ((Float) value));
                } else if (value instanceof Integer) {
                    mmkv.encode(key, ((Integer) value));
                } else if (value instanceof Long) {
                    mmkv.encode(key, ((Long) value));
                } else if (value instanceof String) {
                    mmkv.encode(key, ((String) value));
                } else if (value instanceof Set<?>) {
                    //noinspection unchecked
                    mmkv.encode(key, (Set<String>) value);
                }
            }
            sp.edit().clear().apply();
            return true;
        }
    }

    private SpUtils(String filename) {
        mmkv = MMKV.mmkvWithID(filename);
        mCodec = new StringCodec();
    }

    public static SpUtils getDefault() {
        return getInstance(DEFAULT_ACCOUNT_NAME);
    }


    /**
     * @param spName sp name，为空时使用默认名称
     * @return SpUtils
     */
    synchronized public static SpUtils getInstance(String spName) {
        // Null, empty or whitespace-only names all map to the default store and share one
        // instance.
        if (isBlank(spName)) {
            spName = DEFAULT_ACCOUNT_NAME;
        }

        SpUtils instance = instances.get(spName);
        if (instance == null) {
            instance = new SpUtils(spName);
            instances.put(spName, instance);
        }
        return instance;
    }

    public static void initialize(Context context) {
        // MMKV must be initialized before any store is opened, including those the migration
        // opens.
        final String rootDir = MMKV.initialize(context);
        MmkvMigrator.migrateFromSharedPreferences(context);
        KLog.d("KeyValuePair", "KeyValuePair init finish. mmkv rootDir : " + rootDir);
    }

    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取String类型
     */
    public String getString(@NonNull String key) {
        // Returns the stored text undecoded, or "" when absent; text from putEncodedString needs
        // getStringOr.
        return mmkv.decodeString(key, "");
    }

    public boolean contains(@NonNull String key) {
        return mmkv.containsKey(key);
    }

    public boolean getBoolean(@NonNull String key) {
        return getBooleanOr(key, false);
    }

    public boolean getBooleanOr(@NonNull String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    /**
     * 获取Int类型(int)数字
     */
    public int getInt(@NonNull String key) {
        // A missing key gives -1.
        return getIntOr(key, -1);
    }

    /**
     * 获取Int类型数字
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return int
     */
    public int getIntOr(@NonNull String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    public <T extends Parcelable> T getParcelable(@NonNull String key, @NonNull Class<T> clazz) {
        return mmkv.decodeParcelable(key, clazz);
    }

    public String getStringOrEmpty(@NonNull String key) {
        return getStringOr(key, "");
    }

    public String getStringOr(@NonNull String key, @NonNull String e) {
        final String v = mmkv.decodeString(key);
        // Absent and empty values both give the fallback; anything else goes through
        // StringCodec.decode, matching putEncodedString.
        if (TextUtils.isEmpty(v)) {
            return e;
        }

        return mCodec.decode(v);
    }


    public void putInt(@NonNull String key, int value) {
        mmkv.encode(key, value);
    }

    public void putLong(@NonNull String key, long value) {
        mmkv.encode(key, value);
    }

    /**
     * 对内容编码后，再存储到缓存文件中
     */
    public void putEncodedString(@NonNull String key, @NonNull String value) {
        // The value's bytes are taken in the platform default charset before encoding.
        mmkv.encode(key, mCodec.encode(value.getBytes()));
    }

    public void putBoolean(@NonNull String key, boolean value) {
        mmkv.encode(key, value);
    }

    public void putString(@NonNull String key, @NonNull String value) {
        mmkv.encode(key, value);
    }

    public void putParcelable(@NonNull String key, @NonNull Parcelable value) {
        mmkv.encode(key, value);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return getBooleanOr(key, defaultValue);
    }

    /**
     * Stored text as is, or defaultValue when absent.
     */
    public String getString(@NonNull String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return getIntOr(key, defaultValue);
    }

    /**
     * Stores a boolean, int, long, float or Parcelable under its own type, anything else as its
     * text; null stores nothing.
     */
    public void put(@NonNull String key, Object value) {
        if (value == null) {
            return;
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Parcelable) {
            mmkv.encode(key, (Parcelable) value);
        } else {
            // Other types, such as Double or String, are stored as their toString text, which
            // getString reads back.
            mmkv.encode(key, value.toString());
        }
    }

    /**
     * Object stored with putObject (as JSON), or null when absent or unreadable.
     */
    public <T> T getObject(@NonNull String key, @NonNull Class<T> clazz) {
        // With a null default, an absent key and an empty string both return null before Gson
        // runs.
        String json = mmkv.decodeString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new com.google.gson.Gson().fromJson(json, clazz);
        } catch (RuntimeException e) {
            KLog.e("KeyValuePair", "getObject " + key + ": " + e);
            return null;
        }
    }

    public void putObject(@NonNull String key, Object value) {
        // The JSON is stored as a plain string, so getString can read it too.
        mmkv.encode(key, new com.google.gson.Gson().toJson(value));
    }
}
