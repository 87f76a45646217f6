/*
 * Holds one fund's listing record as strings plus two int codes, and works out display values from
 * those strings on every call instead of storing them. Progress, the profit rate text, the day and
 * month of nav_date, the return and total rise-fall numbers, and the subscribe flag are all
 * recomputed from the current fields, so a setter changes them at once. ListBean carries all the
 * data, and the outer class only wraps one ListBean under list, which is null until setList runs.
 */
package com.callalio.app.http.api.fund;

import android.text.TextUtils;

import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;

import java.util.Calendar;
import java.util.Date;

public class FundPostData {

    private ListBean list;
    public ListBean getList() {
        return list;
    }
    public void setList(ListBean list) {
        this.list = list;
    }


    public static class ListBean {

        /**
         * Every string field starts as "" rather than null, so plain getters return empty text
         * until a setter runs, and the TextUtils.isEmpty checks take their fallback branch.
         */
        private String fund_id = "";
        private String fund_name = "";
        private String profit_rate = "";
        private String min_profit_rate = "";
        private String max_profit_rate = "";
        private String max_retreat = "";
        private String min_purchase_cmount = "";
        private String min_purchase_amount = "";
        private String coll_amount = "";
        private String coll_progress = "";
        private String max_collect_amount = "";
        private String coll_mark = "";
        private String invite_code = "";
        private String qr_code_url = "";
        private String net_worth = "";
        private String daily_risefall_rate = "";
        private String net_worth_date = "";

        private String annualized_return = "";
        private String total_risefall_rate = "";
        private String collect_currency_mark = "";
        private String nav = "";
        private String nav_date = "";
        private String fund_status = "";
        private String pegged_price = "";
        private String expected_annualize = "";
        /**
         * Defaults to 1, so getRiskStr reads index 0 when no level was set.
         */
        private int risk_level = 1;

        /**
         * Defaults to 0, and isSubscribe returns true for 0.
         */
        private int status;

        public String getAnnualized_return() {
            return annualized_return;
        }

        public String getColl_amount() {
            return coll_amount;
        }

        public String getColl_mark() {
            return coll_mark;
        }

        public String getColl_progress() {
            return coll_progress;
        }

        public String getCollect_currency_mark() {
            return collect_currency_mark;
        }

        public String getDaily_risefall_rate() {
            return daily_risefall_rate;
        }

        /**
         * Parses nav_date as yyyy-MM-dd and reads the day of the month from a Calendar in the
         * default time zone, so a day part of 07 gives "7" with no padding. If parsing throws or
         * yields null (setTime then throws), the exception is caught and "" is returned.
         */
        public String getDay() {
            String ret = "";
            try {
                Date date = DateUtils.parseDate(nav_date, "yyyy-MM-dd");

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                ret = cal.get(Calendar.DAY_OF_MONTH) +"";

            } catch (Exception ignored) {

            }
            return ret;
        }

        public String getExpected_annualize() {
            return expected_annualize;
        }

        public String getFund_id() {
            return fund_id;
        }

        public String getFund_name() {
            return fund_name;
        }

