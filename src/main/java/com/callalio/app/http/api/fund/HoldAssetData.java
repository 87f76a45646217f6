/*
 * Holds a holdings summary: a total asset and three profit amounts, each with a _usdt counterpart,
 * plus one AssetListBean per held fund. Display getters pass each pair, _usdt value first, to
 * DigitalAmountFormatter, the _no getters format only the non-_usdt value, and the V getters parse
 * raw strings to doubles. writeToParcel and the Parcel constructor move the same nine values in
 * the same order, and CREATOR is the entry the platform uses to rebuild an instance.
 */
package com.callalio.app.http.api.fund;

import android.os.Parcel;
import android.os.Parcelable;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable holdings summary. total_asset, the three profit strings, asset_list and the *_usdt
 * fields all cross a parcel.
 */
public class HoldAssetData implements Parcelable {


    /**
     * Amounts are kept as the raw strings received; formatting happens only in the getters, on
     * each call.
     */
    private String total_asset;

    private String hold_profit;

    private String history_profit;

    private String total_profit;

    /**
     * Written with writeList, so each element must be a type Parcel can write; AssetListBean is
     * Serializable for that reason.
     */
    private List<AssetListBean> asset_list;

    private String total_asset_usdt ;

    private String hold_profit_usdt;

    private String history_profit_usdt;

    private String total_profit_usdt;

    /**
     * The read order must match writeToParcel exactly: four strings, the list, then the four USDT
     * strings. Any reordering
     * on either side misaligns every field.
     */
    protected HoldAssetData(Parcel in) {
        total_asset = in.readString();
        hold_profit = in.readString();
        history_profit = in.readString();
        total_profit = in.readString();
        // readList appends into an existing list, so a fresh ArrayList is made first.
        // AssetListBean's class loader lets the parcel resolve that type while reading.
        asset_list = new ArrayList<>();
        in.readList(asset_list, AssetListBean.class.getClassLoader());
        total_asset_usdt = in.readString();
        hold_profit_usdt = in.readString();
        history_profit_usdt = in.readString();
        total_profit_usdt = in.readString();
    }

    /**
     * Android looks up this static field by its exact name to rebuild instances. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<HoldAssetData> CREATOR = new Creator<HoldAssetData>() {
        @Override
        public HoldAssetData createFromParcel(Parcel in) {
            return new HoldAssetData(in);
        }

        @Override
        public HoldAssetData[] newArray(int size) {
            return new HoldAssetData[size];
        }
    };

    public List<AssetListBean> getAsset_list() {
        return asset_list;
    }

    public String getHistory_profit() {
        // Passes history_profit_usdt first, history_profit second, and true. getHold_profit and
        // getTotal_profit use the same pattern, while getTotal_asset passes false.
        return DigitalAmountFormatter.signedCurrencyAmount(history_profit_usdt, history_profit, true);
    }
    /**
     * Formats only history_profit through NumberUtils.signedFiatAmount and leaves the _usdt value
     * out. The other _no profit getters do the same for their own field.
     */
    public String getHistory_profit_no() {
        return NumberUtils.signedFiatAmount(history_profit, true);
    }

    public String getHistory_profit_usdt() {
        return history_profit_usdt;
    }

    /**
     * The V getters return raw strings as doubles through parseDecimal, without any sign or
     * currency formatting.
     */
    public double getHoldUsdtV() {
        return DigitalAmountFormatter.parseDecimal(hold_profit_usdt);
    }

    public double getHoldV() {
        return DigitalAmountFormatter.parseDecimal(hold_profit);
    }

    public String getHold_profit() {
        return DigitalAmountFormatter.signedCurrencyAmount(hold_profit_usdt, hold_profit, true);
    }

    public String getHold_profit_no() {
        return NumberUtils.signedFiatAmount(hold_profit, true);
    }

    public String getHold_profit_usdt() {
        return hold_profit_usdt;
    }

    /**
     * Parses total_asset, the same field as getTotalV, so both return the same value.
     */
    public double getTotalAsset() {
        return DigitalAmountFormatter.parseDecimal( total_asset);
    }

