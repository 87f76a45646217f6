/*
 * Holds one Gson-mapped depth message: an event string plus a DataDTO with an instrument id, a
 * timestamp and two nested string tables for asks and bids.
 */
package com.callalio.app.Utils.webSocket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionDepthBean implements Serializable {

    @SerializedName("event")
    private String event;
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

        @SerializedName("instrument_id")
        private String instrumentId;
        /**
         * Boxed Long; null when the key is missing.
         */
        @SerializedName("timestamp")
        private Long timestamp;
        /**
         * Each outer entry is one level, given as an inner list of strings that callers read by
         * index. Nothing checks the inner length, so reading an index past its end throws
         * IndexOutOfBoundsException.
         */
        @SerializedName("asks")
        private List<List<String>> asks;
        /**
         * Same layout as asks.
         */
        @SerializedName("bids")
        private List<List<String>> bids;

        public String getInstrumentId() {
            return instrumentId;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public Long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public List<List<String>> getAsks() {
            return asks;
        }

        public void setAsks(List<List<String>> asks) {
            this.asks = asks;
        }

        public List<List<String>> getBids() {
            return bids;
        }

        public void setBids(List<List<String>> bids) {
            this.bids = bids;
        }
    }
}