        public String getFund_status() {
            return fund_status;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getMax_collect_amount() {
            return max_collect_amount;
        }

        public String getMax_profit_rate() {
            return max_profit_rate;
        }

        public String getMax_retreat() {
            return max_retreat;
        }

        public String getMin_profit_rate() {
            return min_profit_rate;
        }

        public String getMin_purchase_amount() {
            return min_purchase_amount;
        }

        /**
         * Returns min_purchase_cmount when it is non-empty, otherwise min_purchase_amount, so the
         * cmount value wins when both are set. TextUtils.isEmpty treats null like empty.
         */
        public String getMin_purchase_cmount() {
            if (!TextUtils.isEmpty(min_purchase_cmount)) {
                return min_purchase_cmount;
            }else {
                return min_purchase_amount;
            }
        }

        /**
         * Date.getMonth counts from 0, so one is added. The addition runs before the string
         * concatenation, so month part 03 gives "3", not "21". As in getDay, any exception returns
         * "".
         */
        public String getMonth() {
            String ret = "";
            try {
                Date date = DateUtils.parseDate(nav_date, "yyyy-MM-dd");
                ret = date.getMonth() + 1 +"";

            } catch (Exception e) {

            }
            return ret;
        }

        public String getNav() {
            return nav;
        }

        public String getNav_date() {
            return nav_date;
        }

        public String getNet_worth() {
            return net_worth;
        }

        public String getNet_worth_date() {
            return net_worth_date;
        }

        public String getPegged_price() {
            return pegged_price;
        }

        /**
         * A non-empty coll_progress is scaled by 100 (0.25 gives 25). Otherwise the percent is
         * coll_amount * 100 / max_collect_amount, so 197 and 1000 give 19.7. The int cast
         * truncates toward zero, so 19.7 becomes 19. If the divisor parses to 0, the double
         * division gives Infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
         */
        public int getPro() {
            double pro;
            if (TextUtils.isEmpty(coll_progress)) {
                pro = DigitalAmountFormatter.parseDecimal(coll_amount) * 100 / DigitalAmountFormatter.parseDecimal(max_collect_amount);
            }else {
                pro = DigitalAmountFormatter.parseDecimal(coll_progress) * 100 ;
            }
            return (int) pro;
        }

        /**
         * A non-empty profit_rate is returned as it is. Otherwise the text is min and max, each
         * passed through formatPercentTwoDigits, joined by " ~ ".
         */
        public String getProfit_rate() {
            if (!TextUtils.isEmpty(profit_rate)) {
                return profit_rate;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(DigitalAmountFormatter.formatPercentTwoDigits(min_profit_rate));
            stringBuilder.append(" ~ ");
            stringBuilder.append(DigitalAmountFormatter.formatPercentTwoDigits(max_profit_rate));
            return stringBuilder.toString();

        }

        public String getQr_code_url() {
            return qr_code_url;
        }

        /**
         * Drops the last character, such as a trailing percent sign, and parses the rest: "12.98%"
         * gives 12.98. Strings of length 0 or 1 give 0. annualized_return must not be null, since
         * length() is called on it.
         */
        public double getReturn() {
            if (this.annualized_return.length() > 1) {
                String temp = annualized_return.substring(0, annualized_return.length() - 1);
                return DigitalAmountFormatter.parseDecimal(temp);
            }
            return 0d;
        }

        /**
         * risk_level is one-based: level 1 picks strs[0] and level 3 picks strs[2]. A level below
         * 1 or above strs.length throws ArrayIndexOutOfBoundsException.
         */
        public String getRiskStr(String[] strs) {
            return strs[risk_level - 1];
        }

        public int getRisk_level() {
            return risk_level;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Same steps as getReturn, applied to total_risefall_rate: "-2.5%" gives -2.5.
         */
        public double getTotalRang() {
            if (total_risefall_rate.length() > 1) {
                String temp = total_risefall_rate.substring(0, total_risefall_rate.length() - 1);
                return DigitalAmountFormatter.parseDecimal(temp);
            }
            return 0d;
        }

        /**
         * Adds "+" whenever the parsed value is zero or more, so "3.1%" becomes "+3.1%" while
         * "-2.5%" stays as it is. A string too short for getTotalRang counts as 0 and also gets
         * the "+".
         */
        public String getTotal_risefall_rate() {
            if (getTotalRang() >= 0d) {
                return "+" + total_risefall_rate;
            }
            return total_risefall_rate;
        }

        /**
         * True below 40 or from 80 up, and false for 40 through 79: status 30 and 80 give true, 50
         * gives false.
         */
        public boolean isSubscribe() {
            return status < 40 || status >= 80;
        }

        public void setAnnualized_return(String annualized_return) {
            this.annualized_return = annualized_return;
        }

        public void setColl_amount(String coll_amount) {
            this.coll_amount = coll_amount;
        }

        public void setColl_mark(String coll_mark) {
            this.coll_mark = coll_mark;
        }

        public void setColl_progress(String coll_progress) {
            this.coll_progress = coll_progress;
        }

        public void setCollect_currency_mark(String collect_currency_mark) {
            this.collect_currency_mark = collect_currency_mark;
        }

        public void setDaily_risefall_rate(String daily_risefall_rate) {
            this.daily_risefall_rate = daily_risefall_rate;
        }

        public void setExpected_annualize(String expected_annualize) {
            this.expected_annualize = expected_annualize;
        }

        public void setFund_id(String fund_id) {
            this.fund_id = fund_id;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }

        public void setFund_status(String fund_status) {
            this.fund_status = fund_status;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public void setMax_collect_amount(String max_collect_amount) {
            this.max_collect_amount = max_collect_amount;
        }

        public void setMax_profit_rate(String max_profit_rate) {
            this.max_profit_rate = max_profit_rate;
        }

        public void setMax_retreat(String max_retreat) {
            this.max_retreat = max_retreat;
        }

        public void setMin_profit_rate(String min_profit_rate) {
            this.min_profit_rate = min_profit_rate;
        }

        public void setMin_purchase_amount(String min_purchase_amount) {
            this.min_purchase_amount = min_purchase_amount;
        }

        public void setMin_purchase_cmount(String min_purchase_cmount) {
            this.min_purchase_cmount = min_purchase_cmount;
        }

        public void setNav(String nav) {
            this.nav = nav;
        }

        public void setNav_date(String nav_date) {
            this.nav_date = nav_date;
        }

        public void setNet_worth(String net_worth) {
            this.net_worth = net_worth;
        }

        public void setNet_worth_date(String net_worth_date) {
            this.net_worth_date = net_worth_date;
        }

        public void setPegged_price(String pegged_price) {
            this.pegged_price = pegged_price;
        }

        public void setProfit_rate(String profit_rate) {
            this.profit_rate = profit_rate;
        }

        public void setQr_code_url(String qr_code_url) {
            this.qr_code_url = qr_code_url;
        }

        public void setRisk_level(int risk_level) {
            this.risk_level = risk_level;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal_risefall_rate(String total_risefall_rate) {
            this.total_risefall_rate = total_risefall_rate;
        }

        /**
         * Overwrites the fields with fixed sample values. Since profit_rate and
         * min_purchase_cmount are set, getProfit_rate and getMin_purchase_cmount return them
         * directly. Unless coll_progress was set, getPro uses the collected-over-maximum branch,
         * giving 19.
         */
        public void test() {
            fund_id = "1";
            fund_name = "黑森林90天12黑森林90天";
            profit_rate = "12.98%";
            max_retreat = "0.000000%";
            min_purchase_cmount = "2000";
            coll_amount = "197";
            max_collect_amount = "1000";
            coll_mark = "USDT";
            invite_code = "Qy7Wh3123";
            qr_code_url = "";
        }


    }

}
