/*
 * Models an option market snapshot: a public two-level map of OptionItemContentValue entries plus
 * a default id string, filled by Gson from the keys in the @SerializedName annotations. Each entry
 * describes one option instrument, with prices, fees, precisions and greeks mostly kept as raw
 * strings, plus nested objects for 24-hour stats, order price limits and the ticker. Only a few
 * getters compute anything: the change-rate text and up flag, delta formatted with pricePrecision,
 * and the joined underlying name. The nested classes are inner rather than static, so every
 * instance belongs to an enclosing object.
 */
package com.callalio.app.http.api.option;

import com.callalio.app.Utils.NumberUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class OptionItemContent implements Serializable {

    /**
     * Public and read directly rather than through accessors; both map levels use string keys, and
     * because OptionItemContentValue is an inner class, each value is tied to an OptionItemContent
     * instance.
     */
    @SerializedName("list")
    public HashMap<String, HashMap<String, OptionItemContentValue>> list;
    /**
     * Stored apart from the map; nothing here checks that this id appears among the map's keys.
     */
    @SerializedName("default_id")
    private String defaultId;

    public String getDefaultId() {
        return defaultId;
    }

    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
    }

    /**
     * Inner rather than static, so creating one with new needs an enclosing OptionItemContent and
     * each instance keeps a reference to it; the DTOs below repeat this pattern one level deeper.
     */
    public class OptionItemContentValue implements Serializable {
        /**
         * The JSON key "24h" starts with a digit and can't be a Java identifier, so the field is
         * named $24h and the annotation supplies the real key.
         */
        @SerializedName("24h")
        private _$24hDTO $24h;
        @SerializedName("amount_precision")
        private Integer amountPrecision;
        @SerializedName("asset_precision")
        private Integer assetPrecision;
        @SerializedName("base_currency")
        private String baseCurrency;
        @SerializedName("change_rate")
        private String changeRate;
        @SerializedName("cl")
        private String cl;
        @SerializedName("clear_currency")
        private String clearCurrency;
        @SerializedName("delta")
        private String delta;
        @SerializedName("exercise_date")
        private String exerciseDate;
        /**
         * A primitive double, unlike the string prices around it, so an absent exercise_price
         * leaves 0.0, which callers can't tell from a real zero.
         */
        @SerializedName("exercise_price")
        private double exercisePrice;
        @SerializedName("gamma")
        private String gamma;
        @SerializedName("index_price")
        private String indexPrice;
        @SerializedName("initial_price")
        private String initialPrice;
        @SerializedName("instrument_id")
        private String instrumentId;
        @SerializedName("insurance_rate")
        private String insuranceRate;
        /**
         * Like the other Integer fields, this is null when its key is missing, and unboxing it to
         * an int would then throw.
         */
        @SerializedName("is_trading")
        private Integer isTrading;
        @SerializedName("maker_fee")
        private String makerFee;
        @SerializedName("mark_price")
        private String markPrice;
        @SerializedName("mark_vol")
        private String markVol;
        @SerializedName("max_open_limit")
        private String maxOpenLimit;
        @SerializedName("min_order_amount")
        private String minOrderAmount;
        @SerializedName("option_direction")
        private Integer optionDirection;
        @SerializedName("order_max_fee")
        private String orderMaxFee;
        /**
         * Null when order_price_limit is absent, so getOrderPriceLimit callers check before
         * reading either bound.
         */
        @SerializedName("order_price_limit")
        private OrderPriceLimitDTO orderPriceLimit;
        @SerializedName("out_of_price")
        private Integer outOfPrice;
        @SerializedName("price_currency")
        private String priceCurrency;
        @SerializedName("price_precision")
        private Integer pricePrecision;
        @SerializedName("rho")
        private String rho;
        @SerializedName("settle_time")
        private Integer settleTime;
        @SerializedName("taker_fee")
        private String takerFee;
        @SerializedName("theta")
        private String theta;
        @SerializedName("ticker")
        private TickerDTO ticker;
        @SerializedName("type")
        private Integer type;
        @SerializedName("underlying_id")
        private String underlyingId;
        private double unitOpenMargin;
        @SerializedName("valuation_precision")
        private Integer valuationPrecision;
        @SerializedName("vega")
        private String vega;

        public _$24hDTO get$24h() {
            return $24h;
        }

        public Integer getAmountPrecision() {
            return amountPrecision;
        }

        public Integer getAssetPrecision() {
            return assetPrecision;
        }

        public String getBaseCurrency() {
            return baseCurrency;
        }

        // change rate as a percentage with the given number of decimals, "+" prefixed when positive
        public String getChangeRate(int point) {
            // Parses changeRate, multiplies it by 100 to get a percentage, passes it to
            // NumberUtils.formatDownMaxDigits with point digits, and parses that result back into
            // a double. Because a double is concatenated, whole values keep a trailing ".0": a
            // result of 5.0 prints as "+5.0%".
            double change = NumberUtils.parseDecimal(NumberUtils.formatDownMaxDigits(NumberUtils.parseDecimal(changeRate) * 100, point));
            // Only strictly positive values get the "+"; zero prints as "0.0%", and negative
            // values carry the double's own minus sign.
            if (change > 0) {
                return "+" + change + "%";

            } else {
                return change + "%";
            }
        }

        public String getCl() {
            return cl;
        }

        public String getClearCurrency() {
            return clearCurrency;
        }

        public String getDelta() {
            // Passes pricePrecision as the digit count for delta, so changing the price precision
            // also changes how delta is shown; gamma, theta, vega and rho are returned
            // unformatted.
            return NumberUtils.formatStringDownMax(delta, pricePrecision);
        }

        public String getExerciseDate() {
            return exerciseDate;
        }

        public double getExercisePrice() {
            return exercisePrice;
        }

        public String getGamma() {
            return gamma;
        }

        public String getIndexPrice() {
            return indexPrice;
        }

        public String getInitialPrice() {
            return initialPrice;
        }

        public String getInstrumentId() {
            return instrumentId;
        }

        public String getInsuranceRate() {
            return insuranceRate;
        }

        public Integer getIsTrading() {
            return isTrading;
        }

        public String getMakerFee() {
            return makerFee;
        }

        public String getMarkPrice() {
            return markPrice;
        }

        public String getMarkVol() {
            return markVol;
        }

        public String getMaxOpenLimit() {
            return maxOpenLimit;
        }

        public String getMinOrderAmount() {
            return minOrderAmount;
        }

        public Integer getOptionDirection() {
            return optionDirection;
        }

        public String getOrderMaxFee() {
            return orderMaxFee;
        }

        public OrderPriceLimitDTO getOrderPriceLimit() {
            return orderPriceLimit;
        }

        public Integer getOutOfPrice() {
            return outOfPrice;
        }

        public String getPriceCurrency() {
            return priceCurrency;
        }

        public Integer getPricePrecision() {
            return pricePrecision;
        }

        public String getRho() {
            return rho;
        }

        public Integer getSettleTime() {
            return settleTime;
        }

        public String getTakerFee() {
            return takerFee;
        }

        public String getTheta() {
            return theta;
        }

        public TickerDTO getTicker() {
            return ticker;
        }

        public Integer getType() {
            return type;
        }

        public String getUnderlying() {
            // Joins base and clear currency with no separator, e.g. "AAA" and "BBB" give "AAABBB",
            // and a null part appears as the text "null". OptionTab's ListDTO joins the base
            // currency with the price currency instead.
            return baseCurrency + clearCurrency;
        }

        public String getUnderlyingId() {
            return underlyingId;
        }

        public double getUnitOpenMargin() {
            return unitOpenMargin;
        }

        public Integer getValuationPrecision() {
            return valuationPrecision;
        }

        public String getVega() {
            return vega;
        }

        public boolean isUpFlag() {
            // Multiplying by 100 doesn't change the sign, so this is true exactly when the parsed
            // rate is above zero; it tests the unrounded value, not the digits getChangeRate
            // prints.
            return NumberUtils.parseDecimal(changeRate) * 100 > 0;
        }

        public void set$24h(_$24hDTO value) {
            this.$24h = value;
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

        public void setChangeRate(String changeRate) {
            this.changeRate = changeRate;
        }

        public void setCl(String cl) {
            this.cl = cl;
        }

        public void setClearCurrency(String clearCurrency) {
            this.clearCurrency = clearCurrency;
        }

        public void setDelta(String delta) {
            this.delta = delta;
        }

        public void setExerciseDate(String exerciseDate) {
            this.exerciseDate = exerciseDate;
        }

        public void setExercisePrice(double exercisePrice) {
            this.exercisePrice = exercisePrice;
        }

        public void setGamma(String gamma) {
            this.gamma = gamma;
        }

        public void setIndexPrice(String indexPrice) {
            this.indexPrice = indexPrice;
        }

        public void setInitialPrice(String initialPrice) {
            this.initialPrice = initialPrice;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public void setInsuranceRate(String insuranceRate) {
            this.insuranceRate = insuranceRate;
        }

        public void setIsTrading(Integer isTrading) {
            this.isTrading = isTrading;
        }

        public void setMakerFee(String makerFee) {
            this.makerFee = makerFee;
        }

        public void setMarkPrice(String markPrice) {
            this.markPrice = markPrice;
        }

        public void setMarkVol(String markVol) {
            this.markVol = markVol;
        }

        public void setMaxOpenLimit(String maxOpenLimit) {
            this.maxOpenLimit = maxOpenLimit;
        }

        public void setMinOrderAmount(String minOrderAmount) {
            this.minOrderAmount = minOrderAmount;
        }

        public void setOptionDirection(Integer optionDirection) {
            this.optionDirection = optionDirection;
        }

        public void setOrderMaxFee(String orderMaxFee) {
            this.orderMaxFee = orderMaxFee;
        }

        public void setOrderPriceLimit(OrderPriceLimitDTO orderPriceLimit) {
            this.orderPriceLimit = orderPriceLimit;
        }

        public void setOutOfPrice(Integer outOfPrice) {
            this.outOfPrice = outOfPrice;
        }

        public void setPriceCurrency(String priceCurrency) {
            this.priceCurrency = priceCurrency;
        }

        public void setPricePrecision(Integer pricePrecision) {
            this.pricePrecision = pricePrecision;
        }

        public void setRho(String rho) {
            this.rho = rho;
        }

        public void setSettleTime(Integer settleTime) {
            this.settleTime = settleTime;
        }

        public void setTakerFee(String takerFee) {
            this.takerFee = takerFee;
        }

        public void setTheta(String theta) {
            this.theta = theta;
        }

        public void setTicker(TickerDTO ticker) {
            this.ticker = ticker;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUnderlyingId(String underlyingId) {
            this.underlyingId = underlyingId;
        }

        /**
         * Sets unitOpenMargin directly; otherwise it holds whatever Gson read under that field
         * name, or 0.0.
         */
        public void setUnitOpenMargin(double unitOpenMargin) {
            this.unitOpenMargin = unitOpenMargin;
        }

        public void setValuationPrecision(Integer valuationPrecision) {
            this.valuationPrecision = valuationPrecision;
        }

        public void setVega(String vega) {
            this.vega = vega;
        }

        /**
         * Its fields follow the capitalized JSON keys, and because "24H_done_num" also starts with
         * a digit, that field is named $24HDoneNum.
         */
        public class _$24hDTO implements Serializable {
            @SerializedName("Open")
            private String Open;
            @SerializedName("High")
            private String High;
            @SerializedName("Low")
            private String Low;
            @SerializedName("24H_done_num")
            private String $24HDoneNum;
            @SerializedName("PriceChangePercent")
            private String PriceChangePercent;

            public String get$24HDoneNum() {
                return $24HDoneNum;
            }

            public String getHigh() {
                return High;
            }

            public String getLow() {
                return Low;
            }

            public String getOpen() {
                return Open;
            }

            public String getPriceChangePercent() {
                return PriceChangePercent;
            }

            public void set$24HDoneNum(String value) {
                this.$24HDoneNum = value;
            }

            public void setHigh(String value) {
                this.High = value;
            }

            public void setLow(String value) {
                this.Low = value;
            }

            public void setOpen(String value) {
                this.Open = value;
            }

            public void setPriceChangePercent(String value) {
                this.PriceChangePercent = value;
            }
        }

        /**
         * Holds highest_buy and lowest_sell as raw strings; nothing here parses them or checks
         * their order.
         */
        public class OrderPriceLimitDTO implements Serializable {
            @SerializedName("highest_buy")
            private String highestBuy;
            @SerializedName("lowest_sell")
            private String lowestSell;

            public String getHighestBuy() {
                return highestBuy;
            }

            public String getLowestSell() {
                return lowestSell;
            }

            public void setHighestBuy(String highestBuy) {
                this.highestBuy = highestBuy;
            }

            public void setLowestSell(String lowestSell) {
                this.lowestSell = lowestSell;
            }
        }

        /**
         * Holds best_ask, best_bid and new_price as raw strings; getTicker returns null when the
         * ticker key is absent.
         */
        public class TickerDTO implements Serializable {
            @SerializedName("best_ask")
            private String bestAsk;
            @SerializedName("best_bid")
            private String bestBid;
            @SerializedName("new_price")
            private String newPrice;

            public String getBestAsk() {
                return bestAsk;
            }

            public String getBestBid() {
                return bestBid;
            }

            public String getNewPrice() {
                return newPrice;
            }

            public void setBestAsk(String bestAsk) {
                this.bestAsk = bestAsk;
            }

            public void setBestBid(String bestBid) {
                this.bestBid = bestBid;
            }

            public void setNewPrice(String newPrice) {
                this.newPrice = newPrice;
            }
        }
    }
}
