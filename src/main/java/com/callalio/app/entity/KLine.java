/*
 * Serializable, mutable settings for one indicator line: an on/off check, an integer period value,
 * a width and a color string.
 */
package com.callalio.app.entity;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * 每条均线
 */
public final class KLine implements Serializable {
    private boolean check;
    private int value;
    private int width;
    @NotNull
    private String color;

    public KLine(boolean check, int value, int width, @NotNull String color) {
        this.check = check;
        this.value = value;
        this.width = width;
        this.color = color;
    }

    public final boolean getCheck(){
        return check;
    }

    @NotNull
    public final String getColor() {
        return color;
    }

    public final int getValue(){
        return value;
    }

    public final int getWidth(){
        return width;
    }

    public final void setCheck(boolean check){
        this.check = check;
    }

    public final void setColor(@NotNull String color){
            this.color = color;
    }

    public final void setValue(int value){
            this.value = value;
    }

    public final void setWidth(int width){
            this.width = width;
    }
}
