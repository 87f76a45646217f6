package com.callalio.app.http.api.fund;

import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class FundCurrencyData implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String currency_mark;
        private String collect_currency_id;
        private String currency_id;

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCollect_currency_id() {
            return collect_currency_id;
        }

        public String getCurrency_id() {
            return currency_id;
        }
    }
}
