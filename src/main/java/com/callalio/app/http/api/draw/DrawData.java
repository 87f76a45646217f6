/*
 * Holds one currency's settings, limits, fee options, saved addresses and close reason as plain
 * fields with getters and setters, and lets the object travel between Android components as a
 * Parcelable. Screens read the raw fields and call helpers for display values: getBestBean picks a
 * fee option, FeeConfBean turns that option's fee into text using a rate the caller passes in, and
 * AddressBean builds one-line or two-line address labels. getChainName and
 * AddressBean.getAddressTypeRel both resolve a label from currency_type through LangManager.
 * Parceling writes a fixed subset of the fields in a fixed order, and the Parcel constructor must
 * read them back in that same order.
 */
package com.callalio.app.http.api.draw;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.asset.AssetData;

import app.resource.LangManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Most fields are strings, amounts included; the only arithmetic on them happens in the
 * FeeConfBean helpers, which parse the strings with DigitalAmountFormatter.parseDecimal.
 */
public class DrawData implements Parcelable {
    private String currency_id;
    private String currency_mark;
    private String block_type;
    /**
     * This flag is a string, unlike int flags such as if_tag and is_line, so any check on it has
     * to compare text rather than numbers.
     */
    private String is_withdraw;
    private String is_eth_token;
    private String today_tb_num;
    /**
     * This is an int, written with writeInt, so it reads back as 0 when it was never set.
     */
    private int tb_precision;
    private String num;
    private String forzen_num;
    private String fee;
    private int if_tag;

    public int getIs_popup_tips_withdraw() {
        return is_popup_tips_withdraw;
    }

    public void setIs_popup_tips_withdraw(int is_popup_tips_withdraw) {
        this.is_popup_tips_withdraw = is_popup_tips_withdraw;
    }

    public String getPopup_tips_withdraw() {
        return popup_tips_withdraw;
    }

    public void setPopup_tips_withdraw(String popup_tips_withdraw) {
        this.popup_tips_withdraw = popup_tips_withdraw;
    }

    public String getWithdraw_entry_percent() {
        return withdraw_entry_percent;
    }

    public void setWithdraw_entry_percent(String withdraw_entry_percent) {
        this.withdraw_entry_percent = withdraw_entry_percent;
    }

    /**
     * This int is a separate field from the string is_eth_token, and setting one does not change
     * the other. Only the string field is written to the parcel.
     */
    public int getIs_eth_tokenX() {
        return is_eth_tokenX;
    }

    public void setIs_eth_tokenX(int is_eth_tokenX) {
        this.is_eth_tokenX = is_eth_tokenX;
    }

    private int is_line;
    private String min_tb;
    private String max_tb_num;
    private String available_tb_num;
    private String used_tb_num;
    private int is_fee_less;
    private String fee_currency_mark;
    private String reg_withdrawal;
    private String reg_tag;
    private int reg_type;


    public String getFee_currency_mark() {
        return fee_currency_mark;
    }

    public void setFee_currency_mark(String fee_currency_mark) {
        this.fee_currency_mark = fee_currency_mark;
    }

    public int getIs_fee_less() {
        return is_fee_less;
    }

