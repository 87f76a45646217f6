/*
 * Holds a ticker push parsed from JSON by Gson: an event name and a single DataDTO snapshot, not a
 * list as in the trade and order pushes. The snapshot keeps open, high, low, close and volume as
 * the server's text, so callers parse them before any arithmetic.
 */
package com.callalio.app.Utils.webSocket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionTickerBean implements Serializable {

    /**
     * A message without a data key leaves data null, so getData() must be null-checked before
     * prices are read.
     */
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("event")
    private String event;

    public DataDTO getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * One snapshot for the instrument named by instrumentId; all fields are plain values with no
     * derived getters.
     */
    public static class DataDTO implements Serializable{

        @SerializedName("close")
        private String close;
        @SerializedName("instrument_id")
        private String instrumentId;
        @SerializedName("low")
        private String low;
        @SerializedName("open")
        private String open;
        /**
         * type is a boxed code whose meaning is not interpreted here, and null means the key was
         * absent.
         */
        @SerializedName("type")
        private Integer type;
        @SerializedName("volume")
        private String volume;
        @SerializedName("high")
        private String high;
        /**
         * mtime and updateTime are Integer, not Long, so a JSON value outside the int range makes
         * Gson reject the whole message during parsing.
         */
        @SerializedName("mtime")
        private Integer mtime;
        @SerializedName("update_time")
        private Integer updateTime;

        public String getClose() {
            return close;
        }

        public String getInstrumentId() {
            return instrumentId;
        }

        public String getLow() {
            return low;
        }

        public String getOpen() {
            return open;
        }

        public Integer getType() {
            return type;
        }

        public String getVolume() {
            return volume;
        }

        public String getHigh() {
            return high;
        }

        public Integer getMtime() {
            return mtime;
        }

        public Integer getUpdateTime() {
            return updateTime;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public void setMtime(Integer mtime) {
            this.mtime = mtime;
        }

        public void setUpdateTime(Integer updateTime) {
            this.updateTime = updateTime;
        }
    }
}
