/*
 * Holds three integer settings as a plain mutable bean. Each field has one getter and one setter
 * and nothing more, so any value, including zero or a negative number, passes through unchanged.
 * The class implements Serializable, so an instance can be written out with Java serialization.
 */
package com.callalio.app.http.api.follow;

import java.io.Serializable;

public class StrategyData implements Serializable {
    private int follow_expert;
    private int hide_current_order;
    private int hide_loss_order;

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
