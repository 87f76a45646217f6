/*
 * Holds the trading limits of one spot trading pair as an ObjectBox entity: price, amount and
 * valuation precision, minimum order amount and volume, and the margin and leverage flags. The
 * second constructor copies every field from a LimitData.ListBean, and the getters expose the
 * stored values. There are no setters, so values change only through that constructor or direct
 * field access from the same package, such as PairLimitEntityCursor.put writing back the id.
 */
package com.callalio.app.database;

import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.http.api.trade.LimitData;

import io.objectbox.annotation.Entity;

@Entity
public class PairLimitEntity {
    /**
     * Null until stored; PairLimitEntityCursor.put writes the id returned by the store back into
     * this field.
     */
    Long id;

    /**
     * 现货交易对
     */
    String trade_pair;

    /**
     * 计价币种
     */
    String currency_mark;

    /**
     * 价格精度
     */
    int price_precision;

    /**
     * 数量精度
     */
    int amount_precision;

    /**
     * 最小下单数量
     */
    double amount_minimum;

    /**
     * 最小下单金额
     */
    double min_volume;

    /**
     * 交易额精度
     */
    int valuation_precision;

    /**
     * 1：开通做市返佣，0：不开通做市返佣
     */
    int is_mpt = 1;

    /**
     * 是否支持杠杆
     */
    int is_margin = 0;

    /**
     * 是否有杠杆倍数  1：有，0：没有
     */
    int leverage_ratio;

    /**
     * 杠杆倍数
     */
    byte[] leverage_ratio_list;

    /**
     * Leaves id null, is_mpt at 1 and is_margin at 0.
     */
    public PairLimitEntity() {}

    /**
     * id stays null here, so storing an instance built from a bean creates a new record rather
     * than replacing one stored earlier for the same pair.
     */
    public PairLimitEntity(LimitData.ListBean limitBean){
        trade_pair = limitBean.getTrade_pair();
        currency_mark = limitBean.getCurrency_mark();
        price_precision = limitBean.getPrice_precision();
        amount_precision = limitBean.getAmount_precision();
        amount_minimum = limitBean.getAmount_minimum();
        min_volume = limitBean.getMin_volume();
        valuation_precision = limitBean.getValuation_precision();
        is_mpt = limitBean.getIs_mpt();
        is_margin = limitBean.getIs_margin();
        leverage_ratio = limitBean.getLeverage_ratio();
        leverage_ratio_list = CommonUtils.toByteArray(limitBean.getLeverage_ratio_list());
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

    public byte[] getLeverageRatioList() {
        return leverage_ratio_list;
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
}
