/*
 * Models market data: a CurrentCurrencyBean with a currency's prices and 24-hour figures, plus
 * LatestDealBean entries for single deals. TradeData itself carries only the current currency and
 * the public pariTrade string. LatestDealBean stores raw Strings and formats them on read:
 * quantity and price go through shared formatters, and the trade time is parsed to a long. Its
 * getters therefore do not return what the setters stored. Deals come either from the no-argument
 * constructor plus setters or from a SubscribContent.Bean, whose time, amount and price are
 * rewritten as plain decimal strings.
 */
package com.callalio.bz_trade.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TradeData  {

    /**
     * Public and set to the empty string, so readers see "" rather than null when it is never
     * assigned.
     */
    public String pariTrade = "";
    /**
     * Null until setCurrent_currency is called or a deserializer fills it.
     */
    private CurrentCurrencyBean current_currency;


    public CurrentCurrencyBean getCurrent_currency() {
        return current_currency;
    }


    public void setCurrent_currency(CurrentCurrencyBean current_currency) {
        this.current_currency = current_currency;
    }



    /**
     * Fields whose keys begin with 24H are bound through @SerializedName. base2usdt, basermb and
     * 24H_change_status are primitives, so missing values read as 0. The other fields read as
     * null.
     */
    public static class CurrentCurrencyBean {
        private double base2usdt;
        private String zone_type;
        private double basermb;
        private String currency_english;
        private String currency_japanese;
        private String currency_logo;
        private String currency_name;
        private String currency_id;
        /**
         * Prices stay as Strings, unlike base2usdt and basermb, so they keep the exact text
         * received and must be parsed before comparison.
         */
        private String new_price;
        private String max_price;
        private String min_price;
        private String zone_sort;
        @SerializedName("24H_done_num")
        private String _$24H_done_num;
        @SerializedName("24H_change_status")
        private int _$24H_change_status;
        private String currency_buy_fee;
        private String currency_sell_fee;
        private String block_type;
        @SerializedName("24H_change_rate")
        private String _$24H_change_rate;
        private String currency_mark;
        private String basemark;
        private String baseid;
        private String shift2rmb;

        public double getBase2usdt() {
            return base2usdt;
        }

        public String getZone_type() {
            return zone_type;
        }

        public double getBasermb() {
            return basermb;
        }

        public String getCurrency_english() {
            return currency_english;
        }

        public String getCurrency_japanese() {
            return currency_japanese;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public String getNew_price() {
            return new_price;
        }

        public String getMax_price() {
            return max_price;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getZone_sort() {
            return zone_sort;
        }

        public String get_$24H_done_num() {
            return _$24H_done_num;
        }

        public int get_$24H_change_status() {
            return _$24H_change_status;
        }

        public String getCurrency_buy_fee() {
            return currency_buy_fee;
        }

        public String getCurrency_sell_fee() {
            return currency_sell_fee;
        }

        public String getBlock_type() {
            return block_type;
        }

        public String get_$24H_change_rate() {
            return _$24H_change_rate;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getBasemark() {
            return basemark;
        }

        public String getBaseid() {
            return baseid;
        }

        public String getShift2rmb() {
            return shift2rmb;
        }

        public void setBase2usdt(double base2usdt) {
            this.base2usdt = base2usdt;
        }

        public void setZone_type(String zone_type) {
            this.zone_type = zone_type;
        }

        public void setBasermb(double basermb) {
            this.basermb = basermb;
        }

        public void setCurrency_english(String currency_english) {
            this.currency_english = currency_english;
        }

        public void setCurrency_japanese(String currency_japanese) {
            this.currency_japanese = currency_japanese;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setNew_price(String new_price) {
            this.new_price = new_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public void setZone_sort(String zone_sort) {
            this.zone_sort = zone_sort;
        }

        public void set_$24H_done_num(String _$24H_done_num) {
            this._$24H_done_num = _$24H_done_num;
        }

        public void set_$24H_change_status(int _$24H_change_status) {
            this._$24H_change_status = _$24H_change_status;
        }

        public void setCurrency_buy_fee(String currency_buy_fee) {
            this.currency_buy_fee = currency_buy_fee;
        }

        public void setCurrency_sell_fee(String currency_sell_fee) {
            this.currency_sell_fee = currency_sell_fee;
        }

        public void setBlock_type(String block_type) {
            this.block_type = block_type;
        }

        public void set_$24H_change_rate(String _$24H_change_rate) {
            this._$24H_change_rate = _$24H_change_rate;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setBasemark(String basemark) {
            this.basemark = basemark;
        }

        public void setBaseid(String baseid) {
            this.baseid = baseid;
        }

        public void setShift2rmb(String shift2rmb) {
            this.shift2rmb = shift2rmb;
        }
    }

    public static class LatestDealBean {

        private String trade_time;

        private String num;
        private String price;
        private String amount;
        private String type;

        /**
         * Java drops the implicit no-argument constructor once another constructor is declared, so
         * this one is written out; it leaves every field null.
         */
        public LatestDealBean() {}

        /**
         * Returns the stored amount unchanged; the SubscribContent.Bean constructor never sets it,
         * so deals built that way return null here.
         */
        public String getAmount() {
            return amount;
        }

        /**
         * Returns num after DigitalAmountFormatter.formatCompact with 5 as its second argument,
         * not the stored text, so calling setNum and then getNum need not give back the same
         * string.
         */
        public String getNum() {
            return DigitalAmountFormatter.formatCompact(num, 5);
        }

        /**
         * The caller supplies price_point, which goes with the raw price to
         * NumberFormatUtils.formatPrice; this class stores no precision of its own.
         */
        public String getPrice(int price_point) {
            return NumberFormatUtils.formatPrice(price, price_point);
        }


        /**
         * Parses the stored text on every call. BigDecimal.longValue drops any fraction, so
         * "1712.9" gives 1712. A null trade_time throws NullPointerException, and non-numeric text
         * throws NumberFormatException.
         */
        public long getTrade_time() {
            return new BigDecimal(trade_time).longValue();
        }

        public String getType() {
            return type;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTrade_time(String trade_time) {
            this.trade_time = trade_time;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Builds a deal from a SubscribContent.Bean. Time, amount and price each pass through new
         * BigDecimal and are stored with toPlainString, which writes no exponent, so a value equal
         * to 1.5E3 is kept as "1500". The bean's amount fills num here, and the amount field stays
         * null.
         */
        public LatestDealBean(SubscribContent.Bean bean) {
            this.trade_time = new BigDecimal(bean.getTime()).toPlainString();
            this.num = new BigDecimal(bean.getAmount()).toPlainString();
            this.price = new BigDecimal(bean.getPrice()).toPlainString();
            // type is copied as given, with no check against any set of allowed values.
            this.type = bean.getType();
        }
    }
}
