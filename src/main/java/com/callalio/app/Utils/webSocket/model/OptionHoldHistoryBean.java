/*
 * Maps a Gson message with an event and a list of position rows, and adds two unannotated fields
 * to each row. Each DataDTO carries server values as strings keyed by @SerializedName, plus
 * closeNum and closePrice, which Gson reads from JSON only under those exact key names. The
 * getters for those two fall back when the stored text is null or empty: getCloseNum derives a
 * magnitude from position, and getClosePrice returns a localized string resource. Passing null or
 * an empty string to either setter brings its fallback back.
 */
package com.callalio.app.Utils.webSocket.model;

import android.text.TextUtils;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;

import app.resource.LangManager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptionHoldHistoryBean implements Serializable {

    @SerializedName("event")
    private String event;
    /**
     * Null rather than empty when the key is missing.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }


    /**
     * Because the row is Serializable, the closeNum and closePrice values set on it travel with it
     * when it is serialized, together with the server fields.
     */
    public static class DataDTO implements Serializable {
        @SerializedName("unrealized_pnl")
        private String unrealizedPnl;
        @SerializedName("realized_pnl")
        private String realizedPnl;
        @SerializedName("gamma")
        private String gamma;
        @SerializedName("rho")
        private String rho;
        @SerializedName("delta")
        private String delta;
        @SerializedName("theta")
        private String theta;
        @SerializedName("vega")
        private String vega;
        @SerializedName("adl_percent")
        private String adlPercent;
        @SerializedName("avg_cost")
        private String avgCost;
        @SerializedName("last_price")
        private String lastPrice;
        @SerializedName("open_margin")
        private String openMargin;
        @SerializedName("maint_margin")
        private String maintMargin;
        @SerializedName("option_value")
        private String optionValue;
        /**
         * Boxed Long; a missing key gives null.
         */
        @SerializedName("timestamp")
        private Long timestamp;
        @SerializedName("position_frozen")
        private String positionFrozen;
        /**
         * Signed position text. getPosition returns it as received, while getCloseNum reads it to
         * build a non-negative amount.
         */
        @SerializedName("position")
        private String position;
        @SerializedName("leverage")
        private String leverage;
        /**
         * A boxed Integer code whose values are not defined here; this class does not tie it to
         * the sign of position.
         */
        @SerializedName("posi_direction")
        private Integer posiDirection;
        @SerializedName("instrument_id")
        private String instrumentId;
        @SerializedName("unrealized_pnl_rate")
        private String unrealizedPnlRate;
        @SerializedName("reduce_margin")
        private String reduceMargin;

        /**
         * Not annotated, so Gson fills these only from keys literally named closeNum and
         * closePrice. Otherwise they hold whatever the setters stored, starting as null.
         */
        private String closeNum;
        private String closePrice;

        // Without an explicit close amount, the absolute value of the position is used.
        public String getCloseNum() {
            // TextUtils.isEmpty treats both null and "" as unset, so setCloseNum("") restores the
            // position-derived value.
            if (TextUtils.isEmpty(closeNum)) {
                // The position string is parsed on each call rather than cached, so a later
                // setPosition changes the fallback at once.
                if (DigitalAmountFormatter.parseDecimal(position) < 0) {
                    // Negates and rebuilds the text. For example, "-3.5" parses to -3.5, 0 -
                    // (-3.5) gives 3.5, string concatenation gives "3.5", and that string is
                    // passed to formatStringDown with 8 as its second argument.
                    return DigitalAmountFormatter.formatStringDown(0 - DigitalAmountFormatter.parseDecimal(position)+"",8);
                }else{
                    // Zero or positive positions are returned as the raw string without passing
                    // through formatStringDown, so "2.50000" comes back unchanged while a negative
                    // position is reformatted.
                    return position;
                }
            } else {
                return closeNum;
            }
        }

        public void setCloseNum(String closeNum) {
            this.closeNum = closeNum;
        }

        public String getClosePrice() {
            // Uses the same empty test as getCloseNum: null or "" counts as unset.
            if (TextUtils.isEmpty(closePrice)) {
                // Falls back to the Web_0911_B18 string resource through LangManager.getString2,
                // so the getter yields that text instead of null. A caller cannot tell an unset
                // price from a stored value equal to that text.
                return LangManager.getString2(R.string.Web_0911_B18);
            } else {
                return closePrice;
            }
        }

        public void setClosePrice(String closePrice) {
            this.closePrice = closePrice;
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

        public String getGamma() {
            return gamma;
        }

        public void setGamma(String gamma) {
            this.gamma = gamma;
        }

        public String getRho() {
            return rho;
        }

        public void setRho(String rho) {
            this.rho = rho;
        }

        public String getDelta() {
            return delta;
        }

        public void setDelta(String delta) {
            this.delta = delta;
        }

        public String getTheta() {
            return theta;
        }

        public void setTheta(String theta) {
            this.theta = theta;
        }

        public String getVega() {
            return vega;
        }

        public void setVega(String vega) {
            this.vega = vega;
        }

        public String getAdlPercent() {
            return adlPercent;
        }

        public void setAdlPercent(String adlPercent) {
            this.adlPercent = adlPercent;
        }

        public String getAvgCost() {
            return avgCost;
        }

        public void setAvgCost(String avgCost) {
            this.avgCost = avgCost;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }

        public String getOpenMargin() {
            return openMargin;
        }

        public void setOpenMargin(String openMargin) {
            this.openMargin = openMargin;
        }

        public String getMaintMargin() {
            return maintMargin;
        }

        public void setMaintMargin(String maintMargin) {
            this.maintMargin = maintMargin;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }

        public Long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public String getPositionFrozen() {
            return positionFrozen;
        }

        public void setPositionFrozen(String positionFrozen) {
            this.positionFrozen = positionFrozen;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getLeverage() {
            return leverage;
        }

        public void setLeverage(String leverage) {
            this.leverage = leverage;
        }

        public Integer getPosiDirection() {
            return posiDirection;
        }

        public void setPosiDirection(Integer posiDirection) {
            this.posiDirection = posiDirection;
        }

        public String getInstrumentId() {
            return instrumentId;
        }

        public void setInstrumentId(String instrumentId) {
            this.instrumentId = instrumentId;
        }

        public String getUnrealizedPnlRate() {
            return unrealizedPnlRate;
        }

        public void setUnrealizedPnlRate(String unrealizedPnlRate) {
            this.unrealizedPnlRate = unrealizedPnlRate;
        }

        public String getReduceMargin() {
            return reduceMargin;
        }

        public void setReduceMargin(String reduceMargin) {
            this.reduceMargin = reduceMargin;
        }
    }
}
