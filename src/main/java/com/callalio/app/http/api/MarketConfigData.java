package com.callalio.app.http.api;

import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class MarketConfigData implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String title;
        private List<String> list;
        private String currency;
        private String trade;
        private String last;

        public String getTitle() {
            return title;
        }

        public List<String> getList() {
            return list;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTrade() {
            return trade;
        }

        public String getLast() {
            return last;
        }
    }
}
