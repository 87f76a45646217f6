/*
 * Carries three text values, base_currency, quote_currency and index, through plain getters and
 * setters with no parsing or conversion; each field stays null until its setter runs.
 */
package com.callalio.app.http.api.trade;

public class TickData {

    private String base_currency;
    private String quote_currency;
    private String index;

    public String getBase_currency() {
        return base_currency;
    }

    public String getIndex() {
        return index;
    }

    public String getQuote_currency() {
        return quote_currency;
    }

    public void setBase_currency(String base_currency) {
        this.base_currency = base_currency;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setQuote_currency(String quote_currency) {
        this.quote_currency = quote_currency;
    }
}
