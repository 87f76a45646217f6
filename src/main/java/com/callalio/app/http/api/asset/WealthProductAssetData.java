/*
 * Bundles three independently typed holdings objects from the fund and financeadv packages into
 * one object. Each field is null until its setter runs, and no accessor combines or converts them.
 * A caller must check each one separately before reading nested values, since a missing
 * stable_fund says nothing about advanced_fund or flex_fund.
 */
package com.callalio.app.http.api.asset;

import com.callalio.app.http.api.financeadv.FinanceAdvCurrentListData;
import com.callalio.app.http.api.fund.FundAssetData;
import com.callalio.app.http.api.fund.HoldAssetData;

public class WealthProductAssetData {

    private FundAssetData advanced_fund;

    private FinanceAdvCurrentListData flex_fund;

    private HoldAssetData stable_fund;

    public FundAssetData getAdvanced_fund() {
        return advanced_fund;
    }

    public FinanceAdvCurrentListData getFlex_fund() {
        return flex_fund;
    }

    public HoldAssetData getStable_fund() {
        return stable_fund;
    }

    public void setAdvanced_fund(FundAssetData advanced_fund) {
        this.advanced_fund = advanced_fund;
    }

    public void setFlex_fund(FinanceAdvCurrentListData flex_fund) {
        this.flex_fund = flex_fund;
    }

    public void setStable_fund(HoldAssetData stable_fund) {
        this.stable_fund = stable_fund;
    }

}
