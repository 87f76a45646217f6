/*
 * Builds an outgoing object that pairs an action name with a DataBean. The DataBean names a
 * currency, its base currency and a set of integer flags. A new SendData always starts with the
 * action USER_TRADE_TICK, and each flag starts at its field default. Callers can change the action
 * or any flag through the setters before use.
 */
package com.callalio.bz_trade.data.model;

public class SendData {

    /**
     * Default action; the constructor leaves it alone and only setAction replaces it.
     */
    private String action = "USER_TRADE_TICK";
    private DataBean data;

    public SendData(DataBean data) {
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public DataBean getData() {
        return data;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String currency_id;
        private String base_currency_id;
        /**
         * Each flag is a plain int that defaults to 0 or 1; the setters accept any int with no
         * range check.
         */
        private int get_orders = 0;
        private int get_balance = 1;
        private int get_orders_history = 0;
        private int get_asset_trade = 1;
        private int get_positions = 1;
        private int get_orders_all = 0;
        private int get_orders_history_all = 0;
        private int get_order_plans = 0;

        /**
         * Sets only the two ids; every flag keeps its default, so a fresh DataBean has
         * get_balance, get_asset_trade and get_positions at 1 and the other five at 0.
         */
        public DataBean(String currency_id, String base_currency_id) {
            this.currency_id = currency_id;
            this.base_currency_id = base_currency_id;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public String getBase_currency_id() {
            return base_currency_id;
        }

        public int getGet_orders() {
            return get_orders;
        }

        public int getGet_balance() {
            return get_balance;
        }

        public int getGet_orders_history() {
            return get_orders_history;
        }

        public int getGet_asset_trade() {
            return get_asset_trade;
        }

        public int getGet_positions() {
            return get_positions;
        }

        public int getGet_orders_all() {
            return get_orders_all;
        }

        public int getGet_orders_history_all() {
            return get_orders_history_all;
        }

        public int getGet_order_plans() {
            return get_order_plans;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setBase_currency_id(String base_currency_id) {
            this.base_currency_id = base_currency_id;
        }

        public void setGet_orders(int get_orders) {
            this.get_orders = get_orders;
        }

        public void setGet_balance(int get_balance) {
            this.get_balance = get_balance;
        }

        public void setGet_orders_history(int get_orders_history) {
            this.get_orders_history = get_orders_history;
        }

        public void setGet_asset_trade(int get_asset_trade) {
            this.get_asset_trade = get_asset_trade;
        }

        public void setGet_positions(int get_positions) {
            this.get_positions = get_positions;
        }

        public void setGet_orders_all(int get_orders_all) {
            this.get_orders_all = get_orders_all;
        }

        public void setGet_orders_history_all(int get_orders_history_all) {
            this.get_orders_history_all = get_orders_history_all;
        }

        public void setGet_order_plans(int get_order_plans) {
            this.get_order_plans = get_order_plans;
        }
    }
}
