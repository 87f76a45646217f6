package com.callalio.app.http.api.config;

import java.io.Serializable;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class ConfigData implements Serializable {
    private String lang;
    private String rate;
    private String abbr;

    public String getLang() {
        return lang;
    }

    public String getRate() {
        return rate;
    }

    public String getAbbr() {
        return abbr;
    }

    private String symbol;

    public String getSymbol() {
        return symbol;
    }
}
