/*
 * Carries a list of currency and logo string pairs with plain accessors and no logic; the list is
 * null until setList is called.
 */
package com.callalio.app.http.api.asset;

import java.io.Serializable;
import java.util.List;

public class CurrencyLogoListData implements Serializable {

    private List<CurrencyLogoInfo> list;

    public List<CurrencyLogoInfo> getList() {
        return list;
    }

    public void setList(List<CurrencyLogoInfo> list) {
        this.list = list;
    }

    /**
     * Also Serializable, because default Java serialization of the outer class's list needs each
     * element to be serializable.
     */
    public static class CurrencyLogoInfo implements Serializable {

        private String currency;
        private String currency_logo;

        public String getCurrency() {
            return currency;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

    }
}
