/*
 * Carries serializable holdings data: three numeric totals kept as strings and a list of
 * AssetListBean rows. The only derived value at top level is total profit minus holding profit,
 * parsed with DigitalAmountFormatter. AssetListBean also serves as a row for a multi-item list
 * adapter. getItemType returns TOP for header rows and CONTENT for per-asset rows, which are the
 * default. A header row is built from a HoldFundListData.FundListBean summary and copies only its
 * three totals and a position. Amounts, prices and statuses stay strings, and the getters ending
 * in V parse profit and hold_status when called.
 */
package com.callalio.app.http.api.open;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;
import java.util.List;

public class HoldFinanceListData implements Serializable {

    /**
     * Totals are kept as the strings received; any arithmetic on them goes through
     * DigitalAmountFormatter.parseDecimal, as getHistory_profit does.
     */
    private String hold_profit;
    private String total_asset;
    private String total_profit;
    private List<AssetListBean> assetList;

    public List<AssetListBean> getAssetList() {
        return assetList;
    }


    /**
     * Computes total_profit minus hold_profit, each parsed with
     * DigitalAmountFormatter.parseDecimal; for "150.5" and "50.5" it yields 100.0.
     */
    public String getHistory_profit() {
        double his = DigitalAmountFormatter.parseDecimal(total_profit) - DigitalAmountFormatter.parseDecimal(hold_profit);
        // Concatenation uses Double.toString, so the text always has a decimal part, giving
        // "100.0" rather than "100". Very small or large magnitudes come out in E notation, such
        // as "1.0E-4", and binary rounding can show, as 0.3 minus 0.1 giving 0.19999999999999998.
        return his + "";
    }

    public String getHold_profit() {
        return hold_profit;
    }

    public String getTotal_asset() {
        return total_asset;
    }

    public String getTotal_profit() {
        return total_profit;
    }

    public void setAssetList(List<AssetListBean> assetList) {
        this.assetList = assetList;
    }

    public void setHold_profit(String hold_profit) {
        this.hold_profit = hold_profit;
    }

    public void setTotal_asset(String total_asset) {
        this.total_asset = total_asset;
    }

    public void setTotal_profit(String total_profit) {
        this.total_profit = total_profit;
    }

    /**
     * One list row, either a header summarising a fund group or a single held asset; the
     * MultiItemEntity contract lets a multi-item adapter pick the row's layout from getItemType.
     */
    public static class AssetListBean implements Serializable, MultiItemEntity {

        /**
         * The two item-type values returned by getItemType: TOP marks header rows and CONTENT
         * marks asset rows.
         */
        public static final int TOP = 0;
        public static final int CONTENT = 1;
        private String amount;
        private String collect_currency_mark;
        private String currency_id;
        private String currency_mark;
        private String cycle;
        private String end_time;
        private String fr_id;
        private String fund_id;
        private String risk_level;
        private String fund_name;
        private String hold_status;
        private String is_renew;
        private String price;
        private String profit;
        private String quantity;
        private String total_asset;
        private String total_profit;
        private String hold_profit;
        private String price_rmb;

        private String profit_rmb;
        private String price_usdt;

        /**
         * Starts as CONTENT, so a bean made with the no-arg constructor and filled through setters
         * is an asset row unless setType changes it.
         */
        private int type = CONTENT;
        /**
         * Position handed to the header constructor; asset rows keep 0 unless setmPos is called.
         */
        private int mPos = 0;

        /**
         * Leaves every field null except the initialised type, CONTENT, and mPos, 0.
         */
        public AssetListBean() {

        }

        /**
         * Builds a header item from a fund list summary.
         *
         * @param bean summary of the fund list
         * @param pos  当前位置
         */
        public AssetListBean(HoldFundListData.FundListBean bean, int pos) {
            // Only the three totals are copied; every per-asset field such as fund_name or profit
            // stays null on a header row, so those getters return null for it.
            total_asset = bean.getTotal_asset();
            hold_profit = bean.getHold_profit();
            total_profit = bean.getTotal_profit();
            // Marks the row as a header, overriding the CONTENT default.
            type = TOP;
            mPos = pos;
        }

        public String getAmount() {
            return amount;
        }

        public String getCollect_currency_mark() {
            return collect_currency_mark;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCycle() {
            return cycle;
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


        /**
         * Numeric view of hold_status for comparisons, converted by
         * DigitalAmountFormatter.toIntOrZero; getHold_status still returns the raw string.
         */
        public int getHoldStatusV() {
            return DigitalAmountFormatter.toIntOrZero(hold_status);
        }

        public String getHold_status() {
            return hold_status;
        }

        public String getRisk_level() {
            return risk_level;
        }

        public String getIs_renew() {
            return is_renew;
        }

        /**
         * Read through MultiItemEntity to choose the row layout; it returns the same field as
         * getType.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getProfit() {
            return profit;
        }

        /**
         * Parses profit with DigitalAmountFormatter.parseDecimal on each call, for sign checks or
         * arithmetic; the raw text stays available through getProfit.
         */
        public double getProfitV() {
            return DigitalAmountFormatter.parseDecimal(profit);
        }

        public String getQuantity() {
            return quantity;
        }

        public String getTotal_asset() {
            return total_asset;
        }

        public String getTotal_profit() {
            return total_profit;
        }

        public int getType() {
            return type;
        }

        public String getPrice_rmb() {
            return price_rmb;
        }

        public String getHold_profit() {
            return hold_profit;
        }

        public String getProfit_rmb() {
            return profit_rmb;
        }

        public String getPrice_usdt() {
            return price_usdt;
        }

        public int getmPos() {
            return mPos;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCollect_currency_mark(String collect_currency_mark) {
            this.collect_currency_mark = collect_currency_mark;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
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

        public void setHold_profit(String hold_profit) {
            this.hold_profit = hold_profit;
        }

        public void setHold_status(String hold_status) {
            this.hold_status = hold_status;
        }

        public void setIs_renew(String is_renew) {
            this.is_renew = is_renew;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRisk_level(String risk_level) {
            this.risk_level = risk_level;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setTotal_asset(String total_asset) {
            this.total_asset = total_asset;
        }

        public void setTotal_profit(String total_profit) {
            this.total_profit = total_profit;
        }

        /**
         * Accepts any int, with no check against TOP or CONTENT; a change alters the layout type
         * that getItemType reports.
         */
        public void setType(int type) {
            this.type = type;
        }

        public void setPrice_rmb(String price_rmb) {
            this.price_rmb = price_rmb;
        }

        public void setProfit_rmb(String profit_rmb) {
            this.profit_rmb = profit_rmb;
        }

        public void setPrice_usdt(String price_usdt) {
            this.price_usdt = price_usdt;
        }

        /**
         * Overwrites the position stored by the header constructor.
         */
        public void setmPos(int mPos) {
            this.mPos = mPos;
        }
    }

}
