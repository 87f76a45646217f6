/*
 * Models market data for one trading pair: TradeData wraps a CurrentCurrencyBean of currency,
 * price and fee details, and LatestDealBean carries one executed deal. Gson's SerializedName binds
 * the JSON keys that begin with a digit onto fields, while the remaining fields bind by their own
 * names, so renaming a field changes which key fills it. A LatestDealBean is either filled through
 * setters or converted from a webSocket SubscribContent.Bean. It keeps every number as text and
 * turns it into display form only when read, through AppUtils and NumberFormatUtils, so callers
 * choose the price precision at each call.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.webSocket.model.SubscribContent;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class TradeData{

    private CurrentCurrencyBean current_currency;
    /**
     * Public and initialised to an empty string, so a read before any assignment gives "" rather
     * than null; no method in this class reads or writes it.
     */
    public String pariTrade = "";

    public CurrentCurrencyBean getCurrent_currency() {
        return current_currency;
    }

    public void setCurrent_currency(CurrentCurrencyBean current_currency) {
        this.current_currency = current_currency;
    }


    /**
     * Prices, fees and ids are kept as Strings; only basermb and base2usdt are doubles and the
     * change status an int, so those stay 0 when their keys are absent.
     */
    public static class CurrentCurrencyBean  {
        private String currency_id;
        private String currency_mark;
        private String currency_name;
        private String currency_english;
        private String currency_japanese;
        private String currency_logo;


        /**
         * A Java identifier cannot start with a digit, so these annotations map the keys
         * 24H_change_status, 24H_done_num and 24H_change_rate onto the _$ fields; without them
         * Gson would look for keys named like the fields and leave these unset.
         */
        @SerializedName("24H_change_status")
        private int _$24H_change_status;
        @SerializedName("24H_done_num")
        private String _$24H_done_num;
        @SerializedName("24H_change_rate")
        private String _$24H_change_rate;

        private String zone_type;
        private String min_price;
        private String max_price;
        private String zone_sort;
        private String basemark;
        private String baseid;
        private double basermb;
        private double base2usdt;
        private String block_type;
        private String shift2rmb;
        private String currency_buy_fee;
        private String currency_sell_fee;
        private String new_price;

        public double getBase2usdt() {
            return base2usdt;
        }

        public String getBaseid() {
            return baseid;
        }

        public String getBasemark() {
            return basemark;
        }

        public double getBasermb() {
            return basermb;
        }

        public String getBlock_type() {
            return block_type;
        }

        public String getCurrency_buy_fee() {
            return currency_buy_fee;
        }

        public String getCurrency_english() {
            return currency_english;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_japanese() {
            return currency_japanese;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public String getCurrency_sell_fee() {
            return currency_sell_fee;
        }

        public String getMax_price() {
            return max_price;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getNew_price() {
            return new_price;
        }

        public String getShift2rmb() {
            return shift2rmb;
        }

        public String getZone_sort() {
            return zone_sort;
        }

        public String getZone_type() {
            return zone_type;
        }

        /**
         * The accessor names keep the _$ prefix of their fields, so callers use
         * get_$24H_change_rate and the like.
         */
        public String get_$24H_change_rate() {
            return _$24H_change_rate;
        }

        public int get_$24H_change_status() {
            return _$24H_change_status;
        }

        public String get_$24H_done_num() {
            return _$24H_done_num;
        }

        public void setBase2usdt(double base2usdt) {
            this.base2usdt = base2usdt;
        }

        public void setBaseid(String baseid) {
            this.baseid = baseid;
        }

        public void setBasemark(String basemark) {
            this.basemark = basemark;
        }

        public void setBasermb(double basermb) {
            this.basermb = basermb;
        }

        public void setBlock_type(String block_type) {
            this.block_type = block_type;
        }

        public void setCurrency_buy_fee(String currency_buy_fee) {
            this.currency_buy_fee = currency_buy_fee;
        }

        public void setCurrency_english(String currency_english) {
            this.currency_english = currency_english;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_japanese(String currency_japanese) {
            this.currency_japanese = currency_japanese;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        public void setCurrency_sell_fee(String currency_sell_fee) {
            this.currency_sell_fee = currency_sell_fee;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public void setNew_price(String new_price) {
            this.new_price = new_price;
        }

        public void setShift2rmb(String shift2rmb) {
            this.shift2rmb = shift2rmb;
        }

        public void setZone_sort(String zone_sort) {
            this.zone_sort = zone_sort;
        }

        public void setZone_type(String zone_type) {
            this.zone_type = zone_type;
        }

        public void set_$24H_change_rate(String _$24H_change_rate) {
            this._$24H_change_rate = _$24H_change_rate;
        }

        public void set_$24H_change_status(int _$24H_change_status) {
            this._$24H_change_status = _$24H_change_status;
        }

        public void set_$24H_done_num(String _$24H_done_num) {
            this._$24H_done_num = _$24H_done_num;
        }
    }


    /**
     * One deal, with amount, quantity, price and time all held as strings and parsed or formatted
     * only inside the getters.
     */
    public static class LatestDealBean {

        /**
         * The SubscribContent constructor never sets this field; it puts the bean's amount into
         * num instead, so for converted deals getAmount returns null and the quantity is read
         * through getNum.
         */
        private String amount;
        private String num;
        private String price;
        private String type;
        private String trade_time;


        /**
         * Left empty for setter-based filling; trade_time stays null until setTrade_time runs,
         * which getTrade_time depends on.
         */
        public LatestDealBean() {
        }

        public LatestDealBean(SubscribContent.Bean bean) {
            // Each value goes through BigDecimal and toPlainString, which writes it without an
            // exponent; for example a BigDecimal of 1.5E+3 becomes "1500", a form the getters can
            // parse again.
            trade_time = new BigDecimal(bean.getTime()).toPlainString();
            num = new BigDecimal(bean.getAmount()).toPlainString();
            price = new BigDecimal(bean.getPrice()).toPlainString();
            type = bean.getType();
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Formats with a fixed 5 on every call and leaves the stored num untouched, so the raw
         * value stays available for later reformatting.
         */
        public String getNum() {
            return AppUtils.formatNumber(num, 5);
        }

        /**
         * Unlike getNum, the precision here comes from the caller, so the same stored price can be
         * shown at different precisions for different pairs.
         */
        public String getPrice(int precision) {
            return NumberFormatUtils.formatPrice(price, precision);
        }

        /**
         * Parses the stored text on every call and longValue drops any fraction, so
         * "1700000000.75" gives 1700000000; a null trade_time makes the BigDecimal constructor
         * throw NullPointerException, and text that is not numeric throws NumberFormatException.
         */
        public long getTrade_time() {
            BigDecimal bigDecimal = new BigDecimal(trade_time);
            return bigDecimal.longValue();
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

        /**
         * Takes a String even though the getter returns a long; the text must be numeric for
         * getTrade_time to work.
         */
        public void setTrade_time(String trade_time) {
            this.trade_time = trade_time;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
