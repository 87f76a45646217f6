/*
 * Carries a portfolio summary of totals and profits, each paired with a USDT value, plus a list of
 * per-product rows, and lets both travel between Android components as Parcelables. Rows are
 * AssetListBean objects that arrive through a parcel or are converted from purchase records
 * (marked SPECIAL) or from held fund assets (marked FUND). The row type doubles as the adapter
 * item type. Getters either return the raw strings or pass them through DigitalAmountFormatter and
 * NumberFormatUtils for display. Parcel writing and reading must keep the same field order at both
 * levels.
 */
package com.callalio.app.http.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.fund.HoldAssetData;
import com.callalio.app.http.api.fund.PurchaseData;

import java.util.ArrayList;
import java.util.List;

public class AssetListData implements Parcelable {
    /**
     * Each summary value has a _usdt partner. The formatted getters hand both strings of a pair to
     * DigitalAmountFormatter, and the plain _usdt getters return the stored text unchanged.
     */
    private String total_asset;
    private String total_asset_usdt;
    private String hold_profit;
    private String hold_profit_usdt;
    private String history_profit;
    private String history_profit_usdt;
    private String total_profit;
    private String total_profit_usdt;

    /**
     * Stays null after the no-arg constructor until setAsset_list is called. A parcel-built object
     * always has a list here, empty if none was written.
     */
    private List<AssetListBean> asset_list;

    public List<AssetListBean> getAsset_list() {
        return asset_list;
    }

    public String getHistory_profit() {
        return history_profit;
    }

    public String getHistory_profit_usdt() {
        return history_profit_usdt;
    }

    /**
     * Numeric form of hold_profit_usdt, parsed by DigitalAmountFormatter.parseDecimal, for code
     * that needs a double rather than display text.
     */
    public double getHoldUsdtV() {
        return DigitalAmountFormatter.parseDecimal(hold_profit_usdt);
    }

    public String getHold_profit() {
        // The same helper is called with true here and in getTotal_profit, but with false in
        // getTotal_asset, so the two profit figures and the asset figure are formatted with
        // different settings.
        return DigitalAmountFormatter.signedConvertedAmount(hold_profit_usdt, hold_profit, true);
    }

    public String getHold_profit_usdt() {
        return hold_profit_usdt;
    }

    public double getTotalUsdtV() {
        return DigitalAmountFormatter.parseDecimal(total_asset_usdt);
    }

    public String getTotal_asset() {
        return DigitalAmountFormatter.signedConvertedAmount(total_asset_usdt, total_asset, false);
    }

    public String getTotal_asset_usdt() {
        return total_asset_usdt;
    }

    public String getTotal_profit() {
        return DigitalAmountFormatter.signedConvertedAmount(total_profit_usdt, total_profit, true);
    }

    public String getTotal_profit_usdt() {
        return total_profit_usdt;
    }

    /**
     * Parses total_profit_usdt, the same field that getTotal_profit formats, not
     * history_profit_usdt.
     */
    public double gethistoryUsdtV() {
        return DigitalAmountFormatter.parseDecimal(total_profit_usdt);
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
        // Zero because none of the written fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings are written in a fixed order, then the list. The Parcel constructor reads
        // them back in that same order, so a new field must be added at the same position in both
        // places.
        dest.writeString(this.total_asset);
        dest.writeString(this.total_asset_usdt);
        dest.writeString(this.hold_profit);
        dest.writeString(this.hold_profit_usdt);
        dest.writeString(this.history_profit);
        dest.writeString(this.history_profit_usdt);
        dest.writeString(this.total_profit);
        dest.writeString(this.total_profit_usdt);

        // writeList writes every row as a value. The rows are Parcelable, so each row is written
        // through its own writeToParcel.
        dest.writeList(this.asset_list);
    }

    /**
     * Leaves every summary field and the list null. Getters that format amounts then receive null
     * inputs.
     */
    public AssetListData() {
    }

