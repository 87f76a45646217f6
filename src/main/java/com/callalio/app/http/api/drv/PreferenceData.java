/*
 * Stores eight integer preference values and is Serializable, so it can travel through Java
 * serialization as a whole. Every field is a plain int with a matching getter and setter. Nothing
 * checks the range of a value, so any int a caller sets is kept as given. A field that is never
 * set reads as 0.
 */
package com.callalio.app.http.api.drv;

import java.io.Serializable;

public class PreferenceData implements Serializable {

    /**
     * Each setter stores its argument unchanged; any meaning given to particular values is decided
     * by callers, not here.
     */
    private int adl_alert_switch;
    private int algo_limit_mode;
    private int algo_limit_popup;
    private int backhand_verify;
    private int fast_order_verify;
    private int limitprice_alert_switch;
    private int marketprice_alert_switch;
    private int order_verify;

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
