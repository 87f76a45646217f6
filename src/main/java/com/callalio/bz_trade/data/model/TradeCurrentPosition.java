package com.callalio.bz_trade.data.model;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class TradeCurrentPosition implements Serializable {
    private int currentPosition;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public TradeCurrentPosition(int arg0) {
        this.currentPosition = arg0;
    }
}
