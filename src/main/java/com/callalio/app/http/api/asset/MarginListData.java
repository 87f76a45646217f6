/*
 * Holds a two-level snapshot of account values: a status code plus one ListBean, which nests a
 * list of per-currency DetailsBean entries (each with its own TradeListBean list), a list of
 * SpotBalanceBean entries and a single PriceTransferBean. Every accessor only reads or replaces
 * one field, with no parsing or checks. Amounts and ratios therefore stay as the exact strings
 * they were given, and callers must convert them before doing any arithmetic.
 */
package com.callalio.app.http.api.asset;

import java.util.List;

public class MarginListData {

    /**
     * Stays null until setList is called, so callers reading nested values must check it before
     * descending.
     */
    private ListBean list;
    /**
     * Defaults to 0 when never set; nothing in this class attaches a meaning to any value.
     */
    private int status;

    public ListBean getList() {
        return list;
    }

    public int getStatus() {
        return status;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Groups account-wide totals with three nested collections. Every numeric-looking field is a
     * String, so comparing total_usable with total_balance needs parsing first, and a value such
     * as "1.50" keeps its trailing zero.
     */
    public static class ListBean {
        /**
         * Null, not an empty list, when never set. The getter hands out this same list object, so
         * changes made through it are seen by every holder of this ListBean.
         */
        private List<DetailsBean> details;
        /**
         * Kept as a String rather than a boolean or number, so whatever text is set comes back
         * unchanged.
         */
        private String has_frozen;
        private String leverage_ratio;
        private String leverage_type;
        private String margin_ratio;
        private String member_id;
        /**
         * A single object rather than a list, and null when never set.
         */
        private PriceTransferBean price_transfer;
        /**
         * Separate from details: entries here carry only a balance and a currency_mark, with no
         * frozen or usable split.
         */
        private List<SpotBalanceBean> spot_balance;
        private String to_mark;
        private String total_balance;
        private String total_frozen;
        private String total_usable;
        private String unrealized_profit;

        public List<DetailsBean> getDetails() {
            return details;
        }

        public String getHas_frozen() {
            return has_frozen;
        }

        public String getLeverage_ratio() {
            return leverage_ratio;
        }

        public String getLeverage_type() {
            return leverage_type;
        }

        public String getMargin_ratio() {
            return margin_ratio;
        }

        public String getMember_id() {
            return member_id;
        }

        public PriceTransferBean getPrice_transfer() {
            return price_transfer;
        }

        public List<SpotBalanceBean> getSpot_balance() {
            return spot_balance;
        }

        public String getTo_mark() {
            return to_mark;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public String getTotal_frozen() {
            return total_frozen;
        }

        public String getTotal_usable() {
            return total_usable;
        }

        public String getUnrealized_profit() {
            return unrealized_profit;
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

        public void setLeverage_type(String leverage_type) {
            this.leverage_type = leverage_type;
        }

        public void setMargin_ratio(String margin_ratio) {
            this.margin_ratio = margin_ratio;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public void setPrice_transfer(PriceTransferBean price_transfer) {
            this.price_transfer = price_transfer;
        }

        public void setSpot_balance(List<SpotBalanceBean> spot_balance) {
            this.spot_balance = spot_balance;
        }

        public void setTo_mark(String to_mark) {
            this.to_mark = to_mark;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public void setTotal_frozen(String total_frozen) {
            this.total_frozen = total_frozen;
        }

        public void setTotal_usable(String total_usable) {
            this.total_usable = total_usable;
        }

        public void setUnrealized_profit(String unrealized_profit) {
            this.unrealized_profit = unrealized_profit;
        }

        /**
         * The field names are upper-case, so the accessors are getBTC, getCNY and getUSD. Renaming
         * a field without its accessor pair would break any code that finds them by matching
         * names.
         */
        public static class PriceTransferBean {

            private String BTC;
            private String CNY;
            private String USD;

            public String getBTC() {
                return BTC;
            }

            public String getCNY() {
                return CNY;
            }

            public String getUSD() {
                return USD;
            }

            public void setBTC(String BTC) {
                this.BTC = BTC;
            }

            public void setCNY(String CNY) {
                this.CNY = CNY;
            }

            public void setUSD(String USD) {
                this.USD = USD;
            }
        }

        /**
         * Pairs a currency_mark with its balance text; nothing enforces that each mark appears
         * only once in the spot_balance list.
         */
        public static class SpotBalanceBean {

            private String balance;
            private String currency_mark;

            public String getBalance() {
                return balance;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }
        }

        /**
         * One entry per element of the details list. The amounts are split into balance, frozen
         * and usable strings, and no check ties them together, so stored data need not satisfy
         * balance = frozen + usable.
         */
        public static class DetailsBean {

            private String balance;
            private String base_value;
            private String currency;
            /**
             * Int fields like this one and is_transfer read as 0 when never set, which cannot be
             * told apart from an explicit 0.
             */
            private int currency_id;
            private String currency_logo;
            private String frozen;
            private int is_transfer;
            /**
             * Nested one level deeper than details; null when never set, independently of the
             * parent list.
             */
            private List<TradeListBean> trade_list;
            private String usable;
            private String valuation_rate;

            public String getBalance() {
                return balance;
            }

            public String getBase_value() {
                return base_value;
            }

            public String getCurrency() {
                return currency;
            }

            public int getCurrency_id() {
                return currency_id;
            }

            public String getCurrency_logo() {
                return currency_logo;
            }

            public String getFrozen() {
                return frozen;
            }

            public int getIs_transfer() {
                return is_transfer;
            }

            public List<TradeListBean> getTrade_list() {
                return trade_list;
            }

            public String getUsable() {
                return usable;
            }

            public String getValuation_rate() {
                return valuation_rate;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public void setBase_value(String base_value) {
                this.base_value = base_value;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setCurrency_id(int currency_id) {
                this.currency_id = currency_id;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public void setFrozen(String frozen) {
                this.frozen = frozen;
            }

            public void setIs_transfer(int is_transfer) {
                this.is_transfer = is_transfer;
            }

            public void setTrade_list(List<TradeListBean> trade_list) {
                this.trade_list = trade_list;
            }

            public void setUsable(String usable) {
                this.usable = usable;
            }

            public void setValuation_rate(String valuation_rate) {
                this.valuation_rate = valuation_rate;
            }

            /**
             * Holds two marks, base_mark and trade_mark, as plain strings with no check that they
             * differ.
             */
            public static class TradeListBean {

                private String base_mark;
                private String trade_mark;

                public String getBase_mark() {
                    return base_mark;
                }

                public String getTrade_mark() {
                    return trade_mark;
                }

                public void setBase_mark(String base_mark) {
                    this.base_mark = base_mark;
                }

                public void setTrade_mark(String trade_mark) {
                    this.trade_mark = trade_mark;
                }
            }
        }
    }
}
