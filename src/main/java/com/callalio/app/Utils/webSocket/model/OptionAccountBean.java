/*
 * Describes a Gson-mapped message made of an event string and a list of account records, each held
 * in a DataDTO that carries its own currency field. Gson fills each field from the JSON key named
 * in its @SerializedName and leaves the field null when that key is absent, so every getter may
 * return null. Amounts and other figures stay as the strings received, and the caller must parse
 * them before doing any arithmetic. The setters only store values and do no checking.
 */
package com.callalio.app.Utils.webSocket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable covers the nested DataDTO too, so every field type stored here must stay
 * serializable; otherwise Java serialization of the whole object fails with
 * NotSerializableException.
 */
public class OptionAccountBean implements Serializable {

    @SerializedName("event")
    private String event;
    /**
     * Gson builds this list from a JSON array; a JSON null or a missing key leaves it null rather
     * than empty, so check it before iterating.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * Each field maps to the JSON key in its annotation, so a Java field can be renamed freely,
     * but editing the annotation string changes which key is read; Gson ignores any key that has
     * no matching field.
     */
    public static class DataDTO implements Serializable {

        @SerializedName("currency")
        private String currency;
        /**
         * Margin, balance and equity figures are kept as strings, so a value such as "0.00000001"
         * keeps its exact digits instead of passing through a double.
         */
        @SerializedName("avail_margin")
        private String availMargin;
        @SerializedName("avail_balance")
        private String availBalance;
        @SerializedName("equity")
        private String equity;
        @SerializedName("open_margin")
        private String openMargin;
        @SerializedName("order_margin")
        private String orderMargin;
        @SerializedName("maint_margin")
        private String maintMargin;
        /**
         * The four figures from here to rho are also strings; a caller comparing them must parse
         * them, and a non-numeric string fails at that point rather than during deserialization.
         */
        @SerializedName("delta")
        private String delta;
        @SerializedName("gamma")
        private String gamma;
        @SerializedName("vega")
        private String vega;
        @SerializedName("theta")
        private String theta;
        @SerializedName("rho")
        private String rho;
        /**
         * The only non-string field is a boxed Long, so a missing key gives null, and unboxing
         * that null into a long throws NullPointerException.
         */
        @SerializedName("timestamp")
        private Long timestamp;
        @SerializedName("reduce_margin")
        private String reduceMargin;
        @SerializedName("unrealized_pnl")
        private String unrealizedPnl;
        @SerializedName("realized_pnl")
        private String realizedPnl;
        @SerializedName("option_value")
        private String optionValue;

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getAvailMargin() {
            return availMargin;
        }

        public void setAvailMargin(String availMargin) {
            this.availMargin = availMargin;
        }

        public String getAvailBalance() {
            return availBalance;
        }

        public void setAvailBalance(String availBalance) {
            this.availBalance = availBalance;
        }

        public String getEquity() {
            return equity;
        }

        public void setEquity(String equity) {
            this.equity = equity;
        }

        public String getOpenMargin() {
            return openMargin;
        }

        public void setOpenMargin(String openMargin) {
            this.openMargin = openMargin;
        }

        public String getOrderMargin() {
            return orderMargin;
        }

        public void setOrderMargin(String orderMargin) {
            this.orderMargin = orderMargin;
        }

        public String getMaintMargin() {
            return maintMargin;
        }

        public void setMaintMargin(String maintMargin) {
            this.maintMargin = maintMargin;
        }

        public String getDelta() {
            return delta;
        }

        public void setDelta(String delta) {
            this.delta = delta;
        }

        public String getGamma() {
            return gamma;
        }

        public void setGamma(String gamma) {
            this.gamma = gamma;
        }

        public String getVega() {
            return vega;
        }

        public void setVega(String vega) {
            this.vega = vega;
        }

        public String getTheta() {
            return theta;
        }

        public void setTheta(String theta) {
            this.theta = theta;
        }

        public String getRho() {
            return rho;
        }

        public void setRho(String rho) {
            this.rho = rho;
        }

        public Long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public String getReduceMargin() {
            return reduceMargin;
        }

        public void setReduceMargin(String reduceMargin) {
            this.reduceMargin = reduceMargin;
        }

        public String getUnrealizedPnl() {
            return unrealizedPnl;
        }

        public void setUnrealizedPnl(String unrealizedPnl) {
            this.unrealizedPnl = unrealizedPnl;
        }

        public String getRealizedPnl() {
            return realizedPnl;
        }

        public void setRealizedPnl(String realizedPnl) {
            this.realizedPnl = realizedPnl;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }
    }
}
