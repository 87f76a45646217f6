/*
 * Models an asset balance response: top-level spot and margin amounts kept as strings, plus a
 * per-currency list of DetailsBean entries, each of which may hold a SpotBean and a MarginBean.
 * DetailsBean turns the nested amounts into display strings through DigitalAmountFormatter with 8
 * digits, and returns "0" when the part is absent. The margin field is read through the OrNumber
 * deserializer, so a non-object value there becomes null and then reads as "0" in getMarginStr.
 * The nested classes are static, so serializing one carries no outer instance.
 */
package com.callalio.bz_trade.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class AssetTradeBean implements Serializable {


    private String margin_total;
    private String spot_usable;
    private String spot_total;
    private String margin_usable;
    private String margin_rights;
    private String to_mark;
    private List<DetailsBean> details;
    // Remaining transfer quota, sent with errcode 240214 when a transfer exceeds it.
    private String quota;

    public String getQuota() {
        return quota;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }
    public String getMargin_rights() {
        return margin_rights;
    }

    public String getMargin_total() {
        return margin_total;
    }

    public String getMargin_usable() {
        return margin_usable;
    }

    public String getSpot_total() {
        return spot_total;
    }

    public String getSpot_usable() {
        return spot_usable;
    }

    public String getTo_mark() {
        return to_mark;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public void setMargin_rights(String margin_rights) {
        this.margin_rights = margin_rights;
    }

    public void setMargin_total(String margin_total) {
        this.margin_total = margin_total;
    }

    public void setMargin_usable(String margin_usable) {
        this.margin_usable = margin_usable;
    }

    public void setSpot_total(String spot_total) {
        this.spot_total = spot_total;
    }

    public void setSpot_usable(String spot_usable) {
        this.spot_usable = spot_usable;
    }

    public void setTo_mark(String to_mark) {
        this.to_mark = to_mark;
    }

    /**
     * One currency's row. getMainStr and getMarginStr return "0" without calling the formatter
     * when their part is missing.
     */
    public static class DetailsBean implements Serializable {

        private int currency_id;
        private String currency_mark;
        /**
         * The adapter is bound to this field rather than to MarginBean, so MarginBean itself keeps
         * Gson's default reflective parsing. That is what lets OrNumber pass objects back to
         * context.deserialize without looping into itself.
         */
        @JsonAdapter(MarginBean.OrNumber.class)
        private MarginBean margin;
        private SpotBean spot;

        public int getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }
        /**
         * Formats spot.num, not count, with 8 digits. A null spot gives "0", and a present spot
         * passes its num string to formatStringDown.
         */
        public String getMainStr() {
            if (null == spot){
                return "0";
            }else {
                return DigitalAmountFormatter.formatStringDown(spot.num,8);
            }
        }

        public MarginBean getMargin() {
            return margin;
        }
        /**
         * A null margin also covers the case where the JSON sent a number, since OrNumber turned
         * that value into null.
         */
        public String getMarginStr() {
            if (null == margin){
                return "0";
            }else {
                return DigitalAmountFormatter.formatStringDown(margin.num,8);
            }
        }

        public SpotBean getSpot() {
            return spot;
        }

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setMargin(MarginBean margin) {
            this.margin = margin;
        }

        public void setSpot(SpotBean spot) {
            this.spot = spot;
        }

        /**
         * forzen_num is a double here but a String in MarginBean, so code reading both parts
         * cannot treat the two fields alike.
         */
        public static class SpotBean implements Serializable {

            private String count;
            private double forzen_num;
            private String num;

            public String getCount() {
                return count;
            }

            public double getForzen_num() {
                return forzen_num;
            }

            public String getNum() {
                return num;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setForzen_num(double forzen_num) {
                this.forzen_num = forzen_num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            /**
             * Uses the same formatter as getMainStr, but with the caller's digit count: on a
             * non-null spot, getMainStr gives the same result as getNum(8).
             */
            public String getNum(int digits) {
                return DigitalAmountFormatter.formatStringDown(this.num, digits);
            }
        }

        public static class MarginBean implements Serializable {

            private String count;
            private String forzen_num;
            private String num;

            /** Reads margin sent as a number (0 for a currency with no margin account) as no margin part. */
            static class OrNumber implements JsonDeserializer<MarginBean> {
                @Override
                public MarginBean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                    // Any non-object element, such as a number, a string or an array, yields null
                    // rather than an error. An object is parsed with MarginBean's default field
                    // mapping.
                    return json.isJsonObject() ? context.deserialize(json, MarginBean.class) : null;
                }
            }

            public String getCount() {
                return count;
            }

            public String getForzen_num() {
                return forzen_num;
            }

            public String getNum() {
                return num;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public void setForzen_num(String forzen_num) {
                this.forzen_num = forzen_num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }

}
