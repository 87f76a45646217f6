/*
 * Holds slippage settings for one instrument as strings: a current value, a default, a maximum and
 * a minimum. getSlippage falls back to the default when no current value is set. Nothing here
 * keeps the current value between the minimum and the maximum.
 */
package com.callalio.app.http.api.drv;

import android.text.TextUtils;

public class SlippageData {

    private String instrument_id;
    private String slippage;
    private String slippage_default;
    private String slippage_max;
    private String slippage_min;

    public String getSlippage() {
        // TextUtils.isEmpty is true for both null and an empty string, so slippage "" with
        // slippage_default "0.5" returns "0.5"; if both are unset, the result is null.
        if (TextUtils.isEmpty(slippage)) {
            return slippage_default;
        } else {
            return slippage;
        }
    }

    public String getInstrument_id() {
        return instrument_id;

    }

    /**
     * Returns the stored default as it is, with none of the fallback that getSlippage applies.
     */
    public String getSlippage_default() {
        return slippage_default;
    }

    public String getSlippage_max() {
        return slippage_max;
    }

    public String getSlippage_min() {
        return slippage_min;
    }

    public void setInstrument_id(String instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setSlippage(String slippage) {
        this.slippage = slippage;
    }

    public void setSlippage_default(String slippage_default) {
        this.slippage_default = slippage_default;
    }

    public void setSlippage_max(String slippage_max) {
        this.slippage_max = slippage_max;
    }

    public void setSlippage_min(String slippage_min) {
        this.slippage_min = slippage_min;
    }
}
