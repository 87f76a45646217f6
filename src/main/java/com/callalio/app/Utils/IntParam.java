package com.callalio.app.Utils;

/** A whole-number setting held in an observable field (an indicator period and the like). */
public class IntParam {
    private int value;

    public IntParam(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
