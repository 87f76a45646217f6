/*
 * Groups held assets into three fund lists, guaranteed, radical and steady, each a FundListBean,
 * plus overall totals across them kept as strings. Each FundListBean carries its own three totals
 * and a list of HoldFinanceListData.AssetListBean rows, so its totals and rows share the shapes
 * used by HoldFinanceListData. A FundListBean is also what the AssetListBean header constructor
 * takes to build a TOP row.
 */
package com.callalio.app.http.api.open;

import java.io.Serializable;
import java.util.List;

public class HoldFundListData implements Serializable {

    /**
     * Totals across all three groups, stored as strings; nothing in this class parses or sums
     * them.
     */
    private String all_asset;
    private String all_hold_profit;
    private String all_profit;
    private FundListBean guaranteed_fund_list;
    private FundListBean radical_fund_list;
    private FundListBean steady_fund_list;

    public String getAll_asset() {
        return all_asset;
    }

    public String getAll_hold_profit() {
        return all_hold_profit;
    }

    public String getAll_profit() {
        return all_profit;
    }

    public FundListBean getGuaranteed_fund_list() {
        return guaranteed_fund_list;
    }

    public FundListBean getRadical_fund_list() {
        return radical_fund_list;
    }

    public FundListBean getSteady_fund_list() {
        return steady_fund_list;
    }

    public void setAll_asset(String all_asset) {
        this.all_asset = all_asset;
    }

    public void setAll_hold_profit(String all_hold_profit) {
        this.all_hold_profit = all_hold_profit;
    }

    public void setAll_profit(String all_profit) {
        this.all_profit = all_profit;
    }

    public void setGuaranteed_fund_list(FundListBean guaranteed_fund_list) {
        this.guaranteed_fund_list = guaranteed_fund_list;
    }

    public void setRadical_fund_list(FundListBean radical_fund_list) {
        this.radical_fund_list = radical_fund_list;
    }

    public void setSteady_fund_list(FundListBean steady_fund_list) {
        this.steady_fund_list = steady_fund_list;
    }

    /**
     * Summary and rows for one fund group. Its three totals use the same names as
     * HoldFinanceListData, and the AssetListBean(FundListBean, int) constructor copies them
     * one-for-one into a header row.
     */
    public static class FundListBean implements Serializable {

        private String total_asset;
        private String hold_profit;
        private String total_profit;
        /**
         * Rows are HoldFinanceListData.AssetListBean, so header rows built from this bean and its
         * asset rows can share one list of that type.
         */
        private List<HoldFinanceListData.AssetListBean> assetList;


        public List<HoldFinanceListData.AssetListBean> getAssetList() {
            return assetList;
        }

        public String getHold_profit() {
            return hold_profit;
        }

        public String getTotal_asset() {
            return total_asset;
        }

        public String getTotal_profit() {
            return total_profit;
        }

        public void setAssetList(List<HoldFinanceListData.AssetListBean> assetList) {
            this.assetList = assetList;
        }

        public void setHold_profit(String hold_profit) {
            this.hold_profit = hold_profit;
        }

        public void setTotal_asset(String total_asset) {
            this.total_asset = total_asset;
        }

        public void setTotal_profit(String total_profit) {
            this.total_profit = total_profit;
        }
    }
}
