package com.callalio.app.http.api.lang;

import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class CurrencyInfo implements Serializable {
    private List<Currency> list;

    public List<Currency> getList() {
        return list;
    }

    public static class Currency implements Serializable {
        private String currency;
        private String currency_logo;

        public String getCurrency() {
            return currency;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }
    }
}
