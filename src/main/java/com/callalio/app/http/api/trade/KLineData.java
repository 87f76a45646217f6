/*
 * Holds six lists of strings plus the status string s. The class never checks that the lists share
 * one length, and isSuccess is its only logic.
 */
package com.callalio.app.http.api.trade;

import java.io.Serializable;
import java.util.List;

public class KLineData implements Serializable {
    private List<String> c;
    private List<String> h;
    private List<String> l;
    private List<String> o;
    private String s;
    private List<String> t;
    private List<String> v;

    public List<String> getC() {
        return c;
    }

    public void setC(List<String> c) {
        this.c = c;
    }

    public List<String> getH() {
        return h;
    }

    public void setH(List<String> h) {
        this.h = h;
    }

    public List<String> getL() {
        return l;
    }

    public void setL(List<String> l) {
        this.l = l;
    }

    public List<String> getO() {
        return o;
    }

    public void setO(List<String> o) {
        this.o = o;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public List<String> getT() {
        return t;
    }

    public void setT(List<String> t) {
        this.t = t;
    }

    public List<String> getV() {
        return v;
    }

    public void setV(List<String> v) {
        this.v = v;
    }

    /**
     * True only when s equals "ok". Calling equals on the literal means a null s returns false
     * instead of throwing.
     */
    public boolean isSuccess() {
        return "ok".equals(s);
    }
}
