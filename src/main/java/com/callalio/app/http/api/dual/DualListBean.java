/*
 * Holds one product row as text fields and builds two display strings from them. getRate joins the
 * minimum and maximum annualized figures into a percent range. getTerm joins the minimum and
 * maximum purchase days with a unit the caller passes in. The other accessors read and write
 * fields one to one without checks, so both builders show whatever was last set.
 */
package com.callalio.app.http.api.dual;

import java.io.Serializable;

public class DualListBean implements Serializable {
    private String min_annualize;
    private String max_annualize;
    private String min_purchase_day;
    private String max_purchase_day;

    private String currency_logo;
    private String currency_mark;
    private String purchase_currency_mark;
    private int product_type;

    /**
     * Example: min_annualize "5" and max_annualize "12" give "5% ~ 12%". If a bound is unset,
     * string concatenation renders it as the word null.
     */
    public String getRate() {
        return min_annualize + "% ~ " + max_annualize + "%";
    }

    public String getCurrency_logo() {
        return currency_logo;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    public String getMax_annualize() {
        return max_annualize;
    }

    public String getMax_purchase_day() {
        return max_purchase_day;
    }

    public String getMin_annualize() {
        return min_annualize;
    }

    public String getMin_purchase_day() {
        return min_purchase_day;
    }

    public int getProduct_type() {
        return product_type;
    }

    public String getPurchase_currency_mark() {
        return purchase_currency_mark;
    }

    /**
     * The unit text follows both bounds, so min "7", max "30" and type "D" give "7D ~ 30D". An
     * empty type gives "7 ~ 30".
     */
    public String getTerm(String type) {
        return min_purchase_day + type + " ~ " + max_purchase_day + type;
    }

    public void setCurrency_logo(String currency_logo) {
        this.currency_logo = currency_logo;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public void setMax_annualize(String max_annualize) {
        this.max_annualize = max_annualize;
    }

    public void setMax_purchase_day(String max_purchase_day) {
        this.max_purchase_day = max_purchase_day;
    }

    public void setMin_annualize(String min_annualize) {
        this.min_annualize = min_annualize;
    }

    public void setMin_purchase_day(String min_purchase_day) {
        this.min_purchase_day = min_purchase_day;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public void setPurchase_currency_mark(String purchase_currency_mark) {
        this.purchase_currency_mark = purchase_currency_mark;
    }
}
