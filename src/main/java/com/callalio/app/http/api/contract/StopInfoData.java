/*
 * Holds the settings of one take-profit and stop-loss pair: a limit price, an order price type, a
 * trigger price and a trigger price type for each side, plus one shared order trigger price type.
 * The two sides mirror each other field for field, and the class only stores and returns values
 * with no checks. The three trigger-type fields are ints and default to 0, while the order price
 * types and all prices are strings and default to null.
 */
package com.callalio.app.http.api.contract;

public class StopInfoData {

    /**
     * Kept separate from the two per-side trigger types; no code here ties it to them or checks
     * that they agree.
     */
    private int order_trigger_price_type;
    private String stop_earn_limit_price;
    /**
     * The order price types are strings while the trigger price types are ints, so callers must
     * compare them as different types.
     */
    private String stop_earn_order_price_type;
    private String stop_earn_trigger_price;
    private int stop_earn_trigger_price_type;
    private String stop_loss_limit_price;
    private String stop_loss_order_price_type;
    private String stop_loss_trigger_price;
    private int stop_loss_trigger_price_type;

    public int getOrder_trigger_price_type() {
        return order_trigger_price_type;
    }

    public String getStop_earn_limit_price() {
        return stop_earn_limit_price;
    }

    public String getStop_earn_order_price_type() {
        return stop_earn_order_price_type;
    }

    public String getStop_earn_trigger_price() {
        return stop_earn_trigger_price;
    }

    public int getStop_earn_trigger_price_type() {
        return stop_earn_trigger_price_type;
    }

    public String getStop_loss_limit_price() {
        return stop_loss_limit_price;
    }

    public String getStop_loss_order_price_type() {
        return stop_loss_order_price_type;
    }

    public String getStop_loss_trigger_price() {
        return stop_loss_trigger_price;
    }

    public int getStop_loss_trigger_price_type() {
        return stop_loss_trigger_price_type;
    }

    public void setOrder_trigger_price_type(int order_trigger_price_type) {
        this.order_trigger_price_type = order_trigger_price_type;
    }

    public void setStop_earn_limit_price(String stop_earn_limit_price) {
        this.stop_earn_limit_price = stop_earn_limit_price;
    }

    public void setStop_earn_order_price_type(String stop_earn_order_price_type) {
        this.stop_earn_order_price_type = stop_earn_order_price_type;
    }

    public void setStop_earn_trigger_price(String stop_earn_trigger_price) {
        this.stop_earn_trigger_price = stop_earn_trigger_price;
    }

    public void setStop_earn_trigger_price_type(int stop_earn_trigger_price_type) {
        this.stop_earn_trigger_price_type = stop_earn_trigger_price_type;
    }

    public void setStop_loss_limit_price(String stop_loss_limit_price) {
        this.stop_loss_limit_price = stop_loss_limit_price;
    }

    public void setStop_loss_order_price_type(String stop_loss_order_price_type) {
        this.stop_loss_order_price_type = stop_loss_order_price_type;
    }

    public void setStop_loss_trigger_price(String stop_loss_trigger_price) {
        this.stop_loss_trigger_price = stop_loss_trigger_price;
    }

    public void setStop_loss_trigger_price_type(int stop_loss_trigger_price_type) {
        this.stop_loss_trigger_price_type = stop_loss_trigger_price_type;
    }
}
