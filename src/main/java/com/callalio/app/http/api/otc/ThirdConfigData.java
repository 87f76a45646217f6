/*
 * Describes the configuration for third-party payment channels. It holds a default amount and
 * currencies, selectable fiat and digital currencies, pay methods, pay channels with their
 * amounts, a country list, and subsidy and ban flags. Everything is stored as received; the one
 * derived value is getIsSubsidy, which turns the textual is_subsidy flag into a boolean. Each list
 * getter returns the held list itself, so a caller's edits show through every later getter call.
 */
package com.callalio.app.http.api.otc;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.util.List;

public class ThirdConfigData {

    /**
     * The defaults are kept as text, so callers must parse default_amount before doing arithmetic
     * with it.
     */
    private String default_amount;
    private String default_digital;
    private String default_fiat;
    /**
     * Arrives as text; getIsSubsidy converts it, while getIs_subsidy returns it raw.
     */
    private String is_subsidy;
    private String pay_method_type;
    private String subsidy_link;
    /**
     * Because the field is named is_ban, its accessors are isIs_ban and setIs_ban. Until set, it
     * is false, the primitive default.
     */
    private boolean is_ban;

    private List<CurrencyBean> fiat_currency;

    private List<CurrencyBean> digital_currency;

    private List<PayMethodListBean> pay_method_list;

    private List<PayChannelListBean> pay_channel_list;
    /**
     * A plain string list; nothing in this class checks membership in it.
     */
    private List<String> wyre_sup_country;

    public String getDefault_amount() {
        return default_amount;
    }

    public String getDefault_digital() {
        return default_digital;
    }

    public String getDefault_fiat() {
        return default_fiat;
    }

    public List<CurrencyBean> getDigital_currency() {
        return digital_currency;
    }

    public List<CurrencyBean> getFiat_currency() {
        return fiat_currency;
    }

    /**
     * Converts is_subsidy with DigitalAmountFormatter.toIntOrZero and returns true only when that
     * yields 1. The primitive comparison is boxed into Boolean, so this never returns null even
     * though the return type allows it.
     */
    public Boolean getIsSubsidy() {
        return DigitalAmountFormatter.toIntOrZero(is_subsidy) == 1;
    }

    public String getIs_subsidy() {
        return is_subsidy;
    }

    public List<PayChannelListBean> getPay_channel_list() {
        return pay_channel_list;
    }

    public List<PayMethodListBean> getPay_method_list() {
        return pay_method_list;
    }

    public String getPay_method_type() {
        return pay_method_type;
    }

    public String getSubsidy_link() {
        return subsidy_link;
    }

    public List<String> getWyre_sup_country() {
        return wyre_sup_country;
    }

    public boolean isIs_ban() {
        return is_ban;
    }

    public void setDefault_amount(String default_amount) {
        this.default_amount = default_amount;
    }

    public void setDefault_digital(String default_digital) {
        this.default_digital = default_digital;
    }

    public void setDefault_fiat(String default_fiat) {
        this.default_fiat = default_fiat;
    }

    public void setDigital_currency(List<CurrencyBean> digital_currency) {
        this.digital_currency = digital_currency;
    }

    public void setFiat_currency(List<CurrencyBean> fiat_currency) {
        this.fiat_currency = fiat_currency;
    }

    public void setIs_ban(boolean is_ban) {
        this.is_ban = is_ban;
    }

    public void setIs_subsidy(String is_subsidy) {
        this.is_subsidy = is_subsidy;
    }

    public void setPay_channel_list(List<PayChannelListBean> pay_channel_list) {
        this.pay_channel_list = pay_channel_list;
    }

    public void setPay_method_list(List<PayMethodListBean> pay_method_list) {
        this.pay_method_list = pay_method_list;
    }

    public void setPay_method_type(String pay_method_type) {
        this.pay_method_type = pay_method_type;
    }

    public void setSubsidy_link(String subsidy_link) {
        this.subsidy_link = subsidy_link;
    }

    public void setWyre_sup_country(List<String> wyre_sup_country) {
        this.wyre_sup_country = wyre_sup_country;
    }

    /**
     * A currency entry of mark, name and logo. All three start as empty strings, so a getter
     * returns "" rather than null unless a setter stored null.
     */
    public static class CurrencyBean {
        private String mark = "";
        private String name = "";
        private String logo = "";

        public String getLogo() {
            return logo;
        }

        public String getMark() {
            return mark;
        }

        public String getName() {
            return name;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A selectable pay method. Its type is an int, whereas PayChannelListBean keeps type as a
     * String, so values of the two cannot be compared without conversion.
     */
    public static class PayMethodListBean {
        private String name;
        private int type;
        private int tag_type;
        private String logo_url;

        public String getLogo_url() {
            return logo_url;
        }

        public String getName() {
            return name;
        }

        public int getTag_type() {
            return tag_type;
        }

        public int getType() {
            return type;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTag_type(int tag_type) {
            this.tag_type = tag_type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One pay channel, whose amounts are kept as text and whose err_code int stays 0 unless set.
     */
    public static class PayChannelListBean {
        private String type;
        private String name;
        private String logo;
        private String digital_amount;
        private String fiat_amount;
        private int err_code;
        private String terms;

        public String getDigital_amount() {
            return digital_amount;
        }

        public int getErr_code() {
            return err_code;
        }

        public String getFiat_amount() {
            return fiat_amount;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getTerms() {
            return terms;
        }

        public String getType() {
            return type;
        }

        public void setDigital_amount(String digital_amount) {
            this.digital_amount = digital_amount;
        }

        public void setErr_code(int err_code) {
            this.err_code = err_code;
        }

        public void setFiat_amount(String fiat_amount) {
            this.fiat_amount = fiat_amount;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTerms(String terms) {
            this.terms = terms;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
