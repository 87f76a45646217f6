/*
 * Describes a position with per-pair details; most values stay as JSON text and are turned into
 * numbers or display strings on demand. The outer class carries top-level values such as amount,
 * margin_rate and leverage_ratio plus a details list, and getMarginRateStr turns margin_rate into
 * a percent label. Each DetailsBean parses its text fields with AppUtils.textToDouble for sign and
 * threshold checks. It formats them with AppUtils for display, using a precision the caller passes
 * in. Nothing is cached, so every call parses again.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.Utils.AppUtils;

import java.util.List;

public class PositionsBean {


    /**
     * Treats margin_rate as a fraction and shows it as a percent. A value of 10 or more (1000%
     * once scaled) is capped at the label 999%+, and exactly 0 shows the dash placeholder.
     * Anything else, negatives included, is multiplied by 100 and formatted to 2 places with %
     * appended; for example "0.1234" becomes 12.34, which goes to formatNumber with 2.
     */
    public String getMarginRateStr() {
        double margin = AppUtils.textToDouble(margin_rate);
        if (margin >= 10) {
            return "999%+";
        } else if (margin == 0) {
            return "——";
        } else {
            return AppUtils.formatNumber((margin * 100), 2) + "%";
        }
    }

    private String amount;
    private String burnt_rate;
    private String cost_price;
    private String has_frozen;
    private String leverage_ratio;
    private String margin_rate;
    private String price;
    private String side;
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

    public List<DetailsBean> getDetails() {
        return details;
    }

    public String getHas_frozen() {
        return has_frozen;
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

    public String getSide() {
        return side;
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

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public void setHas_frozen(String has_frozen) {
        this.has_frozen = has_frozen;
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

    /**
     * One line per trade pair. Several fields start with defaults ("go_long", "0", ""), which stay
     * when the JSON omits the key, because Gson builds the object with the no-argument
     * constructor. burnt_price, unrealized_profit and unrealized_rate have no default and stay
     * null.
     */
    public static class DetailsBean {

        private String side = "go_long";
        private String amount = "0";
        private String burnt_price;
        private String cost_price = "0";
        private String trade_pair = "";
        private String unrealized_profit;
        private String unrealized_rate;
        private String new_price = "0";
        private String price = "0";
        private int price_precision;
        private int amount_precision;
        private int valuation_precision;

        public String getAmount() {
            return amount;
        }


        public String getBurnt_price() {
            return burnt_price;
        }

        /**
         * Returns the parsed number, not the text. getCost_price_str gives the raw text and
         * getCost_price(int) gives the formatted text.
         */
        public double getCost_price() {
            return AppUtils.textToDouble(cost_price);
        }

        /**
         * Returns the part of trade_pair after the underscore: "ABC_XYZ" splits into ABC and XYZ,
         * and XYZ is returned. A pair with no underscore, including the default empty string,
         * gives the " _ " placeholder.
         */
        public String getMark() {
            if (trade_pair.contains("_")) {
                return trade_pair.split("_")[1];
            } else {
                return " _ ";
            }
        }

        public double getUnrealized_profit() {
            return AppUtils.textToDouble(unrealized_profit);
        }

        /**
         * The parameter shadows the amount_precision field, so the precision used is the one
         * passed in; pass getAmount_precision() to use the parsed value. The same holds for the
         * three overloads below.
         */
        public String getAmount(int amount_precision) {
            return AppUtils.getFormatString(amount, amount_precision);
        }

        public String getBurnt_price(int price_precision) {
            return AppUtils.getFormatString(burnt_price, price_precision);
        }

        public String getCost_price(int price_precision) {
            return AppUtils.getFormatString(cost_price, price_precision);
        }

        public String getUnrealized_profit(int valuation_precision) {
            return AppUtils.getFormatString(unrealized_profit, valuation_precision);
        }

        public int getAmount_precision() {
            return amount_precision;
        }

        /**
         * True only when the parsed burnt_price is above zero.
         */
        public boolean getBurntFlag() {
            return AppUtils.textToDouble(burnt_price) > 0;
        }

        public String getCost_price_str() {
            return cost_price;
        }

        public String getNew_price() {
            return new_price;
        }

        public String getPrice() {
            return price;
        }

        public int getPrice_precision() {
            return price_precision;
        }

        public String getSide() {
            return side;
        }

        public String getTrade_pair() {
            return trade_pair;
        }

        /**
         * Percent value as a double: an unrealized_rate of "0.05" gives 5.0.
         */
        public double getUnrealizedRateValue() {
            return (AppUtils.textToDouble(unrealized_rate) * 100d);
        }

        public String getUnrealized_profit_str() {
            return unrealized_profit;
        }

        /**
         * Same scaling as getUnrealizedRateValue, but returned as text fixed to 2 places, so
         * "0.05" passes 5.0 with 2 to formatFixed.
         */
        public String getUnrealized_rate() {
            return AppUtils.formatFixed(AppUtils.textToDouble(unrealized_rate) * 100, 2);
        }

        public int getValuation_precision() {
            return valuation_precision;
        }

        /**
         * Zero counts as profit, because the test is >= 0.
         */
        public boolean isProfit() {
            return AppUtils.textToDouble(unrealized_profit) >= 0;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setAmount_precision(int amount_precision) {
            this.amount_precision = amount_precision;
        }

        public void setBurnt_price(String burnt_price) {
            this.burnt_price = burnt_price;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public void setNew_price(String new_price) {
            this.new_price = new_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_precision(int price_precision) {
            this.price_precision = price_precision;
        }

        public void setSide(String side) {
            this.side = side;
        }

        public void setTrade_pair(String trade_pair) {
            this.trade_pair = trade_pair;
        }

        public void setUnrealized_profit(String unrealized_profit) {
            this.unrealized_profit = unrealized_profit;
        }

        public void setUnrealized_rate(String unrealized_rate) {
            this.unrealized_rate = unrealized_rate;
        }

        public void setValuation_precision(int valuation_precision) {
            this.valuation_precision = valuation_precision;
        }
    }


}
