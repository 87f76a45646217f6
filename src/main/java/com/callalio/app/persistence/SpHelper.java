package com.callalio.app.persistence;

import androidx.annotation.NonNull;

import app.storage.SpUtils;

/**
 * Key-value preferences as the view models read them: the common store ({@link #getInstance()})
 * or one store per account name ({@link #getInstance(String)}). Every read and write goes to the
 * app's {@link SpUtils} store of the same name, so values set here and there are the same values.
 * Absent keys read as false, "" and -1 unless a default is given.
 */
public class SpHelper {

    protected final SpUtils store;

    protected SpHelper(SpUtils store) {
        this.store = store;
    }

    /** The common store. */
    public static SpHelper getInstance() {
        return new SpHelper(SpUtils.getDefault());
    }

    /** The store of one account (a blank name gives the common store). */
    public static SpHelper getInstance(String name) {
        return new SpHelper(SpUtils.getInstance(name));
    }

    public static SpHelper getDefault() {
        return getInstance();
    }

    /** The store of the given account name, for per-account switches (eye, hide zero...). */
    public static SpHelper forAccount(String account) {
        return getInstance(account);
    }

    /** Store of an account, under the other names the balance screens call it by. */
    public static SpHelper of(String account) {
        return getInstance(account);
    }

    public static SpHelper getNamedInstance(String name) {
        return getInstance(name);
    }

    public static SpHelper getUserInstance(String account) {
        return getInstance(account);
    }

    public static SpHelper getAccountSp(String account) {
        return getInstance(account);
    }

    public static SpHelper edit(String account) {
        return getInstance(account);
    }

    public static SpHelper getCommon() {
        return getInstance();
    }

    public boolean getBoolean(@NonNull String key) {
        return store.getBoolean(key);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return store.getBooleanOr(key, defaultValue);
    }

    /** A flag (false when absent), under the names the trade screens read "sp_login" by. */
    public boolean getFlag(@NonNull String key) {
        return getBoolean(key);
    }

    public boolean readFlag(@NonNull String key) {
        return getBoolean(key);
    }

    public boolean isTrue(@NonNull String key) {
        return getBoolean(key);
    }

    public boolean getBooleanOrFalse(@NonNull String key) {
        return getBoolean(key);
    }

    /** True when the flag is set (stored true). */
    public boolean contains(@NonNull String key) {
        return getBoolean(key);
    }

    public boolean getBooleanOrDefault(@NonNull String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getBooleanWithDefault(@NonNull String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getBooleanDefault(@NonNull String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean readBoolean(@NonNull String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public String getString(@NonNull String key) {
        return store.getString(key);
    }

    /** The stored text, or defaultValue when nothing (or "") is stored. */
    public String getString(@NonNull String key, String defaultValue) {
        String value = store.getString(key);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public String getStringOrDefault(@NonNull String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    /** The stored text of key (an account name that names a store). */
    public String getPreferences(@NonNull String key) {
        return getString(key);
    }

    public int getInt(@NonNull String key) {
        return store.getInt(key);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return store.getIntOr(key, defaultValue);
    }

    public int getIntOrDefault(@NonNull String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public int getIntWithDefault(@NonNull String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public long getLong(@NonNull String key) {
        return store.getLong(key, 0L);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        store.putBoolean(key, value);
    }

    public void putString(@NonNull String key, String value) {
        store.putString(key, value == null ? "" : value);
    }

    public void putInt(@NonNull String key, int value) {
        store.putInt(key, value);
    }

    public void putLong(@NonNull String key, long value) {
        store.putLong(key, value);
    }

    /** Writes a boolean, number or text under its own type. */
    public void put(@NonNull String key, Object value) {
        if (value instanceof Boolean) {
            store.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            store.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            store.putLong(key, (Long) value);
        } else {
            store.putString(key, value == null ? "" : String.valueOf(value));
        }
    }
}
