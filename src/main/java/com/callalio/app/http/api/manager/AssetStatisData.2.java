/*
 * Holds an asset summary as decimal strings in two currencies, RMB and USDT, split across fund,
 * regular, current-financing and distinct-financing holdings, and derives double totals from those
 * strings. The plain getters and setters pass the strings through unchanged. Each derived getter
 * parses its inputs with DigitalAmountFormatter.parseDecimal and combines them with +, - or
 * DigitalAmountFormatter.addDouble. Several derived getters read the nested
 * DistinctFinancingInfoBean directly, so that field must be non-null before they run; init()
 * supplies an empty one. Some derived values build on others: getManagerProfitRmb sums three other
 * getters, and getTotalHis adds getTotalHold and getTotalDistinct to its own sum.
 */
package com.callalio.app.http.api.manager;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;

/**
 * Implements Serializable, and so does the nested bean. Java serialization throws
 * NotSerializableException when a non-null field's type is not serializable, so the two must stay
 * serializable together.
 */
public class AssetStatisData implements Serializable {


    /**
     * Current-financing amounts come in RMB/USDT pairs. The profit pair feeds getTotalHis and
     * getTotalHisUsdt, and the value pair is subtracted in getAccountValue and
     * getAccountValueUsdt.
     */
    private String cur_financing_profit_rmb;
    private String cur_financing_profit_usdt;
    private String cur_financing_rmb_value;
    private String cur_financing_usdt_value;
    /**
     * No derived getter reads either yestoday field; their getter and setter only pass them
     * through.
     */
    private String cur_financing_yestoday_profit_rmb;
    private String cur_financing_yestoday_profit_usdt;
    /**
     * Read without a null check by getAccountValue, getAccountValueUsdt, getRegular_and_Fund,
     * getRegular_and_Fund_usdt, both getRegular_and_fund_hold_profit getters and both
     * getTotalDistinct getters, and through those by getManagerProfitRmb and
     * getTotalHis/getTotalHisUsdt. No setter is declared for it, so init() is the only way shown
     * here to give it a value.
     */
    private DistinctFinancingInfoBean distinct_financing_info;
    /**
     * 基金历史总收益
     */
    private String fund_history_profit_rmb;
    /**
     * 基金历史总收益
     */
    private String fund_history_profit_usdt;
    /**
     * 基金持有中总收益
     */
    private String fund_hold_profit_rmb;
    /**
     * 基金持有中总收益
     */
    private String fund_hold_profit_usdt;
    /**
     * 基金总价值
     */
    private String fund_rmb_value;
    /**
     * 基金总价值
     */
    private String fund_usdt_value;
    /**
     * 定期历史总收益
     */
    private String regular_history_profit_rmb;
    /**
     * 定期历史总收益
     */
    private String regular_history_profit_usdt;
    /**
     * 定期持有中总收益
     */
    private String regular_hold_profit_rmb;
    /**
     * 定期持有中总收益
     */
    private String regular_hold_profit_usdt;
    /**
     * 定期总价值
     */
    private String regular_rmb_value;
    /**
     * 定期总价值
     */
    private String regular_usdt_value;
    /**
     * 总资产折合CNY
     */
    private String total_rmb_value;
    /**
     * 总资产折合USDT
     */
    private String total_usdt_value;

    /**
     * 账户余额币种价值
     */
    public double getAccountValue() {

        // Starts from the RMB total and subtracts fund, regular, current-financing and
        // distinct-financing holdings. Example: total 1000, fund 300, regular 200, current 100 and
        // distinct position 50 give 1000-300-200-100-50 = 350. The fund, regular and distinct
        // terms are the same three that getRegular_and_Fund adds up.
        return DigitalAmountFormatter.parseDecimal(total_rmb_value) -
                DigitalAmountFormatter.parseDecimal(fund_rmb_value)-
                DigitalAmountFormatter.parseDecimal(regular_rmb_value)-
                DigitalAmountFormatter.parseDecimal(cur_financing_rmb_value) -
                DigitalAmountFormatter.parseDecimal(distinct_financing_info.current_position);
    }

    /**
     * 账户余额币种价值
     */
    public double getAccountValueUsdt() {
        // Applies the getAccountValue subtraction to the USDT-side fields, taking the distinct
        // holding from current_position_usdt.
        return DigitalAmountFormatter.parseDecimal(total_usdt_value) - DigitalAmountFormatter.parseDecimal(fund_usdt_value)-
                DigitalAmountFormatter.parseDecimal(regular_usdt_value)-
                DigitalAmountFormatter.parseDecimal(cur_financing_usdt_value)-
                DigitalAmountFormatter.parseDecimal(distinct_financing_info.current_position_usdt);
    }

