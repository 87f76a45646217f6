/*
 * Holds the result of a follow request as plain fields: several integer codes, an order id, a URL,
 * an audit field and a maximum leverage. It has no logic, and every getter returns exactly what
 * was set.
 */
package com.callalio.app.http.api.follow;

public class FollowData {

    /**
     * The integer fields start at Java's default of 0, so a code that was never set reads back as
     * 0. The string fields start as null.
     */
    private int entrance;
    private String in_audit_field;
    private int max_leverage;
    private String order_id;
    private int pass;
    private int res;
    private int result;
    private int status;
    private String url;

    public int getEntrance() {
        return entrance;
    }

    public String getIn_audit_field() {
        return in_audit_field;
    }

    public int getMax_leverage() {
        return max_leverage;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getPass() {
        return pass;
    }

    public int getRes() {
        return res;
    }

    public int getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public void setIn_audit_field(String in_audit_field) {
        this.in_audit_field = in_audit_field;
    }

    public void setMax_leverage(int max_leverage) {
        this.max_leverage = max_leverage;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
