/*
 * Models a tab list response in which each ListDTO names an underlying by its base and price
 * currencies, carries amount, asset, price and valuation precisions, and lists its exercise dates.
 * Two getters build display strings from the currency pair, one with a slash and one without.
 * Everything else is returned exactly as Gson mapped it.
 */
package com.callalio.app.http.api.option;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionTab implements Serializable {
    /**
     * Null when the list key is absent, so callers check before iterating.
     */
    @SerializedName("list")
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * Static nested class, so entries are built without an enclosing OptionTab.
     */
    public static class ListDTO implements Serializable {
        @SerializedName("amount_precision")
        private Integer amountPrecision;
        @SerializedName("asset_precision")
        private Integer assetPrecision;
        @SerializedName("base_currency")
        private String baseCurrency;
        @SerializedName("price_currency")
        private String priceCurrency;
        @SerializedName("price_precision")
        private Integer pricePrecision;
        @SerializedName("valuation_precision")
        private Integer valuationPrecision;
        @SerializedName("underlying_id")
        private String underlyingId;
        /**
         * One underlying can carry several dates here, while OptionTabItem pairs a single
         * underlyingId with a single date.
         */
        @SerializedName("exercise_date")
        private List<String> exerciseDate;

        public Integer getAmountPrecision() {
            return amountPrecision;
        }

        public Integer getAssetPrecision() {
            return assetPrecision;
        }

        public String getBaseCurrency() {
            return baseCurrency;
        }

        /**
         * Example: base "AAA" and price "BBB" give "AAA/BBB"; a null side prints as "null".
         */
        public String getCurrency() {
            return baseCurrency + "/" + priceCurrency;
        }

        public List<String> getExerciseDate() {
            return exerciseDate;
        }

        public String getPriceCurrency() {
            return priceCurrency;
        }

        public Integer getPricePrecision() {
            return pricePrecision;
        }

        /**
         * The same pair without the slash, e.g. "AAABBB"; unlike
         * OptionItemContentValue.getUnderlying, this uses priceCurrency rather than clearCurrency.
         */
        public String getUnderlying() {
            return baseCurrency + priceCurrency;
        }

        public String getUnderlyingId() {
            return underlyingId;
        }

        public Integer getValuationPrecision() {
            return valuationPrecision;
        }

        public void setAmountPrecision(Integer amountPrecision) {
            this.amountPrecision = amountPrecision;
        }

        public void setAssetPrecision(Integer assetPrecision) {
            this.assetPrecision = assetPrecision;
        }

        public void setBaseCurrency(String baseCurrency) {
            this.baseCurrency = baseCurrency;
        }

        public void setExerciseDate(List<String> exerciseDate) {
            this.exerciseDate = exerciseDate;
        }

        public void setPriceCurrency(String priceCurrency) {
            this.priceCurrency = priceCurrency;
        }

        public void setPricePrecision(Integer pricePrecision) {
            this.pricePrecision = pricePrecision;
        }

        public void setUnderlyingId(String underlyingId) {
            this.underlyingId = underlyingId;
        }

        public void setValuationPrecision(Integer valuationPrecision) {
            this.valuationPrecision = valuationPrecision;
        }
    }
}
