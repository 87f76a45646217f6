/*
 * Holds the products of one currency grouped by delivery time. product_list is a list of groups,
 * and each group has its own delivery_time and a list of ListBean products. getListBean flattens
 * the groups into one list in group order, and it is the only member that does more than read or
 * write a field. The currency marks, logo and usdt_price sit once on the outer object for the
 * whole set, and product_type is held as a string here.
 */
package com.callalio.app.http.api.dual;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RaiseListData implements Serializable {

    private String product_type;
    private String currency_mark;
    private String purchase_currency_mark;
    private String currency_logo;
    private String usdt_price;
    private List<ProductListBean> product_list;

    public String getCurrency_logo() {
        return currency_logo;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    /**
     * Builds a new ArrayList on each call by appending every group's list in order. For example,
     * groups of 2 and 3 products give 5 entries, with the first group first. The returned list is
     * separate from product_list, but its ListBean objects are the same instances, so editing one
     * changes the grouped data too.
     */
    public ArrayList<ProductListBean.ListBean> getListBean() {
        ArrayList<ProductListBean.ListBean> beans = new ArrayList<>();
        // product_list must be non-null, because the enhanced for loop throws NullPointerException
        // on null. Each group's list must also be non-null, because ArrayList.addAll throws on a
        // null collection. An empty product_list gives an empty result.
        for (ProductListBean list : product_list) {
            beans.addAll(list.getList());
        }
        return beans;
    }

    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getPurchase_currency_mark() {
        return purchase_currency_mark;
    }

    public String getUsdt_price() {
        return usdt_price;
    }

    public void setCurrency_logo(String currency_logo) {
        this.currency_logo = currency_logo;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public void setProduct_list(List<ProductListBean> product_list) {
        this.product_list = product_list;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setPurchase_currency_mark(String purchase_currency_mark) {
        this.purchase_currency_mark = purchase_currency_mark;
    }

    public void setUsdt_price(String usdt_price) {
        this.usdt_price = usdt_price;
    }

    public static class ProductListBean implements Serializable {

        /**
         * The group's delivery_time and each product's own delivery_time are separate fields, and
         * nothing here keeps them equal.
         */
        private String delivery_time;
        private List<ListBean> list;

        public String getDelivery_time() {
            return delivery_time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The class is static nested two levels deep, so outside code names it
         * RaiseListData.ProductListBean.ListBean.
         */
        public static class ListBean implements Serializable {

            private String product_id;
            private String expected_annualize;
            /**
             * Amounts, rates, prices and status stay strings, so the caller must parse them before
             * sorting or comparing them as numbers.
             */
            private String min_purchase_amount;
            private String delivery_time;
            private String status_name;
            private String status;
            private String pegged_price;
            private String cycle;

            public String getCycle() {
                return cycle;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public String getExpected_annualize() {
                return expected_annualize;
            }

            public String getMin_purchase_amount() {
                return min_purchase_amount;
            }

            public String getPegged_price() {
                return pegged_price;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_name() {
                return status_name;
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

            public void setMin_purchase_amount(String min_purchase_amount) {
                this.min_purchase_amount = min_purchase_amount;
            }

            public void setPegged_price(String pegged_price) {
                this.pegged_price = pegged_price;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }
        }
    }
}
