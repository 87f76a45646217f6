/*
 * Holds one fund asset, covering both the product terms and the user's position, and turns its
 * timestamps and numeric status into display values. The constructor fills the fields from a
 * PurchaseDetailData.DetailBean by reading its product, position and profit sub-beans; the setters
 * let the same object be filled field by field instead. The time-based methods compare
 * create_time, run_begin_time, run_end_time and fund_return_time with the current Unix time in
 * seconds, so all four must be stored in seconds, and the stage tests assume they ascend in that
 * order. The status-based methods branch on the codes 40, 50, 62 and 70 and on the 40 to 70 range.
 */
package com.callalio.app.http.api.fund;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;

/**
 * 基金资产详情
 */
public class AssetDetailData implements Serializable {

    /**
     * Stored in seconds since the epoch; it opens the first stage in getCurrentTimeTag and the
     * lower bound of the window in getTimeTag.
     */
    private long create_time;//申购结束时间
    /**
     * Starts at 1; the constructor does not touch it, so only setOpen_obeject changes it.
     */
    private int open_obeject = 1;
    private String fund_id;//基金ID
    private String fund_name;//基金名称
    private long run_begin_time;//运行开始时间
    private long run_end_time;//运行结束时间
    private long fund_return_time;//资产返还时间
    /**
     * getCloseDay shows a count only for 40 and 50, getTimeTag and getStatusP treat 62 and 70
     * specially after the window, and isEstimate and showCurrent split on the 40 to 70 range.
     */
    private int status;//基金状态
    private String min_profit_rate;//最小预期收益率
    private String max_profit_rate;//最大预期收益率
    private String currency_mark;//基金币种单位
    private String collect_currency_mark;//申赎币种
    private String product_limit;//期限
    private String sort_rate;//排序
    private String pegged_price;
    private String status_name;//基金状态名称


    //持仓数据
    private String purchase_num;//申购基金份数
    private String purchase_price;//申购基金的总价值
    private String purchase_price_rmb;
    private String purchase_price_usdt;
    private String cur_purchase_price;//当前申购基金的总价值
    private String cur_purchase_price_rmb;
    private String cur_purchase_price_usdt;
    private String profit_price;//赎回总收益
    private String profit_price_rmb;
    private String profit_price_usdt;
    private String redeem_price;//赎回基金的总价值
    private String redeem_price_rmb;
    private String redeem_price_usdt;
    private String redeem_profit_price_rmb;
    private String redeem_profit_price_usdt;
    private double net_value;//净值
    private long net_value_time;//净值更新时间
    private double day_increase;//日涨幅
    private double profit;//持有总收益
    private double profit_rmb;
    private double hold_profit;//持有总收益
    /**
     * The constructor does not set it, so it stays null until setHold_profit_usdt is called.
     */
    private String hold_profit_usdt;
    private double hold_profit_rmb;
    private double profit_rate;//持有收益率
    /**
     * showHistory reads this and parses it as a decimal; the constructor assigns an empty string.
     */
    private String history_fund_id;//历史基金id

    /**
     * The constructor does not set it, so it stays 0.0 until setProfit_usdt is called.
     */
    private double profit_usdt;//持有总收益


    private String settlement_price;//结算总收益
    private String settlement_annualized_rate;

