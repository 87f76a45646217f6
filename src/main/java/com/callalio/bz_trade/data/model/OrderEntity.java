/*
 * Represents one row of an order book or order list as strings, built through several constructors
 * that each fill a different subset of fields. Price starts as a dash marker, and isEmpty treats
 * any row still holding it as a placeholder. Some constructors normalize price and size through
 * BigDecimal into plain decimal text, and one tags the row when its price is in a global
 * collection for its side. Rows pass between Android components as Parcelables, with fields
 * written and read in one fixed order.
 */
package com.callalio.bz_trade.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.app.AppGlobals;

import java.math.BigDecimal;

public class OrderEntity implements Parcelable {
    /**
     * Defaults to -1. Only OrderEntity(int) and the Parcel constructor set another value.
     */
    public int positionId = -1;

    public boolean isTag() {
        return isTag;
    }

    public boolean isTag = false;

    public void setTag(boolean tag) {
        isTag = tag;
    }

    public OrderEntity(String price, String num, String trade_num, String surplus, String amount, String total, String bili) {
        this.price = price;
        this.num = num;
        this.trade_num = trade_num;
        this.surplus = surplus;
        this.amount = amount;
        this.total = total;
        this.bili = bili;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The dash marker that isEmpty compares against; constructors that skip price leave it in
     * place.
     */
    private String price = "——";//价格

    public String getPrice() {
        return price;
    }

    public String getPrice(int precision) {
        return NumberFormatUtils.formatApproxLocalized(price,precision);
    }

    /**
     * Parses price to a double first, so the formatter receives a number rather than the stored
     * text.
     */
    public String getPriceNoZero(int precision) {
        return DigitalAmountFormatter.formatTrimmed(DigitalAmountFormatter.parseDecimal(price), precision, false);
    }

    private String num;//数量
    private String trade_num;
    private String surplus;//剩余
    private String amount;
    private String total;//金额
    private String bili;//金额占比

    /**
     * Calls equals on price, so price must be non-null here.
     */
    public boolean isEmpty() {
        return price.equals("——");
    }

    public String getNum() {
        return num;
    }

    public String getSurplus() {
        return DigitalAmountFormatter.formatCompact(surplus);
    }

    /**
     * The cast to long truncates toward zero: surplus "12.9" gives "12", and "-1.5" gives "-1".
     */
    public String getSurpluStr() {
        return (((long) DigitalAmountFormatter.parseDecimal(surplus))) + "";
    }

    public String getSurplusNum() {
        return surplus;
    }

    public String getBili() {
        return bili;
    }

    public String getTrade_num() {
        return trade_num;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Scales price by the prices factor unless prices is empty or "1". Example: price "2" with
     * prices "3" multiplies as doubles to 6.0 and is stored as "6". num must parse as a
     * BigDecimal, or construction throws NumberFormatException.
     */
    public OrderEntity(String price, String num, double total1, String prices) {
        if (TextUtils.isEmpty(prices) || prices.equals("1")) {
            // The BigDecimal round trip turns input such as "1E-5" into "0.00001".
            this.price = new BigDecimal(price).toPlainString();
        } else {
            this.price = new BigDecimal(DigitalAmountFormatter.parseDecimal(price) * DigitalAmountFormatter.parseDecimal(prices)).toPlainString();
        }
        this.surplus = new BigDecimal(num).toPlainString();

        // Concatenating a double uses Double.toString, so 12.5 becomes "12.5" and 1.0E7 stays in
        // exponent form.
        this.total = total1 + "";
    }

    /**
     * Stores both values without normalizing them; num goes into surplus, and the num field itself
     * stays null.
     */
    public OrderEntity(String price, String num) {
        this.price = price;
        this.surplus = num;
    }

    public OrderEntity(String price, String num, double total1) {
        this.price = new BigDecimal(price).toPlainString();
        this.surplus = new BigDecimal(num).toPlainString();
        this.total = total1 + "";
    }

    /**
     * Normalizes price, stores num as surplus unchanged, and turns t into the total text.
     */
    public OrderEntity(String price, String num, int t) {
        this.price = new BigDecimal(price).toPlainString();
        this.surplus = num;
        this.total = t + "";
    }

    // Tagged when the price is in the globally marked price set for this side
    public OrderEntity(String price, String num, int t, boolean isBuy) {
        this(price, num, t);
        // Matches on the normalized price, so the global collections must hold the same
        // plain-string form for a row to be tagged.
        isTag = (isBuy ? AppGlobals.buyTagPrices : AppGlobals.sellTagPrices).contains(this.price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setBili(String bili) {
        this.bili = bili;
    }

    public void setTrade_num(String trade_num) {
        this.trade_num = trade_num;
    }

    /**
     * Blanks every text field except price, which keeps the dash marker, so isEmpty returns true.
     */
    public OrderEntity() {
        num = "";
        trade_num = "";
        surplus = "";
        amount = "";
        total = "";
        bili = "";
    }

    public OrderEntity(int positionId) {
        num = "";
        trade_num = "";
        surplus = "";
        amount = "";
        total = "";
        bili = "";
        this.positionId = positionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.price);
        dest.writeString(this.num);
        dest.writeString(this.trade_num);
        dest.writeString(this.surplus);
        dest.writeString(this.amount);
        dest.writeString(this.total);
        dest.writeString(this.bili);
        dest.writeInt(this.positionId);
        // The boolean is written as a byte, 1 for true, and read back as true for any non-zero
        // byte.
        dest.writeByte(this.isTag ? (byte) 1 : (byte) 0);
    }

    protected OrderEntity(Parcel in) {
        this.price = in.readString();
        this.num = in.readString();
        this.trade_num = in.readString();
        this.surplus = in.readString();
        this.amount = in.readString();
        this.total = in.readString();
        this.bili = in.readString();
        this.positionId = in.readInt();
        this.isTag = in.readByte() != 0;
    }

    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel source) {
            return new OrderEntity(source);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };
}
