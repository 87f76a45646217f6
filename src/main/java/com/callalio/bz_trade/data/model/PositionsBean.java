/*
 * Describes a position summary with its list of per-pair detail rows, keeping values as text as
 * received and parsing them on demand. The summary formats its margin rate as a capped percentage.
 * Each detail row exposes profit, rate and price values both raw and as precision-rounded text.
 * Detail rows split one underscore-joined pair string into its two sides.
 */
package com.callalio.bz_trade.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.util.List;

public class PositionsBean {

    private String side;//go_long多,go_short空
    private String leverage_ratio;//杠杆倍数
    private String burnt_rate;//风险阈值
    private String amount;//合约价值
    private String margin_rate;//保证金率
    private String price;//入场价格
    private String has_frozen;
    private String cost_price;
    /**
     * Null until set; the summary derives nothing from these rows.
     */
    private List<DetailsBean> details;

    public String getAmount() {
        return amount;
    }

    public String getBurnt_rate() {
        return burnt_rate;
    }

    public String getCost_price() {
        return cost_price;
    }

    public String getLeverage_ratio() {
        return leverage_ratio;
    }

    public String getMargin_rate() {
        return margin_rate;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The checks run in order: 10 or above shows "999%+", exactly zero shows the dash marker, and
     * any other value, negatives included, is scaled by 100 to two decimals. Example: "0.1234"
     * gives "12.34%", and "10" gives "999%+" rather than "1000.00%".
     */
    public String getMarginRateStr() {
        double v = DigitalAmountFormatter.parseDecimal(getMargin_rate());

        if (v >= 10) {
            return "999%+";
        }

        if (v == 0) return "——";

        return DigitalAmountFormatter.formatFixedNoGrouping(v * 100, 2) + "%";
    }

    public String getSide() {
        return side;
    }

    public String getHas_frozen() {
        return has_frozen;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBurnt_rate(String burnt_rate) {
        this.burnt_rate = burnt_rate;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public void setLeverage_ratio(String leverage_ratio) {
        this.leverage_ratio = leverage_ratio;
    }

    public void setMargin_rate(String margin_rate) {
        this.margin_rate = margin_rate;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public void setHas_frozen(String has_frozen) {
        this.has_frozen = has_frozen;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One position row. The preset defaults make side, amount and the three prices read as
     * "go_long" or "0" when they are never set.
     */
    public static class DetailsBean {
        private String trade_pair = "";//交易对下划线为分割
        private String side = "go_long";//go_long多,go_short空
        private String amount = "0";//仓位
        private String price = "0";//委托价值
        private String new_price = "0";//新价格
        private String cost_price = "0";//成本价格
        private String unrealized_profit;//未实现盈亏
        private String unrealized_rate;//未实现盈亏率百分比
        private String burnt_price;//爆仓价
        private String lastPrice; // 当前交易对的最新价格
        /**
         * The numeric ids and precisions default to 0 when never set.
         */
        private int currency_id;
        private int base_id;
        private int price_precision;
        private int amount_precision;
        private int valuation_precision;

        /**
         * True only when the parsed value is strictly above zero, so 0 or a negative price gives
         * false.
         */
        public boolean getBurntFlag() {
            return DigitalAmountFormatter.parseDecimal(burnt_price) > 0;
        }

        public String getBurnt_price() {
            return burnt_price;
        }

        public String getBurnt_price(int precision) {
            return DigitalAmountFormatter.formatStringDown(burnt_price, precision);
        }

        /**
         * Scales the stored fraction by 100 before formatting: "0.0523" gives 5.23, shown with at
         * most two digits.
         */
        public String getUnrealized_rate() {
            return DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(unrealized_rate) * 100, 2);
        }

        /**
         * Returns a parsed double, while the setter takes text; getCost_price_str returns the
         * stored string.
         */
        public double getCost_price() {
            return DigitalAmountFormatter.parseDecimal(cost_price);
        }

        public String getCost_price(int precision) {
            return DigitalAmountFormatter.formatStringDown(cost_price, precision);
        }

        public String getCost_price_str() {
            return cost_price;
        }

        public double getUnrealized_profit() {
            return DigitalAmountFormatter.parseDecimal(unrealized_profit);
        }

        public String getUnrealized_profit(int precision) {
            return DigitalAmountFormatter.formatStringDown(unrealized_profit, precision);
        }

        public String getUnrealized_profit_str() {
            return unrealized_profit;
        }

        /**
         * Applies the same ×100 scaling as getUnrealized_rate but leaves the value unformatted,
         * for numeric comparisons.
         */
        public double getUnrealizedRateValue() {
            return DigitalAmountFormatter.parseDecimal(unrealized_rate) * 100;
        }

        public String getAmount(int precision) {
            return DigitalAmountFormatter.formatStringDown(amount, precision);
        }

        public String getAmount() {
            return amount;
        }

        public String getPrice() {
            return price;
        }

        public String getNew_price() {
            return new_price;
        }

        public String getSide() {
            return side;
        }

        public String getTrade_pair() {
            return trade_pair;
        }

        /**
         * Takes the part before the first underscore: "ABC_XYZ" gives "ABC", and "_XYZ" gives an
         * empty string. A value with no underscore gives the " _ " marker.
         */
        public String getTrade() {
            if (trade_pair.contains("_")) {
                return trade_pair.split("_")[0];
            }
            return " _ ";
        }

        /**
         * Takes the part between the first and second underscore: "ABC_XYZ" gives "XYZ".
         * String.split drops trailing empty parts, so index 1 exists only if there is text after
         * the first underscore.
         */
        public String getPair() {
            if (trade_pair.contains("_")) {
                return trade_pair.split("_")[1];
            }
            return " _ ";
        }

        /**
         * Uses >= 0, so a zero profit counts as profit.
         */
        public boolean isProfit() {
            return DigitalAmountFormatter.parseDecimal(unrealized_profit) >= 0;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBurnt_price(String burnt_price) {
            this.burnt_price = burnt_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSide(String side) {
            this.side = side;
        }

        public void setNew_price(String new_price) {
            this.new_price = new_price;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public void setUnrealized_profit(String unrealized_profit) {
            this.unrealized_profit = unrealized_profit;
        }

        public void setUnrealized_rate(String unrealized_rate) {
            this.unrealized_rate = unrealized_rate;
        }

        public void setTrade_pair(String trade_pair) {
            this.trade_pair = trade_pair;
        }

        public int getCurrency_id() {
            return currency_id;
        }

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        public int getBase_id() {
            return base_id;
        }

        public void setBase_id(int base_id) {
            this.base_id = base_id;
        }

        public int getPrice_precision() {
            return price_precision;
        }

        public void setPrice_precision(int price_precision) {
            this.price_precision = price_precision;
        }

        public int getAmount_precision() {
            return amount_precision;
        }

        public void setAmount_precision(int amount_precision) {
            this.amount_precision = amount_precision;
        }

        public int getValuation_precision() {
            return valuation_precision;
        }

        public void setValuation_precision(int valuation_precision) {
            this.valuation_precision = valuation_precision;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }
    }
}
