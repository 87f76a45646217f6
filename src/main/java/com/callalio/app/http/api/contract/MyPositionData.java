/*
 * Models a list of open positions, where each PositionListBean stores one position's values as
 * strings, apart from the integer margin mode. Callers read the raw values through getters. A few
 * methods derive values on demand by parsing those strings with AppUtils: a lookup key, a ratio of
 * two margins, and a closable quantity chosen by direction. getOpenDetail passes the work to
 * DrvPositionBean, which it builds from this position and the instrument entry that
 * AppConfig.instrumentMap holds for instrument_id.
 */
package com.callalio.app.http.api.contract;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.drv.DrvPositionBean;

import java.util.List;

public class MyPositionData {

    /**
     * The getter returns this exact list reference, so it stays null until setPosition_list is
     * called, and callers must allow for that.
     */
    private List<PositionListBean> position_list;

    public List<PositionListBean> getPosition_list() {
        return position_list;
    }

    public void setPosition_list(List<PositionListBean> position_list) {
        this.position_list = position_list;
    }

    /**
     * One position; every numeric value except margin_mode is kept as text and parsed only when a
     * derived getter needs it.
     */
    public static class PositionListBean {

        private String add_margin_count;
        private String add_margin_max;
        private String clear_currency;
        private String close_profit;
        private String instrument_id;
        private String instrument_name;
        private String leverage;
        private String liquidation_price;
        private String long_frozen;
        private String maint_margin;
        /**
         * The only int field, so it reads as 0 when never set, while every other field reads as
         * null.
         */
        private int margin_mode;
        private String margin_ratio;
        private String mark_price;
        private String new_price;
        private String posi_balance;
        private String posi_direction;
        private String position;
        private String position_avg_price;
        private String risk_score;
        private String short_frozen;
        private String unrealized_profit;
        private String unrealized_profit_latest;
        private String unrealized_profit_rate;
        private String unrealized_profit_rate_latest;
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

        public String getInstrument_name() {
            return instrument_name;
        }

        /**
         * Plain string concatenation, so instrument "X" with direction "2" gives "X2", and two
         * positions on one instrument differ only by direction; a null part turns into the text
         * "null".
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
         * Double division never throws, so if use_margin parses to zero the result is Infinity or
         * NaN rather than an error; with maint_margin "5" and use_margin "100" it returns 0.05.
         */
        public double getMaintenanceMarginRate() {
            return AppUtils.parseDouble(maint_margin) / AppUtils.parseDouble(use_margin);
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

        public void setUse_margin(String use_margin) {
            this.use_margin = use_margin;
        }

        /**
         * 可平仓数量
         */
        public String getEveningUp() {
            // Holds the position size minus whichever frozen amount matches the direction, for
            // example position "10" and long_frozen "3" gives 7.
            int temp;
            // equals is called on the field, so posi_direction must be non-null or this throws
            // NullPointerException; "2" selects the long frozen amount, and every other value
            // falls through to the short one.
            if (posi_direction.equals("2")) {
                //多仓
                temp = (AppUtils.parseInt(position) - AppUtils.parseInt(long_frozen));
            } else {
                //空仓
                temp = (AppUtils.parseInt(position) - AppUtils.parseInt(short_frozen));
            }
            // Clamps the result at zero when the frozen amount is larger than the position, so 5
            // minus 8 is reported as 0, not -3.
            if (temp < 0) {
                temp = 0;
            }
            // Returns the count as decimal text, such as "7", to match the string getters around
            // it.
            return "" + temp;
        }

        /**
         * The parameter new_price hides the field of the same name, so the caller's value, not the
         * stored one, reaches DrvPositionBean.
         */
        public String getOpenDetail(String new_price,String price) {
            // Builds a fresh DrvPositionBean on every call from this bean, an empty string and the
            // instrument entry found under instrument_id, so nothing is cached between calls.
            DrvPositionBean pb = new DrvPositionBean(this, "", AppConfig.instrumentMap.get(instrument_id));
            return pb.getOpenDetail(new_price,price);
        }

    }
}
