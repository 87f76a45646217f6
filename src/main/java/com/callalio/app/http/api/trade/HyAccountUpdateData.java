/*
 * Models an account update event whose data is a list of per-currency DataBean rows. All amounts
 * are kept as Strings. getOccupy derives one number from three cross-margin fields. A second
 * constructor maps a HyCopyAccountUpdateData.DataBean into this shape, so copy-account figures can
 * flow through code that expects these rows. standardFlag starts true here, while the matching
 * flag in HyCopyAccountUpdateData starts false.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.Utils.AppUtils;

import java.util.List;

public class HyAccountUpdateData {

        /**
         * Public and mutable, with no accessor. It starts true for each new instance.
         */
        public boolean standardFlag=true;

    /**
     * event : update
     */


    private String event;
    /**
     * Null when the payload has no data key. Otherwise it holds one entry per currency.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * One currency's account figures. Three fields, frozen_money, cross_margin and isolate_margin,
     * are missing from the sample and stay null unless sent.
     */
    public static class DataBean {
        /**
         * margin_mode : isolated
         * frozen_margin : 8585.22455300
         * frozen_transfer :
         * isolate_unrealized_pnl : 0.00000000
         * margin : 9203.23455300
         * cross_maintain_margin : 14.61256600
         * equity : 9718.48455300
         * time_stamp : 1532338923258
         * avail_balance : 177.17250000
         * margin_ratio : 0.09000000
         * cross_force_close_fee : 8.11936400
         * shared_total :
         * isolate_balance : 0.00000000
         * realized_pnl : 42.85000000
         * unrealized_pnl : 472.40000000
         * currency : BTC
         */

        private String margin_mode;
        private String frozen_margin;
        private String frozen_transfer;
        private String isolate_unrealized_pnl;
        private String margin;
        private String cross_maintain_margin;
        private String equity;
        private String time_stamp;
        private String avail_balance;
        private String margin_ratio;
        private String cross_force_close_fee;
        private String shared_total;
        private String isolate_balance;
        private String realized_pnl;
        private String unrealized_pnl;
        private String currency;
        private String frozen_money;
        private String cross_margin;
        private String isolate_margin;

        public String getAvail_balance() {
            return avail_balance;
        }

        public String getCross_force_close_fee() {
            return cross_force_close_fee;
        }

        public String getCross_maintain_margin() {
            return cross_maintain_margin;
        }

        public String getCross_margin() {
            return cross_margin;
        }

        public String getCurrency() {
            return currency;
        }

        public String getEquity() {
            return equity;
        }

        public String getFrozen_margin() {
            return frozen_margin;
        }

        public String getFrozen_money() {
            return frozen_money;
        }

        public String getFrozen_transfer() {
            return frozen_transfer;
        }

        public String getIsolate_balance() {
            return isolate_balance;
        }

        public String getIsolate_margin() {
            return isolate_margin;
        }

        public String getIsolate_unrealized_pnl() {
            return isolate_unrealized_pnl;
        }

        public String getMargin() {
            return margin;
        }

        public String getMargin_mode() {
            return margin_mode;
        }

        public String getMargin_ratio() {
            return margin_ratio;
        }

        public double getOccupy(){
          return AppUtils.toDouble(cross_margin)-AppUtils.toDouble(cross_maintain_margin)-AppUtils.toDouble(cross_force_close_fee);
        }


        public String getRealized_pnl() {
            return realized_pnl;
        }

        public String getShared_total() {
            return shared_total;
        }

        public String getTime_stamp() {
            return time_stamp;
        }

        public String getUnrealized_pnl() {
            return unrealized_pnl;
        }



        public void setAvail_balance(String avail_balance) {
            this.avail_balance = avail_balance;
        }

        public void setCross_force_close_fee(String cross_force_close_fee) {
            this.cross_force_close_fee = cross_force_close_fee;
        }

        public void setCross_maintain_margin(String cross_maintain_margin) {
            this.cross_maintain_margin = cross_maintain_margin;
        }

        public void setCross_margin(String cross_margin) {
            this.cross_margin = cross_margin;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setEquity(String equity) {
            this.equity = equity;
        }

        public void setFrozen_margin(String frozen_margin) {
            this.frozen_margin = frozen_margin;
        }

        public void setFrozen_money(String frozen_money) {
            this.frozen_money = frozen_money;
        }

        public void setFrozen_transfer(String frozen_transfer) {
            this.frozen_transfer = frozen_transfer;
        }

        public void setIsolate_balance(String isolate_balance) {
            this.isolate_balance = isolate_balance;
        }

        public void setIsolate_margin(String isolate_margin) {
            this.isolate_margin = isolate_margin;
        }

        public void setIsolate_unrealized_pnl(String isolate_unrealized_pnl) {
            this.isolate_unrealized_pnl = isolate_unrealized_pnl;
        }

        public void setMargin(String margin) {
            this.margin = margin;
        }

        public void setMargin_mode(String margin_mode) {
            this.margin_mode = margin_mode;
        }

        public void setMargin_ratio(String margin_ratio) {
            this.margin_ratio = margin_ratio;
        }

        public void setRealized_pnl(String realized_pnl) {
            this.realized_pnl = realized_pnl;
        }

        public void setShared_total(String shared_total) {
            this.shared_total = shared_total;
        }

        public void setTime_stamp(String time_stamp) {
            this.time_stamp = time_stamp;
        }

        public void setUnrealized_pnl(String unrealized_pnl) {
            this.unrealized_pnl = unrealized_pnl;
        }

        /**
         * Declaring the copy constructor removes Java's implicit no-arg constructor, so this one
         * keeps plain construction possible.
         */
        public DataBean() {
        }

        /**
         * Copies only seven fields from a copy-account bean. currency, margin_mode, cross_margin
         * and every other field stay null. A null bean throws NullPointerException on the first
         * getter call.
         */
        public DataBean(HyCopyAccountUpdateData.DataBean bean) {
            avail_balance=bean.getAvailable();
            equity=bean.getEquity();
            // The single frozen value fills both frozen_money and frozen_margin, so after this
            // constructor the two always hold the same String.
            frozen_money=bean.getFrozen();
            frozen_margin=bean.getFrozen();
            // The copy bean's unreal_profit becomes unrealized_pnl, and its isolate_unreal_profit
            // becomes isolate_unrealized_pnl just below.
            unrealized_pnl=bean.getUnreal_profit();

            margin_ratio=bean.getMargin_ratio();
            isolate_unrealized_pnl=bean.getIsolate_unreal_profit();
        }
    }
}
