/*
 * Carries take-profit and stop-loss settings for an order. Each side has a trigger price, a
 * trigger price type, an order price type and a limit price, and one further trigger price type
 * applies to the order itself. It is a passive record with plain getters and setters, no
 * validation and no derived values.
 */
package com.callalio.bz_futures.contract.data.model;

public class StopInfoData {
    /**
     * The three trigger price types are ints and read 0 when never set, while the two order price
     * types are strings and read null. Checks on these two kinds of type field therefore have to
     * differ.
     */
    private int order_trigger_price_type;//    委托单触发价格类型
    /**
     * All four prices are held as strings, and nothing in this class parses or compares them.
     */
    private String stop_earn_limit_price;//    止盈下单价格
    private String stop_earn_order_price_type;//    止盈单委托类型
    private String stop_earn_trigger_price;//    止盈触发价
    private int stop_earn_trigger_price_type;//    止盈触发价格类型
    /**
     * The stop-loss group mirrors the stop-earn group field for field, with the same types.
     */
    private String stop_loss_limit_price;//    止损下单价格
    private String stop_loss_order_price_type;//    止损单委托类型
    private String stop_loss_trigger_price;//    止损触发价
    private int stop_loss_trigger_price_type;//    止损触发价格类型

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
