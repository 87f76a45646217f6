/*
 * Holds a list of market index rows as plain JSON-mapped beans, each carrying a name, logo, id,
 * sort order, index value, and 24-hour change, high and low, with no derived logic.
 */
package com.callalio.app.http.api.index;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopMarketData {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The numeric fields are primitives, so a key absent from the JSON leaves the value at 0
     * rather than null.
     */
    public static class ListBean {
        private String logo;
        private String name;
        private int id;
        private double index;
        private int sort;

        /**
         * The 24h keys start with a digit, so SerializedName binds them to legal field names; the
         * getters and setters keep a get_$24h_ / set_$24h_ spelling.
         */
        @SerializedName(value = "24h_delta_percent")
        private double delta24hPercent;

        @SerializedName(value = "24h_high")
        private double high24h;

        @SerializedName(value = "24h_low")
        private double low24h;

        public int getId() {
            return id;
        }

        public double getIndex() {
            return index;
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

        public double get_$24h_high() {
            return high24h;
        }

        public double get_$24h_low() {
            return low24h;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIndex(double index) {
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

        public void set_$24h_high(double high24h) {
            this.high24h = high24h;
        }

        public void set_$24h_low(double low24h) {
            this.low24h = low24h;
        }
    }

}
