/*
 * Holds a list of TradeData.LatestDealBean deals in last, plus a public pariTrade string that
 * starts empty.
 */
package com.callalio.app.http.api.trade;

import java.util.List;

public class TradeBean {

    private List<TradeData.LatestDealBean> last;
    public String pariTrade = "";


    public List<TradeData.LatestDealBean> getLast() {
        return last;
    }

    public void setLast(List<TradeData.LatestDealBean> last) {
        this.last = last;
    }


}
