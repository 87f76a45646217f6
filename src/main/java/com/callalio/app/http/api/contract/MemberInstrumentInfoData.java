/*
 * Carries one member's account state for an instrument: balance and profit strings, fees, margin
 * settings, the shared and per-side leverage, the instrument's leverage tiers and a list of open
 * positions. changeLever keeps the three leverage fields consistent when switching between one
 * shared leverage and separate long and short values. getMaxLimit finds the position limit for a
 * leverage by working on a sorted copy of the tiers, so the stored list keeps its order. Unlike
 * InstrumentListData, this class and its nested bean are not Serializable.
 */
package com.callalio.app.http.api.contract;

import com.callalio.app.Utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.List;

public class MemberInstrumentInfoData {
    private String available;
    private String isolate_unrealized_profit;
    /**
     * leverage is the single shared value, while leverage_long and leverage_short hold per-side
     * values. changeLever copies values between them in one direction or the other.
     */
    private String leverage;
    private String leverage_long;
    private String leverage_short;
    private String maker_fee;
    private int margin_mode;
    private String margin_ratio;
    private int order_type_mem;

    private String taker_fee;

    private String unrealized_profit;
    /**
     * Same tier type as in InstrumentListData.ItemBean. getMaxLimit reads it only through a copy.
     */
    private List<InstrumentListData.ItemBean.OpenMaxLimitsBean> open_max_limits;
    private List<PositionListBean> position_list;

    /**
     * Returns the constant 0 and reads no field.
     */
    public double getOccupy(){

        return 0;
    }

    /**
     * isAll true moves the side values into the shared leverage. isAll false copies the shared
     * leverage onto both sides, so the long side, the short side and leverage all end up equal.
     */
    public void changeLever(boolean isAll){
        if (isAll){
            // leverage_long must be non-null here, because equals is called on it. Matching sides,
            // for example both 50, collapse into leverage 50. Differing sides, for example 50 and
            // 20, reset all three fields to the string 20.
            if (leverage_long.equals(leverage_short)){
                leverage=leverage_long;
            }else {
                leverage="20";
                leverage_long="20";
                leverage_short="20";
            }

        }else {
            // Both sides take the shared value as is, including null if leverage was never set.
            leverage_long=leverage;
            leverage_short=leverage;
        }
    }

    /**
     * Compares the parsed fees but returns the original string. On a tie, taker_fee wins, the same
     * rule as ItemBean.getMaxFee.
     */
    public String getMaxFee(){
        if (AppUtils.toDouble(maker_fee)>AppUtils.toDouble(taker_fee)){
            return maker_fee;
        }else {
            return taker_fee;
        }
    }

    /**
     * Unlike ItemBean.getMaxLimit, this rounds lever up to the nearest tier instead of down.
     * Example with tiers (20, 5000), (50, 2000) and (100, 1000): lever 30 matches the 50 tier and
     * gives 2000. Lever 150 matches no tier and falls back to the last tier's 1000. A missing or
     * empty tier list returns -1.
     */
    public double getMaxLimit(int lever) {
        double maxLimitValue = -1;
        try {
            if (open_max_limits == null || open_max_limits.size() <= 0) {
                return -1;
            }
            // Sorting a copy leaves open_max_limits in the order it was set, so getOpen_max_limits
            // and any caller iterating it see no reordering.
            List<InstrumentListData.ItemBean.OpenMaxLimitsBean> limits =
                    new ArrayList<InstrumentListData.ItemBean.OpenMaxLimitsBean>(open_max_limits);
            //升序
            Collections.sort(limits, new Comparator<InstrumentListData.ItemBean.OpenMaxLimitsBean>() {
                @Override
                public int compare(InstrumentListData.ItemBean.OpenMaxLimitsBean bean, InstrumentListData.ItemBean.OpenMaxLimitsBean t1) {
                    return  bean.getLeverageInt().compareTo(t1.getLeverageInt());
                }
            });
            for (InstrumentListData.ItemBean.OpenMaxLimitsBean maxLimit : limits) {
                // Tiers are scanned from the lowest leverage up, and the first one whose leverage
                // is at least lever supplies the limit.
                if (lever <= AppUtils.toInt(maxLimit.getLeverage())) {
                    maxLimitValue = AppUtils.toDouble(maxLimit.getMax_limit());
                    break;
                }
            }
            // A lever above every tier takes the limit of the last tier after sorting, the one
            // with the highest leverage.
            if (maxLimitValue == -1 && limits.size()>0) {
                maxLimitValue = AppUtils.toDouble(limits.get(limits.size()-1).getMax_limit());
            }
        }catch (ConcurrentModificationException e){
        }
        // If a ConcurrentModificationException was swallowed above, this returns the value found
        // so far, which is -1 unless a tier had already matched.
        return maxLimitValue;
    }


    public String getAvailable() {
        return available;
    }

    public String getIsolate_unrealized_profit() {
        return isolate_unrealized_profit;
    }

    public String getLeverage() {
        return leverage;
    }

    public String getLeverage_long() {
        return leverage_long;
    }

    public String getLeverage_short() {
        return leverage_short;
    }

    public String getMaker_fee() {
        return maker_fee;
    }

    public int getMargin_mode() {
        return margin_mode;
    }

    public String getMargin_ratio() {
        return margin_ratio;
    }

    /**
     * The list comes back in the order it was set, because getMaxLimit sorts only its own copy.
     */
    public List<InstrumentListData.ItemBean.OpenMaxLimitsBean> getOpen_max_limits() {
        return open_max_limits;
    }

    public int getOrder_type_mem() {
        return order_type_mem;
    }

    public List<PositionListBean> getPosition_list() {
        return position_list;
    }

    public String getTaker_fee() {
        return taker_fee;
    }

    public String getUnrealized_profit() {
        return unrealized_profit;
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
     * One open position as sent by the server. Numeric values are strings, except for the int
     * fields margin_mode and posi_direction, and no method here computes from them.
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
            return add_margin_count;
        }

        public String getAdd_margin_max() {
            return add_margin_max;
        }

        public String getClear_currency() {
            return clear_currency;
        }

        public String getClose_profit() {
            return close_profit;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public String getLeverage() {
            return leverage;
        }

        public String getLiquidation_price() {
            return liquidation_price;
        }

        public String getLong_frozen() {
            return long_frozen;
        }

        public String getMaint_margin() {
            return maint_margin;
        }

        public int getMargin_mode() {
            return margin_mode;
        }

        public String getNew_price() {
            return new_price;
        }

        public String getPosi_balance() {
            return posi_balance;
        }

        public int getPosi_direction() {
            return posi_direction;
        }

        public String getPosition() {
            return position;
        }

        public String getPosition_avg_price() {
            return position_avg_price;
        }

        public String getShort_frozen() {
            return short_frozen;
        }

        public String getUnrealized_profit() {
            return unrealized_profit;
        }

        public String getUnrealized_profit_rate() {
            return unrealized_profit_rate;
        }

        public String getUse_margin() {
            return use_margin;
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
