/*
 * Plain holder whose fields stay null until set; it has getters for all five fields but setters
 * for only four, none for block_type.
 */
package com.callalio.app.ui.widget.webview.js;

/**
 * 网页跳转交易页时传入的交易对信息（币种、计价币种及其 id、板块类型）
 */
public class JsTradeBean {

    /**
     * Each coin comes as a mark and an id pair: currency_mark with currency_id, and base_mark with
     * base_id.
     */
    private String currency_mark;
    private String currency_id;
    private String base_mark;
    private String base_id;
    private String block_type;

    public String getCurrency_mark() {
        return currency_mark;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public String getBase_mark() {
        return base_mark;
    }

    public void setBase_mark(String base_mark) {
        this.base_mark = base_mark;
    }

    public String getBase_id() {
        return base_id;
    }

    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }

    public String getBlock_type() {
        return block_type;
    }
}
