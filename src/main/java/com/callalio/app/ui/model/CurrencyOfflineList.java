package com.callalio.app.ui.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Currencies that were taken offline and can be redeemed (converted) by the user, as returned by
 * the offline currency list endpoint.
 */
public class CurrencyOfflineList {
    private List<CurrencyOffline> list = new ArrayList<>();

    public List<CurrencyOffline> getList() {
        return list == null ? new ArrayList<CurrencyOffline>() : list;
    }

    /**
     * One offline currency: its mark, logo, held amount and USDT estimation. The selection flag is
     * local screen state and is not sent by the server.
     */
    public static class CurrencyOffline {
        private String currency_mark;
        private String currency_logo;
        private String num;
        private String usdt_estimation;
        private transient boolean selected;

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public String getNum() {
            return num;
        }

        public String getUsdt_estimation() {
            return usdt_estimation;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
