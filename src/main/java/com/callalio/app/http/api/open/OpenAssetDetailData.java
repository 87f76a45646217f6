/*
 * Holds the detail of one held product as strings, together with two values derived from its
 * timestamps and the device clock. Both derivations take System.currentTimeMillis in seconds and
 * parse create_time, begin_time, settle_time and end_time with
 * DigitalAmountFormatter.toLongOrZero, so those fields are compared as seconds. getCurrentTimeTag
 * maps the current moment to a progress value from 0 to 100, using a three-stage or two-stage
 * split chosen by hold_status. getTimeTag instead reduces the moment to a stage code. Results
 * follow the clock and are recomputed on each call.
 */
package com.callalio.app.http.api.open;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;

public class OpenAssetDetailData implements Serializable {

    private String amount;
    private String annualized;
    private String average_cost;
    /**
     * begin_time, create_time, end_time and settle_time are parsed as seconds by the two time-tag
     * methods; every other field is only stored and returned.
     */
    private String begin_time;
    private String collect_currency_mark;
    private String create_time;

    private String currency_mark;
    private String cycle;
    private String daily_up_down;
    private String end_time;
    private String fr_id;
    private String fund_id;
    private String fund_name;
    private String hold_price;
    private String hold_price_usdt;
    private String hold_profit_rate;
    /**
     * Chooses the progress layout in getCurrentTimeTag by exact string match with "0", while
     * getTimeTag parses it as an int.
     */
    private String hold_status;
    private String is_renew;
    private String manage_type;
    private String nav;
    private String open_obeject;
    private String price;
    private String price_usdt;
    private String profit;
    private String profit_rate;
    private String quantity;
    private String settle_time;
    private String type;
    private String yesterday_profit;
    private String yesterday_profit_usdt;

    public String getAmount() {
        return amount;
    }

    public String getAnnualized() {
        return annualized;
    }