    /**
     * Copies the product, position and profit sub-beans into this flat shape; each sub-bean is
     * dereferenced without a check, so a null bean or sub-bean throws NullPointerException.
     * Several fields share one source: purchase_num, purchase_price and cur_purchase_price all
     * take the purchase total amount, and profit_price, redeem_price and redeem_profit_price take
     * the redeem total profit, each with its matching rmb and usdt variant. Timestamps and the
     * status arrive as strings and are converted through DigitalAmountFormatter.
     */
    public AssetDetailData(PurchaseDetailData.DetailBean bean) {
        PurchaseDetailData.DetailBean.ProductInfoBean product_info = bean.getProduct_info();
        this.fund_id = product_info.getProduct_id();
        this.fund_name = product_info.getProduct_name();
        this.run_begin_time = DigitalAmountFormatter.toLongOrZero(product_info.getProfit_start_time());
        this.run_end_time = DigitalAmountFormatter.toLongOrZero(product_info.getProfit_end_time());
        this.fund_return_time = DigitalAmountFormatter.toLongOrZero(product_info.getAssets_return_time());
        this.status = DigitalAmountFormatter.toIntOrZero(product_info.getStatus());
        this.min_profit_rate = product_info.getMin_profit_rate();
        this.max_profit_rate = product_info.getMax_profit_rate();
        PurchaseDetailData.DetailBean.PositionInfoBean position_info = bean.getPosition_info();
        this.purchase_num = position_info.getPurchase_total_amount();
        this.purchase_price = position_info.getPurchase_total_amount();
        this.purchase_price_rmb = position_info.getPurchase_total_amount_rmb();
        this.purchase_price_usdt = position_info.getPurchase_total_amount_usdt();
        this.cur_purchase_price = position_info.getPurchase_total_amount();
        this.cur_purchase_price_rmb = position_info.getPurchase_total_amount_rmb();
        this.cur_purchase_price_usdt = position_info.getPurchase_total_amount_usdt();
        this.profit_price = position_info.getRedeem_total_profit();
        this.profit_price_rmb = position_info.getRedeem_total_profit_rmb();
        this.profit_price_usdt = position_info.getRedeem_total_profit_usdt();
        this.redeem_price = position_info.getRedeem_total_profit();
        this.redeem_price_rmb = position_info.getRedeem_total_profit_rmb();
        this.redeem_price_usdt = position_info.getRedeem_total_profit_usdt();
        this.redeem_profit_price_rmb = position_info.getRedeem_total_profit_rmb();
        this.redeem_profit_price_usdt = position_info.getRedeem_total_profit_usdt();
        this.currency_mark = product_info.getCurrency_mark();
        this.collect_currency_mark = product_info.getCurrency_mark();
        this.status_name = product_info.getStatus_name();

        // Fields with no counterpart in the purchase detail get fixed defaults here.
        this.net_value = 0;
        this.net_value_time = 0;
        this.day_increase = 0;
        this.profit = 0;
        this.profit_rmb = 0;
        this.hold_profit = 0;
        this.hold_profit_rmb = 0;
        this.profit_rate = 0;
        this.history_fund_id = "";
        this.product_limit = product_info.getCycle();
        this.sort_rate = "";
        // This runs after the earlier assignment from the position's rmb redeem profit, so
        // getProfit_price_rmb returns "0" for objects built here, while redeem_profit_price_rmb
        // keeps the position value.
        this.profit_price_rmb = "0";
        this.pegged_price = product_info.getPegged_price();
        // The purchase end time becomes create_time, which getCurrentTimeTag and getTimeTag treat
        // as the start of the timeline.
        this.create_time = DigitalAmountFormatter.toLongOrZero(product_info.getPurchase_end_time());

        // The settlement figures come from the third sub-bean and are kept as the strings
        // received.
        PurchaseDetailData.DetailBean.ProfitInfoBean profit_info = bean.getProfit_info();
        this.settlement_price = profit_info.getSettlement_price();
        this.settlement_annualized_rate = profit_info.getSettlement_annualized_rate();

    }

    /**
     * Returns the whole days left until run_end_time followed by the caller's unit text, but only
     * for status 40 or 50; any other status gives an em dash. Integer division drops the fraction
     * and the result is raised to at least 1. An end 200000 seconds away gives 200000 / 86400 = 2,
     * and an end one hour away, or already past, gives 1.
     */
    public String getCloseDay(String day) {
        if (status != 40 && status != 50) {
            return "—";
        } else {
            long second = (run_end_time - System.currentTimeMillis() / 1000);
            long day_num = second / (3600 * 24);
            if (day_num < 1) {
                day_num = 1;
            }

            return day_num + day;
        }
    }

