/*
 * Holds one position-update message: a full_date flag, an instrument id, a margin mode, a
 * timestamp and a list of HoldingBean entries. Each entry describes one position with its margin,
 * price, size and profit figures. Both classes only store and return what is set, and no field is
 * computed, validated or cross-checked. As a result, the outer instrument_id and margin_mode need
 * not match those inside each holding. Almost all numbers are kept as strings, leaving parsing and
 * rounding to callers.
 */
package com.callalio.app.http.api.trade;

import java.util.List;

public class HyPosUpdateData {
    /**
     * A plain flag carried as received; nothing in this class reads it or changes how holding is
     * stored on account of it.
     */
    private boolean full_date;
    private String instrument_id;
    private String margin_mode;
    private String timestamp;
    /**
     * Null until setHolding is called, and the list reference is kept as passed, not copied. An
     * empty list and a missing list are therefore different states, and callers must handle both.
     */
    private List<HoldingBean> holding;

    public boolean isFull_date() {
        return full_date;
    }

    public void setFull_date(boolean full_date) {
        this.full_date = full_date;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public String getMargin_mode() {
        return margin_mode;
    }

    public void setMargin_mode(String margin_mode) {
        this.margin_mode = margin_mode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<HoldingBean> getHolding() {
        return holding;
    }

    public void setHolding(List<HoldingBean> holding) {
        this.holding = holding;
    }

    /**
     * One position. Apart from two int counters, every value is a String. Long decimals in the
     * sample, such as the sixteen places on force_close_fee, therefore survive untouched until a
     * caller parses them.
     */
    public static class HoldingBean {
        /**
         * add_margin_count : 0 初始为0 已成功加减保证金次数
         * add_margin_max : 0 初始为0 剩余可增加保证金次数
         * avail_position : 24
         * avg_cost : 0 开仓均价
         * direction name : 多
         * force_close_fee : 24.0000000000000000
         * instrument_id : BTCUSD-SWAP
         * instrument_name : BTC永续
         * last : 0 最新成交价格
         * leverage : 3 杠杆倍数
         * liquidation_price : 0 预估强平价格
         * maint_margin_ratio : 0.0000000000000000 维持保证金率
         * maintain_margin : 5.0000000000000000 维持保证金
         * margin : 100.00000000 保证金
         * margin_mode : fixed
         * margin_ratio : 5245.00000000
         * mark_price : 0 标记价格，用于计算浮动盈亏
         * open_outstanding : 0 挂单数量,仅逐仓订单使用时显示
         * posi_balance : 3137 #全仓订单使用时显示 逐仓订单使用时显示 (锁定+非锁定）的仓位数
         * position : 5245
         * realized_pnl : -205.0000000000000000
         * risk_score : 初始为空
         * side : 0, 统一描述不要翻译  Side 会有0和1，其中0多1空
         * timestamp : 1586509231491
         * unrealized_pnl : 0.00000000 未实现盈亏
         * unrealized_pnl_rate : 0.00 最新未实现盈亏率
         * unrealized_profit_latest : 0 未实现盈亏
         * unrealized_profit_rate_latest : 0 最新未实现盈亏率
         */

        private int add_margin_count;
        /**
         * add_margin_count and add_margin_max are the only int fields, and they read 0 when unset.
         */
        private int add_margin_max;
        private String avail_position;
        private String avg_cost;
        /**
         * Unlike its neighbours, this name is camelCase rather than snake_case, while the sample
         * key above reads "direction name". Any mapping by field name looks for the exact spelling
         * directionName.
         */
        private String directionName;
        private String force_close_fee;
        private String instrument_id;
        private String instrument_name;
        private String last;
        /**
         * leverage is a String here, whereas OrdersBean in the order-update payload keeps leverage
         * as an int. Code moving a value between them must convert it.
         */
        private String leverage;
        private String liquidation_price;
        private String maint_margin_ratio;
        private String maintain_margin;
        private String margin;
        private String margin_mode;
        /**
         * margin_ratio and risk_score start as empty strings, so their getters return "" rather
         * than null when no value was set. Every other String field in this class starts as null.
         */
        private String margin_ratio = "";
        private String mark_price;
        private String open_outstanding;
        private String posi_balance;
        /**
         * position, avail_position and posi_balance are separate strings, and nothing here keeps
         * them consistent, as the sample's 5245 against 24 and 3137 shows.
         */
        private String position;
        /**
         * realized_pnl can be negative, as the sample's -205 shows, so parse it as a signed
         * number.
         */
        private String realized_pnl;
        private String risk_score = "";
        /**
         * side is text, so compare it with "0" or "1" rather than as an int. The setter accepts
         * any string.
         */
        private String side;
        /**
         * This timestamp belongs to each holding and is separate from the outer timestamp. The two
         * may differ, and neither is compared with the other.
         */
        private String timestamp;
        /**
         * unrealized_pnl, unrealized_pnl_rate and the two fields ending in _latest are stored side
         * by side with no link between them, and nothing here chooses which one applies.
         */
        private String unrealized_pnl;
        private String unrealized_pnl_rate;
        private String unrealized_profit_latest;
        private String unrealized_profit_rate_latest;

        public int getAdd_margin_count() {
            return add_margin_count;
        }

        public void setAdd_margin_count(int add_margin_count) {
            this.add_margin_count = add_margin_count;
        }

        public int getAdd_margin_max() {
            return add_margin_max;
        }

        public void setAdd_margin_max(int add_margin_max) {
            this.add_margin_max = add_margin_max;
        }

        public String getAvail_position() {
            return avail_position;
        }

        public void setAvail_position(String avail_position) {
            this.avail_position = avail_position;
        }

        public String getAvg_cost() {
            return avg_cost;
        }

        public void setAvg_cost(String avg_cost) {
            this.avg_cost = avg_cost;
        }

        public String getDirectionName() {
            return directionName;
        }

        public void setDirectionName(String directionName) {
            this.directionName = directionName;
        }

        public String getForce_close_fee() {
            return force_close_fee;
        }

        public void setForce_close_fee(String force_close_fee) {
            this.force_close_fee = force_close_fee;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public String getInstrument_name() {
            return instrument_name;
        }

        public void setInstrument_name(String instrument_name) {
            this.instrument_name = instrument_name;
        }

        public String getLast() {
            return last;
        }

        public void setLast(String last) {
            this.last = last;
        }

        public String getLeverage() {
            return leverage;
        }

        public void setLeverage(String leverage) {
            this.leverage = leverage;
        }

        public String getLiquidation_price() {
            return liquidation_price;
        }

        public void setLiquidation_price(String liquidation_price) {
            this.liquidation_price = liquidation_price;
        }

        public String getMaint_margin_ratio() {
            return maint_margin_ratio;
        }

        public void setMaint_margin_ratio(String maint_margin_ratio) {
            this.maint_margin_ratio = maint_margin_ratio;
        }

        public String getMaintain_margin() {
            return maintain_margin;
        }

        public void setMaintain_margin(String maintain_margin) {
            this.maintain_margin = maintain_margin;
        }

        public String getMargin() {
            return margin;
        }

        public void setMargin(String margin) {
            this.margin = margin;
        }

        public String getMargin_mode() {
            return margin_mode;
        }

        public void setMargin_mode(String margin_mode) {
            this.margin_mode = margin_mode;
        }

        public String getMargin_ratio() {
            return margin_ratio;
        }

        public void setMargin_ratio(String margin_ratio) {
            this.margin_ratio = margin_ratio;
        }

        public String getMark_price() {
            return mark_price;
        }

        public void setMark_price(String mark_price) {
            this.mark_price = mark_price;
        }

        public String getOpen_outstanding() {
            return open_outstanding;
        }

        public void setOpen_outstanding(String open_outstanding) {
            this.open_outstanding = open_outstanding;
        }

        public String getPosi_balance() {
            return posi_balance;
        }

        public void setPosi_balance(String posi_balance) {
            this.posi_balance = posi_balance;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getRealized_pnl() {
            return realized_pnl;
        }

        public void setRealized_pnl(String realized_pnl) {
            this.realized_pnl = realized_pnl;
        }

        public String getRisk_score() {
            return risk_score;
        }

        public void setRisk_score(String risk_score) {
            this.risk_score = risk_score;
        }

        public String getSide() {
            return side;
        }

        public void setSide(String side) {
            this.side = side;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getUnrealized_pnl() {
            return unrealized_pnl;
        }

        public void setUnrealized_pnl(String unrealized_pnl) {
            this.unrealized_pnl = unrealized_pnl;
        }

        public String getUnrealized_pnl_rate() {
            return unrealized_pnl_rate;
        }

        public void setUnrealized_pnl_rate(String unrealized_pnl_rate) {
            this.unrealized_pnl_rate = unrealized_pnl_rate;
        }

        public String getUnrealized_profit_latest() {
            return unrealized_profit_latest;
        }

        public void setUnrealized_profit_latest(String unrealized_profit_latest) {
            this.unrealized_profit_latest = unrealized_profit_latest;
        }

        public String getUnrealized_profit_rate_latest() {
            return unrealized_profit_rate_latest;
        }

        public void setUnrealized_profit_rate_latest(String unrealized_profit_rate_latest) {
            this.unrealized_profit_rate_latest = unrealized_profit_rate_latest;
        }
    }
}
