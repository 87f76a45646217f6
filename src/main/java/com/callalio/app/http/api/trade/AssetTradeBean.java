/*
 * Models an asset summary: account totals kept as text, plus a list of per-currency details, each
 * with an optional margin part and an optional spot part. Gson fills the tree. The field adapter
 * on margin turns a bare number into a null part. getMainStr and getMarginStr then return "0" for
 * a missing part, and otherwise format that part's num to 8 decimals through
 * AppUtils.formatDecimal. Every nested bean is Serializable, like the outer class, so the whole
 * tree can be serialized together.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.Utils.AppUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class AssetTradeBean implements Serializable {
    /**
     * spot_total : 25673.2568758964
     * spot_usable : 25673.2568758964
     * margin_total : 10.00000000
     * margin_usable : 10.00000000
     * margin_rights : 1.00000000
     * to_mark : 25683.2568758964
     * details : [{"currency_mark":"BTC","margin":0,"spot":{"num":"123.00000000","forzen_num":0},"currency_id":16},{"currency_mark":"ETH","margin":{"num":"4.00000000","count":"0.00000000","forzen_num":0},"spot":{"num":"100.00000000","forzen_num":0},"currency_id":1},{"currency_mark":"LTC","margin":{"num":"2.00000000","count":"0.00000000","forzen_num":0},"spot":{"num":"30.00000000","forzen_num":0},"currency_id":10},{"currency_mark":"ETC","margin":{"num":"3.00000000","count":"0.00000000","forzen_num":0},"spot":{"num":"50.00000000","forzen_num":0},"currency_id":8},{"currency_mark":"USDT","margin":{"num":"1.00000000","count":"0.00000000","forzen_num":0},"spot":{"num":"2000.00000000","forzen_num":0},"currency_id":2}]
     */


    private String spot_total;
    /**
     * Amounts are Strings, so the decimal text from the payload is kept digit for digit instead of
     * being rounded into a double.
     */
    private String spot_usable;
    private String margin_total;
    private String margin_usable;
    private String margin_rights;
    private String to_mark;
    /**
     * Stays null when the payload has no details key, so callers must check before iterating.
     */
    private List<DetailsBean> details;

    public String getSpot_total() {
        return spot_total;
    }

    public String getSpot_usable() {
        return spot_usable;
    }

    public String getMargin_total() {
        return margin_total;
    }

    public String getMargin_usable() {
        return margin_usable;
    }

    public String getMargin_rights() {
        return margin_rights;
    }

    public String getTo_mark() {
        return to_mark;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setSpot_total(String spot_total) {
        this.spot_total = spot_total;
    }

    public void setSpot_usable(String spot_usable) {
        this.spot_usable = spot_usable;
    }

    public void setMargin_total(String margin_total) {
        this.margin_total = margin_total;
    }

    public void setMargin_usable(String margin_usable) {
        this.margin_usable = margin_usable;
    }

    public void setMargin_rights(String margin_rights) {
        this.margin_rights = margin_rights;
    }

    public void setTo_mark(String to_mark) {
        this.to_mark = to_mark;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One currency's balances: its mark and id, plus the margin and spot parts. Either part can be
     * null.
     */
    public static class DetailsBean implements Serializable {
        /**
         * currency_mark : BTC
         * margin : 0
         * spot : {"num":"123.00000000","forzen_num":0}
         * currency_id : 16
         */

        private String currency_mark;
        /**
         * Gson runs OrNumber for this field only. A payload such as "margin":0 therefore leaves
         * margin null instead of failing to read a number as an object.
         */
        @JsonAdapter(MarginBean.OrNumber.class)
        private MarginBean margin;
        private SpotBean spot;
        private int currency_id;

        /**
         * Spot balance as display text. A missing spot part gives the literal "0" without calling
         * formatDecimal; otherwise spot.num is formatted with 8 as the digit count.
         */
        public String getMainStr(){
            if(null == spot){
                return "0";
            }
           return AppUtils.formatDecimal(spot.num, 8);
        }
        /**
         * Same rule as getMainStr, applied to the margin part. margin is null both when the key is
         * absent and when OrNumber met a number, so both cases give "0".
         */
        public String getMarginStr(){
            if(null == margin){
                return "0";
            }
            return AppUtils.formatDecimal(margin.num, 8);
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public MarginBean getMargin() {
            return margin;
        }

        public SpotBean getSpot() {
            return spot;
        }

        public int getCurrency_id() {
            return currency_id;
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

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        /**
         * Margin balance for one currency. It is only built from a JSON object, through OrNumber.
         */
        public static class MarginBean implements Serializable {
            /**
             * num : 4.00000000
             * count : 0.00000000
             * forzen_num : 0
             */

            private String num;
            private String count;
            /**
             * Kept as text here, while SpotBean reads the same key as a double. Gson's String
             * reading also accepts a JSON number, so 0 becomes "0".
             */
            private String forzen_num;

            /** Reads margin sent as a number (0 for a currency with no margin account) as no margin part. */
            static class OrNumber implements JsonDeserializer<MarginBean> {
                @Override
                public MarginBean deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                    // Objects are read reflectively through the context. Any other element, such
                    // as the number 0, yields null. This does not recurse, because the adapter is
                    // on the margin field and not on the MarginBean class. Moving the annotation
                    // onto the class would make this call re-enter OrNumber.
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

        /**
         * Spot balance for one currency. Its frozen amount is a double, unlike in MarginBean.
         */
        public static class SpotBean implements Serializable {
            /**
             * num : 123.00000000
             * forzen_num : 0
             */

            private String num;
            private double forzen_num;
            /**
             * Absent from the sample payload, so it is null unless the server sends it.
             */
            private String count;

            public String getNum() {
                return num;
            }

            /**
             * The parameter count is the digit count passed to formatDecimal. It hides the count
             * field, which this overload never reads.
             */
            public  String getNum(int count) {
                return AppUtils.formatDecimal(num, count);
            }

            public String getCount() {
                return count;
            }

            public double getForzen_num() {
                return forzen_num;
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
        }
    }
}
