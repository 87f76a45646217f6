/*
 * Describes one follower entry, mostly as text fields, and implements Parcelable so instances can
 * travel in Android Parcels. writeToParcel writes a fixed list of fields and the Parcel
 * constructor reads them back in the same order. CREATOR is the entry point the platform uses to
 * rebuild instances. Some getters transform the data instead of returning it: getShow_uid masks
 * the value, getBalanceStr formats the balance, and getFollower_detail_switch turns an int flag
 * into a boolean.
 */
package com.callalio.bz_futures.copy.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.NumberFormatUtils;

public class FollowInfoData implements Parcelable {
    /**
     * Used by the Parcelable framework. createFromParcel delegates to the protected Parcel
     * constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<FollowInfoData> CREATOR = new Creator<FollowInfoData>() {
        @Override
        public FollowInfoData createFromParcel(Parcel in) {
            return new FollowInfoData(in);
        }

        @Override
        public FollowInfoData[] newArray(int size) {
            return new FollowInfoData[size];
        }
    };
    private int follower_detail_switch = 1;// 是否显示用户uid 0隐藏 1显示
    private String avatar;
    private String desc;
    private String nickname;
    private String original_avatar;
    private String telegram;
    private String balance;
    private String follow_margin;
    private String margin_total;
    private String show_uid;
    private String settle_time;
    /**
     * 已分润金额
     */
    private String shared_money;
    /**
     * 已分润金额（原始值）
     */
    private String shared_money_original;
    /**
     * 未结算分润
     */
    private String unsettled_shared;
    /**
     * available is not written by writeToParcel, so a copy rebuilt from a Parcel holds null here.
     */
    private String available;
    /**
     * Has no setter; getUid returns it, and the Parcel constructor is the only place in this class
     * that assigns it.
     */
    private String follower_show_uid;
    private String equitity;
    private int follow_days;
    private String profit;


    public int getFollow_days() {
        return follow_days;
    }

    public void setFollow_days(int follow_days) {
        this.follow_days = follow_days;
    }


    /**
     * Runs the field initializers, so follower_detail_switch starts at 1. The class has no setter
     * for it, which leaves the Parcel constructor as its only other writer here.
     */
    protected FollowInfoData() {
    }

    public String getAvailable() {
        return available;
    }

    public void setUnsettled_shared(String unsettled_shared) {
        this.unsettled_shared = unsettled_shared;
    }

    public String getUnsettled_shared() {
        return unsettled_shared;
    }

    public void setShared_money(String shared_money) {
        this.shared_money = shared_money;
    }

    public String getShared_money() {
        return shared_money;
    }

    public void setShared_money_original(String shared_money_original) {
        this.shared_money_original = shared_money_original;
    }

    public String getShared_money_original() {
        return shared_money_original;
    }

    public void setSettle_time(String settle_time) {
        this.settle_time = settle_time;
    }

    public String getSettle_time() {
        return settle_time;
    }

    public void setMargin_total(String margin_total) {
        this.margin_total = margin_total;
    }

    public String getMargin_total() {
        return margin_total;
    }

    public void setFollow_margin(String follow_margin) {
        this.follow_margin = follow_margin;
    }

    public String getFollow_margin() {
        return follow_margin;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public String getTelegram() {
        return telegram;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setOriginal_avatar(String original_avatar) {
        this.original_avatar = original_avatar;
    }

    public String getOriginal_avatar() {
        return original_avatar;
    }

    /**
     * True only for exactly 1; 0 and any other value, such as 2, give false.
     */
    public boolean getFollower_detail_switch() {
        if (follower_detail_switch == 1) {
            return true;
        }
        return false;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }

    /**
     * Returns show_uid through CommUtils.maskEmailOrPhone, while the field and the Parcel keep the
     * raw value, so the unmasked text survives a parcel round trip.
     */
    public String getShow_uid() {
        return CommUtils.maskEmailOrPhone(show_uid);
    }

    public String getBalance() {
        return balance;
    }

    public String getBalanceStr() {
        return NumberFormatUtils.formatWithMaxDigits(balance, 8);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDesc() {
        return desc;
    }

    public String getUid() {
        return follower_show_uid;
    }

    public void setEquitity(String equitity) {
        this.equitity = equitity;
    }

    public String getEquitity() {
        return equitity;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProfit() {
        return profit;
    }


    /**
     * 0 declares that the parceled data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data is positional, so this order must match the reads in FollowInfoData(Parcel)
     * exactly. That includes the int for follower_detail_switch after unsettled_shared and the int
     * follow_days before profit. A field added on one side must be added at the same position on
     * the other, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(desc);
        dest.writeString(nickname);
        dest.writeString(original_avatar);
        dest.writeString(telegram);
        dest.writeString(balance);
        dest.writeString(follow_margin);
        dest.writeString(margin_total);
        dest.writeString(show_uid);
        dest.writeString(settle_time);
        dest.writeString(shared_money);
        dest.writeString(shared_money_original);
        dest.writeString(unsettled_shared);
        dest.writeInt(follower_detail_switch);
        dest.writeString(follower_show_uid);
        dest.writeString(equitity);
        dest.writeInt(follow_days);
        dest.writeString(profit);
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. The field initializers still
     * run first, but the parceled int then overwrites follower_detail_switch.
     */
    protected FollowInfoData(Parcel in) {
        this.avatar = in.readString();
        this.desc = in.readString();
        this.nickname = in.readString();
        this.original_avatar = in.readString();
        this.telegram = in.readString();
        this.balance = in.readString();
        this.follow_margin = in.readString();
        this.margin_total = in.readString();
        this.show_uid = in.readString();
        this.settle_time = in.readString();
        this.shared_money = in.readString();
        this.shared_money_original = in.readString();
        this.unsettled_shared = in.readString();
        this.follower_detail_switch = in.readInt();
        this.follower_show_uid = in.readString();
        this.equitity = in.readString();
        this.follow_days = in.readInt();
        this.profit = in.readString();
    }

}
