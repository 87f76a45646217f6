/*
 * Holds an instrument list read from JSON with Gson, split into three lists of ItemBean under the
 * delivery, inverse and normal keys. Each ItemBean carries one instrument's settings, prices and
 * fees, plus nested beans for leverage tiers, order price bounds, the ticker and 24-hour figures.
 * Besides plain accessors, ItemBean derives values from its string fields: the time left until the
 * next daily settlement or until delivery, the larger of the two fees, and a leverage or position
 * limit looked up in the open_max_limits tiers. getMaxLever and getMaxLimit both sort that same
 * tier list in place, in opposite orders, so the list's order after a call depends on which of
 * them ran last.
 */
package com.callalio.app.http.api.contract;

import com.callalio.app.Utils.AppUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 交易对
 */
public class InstrumentListData implements Serializable {


    /**
     * Each list stays null when its key is absent from the JSON, and the getters return the stored
     * list itself, so changes made through them reach this object.
     */
    private List<ItemBean> delivery;

    private List<ItemBean> inverse;

    private List<ItemBean> normal;

    public List<ItemBean> getDelivery() {
        return delivery;
    }

    public List<ItemBean> getInverse() {
        return inverse;
    }

    public List<ItemBean> getNormal() {
        return normal;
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
     * One instrument entry. Numeric amounts, prices and fees are kept as strings and are parsed
     * with AppUtils only where a method compares or computes with them, while precisions and flags
     * are plain ints.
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

        private int is_trading;

        private String maker_fee;

        private String mark_price;

        private String max_order_amount;

        private String min_order_amount;

        private int order_lock;

        private OrderPriceLimitBean order_price_limit;

        private String pre_instrument;

        private String predicted_funding_rate;

        private String price_currency;

        private int price_precision;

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
         * The annotation maps the JSON key 24h onto this field, because a Java field name cannot
         * begin with a digit.
         */
        @SerializedName("24h")
        private _$24hBean _$24h;

        /**
         * Settlement points read by getFinishTime, each parsed as a number of seconds and compared
         * against seconds elapsed in the current UTC day.
         */
        private List<String> settle_time;

        /**
         * Leverage tiers shared by getMaxLever and getMaxLimit. Both methods reorder this list in
         * place.
         */
        private List<OpenMaxLimitsBean> open_max_limits;

        /**
         * Returns the milliseconds until the next settlement point later in the day than time,
         * which is epoch milliseconds. If no entry lies later in the day, or anything throws
         * inside the try, the result is 0.
         */
        public long getFinishTime(long time) {
            long finishTime = 0;
            try {
                // totalmillis holds whole seconds since the epoch. Taking that modulo 86400 drops
                // whole days, so dqmillis is the number of seconds since the last UTC midnight.
                long totalmillis = time / 1000;
                long dqmillis = totalmillis % 86400;
                // Entries are checked in list order and the first one later than now is used, so
                // the nearest settlement is found only when the list is ascending. A null list
                // throws inside the try and yields 0.
                for (String s : settle_time) {
                    long t = AppUtils.toLong(s);
                    if (dqmillis < t) {
                        // Example: time 90,000,000 gives 90,000 seconds, and 90,000 % 86,400 =
                        // 3,600. A settle entry of 28800 then returns (28,800 - 3,600) * 1000 =
                        // 25,200,000 ms.
                        return (t - dqmillis) * 1000;
                    }
                }
            } catch (Exception e) {
            }
            return finishTime;

        }

        /**
         * Compares the parsed fee values but returns the original string, so its formatting is
         * kept. On a tie, taker_fee is returned.
         */
        public String getMaxFee() {
            if (AppUtils.toDouble(maker_fee) > AppUtils.toDouble(taker_fee)) {
                return maker_fee;
            } else {
                return taker_fee;
            }
        }

        /**
         * Returns the highest leverage allowed for a position volume: one below the leverage of
         * the lowest-leverage tier whose max_limit the volume exceeds. Example: tiers (20, 5000),
         * (50, 2000) and (100, 1000) are sorted to leverage 20, 50, 100. A volume of 3000 exceeds
         * 2000 first, so the result is 50 - 1 = 49, while a volume of 500 exceeds none and returns
         * 100.
         */
        public int getMaxLever(double volume) {
            int maxlever = 100;
            // Without tiers there is nothing to cap against, so the default of 100 is returned.
            if (open_max_limits == null || open_max_limits.size() <= 0) {
                return maxlever;
            }
            //升序
            Collections.sort(open_max_limits, new Comparator<OpenMaxLimitsBean>() {
                @Override
                public int compare(OpenMaxLimitsBean t1, OpenMaxLimitsBean t2) {
                    return t1.getLeverageInt().compareTo(t2.getLeverageInt());
                }
            });
            for (OpenMaxLimitsBean maxLimit : open_max_limits) {
                if (volume > AppUtils.toDouble(maxLimit.getMax_limit())) {
                    return AppUtils.toInt(maxLimit.getLeverage()) - 1;
                }
            }
            return maxlever;
        }

        /**
         * Returns the max_limit of the highest tier whose leverage is not above lever. Example
         * with tiers of leverage 100, 50 and 20 and limits 1000, 2000 and 5000: lever 60 skips 100
         * and matches 50, giving 2000, while lever 10 matches nothing and returns -1.
         */
        public double getMaxLimit(int lever) {
            if (open_max_limits == null || open_max_limits.size() <= 0) {
                return -1;
            }
            //降序
            Collections.sort(open_max_limits, new Comparator<OpenMaxLimitsBean>() {
                @Override
                public int compare(OpenMaxLimitsBean bean, OpenMaxLimitsBean t1) {
                    return t1.getLeverageInt().compareTo(bean.getLeverageInt());
                }
            });
            for (OpenMaxLimitsBean maxLimit : open_max_limits) {
                if (lever >= AppUtils.toInt(maxLimit.getLeverage())) {
                    return AppUtils.toDouble(maxLimit.getMax_limit());
                }
            }
            // -1 marks that no tier matched, the same value returned for a missing or empty tier
            // list.
            return -1;
        }


        /**
         * delivery_time is read as epoch seconds and scaled to milliseconds for comparison with
         * start, which is therefore epoch milliseconds. Example: delivery_time 1000 and start
         * 400,000 give 1,000,000 - 400,000 = 600,000 ms. A delivery time already reached, or an
         * exception inside the try, gives 0.
         */
        public long getWaveFinishTime(long start) {
            try {
                long end = AppUtils.toLong(delivery_time) * 1000;
                if (end > start) {
                    return end - start;
                }
            } catch (Exception e) {
            }
            return 0;
        }

        public int getAsset_precision() {
            return asset_precision;
        }

        public String getBase_currency() {
            return base_currency;
        }

        public String getClear_currency() {
            return clear_currency;
        }

        public String getContract_type() {
            return contract_type;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public String getDefault_long_margin_ratio() {
            return default_long_margin_ratio;
        }

        public String getDefault_short_margin_ratio() {
            return default_short_margin_ratio;
        }

        public String getDelivery_feerate() {
            return delivery_feerate;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getEstimated_settle_price() {
            return estimated_settle_price;
        }

        public String getIndex_price() {
            return index_price;
        }

        public String getInitial_price() {
            return initial_price;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public String getInstrument_name() {
            return instrument_name;
        }

        public int getIs_inverse() {
            return is_inverse;
        }

        public int getIs_mpt() {
            return is_mpt;
        }

        public int getIs_trading() {
            return is_trading;
        }

        public String getMaker_fee() {
            return maker_fee;
        }

        public String getMark_price() {
            return mark_price;
        }

        public String getMax_order_amount() {
            // Unlike the other getters, this one never returns null: it substitutes the string
            // 10000 when the server omits the value.
            return max_order_amount==null?"10000":max_order_amount;
        }

        public String getMin_order_amount() {
            return min_order_amount;
        }

        public int getOrder_lock() {
            return order_lock;
        }

        public OrderPriceLimitBean getOrder_price_limit() {
            return order_price_limit;
        }

        public String getPre_instrument() {
            return pre_instrument;
        }

        public String getPredicted_funding_rate() {
            return predicted_funding_rate;
        }

        public String getPrice_currency() {
            return price_currency;
        }

        public int getPrice_precision() {
            return price_precision;
        }

        public String getSlippage_default() {
            return slippage_default;
        }

        public String getSlippage_max() {
            return slippage_max;
        }

        public String getSlippage_min() {
            return slippage_min;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStrike_price() {
            return strike_price;
        }

        public String getTaker_fee() {
            return taker_fee;
        }

        public TickerBean getTicker() {
            return ticker;
        }

        public int getValuation_precision() {
            return valuation_precision;
        }

        public String getVolume_multiple() {
            return volume_multiple;
        }

        public _$24hBean get_$24h() {
            return _$24h;
        }

        /**
         * Returns the live list, whose order is whatever the last getMaxLever or getMaxLimit sort
         * left.
         */
        public List<OpenMaxLimitsBean> getOpen_max_limits() {
            return open_max_limits;
        }

        /**
         * Neither settle_time nor open_max_limits has a setter in this class, so Gson fills them
         * when the JSON is parsed.
         */
        public List<String> getSettle_time() {
            return settle_time;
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

        public void setOrder_lock(int order_lock) {
            this.order_lock = order_lock;
        }

        public void setOrder_price_limit(OrderPriceLimitBean order_price_limit) {
            this.order_price_limit = order_price_limit;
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

        public void setTicker(TickerBean ticker) {
            this.ticker = ticker;
        }

        public void setValuation_precision(int valuation_precision) {
            this.valuation_precision = valuation_precision;
        }

        public void setVolume_multiple(String volume_multiple) {
            this.volume_multiple = volume_multiple;
        }

        public void set_$24h(_$24hBean _$24h) {
            this._$24h = _$24h;
        }

        /**
         * One leverage tier. leverage and max_limit are strings that are parsed only when tier
         * lists are sorted and searched. MemberInstrumentInfoData reuses this type for its own
         * tier list.
         */
        public static class OpenMaxLimitsBean implements Serializable {

            private String level;
            private String leverage;
            private String maint_margin_ratio;
            private String max_limit;

            public String getLevel() {
                return level;
            }

            public String getLeverage() {
                return leverage;
            }

            /**
             * This is the sort key for the tier comparators in both classes. It comes from
             * AppUtils.toInt applied to the raw leverage string.
             */
            public Integer getLeverageInt() {
                return AppUtils.toInt(leverage);
            }

            public String getMaint_margin_ratio() {
                return maint_margin_ratio;
            }

            public String getMax_limit() {
                return max_limit;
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

        /**
         * A buy ceiling and a sell floor for order prices, kept as unparsed strings.
         */
        public static class OrderPriceLimitBean implements Serializable {

            private String buy_max_price;

            private String sell_min_price;

            public String getBuy_max_price() {
                return buy_max_price;
            }

            public String getSell_min_price() {
                return sell_min_price;
            }

            public void setBuy_max_price(String buy_max_price) {
                this.buy_max_price = buy_max_price;
            }

            public void setSell_min_price(String sell_min_price) {
                this.sell_min_price = sell_min_price;
            }
        }

        /**
         * Latest ask, bid and trade prices as strings. Nothing in this class parses them.
         */
        public static class TickerBean implements Serializable {

            private String ask_price;
            private String bid_price;
            private String new_price;

            public String getAsk_price() {
                return ask_price;
            }

            public String getBid_price() {
                return bid_price;
            }

            public String getNew_price() {
                return new_price;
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
         * These fields are capitalized, so under default field naming they match JSON keys spelled
         * exactly High, Low, PriceChangePercent and Volume.
         */
        public static class _$24hBean implements Serializable {

            private String High;
            private String Low;
            private String PriceChangePercent;
            private String Volume;

            public String getHigh() {
                return High;
            }

            public String getLow() {
                return Low;
            }

            public String getPriceChangePercent() {
                return PriceChangePercent;
            }

            public String getVolume() {
                return Volume;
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
    }


}
