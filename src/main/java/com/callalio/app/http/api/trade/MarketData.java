/*
 * Holds a parsed market listing as a two-level tree: the root list holds groups, and each group
 * has a title and its own list of per-currency rows. The @SerializedName annotations show the data
 * is filled by Gson, which matches JSON keys to field names. So each field name here is the JSON
 * key it reads, except where an annotation gives the key. Callers read the groups from getList()
 * and then walk each group's rows; nothing here sorts, filters or checks the data. Most row values
 * stay as the JSON text rather than numbers.
 */
package com.callalio.app.http.api.trade;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Root of the response with a single field; the group list stays null when the JSON has no list
 * key.
 */
public class MarketData {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One group of rows. Its title is separate from each row's own title field. Its list key has
     * the same name as the root's list key one level up, so the JSON nests list inside list.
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
         * One row. Fields are declared in the JSON's snake_case, so Gson binds them without
         * annotations. Most values are String, so numbers arrive as text and any parsing or
         * formatting is left to callers.
         */
        public static class TradeinfoBean {

            private String block_type;

            private String currency_id;
            private String currency_name;
            private String currency_mark;
            private String currency_english;
            private String currency_japanese;
            /**
             * base2usdt, baseid, basermb and basemark are plain text copies of the JSON values;
             * nothing in this class links them to the currency fields above.
             */
            private String base2usdt;
            private String baseid;
            private String basermb;
            private String basemark;
            /**
             * label_id, is_sticky, innovate_flag and rank_index are int, so an absent key leaves
             * them at 0, which callers cannot tell apart from an explicit 0.
             */
            private int label_id;

            private String min_price;
            private String max_price;
            private String currency_logo;
            private String currency_sell_fee;
            private String currency_buy_fee;
            private String shift2rmb;
            @SerializedName("24H_change_rate")
            private String _$24H_change_rate;
            @SerializedName("24H_change_status")
            private String _$24H_change_status;
            /**
             * Kept as String like the other price fields, so whatever text the JSON holds, an
             * empty string included, reaches callers unchanged.
             */
            private String new_price;
            private int is_sticky;
            @SerializedName("24H_done_amount")
            private String _$24H_done_amount;
            @SerializedName("24H_done_num")
            private String _$24H_done_num;
            private String on_trade_countdown;
            private String on_trade_time;
            private int innovate_flag;
            private String liquidity;
            private String title;
            private String zone_sort;
            /**
             * Preset to "1". Gson builds the row through the implicit no-argument constructor, so
             * this value stays when the JSON omits zone_type, and a present key overwrites it.
             */
            private String zone_type = "1";
            private String index_look;
            /**
             * The JSON key take_down is mapped to this camelCase field. Like zone_type it starts
             * at 1 and keeps that value only when the key is absent.
             */
            @SerializedName("take_down")
            private int takeDown = 1;
            private int rank_index;
            private String rank_type;

            /**
             * The getters and setters below only read and write the matching field, with no
             * conversion or null handling, so a String field whose key was missing comes back as
             * null.
             */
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

            public String getIndex_look() {
                return index_look;
            }

            public int getInnovate_flag() {
                return innovate_flag;
            }

            public int getIs_sticky() {
                return is_sticky;
            }

            public int getLabel_id() {
                return label_id;
            }

            public String getLiquidity() {
                return liquidity;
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

            public int getRank_index() {
                return rank_index;
            }

            public String getRank_type() {
                return rank_type;
            }

            public String getShift2rmb() {
                return shift2rmb;
            }

            /**
             * Returns 1 for a row whose JSON had no take_down key, because of the field's initial
             * value.
             */
            public int getTakeDown() {
                return takeDown;
            }

            public String getTitle() {
                return title;
            }

            public String getZone_sort() {
                return zone_sort;
            }

            /**
             * Returns "1" when zone_type was absent from the JSON.
             */
            public String getZone_type() {
                return zone_type;
            }

            /**
             * The four 24H accessors keep the Java field names, so callers use
             * get_$24H_change_rate() and similar, not names taken from the JSON keys.
             */
            public String get_$24H_change_rate() {
                return _$24H_change_rate;
            }

            public String get_$24H_change_status() {
                return _$24H_change_status;
            }

            public String get_$24H_done_amount() {
                return _$24H_done_amount;
            }

            public String get_$24H_done_num() {
                return _$24H_done_num;
            }

            /**
             * Setters let code change a parsed row afterwards. Gson does not need them, because it
             * writes the fields directly.
             */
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

            public void setIndex_look(String index_look) {
                this.index_look = index_look;
            }

            public void setInnovate_flag(int innovate_flag) {
                this.innovate_flag = innovate_flag;
            }

            public void setIs_sticky(int is_sticky) {
                this.is_sticky = is_sticky;
            }

            public void setLabel_id(int label_id) {
                this.label_id = label_id;
            }

            public void setLiquidity(String liquidity) {
                this.liquidity = liquidity;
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

            public void setRank_index(int rank_index) {
                this.rank_index = rank_index;
            }

            public void setRank_type(String rank_type) {
                this.rank_type = rank_type;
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

            public void setZone_type(String zone_type) {
                this.zone_type = zone_type;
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
