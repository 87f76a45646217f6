/*
 * Holds one page of purchase records and a summary of the holder's positions and profits, as
 * nested beans whose fields mirror snake_case keys. Every amount is stored as a String. The
 * StatisticsBean getters build display text or doubles from those strings through
 * DigitalAmountFormatter and NumberUtils on each call, so nothing is cached and the stored strings
 * never change. A derived getter only gives a useful result after the setters for the fields it
 * reads have run; the setters themselves can run in any order. Some DataBean fields start with
 * preset values, so a new row returns those until they are replaced.
 */
package com.callalio.app.http.api.fund;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Root wrapper: the single list field holds the whole body and stays null until setList is called,
 * so callers must null-check before going deeper.
 */
public class PurchaseData {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Page metadata plus the rows of that page and one statistics block. The four paging values
     * are Strings, unlike the int fields in SearchData, so callers must parse them before
     * comparing current_page with last_page or computing offsets.
     */
    public static class ListBean {

        private String total;
        private String per_page;
        private String current_page;
        private String last_page;
        /**
         * Null until setData runs. An empty list and a null list are different cases for anything
         * that iterates the rows.
         */
        private List<DataBean> data;
        /**
         * One summary for the whole page rather than one per row; it is null until setStatistics
         * runs.
         */
        private StatisticsBean statistics;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public String getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public String getLast_page() {
            return last_page;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public void setStatistics(StatisticsBean statistics) {
            this.statistics = statistics;
        }

        /**
         * Each figure is kept as a pair, a base string and a _usdt string. The display getters
         * feed both members of a pair into a formatter, while the V getters parse one member into
         * a double.
         */
        public static class StatisticsBean {

            private String current_position;
            private String current_position_usdt;
            private String current_profit;
            private String current_profit_usdt;
            private String history_profit;
            private String history_profit_usdt;
            private String total_asset;
            private String total_asset_usdt;

            /**
             * Does not return the stored field. It passes the USDT value first, the base value
             * second and false third. The profit getters below use the same call with true, so the
             * third argument is the only difference between how position and profit are formatted.
             * No getter returns the raw current_position string; getTotalV exposes it only as a
             * parsed number.
             */
            public String getCurrent_position() {
                return DigitalAmountFormatter.signedConvertedAmount(current_position_usdt, current_position, false);
            }

            public void setCurrent_position(String current_position) {
                this.current_position = current_position;
            }

            /**
             * Returns the raw USDT string, unlike getCurrent_position, which combines this value
             * with the base one.
             */
            public String getCurrent_position_usdt() {
                return current_position_usdt;
            }

            public void setCurrent_position_usdt(String current_position_usdt) {
                this.current_position_usdt = current_position_usdt;
            }

            /**
             * Same argument order as getCurrent_position (USDT value, then base value), but with
             * true as the flag.
             */
            public String getCurrent_profit() {
                return DigitalAmountFormatter.signedConvertedAmount(current_profit_usdt, current_profit, true);
            }

            public void setCurrent_profit(String current_profit) {
                this.current_profit = current_profit;
            }

            public String getCurrent_profit_usdt() {
                return current_profit_usdt;
            }

            public void setCurrent_profit_usdt(String current_profit_usdt) {
                this.current_profit_usdt = current_profit_usdt;
            }

            /**
             * Same pattern as getCurrent_profit, applied to the history pair.
             */
            public String getHistory_profit() {
                return DigitalAmountFormatter.signedConvertedAmount(history_profit_usdt, history_profit, true);
            }

            public void setHistory_profit(String history_profit) {
                this.history_profit = history_profit;
            }

            public String getHistory_profit_usdt() {
                return history_profit_usdt;
            }

            /**
             * Formats only the base current_profit through NumberUtils.signedFiatAmount with false
             * and ignores the USDT value. So this getter and getCurrent_profit can give different
             * text for the same data.
             */
            public String getDualCurrentProfit() {
                return NumberUtils.signedFiatAmount(current_profit, false);
            }

            /**
             * Same as getDualCurrentProfit, but for history_profit.
             */
            public String getDualHistoryProfit() {
                return NumberUtils.signedFiatAmount(history_profit, false);
            }

            public void setHistory_profit_usdt(String history_profit_usdt) {
                this.history_profit_usdt = history_profit_usdt;
            }

            /**
             * Returned raw. getDualTotalAsset is the formatted view of the same string.
             */
            public String getTotal_asset() {
                return total_asset;
            }

            public void setTotal_asset(String total_asset) {
                this.total_asset = total_asset;
            }

            /**
             * The only getter that runs total_asset through a formatter.
             */
            public String getDualTotalAsset() {
                return NumberUtils.signedFiatAmount(total_asset, false);
            }

            /**
             * Parses current_position, not total_asset, so "Total" in this name refers to the
             * position figure. The string is parsed again on every call. For a null or malformed
             * string, callers get whatever parseDecimal returns.
             */
            public double getTotalV() {
                return DigitalAmountFormatter.parseDecimal(current_position);
            }

            /**
             * USDT side of the position, parsed the same way as getTotalV.
             */
            public double getTotalUsdtV() {
                return DigitalAmountFormatter.parseDecimal(current_position_usdt);
            }

            /**
             * getHoldV and getHoldUsdtV parse the current_profit pair. gethistoryV and
             * gethistoryUsdtV parse the history_profit pair.
             */
            public double getHoldV() {
                return DigitalAmountFormatter.parseDecimal(current_profit);
            }

            public double getHoldUsdtV() {
                return DigitalAmountFormatter.parseDecimal(current_profit_usdt);
            }

            public double gethistoryV() {
                return DigitalAmountFormatter.parseDecimal(history_profit);
            }

            public double gethistoryUsdtV() {
                return DigitalAmountFormatter.parseDecimal(history_profit_usdt);
            }

        }

        /**
         * Implements Serializable, so one row can go through Java serialization on its own. That
         * works because every field is a String or an int. A field of a non-serializable type
         * would make serialization throw.
         */
        public static class DataBean implements Serializable {

            /**
             * These initializers give a new DataBean preset values for the product, amounts,
             * names, cycle, return time, status and currency. Fields without an initializer start
             * as null. Anything that assigns a field replaces its preset; a field that is never
             * assigned keeps returning the preset from its getter.
             */
            private String product_id = "1";
            private String purchase_total_amount = "0.00200000";
            private String redeem_total_profit = "1.00000000";
            private String redeem_total_profit_rmb = "10.00000000";
            private String redeem_total_profit_usdt;
            private String trade_amount;
            private String trade_amount_usdt;
            private String trade_id;
            private String trade_income;
            private String trade_income_usdt;
            /**
             * Stored with a percent sign, as the preset "0.00%" shows, so it cannot be passed
             * straight to a number parser.
             */
            private String settlement_annualized_rate = "0.00%";
            private String product_name = "BTC芝士";
            private String product_name_en = "BTC cheese";
            private String cycle = "9";
            private String assets_return_time = "1970-01-01";
            /**
             * status and status_name are separate fields and nothing keeps them in step. Setting
             * one without the other leaves the other one's preset in place.
             */
            private String status = "40";
            private String status_name = "运行中";
            /**
             * currency_id and currency_mark are likewise independent. Replacing one does not
             * update the other.
             */
            private String currency_id = "30";
            private String currency_mark = "BTC";
            /**
             * Amounts come in base, _rmb and _usdt forms held in separate fields. No code
             * recomputes one form from another.
             */
            private String purchase_total_amount_rmb = "64014.00000000";
            private String income_currency_mark;
            private String purchase_currency_mark;
            private String usdt_price;
            private String purchase_total_amount_usdt;
            private String exercise_income;
            private String unexercise_income;
            private String is_settlement;
            private String is_purchase;
            /**
             * An int here, while ProductInfoBean in PurchaseDetailData keeps product_type as a
             * String. It defaults to 0 when never set.
             */
            private int product_type;
            private String pegged_price;

            private String real_annualize;
            private String apr;
            private String delivery_time;
            private String raise_currency_id;

            public String getApr() {
                return apr;
            }

            public void setApr(String apr) {
                this.apr = apr;
            }

            public String getIncome_currency_mark() {
                return income_currency_mark;
            }

            public void setIncome_currency_mark(String income_currency_mark) {
                this.income_currency_mark = income_currency_mark;
            }

            public String getPurchase_currency_mark() {
                return purchase_currency_mark;
            }

            public void setPurchase_currency_mark(String purchase_currency_mark) {
                this.purchase_currency_mark = purchase_currency_mark;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getPurchase_total_amount() {
                return purchase_total_amount;
            }

            public void setPurchase_total_amount(String purchase_total_amount) {
                this.purchase_total_amount = purchase_total_amount;
            }

            public String getRedeem_total_profit() {
                return redeem_total_profit;
            }

            public void setRedeem_total_profit(String redeem_total_profit) {
                this.redeem_total_profit = redeem_total_profit;
            }

            public String getRedeem_total_profit_rmb() {
                return redeem_total_profit_rmb;
            }

            public void setRedeem_total_profit_rmb(String redeem_total_profit_rmb) {
                this.redeem_total_profit_rmb = redeem_total_profit_rmb;
            }

            public String getRedeem_total_profit_usdt() {
                return redeem_total_profit_usdt;
            }

            public void setRedeem_total_profit_usdt(String redeem_total_profit_usdt) {
                this.redeem_total_profit_usdt = redeem_total_profit_usdt;
            }

            public String getTrade_amount() {
                return trade_amount;
            }

            public void setTrade_amount(String trade_amount) {
                this.trade_amount = trade_amount;
            }

            public String getTrade_amount_usdt() {
                return trade_amount_usdt;
            }

            public void setTrade_amount_usdt(String trade_amount_usdt) {
                this.trade_amount_usdt = trade_amount_usdt;
            }

            public String getTrade_id() {
                return trade_id;
            }

            public void setTrade_id(String trade_id) {
                this.trade_id = trade_id;
            }

            public String getTrade_income() {
                return trade_income;
            }

            public void setTrade_income(String trade_income) {
                this.trade_income = trade_income;
            }

            public String getTrade_income_usdt() {
                return trade_income_usdt;
            }

            public void setTrade_income_usdt(String trade_income_usdt) {
                this.trade_income_usdt = trade_income_usdt;
            }

            public String getSettlement_annualized_rate() {
                return settlement_annualized_rate;
            }

            public void setSettlement_annualized_rate(String settlement_annualized_rate) {
                this.settlement_annualized_rate = settlement_annualized_rate;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getProduct_name_en() {
                return product_name_en;
            }

            public void setProduct_name_en(String product_name_en) {
                this.product_name_en = product_name_en;
            }

            public String getCycle() {
                return cycle;
            }

            public void setCycle(String cycle) {
                this.cycle = cycle;
            }

            public String getAssets_return_time() {
                return assets_return_time;
            }

            public void setAssets_return_time(String assets_return_time) {
                this.assets_return_time = assets_return_time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getCurrency_id() {
                return currency_id;
            }

            public void setCurrency_id(String currency_id) {
                this.currency_id = currency_id;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public String getPurchase_total_amount_rmb() {
                return purchase_total_amount_rmb;
            }

            public void setPurchase_total_amount_rmb(String purchase_total_amount_rmb) {
                this.purchase_total_amount_rmb = purchase_total_amount_rmb;
            }

            /**
             * The only numeric view of status. The string is converted through toIntOrZero on
             * every call, while getStatus still returns the text.
             */
            public int getHoldStatusV() {
                return DigitalAmountFormatter.toIntOrZero(status);
            }

            public String getUsdt_price() {
                return usdt_price;
            }

            public void setUsdt_price(String usdt_price) {
                this.usdt_price = usdt_price;
            }

            public String getPurchase_total_amount_usdt() {
                return purchase_total_amount_usdt;
            }

            public void setPurchase_total_amount_usdt(String purchase_total_amount_usdt) {
                this.purchase_total_amount_usdt = purchase_total_amount_usdt;
            }

            public String getExercise_income() {
                return exercise_income;
            }

            public void setExercise_income(String exercise_income) {
                this.exercise_income = exercise_income;
            }

            public String getUnexercise_income() {
                return unexercise_income;
            }

            public void setUnexercise_income(String unexercise_income) {
                this.unexercise_income = unexercise_income;
            }

            public String getIs_settlement() {
                return is_settlement;
            }

            public void setIs_settlement(String is_settlement) {
                this.is_settlement = is_settlement;
            }

            public String getIs_purchase() {
                return is_purchase;
            }

            public void setIs_purchase(String is_purchase) {
                this.is_purchase = is_purchase;
            }

            public String getPegged_price() {
                return pegged_price;
            }

            public void setPegged_price(String pegged_price) {
                this.pegged_price = pegged_price;
            }

            public String getReal_annualize() {
                return real_annualize;
            }

            public void setReal_annualize(String real_annualize) {
                this.real_annualize = real_annualize;
            }

            public String getDelivery_time() {
                return delivery_time;
            }

            public void setDelivery_time(String delivery_time) {
                this.delivery_time = delivery_time;
            }

            public String getRaise_currency_id() {
                return raise_currency_id;
            }

            public void setRaise_currency_id(String raise_currency_id) {
                this.raise_currency_id = raise_currency_id;
            }

            public int getProduct_type() {
                return product_type;
            }

            public void setProduct_type(int product_type) {
                this.product_type = product_type;
            }
        }
    }


}
