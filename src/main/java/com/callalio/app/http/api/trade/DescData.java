/*
 * Describes one currency: its id, mark, display name, logo and free-text content, all set by plain
 * setters. Fields that a payload omits keep their defaults, null for the Strings and 0 for
 * currency_id. The sample lacks the content and logo keys, so those two can be null even in a
 * valid response.
 */
package com.callalio.app.http.api.trade;

public class DescData {
    /**
     * currency_id : 24
     * currency_mark : BCH_BTC
     * currency_name : 比特币现金
     */

    private String currency_content;
    /**
     * An int, so a missing id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int currency_id;
    private String currency_logo;
    private String currency_mark;
    private String currency_name;

    public String getCurrency_content() {
        return currency_content;
    }

    public int getCurrency_id() {
        return currency_id;
    }

    public String getCurrency_logo() {
        return currency_logo;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public void setCurrency_content(String currency_content) {
        this.currency_content = currency_content;
    }

    public void setCurrency_id(int currency_id) {
        this.currency_id = currency_id;
    }

    public void setCurrency_logo(String currency_logo) {
        this.currency_logo = currency_logo;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }
}