    public void setIs_fee_less(int is_fee_less) {
        this.is_fee_less = is_fee_less;
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = currency_id;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public String getBlock_type() {
        return block_type;
    }

    public void setBlock_type(String block_type) {
        this.block_type = block_type;
    }

    public String getIs_withdraw() {
        return is_withdraw;
    }

    public void setIs_withdraw(String is_withdraw) {
        this.is_withdraw = is_withdraw;
    }

    public String getIs_eth_token() {
        return is_eth_token;
    }

    public void setIs_eth_token(String is_eth_token) {
        this.is_eth_token = is_eth_token;
    }

    public String getToday_tb_num() {
        return today_tb_num;
    }

    public void setToday_tb_num(String today_tb_num) {
        this.today_tb_num = today_tb_num;
    }

    public int getTb_precision() {
        return tb_precision;
    }

    public void setTb_precision(int tb_precision) {
        this.tb_precision = tb_precision;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getForzen_num() {
        return forzen_num;
    }

    public int getIf_tag() {
        return if_tag;
    }

    public void setIf_tag(int if_tag) {
        this.if_tag = if_tag;
    }

    public void setForzen_num(String forzen_num) {
        this.forzen_num = forzen_num;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getMin_tb() {
        return min_tb;
    }

    public void setMin_tb(String min_tb) {
        this.min_tb = min_tb;
    }

    public String getMax_tb_num() {
        return max_tb_num;
    }

    public void setMax_tb_num(String max_tb_num) {
        this.max_tb_num = max_tb_num;
    }

    public String getAvailable_tb_num() {
        return available_tb_num;
    }

    public void setAvailable_tb_num(String available_tb_num) {
        this.available_tb_num = available_tb_num;
    }

    public String getUsed_tb_num() {
        return used_tb_num;
    }

    public void setUsed_tb_num(String used_tb_num) {
        this.used_tb_num = used_tb_num;
    }

    /**
     * quota_currency is the last value written by writeToParcel and the last one read by the
     * Parcel constructor.
     */
    public String getQuota_currency() {
        return quota_currency;
    }

    public void setQuota_currency(String quota_currency) {
        this.quota_currency = quota_currency;
    }

    private String quota_currency;

    public String getExtra_tibi_fee_per() {
        return extra_tibi_fee_per;
    }

    public void setExtra_tibi_fee_per(String extra_tibi_fee_per) {
        this.extra_tibi_fee_per = extra_tibi_fee_per;
    }

    /**
     * This top-level value is separate from the extra_tibi_fee_per inside each FeeConfBean. The
     * fee helpers use the bean's own copy, not this one.
     */
    private String extra_tibi_fee_per;

    public int getIs_line() {
        return is_line;
    }

    public void setIs_line(int is_line) {
        this.is_line = is_line;
    }

    public String getReg_withdrawal() {
        return reg_withdrawal;
    }

    public void setReg_withdrawal(String reg_withdrawal) {
        this.reg_withdrawal = reg_withdrawal;
    }

    public String getReg_tag() {
        return reg_tag;
    }

    public void setReg_tag(String reg_tag) {
        this.reg_tag = reg_tag;
    }

    public int getReg_type() {
        return reg_type;
    }

    public void setReg_type(int reg_type) {
        this.reg_type = reg_type;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    private String tag_name;

    /**
     * Returns true only when a close reason object exists and its text is non-empty. A null
     * close_reason or null or empty text gives false.
     */
    public boolean showWithdraw() {
        return close_reason != null && !TextUtils.isEmpty(close_reason.getClose_reason());
    }

    private String receive_time;
    /**
     * receive_time, the popup fields, withdraw_entry_percent and is_eth_tokenX are not written by
     * writeToParcel. A copy rebuilt from a parcel therefore has null or 0 in them.
     */
    private int is_popup_tips_withdraw;
    private String popup_tips_withdraw;
    private String withdraw_entry_percent;
    private int is_eth_tokenX;
    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    /**
     * These four values are also left out of parceling.
     */
    private String assset_num;
    private String available_num;
    private String invalid_num;
    private String confirms;

    public String getAssset_num() {
        return assset_num;
    }

    public void setAssset_num(String assset_num) {
        this.assset_num = assset_num;
    }

    public String getAvailable_num() {
        return available_num;
    }

    public void setAvailable_num(String available_num) {
        this.available_num = available_num;
    }

    public String getInvalid_num() {
        return invalid_num;
    }

    public void setInvalid_num(String invalid_num) {
        this.invalid_num = invalid_num;
    }

    public String getConfirms() {
        return confirms;
    }

    public void setConfirms(String confirms) {
        this.confirms = confirms;
    }

    /**
     * fee_conf is not parceled, so it is null on an unparceled copy. getBestBean needs this list
     * to be non-null and non-empty.
     */
    private List<FeeConfBean> fee_conf;

    public List<FeeConfBean> getFee_conf() {
        return fee_conf;
    }

    public void setFee_conf(List<FeeConfBean> fee_conf) {
        this.fee_conf = fee_conf;
    }

    /**
     * A single fee option. Its text helpers take the larger of two values: the flat fee, and
     * extra_tibi_fee_per multiplied by a rate the caller supplies.
     */
    public static class FeeConfBean {
        private String fee;
        private int is_fee_less;
        private int fee_type;
        private String num;
        private int status;
        private int block_status;
        private String extra_tibi_fee_per;

        public String getExtra_tibi_fee_per() {
            return extra_tibi_fee_per;
        }

        public void setExtra_tibi_fee_per(String extra_tibi_fee_per) {
            this.extra_tibi_fee_per = extra_tibi_fee_per;
        }

        public String getFee() {
            return fee ;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public int getIs_fee_less() {
            return is_fee_less;
        }
        /**
         * Formats the larger fee to 8 fixed decimals without grouping and appends the mark. For
         * example, usdtCny 2 and extra_tibi_fee_per "0.5" give 1.0, which beats fee "0.3", so 1.0
         * is formatted.
         */
        public String getFeeCurrency(double usdtCny, String currencyMark) {
            return DigitalAmountFormatter.formatFixedNoGrouping(Math.max(usdtCny*DigitalAmountFormatter.parseDecimal(extra_tibi_fee_per),DigitalAmountFormatter.parseDecimal(fee)), 8) + " " + currencyMark;
        }

        /**
         * Picks the same maximum as getFeeCurrency, truncates it to 8 decimals through
         * NumberFormatUtils, then adds digit separators before appending the mark.
         */
        public String getFeeInfo(double usdtCny, String currencyMark) {
            return NumberFormatUtils.formatWithSeparators(NumberFormatUtils.formatTruncated(Math.max(usdtCny*DigitalAmountFormatter.parseDecimal(extra_tibi_fee_per),DigitalAmountFormatter.parseDecimal(fee)), 8)) + " " + currencyMark;
        }
        /**
         * The maximum fee is formatted to 8 decimals and parsed back, then usdtCny is added to it
         * numerically before the string concatenation starts. For example, a fee of 1.0 with
         * usdtCny 2 produces 3.0 followed by a space and the mark, using Java's default
         * double-to-string form.
         */
        public String getFeeAndMoneyCurrency(double usdtCny, String currencyMark) {
            return DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatFixedNoGrouping(Math.max(DigitalAmountFormatter.parseDecimal(extra_tibi_fee_per)*usdtCny,DigitalAmountFormatter.parseDecimal(fee)), 8))+usdtCny + " " + currencyMark;
        }
        public void setIs_fee_less(int is_fee_less) {
            this.is_fee_less = is_fee_less;
        }

        public int getFee_type() {
            return fee_type;
        }

        public void setFee_type(int fee_type) {
            this.fee_type = fee_type;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        public void setBlock_status(int block_status) {
            this.block_status = block_status;
        }

        public int getBlock_status() {
            return block_status;
        }

        /**
         * block_status 1 and 2 each map to their own string. Any other value, including the
         * default 0, falls through to the third string. Keep these branches in step with
         * getStatusColor.
         */
        public String getStatusStr() {
            if (block_status==1){
                return LangManager.getString2(R.string.App_0901_B1);
            }else if (block_status==2){
                return LangManager.getString2(R.string.App_0901_B2);
            }else {
                return LangManager.getString2(R.string.App_0901_B3);
            }
        }

        /**
         * Returns a color resource id, not a resolved color, and branches on block_status exactly
         * as getStatusStr does.
         */
        public int getStatusColor() {
            if (block_status==1){
                return R.color.net_1;
            }else if (block_status==2){
                return R.color.net_2;
            }else {
                return R.color.net_4;
            }
        }
    }

    /**
     * This list is parceled with writeList. The Parcel constructor reads it into a fresh
     * ArrayList, so it is non-null after unparceling.
     */
    private List<AssetData.Coin.TypeBean> address_type_conf;
    private String address_type;

    public void setAddress_type_conf(List<AssetData.Coin.TypeBean> address_type_conf) {
        this.address_type_conf = address_type_conf;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public List<AssetData.Coin.TypeBean> getAddress_type_conf() {
        return address_type_conf;
    }

    public String getAddress_type() {
        return address_type;
    }

    /**
     * currency_type "0" returns currency_mark unchanged. Any other value builds a lookup key; for
     * example, "3" becomes "currency_type_3", and the string that key resolves to is upper-cased.
     * The same rule appears in AddressBean.getAddressTypeRel.
     */
    public String getChainName() {
        if ("0".equals(currency_type)) {
            return currency_mark;
        }
        return LangManager.getCrowdinString("currency_type_" + currency_type).toUpperCase();
    }
    /**
     * Returns true when at least one address type entry exists. A null list or an empty list gives
     * false.
     */
    public boolean isMulti() {
        return address_type_conf != null && address_type_conf.size() > 0;
    }
    private String currency_type;

    public String getCurrency_type() {
        return currency_type;
    }

    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    /**
     * Saved addresses, parceled with writeList. AddressBean is Serializable, so writeList can
     * store each element.
     */
    private List<AddressBean> list;

    public List<AddressBean> getList() {
        return list;
    }

    public void setList(List<AddressBean> list) {
        this.list = list;
    }

    /**
     * close_reason is not parceled, so showWithdraw returns false on a copy rebuilt from a parcel.
     */
    private CloseReasonBean close_reason;

    public void setClose_reason(CloseReasonBean close_reason) {
        this.close_reason = close_reason;
    }

    public CloseReasonBean getClose_reason() {
        return close_reason;
    }

    public static class CloseReasonBean {
        private String close_reason;
        private String close_reason_url;

        public void setClose_reason(String close_reason) {
            this.close_reason = close_reason;
        }

        public void setClose_reason_url(String close_reason_url) {
            this.close_reason_url = close_reason_url;
        }

        public String getClose_reason() {
            return close_reason;
        }

        public String getClose_reason_url() {
            return close_reason_url;
        }
    }

    /**
     * Returns the first option whose fee_type is 2, or the first entry if none has that type. A
     * null fee_conf throws NullPointerException, and an empty one throws
     * IndexOutOfBoundsException.
     */
    public FeeConfBean getBestBean() {
        for (FeeConfBean feeConfBean : fee_conf) {
            if (feeConfBean.getFee_type() == 2) return feeConfBean;
        }
        return fee_conf.get(0);
    }

    /**
     * Serializable so the Parcel list code can write it. The two constructors set only id, name,
     * qianbao_url and optionally site_label.
     */
    public static class AddressBean implements java.io.Serializable {

        /**
         * Starts as "" instead of null, so isWhiteList returns false until a value is set.
         */
        private String is_whitelist="";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        /**
         * An explicit address_type wins. Otherwise the label falls back to the same currency_type
         * rule as DrawData.getChainName, but this time using the address's own currency_type and
         * currency_mark.
         */
        public String getAddressTypeRel() {
            if (!TextUtils.isEmpty(address_type)) {
                return address_type;
            }
            if ("0".equals(currency_type)) {
                return currency_mark;
            }
            return LangManager.getCrowdinString("currency_type_" + currency_type).toUpperCase();
        }
        public void setId(String id) {
            this.id = id;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public String getSite_label() {
            return site_label;
        }

        public void setSite_label(String site_label) {
            this.site_label = site_label;
        }

        public String getQianbao_url() {
            return qianbao_url;
        }

        public void setQianbao_url(String qianbao_url) {
            this.qianbao_url = qianbao_url;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public void setCurrency_type(String currency_type) {
            this.currency_type = currency_type;
        }

        /**
         * Defaults to null, and "1".equals(null) is false, so isUniversal returns false until the
         * field is set.
         */
        private String is_universal;


        private String id;
        private String currency_id;

        /**
         * Fields not passed here, such as currency_type and address_type, stay null until their
         * setters run.
         */
        public AddressBean(String id, String name, String qianbao_url, String site_label) {
            this.id = id;
            this.name = name;
            this.qianbao_url = qianbao_url;
            this.site_label = site_label;
        }

        public AddressBean(String id, String name, String qianbao_url) {
            this.id = id;
            this.name = name;
            this.qianbao_url = qianbao_url;
        }

        private String site_label;
        private String qianbao_url;
        private String status;
        private String add_time;
        private String currency_type;
        private String name;

        public String getAddress_type() {
            return address_type;
        }

        public void setAddress_type(String address_type) {
            this.address_type = address_type;
        }

        private String address_type;

        public String getIs_whitelist() {
            return is_whitelist;
        }

        /**
         * Only the exact string "1" counts as true; "true", " 1" and null all give false.
         */
        public boolean isWhiteList() {
            return "1".equals(is_whitelist);
        }

        public void setIs_whitelist(String is_whitelist) {
            this.is_whitelist = is_whitelist;
        }

        public String getIs_universal() {
            return is_universal;
        }

        public boolean isUniversal() {
            return "1".equals(is_universal);
        }

        public void setIs_universal(String is_universal) {
            this.is_universal = is_universal;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        /**
         * Joins name, qianbao_url and the site part with "------" separators. StringBuffer writes
         * a null name or url as the text "null".
         */
        public String getAddressStr(String siteLable){
            StringBuffer sb =new StringBuffer();
            sb.append(getName());
            sb.append("------");
            sb.append(getQianbao_url());
            sb.append("------");
            // Without a site label, single spaces fill its slot, so the output always has the same
            // four separators.
            if(!TextUtils.isEmpty(getSite_label())) {
                sb.append(siteLable);
                sb.append("------");
                sb.append(getSite_label());
            }else {
                sb.append(" ");
                sb.append("------");
                sb.append(" ");
            }
            return sb.toString();
        }
        /**
         * Builds a two-space-separated label. When a site label exists, the label moves to a
         * second line that is indented to sit roughly under the url.
         */
        public String getAddress(String siteLable){
            StringBuffer sb =new StringBuffer();
            sb.append(getName());
            sb.append("  ");
            sb.append(getQianbao_url());
            if(!TextUtils.isEmpty(getSite_label())) {
                sb.append("\n");
                // The indent is two spaces for each character of the name beyond 3. For example,
                // "Wallet1" (7 characters) gives 4 rounds and 8 spaces; a name of 3 characters or
                // fewer gets no indent. The name must be non-null on this branch because length()
                // is called on it.
                int nameLength = getName().length()-3;
                if(nameLength>0) {
                    for (int k = 0; k < nameLength; k++) {
                        sb.append("  ");
                    }
                }
                sb.append(siteLable);
                sb.append("  ");
                sb.append(getSite_label());
            }
            return sb.toString();
        }
        private String currency_mark;
        private String currency_logo;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the fields listed here. The Parcel constructor must read the same types in the
     * same order, so add, remove or reorder entries in both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currency_id);
        dest.writeString(this.currency_mark);
        dest.writeString(this.block_type);
        dest.writeString(this.is_withdraw);
        dest.writeString(this.is_eth_token);
        dest.writeString(this.today_tb_num);
        dest.writeInt(this.tb_precision);
        dest.writeString(this.num);
        dest.writeString(this.forzen_num);
        dest.writeString(this.fee);
        dest.writeInt(this.if_tag);
        dest.writeInt(this.is_line);
        dest.writeString(this.min_tb);
        dest.writeString(this.max_tb_num);
        dest.writeString(this.available_tb_num);
        dest.writeString(this.used_tb_num);
        dest.writeInt(this.is_fee_less);
        dest.writeString(this.fee_currency_mark);
        dest.writeString(this.reg_withdrawal);
        dest.writeString(this.reg_tag);
        dest.writeString(this.tag_name);
        dest.writeString(this.extra_tibi_fee_per);
        // destroy_tibi_fee_per is written between extra_tibi_fee_per and address_type, and its
        // read in the constructor sits in the same position.
        dest.writeString(this.destroy_tibi_fee_per);
        dest.writeString(this.address_type);
        // Each list is written with its element count. A null list writes a marker that reads back
        // as an empty list.
        dest.writeList(this.address_type_conf);
        dest.writeList(this.list);
        dest.writeString(this.quota_currency);
    }


    public DrawData() {
    }

    /**
     * Reads fields in exactly the writeToParcel order. A mismatch would shift every later value
     * into the wrong field.
     */
    protected DrawData(Parcel in) {
        this.currency_id = in.readString();
        this.currency_mark = in.readString();
        this.block_type = in.readString();
        this.is_withdraw = in.readString();
        this.is_eth_token = in.readString();
        this.today_tb_num = in.readString();
        this.tb_precision = in.readInt();
        this.num = in.readString();
        this.forzen_num = in.readString();
        this.fee = in.readString();
        this.if_tag = in.readInt();
        this.is_line = in.readInt();
        this.min_tb = in.readString();
        this.max_tb_num = in.readString();
        this.available_tb_num = in.readString();
        this.used_tb_num = in.readString();
        this.is_fee_less = in.readInt();
        this.fee_currency_mark = in.readString();
        this.reg_withdrawal = in.readString();
        this.reg_tag = in.readString();
        this.tag_name = in.readString();
        this.extra_tibi_fee_per = in.readString();
        this.destroy_tibi_fee_per = in.readString();
        this.address_type = in.readString();
        // readList fills an existing list rather than creating one, so the list is created first.
        // The class loader passed in lets the element class be found.
        this.address_type_conf = new ArrayList<AssetData.Coin.TypeBean>();
        in.readList(this.address_type_conf, AssetData.Coin.TypeBean.class.getClassLoader());
        this.list = new ArrayList<AddressBean>();
        in.readList(this.list, AddressBean.class.getClassLoader());
        this.quota_currency = in.readString();
    }

    /**
     * The Android Parcelable contract needs this public static field to rebuild instances and to
     * create typed arrays.
     */
    public static final Creator<DrawData> CREATOR = new Creator<DrawData>() {
        @Override
        public DrawData createFromParcel(Parcel source) {
            return new DrawData(source);
        }

        @Override
        public DrawData[] newArray(int size) {
            return new DrawData[size];
        }
    };

    public String getDestroy_tibi_fee_per() {
        return destroy_tibi_fee_per;
    }

    public void setDestroy_tibi_fee_per(String destroy_tibi_fee_per) {
        this.destroy_tibi_fee_per = destroy_tibi_fee_per;
    }

    /**
     * Declared at the end but parceled in the middle of the sequence. Its position in the write
     * and read order is what matters, not where it is declared.
     */
    private String destroy_tibi_fee_per;
}
