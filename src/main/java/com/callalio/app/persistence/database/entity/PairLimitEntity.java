/*
 * Holds the trading limits of one pair as an ObjectBox entity, copied from a LimitData.ListBean by
 * the second constructor and read by PairLimitEntityCursor through its getters and package-visible
 * fields. The leverage ratio list is kept as a JSON string built with Gson. id is the store key;
 * it stays null until the cursor writes back the id the object was stored under.
 */
package com.callalio.app.persistence.database.entity;

import com.callalio.app.http.api.trade.LimitData;
import com.google.gson.Gson;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class PairLimitEntity {
    String trade_pair;
    String currency_mark;
    int price_precision;
    int amount_precision;
    double amount_minimum;
    /**
     * Kept with the object only; the cursor stores no column for it.
     */
    double amount_maximum;
    double min_volume;
    int valuation_precision;
    /**
     * These defaults of 1 and 0 hold only for objects made with the empty constructor; the bean
     * constructor overwrites both.
     */
    int is_mpt = 1;
    int is_margin = 0;
    int leverage_ratio;
    String leverage_ratio_list_data;
    byte[] leverage_ratio_list;
    @Id
    Long id;

    public double getMaxAmount() {
        return amount_maximum;
    }

    public double getAmountMinimum() {
        return amount_minimum;
    }

    public int getAmountPrecision() {
        return amount_precision;
    }

    public int getIsMargin() {
        return is_margin;
    }

    public int getIsMpt() {
        return is_mpt;
    }

    public int getLeverageRatio() {
        return leverage_ratio;
    }

    public String getLeverageRatioListData() {
        return leverage_ratio_list_data;
    }

    public double getMinVolume() {
        return min_volume;
    }

    public int getPricePrecision() {
        return price_precision;
    }

    public String getTradePair() {
        return trade_pair;
    }

    public int getValuationPrecision() {
        return valuation_precision;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Leaves every field at its declared default, so is_mpt is 1, is_margin is 0, and id and the
     * strings are null.
     */
    public PairLimitEntity() {
    }

    public PairLimitEntity(LimitData.ListBean bean) {
        trade_pair = bean.getTrade_pair();
        currency_mark = bean.getCurrency_mark();
        price_precision = bean.getPrice_precision();
        amount_precision = bean.getAmount_precision();
        amount_minimum = bean.getAmount_minimum();
        amount_maximum = bean.getAmount_maximum();
        min_volume = bean.getMin_volume();
        valuation_precision = bean.getValuation_precision();
        is_mpt = bean.getIs_mpt();
        is_margin = bean.getIs_margin();
        leverage_ratio = bean.getLeverage_ratio();
        // Gson turns the bean's list into JSON text; a null list becomes the text "null" rather
        // than a null field, so the cursor still writes this column.
        leverage_ratio_list_data = new Gson().toJson(bean.getLeverage_ratio_list());
    }
}
