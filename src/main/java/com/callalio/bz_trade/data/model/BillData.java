package com.callalio.bz_trade.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The fills (trade bills) of one spot order. The list stays null until it is set.
 */
public class BillData {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One fill: amount, price, fee and the part of the fee paid by a coupon. add_time is in
     * seconds.
     */
    public static class ListBean implements Serializable {

        private long add_time;
        private String num;
        private String price;
        private String fee;
        /**
         * Fee with its currency, as shown in the fill list.
         */
        private String feeV;
        /**
         * Part of the fee paid by a coupon; the fee actually paid is fee - coupon_fee.
         */
        private String coupon_fee;

        public long getAdd_time() {
            return add_time;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public String getFee() {
            return fee;
        }

        public String getFeeV() {
            return feeV;
        }

        public String getCoupon_fee() {
            return coupon_fee;
        }
    }
}
