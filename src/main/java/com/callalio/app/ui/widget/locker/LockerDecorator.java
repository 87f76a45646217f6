package com.callalio.app.ui.widget.locker;

/**
 * Colours a pattern locker draws with: cells and lines that were hit, and the same after the
 * pattern was judged wrong. A colour left at 0 keeps the view's own.
 */
public class LockerDecorator {

    private int hitColor;
    private int errorColor;

    public LockerDecorator setHitColor(int hitColor) {
        this.hitColor = hitColor;
        return this;
    }

    public LockerDecorator setErrorColor(int errorColor) {
        this.errorColor = errorColor;
        return this;
    }

    public int getHitColor() {
        return hitColor;
    }

    public int getErrorColor() {
        return errorColor;
    }
}
