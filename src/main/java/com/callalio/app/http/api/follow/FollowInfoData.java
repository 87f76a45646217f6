/*
 * Holds a follow entry's profile and money fields and implements Android's Parcelable, so
 * instances can be written to a Parcel and rebuilt from one. writeToParcel and the Parcel
 * constructor must handle the fields in the same order with the same types, and CREATOR is how
 * Android reaches that constructor. Three getters derive values: getBalanceStr formats the
 * balance, getShow_uid formats the id, and getFollower_detail_switch turns the integer switch into
 * a boolean. FollowListData holds a list of these.
 */
package com.callalio.app.http.api.follow;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;

public class FollowInfoData implements Parcelable {

    private String avatar;
    private String desc;
    private String nickname;
    private String original_avatar;
    private String telegram;
    private String balance;
    private String available;
    private String follow_margin;
    private String margin_total;
    private String show_uid;
    private String settle_time;
    private String shared_money;
    private String shared_money_original;
    private String unsettled_shared;
    private String follower_show_uid;

    /**
     * Defaults to 1, so an object built with the no-argument constructor reports true from
     * getFollower_detail_switch until the value is changed.
     */
    private int follower_detail_switch=1;//跟单仓位开关	1开，0关

    public FollowInfoData() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: thirteen strings, then
     * the int switch, then follower_show_uid. A Parcel is read by position, so reordering one side
     * without the other puts values in the wrong fields or reads an int where a string was
     * written.
     */
    protected FollowInfoData(Parcel in) {
        avatar = in.readString();
        desc = in.readString();
        nickname = in.readString();
        original_avatar = in.readString();
        telegram = in.readString();
        balance = in.readString();
        follow_margin = in.readString();
        margin_total = in.readString();
        show_uid = in.readString();
        settle_time = in.readString();
        shared_money = in.readString();
        shared_money_original = in.readString();
        unsettled_shared = in.readString();
        follower_detail_switch=in.readInt();
        follower_show_uid=in.readString();
    }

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
    }

    @Override
    public int describeContents() {
        // A value of 0 tells Android the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances. createFromParcel delegates to the
     * protected Parcel constructor, and newArray allocates an empty typed array of the requested
     * size.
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

    public String getAvailable() {
        return available;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        return balance;
    }

    public String getBalanceStr() {
        // Formats the raw balance with NumberFormatUtils.formatNumber using 8 as the digit
        // argument; getBalance returns it unformatted.
        return NumberFormatUtils.formatNumber(balance, 8);
    }

    public String getDesc() {
        return desc;
    }

    public String getFollow_margin() {
        return follow_margin;
    }

    public boolean getFollower_detail_switch(){
        // True only when the switch is exactly 1; 0 and any other value, such as 2, give false.
        return follower_detail_switch==1;
    }

    public String getMargin_total() {
        return margin_total;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOriginal_avatar() {
        return original_avatar;
    }

    public String getSettle_time() {
        return settle_time;
    }

    public String getShared_money() {
        return shared_money;
    }

    public String getShared_money_original() {
        return shared_money_original;
    }

    public String getShow_uid() {
        // Returns show_uid passed through AppUtils.formatUid, so it does not round-trip with
        // setShow_uid, which stores the raw value.
        return AppUtils.formatUid(show_uid);
    }

    public String getTelegram() {
        return telegram;
    }

    public String getUid(){
        // Returns follower_show_uid, a separate field from show_uid, without any formatting. The
        // class has no setter for it; within this class only the Parcel constructor assigns it.
        return follower_show_uid;
    }

    public String getUnsettled_shared() {
        return unsettled_shared;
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

    public void setFollow_margin(String follow_margin) {
        this.follow_margin = follow_margin;
    }

    public void setMargin_total(String margin_total) {
        this.margin_total = margin_total;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOriginal_avatar(String original_avatar) {
        this.original_avatar = original_avatar;
    }

    public void setSettle_time(String settle_time) {
        this.settle_time = settle_time;
    }

    public void setShared_money(String shared_money) {
        this.shared_money = shared_money;
    }

    public void setShared_money_original(String shared_money_original) {
        this.shared_money_original = shared_money_original;
    }

    public void setShow_uid(String show_uid) {
        this.show_uid = show_uid;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public void setUnsettled_shared(String unsettled_shared) {
        this.unsettled_shared = unsettled_shared;
    }
}
