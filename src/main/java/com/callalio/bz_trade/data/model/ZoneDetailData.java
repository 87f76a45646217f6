/*
 * Describes one zone or index group with its member coins and formats its values for display.
 * Gson's @SerializedName maps the JSON keys that begin with a digit, which cannot be Java
 * identifiers, onto the _$-prefixed fields. Both getRateString methods build a signed percent
 * label the same way, each from its own change field.
 */
package com.callalio.bz_trade.data.model;

import com.callalio.app.Utils.DigitalAmountFormatter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ZoneDetailData {
    private List<CoinsBean> coins;
    private int id;
    private String index;
    private String logo;
    /**
     * The outer key is "24h_delta_percent" while coins use "24h_delta_percentage"; each field maps
     * only its own spelling.
     */
    @SerializedName("24h_delta_percent")
    private double _$24h_delta_percent;
    /**
     * High and low stay raw strings with no formatting getter.
     */
    @SerializedName("24h_high")
    private String _$24h_high;
    @SerializedName("24h_low")
    private String _$24h_low;
    private String name;
    private int sort;

    public List<CoinsBean> getCoins() {
        return coins;
    }

    public int getId() {
        return id;
    }

    public String getIndex() {
        // Passes index through DigitalAmountFormatter.formatStringDown with 8 digits on each call,
        // so the stored string is never returned unchanged.
        return DigitalAmountFormatter.formatStringDown(index,8);
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getRateString() {
        String rate = DigitalAmountFormatter.formatDownMaxDigits(_$24h_delta_percent,2);
        // A plus sign is added only for values above zero; zero and negative values get just the
        // percent sign, e.g. 1.5 becomes "+" plus the formatted number plus "%".
        if(_$24h_delta_percent>0){
           rate = "+" + rate + "%";
        }else{
            rate = rate + "%";
        }
        return rate;
    }

    public int getSort() {
        return sort;
    }

    public double get_$24h_delta_percent() {
        return _$24h_delta_percent;
    }

    public String get_$24h_high() {
        return _$24h_high;
    }

    public String get_$24h_low() {
        return _$24h_low;
    }

    public void setCoins(List<CoinsBean> coins) {
        this.coins = coins;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void set_$24h_delta_percent(double _$24h_delta_percent) {
        this._$24h_delta_percent = _$24h_delta_percent;
    }

    public void set_$24h_high(String _$24h_high) {
        this._$24h_high = _$24h_high;
    }

    public void set_$24h_low(String _$24h_low) {
        this._$24h_low = _$24h_low;
    }

    /**
     * Serializable coin entry; price is declared as a double, unlike the string high, low and
     * index of the outer class.
     */
    public static class CoinsBean implements Serializable {
        @SerializedName("24h_delta_percentage")
        private double _$24h_delta_percentage;
        private String currency_mark;
        private String logo;
        private double price;
        private String weight;

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getLogo() {
            return logo;
        }

        public double getPrice() {
            return price;
        }

        public String getRateString() {
            String rate = DigitalAmountFormatter.formatDownMaxDigits(_$24h_delta_percentage,2);
            // Same sign rule as the outer getRateString: only a positive change gets the leading
            // "+".
            if(_$24h_delta_percentage>0){
                rate = "+" + rate + "%";
            }else{
                rate = rate + "%";
            }
            return rate;
        }

        public String getWeight() {
            return weight;
        }

        public double get_$24h_delta_percentage() {
            return _$24h_delta_percentage;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void set_$24h_delta_percentage(double _$24h_delta_percentage) {
            this._$24h_delta_percentage = _$24h_delta_percentage;
        }
    }
}
