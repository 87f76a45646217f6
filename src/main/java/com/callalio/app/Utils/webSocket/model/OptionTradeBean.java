/*
 * Holds a trade push parsed from JSON by Gson: an event name and a list of DataDTO trades. Two
 * getters derive display text through NumberUtils instead of returning the stored field, and
 * isEmpty flags placeholder entries by their price.
 */
package com.callalio.app.Utils.webSocket.model;

import com.callalio.app.Utils.NumberUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionTradeBean implements Serializable {

    @SerializedName("data")
    private List<DataDTO> data;
    @SerializedName("event")
    private String event;

    public List<DataDTO> getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public static class DataDTO implements Serializable{

        @SerializedName("instrument_id")
        private String instrumentId;
        @SerializedName("direction")
        private String direction;
        @SerializedName("price")
        private String price;
        @SerializedName("volume")
        private String volume;
        @SerializedName("trade_id")
        private String tradeId;
        /**
         * tradeTime is a Long and direction is text here, unlike the integer direction codes in
         * the history beans.
         */
        @SerializedName("trade_time")
        private Long tradeTime;

        // a placeholder entry carries a dash price
        public boolean isEmpty(){
            // price must be non-null, because the call is made on price itself and a null price
            // throws NullPointerException.
            if(price.equals("——")){
                return true;
            }
            return false;
        }

        public String getDirection() {
            return direction;
        }

        public String getInstrumentId() {
            return instrumentId;
        }

        public String getPrice() {
            return price;
        }


        public String getTradeId() {
            return tradeId;
        }

        public Long getTradeTime() {
            return tradeTime;
        }

        /**
         * Unlike the other getters, this returns the volume after NumberUtils.parseDecimal and
         * string concatenation, so its text can differ from what setVolume stored.
         */
        public String getVolume() {
            return NumberUtils.parseDecimal(volume)+"";
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public void setPrice(String price) {
            this.price = price;
        }
        /**
         * This overload is used for display and passes the raw price text and the digit count to
         * NumberUtils.formatStringFixed, while the no-argument getPrice still returns the raw
         * text.
         */
        public String getPrice(int digits) {
            return NumberUtils.formatStringFixed(price,digits);
        }

        public void setTradeId(String tradeId) {
            this.tradeId = tradeId;
        }

        public void setTradeTime(Long tradeTime) {
            this.tradeTime = tradeTime;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }


    }
}
