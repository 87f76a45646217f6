/*
 * Holds the data for a one-step trade: minimum and maximum amounts and a reference price as text,
 * a currency mark, the user's payment codes, and a list of price entries, one per payment type.
 * findPayType searches that list by code so a caller can get the entry for a chosen payment type.
 */
package com.callalio.app.http.api.otc;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:一键交易数据
 */

public class OneTradeData implements Serializable {

    private String max_amount;
    private String mark;
    private String min_amount;
    /**
     * Searched in order by findPayType, which dereferences it directly, so it must be non-null
     * before that call.
     */
    private List<PaytypeListBean> paytype_list;
    private String reference_price;
    private List<Integer> user_paytype;

    public String getMark() {
        return mark;
    }

    public String getMax_amount() {
        return max_amount;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public List<PaytypeListBean> getPaytype_list() {
        return paytype_list;
    }

    public String getReference_price() {
        return reference_price;
    }

    public List<Integer> getUser_paytype() {
        return user_paytype;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMax_amount(String max_amount) {
        this.max_amount = max_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public void setPaytype_list(List<PaytypeListBean> paytype_list) {
        this.paytype_list = paytype_list;
    }

    public void setReference_price(String reference_price) {
        this.reference_price = reference_price;
    }

    public void setUser_paytype(List<Integer> user_paytype) {
        this.user_paytype = user_paytype;
    }

    /**
     * Returns the first paytype_list entry whose pay_type equals type, or null if there is none.
     */
    public PaytypeListBean findPayType(int type) {
        for (PaytypeListBean item : paytype_list) {
            // When codes repeat, the earliest entry is returned because the loop exits on the
            // first match.
            if (item.getPay_type() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * One paytype_list entry that pairs a payment-type code with a price string and an is_optimal
     * int; findPayType compares its pay_type against the requested code.
     */
    public static class PaytypeListBean implements Serializable {

        private int pay_type;
        private String price;
        private int is_optimal;

        public int getIs_optimal() {
            return is_optimal;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getPrice() {
            return price;
        }

        public void setIs_optimal(int is_optimal) {
            this.is_optimal = is_optimal;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