    public String getCur_financing_profit_rmb() {
        return cur_financing_profit_rmb;
    }

    public String getCur_financing_profit_usdt() {
        return cur_financing_profit_usdt;
    }

    public String getCur_financing_rmb_value() {
        return cur_financing_rmb_value;
    }

    public String getCur_financing_usdt_value() {
        return cur_financing_usdt_value;
    }

    public String getCur_financing_yestoday_profit_rmb() {
        return cur_financing_yestoday_profit_rmb;
    }

    public String getCur_financing_yestoday_profit_usdt() {
        return cur_financing_yestoday_profit_usdt;
    }

    /**
     * 基金累計収益
     */
    public double getFundAllProfitRmb() {
        // Parses the fund history profit and the fund hold profit, then passes both to
        // DigitalAmountFormatter.addDouble. getManagerProfitRmb reuses the result.
        return DigitalAmountFormatter.addDouble(DigitalAmountFormatter.parseDecimal(fund_history_profit_rmb), DigitalAmountFormatter.parseDecimal(fund_hold_profit_rmb));
    }

    public String getFund_history_profit_rmb() {
        return fund_history_profit_rmb;
    }

    public String getFund_history_profit_usdt() {
        return fund_history_profit_usdt;
    }

    public String getFund_hold_profit_rmb() {
        return fund_hold_profit_rmb;
    }

    public String getFund_hold_profit_usdt() {
        return fund_hold_profit_usdt;
    }

    public String getFund_rmb_value() {
        return fund_rmb_value;
    }

    public String getFund_usdt_value() {
        return fund_usdt_value;
    }

    /**
     * 累計収益
     */
    public double getManagerProfitRmb() {
        // Adds three totals with plain +: regular history plus hold, fund history plus hold, and
        // distinct current plus history. Example: 10 from regular, 20 from fund and 5 from
        // distinct give 35. Only an RMB form of this sum is declared here.
        return getRegularAllRmb() + getFundAllProfitRmb() + getTotalDistinct();
    }

    /**
     * 定期累計収益
     */
    public double getRegularAllRmb() {
        // Parses the regular history and hold profits and passes them to addDouble. Only
        // getManagerProfitRmb uses the result.
        return DigitalAmountFormatter.addDouble(DigitalAmountFormatter.parseDecimal(regular_history_profit_rmb), DigitalAmountFormatter.parseDecimal(regular_hold_profit_rmb));
    }

    /**
     * 定期和基金价值
     */
    public double getRegular_and_Fund() {
        // Sums the regular value, the fund value and the distinct bean's current_position with
        // plain +. Example: 200 + 300 + 50 = 550. getAccountValue subtracts these same three
        // fields and also cur_financing_rmb_value.
        return DigitalAmountFormatter.parseDecimal(regular_rmb_value) + DigitalAmountFormatter.parseDecimal(fund_rmb_value) + DigitalAmountFormatter.parseDecimal(distinct_financing_info.current_position);
    }

    /**
     * 定期和基金价值
     */
    public double getRegular_and_Fund_usdt() {
        // Mirrors getRegular_and_Fund on the USDT-side fields, taking the distinct holding from
        // current_position_usdt.
        return DigitalAmountFormatter.parseDecimal(regular_usdt_value) + DigitalAmountFormatter.parseDecimal(fund_usdt_value) + DigitalAmountFormatter.parseDecimal(distinct_financing_info.current_position_usdt);
    }

    /**
     * 定期和基金持有中收益
     */
    public double getRegular_and_fund_hold_profit_rmb() {
        // Covers the two fields of getTotalHold plus the distinct bean's current_profit, all
        // joined with plain +. Example: regular 4, fund 6 and distinct 1 give 11.
        return DigitalAmountFormatter.parseDecimal(regular_hold_profit_rmb) + DigitalAmountFormatter.parseDecimal(fund_hold_profit_rmb) + DigitalAmountFormatter.parseDecimal(distinct_financing_info.current_profit);
    }

    /**
     * 定期和基金持有中收益
     */
    public double getRegular_and_fund_hold_profit_usdt() {
        // Mirrors the RMB version with the USDT hold profits and current_profit_usdt.
        return DigitalAmountFormatter.parseDecimal(regular_hold_profit_usdt) + DigitalAmountFormatter.parseDecimal(fund_hold_profit_usdt) + DigitalAmountFormatter.parseDecimal(distinct_financing_info.current_profit_usdt);
    }

