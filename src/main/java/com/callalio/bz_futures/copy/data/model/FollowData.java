/*
 * Plain holder of nine values, six ints and three strings, each with only a setter and a getter
 * and no logic linking them.
 */
package com.callalio.bz_futures.copy.data.model;

public class FollowData {
    /**
     * The ints max_leverage, pass, res, result, entrance and status read 0 until set, and
     * order_id, in_audit_field and url read null. So a 0 cannot be told apart from a value that
     * was never supplied.
     */
    private int max_leverage;
    private String order_id;
    private int pass;
    private int res;
    private int result;
    private String in_audit_field;
    private int entrance;
    private int status;
    private String url;

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }

    public int getEntrance() {
        return entrance;
    }

    public void setIn_audit_field(String in_audit_field) {
        this.in_audit_field = in_audit_field;
    }

    public String getIn_audit_field() {
        return in_audit_field;
    }

    public void setMax_leverage(int max_leverage) {
        this.max_leverage = max_leverage;
    }

    public int getMax_leverage() {
        return max_leverage;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public int getPass() {
        return pass;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