    protected AssetListData(Parcel in) {
        this.total_asset = in.readString();
        this.total_asset_usdt = in.readString();
        this.hold_profit = in.readString();
        this.hold_profit_usdt = in.readString();
        this.history_profit = in.readString();
        this.history_profit_usdt = in.readString();

        this.total_profit = in.readString();
        this.total_profit_usdt = in.readString();
        // readList adds into the list it is given, so a fresh list is created first. The
        // AssetListBean class loader lets the parcel find that class's CREATOR for each row.
        this.asset_list = new ArrayList<>();
        in.readList(this.asset_list, AssetListBean.class.getClassLoader());
    }

    /**
     * Android locates this static CREATOR by name to rebuild the object, and arrays of it, from a
     * parcel.
     */
    public static final Parcelable.Creator<AssetListData> CREATOR = new Parcelable.Creator<AssetListData>() {
        @Override
        public AssetListData createFromParcel(Parcel source) {
            return new AssetListData(source);
        }

        @Override
        public AssetListData[] newArray(int size) {
            return new AssetListData[size];
        }
    };

    /**
     * One product row. It implements the adapter library's MultiItemEntity so that mType picks the
     * row's item type, with REGULAR as 0, SPECIAL as 1 and FUND as 2. Amount fields keep the
     * server strings, and display getters format them on demand.
     */
    public static class AssetListBean implements Parcelable, MultiItemEntity {
        private String fund_id;
        private String fund_name;
        private long fund_return_time;
        private long run_end_time;
        private int status;
        private String purchase_price;//初始投资估值
        private String currency_mark;
        private String collect_currency_mark;
        private String cur_purchase_price;//当前持仓估值
        private String cur_purchase_price_rmb;
        private String cur_purchase_price_usdt;
        private String profit_price;//浮动盈亏
        private String profit_price_rmb;
        private String profit_price_usdt;
        private String product_limit;//当前投资期数
        /**
         * These four start as empty strings, not null, so a row that never receives them reads as
         * "". setTotalInfo fills the first three together, and rate is filled only by the
         * purchase-record constructor or by a parcel.
         */
        private String total = "";
        private String hold = "";
        private String profit = "";
        private String rate = "";
        private String currency_logo;

        /**
         * Defaults to REGULAR (0). The two conversion constructors override it with SPECIAL or
         * FUND.
         */
        private int mType = 0;
        public static final int REGULAR = 0;
        public static final int SPECIAL = 1;
        public static final int FUND = 2;


        public String getCollect_currency_mark() {
            return collect_currency_mark;
        }

        public String getCurPurchasePrice() {
            // Formats with formatAmount and appends a space and the collect mark.
            // getCur_purchase_price below uses eight digits instead. For example, "12.5" with mark
            // "BTC" gives the formatted number followed by " BTC". A null mark is appended as the
            // text "null".
            return NumberFormatUtils.formatAmount(cur_purchase_price) + " " + collect_currency_mark;
        }

        public String getCur_purchase_price() {
            return NumberFormatUtils.formatWithDigits(cur_purchase_price, 8) + " " + collect_currency_mark;
        }

        public String getCur_purchase_price_1() {
            // Raw unformatted value, kept separate from the display getters above for callers that
            // need the original string.
            return cur_purchase_price;
        }

