/*
 * Pairs a named stock with two sides, left and right, each carrying its own id string and a detail
 * value. The class only stores and returns these five fields, with no checks, defaults or derived
 * values.
 */
package com.callalio.app.http.api.option;

public class StockBean {
    /**
     * The two detail fields share the nested OptionItemContent.OptionItemContentValue type and
     * stay null until their setters run, so callers must check for null before reading them.
     */
    private OptionItemContent.OptionItemContentValue leftDetail;
    private OptionItemContent.OptionItemContentValue rightDetail;
    private String stockLeftId;
    private String stockName;
    private String stockRightId;

    public OptionItemContent.OptionItemContentValue getLeftDetail() {
        return this.leftDetail;
    }

    public OptionItemContent.OptionItemContentValue getRightDetail() {
        return this.rightDetail;
    }

    public String getStockLeftId() {
        return this.stockLeftId;
    }

    public String getStockName() {
        return this.stockName;
    }

    public String getStockRightId() {
        return this.stockRightId;
    }

    public void setLeftDetail(OptionItemContent.OptionItemContentValue leftDetail) {
        this.leftDetail = leftDetail;
    }

    public void setRightDetail(OptionItemContent.OptionItemContentValue rightDetail) {
        this.rightDetail = rightDetail;
    }

    public void setStockLeftId(String stockLeftId) {
        this.stockLeftId = stockLeftId;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockRightId(String stockRightId) {
        this.stockRightId = stockRightId;
    }
}
