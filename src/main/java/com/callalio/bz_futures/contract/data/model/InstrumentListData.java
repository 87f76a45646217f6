/*
 * Holds instrument lists shaped for Gson mapping, grouped under the keys delivery, inverse and
 * normal, each a list of ItemBean records with nested ticker, 24-hour, order-price-limit and
 * leverage-tier beans. Most members are plain accessors over string and int fields, and numeric
 * strings become numbers only in a few derived methods, through DigitalAmountFormatter. Those
 * methods compute countdowns to a settle or delivery time, pick the larger fee, and derive a
 * leverage or a position limit from the tier list. getMaxLever and getMaxLimit both sort the
 * stored open_max_limits list in place, in opposite directions, so the tier order that later
 * readers see depends on which of them ran last.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Top-level container whose three lists are independent, and any of them stays null when its key
 * is absent from the source data.
 */
public class InstrumentListData implements Serializable {
    private List<ItemBean> delivery;
    private List<ItemBean> inverse;
    private List<ItemBean> normal;

    public List<ItemBean> getDelivery() {
        return this.delivery;
    }

    public List<ItemBean> getInverse() {
        return this.inverse;
    }

    public List<ItemBean> getNormal() {
        return this.normal;
    }

    public void setDelivery(List<ItemBean> delivery) {
        this.delivery = delivery;
    }

    public void setInverse(List<ItemBean> inverse) {
        this.inverse = inverse;
    }

    public void setNormal(List<ItemBean> normal) {
        this.normal = normal;
    }

    /**
     * One instrument record. Numeric values such as prices, fees and limits are kept as strings
     * and only converted inside the derived methods, while flags and precisions are plain ints
     * that default to 0 when missing.
     */
    public static class ItemBean implements Serializable {
        private int asset_precision;
        private String base_currency;
        private String clear_currency;
        private String contract_type;
        private String currency_logo;
        private String default_long_margin_ratio;
        private String default_short_margin_ratio;
        private String delivery_feerate;
        private String delivery_time;
        private String estimated_settle_price;
        private String index_price;
        private String initial_price;
        private String instrument_id;
        private String instrument_name;
        private int is_inverse;
        private int is_mpt;
        private int is_risk_warning;
        private int is_trading;
        private String maker_fee;
        private String mark_price;
        private String max_order_amount;
        private String min_order_amount;
        /**
         * Leverage tiers as strings. Both getMaxLever and getMaxLimit sort this very list in
         * place, and the setter stores the caller's list, so the caller's list gets reordered too.
         */
        private List<OpenMaxLimitsBean> open_max_limits;
        private int order_lock;
        private OrderPriceLimitBean order_price_limit;
        private String pre_instrument;
        private String predicted_funding_rate;
        private String price_currency;
        private int price_precision;
        private String risk_warning_key;
        /**
         * Entries are read as second-of-day offsets by getFinishTime, which scans them in stored
         * order and stops at the first one still ahead, so the stored order decides which entry is
         * used.
         */
        private List<String> settle_time;
        private String slippage_default;
        private String slippage_max;
        private String slippage_min;
        private String start_time;
        private String strike_price;
        private String taker_fee;
        private TickerBean ticker;
        private int valuation_precision;
        private String volume_multiple;
        /**
         * The JSON key "24h" starts with a digit and cannot be a Java field name, so the
         * annotation maps it onto this field.
         */
        @SerializedName("24h")
        private _$24hBean _$24h;

        public int getAsset_precision() {
            return this.asset_precision;
        }

        public String getBase_currency() {
            return this.base_currency;
        }

        public String getClear_currency() {
            return this.clear_currency;
        }

        public String getContract_type() {
            return this.contract_type;
        }

        public String getCurrency_logo() {
            return this.currency_logo;
        }

        public String getDefault_long_margin_ratio() {
            return this.default_long_margin_ratio;
        }

