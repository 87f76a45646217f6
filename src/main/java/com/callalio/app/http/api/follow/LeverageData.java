/*
 * Holds leverage settings, starting with 20 for each leverage, 2 for margin_mode and 1 for
 * posi_type. init normalizes the values and is meant to run after they are filled in.
 */
package com.callalio.app.http.api.follow;

public class LeverageData {

    private int long_leverage=20;
    private int margin_mode=2;
    private int short_leverage=20;
    private int leverage =20;
    private int posi_type=1;

    /**
     * Replaces a zero long or short leverage with 20, then copies long_leverage into leverage, but
     * only when margin_mode is 1. The order matters: a long leverage of 0 with mode 1 gives a
     * leverage of 20, not 0. For any other mode, leverage keeps its current value.
     */
    public void init(){
        if (long_leverage==0)long_leverage=20;
        if (short_leverage==0)short_leverage=20;
        if (margin_mode==1)leverage=long_leverage;
    }

    public int getLeverage() {
        return leverage;
    }

    public int getLong_leverage() {
        return long_leverage;
    }

    public int getMargin_mode() {
        return margin_mode;
    }

    public int getPosi_type() {
        return posi_type;
    }

    public int getShort_leverage() {
        return short_leverage;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public void setLong_leverage(int long_leverage) {
        this.long_leverage = long_leverage;
    }

    public void setMargin_mode(int margin_mode) {
        this.margin_mode = margin_mode;
    }

    public void setPosi_type(int posi_type) {
        this.posi_type = posi_type;
    }

    public void setShort_leverage(int short_leverage) {
        this.short_leverage = short_leverage;
    }
}
