/*
 * Builds an outgoing request whose action defaults to "USER_TRADE_TICK" and whose nested DataBean
 * names a currency pair plus eight 0/1 flags choosing which sections to ask for. A caller creates
 * a DataBean with the two ids, may change flags through its setters, then wraps it in SendData.
 * Nothing is validated, so null ids or flag values other than 0 and 1 pass through unchanged. The
 * three flags that start at 1 share names with the balance, asset_trade and positions fields that
 * TransactionData.DataBean holds.
 */
package com.callalio.app.http.api.trade;

public class SendData {
    /**
     * The constructor leaves this value alone, so only setAction replaces it.
     */
    private String action = "USER_TRADE_TICK";
    private DataBean data;

    /**
     * There is no no-argument constructor, so every instance starts with a DataBean in hand; a
     * null argument is stored as is.
     */
    public SendData(DataBean dataBean) {
        this.data = dataBean;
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

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public static class DataBean {

        /*  0:表示不需要  1:表示需要*/
        private String currency_id;
        /**
         * Together with currency_id this forms the pair; the constructor takes currency_id first,
         * so swapping the arguments swaps the two roles.
         */
        private String base_currency_id;
        /**
         * Only balance, asset_trade and positions start at 1; the other five flags start at 0, so
         * a DataBean sent without any setter call asks for those three sections alone.
         */
        private int get_orders          = 0;
        private int get_balance         = 1;
        private int get_orders_history  = 0;
        private int get_asset_trade  = 1;
        private int get_positions  = 1;
        private int get_orders_all  = 0;
        private int get_orders_history_all  = 0;

        private int get_order_plans  = 0;

        /**
         * Takes the two ids in this order and stores them unchecked; the flags keep their field
         * defaults until their setters run.
         */
        public DataBean(String currency_id, String base_currency_id) {
            this.currency_id = currency_id;
            this.base_currency_id = base_currency_id;
        }

        public String getBase_currency_id() {
            return this.base_currency_id;
        }

        public String getCurrency_id() {
            return this.currency_id;
        }

        public int getGet_asset_trade() {
            return this.get_asset_trade;
        }

        public int getGet_balance() {
            return this.get_balance;
        }

        public int getGet_order_plans() {
            return get_order_plans;
        }

        public int getGet_orders() {
            return this.get_orders;
        }

        public int getGet_orders_all() {
            return this.get_orders_all;
        }

        public int getGet_orders_history() {
            return this.get_orders_history;
        }

        public int getGet_orders_history_all() {
            return this.get_orders_history_all;
        }

        public int getGet_positions() {
            return this.get_positions;
        }

        public void setBase_currency_id(String base_currency_id) {
            this.base_currency_id = base_currency_id;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setGet_asset_trade(int get_asset_trade) {
            this.get_asset_trade = get_asset_trade;
        }

        public void setGet_balance(int get_balance) {
            this.get_balance = get_balance;
        }

        public void setGet_order_plans(int get_order_plans) {
            this.get_order_plans = get_order_plans;
        }

        public void setGet_orders(int get_orders) {
            this.get_orders = get_orders;
        }

        public void setGet_orders_all(int get_orders_all) {
            this.get_orders_all = get_orders_all;
        }

        public void setGet_orders_history(int get_orders_history) {
            this.get_orders_history = get_orders_history;
        }

        public void setGet_orders_history_all(int get_orders_history_all) {
            this.get_orders_history_all = get_orders_history_all;
        }

        public void setGet_positions(int get_positions) {
            this.get_positions = get_positions;
        }
    }
}