    public double getTotalUsdtV() {
        return DigitalAmountFormatter.parseDecimal( total_asset_usdt);
    }

    public double getTotalV() {
        return DigitalAmountFormatter.parseDecimal( total_asset);
    }

    public String getTotal_asset() {
        return DigitalAmountFormatter.signedCurrencyAmount(total_asset_usdt, total_asset, false);
    }

    public String getTotal_asset_no() {
        // Uses signedPlainString with false, the same flag getTotal_asset passes to its formatter.
        return DigitalAmountFormatter.signedPlainString(total_asset, false);
    }

    public String getTotal_asset_usdt() {
        return total_asset_usdt;
    }

    public String getTotal_profit() {
        return DigitalAmountFormatter.signedCurrencyAmount(total_profit_usdt, total_profit, true);
    }

    public String getTotal_profit_no() {
        return NumberUtils.signedFiatAmount(total_profit, true);
    }

    public String getTotal_profit_usdt() {
        return total_profit_usdt;
    }

    /**
     * Parses total_profit_usdt, and gethistoryV below parses total_profit. The history_profit
     * fields are read only by the history getters above.
     */
    public double gethistoryUsdtV() {
        return DigitalAmountFormatter.parseDecimal( total_profit_usdt);
    }

    public double gethistoryV() {
        return DigitalAmountFormatter.parseDecimal(total_profit);
    }

    public void setAsset_list(List<AssetListBean> asset_list) {
        this.asset_list = asset_list;
    }

    public void setHistory_profit(String history_profit) {
        this.history_profit = history_profit;
    }

    public void setHistory_profit_usdt(String history_profit_usdt) {
        this.history_profit_usdt = history_profit_usdt;
    }

    public void setHold_profit(String hold_profit) {
        this.hold_profit = hold_profit;
    }

    public void setHold_profit_usdt(String hold_profit_usdt) {
        this.hold_profit_usdt = hold_profit_usdt;
    }

    public void setTotal_asset(String total_asset) {
        this.total_asset = total_asset;
    }

    public void setTotal_asset_usdt(String total_asset_usdt) {
        this.total_asset_usdt = total_asset_usdt;
    }

    public void setTotal_profit(String total_profit) {
        this.total_profit = total_profit;
    }

