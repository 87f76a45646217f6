/*
 * Holds asset totals in three units as strings, together with a list of AssetData.Coin entries,
 * and adds no logic of its own.
 */
package com.callalio.app.http.api.drv;

import com.callalio.app.http.api.asset.AssetData;

import java.util.List;

public class DmAssetData {

    private String all_btc;
    private String all_cny;
    private String all_usd;
    /**
     * Stays null until set; the getter hands out the stored reference itself.
     */
    private List<AssetData.Coin> list;

    public String getAll_btc() {
        return all_btc;
    }

    public String getAll_cny() {
        return all_cny;
    }

    public String getAll_usd() {
        return all_usd;
    }

    public List<AssetData.Coin> getList() {
        return list;
    }

    public void setAll_btc(String all_btc) {
        this.all_btc = all_btc;
    }

    public void setAll_cny(String all_cny) {
        this.all_cny = all_cny;
    }

    public void setAll_usd(String all_usd) {
        this.all_usd = all_usd;
    }

    public void setList(List<AssetData.Coin> list) {
        this.list = list;
    }

}
