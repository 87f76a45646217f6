/*
 * Holds eight values in plain fields, read and written through getters and setters with no logic
 * or checks. Four are ints (steady, pop, static_next, pop_next) and four are Strings, grouped by
 * the static_ and pop_ prefixes; a new instance starts with zeros and nulls.
 */
package com.callalio.app.http.api.trade;

public class StatementData {

    /**
     * A freshly built instance reads 0 here and in the other int fields, so an unset value cannot
     * be told apart from an explicit 0.
     */
    private int steady;
    private int pop;
    private int static_next;
    private String static_content_key;
    private String pop_title_key;
    private String pop_content_key;
    private String pop_butten_key;
    private int pop_next;

    public int getPop() {
        return pop;
    }

    public String getPop_butten_key() {
        return pop_butten_key;
    }

    public String getPop_content_key() {
        return pop_content_key;
    }

    public int getPop_next() {
        return pop_next;
    }

    public String getPop_title_key() {
        return pop_title_key;
    }

    public String getStatic_content_key() {
        return static_content_key;
    }

    public int getStatic_next() {
        return static_next;
    }

    public int getSteady() {
        return steady;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }

    public void setPop_butten_key(String pop_butten_key) {
        this.pop_butten_key = pop_butten_key;
    }

    public void setPop_content_key(String pop_content_key) {
        this.pop_content_key = pop_content_key;
    }

    public void setPop_next(int pop_next) {
        this.pop_next = pop_next;
    }

    public void setPop_title_key(String pop_title_key) {
        this.pop_title_key = pop_title_key;
    }

    public void setStatic_content_key(String static_content_key) {
        this.static_content_key = static_content_key;
    }

    public void setStatic_next(int static_next) {
        this.static_next = static_next;
    }

    public void setSteady(int steady) {
        this.steady = steady;
    }
}