        public String getCur_purchase_price_rmb() {
            // Passes both the USDT and the rmb value to approxCurrencyValue. Rows made by the
            // no-arg constructor have neither set until a parcel or a setter fills
            // cur_purchase_price_rmb; no setter exists for the USDT field.
            return DigitalAmountFormatter.approxCurrencyValue(cur_purchase_price_usdt, cur_purchase_price_rmb);
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getFund_id() {
            return fund_id;
        }

        public String getFund_name() {
            return fund_name;
        }

        public long getFund_return_time() {
            return fund_return_time;
        }

        public String getHold() {
            return hold;
        }

        public String getProduct_limit() {
            return product_limit;
        }

        public String getProfit() {
            return profit;
        }

        public String getProfitPrice() {
            // Uses profit_price as stored, with no formatting. "5" with mark "USDT" gives "5
            // USDT". getProfit_price runs the value through signedPlainString first.
            return profit_price + " " + collect_currency_mark;
        }

        public double getProfitV() {
            // Numeric profit_price parsed by parseDecimal, for comparisons or colouring that need
            // a double.
            return DigitalAmountFormatter.parseDecimal(profit_price);
        }

        public String getProfit_price() {
            return DigitalAmountFormatter.signedPlainString(profit_price, true) + " " + collect_currency_mark;
        }

        public String getProfit_price_1() {
            return profit_price;
        }

        public String getProfit_price_rmb() {
            return DigitalAmountFormatter.approxCurrencyValue(profit_price_usdt, profit_price_rmb);
        }

        public String getPurchase_price() {
            return purchase_price;
        }

        public String getRate() {
            return rate;
        }

        public long getRun_end_time() {
            return run_end_time;
        }

        public String getShowName(String limit) {
            // Joins the name, a space, the period count and the caller's suffix. Name "Alpha",
            // product_limit "30" and limit "d" give "Alpha 30d". FUND rows carry product_limit
            // "0".
            return fund_name + " " + product_limit + limit;
        }

        public String getShowName() {
            // Gives mark(name). SPECIAL rows store an empty currency_mark, so for them the result
            // starts directly with "(".
            return currency_mark + "(" + fund_name + ")";
        }

        public int getStatus() {
            return status;
        }

        public String getTotal() {
            return total;
        }

        public int getType() {
            return mType;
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

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setFund_id(String fund_id) {
            this.fund_id = fund_id;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }

        public void setFund_return_time(long fund_return_time) {
            this.fund_return_time = fund_return_time;
        }

        public void setHold(String hold) {
            this.hold = hold;
        }

        public void setProduct_limit(String product_limit) {
            this.product_limit = product_limit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setProfit_price(String profit_price) {
            this.profit_price = profit_price;
        }

        public void setProfit_price_rmb(String profit_price_rmb) {
            this.profit_price_rmb = profit_price_rmb;
        }

        public void setPurchase_price(String purchase_price) {
            this.purchase_price = purchase_price;
        }

        public void setRun_end_time(long run_end_time) {
            this.run_end_time = run_end_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTotalInfo(String total, String hold, String profit) {
            // Sets total, hold and profit together. rate and the price fields are left as they
            // were.
            this.total = total;
            this.hold = hold;
            this.profit = profit;
        }

        public void setType(int mType) {
            this.mType = mType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Twenty-one values are written. mType sits between product_limit and rate. The Parcel
            // constructor must read them back in exactly this order and with the same types, or
            // every later field shifts.
            dest.writeString(this.fund_id);
            dest.writeString(this.fund_name);
            dest.writeLong(this.fund_return_time);
            dest.writeLong(this.run_end_time);
            dest.writeInt(this.status);
            dest.writeString(this.purchase_price);
            dest.writeString(this.currency_mark);
            dest.writeString(this.collect_currency_mark);
            dest.writeString(this.cur_purchase_price);
            dest.writeString(this.cur_purchase_price_rmb);
            dest.writeString(this.cur_purchase_price_usdt);
            dest.writeString(this.profit_price);
            dest.writeString(this.profit_price_rmb);
            dest.writeString(this.profit_price_usdt);
            dest.writeString(this.product_limit);
            dest.writeInt(this.mType);
            dest.writeString(this.rate);
            dest.writeString(this.total);
            dest.writeString(this.hold);
            dest.writeString(this.profit);
            dest.writeString(this.currency_logo);
        }

        public AssetListBean(PurchaseData.ListBean.DataBean data) {
            // Converts a purchase record into a SPECIAL row. Both times come from the same assets
            // return time, turned into numbers by toLongOrZero, and status by toIntOrZero.
            this.fund_id = data.getProduct_id();
            this.fund_name = data.getProduct_name();
            this.fund_return_time = DigitalAmountFormatter.toLongOrZero(data.getAssets_return_time());
            this.run_end_time = DigitalAmountFormatter.toLongOrZero(data.getAssets_return_time());
            this.status = DigitalAmountFormatter.toIntOrZero(data.getStatus());
            this.purchase_price = data.getPurchase_total_amount();
            // Purchase records have no separate coin mark, so currency_mark is empty and only
            // collect_currency_mark is set.
            this.currency_mark = "";
            this.collect_currency_mark = data.getCurrency_mark();
            // Current value starts from the same purchase total as purchase_price. currency_logo
            // is left null on this path.
            this.cur_purchase_price = data.getPurchase_total_amount();
            this.cur_purchase_price_rmb = data.getPurchase_total_amount_rmb();
            this.cur_purchase_price_usdt = data.getPurchase_total_amount_usdt();
            this.profit_price = data.getRedeem_total_profit();
            this.profit_price_rmb = data.getRedeem_total_profit_rmb();
            this.profit_price_usdt = data.getRedeem_total_profit_usdt();
            this.product_limit = data.getCycle();
            this.rate = data.getSettlement_annualized_rate();
            this.mType = AssetListBean.SPECIAL;
        }

        public AssetListBean(HoldAssetData.AssetListBean data) {
            // Converts a held fund asset into a FUND row. The times are fixed at 0, product_limit
            // is "0" and rate keeps its "" default.
            this.fund_id = data.getFund_id();
            this.fund_name = data.getFund_name();
            this.fund_return_time = 0;
            this.run_end_time = 0;
            this.status = data.getStatus();
            this.purchase_price = data.getPurchase_price();
            this.currency_mark = data.getCurrency_mark();
            this.collect_currency_mark = data.getCollect_currency_mark();
            // Reads the source's _1 getters, which this class's own naming uses for unformatted
            // values, so the stored strings stay unformatted.
            this.cur_purchase_price = data.getCur_purchase_price_1();
            this.cur_purchase_price_rmb = data.getCur_purchase_price_rmb_1();
            this.profit_price = data.getProfit_price_1();
            this.profit_price_rmb = data.getProfit_price_rmb_1();
            this.product_limit = "0";
            this.currency_logo = data.getCurrency_logo();
            this.mType = AssetListBean.FUND;

            this.profit_price_usdt = data.getProfit_price_usdt();
            this.cur_purchase_price_usdt = data.getCur_purchase_price_usdt();
        }

        /**
         * All string fields except total, hold, profit and rate are null, numbers are 0, and mType
         * is REGULAR.
         */
        public AssetListBean() {
        }

        protected AssetListBean(Parcel in) {
            this.fund_id = in.readString();
            this.fund_name = in.readString();
            this.fund_return_time = in.readLong();
            this.run_end_time = in.readLong();
            this.status = in.readInt();
            this.purchase_price = in.readString();
            this.currency_mark = in.readString();
            this.collect_currency_mark = in.readString();
            this.cur_purchase_price = in.readString();
            this.cur_purchase_price_rmb = in.readString();
            this.cur_purchase_price_usdt = in.readString();
            this.profit_price = in.readString();
            this.profit_price_rmb = in.readString();
            this.profit_price_usdt = in.readString();
            this.product_limit = in.readString();
            // read in the same order as writeToParcel writes
            this.mType = in.readInt();
            this.rate = in.readString();
            this.total = in.readString();
            this.hold = in.readString();
            this.profit = in.readString();
            this.currency_logo = in.readString();
        }

        /**
         * Android uses this static CREATOR to rebuild rows when AssetListData reads its list.
         */
        public static final Parcelable.Creator<AssetListBean> CREATOR = new Parcelable.Creator<AssetListBean>() {
            @Override
            public AssetListBean createFromParcel(Parcel source) {
                return new AssetListBean(source);
            }

            @Override
            public AssetListBean[] newArray(int size) {
                return new AssetListBean[size];
            }
        };

        @Override
        public int getItemType() {
            // Returns the same mType as getType, so calling setType changes the item type the
            // adapter uses for this row.
            return mType;
        }
    }

}