    public String getAverage_cost() {
        return average_cost;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getCollect_currency_mark() {
        return collect_currency_mark;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    /**
     * Progress (0-100) of the current time along the product timeline, -1 if it cannot be placed.
     */
    public int getCurrentTimeTag() {
        // Clock in whole seconds, truncated, so the equality branches below match only when this
        // value equals a stored timestamp exactly.
        long curr = System.currentTimeMillis() / 1000;

        long createTime = DigitalAmountFormatter.toLongOrZero(create_time);
        long beginTme = DigitalAmountFormatter.toLongOrZero(begin_time);
        long settleTime = DigitalAmountFormatter.toLongOrZero(settle_time);
        long endTime = DigitalAmountFormatter.toLongOrZero(end_time);

        // The exact text "0" selects the three-stage layout: create to begin covers 0-33, begin to
        // settle 33-66, and settle to end 66-100. hold_status must not be null here, or equals
        // throws NullPointerException.
        if (hold_status.equals("0")) {
            //未到认购时间
            if (curr < createTime) {
                // This is the only off-timeline result; every later moment maps into 0-100.
                return -1;
            }  //刚好认购时间
            else if (curr == createTime) {
                return 0;
            }   //在认购时间之后
            else if (curr < beginTme) {
                //认购时间到产品计息时间
                float step = (float) (curr - createTime) * 1 / (beginTme - createTime);
                return (int) (step * 33);
            } else if (curr == beginTme) {
                // Boundary values returned directly match what the neighbouring formulas give at
                // the same instant: 33 here and 66 at settle_time.
                return 33;
            } else if (curr < settleTime) {
                //计息时间到产品结算时间
                float step = (float) (curr - beginTme) * 1 / (settleTime - beginTme);
                // Offset by 33 for the finished first stage; a moment one third of the way from
                // begin to settle gives 11 + 33 = 44.
                return (int) (step * 33) + 33;
            } else if (curr == settleTime) {
                return 66;
            } else if (curr < endTime) {
                //产品结算时间到产品结束时间
                float step = (float) (curr - settleTime) * 1 / (endTime - settleTime);
                // Last stage: halfway from settle to end gives 16 + 66 = 82, since 0.5 times 33 is
                // 16.5 and truncates to 16.
                return (int) (step * 33) + 66;
            } else if (curr >= endTime) {
                // At or after end_time, progress is capped at 100.
                return 100;
            }
        } else {
            // In the two-stage layout anything up to begin time shows no progress.
            if (curr <= beginTme) {
                return 0;
            } else if (curr < settleTime) {
                //计息时间到产品结算时间
                float step = (float) (curr - beginTme) * 1 / (settleTime - beginTme);
                return (int) (step * 50);
            } else if (curr == settleTime) {
                return 50;
            } else if (curr < endTime) {
                //产品结算时间到产品结束时间
                float step = (float) (curr - settleTime) * 1 / (endTime - settleTime);
                // Second half: with settle 3000, end 4000 and curr 3500 the result is 25 + 50 =
                // 75.
                return (int) (step * 50) + 50;
            } else if (curr >= endTime) {
                return 100;
            }
        }
        return -1;
    }

    public String getCycle() {
        return cycle;
    }

    public String getDaily_up_down() {
        return daily_up_down;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFr_id() {
        return fr_id;
    }

    public String getFund_id() {
        return fund_id;
    }

    public String getFund_name() {
        return fund_name;
    }

    public String getHold_price() {
        return hold_price;
    }

    public String getHold_price_usdt() {
        return hold_price_usdt;
    }

    public String getHold_profit_rate() {
        return hold_profit_rate;
    }

    public String getHold_status() {
        return hold_status;
    }

    public String getIs_renew() {
        return is_renew;
    }

    public String getManage_type() {
        return manage_type;
    }

    public String getNav() {
        return nav;
    }

    public String getOpen_obeject() {
        return open_obeject;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_usdt() {
        return price_usdt;
    }

    public String getProfit() {
        return profit;
    }

    public String getProfit_rate() {
        return profit_rate;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSettle_time() {
        return settle_time;
    }

    /**
     * 0 已认购，1 持仓中 2 已到期，3 其他
     */
    public int getTimeTag() {
        // Uses the same clock and timestamp parsing as getCurrentTimeTag, but returns a stage code
        // rather than a percentage.
        long curr = System.currentTimeMillis() / 1000;
        long createTime = DigitalAmountFormatter.toLongOrZero(create_time);
        long beginTme = DigitalAmountFormatter.toLongOrZero(begin_time);
        long endTime = DigitalAmountFormatter.toLongOrZero(end_time);
        long settleTime = DigitalAmountFormatter.toLongOrZero(settle_time);
        // Outside the create-to-settle window the clock alone does not decide: a hold_status of 62
        // gives 2 and any other value gives 3.
        if (curr > settleTime || curr < createTime) {
            //不在认购时间到结算时间之间，按持仓状态判断

            if (DigitalAmountFormatter.toIntOrZero(hold_status) == 62) {
                return 2;
            }

            return 3;
        }
        // Inside the window the stages are tested from latest to earliest: end, then begin, then
        // create. For create 100, begin 200, end 300, settle 400 and curr 250 the result is 1, and
        // from 300 to 400 it is 2. If end_time is later than settle_time this branch never yields
        // 2, since curr is at most settle_time here.
        if (curr >= endTime) {
            return 2;
        } else if (curr >= beginTme) {
            return 1;
        } else if (curr >= createTime) {
            return 0;
        }
        return 3;
    }

    public String getType() {
        return type;
    }

    public String getYesterday_profit() {
        return yesterday_profit;
    }

    public String getYesterday_profit_usdt() {
        return yesterday_profit_usdt;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAnnualized(String annualized) {
        this.annualized = annualized;
    }

    public void setAverage_cost(String average_cost) {
        this.average_cost = average_cost;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setCollect_currency_mark(String collect_currency_mark) {
        this.collect_currency_mark = collect_currency_mark;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setDaily_up_down(String daily_up_down) {
        this.daily_up_down = daily_up_down;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFr_id(String fr_id) {
        this.fr_id = fr_id;
    }

    public void setFund_id(String fund_id) {
        this.fund_id = fund_id;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public void setHold_price(String hold_price) {
        this.hold_price = hold_price;
    }

    public void setHold_price_usdt(String hold_price_usdt) {
        this.hold_price_usdt = hold_price_usdt;
    }

    public void setHold_profit_rate(String hold_profit_rate) {
        this.hold_profit_rate = hold_profit_rate;
    }

    public void setHold_status(String hold_status) {
        this.hold_status = hold_status;
    }

    public void setIs_renew(String is_renew) {
        this.is_renew = is_renew;
    }

    public void setManage_type(String manage_type) {
        this.manage_type = manage_type;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public void setOpen_obeject(String open_obeject) {
        this.open_obeject = open_obeject;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_usdt(String price_usdt) {
        this.price_usdt = price_usdt;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSettle_time(String settle_time) {
        this.settle_time = settle_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYesterday_profit(String yesterday_profit) {
        this.yesterday_profit = yesterday_profit;
    }

    public void setYesterday_profit_usdt(String yesterday_profit_usdt) {
        this.yesterday_profit_usdt = yesterday_profit_usdt;
    }

}
