/*
 * Describes one selectable language by code, display name, sort text and is_google flag, and
 * converts the code into a java.util.Locale. getLocal checks a table of special codes first.
 * Otherwise it splits the code at hyphens, falling back to en_US when that fails.
 */
package com.callalio.app.http.api.lang;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.LocaleUtils;

import java.io.Serializable;
import java.util.Locale;

public class LangData implements Serializable {

    private String code;
    private String name;
    private String sort;
    private int is_google;

    public LangData(){}

    /**
     * Builds code from the language and the lowercased region: ("en", "GB", "English") gives
     * "en-gb", with sort "0". region must be non-null.
     */
    public LangData(String lang,String region,String name){
        this.name=name;
        this.code=lang+"-"+region.toLowerCase();
        this.sort="0";
    }

    public String getCode() {
        return code;
    }

    public int getIs_google() {
        return is_google;
    }

    public Locale getLocal() {
        // code must be set before this call, because the first test dereferences it.
        if (code.equals("zh-hk")) {
            return LocaleUtils.TAIWAN;
        } else if (code.equals("en-ww")) {
            return LocaleUtils.US;
        } else if ("ko-kr".equals(code)) {
            return new Locale("ko", "KR");
        } else if ("tr-tk".equals(code)) {
            return new Locale("tr", "TR");
        } else if ("ar-kw".equals(code)) {
            return new Locale("ar", "SA");
        } else if ("es-es".equals(code)) {
            return new Locale("es", "ES");
        } else if ("sr-sr".equals(code)) {
            return new Locale("sr", "SP");
        } else if ("th-th".equals(code)) {
            return new Locale("th", "TH");
        } else if ("vi-vn".equals(code)) {
            return new Locale("vi", "VN");
        } else if ("ru-ru".equals(code)) {
            return new Locale("ru", "RU");
        } else if ("pt-pt".equals(code)) {
            return new Locale("pt", "PT");
        }else if ("ja-jp".equals(code)) {
            return new Locale("ja", "JP");
        }else if ("id-id".equals(code)) {
            return new Locale("id", "ID");
        }else if ("key".equals(code)) {
            return new Locale("key");
        } else {
            try {
                // "fr-fr" yields Locale("fr", "fr"), which Locale normalises to fr_FR. A code with
                // no hyphen, such as "de", throws an index error that is caught, so en_US is
                // returned.
                String[] strings = code.split("-");
                return new Locale(strings[0], strings[1]);
            } catch (Exception e) {
                return new Locale("en", "US");
            }
        }
    }

    public String getName() {
        return name;
    }

    public Integer getSort(){
        return DigitalAmountFormatter.toIntOrZero(sort);
    }

    public void init(){
        // Resets to English with code "en-ww", which getLocal maps to LocaleUtils.US, and sort
        // "1".
        code="en-ww";
        name="English";
        sort="1";
        is_google=0;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setIs_google(int is_google) {
        this.is_google = is_google;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
