/*
 * Holds two nullable Integer values that Gson maps from in_pro and in_simu; because they are
 * boxed, a missing key leaves null, which is distinct from 0.
 */
package com.callalio.app.http.api.option;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OptionWhite implements Serializable {

    @SerializedName("in_pro")
    private Integer inPro;
    @SerializedName("in_simu")
    private Integer inSimu;

    public Integer getInPro() {
        return inPro;
    }

    public Integer getInSimu() {
        return inSimu;
    }

    public void setInPro(Integer inPro) {
        this.inPro = inPro;
    }

    public void setInSimu(Integer inSimu) {
        this.inSimu = inSimu;
    }
}
