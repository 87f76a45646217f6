/*
 * Holds one trade-feed message: an event string and two lists of DataBean trades, data and
 * latest_trade_list. Each trade keeps its id, price, volume, direction, instrument and time as
 * strings. Nothing here fills one list from the other or checks which one is present.
 */
package com.callalio.app.http.api.trade;

import java.util.List;

public class HyTradeBean {

    /**
     * event : snapshot
     * data : [{"trade_id":"604930861515911168","price":"6438.0","volume":"10","direction":"buy","instrument_id":"BTCUSD-SWAP","trade_time":"2020-03-31T09:07:44.703Z"},{"trade_id":"604930781128355840","price":"6433.9","volume":"1","direction":"sell","instrument_id":"BTCUSD-SWAP","trade_time":"2020-03-31T09:07:25.562Z"},{"trade_id":"604928920334811136","price":"6433.2","volume":"1","direction":"buy","instrument_id":"BTCUSD-SWAP","trade_time":"2020-03-31T08:59:61.542Z"},{"trade_id":"604928725088116736","price":"6434.2","volume":"5","direction":"buy","instrument_id":"BTCUSD-SWAP","trade_time":"2020-03-31T08:59:15.010Z"}]
     */

    private String event;
    private List<DataBean> data;
    /**
     * Same element type as data but set separately, so either list can be null while the other
     * holds trades.
     */
    private List<DataBean> latest_trade_list;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<DataBean> getLatest_trade_list() {
        return latest_trade_list;
    }

    public void setLatest_trade_list(List<DataBean> latest_trade_list) {
        this.latest_trade_list = latest_trade_list;
    }

    /**
     * One executed trade, with all six fields stored as strings. The eighteen-digit trade_id
     * values in the sample are therefore kept whole; they exceed int range and need a long or
     * string comparison.
     */
    public static class DataBean {
        /**
         * trade_id : 604930861515911168
         * price : 6438.0
         * volume : 10
         * direction : buy
         * instrument_id : BTCUSD-SWAP
         * trade_time : 2020-03-31T09:07:44.703Z
         */

        private String trade_id;
        private String price;
        private String volume;
        /**
         * direction stays free text, so code branching on it must compare against "buy" and "sell"
         * and handle any other value itself.
         */
        private String direction;//买卖方向：buy：买入 sell：卖出
        private String instrument_id;
        /**
         * trade_time is kept as the text shown in the sample, including milliseconds and a
         * trailing Z, so parse it before comparing times.
         */
        private String trade_time;

        public String getTrade_id() {
            return trade_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public String getTrade_time() {
            return trade_time;
        }

        public void setTrade_time(String trade_time) {
            this.trade_time = trade_time;
        }
    }
}
