/*
 * Keeps the trading limits for one trade pair as an ObjectBox row: precisions, a minimum amount, a
 * minimum volume and the is_mpt value. These are copied field by field from a LimitData.ListBean.
 */
package com.callalio.app.persistence.database.entity;

import com.callalio.app.http.api.trade.LimitData;

import io.objectbox.annotation.Entity;

@Entity
public class LimitEntity {

    Long id;
    String trade_pair;
    String currency_mark;

    int price_precision;
    int amount_precision;
    double amount_minimum;
    double min_volume;
    int valuation_precision;
    /**
     * The default of 1 holds only for the empty constructor; the bean constructor overwrites it.
     */
    int is_mpt = 1;

    public LimitEntity() {
    }

    public int getAmountPrecision() {
        return amount_precision;
    }

    public String getCurrencyMark() {
        return currency_mark;
    }

    public int getPricePrecision() {
        return price_precision;
    }

    public int getValuationPrecision() {
        return valuation_precision;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The id stays null, so a put inserts a new row unless setId is called first.
     */
    public LimitEntity(LimitData.ListBean bean) {
        trade_pair = bean.getTrade_pair();
        currency_mark = bean.getCurrency_mark();
        price_precision = bean.getPrice_precision();
        amount_precision = bean.getAmount_precision();
        amount_minimum = bean.getAmount_minimum();
        min_volume = bean.getMin_volume();
        valuation_precision = bean.getValuation_precision();
        is_mpt = bean.getIs_mpt();


    }
}
