/*
 * Gives the inherited ID-card scanning screen its API key and secret: onCreate reads the
 * "cache_plat" cache entry, deserializes it into CommonData and decrypts both values with a fixed
 * key string, and the two getters return them.
 */
package com.callalio.app.ui.activity;

import android.os.Bundle;

import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.CryptoUtils;
import com.callalio.app.database.AppDatabase;
import com.callalio.app.database.CacheEntity;
import com.callalio.app.http.api.CommonData;
import com.sensetime.sample.common.idcard.IdCardActivity;

public class IDScanActivity extends IdCardActivity {

    /**
     * Static, so decrypted values persist for later instances; they stay empty until a cached
     * CommonData is found.
     */
    public static String apiKey = "";
    public static String apiSecret = "";

    @Override
    public String getApiKey() {
        return apiKey;
    }

    @Override
    public String getApiSecret() {
        return apiSecret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheEntity cache = AppDatabase.getInstance().getCache("cache_plat");
        if (cache != null) {
            CommonData commonData = (CommonData) CommonUtils.deserialize(cache.getValue());
            if (commonData != null) {
                apiKey = CryptoUtils.decrypt(commonData.getApi_key(), "YOUR_CERTIFY_KEY");
                apiSecret = CryptoUtils.decrypt(commonData.getApi_secret(), "YOUR_CERTIFY_KEY");
            }
        }
    }
}
