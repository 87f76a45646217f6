package com.callalio.app.http.api.lang;

import com.callalio.app.http.api.asset.AssetData.Coin;
import com.callalio.app.http.api.lang.SelectLangData.SelectItemLang;
import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class SelectLangData implements Serializable {
    private List<SelectItemLang> list;

    public List<SelectItemLang> getList() {
        return list;
    }

    public static class SelectItemLang implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