        public String getDefault_short_margin_ratio() {
            return this.default_short_margin_ratio;
        }

        public String getDelivery_feerate() {
            return this.delivery_feerate;
        }

        public String getDelivery_time() {
            return this.delivery_time;
        }

        public String getEstimated_settle_price() {
            return this.estimated_settle_price;
        }

        /**
         * Gives the milliseconds left until the next settle time of the current UTC day. For
         * example, at second-of-day 3600 with settle times "0", "28800" and "57600", the entry "0"
         * is not ahead, "28800" is, and the result is (28800 - 3600) * 1000 = 25,200,000.
         */
        public long getFinishTime(long currentTimeMillis) {
            try {
                // seconds elapsed in the current day (epoch based)
                long secondOfDay = (currentTimeMillis / 1000) % 86400;
                // A null settle_time throws here, and the catch below turns it into 0, so a
                // missing list reads the same as no settle time left.
                for (String settleTime : this.settle_time) {
                    long settleSecond = DigitalAmountFormatter.toLongOrZero(settleTime);
                    // The strict comparison means that exactly at a settle second that entry no
                    // longer counts, and an entry that converts to 0 can never match.
                    if (secondOfDay < settleSecond) {
                        return (settleSecond - secondOfDay) * 1000;
                    }
                }
                // Once every entry for the day has passed, the result is 0 and does not roll over
                // to the first entry of the next day.
                return 0;
            } catch (Exception unused) {
                return 0;
            }
        }

        public String getIndex_price() {
            return this.index_price;
        }

        public String getInitial_price() {
            return this.initial_price;
        }

        public String getInstrument_id() {
            return this.instrument_id;
        }

        public String getInstrument_name() {
            return this.instrument_name;
        }

        public int getIs_inverse() {
            return this.is_inverse;
        }

        public int getIs_mpt() {
            return this.is_mpt;
        }

        public int getIs_risk_warning() {
            return this.is_risk_warning;
        }

        public int getIs_trading() {
            return this.is_trading;
        }

        public String getMaker_fee() {
            return this.maker_fee;
        }

        public String getMark_price() {
            return this.mark_price;
        }

        /**
         * Compares the two fees numerically but returns the original string, so its formatting is
         * kept. On a tie the taker fee is returned, e.g. maker "0.0002" and taker "0.0005" give
         * "0.0005".
         */
        public String getMaxFee() {
            return DigitalAmountFormatter.parseDecimal(this.maker_fee) > DigitalAmountFormatter.parseDecimal(this.taker_fee) ? this.maker_fee : this.taker_fee;
        }

        /**
         * Returns one less than the leverage of the lowest-leverage tier whose max_limit is below
         * amount. Returns 100 when there are no tiers or no tier qualifies.
         */
        public int getMaxLever(double amount) {
            List<OpenMaxLimitsBean> list = this.open_max_limits;
            // Without tiers there is nothing to cap the leverage, so the fixed ceiling of 100
            // applies.
            if (list == null || list.size() <= 0) {
                return 100;
            }
            // Ascending by parsed leverage, so the first tier whose max_limit is exceeded is the
            // lowest-leverage one; tiers whose leverage converts to 0 sort first.
            Collections.sort(this.open_max_limits, new Comparator<OpenMaxLimitsBean>() {
                @Override
                public int compare(OpenMaxLimitsBean openMaxLimitsBean, OpenMaxLimitsBean openMaxLimitsBean2) {
                    return openMaxLimitsBean.getLeverageInt().compareTo(openMaxLimitsBean2.getLeverageInt());
                }
            });
            // Example with tiers 20x/50000, 50x/10000, 100x/2000 and amount = 30000: the 20x tier is
            // skipped because 30000 is not above 50000. The 50x tier matches, so the result is 49.
            for (OpenMaxLimitsBean openMaxLimitsBean : this.open_max_limits) {
                // The comparison is strict, so an amount equal to a tier's max_limit still fits
                // that tier.
                if (amount > DigitalAmountFormatter.parseDecimal(openMaxLimitsBean.getMax_limit())) {
                    // Subtracting one keeps the result just under the leverage of the first tier
                    // whose limit the amount exceeds.
                    return DigitalAmountFormatter.toIntOrZero(openMaxLimitsBean.getLeverage()) - 1;
                }
            }
            // Reached when the amount fits within the max_limit of every tier.
            return 100;
        }

