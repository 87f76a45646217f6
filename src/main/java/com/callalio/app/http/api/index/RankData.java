/*
 * Holds a ranked list of trading-pair rows, each a TopBean whose fields match JSON keys, with
 * three 24H keys renamed through Gson's SerializedName. Two getters derive values from stored
 * state: getBaseid chooses between two base-id fields, and getPairIds joins that result with
 * currency_id. getTradePair passes the stored pair name through CommUtils.reversePairName, while
 * getTrade_pair returns it unchanged.
 */
package com.callalio.app.http.api.index;

import com.callalio.app.Utils.CommUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RankData {
    private ArrayList<TopBean> list;

    public boolean mUpFlag = true;

    public ArrayList<TopBean> getList() {
        return list;
    }

    public void setList(ArrayList<TopBean> list) {
        this.list = list;
    }

    /**
     * Field initialisers give zone_sort "1" and take_down 1. The class has an implicit no-arg
     * constructor, so Gson keeps these defaults when a key is absent; every other field stays null
     * or 0.
     */
    public static class TopBean {
        private String currency_id;
        private String trade_pair;
        /**
         * The base id can arrive under either spelling; getBaseid prefers base_id and uses baseid
         * only when base_id is 0.
         */
        private int base_id;
        private int baseid;
        private String shift2rmb;
        private String base2usdt;
        private String basermb;
        private int block_type;
        private String new_price;
        private String on_trade_time;
        private String on_trade_countdown;
        private String zone_type;
        private String currency_logo;
        private String zone_sort = "1";
        private int take_down = 1;

        /**
         * The JSON key begins with a digit, so it is bound to a legal Java field name; the
         * accessors keep the get_$24H_ / set_$24H_ spelling.
         */
        @SerializedName(value = "24H_change_rate")
        private String changeRate24h;

        @SerializedName(value = "24H_change_status")
        private int changeStatus24h;

        @SerializedName(value = "24H_done_num")
        private String doneNum24h;

        public String getBase2usdt() {
            return base2usdt;
        }

        public int getBaseid() {
            // A zero base_id counts as absent. For example, base_id 0 with baseid 5 returns 5, and
            // base_id 3 with baseid 5 returns 3.
            return base_id != 0 ? base_id : baseid;
        }

        public String getBasermb() {
            return basermb;
        }

        public int getBlock_type() {
            return block_type;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_logo() {
            return currency_logo;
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

        public String getPairIds() {
            // Builds the pair key from currency_id and the resolved base id: currency_id "12" with
            // base id 3 gives "12_3". A null currency_id becomes the text "null".
            return currency_id + "_" + getBaseid();
        }

        public String getShift2rmb() {
            return shift2rmb;
        }

        public int getTake_down() {
            return take_down;
        }

        public String getTradePair() {
            // Unlike getTrade_pair, the stored name goes through CommUtils.reversePairName before
            // it is returned.
            return CommUtils.reversePairName(trade_pair);
        }

        public String getTrade_pair() {
            return trade_pair;
        }

        public String getZone_sort() {
            return zone_sort;
        }

        public String getZone_type() {
            return zone_type;
        }

        public String get_$24H_change_rate() {
            return changeRate24h;
        }

        public int get_$24H_change_status() {
            return changeStatus24h;
        }

        public String get_$24H_done_num() {
            return doneNum24h;
        }

        public void setBase2usdt(String base2usdt) {
            this.base2usdt = base2usdt;
        }

        public void setBaseid(int baseid) {
            // Writes base_id, not baseid, so this value wins in getBaseid. Setting 0 lets the
            // previous baseid show through again.
            this.base_id = baseid;
        }

        public void setBasermb(String basermb) {
            this.basermb = basermb;
        }

        public void setBlock_type(int block_type) {
            this.block_type = block_type;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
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

        public void setTake_down(int take_down) {
            this.take_down = take_down;
        }

        public void setTrade_pair(String trade_pair) {
            this.trade_pair = trade_pair;
        }

        public void setZone_sort(String zone_sort) {
            this.zone_sort = zone_sort;
        }

        public void setZone_type(String zone_type) {
            this.zone_type = zone_type;
        }

        public void set_$24H_change_rate(String changeRate24h) {
            this.changeRate24h = changeRate24h;
        }

        public void set_$24H_change_status(int changeStatus24h) {
            this.changeStatus24h = changeStatus24h;
        }

        public void set_$24H_done_num(String doneNum24h) {
            this.doneNum24h = doneNum24h;
        }
    }

}
