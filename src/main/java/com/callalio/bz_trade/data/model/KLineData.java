/*
 * Holds a response made of a status string s, a symbol, a period and seven lists of strings, all
 * stored and returned by reference with no checks on their lengths. isSuccess is the only derived
 * value: it compares s with "ok".
 */
package com.callalio.bz_trade.data.model;

import java.io.Serializable;
import java.util.List;

public class KLineData implements Serializable {

    private String s;
    private List<String> c;
    private List<String> h;
    private List<String> l;
    private List<String> o;
    private List<String> q;
    private List<String> t;
    private List<String> v;
    private String symbol;
    private String period;

    /**
     * The literal is on the left, so a missing s yields false instead of a NullPointerException.
     * "OK" or "ok " also yield false, since the match is exact and case-sensitive.
     */
    public boolean isSuccess(){
        return "ok".equals(s);
    }

    public List<String> getC() {
        return c;
    }

    public List<String> getH() {
        return h;
    }

    public List<String> getL() {
        return l;
    }

    public List<String> getO() {
        return o;
    }

    public String getPeriod() {
        return period;
    }

    public List<String> getQ() {
        return q;
    }

    public String getS() {
        return s;
    }

    public String getSymbol() {
        return symbol;
    }

    public List<String> getT() {
        return t;
    }

    public List<String> getV() {
        return v;
    }

    public void setC(List<String> c) {
        this.c = c;
    }

    public void setH(List<String> h) {
        this.h = h;
    }

    public void setL(List<String> l) {
        this.l = l;
    }

    public void setO(List<String> o) {
        this.o = o;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setQ(List<String> q) {
        this.q = q;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setT(List<String> t) {
        this.t = t;
    }

    public void setV(List<String> v) {
        this.v = v;
    }

}
