package com.callalio.app.Utils.webSocket.model;

import if_.c_2;

import java.io.Serializable;

/**
 * Index price push for one underlying.
 */
public class OptionIndexBean implements Serializable {

    @c_2("event")
    private String event;
    @c_2("data")
    private DataDTO data;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        /**
         * The price is kept as text; timestamp is a boxed Long that is null when missing.
         */
        @c_2("index_price")
        private String indexPrice;
        @c_2("underlying_id")
        private String underlyingId;
        @c_2("timestamp")
        private Long timestamp;

        public String getIndexPrice() {
            return indexPrice;
        }

        public void setIndexPrice(String indexPrice) {
            this.indexPrice = indexPrice;
        }

        public String getUnderlyingId() {
            return underlyingId;
        }

        public void setUnderlyingId(String underlyingId) {
            this.underlyingId = underlyingId;
        }

        public Long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
