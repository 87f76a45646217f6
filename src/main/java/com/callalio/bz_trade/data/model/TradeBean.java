/*
 * Holds a list of LatestDealBean deals and a public pariTrade String that starts empty rather than
 * null.
 */
package com.callalio.bz_trade.data.model;

import java.util.List;

public class TradeBean {

    public String pariTrade = "";
    private List<TradeData.LatestDealBean> last;

    public List<TradeData.LatestDealBean> getLast() {
        return last;
    }

    public void setLast(List<TradeData.LatestDealBean> last) {
        this.last = last;
    }
}