    public String getRegular_history_profit_rmb() {
        return regular_history_profit_rmb;
    }

    public String getRegular_history_profit_usdt() {
        return regular_history_profit_usdt;
    }

    public String getRegular_hold_profit_rmb() {
        return regular_hold_profit_rmb;
    }

    public String getRegular_hold_profit_usdt() {
        return regular_hold_profit_usdt;
    }

    public String getRegular_rmb_value() {
        return regular_rmb_value;
    }

    public String getRegular_usdt_value() {
        return regular_usdt_value;
    }

    /**
     * 定期历史和持有中总收益
     */
    public double getTotalDistinct() {
        // Joins the distinct bean's current and history profits through addDouble. Both
        // getManagerProfitRmb and getTotalHis include the result.
        return DigitalAmountFormatter.addDouble(DigitalAmountFormatter.parseDecimal(distinct_financing_info.current_profit),
                DigitalAmountFormatter.parseDecimal(distinct_financing_info.history_profit));
    }

    /**
     * Is the USDT form of getTotalDistinct; only getTotalHisUsdt calls it.
     */
    public double getTotalDistinctUsdt() {
        return DigitalAmountFormatter.addDouble(DigitalAmountFormatter.parseDecimal(distinct_financing_info.current_profit_usdt),
                DigitalAmountFormatter.parseDecimal(distinct_financing_info.history_profit_usdt));
    }

    /**
     * 历史总收益
     */
    public double getTotalHis() {
        // Joins fund history and regular history through the inner addDouble, then joins that
        // result with cur_financing_profit_rmb through the outer one. It then adds getTotalHold
        // and getTotalDistinct with plain +. The result therefore holds both hold and history
        // profits, and the distinct current_profit enters only through getTotalDistinct.
        return DigitalAmountFormatter.addDouble(DigitalAmountFormatter.
                        addDouble(DigitalAmountFormatter.parseDecimal(fund_history_profit_rmb), DigitalAmountFormatter.parseDecimal(regular_history_profit_rmb)),
                DigitalAmountFormatter.parseDecimal(cur_financing_profit_rmb))+getTotalHold()+getTotalDistinct();
    }


    /**
     * 历史总收益
     */
    public double getTotalHisUsdt() {
        // Follows the same nesting as getTotalHis, with the USDT fields, getTotalHoldUsdt and
        // getTotalDistinctUsdt.
        return DigitalAmountFormatter.addDouble(DigitalAmountFormatter.
                        addDouble(DigitalAmountFormatter.parseDecimal(fund_history_profit_usdt), DigitalAmountFormatter.parseDecimal(regular_history_profit_usdt)),
                DigitalAmountFormatter.parseDecimal(cur_financing_profit_usdt))+getTotalHoldUsdt()+getTotalDistinctUsdt();
    }

    /**
     * 持有中票型基金和定期盈利收益
     */
    public double getTotalHold() {
        // Joins only the fund and regular hold profits through addDouble and leaves out the
        // distinct current_profit that getRegular_and_fund_hold_profit_rmb includes.
        return DigitalAmountFormatter.addDouble(DigitalAmountFormatter.parseDecimal(fund_hold_profit_rmb), DigitalAmountFormatter.parseDecimal(regular_hold_profit_rmb));
    }

    /**
     * 持有中票型基金和定期盈利收益
     */
    public double getTotalHoldUsdt() {
        // Is the USDT form of getTotalHold; only getTotalHisUsdt calls it.
        return DigitalAmountFormatter.addDouble(DigitalAmountFormatter.parseDecimal(fund_hold_profit_usdt), DigitalAmountFormatter.parseDecimal(regular_hold_profit_usdt));
    }

    public String getTotal_rmb_value() {
        return total_rmb_value;
    }

    public String getTotal_usdt_value() {
        return total_usdt_value;
    }

    /**
     * Replaces distinct_financing_info with a new bean whose six strings are all null, which
     * discards any earlier distinct data. Call it before the derived getters whenever nothing else
     * has filled the field.
     */
    public void init() {
        distinct_financing_info = new DistinctFinancingInfoBean();
    }

    public void setCur_financing_profit_rmb(String cur_financing_profit_rmb) {
        this.cur_financing_profit_rmb = cur_financing_profit_rmb;
    }

    public void setCur_financing_profit_usdt(String cur_financing_profit_usdt) {
        this.cur_financing_profit_usdt = cur_financing_profit_usdt;
    }

