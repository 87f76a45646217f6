/*
 * Serializable holder of three int settings for a strategy's copy options, read and written only
 * through plain getters and setters with no range checks; an unset field stays 0, the Java default
 * for int.
 */
package com.callalio.bz_futures.copy.data.model;

import java.io.Serializable;

public class StrategyData implements Serializable {

    private int follow_expert;//是否允许模仿策略
    private int hide_current_order;//隐藏正在跟单
    private int hide_loss_order;//隐藏亏损账户跟单

    public int getFollow_expert() {
        return follow_expert;
    }

    public int getHide_current_order() {
        return hide_current_order;
    }

    public int getHide_loss_order() {
        return hide_loss_order;
    }

    public void setFollow_expert(int follow_expert) {
        this.follow_expert = follow_expert;
    }

    public void setHide_current_order(int hide_current_order) {
        this.hide_current_order = hide_current_order;
    }

    public void setHide_loss_order(int hide_loss_order) {
        this.hide_loss_order = hide_loss_order;
    }
}
