/*
 * Holds the settings for one purchase as text, and most fields start from a built-in default, so a
 * new instance already returns values. getMaxAmount turns three of these strings into the largest
 * allowed amount by taking the smallest of three limits: the per-order remainder, the user balance
 * and the product remainder. getMinPurchase pairs the minimum amount with the purchase currency.
 * All other members are plain one-to-one accessors.
 */
package com.callalio.app.http.api.dual;

import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;

public class DualPayConfigData implements Serializable {
    private String product_left="1";
    private String single_left="10";
    private String user_balance="1279.2";
    private String min_pay_amount="1";
    private String product_id="38";
    private String currency_mark="BTC";
    private String purchase_currency_mark="BTC";
    private String delivery_time="1646126873";
    private String purchase_time="1646126873";
    private String pegged_price="8500.00000000";
    private int product_type=2;
    private String cycle="0";
    /**
     * Unlike the fields around them, these two have no default, so they start as 0 and null until
     * set.
     */
    private int max_single_status;
    private String max_single_amount;
    private String usdt_price="9622.14";
    private String expected_annualize="0";

    public String getCurrency_mark() {
        return currency_mark;
    }

    /**
     * Returns the same user_balance field that getUser_balance returns.
     */
    public String getCurrency_user_free() {
        return user_balance;
    }

    public String getCycle() {
        return cycle;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getExpected_annualize() {
        return expected_annualize;
    }

    public String getMax_single_amount() {
        return max_single_amount;
    }

    public int getMax_single_status() {
        return max_single_status;
    }

    /**
     * Joins the two values with no separator, so the defaults give "1BTC".
     */
    public String getMinPurchase() {
        return min_pay_amount + purchase_currency_mark;
    }

    /**
     * The result is a ceiling and is never higher than any limit it reads.
     * DigitalAmountFormatter.parseDecimal does the parsing. With the defaults parsed at face
     * value, min(10, 1279.2) = 10, then min(1, 10) = 1.
     */
    public double getMaxAmount() {
        // A null or empty single_left falls back to the text of Integer.MAX_VALUE. The per-order
        // limit then stops constraining the result, and the balance decides.
        double count = DigitalAmountFormatter.parseDecimal(TextUtils.isEmpty(single_left) ? "2147483647" : single_left);

        count = Math.min(count, DigitalAmountFormatter.parseDecimal(user_balance));
         // product_left narrows the result only when it is present. When it is null or empty, the
         // result is the smaller of the other two limits.
         if (!TextUtils.isEmpty(product_left)) {
             count = Math.min(DigitalAmountFormatter.parseDecimal(product_left), count);
         }

        return count;
    }

    public String getMin_pay_amount() {
        return min_pay_amount;
    }

    public String getPegged_price() {
        return pegged_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_left() {
        return product_left;
    }

    public int getProduct_type() {
        return product_type;
    }

    public String getPurchase_currency_mark() {
        return purchase_currency_mark;
    }

    public String getPurchase_time() {
        return purchase_time;
    }

    public String getSingle_left() {
        return single_left;
    }

    public String getUsdt_price() {
        return usdt_price;
    }

    public String getUser_balance() {
        return user_balance;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setExpected_annualize(String expected_annualize) {
        this.expected_annualize = expected_annualize;
    }

    public void setMax_single_amount(String max_single_amount) {
        this.max_single_amount = max_single_amount;
    }

    public void setMax_single_status(int max_single_status) {
        this.max_single_status = max_single_status;
    }

    public void setMin_pay_amount(String min_pay_amount) {
        this.min_pay_amount = min_pay_amount;
    }

    public void setPegged_price(String pegged_price) {
        this.pegged_price = pegged_price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_left(String product_left) {
        this.product_left = product_left;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public void setPurchase_currency_mark(String purchase_currency_mark) {
        this.purchase_currency_mark = purchase_currency_mark;
    }

    public void setPurchase_time(String purchase_time) {
        this.purchase_time = purchase_time;
    }

    public void setSingle_left(String single_left) {
        this.single_left = single_left;
    }

    public void setUsdt_price(String usdt_price) {
        this.usdt_price = usdt_price;
    }

    public void setUser_balance(String user_balance) {
        this.user_balance = user_balance;
    }
}
