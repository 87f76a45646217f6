/*
 * Holds an order option's price, num, total and bili as strings and moves them between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel handle the four strings in
 * one fixed order, so a change to one must be matched in the other. The no-arg constructor builds
 * a placeholder whose price is the dash marker that isEmpty tests for, while the three-argument
 * constructor normalizes a numeric price through BigDecimal.
 */
package com.callalio.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.callalio.app.Utils.AppUtils;

import java.math.BigDecimal;

public class OrderOptionEntity implements Parcelable {

    /**
     * Reads price, num, total and bili in the order writeToParcel wrote them. Parcel strings carry
     * no names, so reading them in another order would swap the values.
     */
    protected OrderOptionEntity(Parcel in) {
        price = in.readString();
        num = in.readString();
        total = in.readString();
        bili = in.readString();
    }

    public static final Creator<OrderOptionEntity> CREATOR = new Creator<OrderOptionEntity>() {
        @Override
        public OrderOptionEntity createFromParcel(Parcel in) {
            return new OrderOptionEntity(in);
        }

        @Override
        public OrderOptionEntity[] newArray(int size) {
            return new OrderOptionEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(num);
        dest.writeString(total);
        dest.writeString(bili);
    }

    private String bili;//占比

    private String price;
    private String num;
    private String total;

    public String getBili() {
        return bili;
    }

    public String getPrice(int priceScale) {
        return AppUtils.formatPrice(price,priceScale);
    }

    public OrderOptionEntity(String price, String num, String total) {
        // BigDecimal normalizes the price, so "1E+3" is stored as "1000". A non-numeric price
        // throws NumberFormatException here. bili is left null by this constructor.
        this.price = new BigDecimal(price).toPlainString();
        this.num = num;
        this.total = total;
    }

    public OrderOptionEntity() {
        this.price = "——";
        this.num = "";
        this.total = "";
        this.bili = "";
    }

    public String getPriceNoZero(int priceScale) {
        double d = AppUtils.parseDouble(price);
        return AppUtils.formatNoZero(d,priceScale,false);
    }

    public String getPrice() {
        return price;
    }

    /**
     * True only when price equals the dash marker, which the no-arg constructor sets or setPrice
     * can pass in.
     */
    public boolean isEmpty(){
        return price.equals("——");
    }

    public String getNum() {
        return num;
    }

    public String getSurplus() {
        return AppUtils.formatSurplus(num);
    }

    public String getTotal() {
        return total;
    }


    public void setNum(String num) {
        this.num = num;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBili(String bili) {
        this.bili = bili;
    }
}
