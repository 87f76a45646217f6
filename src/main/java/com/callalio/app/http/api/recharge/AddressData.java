/*
 * Holds the deposit-address settings for one currency: address type and its options,
 * confirmations, contract address, tag, minimum amount, popup tips and percentages. Most members
 * are plain accessors, but three reads derive a value: getChainName picks a display name from
 * currency_type, getMin_cb formats the stored minimum each time it is read, and isMulti reports
 * whether address-type options are present. getChainName reads currency_type and currency_mark
 * together, so its result depends on both having been set.
 */
package com.callalio.app.http.api.recharge;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.asset.AssetData;

import app.resource.LangManager;

import java.util.List;

public class AddressData {
    private String address_type;
    /**
     * Options for each address type. A null or empty list both make isMulti return false.
     */
    private List<AssetData.Coin.TypeBean> address_type_conf;
    private String close_reason;
    private String close_reason_url;
    private String confirms;
    private String contract_address;
    private String contract_address_query_url;
    private int currency_id;
    private String currency_mark;
    /**
     * Defaults to "0", so getChainName returns currency_mark until another type is set. If
     * setCurrency_type(null) is called, "0".equals(null) is false and the lookup key becomes
     * "currency_type_null".
     */
    private String currency_type = "0";
    private String cz_url;
    private String front_page_show_percent;
    private int if_tag;
    private int is_popup_tips_recharge;
    private String min_cb;
    private String popup_tips_recharge;
    private String recharge_entry_percent;
    private String site_label;
    private String tag_name;

    public String getAddress_type() {
        return address_type;
    }

    public List<AssetData.Coin.TypeBean> getAddress_type_conf() {
        return address_type_conf;
    }

    /**
     * A type of "0" yields the raw currency mark. Any other value is turned into a
     * localized-string key by prefixing it, for example type "2" gives the key "currency_type_2".
     */
    public String getChainName() {
        if ("0".equals(currency_type))
            return currency_mark;
        else
            return LangManager.getCrowdinString("currency_type_" + currency_type);
    }

    public String getClose_reason() {
        return close_reason;
    }

    public String getClose_reason_url() {
        return close_reason_url;
    }

    public String getConfirms() {
        return confirms;
    }

    public String getContract_address() {
        return contract_address;
    }

    public String getContract_address_query_url() {
        return contract_address_query_url;
    }

    public int getCurrency_id() {
        return currency_id;
    }

    public String getCurrency_mark() {
        return currency_mark;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public String getCz_url() {
        return cz_url;
    }

    public String getFront_page_show_percent() {
        return front_page_show_percent;
    }

    public int getIf_tag() {
        return if_tag;
    }

    public int getIs_popup_tips_recharge() {
        return is_popup_tips_recharge;
    }

    /**
     * The setter stores the raw string and formatting happens on every read, with 8 passed as the
     * second argument. The stored min_cb itself never changes.
     */
    public String getMin_cb() {
        return NumberUtils.formatStringDownMax(min_cb, 8);
    }

    public String getPopup_tips_recharge() {
        return popup_tips_recharge;
    }

    public String getRecharge_entry_percent() {
        return recharge_entry_percent;
    }

    public String getSite_label() {
        return site_label;
    }

    public String getTag_name() {
        return tag_name;
    }

    /**
     * Returns true only when the list is non-null and holds at least one element. When it returns
     * true, callers can use getAddress_type_conf without a null check.
     */
    public boolean isMulti() {
        return null != address_type_conf && address_type_conf.size() > 0;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public void setAddress_type_conf(List<AssetData.Coin.TypeBean> address_type_conf) {
        this.address_type_conf = address_type_conf;
    }

    public void setClose_reason(String close_reason) {
        this.close_reason = close_reason;
    }

    public void setClose_reason_url(String close_reason_url) {
        this.close_reason_url = close_reason_url;
    }

    public void setConfirms(String confirms) {
        this.confirms = confirms;
    }

    public void setContract_address(String contract_address) {
        this.contract_address = contract_address;
    }

    public void setContract_address_query_url(String contract_address_query_url) {
        this.contract_address_query_url = contract_address_query_url;
    }

    public void setCurrency_id(int currency_id) {
        this.currency_id = currency_id;
    }

    public void setCurrency_mark(String currency_mark) {
        this.currency_mark = currency_mark;
    }

    /**
     * Replaces the "0" default directly, with no check on the value. This changes which branch
     * getChainName takes.
     */
    public void setCurrency_type(String currency_type) {
        this.currency_type = currency_type;
    }

    public void setCz_url(String cz_url) {
        this.cz_url = cz_url;
    }

    public void setFront_page_show_percent(String front_page_show_percent) {
        this.front_page_show_percent = front_page_show_percent;
    }

    public void setIf_tag(int if_tag) {
        this.if_tag = if_tag;
    }

    public void setIs_popup_tips_recharge(int is_popup_tips_recharge) {
        this.is_popup_tips_recharge = is_popup_tips_recharge;
    }

    public void setMin_cb(String min_cb) {
        this.min_cb = min_cb;
    }

    public void setPopup_tips_recharge(String popup_tips_recharge) {
        this.popup_tips_recharge = popup_tips_recharge;
    }

    public void setRecharge_entry_percent(String recharge_entry_percent) {
        this.recharge_entry_percent = recharge_entry_percent;
    }

    public void setSite_label(String site_label) {
        this.site_label = site_label;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