    public void setCur_financing_rmb_value(String cur_financing_rmb_value) {
        this.cur_financing_rmb_value = cur_financing_rmb_value;
    }

    public void setCur_financing_usdt_value(String cur_financing_usdt_value) {
        this.cur_financing_usdt_value = cur_financing_usdt_value;
    }

    public void setCur_financing_yestoday_profit_rmb(String cur_financing_yestoday_profit_rmb) {
        this.cur_financing_yestoday_profit_rmb = cur_financing_yestoday_profit_rmb;
    }

    public void setCur_financing_yestoday_profit_usdt(String cur_financing_yestoday_profit_usdt) {
        this.cur_financing_yestoday_profit_usdt = cur_financing_yestoday_profit_usdt;
    }

    public void setFund_history_profit_rmb(String fund_history_profit_rmb) {
        this.fund_history_profit_rmb = fund_history_profit_rmb;
    }

    public void setFund_history_profit_usdt(String fund_history_profit_usdt) {
        this.fund_history_profit_usdt = fund_history_profit_usdt;
    }

    public void setFund_hold_profit_rmb(String fund_hold_profit_rmb) {
        this.fund_hold_profit_rmb = fund_hold_profit_rmb;
    }

    public void setFund_hold_profit_usdt(String fund_hold_profit_usdt) {
        this.fund_hold_profit_usdt = fund_hold_profit_usdt;
    }

    public void setFund_rmb_value(String fund_rmb_value) {
        this.fund_rmb_value = fund_rmb_value;
    }

    public void setFund_usdt_value(String fund_usdt_value) {
        this.fund_usdt_value = fund_usdt_value;
    }

    public void setRegular_history_profit_rmb(String regular_history_profit_rmb) {
        this.regular_history_profit_rmb = regular_history_profit_rmb;
    }

    public void setRegular_history_profit_usdt(String regular_history_profit_usdt) {
        this.regular_history_profit_usdt = regular_history_profit_usdt;
    }

    public void setRegular_hold_profit_rmb(String regular_hold_profit_rmb) {
        this.regular_hold_profit_rmb = regular_hold_profit_rmb;
    }

    public void setRegular_hold_profit_usdt(String regular_hold_profit_usdt) {
        this.regular_hold_profit_usdt = regular_hold_profit_usdt;
    }

    public void setRegular_rmb_value(String regular_rmb_value) {
        this.regular_rmb_value = regular_rmb_value;
    }

    public void setRegular_usdt_value(String regular_usdt_value) {
        this.regular_usdt_value = regular_usdt_value;
    }

    public void setTotal_rmb_value(String total_rmb_value) {
        this.total_rmb_value = total_rmb_value;
    }

    public void setTotal_usdt_value(String total_usdt_value) {
        this.total_usdt_value = total_usdt_value;
    }

    /**
     * Holds the distinct-financing position and profits in RMB and USDT. The outer class reads its
     * private fields directly, which Java allows between a nested class and its enclosing class.
     */
    public static class DistinctFinancingInfoBean implements Serializable {
        /**
         * 持有中定期理财价值
         */
        private String current_position;
        /**
         * 持有中定期理财价值
         */
        private String current_position_usdt;
        /**
         * 持有中定期未实现收益
         */
        private String current_profit;
        /**
         * 持有中定期未实现收益
         */
        private String current_profit_usdt;
        /**
         * 定期已领取收益总和
         */
        private String history_profit;
        /**
         * 定期已领取收益总和
         */
        private String history_profit_usdt;

        public String getCurrent_position() {
            return current_position;
        }

        public String getCurrent_position_usdt() {
            return current_position_usdt;
        }

        public String getCurrent_profit() {
            return current_profit;
        }

        public String getCurrent_profit_usdt() {
            return current_profit_usdt;
        }

        public String getHistory_profit() {
            return history_profit;
        }

        public String getHistory_profit_usdt() {
            return history_profit_usdt;
        }

        public void setCurrent_position(String current_position) {
            this.current_position = current_position;
        }

        public void setCurrent_position_usdt(String current_position_usdt) {
            this.current_position_usdt = current_position_usdt;
        }

        public void setCurrent_profit(String current_profit) {
            this.current_profit = current_profit;
        }

        public void setCurrent_profit_usdt(String current_profit_usdt) {
            this.current_profit_usdt = current_profit_usdt;
        }

        public void setHistory_profit(String history_profit) {
            this.history_profit = history_profit;
        }

        public void setHistory_profit_usdt(String history_profit_usdt) {
            this.history_profit_usdt = history_profit_usdt;
        }
    }
}
