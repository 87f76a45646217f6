/*
 * Carries the full detail of one purchase as a flat set of fields with matching getters and
 * setters, and has no logic of its own. Every value is text except product_type, which is an int,
 * so amounts, rates, times and flags reach callers exactly as they were set, without parsing or
 * rounding. The class is Serializable and declares no serialVersionUID, so adding, removing or
 * retyping a field changes the computed version. Older serialized copies then cannot be read back.
 */
package com.callalio.app.http.api.dual;

import java.io.Serializable;

public class DualPurchaseDetailData implements Serializable {
    private String status_name;
    /**
     * status and status_name are separate fields, and nothing here keeps them consistent. A setter
     * call updates only the field it names.
     */
    private String status;
    /**
     * exercise_income and unexercise_income each have their own currency field,
     * exercise_currency_mark and unexercise_currency_mark. Read each income together with its own
     * mark rather than with currency_mark.
     */
    private String exercise_income;
    private String expected_annualize;
    /**
     * is_purchase and is_exercise are held as strings, not booleans. Callers compare text, and an
     * unset value is null rather than false.
     */
    private String is_purchase;
    /**
     * Each trade amount and income has a twin field ending in _usdt. The two are stored
     * independently, and this class never derives one from the other or from usdt_price.
     */
    private String trade_income;
    private String trade_income_usdt;
    private String assets_return_time;
    private String delivery_time;
    private String pegged_price;
    /**
     * apr, expected_annualize and real_annualize are three independent fields. None of them is
     * computed from another in this class.
     */
    private String apr;
    private String unexercise_income;
    private String trade_id;
    /**
     * This is the only primitive field, so it defaults to 0 when never set, while every other
     * field defaults to null.
     */
    private int product_type;
    /**
     * Times such as purchase_suc_time, delivery_time and assets_return_time are stored as plain
     * strings, and this class enforces no format on them.
     */
    private String purchase_suc_time;
    private String cycle;
    private String trade_amount_usdt;
    private String purchase_currency_mark;
    private String currency_mark;
    private String income_currency_mark;
    private String trade_amount;
    private String is_exercise;
    private String usdt_price;
    private String real_annualize;
    private String unexercise_currency_mark;
    private String exercise_currency_mark;

    public String getApr() {
        return apr;
    }

    public String getAssets_return_time() {
        return assets_return_time;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    public String getCycle() {
        return cycle;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getExercise_currency_mark() {
        return exercise_currency_mark;
    }

    public String getExercise_income() {
        return exercise_income;
    }

    public String getExpected_annualize() {
        return expected_annualize;
    }

    public String getIncome_currency_mark() {
        return income_currency_mark;
    }

    public String getIs_exercise() {
        return is_exercise;
    }

    public String getIs_purchase() {
        return is_purchase;
    }

    public String getPegged_price() {
        return pegged_price;
    }

    /**
     * Returns 0 for an instance whose type was never set, and callers cannot tell that apart from
     * an explicit 0.
     */
    public int getProduct_type() {
        return product_type;
    }

    public String getPurchase_currency_mark() {
        return purchase_currency_mark;
    }

    public String getPurchase_suc_time() {
        return purchase_suc_time;
    }

    public String getReal_annualize() {
        return real_annualize;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public String getTrade_amount_usdt() {
        return trade_amount_usdt;
    }

    public String getTrade_id() {
        return trade_id;
    }

    public String getTrade_income() {
        return trade_income;
    }

    public String getTrade_income_usdt() {
        return trade_income_usdt;
    }

    public String getUnexercise_currency_mark() {
        return unexercise_currency_mark;
    }

    public String getUnexercise_income() {
        return unexercise_income;
    }

    public String getUsdt_price() {
        return usdt_price;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    public void setAssets_return_time(String assets_return_time) {
        this.assets_return_time = assets_return_time;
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

    public void setExercise_currency_mark(String exercise_currency_mark) {
        this.exercise_currency_mark = exercise_currency_mark;
    }

    public void setExercise_income(String exercise_income) {
        this.exercise_income = exercise_income;
    }

    public void setExpected_annualize(String expected_annualize) {
        this.expected_annualize = expected_annualize;
    }

    public void setIncome_currency_mark(String income_currency_mark) {
        this.income_currency_mark = income_currency_mark;
    }

    public void setIs_exercise(String is_exercise) {
        this.is_exercise = is_exercise;
    }

    public void setIs_purchase(String is_purchase) {
        this.is_purchase = is_purchase;
    }

    public void setPegged_price(String pegged_price) {
        this.pegged_price = pegged_price;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public void setPurchase_currency_mark(String purchase_currency_mark) {
        this.purchase_currency_mark = purchase_currency_mark;
    }

    public void setPurchase_suc_time(String purchase_suc_time) {
        this.purchase_suc_time = purchase_suc_time;
    }

    public void setReal_annualize(String real_annualize) {
        this.real_annualize = real_annualize;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setTrade_amount(String trade_amount) {
        this.trade_amount = trade_amount;
    }

    public void setTrade_amount_usdt(String trade_amount_usdt) {
        this.trade_amount_usdt = trade_amount_usdt;
    }

    public void setTrade_id(String trade_id) {
        this.trade_id = trade_id;
    }

    public void setTrade_income(String trade_income) {
        this.trade_income = trade_income;
    }

    public void setTrade_income_usdt(String trade_income_usdt) {
        this.trade_income_usdt = trade_income_usdt;
    }

    public void setUnexercise_currency_mark(String unexercise_currency_mark) {
        this.unexercise_currency_mark = unexercise_currency_mark;
    }

    public void setUnexercise_income(String unexercise_income) {
        this.unexercise_income = unexercise_income;
    }

    public void setUsdt_price(String usdt_price) {
        this.usdt_price = usdt_price;
    }
}
