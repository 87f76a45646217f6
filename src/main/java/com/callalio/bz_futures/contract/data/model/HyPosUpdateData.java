/*
 * Carries a position update: header fields name the instrument and margin mode, give a timestamp
 * and a trace value, and flag whether it is a full snapshot, while holding lists one HoldingBean
 * per position. Every quantity in a holding (prices, margins, profits, ratios) is kept as an
 * unparsed string, so parsing and null checks fall to the consumer. The header and each holding
 * both carry instrument_id, margin_mode and timestamp, and nothing in these classes keeps the
 * copies in step, so code reading one should not assume it matches the other.
 */
package com.callalio.bz_futures.contract.data.model;

import java.util.List;

public class HyPosUpdateData {

    /**
     * A primitive boolean, so if it is never set it stays false and such an update looks the same
     * as one explicitly marked false.
     */
    private boolean full_date;
    private String instrument_id;
    private String margin_mode;
    private String timestamp;
    /**
     * The only camelCase name at this level, so the key it maps to differs in style from the
     * snake_case fields around it.
     */
    private String traceParent;
    /**
     * Stays null until setHolding is called; the getter returns the stored list itself, so changes
     * made through it show up in this object.
     */
    private List<HoldingBean> holding;

    public List<HoldingBean> getHolding() {
        return holding;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public String getMargin_mode() {
        return margin_mode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTraceParent() {
        return traceParent;
    }

    public boolean isFull_date() {
        return full_date;
    }

    public void setFull_date(boolean full_date) {
        this.full_date = full_date;
    }

    public void setHolding(List<HoldingBean> holding) {
        this.holding = holding;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setMargin_mode(String margin_mode) {
        this.margin_mode = margin_mode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTraceParent(String traceParent) {
        this.traceParent = traceParent;
    }

    /**
     * One held position; add_margin_count and add_margin_max are ints that start at 0, and every
     * other field is a String.
     */
    public static class HoldingBean {

        /**
         * Both counters are independent primitives; nothing here checks that the count stays at or
         * below the max.
         */
        private int add_margin_count;
        private int add_margin_max;
        /**
         * risk_score and margin_ratio start as empty strings, not null, when the object is built
         * through its constructor, so their getters return "" if no value was assigned; all the
         * other String fields start null and need a null check.
         */
        private String risk_score = "";
        private String avail_position;
        private String avg_cost;
        /**
         * directionName is the only camelCase field in HoldingBean; side is held separately and
         * nothing here derives one from the other.
         */
        private String directionName;
        private String force_close_fee;
        private String instrument_id;
        private String instrument_name;
        private String last;
        private String leverage;
        private String liquidation_price;
        private String maint_margin_ratio;
        private String maintain_margin;
        private String margin;
        private String margin_mode;
        /**
         * Same empty-string start as risk_score, but setMargin_ratio(null) still stores null
         * because the setter does no checking.
         */
        private String margin_ratio = "";
        private String mark_price;
        private String open_outstanding;
        private String posi_balance;
        private String position;
        private String realized_pnl;
        private String side;
        /**
         * Belongs to this holding and is set independently of the outer update's timestamp.
         */
        private String timestamp;
        /**
         * Two pairs of unrealized profit fields exist, this pair and unrealized_profit_latest with
         * unrealized_profit_rate_latest; each getter returns only its own field and none falls
         * back to another.
         */
        private String unrealized_pnl;
        private String unrealized_pnl_rate;
        private String unrealized_profit_latest;
        private String unrealized_profit_rate_latest;

        public int getAdd_margin_count() {
            return add_margin_count;
        }

        public int getAdd_margin_max() {
            return add_margin_max;
        }

        public String getAvail_position() {
            return avail_position;
        }

        public String getAvg_cost() {
            return avg_cost;
        }

        public String getDirectionName() {
            return directionName;
        }

        public String getForce_close_fee() {
            return force_close_fee;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public String getInstrument_name() {
            return instrument_name;
        }

        public String getLast() {
            return last;
        }

        public String getLeverage() {
            return leverage;
        }

        public String getLiquidation_price() {
            return liquidation_price;
        }

        public String getMaint_margin_ratio() {
            return maint_margin_ratio;
        }

        public String getMaintain_margin() {
            return maintain_margin;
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

        public String getMark_price() {
            return mark_price;
        }

        public String getOpen_outstanding() {
            return open_outstanding;
        }
        public String getPosi_balance() {
            return posi_balance;
        }

        public String getPosition() {
            return position;
        }

        public String getRealized_pnl() {
            return realized_pnl;
        }

        public String getRisk_score() {
            return risk_score;
        }

        public String getSide() {
            return side;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getUnrealized_pnl() {
            return unrealized_pnl;
        }

        public String getUnrealized_pnl_rate() {
            return unrealized_pnl_rate;
        }

        public String getUnrealized_profit_latest() {
            return unrealized_profit_latest;
        }

        public String getUnrealized_profit_rate_latest() {
            return unrealized_profit_rate_latest;
        }

        public void setAdd_margin_count(int add_margin_count) {
            this.add_margin_count = add_margin_count;
        }

        public void setAdd_margin_max(int add_margin_max) {
            this.add_margin_max = add_margin_max;
        }

        public void setAvail_position(String avail_position) {
            this.avail_position = avail_position;
        }

        public void setAvg_cost(String avg_cost) {
            this.avg_cost = avg_cost;
        }

        public void setDirectionName(String directionName) {
            this.directionName = directionName;
        }

        public void setForce_close_fee(String force_close_fee) {
            this.force_close_fee = force_close_fee;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public void setInstrument_name(String instrument_name) {
            this.instrument_name = instrument_name;
        }

        public void setLast(String last) {
            this.last = last;
        }

        public void setLeverage(String leverage) {
            this.leverage = leverage;
        }

        public void setLiquidation_price(String liquidation_price) {
            this.liquidation_price = liquidation_price;
        }

        public void setMaint_margin_ratio(String maint_margin_ratio) {
            this.maint_margin_ratio = maint_margin_ratio;
        }

        public void setMaintain_margin(String maintain_margin) {
            this.maintain_margin = maintain_margin;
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

        public void setMark_price(String mark_price) {
            this.mark_price = mark_price;
        }

        public void setOpen_outstanding(String open_outstanding) {
            this.open_outstanding = open_outstanding;
        }

        public void setPosi_balance(String posi_balance) {
            this.posi_balance = posi_balance;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRealized_pnl(String realized_pnl) {
            this.realized_pnl = realized_pnl;
        }

        public void setRisk_score(String risk_score) {
            this.risk_score = risk_score;
        }

        public void setSide(String side) {
            this.side = side;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setUnrealized_pnl(String unrealized_pnl) {
            this.unrealized_pnl = unrealized_pnl;
        }

        public void setUnrealized_pnl_rate(String unrealized_pnl_rate) {
            this.unrealized_pnl_rate = unrealized_pnl_rate;
        }

        public void setUnrealized_profit_latest(String unrealized_profit_latest) {
            this.unrealized_profit_latest = unrealized_profit_latest;
        }

        public void setUnrealized_profit_rate_latest(String unrealized_profit_rate_latest) {
            this.unrealized_profit_rate_latest = unrealized_profit_rate_latest;
        }
    }
}