    public void setTotal_profit_usdt(String total_profit_usdt) {
        this.total_profit_usdt = total_profit_usdt;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total_asset);
        dest.writeString(hold_profit);
        dest.writeString(history_profit);
        dest.writeString(total_profit);
        dest.writeList(asset_list);
        dest.writeString(total_asset_usdt);
        dest.writeString(hold_profit_usdt);
        dest.writeString(history_profit_usdt);
        dest.writeString(total_profit_usdt);
    }

    /**
     * One held fund. Being Serializable, it travels through writeList as a Java-serialized object,
     * so all its fields, private ones included, cross the parcel.
     */
    public static class AssetListBean implements Serializable {

        private String fund_id;
        private String fund_name;
        private String coll_mark;
        private int status;
        private String currency_mark;
        private String currency_logo;
        private String purchase_price;
        private String return_rate;

        private String cur_purchase_price;
        private String cur_purchase_price_rmb;
        private String cur_purchase_price_usdt;

        private long run_begin_time;
        private long run_end_time;
        private String collect_currency_mark;
        private String profit_price;

        /**
         * The _1 getters return their raw fields unchanged, unlike the same-named getters without
         * _1, which format their value.
         */
        public String getProfit_price_rmb_1() {
            return profit_price_rmb;
        }

        public String getCur_purchase_price_rmb_1() {
            return cur_purchase_price_rmb;
        }

        public String getProfit_price_1() {
            return profit_price;
        }

        public String getCur_purchase_price_1() {
            return cur_purchase_price;
        }

        private String profit_price_rmb;
        private String profit_price_usdt;
        private String profit_rate;
        private int product_limit;

        public String getCurrency_logo() {
            return currency_logo;
        }
        public String getCurrency_mark() {
            return currency_mark;
        }
        /**
         * Joins currency_mark and the fund name in parentheses, so "ABC" and "Fund A" give
         * "ABC(Fund A)". Null parts print as "null" through string concatenation.
         */
        public String getShowName() {
            return currency_mark +"(" + fund_name + ")";
        }

        public String getCollect_currency_mark() {

            return collect_currency_mark;
        }

        public String getColl_mark() {
            return coll_mark;
        }

        public String getCur_purchase_price() {
            // Passes the raw price and 8 to NumberUtils.formatStringDownMax, then appends a space
            // and collect_currency_mark.
            return NumberUtils.formatStringDownMax(cur_purchase_price,8) + " " + collect_currency_mark;
        }

        public String getCur_purchase_price_rmb() {
            // Passes the _usdt price first and the other price second to approxCurrencyValue.
            // getProfit_price_rmb does the same through approxSignedCurrency with true.
            return DigitalAmountFormatter.approxCurrencyValue(cur_purchase_price_usdt, cur_purchase_price_rmb);
        }


        public String getCur_purchase_price_usdt() {
            return cur_purchase_price_usdt;
        }

        public double getCurPurchaseV() {
            return DigitalAmountFormatter.parseDecimal(cur_purchase_price);
        }

        public String getFund_id() {
            return fund_id;
        }

        public String getFund_name() {
            return fund_name;
        }

        public String getProfit_price() {
            // Formats profit_price with signedPlainString and true, then appends a space and
            // collect_currency_mark.
            return DigitalAmountFormatter.signedPlainString(profit_price, true) + " " + collect_currency_mark;
        }

        public String getProfit_price_rmb() {
            return DigitalAmountFormatter.approxSignedCurrency(profit_price_usdt, profit_price_rmb, true);
        }

        public double getProfitRmbV() {
            return DigitalAmountFormatter.parseDecimal(profit_price_rmb);
        }

        public String getProfit_price_usdt() {
            return profit_price_usdt;
        }

        public double getProfitV() {
            return DigitalAmountFormatter.parseDecimal(profit_price);
        }

        public String getProfit_rate() {
            return profit_rate;
        }

        public String getPurchase_price() {
            return purchase_price;
        }

        public String getReturn_rate() {
            return return_rate;
        }

        public int getProduct_limit() {
            return product_limit;
        }

        public long getRun_begin_time() {
            return run_begin_time;
        }

        public long getRun_end_time() {
            return run_end_time;
        }

        public int getStatus() {
            return status;
        }

        public void setRun_begin_time(long run_begin_time) {
            this.run_begin_time = run_begin_time;
        }

        public void setRun_end_time(long run_end_time) {
            this.run_end_time = run_end_time;
        }

        public void setColl_mark(String coll_mark) {
            this.coll_mark = coll_mark;
        }

        public void setCollect_currency_mark(String collect_currency_mark) {
            this.collect_currency_mark = collect_currency_mark;
        }

        public void setCur_purchase_price(String cur_purchase_price) {
            this.cur_purchase_price = cur_purchase_price;
        }

        public void setCur_purchase_price_rmb(String cur_purchase_price_rmb) {
            this.cur_purchase_price_rmb = cur_purchase_price_rmb;
        }

        public void setCur_purchase_price_usdt(String cur_purchase_price_usdt) {
            this.cur_purchase_price_usdt = cur_purchase_price_usdt;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        public void setFund_id(String fund_id) {
            this.fund_id = fund_id;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setProduct_limit(int product_limit) {
            this.product_limit = product_limit;
        }

        public void setProfit_price(String profit_price) {
            this.profit_price = profit_price;
        }

        public void setProfit_price_rmb(String profit_price_rmb) {
            this.profit_price_rmb = profit_price_rmb;
        }

        public void setProfit_price_usdt(String profit_price_usdt) {
            this.profit_price_usdt = profit_price_usdt;
        }

        public void setProfit_rate(String profit_rate) {
            this.profit_rate = profit_rate;
        }

        public void setPurchase_price(String purchase_price) {
            this.purchase_price = purchase_price;
        }

        public void setReturn_rate(String return_rate) {
            this.return_rate = return_rate;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    /**
     * No-argument constructor for building an instance outside the parcel path. Every field,
     * asset_list included, stays null until its setter runs.
     */
    public HoldAssetData() {
    }
}