        /**
         * Returns the max_limit of the highest-leverage tier whose leverage does not exceed the given leverage.
         * Returns -1 when there are no tiers or every tier's leverage is above it.
         */
        public double getMaxLimit(int leverage) {
            List<OpenMaxLimitsBean> list = this.open_max_limits;
            if (list == null || list.size() <= 0) {
                // -1 marks that no tier limit could be found, both here and after the loop.
                return -1.0d;
            }
            // Sorts in place, descending by leverage, so the first match in the loop is the
            // largest leverage that is ≤ leverage. This reorders the same list that getMaxLever sorts
            // ascending.
            Collections.sort(this.open_max_limits, new Comparator<OpenMaxLimitsBean>() {
                @Override
                public int compare(OpenMaxLimitsBean openMaxLimitsBean, OpenMaxLimitsBean openMaxLimitsBean2) {
                    return openMaxLimitsBean2.getLeverageInt().compareTo(openMaxLimitsBean.getLeverageInt());
                }
            });
            // Example with tiers 100, 50 and 20 and leverage = 60: the 100 tier is skipped and the
            // max_limit of the 50 tier is returned. With leverage = 10, no tier matches and the result is
            // -1.
            for (OpenMaxLimitsBean openMaxLimitsBean : this.open_max_limits) {
                // A tier matches when its leverage is at or below the requested one, so the first
                // match after the descending sort is the closest tier from below.
                if (leverage >= DigitalAmountFormatter.toIntOrZero(openMaxLimitsBean.getLeverage())) {
                    return DigitalAmountFormatter.parseDecimal(openMaxLimitsBean.getMax_limit());
                }
            }
            return -1.0d;
        }

        public String getMax_order_amount() {
            // Only null falls back to "10000"; an empty string is returned as it is.
            return this.max_order_amount == null ? "10000" : this.max_order_amount;
        }

        public String getMin_order_amount() {
            return this.min_order_amount;
        }

        public List<OpenMaxLimitsBean> getOpen_max_limits() {
            return this.open_max_limits;
        }

        public int getOrder_lock() {
            return this.order_lock;
        }

        public OrderPriceLimitBean getOrder_price_limit() {
            return this.order_price_limit;
        }

        public String getPre_instrument() {
            return this.pre_instrument;
        }

        public String getPredicted_funding_rate() {
            return this.predicted_funding_rate;
        }

        public String getPrice_currency() {
            return this.price_currency;
        }

        public int getPrice_precision() {
            return this.price_precision;
        }

        public String getRisk_warning_key() {
            return this.risk_warning_key;
        }

        public List<String> getSettle_time() {
            return this.settle_time;
        }

        public String getSlippage_default() {
            return this.slippage_default;
        }

        public String getSlippage_max() {
            return this.slippage_max;
        }

        public String getSlippage_min() {
            return this.slippage_min;
        }

        public String getStart_time() {
            return this.start_time;
        }

        public String getStrike_price() {
            return this.strike_price;
        }

        public String getTaker_fee() {
            return this.taker_fee;
        }

        public TickerBean getTicker() {
            return this.ticker;
        }

        public int getValuation_precision() {
            return this.valuation_precision;
        }

        public String getVolume_multiple() {
            return this.volume_multiple;
        }

