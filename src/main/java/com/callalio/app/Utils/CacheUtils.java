package com.callalio.app.Utils;

import android.content.Context;

import app.storage.CacheManager;

/** Text entries of the app's disk cache ({@link CacheManager}) under the name the start-up service uses. */
public class CacheUtils {
    private final CacheManager cache;

    private CacheUtils(CacheManager cache) {
        this.cache = cache;
    }

    public static CacheUtils get(Context context) {
        return new CacheUtils(CacheManager.get(context));
    }

    /** The text kept under key, or null. */
    public String getAsString(String key) {
        return cache.getString(key);
    }
}
