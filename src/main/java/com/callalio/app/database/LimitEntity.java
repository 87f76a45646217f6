/*
 * ObjectBox entity caching the trading limits of one pair, built from a LimitData.ListBean and
 * read through getters for amount precision, currency mark and valuation precision.
 */
package com.callalio.app.database;

import com.callalio.app.http.api.trade.LimitData;

import io.objectbox.annotation.Entity;

@Entity
public class LimitEntity {
    Long id;

    String trade_pair; //交易对
    String currency_mark; //币种
    int price_precision; //价格精度
    int amount_precision; //数量精度
    double amount_minimum; //最小交易额
    double min_volume;
    int valuation_precision;
    /**
     * The default of 1 holds only for the no-arg constructor; the bean constructor overwrites it
     * with the bean's value.
     */
    int is_mpt = 1;

    public LimitEntity(){}

    public int getAmountPrecision() {
        return amount_precision;
    }

    public String getCurrencyMark(){
        return currency_mark;
    }

    public int getValuationPrecision(){
        return valuation_precision;
    }

    /**
     * id stays null here, so each put of an entity built this way is stored as a new row.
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
