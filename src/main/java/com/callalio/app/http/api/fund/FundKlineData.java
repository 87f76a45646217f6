/*
 * Holds a list of chart points, each with a price, a creation time and optional rate and up/down
 * strings. getKLineValue picks the string a point plots: price_rate when it is non-empty,
 * otherwise price. Its int overload formats that same choice to a given precision.
 */
package com.callalio.app.http.api.fund;

import android.text.TextUtils;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;
import java.util.List;

public class FundKlineData {

    /**
     * Null until setList is called.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Only this point class implements Serializable; the enclosing holder does not.
     */
    public static class ListBean implements Serializable {
        private String cumulative_up_down;
        private String create_time;
        private String daily_up_down;
        private String price;
        private String price_rate;

        /**
         * Sets only price and create_time and leaves price_rate null, so getKLineValue returns
         * price for points built this way.
         */
        public ListBean(String price, String create_time) {
            this.price = price;
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCumulative_up_down() {
            return cumulative_up_down;
        }

        public String getDaily_up_down() {
            return daily_up_down;
        }

        public String getKLineValue() {
            // TextUtils.isEmpty treats both null and an empty string as empty, so either case
            // falls back to price.
            if (TextUtils.isEmpty(price_rate)) {
                return price;
            } else {
                return price_rate;
            }
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_rate() {
            return price_rate;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCumulative_up_down(String cumulative_up_down) {
            this.cumulative_up_down = cumulative_up_down;
        }

        public void setDaily_up_down(String daily_up_down) {
            this.daily_up_down = daily_up_down;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_rate(String price_rate) {
            this.price_rate = price_rate;
        }

        /**
         * Uses the same price_rate-then-price choice as getKLineValue() and formats the result
         * with the given precision.
         */
        public String getKLineValue(int precision) {
            return DigitalAmountFormatter.formatStringFixed(TextUtils.isEmpty(price_rate) ? price : price_rate, precision);
        }

    }
}
