/*
 * Wraps, in a single data field, a list of currency groups, each with a currency_mark and a list
 * of ListBean products. ListBean fields start from built-in defaults, so a product read before any
 * setter runs returns those values rather than null. Every member is a plain accessor, and all
 * product values, including product_type, are strings.
 */
package com.callalio.app.http.api.dual;

import java.io.Serializable;
import java.util.List;

public class TopListData implements Serializable {

    /**
     * data is null until set, and the class has no other state, so an unset instance has no groups
     * at all.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * The group's currency_mark and each product's currency_mark are separate fields, and
         * nothing here keeps them matching.
         */
        private String currency_mark;
        private List<ListBean> list;

        public String getCurrency_mark() {
            return currency_mark;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private String product_id="38";
            /**
             * product_type is text here, while DualListBean and DualPayConfigData hold it as an
             * int, so values passed between them need conversion.
             */
            private String product_type="2";
            private String delivery_time="1646126873";
            private String pegged_price="8500";  ///行权价
            private String cycle="2";
            private String expected_annualize="24.09";
            /**
             * The default currency_logo is a path beginning with a slash, not a full URL, so
             * whatever loads it must supply a base to resolve it against.
             */
            private String currency_logo="/Uploads/Public/Uploads/2020-05-25/5ecbc050de588.png";
            private String currency_mark="BTC";
            /**
             * purchase_currency_mark is a separate field from currency_mark, even though both
             * default to the same text.
             */
            private String purchase_currency_mark="BTC";

            public String getCurrency_logo() {
                return currency_logo;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public String getCycle() {
                return cycle;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public String getExpected_annualize() {
                return expected_annualize;
            }

            public String getPegged_price() {
                return pegged_price;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_type() {
                return product_type;
            }

            public String getPurchase_currency_mark() {
                return purchase_currency_mark;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public void setCycle(String cycle) {
                this.cycle = cycle;
            }

            public void setDelivery_time(String delivery_time) {
                this.delivery_time = delivery_time;
            }

            public void setExpected_annualize(String expected_annualize) {
                this.expected_annualize = expected_annualize;
            }

            public void setPegged_price(String pegged_price) {
                this.pegged_price = pegged_price;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setProduct_type(String product_type) {
                this.product_type = product_type;
            }

            public void setPurchase_currency_mark(String purchase_currency_mark) {
                this.purchase_currency_mark = purchase_currency_mark;
            }
        }
    }
}
