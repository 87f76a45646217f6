/*
 * Models an account update message: an event name, an optional trace parent and a list of
 * per-currency DataBean entries whose amounts are all kept as strings. DataBean has plain
 * accessors and one derived figure, getOccupy, computed from its three cross fields. It also has a
 * constructor that maps a copy-account HyCopyAccountUpdateData.DataBean into this shape, so both
 * kinds of update can be read through the same type. The public standardFlag starts true here,
 * while the copy-account type's flag of the same name starts false.
 */
package com.callalio.bz_futures.contract.data.model;

import android.text.TextUtils;

import com.callalio.app.Utils.NumberUtils;

import java.util.List;

public class HyAccountUpdateData {

    private String event;
    private String traceParent;
    /**
     * May be null if the message carried no list. getData returns this reference directly.
     */
    private List<DataBean> data;
    /**
     * Public and mutable, starting true. Nothing in this class reads or changes it.
     */
    public boolean standardFlag = true;

    public List<DataBean> getData() {
        return data;
    }

    public String getEvent() {
        return event;
    }

    public String getTraceParent() {
        return traceParent;
    }

    /**
     * True only when traceParent is neither null nor empty.
     */
    public boolean hasTrace_parent() {
        return !TextUtils.isEmpty(traceParent);
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setTraceParent(String traceParent) {
        this.traceParent = traceParent;
    }

    public static class DataBean {

        /**
         * Declared explicitly because the copy constructor below removes the implicit no-argument
         * constructor. This keeps new DataBean() available for creating empty beans.
         */
        public DataBean() {
        }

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
         * All amounts stay as the raw strings from the message. Only getOccupy turns any of them
         * into numbers.
         */
        private String avail_balance;
        private String equity;
        private String frozen_money;

        private String frozen_margin;
        private String cross_force_close_fee;
        private String cross_maintain_margin;
        private String currency;
        private String frozen_transfer;
        private String margin_mode;
        private String margin;
        private String time_stamp;
        private String realized_pnl;
        private String unrealized_pnl;
        private String margin_ratio;
        private String isolate_margin;
        private String isolate_unrealized_pnl;
        private String cross_margin;
        private String isolate_balance;
        private String shared_total;

        /**
         * Computes cross_margin minus cross_maintain_margin minus cross_force_close_fee as
         * doubles, reading each through NumberUtils.parseDoubleOrZero. For example, 100, 20 and 5
         * give 75. The result is not clamped and goes negative when the two deductions exceed the
         * margin.
         */
        public double getOccupy(){
            return NumberUtils.parseDoubleOrZero(cross_margin) - NumberUtils.parseDoubleOrZero(cross_maintain_margin) - NumberUtils.parseDoubleOrZero(cross_force_close_fee);
        }

        public String getMargin_ratio() {
            return margin_ratio;
        }

        // FT 转普通合约
        public DataBean(HyCopyAccountUpdateData.DataBean copyData) {
            // Maps the copy-account fields: available becomes avail_balance, frozen fills both
            // frozen_money and frozen_margin, and unreal_profit becomes unrealized_pnl, plus
            // margin_ratio, equity and the isolated unrealized profit. Every other field stays
            // null, including currency and the three cross fields that getOccupy reads. copyData
            // must not be null.
            this.avail_balance = copyData.getAvailable();
            this.equity = copyData.getEquity();
            this.frozen_money = copyData.getFrozen();
            this.frozen_margin = copyData.getFrozen();
            this.unrealized_pnl = copyData.getUnreal_profit();
            this.margin_ratio = copyData.getMargin_ratio();
            this.isolate_unrealized_pnl = copyData.getIsolate_unreal_profit();
        }
    }
}
