/*
 * Models a list of open positions: an outer holder wraps a list of PositionListBean rows, and each
 * row is a flat set of mostly string fields filled through setters. Besides plain access, each row
 * derives four values from its current fields. These are the closable size (the position minus the
 * frozen count on its side), a lookup key from instrument id and direction, the ratio of
 * maintenance margin to used margin, and open-detail text delegated to DrvPositionBean. None of
 * these getters caches its result, so each one is recomputed on every call.
 */
package com.callalio.bz_futures.contract.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.app.AppGlobals;

import java.util.List;

/**
 * Outer holder for a batch of positions; the setter stores the list reference as given, and the
 * field stays null until setPosition_list is called.
 */
public class MyPositionData {
    private List<PositionListBean> position_list ;
    public List<PositionListBean> getPosition_list() {
        return position_list;
    }

    public void setPosition_list(List<PositionListBean> position_list) {
        this.position_list = position_list;
    }



    /**
     * One position row. Amounts and prices are kept as strings and converted only where a derived
     * getter needs them; margin_mode is the sole int field, so it reads 0 when never set.
     */
    public static class PositionListBean {
        private String add_margin_count; // 可追加保证金次数
        private String add_margin_max; // 可追加保证金最大额度
        private String clear_currency; // 币种
        private String close_profit; // 平仓盈亏
        private String instrument_id; // 合约id
        private String instrument_name; // 合约名称
        private String leverage; // 杠杆
        private String liquidation_price; // 强平价格
        private String long_frozen; // 多头冻结
        private String maint_margin; // 维持保证金
        private int margin_mode; // 保证金模式
        private String margin_ratio; // 保证金率
        private String mark_price; // 标记价格
        private String new_price; // 最新价格
        private String posi_balance; // 可用仓位张数
        private String posi_direction; // 持仓方向
        private String position; // 持仓数量
        private String position_avg_price; // 持仓均价
        private String risk_score; // 风险分数
        private String short_frozen; // 空头冻结
        private String unrealized_profit; // 未实现利润
        private String unrealized_profit_latest; // 最新的仓位持仓盈亏
        private String unrealized_profit_rate; // 未实现利润率
        private String unrealized_profit_rate_latest; // 最新的仓位未实现利润率
        private String use_margin; // 占用保证金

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

        /**
         * Returns the closable size as a whole-number string; the clamp below keeps it from going
         * negative.
         */
        public String getEveningUp() {
            //今日可平 = 持仓张数 - 之前订单的冻结张数
            int size = 0;
            // Only the exact value "2" subtracts long_frozen; every other direction, including an
            // empty string, subtracts short_frozen. A null posi_direction makes equals throw
            // NullPointerException, so it must be set before this is called.
            if (posi_direction.equals("2")) {
                size = DigitalAmountFormatter.toIntOrZero(position) - DigitalAmountFormatter.toIntOrZero(long_frozen);
            } else {
                size = DigitalAmountFormatter.toIntOrZero(position) - DigitalAmountFormatter.toIntOrZero(short_frozen);
            }
            // A frozen count above the held size would give a negative result, so it is floored at
            // zero. Example: direction "2", position "10", long_frozen "3" gives "7"; with
            // long_frozen "12" the result -2 becomes "0".
            if (size < 0) size = 0;
            return size + "";
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public String getInstrument_name() {
            return instrument_name;
        }

        /**
         * Joins instrument id and direction with no separator, so one instrument held on two sides
         * yields two different keys; for example id "A1" with direction "2" gives "A12". Java
         * string concatenation renders a null part as the text "null" instead of throwing.
         */
        public String getKey() {
            return instrument_id + posi_direction;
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

        /**
         * Ratio of maintenance margin to used margin, with both values parsed by parseDecimal; for
         * example "5" over "100" gives 0.05. When use_margin parses to zero, the double quotient
         * is Infinity or NaN instead of an exception.
         */
        public double getMaintenanceMarginRate() {
            return DigitalAmountFormatter.parseDecimal(maint_margin) / DigitalAmountFormatter.parseDecimal(use_margin);
        }

        public int getMargin_mode() {
            return margin_mode;
        }

        public String getMargin_ratio() {

            return margin_ratio;
        }

        public String getMark_price() {

            return mark_price;
        }

        public String getNew_price() {

            return new_price;
        }

        /**
         * Looks up the instrument in AppGlobals.instrumentMap on every call and passes an empty
         * string as the second argument and the instrument's price precision as the third. An
         * unknown id passes null to the DrvPositionBean constructor.
         */
        public String getOpenDetail(String num, String size) {
            InstrumentListData.ItemBean instrument = AppGlobals.instrumentMap.get(instrument_id);
            // The int precision is passed as its decimal text (for example 4 becomes "4"). A new
            // DrvPositionBean wraps this row on each call, and num and size reach its
            // getOpenDetail unchanged.
            return new DrvPositionBean(this, "", instrument == null ? null : String.valueOf(instrument.getPrice_precision())).getOpenDetail(num, size);
        }

        public String getPosi_balance() {

            return posi_balance;
        }

        public String getPosi_direction() {

            return posi_direction;
        }

        public String getPosition() {

            return position;
        }

        public String getPosition_avg_price() {

            return position_avg_price;
        }

        public String getRisk_score() {
            return risk_score;
        }

        public String getShort_frozen() {
            return short_frozen;
        }

        public String getUnrealized_profit() {
            return unrealized_profit;
        }

        public String getUnrealized_profit_latest() {
            return unrealized_profit_latest;
        }

        public String getUnrealized_profit_rate() {
            return unrealized_profit_rate;
        }

        public String getUnrealized_profit_rate_latest() {
            return unrealized_profit_rate_latest;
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


        public void setInstrument_name(String instrument_name) {


            this.instrument_name = instrument_name;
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

        public void setMargin_ratio(String margin_ratio) {
            this.margin_ratio = margin_ratio;
        }

        public void setMark_price(String mark_price) {
            this.mark_price = mark_price;
        }

        public void setNew_price(String new_price) {
            this.new_price = new_price;
        }

        public void setPosi_balance(String posi_balance) {
            this.posi_balance = posi_balance;
        }

        /**
         * getEveningUp compares this value against "2" and getKey appends it, so it must be set
         * before either is called.
         */
        public void setPosi_direction(String posi_direction) {
            this.posi_direction = posi_direction;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setPosition_avg_price(String position_avg_price) {
            this.position_avg_price = position_avg_price;
        }

        public void setRisk_score(String risk_score) {
            this.risk_score = risk_score;
        }

        public void setShort_frozen(String short_frozen) {
            this.short_frozen = short_frozen;
        }

        public void setUnrealized_profit(String unrealized_profit) {
            this.unrealized_profit = unrealized_profit;
        }

        public void setUnrealized_profit_latest(String unrealized_profit_latest) {
            this.unrealized_profit_latest = unrealized_profit_latest;
        }

        public void setUnrealized_profit_rate(String unrealized_profit_rate) {
            this.unrealized_profit_rate = unrealized_profit_rate;
        }

        public void setUnrealized_profit_rate_latest(String unrealized_profit_rate_latest) {
            this.unrealized_profit_rate_latest = unrealized_profit_rate_latest;
        }

        /**
         * getMaintenanceMarginRate uses this value as its divisor.
         */
        public void setUse_margin(String use_margin) {
            this.use_margin = use_margin;
        }

    }
}
