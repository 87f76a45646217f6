/*
 * Holds an instrument's slippage setting together with its allowed minimum, maximum and default,
 * all as strings. Reading the current value falls back to the default when none is stored.
 */
package com.callalio.bz_futures.contract.data.model;

import android.text.TextUtils;

public class SlippageData {
    private String instrument_id;// 合约名称
//    当前滑点比例
    private String slippage;
//    最小滑点比例
    private String slippage_min;
//    最大滑点比例
    private String slippage_max;
//    默认滑点比例
    private String slippage_default;

    public String getInstrument_id() {
        return instrument_id;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either case returns slippage_default,
     * which may itself be null; for example slippage "" with default "0.1" returns "0.1".
     */
    public String getSlippage() {
        if (TextUtils.isEmpty(slippage)){
            return slippage_default;
        }
        return slippage;
    }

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

    /**
     * The value is stored without any check against slippage_min or slippage_max.
     */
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