    public String getCollect_currency_mark() {
        return collect_currency_mark;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getCur_purchase_price() {
        return cur_purchase_price;
    }

    public String getCur_purchase_price_rmb() {
        return cur_purchase_price_rmb;
    }

    public String getCur_purchase_price_usdt() {
        return cur_purchase_price_usdt;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    /**
     * Maps the current time onto a 0 to 100 progress value. Each of the three stages (create to
     * run begin, run begin to run end, run end to return) spans 33 points: the elapsed fraction of
     * the current stage is scaled by 33, truncated, and added to the stage offset of 0, 33 or 66.
     * Before create_time it returns -1, and from fund_return_time on it returns 100. With
     * create_time 1000 and run_begin_time 2000, a time of 1500 gives 0.5 * 33 = 16.5, truncated to
     * 16; halfway through the run stage gives 16 + 33 = 49.
     */
    public int getCurrentTimeTag() {
        long cur_time = System.currentTimeMillis() / 1000;
        if (cur_time < create_time) {
            return -1;
        } else if (cur_time == create_time) {
            return 0;
        } else if (cur_time < run_begin_time) {
            // Reaching this branch needs create_time < cur_time < run_begin_time, so the stage
            // length in the divisor is positive; the long difference is widened to float before
            // dividing.
            float line = (cur_time - create_time) * 1.f / (run_begin_time - create_time);
            return (int) (33 * line);
        } else if (cur_time == run_begin_time) {
            return 33;
        } else if (cur_time < run_end_time) {
            float line = (cur_time - run_begin_time) * 1.f / (run_end_time - run_begin_time);
            return (int) (33 * line) + 33;

        } else if (cur_time == run_end_time) {
            return 66;
        } else if (cur_time < fund_return_time) {
            // The return stage follows the same pattern with offset 66; because the fraction stays
            // below 1, the value is at most 98 until fund_return_time is reached.
            float line = (cur_time - run_end_time) * 1.f / (fund_return_time - run_end_time);
            return (int) (33 * line) + 66;
        } else if (cur_time >= fund_return_time) {
            return 100;
        }
        return -1;
    }

    public double getDay_increase() {
        return day_increase;
    }

    public String getFund_id() {
        return fund_id;
    }

    public String getFund_name() {
        return fund_name;
    }

    public long getFund_return_time() {
        return fund_return_time;
    }

    public String getHistory_fund_id() {
        return history_fund_id;
    }

    public double getHold_profit() {
        return hold_profit;
    }

    public double getHold_profit_rmb() {
        return hold_profit_rmb;
    }

    public String getHold_profit_usdt() {
        return hold_profit_usdt;
    }

    public String getMax_profit_rate() {
        return max_profit_rate;
    }

    public String getMin_profit_rate() {
        return min_profit_rate;
    }

    public double getNet_value() {
        return net_value;
    }

    public long getNet_value_time() {
        return net_value_time;
    }

    public int getOpen_obeject() {
        return open_obeject;
    }

    public String getPegged_price() {
        return pegged_price;
    }

    public String getProduct_limit() {
        return product_limit;
    }

    public double getProfit() {
        return profit;
    }

    public String getProfit_price() {
        return profit_price;
    }

    public String getProfit_price_rmb() {
        return profit_price_rmb;
    }

    public String getProfit_price_usdt() {
        return profit_price_usdt;
    }

    public double getProfit_rate() {
        return profit_rate;
    }

    public double getProfit_rmb() {
        return profit_rmb;
    }

    public double getProfit_usdt() {
        return profit_usdt;
    }

    public String getPurchase_num() {
        return purchase_num;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public String getPurchase_price_rmb() {
        return purchase_price_rmb;
    }

    public String getPurchase_price_usdt() {
        return purchase_price_usdt;
    }

    public String getRedeem_price() {
        return redeem_price;
    }

    public String getRedeem_price_rmb() {
        return redeem_price_rmb;
    }

    public String getRedeem_price_usdt() {
        return redeem_price_usdt;
    }

    public String getRedeem_profit_price_rmb() {
        return redeem_profit_price_rmb;
    }

    public String getRedeem_profit_price_usdt() {
        return redeem_profit_price_usdt;
    }

    /**
     * Gives the length of the run stage in days as a fraction, computed in float: 604800 seconds
     * gives 7.0 and 648000 gives 7.5. It does not depend on the current time.
     */
    public double getRunDay() {
        float day = (run_end_time - run_begin_time) * 1.f / (3600 * 24);
        return day;
    }

    public long getRun_begin_time() {
        return run_begin_time;
    }

    public long getRun_end_time() {
        return run_end_time;
    }

    public String getSettlement_annualized_rate() {
        return settlement_annualized_rate;
    }

    public String getSettlement_price() {
        return settlement_price;
    }

    public String getSort_rate() {
        return sort_rate;
    }

    public int getStatus() {
        return status;
    }

    /**
     * For the first three stages the code depends on the current time alone: 0 before
     * run_begin_time, 1 during the run, and 2 from run_end_time until fund_return_time. Once
     * fund_return_time is reached the status decides: 70 gives 3, and anything else falls back to
     * 0, the same value as before the run.
     */
    public int getStatusP() {
        long cur_time = System.currentTimeMillis() / 1000;
        if (cur_time < run_begin_time) {
            return 0; //类似准备中
        } else if (cur_time < run_end_time) {
            return 1;//类似锁定中
        } else if (cur_time < fund_return_time) {
            return 2;//待最终结算
        } else {
            if (cur_time >= fund_return_time) {
                if (status == 70) {
                    return 3;
                }
            }

            return 0;
        }
    }

    public String getStatus_name() {
        return status_name;
    }

    /**
     * Unlike getStatusP, this checks a window first. While the current time lies between
     * create_time and fund_return_time inclusive, it returns 2 from run_end_time on, 1 from
     * run_begin_time on, and 0 before that. Outside the window, whether before creation or after
     * return, only status 62 yields 2 and everything else yields 3. With ascending timestamps the
     * bounds are inclusive, so at exactly fund_return_time the result is still 2 from the window
     * branch.
     */
    public int getTimeTag() {
        long cur_time = System.currentTimeMillis() / 1000;
        if (cur_time <= fund_return_time && cur_time >= create_time) {
            //基金存续期中
            if (cur_time >= run_end_time) {
                return 2; //类似已结束
            } else if (cur_time >= run_begin_time) {
                return 1;//类似锁定中
            } else if (cur_time >= create_time) {
                return 0; //类似准备中
            }
            return 3;
        } else {
            if (status == 62) {
                return 2;
            }
            return 3;
        }

    }

    /**
     * 是否显示预估收益
     */
    public boolean isEstimate() {
        // True for any status from 40 to 70 inclusive. Below 40 it defers to showHistory, so a
        // status such as 30 with a positive history_fund_id also returns true. Above 70 it is
        // always false, because showHistory only accepts statuses below 40.
        boolean isEstimate = false;
        if (status >= 40 && status <= 70) {
            isEstimate = true;
        } else if (showHistory()) {
            isEstimate = true;
        }

        return isEstimate;
    }

    /**
     * 状态是否在 40 到 70 之外
     */
    public boolean showCurrent() {
        // Exact complement of the range test in isEstimate, with no history check: status 39 or 71
        // gives true, while 40 and 70 give false.
        boolean showCurrent = false;
        if (status < 40 || status > 70) {
            showCurrent = true;
        }

        return showCurrent;
    }

    /**
     * 当前是否显示历史基金
     */
    public boolean showHistory() {
        // Only statuses below 40 are considered. history_fund_id is parsed with
        // DigitalAmountFormatter.parseDecimal and must come out strictly positive, so an id that
        // parses to 0 gives false.
        boolean showHistory = false;
        if (status < 40) {
            double double_history_id = DigitalAmountFormatter.parseDecimal(history_fund_id);
            if (double_history_id > 0) {
                showHistory = true;
            }
        }

        return showHistory;
    }

    public void setCollect_currency_mark(String collect_currency_mark) {
        this.collect_currency_mark = collect_currency_mark;
    }

    /**
     * The timeline methods read this value on every call, so a new value must also be in seconds
     * and must not exceed run_begin_time for the stage tests to hold.
     */
    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setCur_purchase_price(String cur_purchase_price) {
        this.cur_purchase_price = cur_purchase_price;
    }

    public void setCur_purchase_price_rmb(String cur_purchase_price_rmb) {
        this.cur_purchase_price_rmb = cur_purchase_price_rmb;
    }

    public void setCur_purchase_price_usdt(String cur_purchase_price_usdt) {
        this.cur_purchase_price_usdt = cur_purchase_price_usdt;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public void setDay_increase(double day_increase) {
        this.day_increase = day_increase;
    }

    public void setFund_id(String fund_id) {
        this.fund_id = fund_id;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public void setFund_return_time(long fund_return_time) {
        this.fund_return_time = fund_return_time;
    }

    /**
     * This changes showHistory and, through it, isEstimate for statuses below 40.
     */
    public void setHistory_fund_id(String history_fund_id) {
        this.history_fund_id = history_fund_id;
    }

    public void setHold_profit(double hold_profit) {
        this.hold_profit = hold_profit;
    }

    public void setHold_profit_rmb(double hold_profit_rmb) {
        this.hold_profit_rmb = hold_profit_rmb;
    }

    public void setHold_profit_usdt(String hold_profit_usdt) {
        this.hold_profit_usdt = hold_profit_usdt;
    }

    public void setMax_profit_rate(String max_profit_rate) {
        this.max_profit_rate = max_profit_rate;
    }

    public void setMin_profit_rate(String min_profit_rate) {
        this.min_profit_rate = min_profit_rate;
    }

    public void setNet_value(double net_value) {
        this.net_value = net_value;
    }

    public void setNet_value_time(long net_value_time) {
        this.net_value_time = net_value_time;
    }

    public void setOpen_obeject(int open_obeject) {
        this.open_obeject = open_obeject;
    }

    public void setPegged_price(String pegged_price) {
        this.pegged_price = pegged_price;
    }

    public void setProduct_limit(String product_limit) {
        this.product_limit = product_limit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public void setProfit_price(String profit_price) {
        this.profit_price = profit_price;
    }

    public void setProfit_price_rmb(String profit_price_rmb) {
        this.profit_price_rmb = profit_price_rmb;
    }

    public void setProfit_price_usdt(String profit_price_usdt) {
        this.profit_price_usdt = profit_price_usdt;
    }

    public void setProfit_rate(double profit_rate) {
        this.profit_rate = profit_rate;
    }

    public void setProfit_rmb(double profit_rmb) {
        this.profit_rmb = profit_rmb;
    }

    public void setProfit_usdt(double profit_usdt) {
        this.profit_usdt = profit_usdt;
    }

    public void setPurchase_num(String purchase_num) {
        this.purchase_num = purchase_num;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }

    public void setPurchase_price_rmb(String purchase_price_rmb) {
        this.purchase_price_rmb = purchase_price_rmb;
    }

    public void setPurchase_price_usdt(String purchase_price_usdt) {
        this.purchase_price_usdt = purchase_price_usdt;
    }

    public void setRedeem_price(String redeem_price) {
        this.redeem_price = redeem_price;
    }

    public void setRedeem_price_rmb(String redeem_price_rmb) {
        this.redeem_price_rmb = redeem_price_rmb;
    }

    public void setRedeem_price_usdt(String redeem_price_usdt) {
        this.redeem_price_usdt = redeem_price_usdt;
    }

    public void setRedeem_profit_price_rmb(String redeem_profit_price_rmb) {
        this.redeem_profit_price_rmb = redeem_profit_price_rmb;
    }

    public void setRedeem_profit_price_usdt(String redeem_profit_price_usdt) {
        this.redeem_profit_price_usdt = redeem_profit_price_usdt;
    }

    public void setRun_begin_time(long run_begin_time) {
        this.run_begin_time = run_begin_time;
    }

    public void setRun_end_time(long run_end_time) {
        this.run_end_time = run_end_time;
    }

    public void setSettlement_annualized_rate(String settlement_annualized_rate) {
        this.settlement_annualized_rate = settlement_annualized_rate;
    }

    public void setSettlement_price(String settlement_price) {
        this.settlement_price = settlement_price;
    }

    public void setSort_rate(String sort_rate) {
        this.sort_rate = sort_rate;
    }

    /**
     * Nothing is cached, so the new code affects getCloseDay, getStatusP, getTimeTag, isEstimate,
     * showCurrent and showHistory on their next call.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}
