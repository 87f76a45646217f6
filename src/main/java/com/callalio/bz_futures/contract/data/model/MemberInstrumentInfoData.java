/*
 * Holds a member's state for one instrument: balances, fees, margin mode, leverage settings,
 * leverage tiers and the open positions as PositionListBean entries. The one general leverage
 * value and the long and short values are kept consistent through changeLever, which either
 * unifies them or copies one value to both sides. getMaxLimit derives a position limit from the
 * tier beans defined in InstrumentListData, but it sorts a copy and matches tiers from above,
 * unlike the ItemBean version. getMaxFee mirrors the ItemBean fee choice, and the rest are plain
 * accessors.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MemberInstrumentInfoData {
    private String available;
    private String isolate_unrealized_profit;
    private String leverage;
    private String leverage_long;
    private String leverage_short;
    private String maker_fee;
    private int margin_mode;
    private String margin_ratio;
    /**
     * Uses the same tier bean as InstrumentListData, and getMaxLimit here never reorders this list
     * because it works on a copy.
     */
    private List<InstrumentListData.ItemBean.OpenMaxLimitsBean> open_max_limits;
    private int order_type_mem;
    private List<PositionListBean> position_list;
    private String taker_fee;
    private String unrealized_profit;

    /**
     * Keeps the general and the per-side leverages in step. With fromLongShort true, equal sides
     * such as "10" and "10" set leverage to "10", while unequal sides such as "10" and "25" reset
     * all three to "20". With false, the general leverage is copied to both sides.
     */
    public void changeLever(boolean fromLongShort) {
        if (fromLongShort) {
            // The strings are compared exactly, so "10" and "10.0" count as different and trigger
            // the reset to "20". leverage_long must be non-null on this path, or equals throws.
            if (this.leverage_long.equals(this.leverage_short)) {
                this.leverage = this.leverage_long;
                return;
            }
            this.leverage = "20";
            this.leverage_long = "20";
            this.leverage_short = "20";
            return;
        }
        // No check is made here, so a null leverage is copied to both sides as null.
        this.leverage_long = this.leverage;
        this.leverage_short = this.leverage;
    }

    public String getAvailable() {
        return this.available;
    }

    public String getIsolate_unrealized_profit() {
        return this.isolate_unrealized_profit;
    }

    public String getLeverage() {
        return this.leverage;
    }

    public String getLeverage_long() {
        return this.leverage_long;
    }

    public String getLeverage_short() {
        return this.leverage_short;
    }

    public String getMaker_fee() {
        return this.maker_fee;
    }

    public int getMargin_mode() {
        return this.margin_mode;
    }

    public String getMargin_ratio() {
        return this.margin_ratio;
    }

    /**
     * Same rule as ItemBean.getMaxFee: the numerically larger fee string is returned, and the
     * taker fee wins a tie.
     */
    public String getMaxFee() {
        return DigitalAmountFormatter.parseDecimal(this.maker_fee) > DigitalAmountFormatter.parseDecimal(this.taker_fee) ? this.maker_fee : this.taker_fee;
    }

    /**
     * Returns the max_limit of the lowest-leverage tier whose leverage is at least the given leverage, or the
     * highest tier's limit if none is. Returns -1 only for an empty or null tier list.
     */
    public double getMaxLimit(int leverage) {
        // -1 is the no-match marker that the check after the loop tests for.
        double maxLimit = -1.0d;
        List<InstrumentListData.ItemBean.OpenMaxLimitsBean> list = this.open_max_limits;
        if (list == null || list.size() <= 0) {
            return -1.0d;
        }
        // Sorts a copy, ascending, so that a shared list is left as it is. Sorting here lets
        // the last element act as the highest tier.
        list = new ArrayList<InstrumentListData.ItemBean.OpenMaxLimitsBean>(list);
        Collections.sort(list, new Comparator<InstrumentListData.ItemBean.OpenMaxLimitsBean>() {
            @Override
            public int compare(InstrumentListData.ItemBean.OpenMaxLimitsBean openMaxLimitsBean, InstrumentListData.ItemBean.OpenMaxLimitsBean openMaxLimitsBean2) {
                return openMaxLimitsBean.getLeverageInt().compareTo(openMaxLimitsBean2.getLeverageInt());
            }
        });
        // Example with tiers 20, 50 and 100 and leverage = 60: the max_limit of the 100 tier is
        // returned. With leverage = 150, the fallback below yields the 100 tier's limit.
        for (InstrumentListData.ItemBean.OpenMaxLimitsBean openMaxLimitsBean : list) {
            // Unlike ItemBean.getMaxLimit, a tier matches when its leverage is at or above the
            // requested one, so after the ascending sort the first match is the nearest tier from
            // above.
            if (leverage <= DigitalAmountFormatter.toIntOrZero(openMaxLimitsBean.getLeverage())) {
                maxLimit = DigitalAmountFormatter.parseDecimal(openMaxLimitsBean.getMax_limit());
                break;
            }
        }
        // no tier covers the leverage: fall back to the highest tier
        if (maxLimit == -1.0d) {
            // The list is known to be non-empty from the check above, so the last index is valid
            // and after the ascending sort holds the highest-leverage tier.
            maxLimit = DigitalAmountFormatter.parseDecimal(list.get(list.size() - 1).getMax_limit());
        }
        return maxLimit;
    }

    public List<InstrumentListData.ItemBean.OpenMaxLimitsBean> getOpen_max_limits() {
        return this.open_max_limits;
    }

    public int getOrder_type_mem() {
        return this.order_type_mem;
    }

    public List<PositionListBean> getPosition_list() {
        return this.position_list;
    }

    /**
     * Returns the constant 0.0 whatever the member's state.
     */
    public double getOccupy() {
        return 0.0;
    }

    public String getTaker_fee() {
        return this.taker_fee;
    }

    public String getUnrealized_profit() {
        return this.unrealized_profit;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public void setIsolate_unrealized_profit(String isolate_unrealized_profit) {
        this.isolate_unrealized_profit = isolate_unrealized_profit;
    }

    public void setLeverage(String leverage) {
        this.leverage = leverage;
    }

    public void setLeverage_long(String leverage_long) {
        this.leverage_long = leverage_long;
    }

    public void setLeverage_short(String leverage_short) {
        this.leverage_short = leverage_short;
    }

    public void setMaker_fee(String maker_fee) {
        this.maker_fee = maker_fee;
    }

    public void setMargin_mode(int margin_mode) {
        this.margin_mode = margin_mode;
    }

    public void setMargin_ratio(String margin_ratio) {
        this.margin_ratio = margin_ratio;
    }

    public void setOpen_max_limits(List<InstrumentListData.ItemBean.OpenMaxLimitsBean> open_max_limits) {
        this.open_max_limits = open_max_limits;
    }

    public void setOrder_type_mem(int order_type_mem) {
        this.order_type_mem = order_type_mem;
    }

    public void setPosition_list(List<PositionListBean> position_list) {
        this.position_list = position_list;
    }

    public void setTaker_fee(String taker_fee) {
        this.taker_fee = taker_fee;
    }

    public void setUnrealized_profit(String unrealized_profit) {
        this.unrealized_profit = unrealized_profit;
    }

    /**
     * One open position of the member. Numeric values stay as strings, while margin_mode and
     * posi_direction are ints that default to 0 when missing.
     */
    public static class PositionListBean {
        private String add_margin_count;
        private String add_margin_max;
        private String clear_currency;
        private String close_profit;
        private String instrument_id;
        private String leverage;
        private String liquidation_price;
        private String long_frozen;
        private String maint_margin;
        private int margin_mode;
        private String new_price;
        private String posi_balance;
        private int posi_direction;
        private String position;
        private String position_avg_price;
        private String short_frozen;
        private String unrealized_profit;
        private String unrealized_profit_rate;
        private String use_margin;

        public String getAdd_margin_count() {
            return this.add_margin_count;
        }

        public String getAdd_margin_max() {
            return this.add_margin_max;
        }

        public String getClear_currency() {
            return this.clear_currency;
        }

        public String getClose_profit() {
            return this.close_profit;
        }

        public String getInstrument_id() {
            return this.instrument_id;
        }

        public String getLeverage() {
            return this.leverage;
        }

        public String getLiquidation_price() {
            return this.liquidation_price;
        }

        public String getLong_frozen() {
            return this.long_frozen;
        }

        public String getMaint_margin() {
            return this.maint_margin;
        }

        public int getMargin_mode() {
            return this.margin_mode;
        }

        public String getNew_price() {
            return this.new_price;
        }

        public String getPosi_balance() {
            return this.posi_balance;
        }

        public int getPosi_direction() {
            return this.posi_direction;
        }

        public String getPosition() {
            return this.position;
        }

        public String getPosition_avg_price() {
            return this.position_avg_price;
        }

        public String getShort_frozen() {
            return this.short_frozen;
        }

        public String getUnrealized_profit() {
            return this.unrealized_profit;
        }

        public String getUnrealized_profit_rate() {
            return this.unrealized_profit_rate;
        }

        public String getUse_margin() {
            return this.use_margin;
        }

        public void setAdd_margin_count(String add_margin_count) {
            this.add_margin_count = add_margin_count;
        }

        public void setAdd_margin_max(String add_margin_max) {
            this.add_margin_max = add_margin_max;
        }

        public void setClear_currency(String clear_currency) {
            this.clear_currency = clear_currency;
        }

        public void setClose_profit(String close_profit) {
            this.close_profit = close_profit;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public void setLeverage(String leverage) {
            this.leverage = leverage;
        }

        public void setLiquidation_price(String liquidation_price) {
            this.liquidation_price = liquidation_price;
        }

        public void setLong_frozen(String long_frozen) {
            this.long_frozen = long_frozen;
        }

        public void setMaint_margin(String maint_margin) {
            this.maint_margin = maint_margin;
        }

        public void setMargin_mode(int margin_mode) {
            this.margin_mode = margin_mode;
        }

        public void setNew_price(String new_price) {
            this.new_price = new_price;
        }

        public void setPosi_balance(String posi_balance) {
            this.posi_balance = posi_balance;
        }

        public void setPosi_direction(int posi_direction) {
            this.posi_direction = posi_direction;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPosition_avg_price(String position_avg_price) {
            this.position_avg_price = position_avg_price;
        }

        public void setShort_frozen(String short_frozen) {
            this.short_frozen = short_frozen;
        }

        public void setUnrealized_profit(String unrealized_profit) {
            this.unrealized_profit = unrealized_profit;
        }

        public void setUnrealized_profit_rate(String unrealized_profit_rate) {
            this.unrealized_profit_rate = unrealized_profit_rate;
        }

        public void setUse_margin(String use_margin) {
            this.use_margin = use_margin;
        }
    }
}
