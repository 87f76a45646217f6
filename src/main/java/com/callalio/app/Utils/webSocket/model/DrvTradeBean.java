/*
 * Serializable holder for a list of MarketBean.TradeListBean trade entries.
 */
package com.callalio.app.Utils.webSocket.model;

import java.io.Serializable;
import java.util.List;

public class DrvTradeBean implements Serializable {

    private List<MarketBean.TradeListBean> tradeList;

    public List<MarketBean.TradeListBean> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<MarketBean.TradeListBean> tradeList) {
        this.tradeList = tradeList;
    }
}
