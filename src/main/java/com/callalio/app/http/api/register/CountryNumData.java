/*
 * Holds one dialling-code entry: a numeric code, a local name and an English name. It also has two
 * public tag fields, and setFirstTag fills firstTag from one of the names.
 */
package com.callalio.app.http.api.register;

import com.callalio.app.Utils.PinyinUtils;

public class CountryNumData  {
    private String code;
    private String country;
    private String country_en;
    public String firstTag ;
    public String tag ;


    public String getCode() {
        return code;
    }
    /**
     * Prepends a plus sign, so code "86" becomes "+86". A null code gives "+null".
     */
    public String getCodeStr() {
        return "+"+code ;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_en() {
        return country_en;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }
    /**
     * When true, takes the first character of country_en; otherwise takes PinyinUtils' first
     * letter of country. The result is uppercased, so "japan" gives "J". A true call needs a
     * non-empty country_en, or substring throws.
     */
    public void setFirstTag(boolean isChinese){
        if(isChinese){
            firstTag =  country_en.substring(0, 1) ;
        }else{
            firstTag =  PinyinUtils.getFirstLetter(country) ;
        }
        firstTag = firstTag.toUpperCase();
    }
}
