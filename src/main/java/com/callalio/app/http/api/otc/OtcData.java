/*
 * Holds the OTC configuration the client reads: nickname length limits, finished and cancelled
 * order counts, trade areas, asset and OTC currency lists, a default country id, bank entries and
 * country entries. The nested NickConf, BankConfListBean and CountryListBean carry per-item data.
 * CountryListBean also builds display strings and maps its payment-type codes onto a list of
 * labels the caller passes in. All four types implement Serializable, so an OtcData instance and
 * its nested entries serialize as one object, provided the concrete list objects are serializable.
 */
package com.callalio.app.http.api.otc;

import com.callalio.app.Utils.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:OTC数据
 */
public class OtcData implements Serializable {

    private NickConf nick_conf;
    private int otc_finish_order_num;
    private int otc_twentyfour_cancel_order_num;
    private ArrayList<String> ad_trade_area;
    private List<BankConfListBean> bank_conf_list;
    private ArrayList<String> otc_asset_currency;
    private List<CountryListBean> country_list;
    private ArrayList<String> otc_currency_list;

    /**
     * Held as a String, the same type as CountryListBean.country_id, so the two can be compared
     * with equals without any conversion.
     */
    private String ad_default_country_id;

    public String getAd_default_country_id() {
        return ad_default_country_id;
    }

    public ArrayList<String> getAd_trade_area() {
        return ad_trade_area;
    }

    public List<BankConfListBean> getBank_conf_list() {
        return bank_conf_list;
    }

    public List<CountryListBean> getCountry_list() {
        return country_list;
    }

    public NickConf getNick_conf() {
        return nick_conf;
    }

    public ArrayList<String> getOtc_asset_currency() {
        return otc_asset_currency;
    }

    public ArrayList<String> getOtc_currency_list() {
        return otc_currency_list;
    }

    public int getOtc_finish_order_num() {
        return otc_finish_order_num;
    }

    public int getOtc_twentyfour_cancel_order_num() {
        return otc_twentyfour_cancel_order_num;
    }

    public void setAd_default_country_id(String ad_default_country_id) {
        this.ad_default_country_id = ad_default_country_id;
    }

    public void setAd_trade_area(ArrayList<String> ad_trade_area) {
        this.ad_trade_area = ad_trade_area;
    }

    public void setBank_conf_list(List<BankConfListBean> bank_conf_list) {
        this.bank_conf_list = bank_conf_list;
    }

    public void setCountry_list(List<CountryListBean> country_list) {
        this.country_list = country_list;
    }

    public void setNick_conf(NickConf nick_conf) {
        this.nick_conf = nick_conf;
    }

    public void setOtc_asset_currency(ArrayList<String> otc_asset_currency) {
        this.otc_asset_currency = otc_asset_currency;
    }

    public void setOtc_currency_list(ArrayList<String> otc_currency_list) {
        this.otc_currency_list = otc_currency_list;
    }

    public void setOtc_finish_order_num(int otc_finish_order_num) {
        this.otc_finish_order_num = otc_finish_order_num;
    }

    public void setOtc_twentyfour_cancel_order_num(int otc_twentyfour_cancel_order_num) {
        this.otc_twentyfour_cancel_order_num = otc_twentyfour_cancel_order_num;
    }

    /**
     * Length limits for nicknames and the merchant name; getLen returns en_len when isEn is true
     * and cn_len otherwise.
     */
    public static class NickConf implements Serializable {

        private int cn_len;
        private int en_len;
        private int merchant_name_len;

        public int getCn_len() {
            return cn_len;
        }

        public int getEn_len() {
            return en_len;
        }

        public int getLen(boolean isEn){
            return isEn ? en_len : cn_len;
        }

        public int getMerchant_name_len() {
            return merchant_name_len;
        }

        public void setCn_len(int cn_len) {
            this.cn_len = cn_len;
        }

        public void setEn_len(int en_len) {
            this.en_len = en_len;
        }

        public void setMerchant_name_len(int merchant_name_len) {
            this.merchant_name_len = merchant_name_len;
        }
    }

    public static class BankConfListBean implements Serializable {

        private String bank_name;
        private String bank_logo;
        private int bank_bg_type;

        public int getBank_bg_type() {
            return bank_bg_type;
        }

        public String getBank_logo() {
            return bank_logo;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_bg_type(int bank_bg_type) {
            this.bank_bg_type = bank_bg_type;
        }

        public void setBank_logo(String bank_logo) {
            this.bank_logo = bank_logo;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }
    }

    /**
     * One country choice: id, name, legal currency id, mark, name and symbol, a nickname display
     * type, and payment-type codes stored as strings. The helper getters build labels from these
     * fields.
     */
    public static class CountryListBean implements Serializable {

        private int show_nick_type;
        private String country_id;
        private List<String> paytype_list;
        private String legal_currency_mark;
        private String country_name;
        private int legal_currency_id;
        private String legal_currency_symbol;
        private String legal_currency_name;


        /**
         * Name, one space, then symbol; e.g. name "Abc" and symbol "$" give "Abc $".
         */
        public String getCoinStr(){
            return legal_currency_name + " " + legal_currency_symbol;
        }

        public String getCountry_id() {
            return country_id;
        }

        public String getCountry_name() {
            return country_name;
        }

        /**
         * Puts spaces around the dash, e.g. "X - Y", while getShowName joins the same two fields
         * with a bare dash as "X-Y".
         */
        public String getInfo(){
            return country_name + " - " + legal_currency_name;
        }

        public int getLegal_currency_id() {
            return legal_currency_id;
        }

        public String getLegal_currency_mark() {
            return legal_currency_mark;
        }

        public String getLegal_currency_name() {
            return legal_currency_name;
        }

        public String getLegal_currency_symbol() {
            return legal_currency_symbol;
        }

        /**
         * Converts each code in paytype_list with NumberUtils.toIntOrZero and uses it as an index
         * into typeList, keeping order and duplicates; if codes "0" and "2" convert to 0 and 2,
         * typeList ["a","b","c"] gives ["a","c"]. Both lists must be non-null, and an index
         * outside typeList makes ArrayList.get throw IndexOutOfBoundsException.
         */
        public List<String> getPaytypeListContent(ArrayList<String> typeList) {
            // A new list is built on each call, so changes to the result leave paytype_list
            // untouched.
            List<String> result = new ArrayList<>();
            for (String pay : paytype_list){
                result.add(typeList.get(NumberUtils.toIntOrZero(pay)));
            }
            return result;
        }

        public String getShowName(){
            return country_name + "-" + legal_currency_name;
        }

        public List<String> getPaytype_list() {
            return paytype_list;
        }

        public int getShow_nick_type() {
            return show_nick_type;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public void setLegal_currency_id(int legal_currency_id) {
            this.legal_currency_id = legal_currency_id;
        }

        public void setLegal_currency_mark(String legal_currency_mark) {
            this.legal_currency_mark = legal_currency_mark;
        }

        public void setLegal_currency_name(String legal_currency_name) {
            this.legal_currency_name = legal_currency_name;
        }

        public void setLegal_currency_symbol(String legal_currency_symbol) {
            this.legal_currency_symbol = legal_currency_symbol;
        }

        public void setPaytype_list(List<String> paytype_list) {
            this.paytype_list = paytype_list;
        }

        public void setShow_nick_type(int show_nick_type) {
            this.show_nick_type = show_nick_type;
        }
    }
}
