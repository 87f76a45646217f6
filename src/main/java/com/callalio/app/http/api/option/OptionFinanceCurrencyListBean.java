/*
 * Carries one currency string that Gson maps from the clear_currency key, the same key
 * OptionAssetContent's balance entries use.
 */
package com.callalio.app.http.api.option;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionFinanceCurrencyListBean implements Serializable {
    @SerializedName("clear_currency")
    private String clearCurrency;

    public String getClearCurrency() {
        return clearCurrency;
    }

    public void setClearCurrency(String clearCurrency) {
        this.clearCurrency = clearCurrency;
    }
}
