/*
 * Holds one price level with a quantity, a total and a share value as strings, and uses the same
 * dash marker for price as an empty placeholder. The three-argument constructor normalizes price
 * through BigDecimal and leaves quantity and total as given. Getters format price or quantity on
 * demand. Instances cross Android component boundaries as Parcelables.
 */
package com.callalio.bz_trade.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.math.BigDecimal;

public class OrderOptionEntity implements Parcelable {

    /**
     * price must parse as a BigDecimal, or this throws. "2.50" keeps its scale and stays "2.50",
     * while "1E+2" becomes "100".
     */
    public OrderOptionEntity(String price, String num, String total) {
        this.price = new BigDecimal(price).toPlainString();
        this.num = num;
        this.total = total;

    }

    private String price = "——";//价格
    private String num = "";//数量
    private String total = "";//金额
    private String bili;//金额占比

    public boolean isEmpty() {
        return price.equals("——");
    }


    public String getNum() {
        return num;
    }

    /**
     * Formats num, since there is no separate surplus field, so it returns getNum's value in
     * compact form.
     */
    public String getSurplus() {
        return DigitalAmountFormatter.formatCompact(num);
    }

    public String getBili() {
        return bili;
    }


    public String getTotal() {
        return total;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice(int precision) {
        return DigitalAmountFormatter.formatStringFixed(price,precision);
    }

    public String getPriceNoZero(int precision) {
        return DigitalAmountFormatter.formatTrimmed(DigitalAmountFormatter.parseDecimal(price), precision, false);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setBili(String bili) {
        this.bili = bili;
    }

    /**
     * Leaves price as the dash marker, so isEmpty is true until setPrice runs.
     */
    public OrderOptionEntity() {
        bili = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.price);
        dest.writeString(this.num);
        dest.writeString(this.total);
        dest.writeString(this.bili);
    }

    protected OrderOptionEntity(Parcel in) {
        this.price = in.readString();
        this.num = in.readString();
        this.total = in.readString();
        this.bili = in.readString();
    }

    public static final Creator<OrderOptionEntity> CREATOR = new Creator<OrderOptionEntity>() {
        @Override
        public OrderOptionEntity createFromParcel(Parcel source) {
            return new OrderOptionEntity(source);
        }

        @Override
        public OrderOptionEntity[] newArray(int size) {
            return new OrderOptionEntity[size];
        }
    };
}
