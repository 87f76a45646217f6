/*
 * Holds a market listing as parsed data: a top list of titled groups, and each group has its own
 * list of per-pair trade rows. Each row keeps nearly all values as strings, so prices, rates and
 * volumes come back exactly as the source sent them, and callers parse or format them. Gson
 * annotations bind the JSON keys that begin with a digit to Java fields. Field initializers give a
 * row defaults for keys the source leaves out. The label flag getter is the only member that does
 * work beyond get and set: it turns a comma-separated string into a list of integers.
 */
package com.callalio.bz_trade.data.model;

import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MarketData {
    /**
     * Top-level groups in source order; the list is null until it is set or filled by parsing, so
     * callers must check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One titled group of rows. The title and the row list are independent, so a group can have a
     * title with a null or empty list.
     */
    public static class ListBean {
        private String title;
        private List<TradeinfoBean> list;

        public List<TradeinfoBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public void setList(List<TradeinfoBean> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One tradable row. Its implicit no-argument constructor lets Gson run the field
         * initializers, so takeDown stays 1 and zone_type stays "1" when the JSON has no such key.
         */
        public static class TradeinfoBean {
            private String zone_sort;
            private String base2usdt;
            private String shift2rmb;
            /**
             * The JSON key starts with a digit, which a Java field name cannot, so the annotation
             * binds it to this underscore-prefixed field; the other three 24H fields below follow
             * the same pattern.
             */
            @SerializedName("24H_change_rate")
            private String _$24H_change_rate;
            private String currency_sell_fee;
            private String max_price;
            private String currency_buy_fee;
            private String baseid;
            private String currency_id;
            private String liquidity;
            private String currency_name;
            /**
             * Raw comma-separated text. Read it through getLabel_flag_ids for integers, or through
             * getLabel_flag_ids_value for the text as stored.
             */
            private String label_flag_ids;
            private String min_price;
            private String on_trade_time;
            /**
             * Bound to the take_down key. It defaults to 1 rather than 0, so a row whose data
             * omits the key reads as 1 from getTakeDown.
             */
            @SerializedName("take_down")
            private int takeDown = 1;
            /**
             * The price is kept as text like the other numeric fields, so parsing loses no
             * precision, and an empty or null value passes through untouched.
             */
            private String new_price;
            private String currency_english;
            private String currency_japanese;
            private String basermb;
            private String block_type;
            /**
             * Parsed as int, like rank_index and is_sticky. An absent key leaves 0, so 0 cannot be
             * told apart from a missing value.
             */
            private int innovate_flag;
            @SerializedName("24H_change_status")
            private String _$24H_change_status;
            private String currency_logo;
            private String on_trade_countdown;
            private String currency_mark;
            private String index_look;
            private String basemark;
            private int rank_index;
            private String rank_type;
            @SerializedName("24H_done_amount")
            private String _$24H_done_amount;
            @SerializedName("24H_done_num")
            private String _$24H_done_num;
            private int is_sticky;
            private String title;
            /**
             * Defaults to "1". Besides takeDown it is the only field with a preset value, and
             * setZone_type can overwrite it after parsing.
             */
            private String zone_type = "1";

            public String getBase2usdt() {
                return base2usdt;
            }

            public String getBaseid() {
                return baseid;
            }

            public String getBasemark() {
                return basemark;
            }

            public String getBasermb() {
                return basermb;
            }

            public String getIndex_look() {
                return index_look;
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

            public String getCurrency_japanese() {
                return currency_japanese;
            }

            public String getCurrency_id() {
                return currency_id;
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

            public int getInnovate_flag() {
                return innovate_flag;
            }

            public String getCurrency_sell_fee() {
                return currency_sell_fee;
            }

            public int getIs_sticky() {
                return is_sticky;
            }

            public String getZone_type() {
                return zone_type;
            }

            public void setZone_type(String zone_type) {
                this.zone_type = zone_type;
            }

            /**
             * Builds a new list on each call, so changes to the result never reach the stored
             * string. Example: "4,9" gives [toIntOrZero("4"), toIntOrZero("9")], and "4" alone
             * gives a one-item list.
             */
            public List<Integer> getLabel_flag_ids() {
                // Null and empty both go to the else branch and yield an empty list, never null.
                if (!TextUtils.isEmpty(label_flag_ids)) {
                    List<Integer> list = new ArrayList<>();
                    // Text without a comma skips splitting and is converted as a single value.
                    if (label_flag_ids.contains(",")) {
                        // String.split drops trailing empty parts, so "4,9," yields two items. A
                        // leading or doubled comma, as in ",4", passes an empty part to the
                        // converter.
                        String[] sp = label_flag_ids.split(",");
                        for (String s : sp) {
                            list.add(DigitalAmountFormatter.toIntOrZero(s));
                        }
                    } else {
                        list.add(DigitalAmountFormatter.toIntOrZero(label_flag_ids));
                    }
                    return list;
                } else {
                    // A zero-capacity list that callers can still add to.
                    return new ArrayList<>(0);
                }
            }

            /**
             * Returns the stored text unchanged, null or comma form included, for callers that
             * need the value as received.
             */
            public String getLabel_flag_ids_value() {
                return label_flag_ids;
            }

            public String getLiquidity() {
                return liquidity;
            }

            public int getRank_index() {
                return rank_index;
            }

            public String getRank_type() {
                return rank_type;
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

            public String getOn_trade_countdown() {
                return on_trade_countdown;
            }

            public String getOn_trade_time() {
                return on_trade_time;
            }

            public String getShift2rmb() {
                return shift2rmb;
            }

            public String getTitle() {
                return title;
            }

            public String getZone_sort() {
                return zone_sort;
            }

            /**
             * Returns the 24H change rate as received; no percent scaling is applied here.
             */
            public String get_$24H_change_rate() {
                return _$24H_change_rate;
            }

            public String get_$24H_done_amount() {
                return _$24H_done_amount;
            }

            public String get_$24H_done_num() {
                return _$24H_done_num;
            }

            /**
             * Returns 1 unless the parsed data or setTakeDown supplied another value.
             */
            public int getTakeDown() {
                return takeDown;
            }

            public String get_$24H_change_status() {
                return _$24H_change_status;
            }

            public void setBase2usdt(String base2usdt) {
                this.base2usdt = base2usdt;
            }

            public void setBaseid(String baseid) {
                this.baseid = baseid;
            }

            public void setBasemark(String basemark) {
                this.basemark = basemark;
            }

            public void setBasermb(String basermb) {
                this.basermb = basermb;
            }

            public void setIndex_look(String index_look) {
                this.index_look = index_look;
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

            public void setCurrency_japanese(String currency_japanese) {
                this.currency_japanese = currency_japanese;
            }

            public void setCurrency_id(String currency_id) {
                this.currency_id = currency_id;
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

            public void setInnovate_flag(int innovate_flag) {
                this.innovate_flag = innovate_flag;
            }

            public void setCurrency_sell_fee(String currency_sell_fee) {
                this.currency_sell_fee = currency_sell_fee;
            }

            public void setIs_sticky(int is_sticky) {
                this.is_sticky = is_sticky;
            }

            public void setLabel_flag_ids(String label_flag_ids) {
                this.label_flag_ids = label_flag_ids;
            }

            public void setLiquidity(String liquidity) {
                this.liquidity = liquidity;
            }

            public void setRank_index(int rank_index) {
                this.rank_index = rank_index;
            }

            public void setRank_type(String rank_type) {
                this.rank_type = rank_type;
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

            public void setOn_trade_countdown(String on_trade_countdown) {
                this.on_trade_countdown = on_trade_countdown;
            }

            public void setOn_trade_time(String on_trade_time) {
                this.on_trade_time = on_trade_time;
            }

            public void setShift2rmb(String shift2rmb) {
                this.shift2rmb = shift2rmb;
            }

            public void setTakeDown(int takeDown) {
                this.takeDown = takeDown;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setZone_sort(String zone_sort) {
                this.zone_sort = zone_sort;
            }

            public void set_$24H_change_rate(String _$24H_change_rate) {
                this._$24H_change_rate = _$24H_change_rate;
            }

            public void set_$24H_change_status(String _$24H_change_status) {
                this._$24H_change_status = _$24H_change_status;
            }

            public void set_$24H_done_amount(String _$24H_done_amount) {
                this._$24H_done_amount = _$24H_done_amount;
            }

            public void set_$24H_done_num(String _$24H_done_num) {
                this._$24H_done_num = _$24H_done_num;
            }
        }
    }

}
