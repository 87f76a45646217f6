/*
 * Holds one string that Gson reads from the JSON key "annualization"; Serializable lets the object
 * go through Java object serialization.
 */
package com.callalio.app.http.api.finance;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FinanceAnnualData implements Serializable {
    @SerializedName("annualization")
    private String annualization;

    public String getAnnualization() {
        return annualization;
    }

    public void setAnnualization(String annualization) {
        this.annualization = annualization;
    }
}
