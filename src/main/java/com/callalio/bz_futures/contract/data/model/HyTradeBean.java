/*
 * Holds a trade message: event names the message, and both data and latest_trade_list carry
 * entries of the same DataBean shape, each one trade with direction, price, volume, id and time as
 * strings. Nothing here merges the two lists or says which one a message fills; each getter
 * returns its own field, null until set.
 */
package com.callalio.bz_futures.contract.data.model;

import java.util.List;

public class HyTradeBean {

    private String event;
    private List<DataBean> data;
    /**
     * Shares the DataBean type with data, so the same display code can read either list.
     */
    private List<DataBean> latest_trade_list;

    public List<DataBean> getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public List<DataBean> getLatest_trade_list() {
        return latest_trade_list;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setLatest_trade_list(List<DataBean> latest_trade_list) {
        this.latest_trade_list = latest_trade_list;
    }

    /**
     * One trade; price and volume are unparsed strings and trade_time is returned exactly as
     * stored.
     */
    public static class DataBean {

        private String direction;
        private String instrument_id;
        private String price;
        private String trade_id;
        private String trade_time;
        private String volume;

        public String getDirection() {
            return direction;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public String getPrice() {
            return price;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public String getTrade_time() {
            return trade_time;
        }

        public String getVolume() {
            return volume;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public void setTrade_time(String trade_time) {
            this.trade_time = trade_time;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }
    }
}
