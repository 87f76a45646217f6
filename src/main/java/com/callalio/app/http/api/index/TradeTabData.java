package com.callalio.app.http.api.index;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class TradeTabData implements Serializable {

    public static class ListBean implements Serializable {
        private int id;
        private String langKey;

        public ListBean(String langKey, int id) {
            this.langKey = langKey;
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getLangKey() {
            return langKey;
        }
    }
}
