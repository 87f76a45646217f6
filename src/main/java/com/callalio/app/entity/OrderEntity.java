/*
 * Carries one order entry as seven strings (price, num, trade_num, surplus, amount, total, bili)
 * plus a positionId and an isTag flag. The constructors fill different subsets and leave the other
 * strings null; the no-arg and int constructors fill every string and set price to the placeholder
 * that isEmpty checks. Getters return the raw strings or format price and surplus through
 * NumberFormatUtils, DigitalAmountFormatter and AppUtils. writeToParcel and the Parcel constructor
 * move all nine fields in one fixed order.
 */
package com.callalio.app.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.app.AppConfig;

import java.math.BigDecimal;

public class OrderEntity implements Parcelable {

    private String price;
    private String num;
    private String trade_num;
    private String surplus;
    private String amount;
    private String total;
    private String bili;
    /**
     * -1 unless the int constructor sets it. This field is parceled, and so is isTag.
     */
    public int positionId = -1;
    /**
     * Public, and also reachable through isTag() and setTag.
     */
    public boolean isTag=false;

    /**
     * this(...) resolves to the (String, String, int) constructor, so totalStr becomes surplus,
     * the int becomes the total string, and positionId stays -1. Because price is normalized there
     * before the lookup, the tag list is searched for the BigDecimal plain form, e.g. "1E+2" is
     * looked up as "100"; b picks the buy list when true and the sell list when false.
     */
    public OrderEntity(String priceStr, String totalStr, int positionId, boolean b) {
        this(priceStr,totalStr,positionId);
        isTag=(b?AppConfig.buyTagList:AppConfig.sellTagList).contains(price);
    }

    public String getPrice() {
        return  price;
    }

    /**
     * The stored price is left unchanged; only the returned copy is formatted with usdtDeci
     * decimals.
     */
    public String getPrice(int usdtDeci) {
        return NumberFormatUtils.formatPrice(price,usdtDeci);
    }

    /**
     * Strings are empty rather than null, so the plain getters return "" for a placeholder entry.
     */
    public OrderEntity() {
        price = "——";
        num = "";
        trade_num = "";
        surplus = "";
        amount = "";
        total = "";
        bili = "";
    }

    /**
     * All fields other than price and surplus stay null and positionId stays -1.
     */
    public OrderEntity(String price, String surplus) {
        this.price = price;
        this.surplus = surplus;
    }

    public OrderEntity(int positionId) {
        price = "——";
        num = "";
        trade_num = "";
        surplus = "";
        amount = "";
        total = "";
        bili = "";
        this.positionId = positionId;
    }

    public OrderEntity(String price, String num, String trade_num,
                       String surplus, String amount, String total, String bili) {
        this.price = price;
        this.num = num;
        this.trade_num = trade_num;
        this.surplus = surplus;
        this.amount = amount;
        this.total = total;
        this.bili = bili;
    }

    public String getNum() {
        return num;
    }

    public String getAmount() {
        return amount;
    }

    public String getTrade_num() {
        return trade_num;
    }

    public String getTotal() {
        return total;
    }

    public String getSurplus() {
        return DigitalAmountFormatter.formatCompact(surplus);
    }
    /**
     * Parses surplus as a double and casts it to long, which drops the fraction toward zero:
     * "12.9" gives "12" and "-3.7" gives "-3".
     */
    public String getSurpluStr() {
        return (long) AppUtils.parseDouble(surplus)+"";
    }

    public String getSurplusNum() {
        return surplus;
    }

    public String getBili() {
        return bili;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTrade_num(String trade_num) {
        this.trade_num = trade_num;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public void setBili(String bili) {
        this.bili = bili;
    }

    /**
     * Matches the placeholder set by the no-arg and int constructors; a null price, possible after
     * reading a parcel, would throw here.
     */
    public boolean isEmpty() {
        return price.equals("——") ;
    }

    public boolean isTag() {
        return isTag;
    }

    public void setTag(boolean tag) {
        isTag = tag;
    }

    /**
     * new BigDecimal throws NumberFormatException on text that is not a number, and toPlainString
     * removes exponent form, e.g. "1E-7" becomes "0.0000001"; total is the double as text, so a
     * zoom of 1 gives "1.0".
     */
    public OrderEntity(String price, String amount, double zoom) {
        this.price = new BigDecimal(price).toPlainString();
        this.surplus = new BigDecimal(amount).toPlainString();
        this.total = zoom + "";
    }

    /**
     * A FAtransfer that is non-empty and not "1" multiplies the price as doubles, and new
     * BigDecimal(double) keeps the full binary expansion, so the result can carry many more digits
     * than the inputs; otherwise the price is normalized as in the three-argument constructor.
     */
    public OrderEntity(String price, String amount, double zoom, String FAtransfer) {
        if (!TextUtils.isEmpty(FAtransfer)&&!FAtransfer.equals("1")) {
            this.price = new BigDecimal(AppUtils.parseDouble(price) * AppUtils.parseDouble(FAtransfer)).toPlainString();
        } else {
            this.price = new BigDecimal(price).toPlainString();

        }
        this.surplus = new BigDecimal(amount).toPlainString();
        this.total = zoom + "";
    }

    /**
     * surplus is stored as given, without BigDecimal normalization, and total is the int as text,
     * e.g. 3 gives "3".
     */
    public OrderEntity(String price, String amount, int zoom) {
        this.price = new BigDecimal(price).toPlainString();
        this.surplus = amount;
        this.total = zoom + "";
    }

    /**
     * The read order must match writeToParcel exactly: seven strings, then positionId, then
     * isTag.
     */
    protected OrderEntity(Parcel in) {
        price = in.readString();
        num = in.readString();
        trade_num = in.readString();
        surplus = in.readString();
        amount = in.readString();
        total = in.readString();
        bili = in.readString();
        positionId = in.readInt();
        isTag = in.readByte() != 0;
    }

    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is the right flag set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly; isTag goes out as byte 1 or
        // 0.
        dest.writeString(price);
        dest.writeString(num);
        dest.writeString(trade_num);
        dest.writeString(surplus);
        dest.writeString(amount);
        dest.writeString(total);
        dest.writeString(bili);
        dest.writeInt(positionId);
        dest.writeByte(isTag ? (byte) 1 : (byte) 0);
    }

    /**
     * Parses price to a double before formatting, so text that is not a number reaches the
     * formatter as whatever AppUtils.parseDouble returns.
     */
    public String getPriceNoZero(int priceScale) {
        return DigitalAmountFormatter.formatTrimmed(AppUtils.parseDouble(price),priceScale,false);
    }
}
