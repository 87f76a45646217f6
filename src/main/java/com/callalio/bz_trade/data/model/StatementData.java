/*
 * Plain holder for two groups of settings. The pop group has title, content and button keys plus a
 * next value; the static group has a content key and a next value; pop and steady are separate
 * ints. Values are only stored and returned: ints read 0 and Strings read null until set.
 */
package com.callalio.bz_trade.data.model;

public class StatementData {

    /**
     * pop and steady are primitive ints, so a missing value cannot be told apart from an explicit
     * 0.
     */
    private int pop;
    private int steady;
    private String static_content_key;
    private int static_next;
    private String pop_title_key;
    private String pop_content_key;
    private int pop_next;
    private String pop_butten_key;

    public int getPop() {
        return pop;
    }

    public int getSteady() {
        return steady;
    }

    public String getStatic_content_key() {
        return static_content_key;
    }

    public int getStatic_next() {
        return static_next;
    }

    public String getPop_title_key() {
        return pop_title_key;
    }

    public String getPop_content_key() {
        return pop_content_key;
    }

    public int getPop_next() {
        return pop_next;
    }

    public String getPop_butten_key() {
        return pop_butten_key;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }

    public void setSteady(int steady) {
        this.steady = steady;
    }

    public void setStatic_content_key(String static_content_key) {
        this.static_content_key = static_content_key;
    }

    public void setStatic_next(int static_next) {
        this.static_next = static_next;
    }

    public void setPop_title_key(String pop_title_key) {
        this.pop_title_key = pop_title_key;
    }

    public void setPop_content_key(String pop_content_key) {
        this.pop_content_key = pop_content_key;
    }

    public void setPop_next(int pop_next) {
        this.pop_next = pop_next;
    }

    public void setPop_butten_key(String pop_butten_key) {
        this.pop_butten_key = pop_butten_key;
    }
}
