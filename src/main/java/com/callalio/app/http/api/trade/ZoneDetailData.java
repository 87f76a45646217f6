/*
 * Gson model for a zone detail response: the zone's identity, index value, 24-hour statistics and
 * its list of CoinsBean entries. Gson fills fields by name, except the three keys that begin with
 * a digit, which @SerializedName binds to Java-legal fields. Most getters return the stored value
 * as is; getIndex and the two getRateString methods format it for display through AppUtils.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.Utils.AppUtils;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ZoneDetailData {

    private int id;
    private String name;
    private String index;
    private String logo;
    private int sort;
    /**
     * A Java identifier cannot start with a digit, so this JSON key is bound by annotation; the
     * get_$24h_ and set_$24h_ accessors below read and write these renamed fields.
     */
    @SerializedName("24h_delta_percent")
    private double delta24hPercent;
    @SerializedName("24h_low")
    private String low24h;
    @SerializedName("24h_high")
    private String high24h;

    private List<CoinsBean> coins;

    /**
     * Only a strictly positive change gets a leading "+". For 1.5 the result is "+" plus
     * formatRate(1.5, 2) plus "%", while 0 and negative values get no added prefix.
     */
    public String getRateString() {
        String value = AppUtils.formatRate(delta24hPercent, 2);
        if (delta24hPercent > 0) {
            return "+" + value + "%";
        } else {
            return value + "%";
        }
    }

    public List<CoinsBean> getCoins() {
        return coins;
    }

    public int getId() {
        return id;
    }

    /**
     * The raw index string is kept exactly as set; each read passes it through formatDecimal with
     * scale 8, so callers get the display form rather than the stored one.
     */
    public String getIndex() {
        return AppUtils.formatDecimal(index, 8);
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public double get_$24h_delta_percent() {
        return delta24hPercent;
    }

    public String get_$24h_high() {
        return high24h;
    }

    public String get_$24h_low() {
        return low24h;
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

    public void set_$24h_delta_percent(double delta24hPercent) {
        this.delta24hPercent = delta24hPercent;
    }

    public void set_$24h_high(String high24h) {
        this.high24h = high24h;
    }

    public void set_$24h_low(String low24h) {
        this.low24h = low24h;
    }

    /**
     * One coin of the zone, read from the coins array; Serializable lets instances go through Java
     * serialization.
     */
    public static class CoinsBean implements Serializable {
        private String currency_mark;
        private String logo;
        private double price;
        private String weight;
        /**
         * This key ends in "percentage", unlike the zone-level "24h_delta_percent".
         */
        @SerializedName("24h_delta_percentage")
        private double delta24hPercentage;

        /**
         * Same sign rule as the zone-level getRateString, applied to this coin's own 24-hour
         * change.
         */
        public String getRateString() {
            String value = AppUtils.formatRate(delta24hPercentage, 2);
            if (delta24hPercentage > 0) {
                return "+" + value + "%";
            } else {
                return value + "%";
            }
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getLogo() {
            return logo;
        }

        public double getPrice() {
            return price;
        }

        public String getWeight() {
            return weight;
        }

        public double get_$24h_delta_percentage() {
            return delta24hPercentage;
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

        public void set_$24h_delta_percentage(double delta24hPercentage) {
            this.delta24hPercentage = delta24hPercentage;
        }
    }
}
