/*
 * Carries one currency or fund entry for a list. Every field starts at 0 or an empty string, so
 * the getters return non-null values unless a setter stores null. getNum is the only getter that
 * reshapes its field; the others return fields as stored.
 */
package com.callalio.app.http.api.manager;

import com.callalio.app.Utils.NumberUtils;

public class CurrencyListData {


    private int currency_id=0;
    private String num="";
    private String currency_mark="";
    private String fund_name="";
    private String instrument_id="";
    private String instrument_name="";
    private String collect_currency_id="";
    private String fund_id="";

    public String getCollect_currency_id() {
        return collect_currency_id;
    }

    /**
     * currency_id is an int, while fund_id and collect_currency_id beside it are strings, so
     * callers compare this id numerically and the other two as text.
     */
    public int getCurrency_id() {
        return currency_id;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    public String getFund_id() {
        return fund_id;
    }

    public String getFund_name() {
        return fund_name;
    }

    public String getInstrument_id() {
        return instrument_id;
    }

    public String getInstrument_name() {
        return instrument_name;
    }

    public String getNum() {
        // This returns num passed through NumberUtils.formatStringDownMax with 8 as the
        // limit, not the raw string. The stored value stays unformatted, and setNum stores it
        // unchanged.
        return NumberUtils.formatStringDownMax(num,8);
    }

    public void setCollect_currency_id(String collect_currency_id) {
        this.collect_currency_id = collect_currency_id;
    }

    public void setCurrency_id(int currency_id) {
        this.currency_id = currency_id;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public void setFund_id(String fund_id) {
        this.fund_id = fund_id;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setInstrument_name(String instrument_name) {
        this.instrument_name = instrument_name;
    }

    /**
     * A null argument replaces the empty default, and the next getNum call then hands null to
     * formatStringDownMax.
     */
    public void setNum(String num) {
        this.num = num;
    }
}
