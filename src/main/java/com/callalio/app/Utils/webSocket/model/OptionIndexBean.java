/*
 * Holds a Gson-mapped message made of an event string and one DataDTO with an index price, an
 * underlying id and a timestamp.
 */
package com.callalio.app.Utils.webSocket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionIndexBean implements Serializable {

    @SerializedName("event")
    private String event;
    /**
     * A single object, not a list; null when the key is missing.
     */
    @SerializedName("data")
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
         * Kept as the received string; callers must parse it before any arithmetic.
         */
        @SerializedName("index_price")
        private String indexPrice;
        @SerializedName("underlying_id")
        private String underlyingId;
        /**
         * Boxed Long, null when the key is absent; unboxing that null to long throws
         * NullPointerException.
         */
        @SerializedName("timestamp")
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
