/*
 * Holds a paged list of ListBean offers along with download links, an invite code and two
 * aggregate amounts, and adds a few derived getters on top of plain storage. Most getters return
 * fields unchanged. getAndroidurl, however, passes its URL through
 * HttpDnsManager.applyMainlineDomain, and getTotal_candy_amount rebuilds its text through
 * DigitalAmountFormatter, so what is read back can differ from what was set. Inside ListBean,
 * getNext_rate, getNow_rate, getPro, getMin_locked_str and getSurplus likewise compute results
 * from stored strings rather than returning them.
 */
package com.callalio.app.http.api.box;

import httpdns.HttpDnsManager;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;
import java.util.List;

public class BoxData {

    /**
     * Stored raw; only getAndroidurl rewrites its value, while iosurl and pcurl are returned
     * exactly as set.
     */
    private String androidurl;
    private String invite_code;
    private String iosurl;
    /**
     * n_page, total_num and total_page are separate counters that nothing here reconciles with the
     * size of list.
     */
    private int n_page;
    private String pcurl;
    private String total_candy_amount;
    private int total_num;
    private int total_page;
    private String total_receive_amount;
    private List<ListBean> list;

    public String getAndroidurl() {
        // Returns the result of applyMainlineDomain applied to the stored value, not the stored
        // value itself, so setAndroidurl followed by getAndroidurl may not give back the same
        // string.
        return HttpDnsManager.applyMainlineDomain(androidurl);
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getIosurl() {
        return iosurl;
    }

    public int getN_page() {
        return n_page;
    }

    public String getPcurl() {
        return pcurl;
    }

    public String getTotal_candy_amount() {
        // Converts the stored text through toLongOrZero and concatenates the result with an empty
        // string to get a String back. If that call yields 12, this returns "12" whatever the
        // stored formatting was. setTotal_candy_amount still stores the raw text.
        return DigitalAmountFormatter.toLongOrZero(total_candy_amount) + "";
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public String getTotal_receive_amount() {
        return total_receive_amount;
    }

    public void setAndroidurl(String androidurl) {
        this.androidurl = androidurl;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setIosurl(String iosurl) {
        this.iosurl = iosurl;
    }

    public void setN_page(int n_page) {
        this.n_page = n_page;
    }

    public void setPcurl(String pcurl) {
        this.pcurl = pcurl;
    }

    public void setTotal_candy_amount(String total_candy_amount) {
        this.total_candy_amount = total_candy_amount;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setTotal_receive_amount(String total_receive_amount) {
        this.total_receive_amount = total_receive_amount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Only these entries implement Serializable, not BoxData itself. All fields are String or int,
     * so default Java serialization covers them without extra work.
     */
    public static class ListBean implements Serializable {

        private String base_currency_id;
        private String base_currency_mark;
        private String candy_amount;
        private String candy_id;
        private String candy_intro;
        private String candy_pic;
        private String candy_total;
        private String countdown_time;
        private String currency_mark;
        private String currency_name;
        private String en_candy_intro;
        private int is_trade;
        private String locked_currency_id;
        private String locked_currency_mark;
        private String max_locked_days;
        private String max_reward_num;
        private String min_locked_days;
        private String min_locked_num;
        private String next_rate;
        private String now_rate;
        private String residue_candy_total;

        public String getBase_currency_id() {
            return base_currency_id;
        }

        public String getBase_currency_mark() {
            return base_currency_mark;
        }

        public String getCandy_amount() {
            return candy_amount;
        }

        public String getCandy_id() {
            return candy_id;
        }

        public String getCandy_intro() {
            return candy_intro;
        }

        public String getCandy_pic() {
            return candy_pic;
        }

        public String getCandy_total() {
            return candy_total;
        }

        public String getCountdown_time() {
            return countdown_time;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public String getEn_candy_intro() {
            return en_candy_intro;
        }

        public int getIs_trade() {
            return is_trade;
        }

        public String getLocked_currency_id() {
            return locked_currency_id;
        }

        public String getLocked_currency_mark() {
            return locked_currency_mark;
        }

        public String getMax_locked_days() {
            return max_locked_days;
        }

        public String getMax_reward_num() {
            return max_reward_num;
        }

        public String getMin_locked_days() {
            return min_locked_days;
        }

        public String getMin_locked_num() {
            return min_locked_num;
        }

        /**
         * Joins min_locked_num and locked_currency_mark with one space, so "100" and "ABC" give
         * "100 ABC". A null field shows up as the text "null", because Java string concatenation
         * renders null that way.
         */
        public String getMin_locked_str() {
            return min_locked_num + " " + locked_currency_mark;
        }

        public String getNext_rate() {
            // Returns the output of formatStringDown with 8 as its second argument instead of the
            // raw field. getNow_rate does the same, while both setters keep the unformatted text.
            return DigitalAmountFormatter.formatStringDown(next_rate, 8);
        }

        public String getNow_rate() {
            return DigitalAmountFormatter.formatStringDown(now_rate, 8);
        }

        /**
         * Ratio of remaining to total: both strings go through parseDecimal and are divided as
         * doubles, so if they parse to 250.0 and 1000.0 the result is 0.25.
         */
        public double getPro() {
            double candyTotal = DigitalAmountFormatter.parseDecimal(candy_total);
            double residueTotal = DigitalAmountFormatter.parseDecimal(residue_candy_total);
            // Double division does not throw. A total of 0.0 gives Infinity for a positive
            // remainder and NaN when both values are 0.0, so callers using this as a fraction must
            // handle those values.
            return residueTotal / candyTotal;
        }

        public String getResidue_candy_total() {
            return residue_candy_total;
        }

        /**
         * Declared to return Object but always yields a String built as remainder, slash, total,
         * for example "250/1000". A null field appears as "null" in the text.
         */
        public Object getSurplus() {
            return residue_candy_total + "/" + candy_total;
        }

        public void setBase_currency_id(String base_currency_id) {
            this.base_currency_id = base_currency_id;
        }

        public void setBase_currency_mark(String base_currency_mark) {
            this.base_currency_mark = base_currency_mark;
        }

        public void setCandy_amount(String candy_amount) {
            this.candy_amount = candy_amount;
        }

        public void setCandy_id(String candy_id) {
            this.candy_id = candy_id;
        }

        public void setCandy_intro(String candy_intro) {
            this.candy_intro = candy_intro;
        }

        public void setCandy_pic(String candy_pic) {
            this.candy_pic = candy_pic;
        }

        public void setCandy_total(String candy_total) {
            this.candy_total = candy_total;
        }

        public void setCountdown_time(String countdown_time) {
            this.countdown_time = countdown_time;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        public void setEn_candy_intro(String en_candy_intro) {
            this.en_candy_intro = en_candy_intro;
        }

        public void setIs_trade(int is_trade) {
            this.is_trade = is_trade;
        }

        public void setLocked_currency_id(String locked_currency_id) {
            this.locked_currency_id = locked_currency_id;
        }

        public void setLocked_currency_mark(String locked_currency_mark) {
            this.locked_currency_mark = locked_currency_mark;
        }

        public void setMax_locked_days(String max_locked_days) {
            this.max_locked_days = max_locked_days;
        }

        public void setMax_reward_num(String max_reward_num) {
            this.max_reward_num = max_reward_num;
        }

        public void setMin_locked_days(String min_locked_days) {
            this.min_locked_days = min_locked_days;
        }

        public void setMin_locked_num(String min_locked_num) {
            this.min_locked_num = min_locked_num;
        }

        public void setNext_rate(String next_rate) {
            this.next_rate = next_rate;
        }

        public void setNow_rate(String now_rate) {
            this.now_rate = now_rate;
        }

        public void setResidue_candy_total(String residue_candy_total) {
            this.residue_candy_total = residue_candy_total;
        }
    }
}
