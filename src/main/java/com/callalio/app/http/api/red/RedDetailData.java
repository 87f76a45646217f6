/*
 * Holds the detail of one red packet and builds its display strings: the total amount depending on
 * rp_type, the user's gained amount with its currency, the sender line and the received count. Raw
 * strings and counters are set through setters. Every display getter reads them fresh, so the
 * output follows the latest set values and nothing is cached.
 */
package com.callalio.app.http.api.red;

import android.text.TextUtils;

import app.resource.LangManager;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

public class RedDetailData {

    private int rp_id;
    private String invite_award;
    private String gain_amount;
    private String currency_mark;
    private int status;
    private String amount;
    private int num;
    private int gain_num;
    private String member_name;

    /**
     * rp_type == 2 时红包总额等于 amount*num
     */
    private int rp_type;
    private String rp_code;

    private int rp_coin_type;

    private boolean only_show_user_gain;

    public String getAmount() {
        // For type 2 the parsed amount times num is formatted with a limit of 8, so amount 1.5
        // with num 2 hands 3.0 to the formatter; any other type formats the stored amount alone.
        if("2".equals(""+rp_type)){
            return DigitalAmountFormatter.formatDownMaxDigits(DigitalAmountFormatter.parseDecimal(amount) * num,8);
        }
        return NumberUtils.formatStringDownMax(amount,8);
    }
    public String getAmountShow() {
        // A null or empty gain amount yields an empty string rather than a line holding only the
        // currency mark.
        if(TextUtils.isEmpty(gain_amount)){
            return "";
        }
        return getGain_amount()+" "+getCurrency_mark();
    }
    public String getCurrency_mark() {
        return currency_mark;
    }
    public String getFromName() {
        if(TextUtils.isEmpty(member_name)){
            // Both branches start with the same localized label and a colon; only the name part
            // switches to the localized default when member_name is null or empty.
            return LangManager.getString2(R.string.NFT_0725_D154)+":"+ LangManager.getString2(R.string.RedPacket_191031_A1);
        }
        return LangManager.getString2(R.string.NFT_0725_D154)+":"+ member_name;
    }

    public String getGain_amount() {
        return NumberUtils.formatStringDownMax(gain_amount,8);
    }

    public int getGain_num() {
        return gain_num;
    }

    public String getInvite_award() {
        return invite_award;
    }

    public String getMember_name() {
        // Unlike getFromName, the default case returns the localized name without the label, and
        // the named case joins label and name with no colon.
        if(TextUtils.isEmpty(member_name)){
            return LangManager.getString2(R.string.RedPacket_191031_A1);
        }
        return LangManager.getString2(R.string.NFT_0725_D154)+ member_name;
    }

    public int getNum() {
        return num;
    }
    public String getReceiveNumber() {
        // Builds the label, a space and gained/total, so gain_num 3 and num 10 give the label
        // followed by " 3/10".
        return LangManager.getString2(R.string.Web_1029_D74)+" "+gain_num+"/"+num;
    }
    public String getRp_code() {
        return rp_code;
    }

    public int getRp_coin_type() {
        return rp_coin_type;
    }

    public int getRp_id() {
        return rp_id;
    }

    public int getRp_type() {
        return rp_type;
    }

    public int getStatus() {
        return status;
    }

    public boolean isOnly_show_user_gain() {
        return only_show_user_gain;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    public void setGain_amount(String gain_amount) {
        this.gain_amount = gain_amount;
    }

    public void setGain_num(int gain_num) {
        this.gain_num = gain_num;
    }

    public void setInvite_award(String invite_award) {
        this.invite_award = invite_award;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOnly_show_user_gain(boolean only_show_user_gain) {
        this.only_show_user_gain = only_show_user_gain;
    }

    public void setRp_code(String rp_code) {
        this.rp_code = rp_code;
    }

    public void setRp_coin_type(int rp_coin_type) {
        this.rp_coin_type = rp_coin_type;
    }

    public void setRp_id(int rp_id) {
        this.rp_id = rp_id;
    }

    public void setRp_type(int rp_type) {
        this.rp_type = rp_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
