/*
 * Stores order-confirmation and alert preferences as int switches, one field per setting, with
 * plain getters and setters and Java serialization support. Every switch is initialised to 0, so a
 * new instance has every field at 0 until a setter or deserializer changes it.
 */
package com.callalio.bz_futures.contract.data.model;

import java.io.Serializable;

/**
 * The getters and setters do no range checks, so any int a caller passes is stored and returned as
 * is.
 */
public class PreferenceData implements Serializable {
    //			订单委托提示
    private int order_verify = 0;
    //			快捷下单确认
    private int fast_order_verify = 0;
    private int backhand_verify = 0;
    //			条件单/对手价弹窗设置
    private int algo_limit_popup = 0;
    //			条件单价格类型设置
    private int algo_limit_mode = 0;
//    限价过范围提醒
    private int limitprice_alert_switch = 0;
//    市价偏离标记价格提醒
    private int marketprice_alert_switch = 0;
//    平仓有自动减仓风险提醒
    private int adl_alert_switch = 0;

    public int getAdl_alert_switch() {
        return adl_alert_switch;
    }

    public int getAlgo_limit_mode() {
        return algo_limit_mode;
    }

    public int getAlgo_limit_popup() {
        return algo_limit_popup;
    }

    public int getBackhand_verify() {
        return backhand_verify;
    }

    public int getFast_order_verify() {
        return fast_order_verify;
    }

    public int getLimitprice_alert_switch() {
        return limitprice_alert_switch;
    }

    public int getMarketprice_alert_switch() {
        return marketprice_alert_switch;
    }

    public int getOrder_verify() {
        return order_verify;
    }

    public void setAdl_alert_switch(int adl_alert_switch) {
        this.adl_alert_switch = adl_alert_switch;
    }

    public void setAlgo_limit_mode(int algo_limit_mode) {
        this.algo_limit_mode = algo_limit_mode;
    }

    public void setAlgo_limit_popup(int algo_limit_popup) {
        this.algo_limit_popup = algo_limit_popup;
    }

    public void setBackhand_verify(int backhand_verify) {
        this.backhand_verify = backhand_verify;
    }

    public void setFast_order_verify(int fast_order_verify) {
        this.fast_order_verify = fast_order_verify;
    }

    public void setLimitprice_alert_switch(int limitprice_alert_switch) {
        this.limitprice_alert_switch = limitprice_alert_switch;
    }

    public void setMarketprice_alert_switch(int marketprice_alert_switch) {
        this.marketprice_alert_switch = marketprice_alert_switch;
    }

    public void setOrder_verify(int order_verify) {
        this.order_verify = order_verify;
    }
}
