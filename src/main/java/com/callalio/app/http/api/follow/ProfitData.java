/*
 * Holds one unrealized profit value as a string, which its setter stores and its getter returns
 * unchanged.
 */
package com.callalio.app.http.api.follow;

public class ProfitData {

    private String unrealize_profit;

    public String getUnrealize_profit() {
        return unrealize_profit;
    }

    public void setUnrealize_profit(String unrealize_profit) {
        this.unrealize_profit = unrealize_profit;
    }
}
