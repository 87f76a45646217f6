/*
 * Plain holder for an index string with its base and quote currency names; each field is a String
 * that stays null until set, and the methods only store or return it.
 */
package com.callalio.bz_trade.data.model;

public class TickData  {

    private String index;
    private String base_currency;
    private String quote_currency;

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
