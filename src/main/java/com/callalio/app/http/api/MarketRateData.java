package com.callalio.app.http.api;

import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class MarketRateData implements Serializable {
    private List<MarketRateItem> marketRate;

    public List<MarketRateItem> getMarketRate() {
        return marketRate;
    }

    public static class MarketRateItem implements Serializable {
        private String currency;
        private String rate;
        private String currencyName;
        private String currencyLogo;

        public String getCurrency() {
            return currency;
        }

        public String getRate() {
            return rate;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyLogo(String currencyLogo) {
            this.currencyLogo = currencyLogo;
        }
    }
}
