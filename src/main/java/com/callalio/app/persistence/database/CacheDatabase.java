package com.callalio.app.persistence.database;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.trade.LimitData;
import com.callalio.app.persistence.database.entity.CacheEntity;
import com.callalio.app.persistence.database.entity.CacheEntityInfo;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.persistence.database.entity.PairLimitEntity;

import java.util.ArrayList;
import java.util.List;

import cache.CacheManager;
import data.BoxStoreProvider;
import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

/**
 * Keyed object cache in the app's ObjectBox store: each object is kept as its serialized bytes in
 * one CacheEntity under its key (read back with AppUtils.deserialize(entity.getValue())).
 */
public class CacheDatabase {

    private static final String ASSET_LIMITS_KEY = "cache_asset_limits";

    private static Box<CacheEntity> cacheBox;

    private CacheDatabase() {
    }

    private static class SingletonHolder {
        private static final CacheDatabase instance = new CacheDatabase();
    }

    /**
     * The box is bound on the first call after the BoxStore becomes available; until then reads
     * give null and writes are dropped.
     */
    public static CacheDatabase getInstance() {
        if (cacheBox == null) {
            BoxStore boxStore = BoxStoreProvider.getBoxStore();
            if (null != boxStore) {
                cacheBox = boxStore.boxFor(CacheEntity.class);
            }
        }
        return SingletonHolder.instance;
    }

    /** The entry saved under key, or null. */
    public CacheEntity getCache(String key) {
        if (cacheBox == null || key == null) {
            return null;
        }
        Query<CacheEntity> query = cacheBox.query().equal(CacheEntityInfo.key, key, QueryBuilder.StringOrder.CASE_SENSITIVE).build();
        try {
            return query.findFirst();
        } finally {
            query.close();
        }
    }

    /** Saves value under key, replacing what was there; a null value saves nothing. */
    public void putCache(String key, Object value) {
        if (cacheBox == null || key == null || value == null) {
            return;
        }
        CacheEntity old = getCache(key);
        if (old != null) {
            cacheBox.remove(old);
        }
        cacheBox.put(new CacheEntity(key, AppUtils.toBytes(value)));
    }

    /**
     * Trading limits of the currencies, read back through CacheManager.getLimits(), and each pair's
     * precision and size limits, read back through CommUtils.getPairLimit(trade_pair).
     */
    public void saveLimits(List<LimitData.ListBean> list) {
        List<LimitEntity> limits = new ArrayList<>();
        List<PairLimitEntity> pairs = new ArrayList<>();
        for (LimitData.ListBean bean : list) {
            limits.add(new LimitEntity(bean));
            pairs.add(new PairLimitEntity(bean));
        }
        CacheManager.getInstance().saveLimits(limits);
        BoxStore boxStore = BoxStoreProvider.getBoxStore();
        if (boxStore != null) {
            Box<PairLimitEntity> pairBox = boxStore.boxFor(PairLimitEntity.class);
            pairBox.removeAll();
            pairBox.put(pairs);
        }
    }

    /** Asset (deposit/withdraw) limits of the currencies. */
    public void saveAssetLimits(List<LimitData.ListBean> list) {
        putCache(ASSET_LIMITS_KEY, new ArrayList<>(list));
    }
}