        public long getWaveFinishTime(long currentTimeMillis) {
            try {
                // delivery_time is read as seconds and scaled to milliseconds to match
                // currentTimeMillis.
                long longOrZero = DigitalAmountFormatter.toLongOrZero(this.delivery_time) * 1000;
                // A delivery time at or before now yields 0 rather than a negative countdown, e.g.
                // delivery "2000" and now 1,500,000 give 2,000,000 - 1,500,000 = 500,000.
                return longOrZero > currentTimeMillis ? longOrZero - currentTimeMillis : 0;
            } catch (Exception unused) {
                // Any exception during conversion also yields 0, the same value as an expired
                // delivery.
                return 0;
            }
        }

        public _$24hBean get_$24h() {
            return this._$24h;
        }

        public void setAsset_precision(int asset_precision) {
            this.asset_precision = asset_precision;
        }

        public void setBase_currency(String base_currency) {
            this.base_currency = base_currency;
        }

        public void setClear_currency(String clear_currency) {
            this.clear_currency = clear_currency;
        }

        public void setContract_type(String contract_type) {
            this.contract_type = contract_type;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        public void setDefault_long_margin_ratio(String default_long_margin_ratio) {
            this.default_long_margin_ratio = default_long_margin_ratio;
        }

        public void setDefault_short_margin_ratio(String default_short_margin_ratio) {
            this.default_short_margin_ratio = default_short_margin_ratio;
        }

        public void setDelivery_feerate(String delivery_feerate) {
            this.delivery_feerate = delivery_feerate;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        public void setEstimated_settle_price(String estimated_settle_price) {
            this.estimated_settle_price = estimated_settle_price;
        }

        public void setIndex_price(String index_price) {
            this.index_price = index_price;
        }

        public void setInitial_price(String initial_price) {
            this.initial_price = initial_price;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public void setInstrument_name(String instrument_name) {
            this.instrument_name = instrument_name;
        }

        public void setIs_inverse(int is_inverse) {
            this.is_inverse = is_inverse;
        }

        public void setIs_mpt(int is_mpt) {
            this.is_mpt = is_mpt;
        }

        public void setIs_risk_warning(int is_risk_warning) {
            this.is_risk_warning = is_risk_warning;
        }

        public void setIs_trading(int is_trading) {
            this.is_trading = is_trading;
        }

        public void setMaker_fee(String maker_fee) {
            this.maker_fee = maker_fee;
        }

        public void setMark_price(String mark_price) {
            this.mark_price = mark_price;
        }

        public void setMax_order_amount(String max_order_amount) {
            this.max_order_amount = max_order_amount;
        }

        public void setMin_order_amount(String min_order_amount) {
            this.min_order_amount = min_order_amount;
        }

        public void setOpen_max_limits(List<OpenMaxLimitsBean> open_max_limits) {
            this.open_max_limits = open_max_limits;
        }

        public void setOrder_lock(int order_lock) {
            this.order_lock = order_lock;
        }

        public void setOrder_price_limit(OrderPriceLimitBean orderPriceLimitBean) {
            this.order_price_limit = orderPriceLimitBean;
        }

        public void setPre_instrument(String pre_instrument) {
            this.pre_instrument = pre_instrument;
        }

        public void setPredicted_funding_rate(String predicted_funding_rate) {
            this.predicted_funding_rate = predicted_funding_rate;
        }

        public void setPrice_currency(String price_currency) {
            this.price_currency = price_currency;
        }

        public void setPrice_precision(int price_precision) {
            this.price_precision = price_precision;
        }

        public void setRisk_warning_key(String risk_warning_key) {
            this.risk_warning_key = risk_warning_key;
        }

        public void setSettle_time(List<String> settle_time) {
            this.settle_time = settle_time;
        }

        public void setSlippage_default(String slippage_default) {
            this.slippage_default = slippage_default;
        }

        public void setSlippage_max(String slippage_max) {
            this.slippage_max = slippage_max;
        }

        public void setSlippage_min(String slippage_min) {
            this.slippage_min = slippage_min;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStrike_price(String strike_price) {
            this.strike_price = strike_price;
        }

        public void setTaker_fee(String taker_fee) {
            this.taker_fee = taker_fee;
        }

        public void setTicker(TickerBean tickerBean) {
            this.ticker = tickerBean;
        }

        public void setValuation_precision(int valuation_precision) {
            this.valuation_precision = valuation_precision;
        }

        public void setVolume_multiple(String volume_multiple) {
            this.volume_multiple = volume_multiple;
        }

        public void set_$24h(_$24hBean _24hbean) {
            this._$24h = _24hbean;
        }

        /**
         * Per-instrument price bounds, kept as raw strings, buy_max_price for buying and
         * sell_min_price for selling.
         */
        public static class OrderPriceLimitBean implements Serializable {
            private String buy_max_price;
            private String sell_min_price;

            public String getBuy_max_price() {
                return this.buy_max_price;
            }

            public String getSell_min_price() {
                return this.sell_min_price;
            }

            public void setBuy_max_price(String buy_max_price) {
                this.buy_max_price = buy_max_price;
            }

            public void setSell_min_price(String sell_min_price) {
                this.sell_min_price = sell_min_price;
            }
        }

        /**
         * Latest ask, bid and trade price strings for the instrument.
         */
        public static class TickerBean implements Serializable {
            private String ask_price;
            private String bid_price;
            private String new_price;

            public String getAsk_price() {
                return this.ask_price;
            }

            public String getBid_price() {
                return this.bid_price;
            }

            public String getNew_price() {
                return this.new_price;
            }

            public void setAsk_price(String ask_price) {
                this.ask_price = ask_price;
            }

            public void setBid_price(String bid_price) {
                this.bid_price = bid_price;
            }

            public void setNew_price(String new_price) {
                this.new_price = new_price;
            }
        }

        /**
         * Capitalized field names match the keys inside the "24h" object, so they stay capitalized
         * even though that breaks Java naming style.
         */
        public static class _$24hBean implements Serializable {
            private String High;
            private String Low;
            private String PriceChangePercent;
            private String Volume;

            public String getHigh() {
                return this.High;
            }

            public String getLow() {
                return this.Low;
            }

            public String getPriceChangePercent() {
                return this.PriceChangePercent;
            }

            public String getVolume() {
                return this.Volume;
            }

            public void setHigh(String High) {
                this.High = High;
            }

            public void setLow(String Low) {
                this.Low = Low;
            }

            public void setPriceChangePercent(String PriceChangePercent) {
                this.PriceChangePercent = PriceChangePercent;
            }

            public void setVolume(String Volume) {
                this.Volume = Volume;
            }
        }

        /**
         * One leverage tier. Leverage and max_limit are strings here, and the sorting and limit
         * lookups in ItemBean and MemberInstrumentInfoData convert them on each comparison.
         */
        public static class OpenMaxLimitsBean implements Serializable {
            private String level;
            private String leverage;
            private String maint_margin_ratio;
            private String max_limit;

            public String getLevel() {
                return this.level;
            }

            public String getLeverage() {
                return this.leverage;
            }

            /**
             * Returns a boxed Integer so the comparators can call compareTo on it directly; a
             * leverage that toIntOrZero cannot convert counts as 0 in those sorts.
             */
            public Integer getLeverageInt() {
                return DigitalAmountFormatter.toIntOrZero(this.leverage);
            }

            public String getMaint_margin_ratio() {
                return this.maint_margin_ratio;
            }

            public String getMax_limit() {
                return this.max_limit;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setLeverage(String leverage) {
                this.leverage = leverage;
            }

            public void setMaint_margin_ratio(String maint_margin_ratio) {
                this.maint_margin_ratio = maint_margin_ratio;
            }

            public void setMax_limit(String max_limit) {
                this.max_limit = max_limit;
            }
        }
    }
}
