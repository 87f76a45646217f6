/*
 * Holds a market depth response: three lists of Bean entries named buy, sell and list, plus a page
 * number and totals. Each Bean keeps one ad entry's trading stats and offers two names for several
 * fields; getPrice and getReal_price, for example, read the same field, so data set under either
 * name is seen under both. Display helpers build text from the raw values, and the pay-type checks
 * look for fixed integer codes in user_paytype.
 */
package com.callalio.app.http.api.otc;

import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike Bean, DepthData does not implement Serializable, so Java serialization applies only to
 * individual entries, not the whole response.
 */
public class DepthData {
    /**
     * The three lists are separate fields; nothing here merges them or keeps them in step.
     */
    private List<Bean> buy;
    private List<Bean> list;
    private int n_page;
    private List<Bean> sell;
    private int total_num;
    private int total_page;

    public List<Bean> getBuy() {
        return this.buy;
    }

    public List<Bean> getList() {
        return this.list;
    }

    public int getN_page() {
        return this.n_page;
    }

    public List<Bean> getSell() {
        return this.sell;
    }

    public int getTotal_num() {
        return this.total_num;
    }

    public int getTotal_page() {
        return this.total_page;
    }

    public void setBuy(List<Bean> buy) {
        this.buy = buy;
    }

    public void setList(List<Bean> list) {
        this.list = list;
    }

    public void setN_page(int n_page) {
        this.n_page = n_page;
    }

    public void setSell(List<Bean> sell) {
        this.sell = sell;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public static class Bean implements Serializable {
        private String ad_id;
        private int avg_process_time;
        private int business_type;
        private String country_id;
        private String currency_mark;
        private double finish_rate;
        private int is_certified;
        private String legal_currency_mark;
        /**
         * The max order amount is a String while the min is a double, so getLimit prints them
         * differently: "100.0" for a min of 100, but the max exactly as received.
         */
        private String max_order_amount;
        private double min_order_amount;
        private String nick;
        private int no;
        private double num;
        private int online;
        private int order_nums;
        private double real_price;
        private String show_uid;
        private String trade_type;
        private List<Integer> user_paytype;

        public String getAd_id() {
            return this.ad_id;
        }

        public int getAvg_process_time() {
            return this.avg_process_time;
        }

        /**
         * Alias of getAvg_process_time; setAvg_time writes the same field, and the other paired
         * names below follow the same pattern.
         */
        public int getAvg_time() {
            return this.avg_process_time;
        }

        public int getBusiness_type() {
            return this.business_type;
        }

        public String getCountry_id() {
            return this.country_id;
        }

        public String getCurrency_mark() {
            return this.currency_mark;
        }

        public double getFinish_rate() {
            return this.finish_rate;
        }

        /**
         * Builds "count | percent% | duration". With order_nums 120 and finish_rate 0.985, it
         * gives "120 | ", then the formatter's text for 98.5 with 2 as the digit argument, then "%
         * | ", then DateUtils' text for avg_process_time.
         */
        public String getInfo() {
            StringBuilder result = new StringBuilder();
            result.append(this.order_nums);
            result.append(" | ");
            result.append(DigitalAmountFormatter.formatDownMaxDigits(this.finish_rate * 100.0, 2));
            result.append("% | ");
            result.append(DateUtils.formatDurationCompactHms(this.avg_process_time));
            return result.toString();
        }

        public int getIs_certified() {
            return this.is_certified;
        }

        public String getLegal_currency_mark() {
            return this.legal_currency_mark;
        }

        /**
         * Joins min and max with "-" and puts two spaces before the legal currency mark. A min of
         * 100, a max of "5000" and a mark of "USD" give "100.0-5000  USD"; a null max or mark
         * prints as "null".
         */
        public String getLimit() {
            return this.min_order_amount + "-" + this.max_order_amount + "  " + this.legal_currency_mark;
        }

        public String getMax_order_amount() {
            return this.max_order_amount;
        }

        public double getMin_order_amount() {
            return this.min_order_amount;
        }

        public String getNick() {
            return this.nick;
        }

        public int getNo() {
            return this.no;
        }

        public double getNum() {
            return this.num;
        }

        /**
         * Appends num in Java's default double text, so 1.5 becomes "1.5", while a very small
         * value such as 0.0001 prints as "1.0E-4" before the space and currency mark.
         */
        public String getNumStr() {
            StringBuilder result = new StringBuilder();
            result.append(this.num);
            result.append(" ");
            result.append(this.currency_mark);
            return result.toString();
        }

        public int getOnline() {
            return this.online;
        }

        /**
         * getOrder_num, setOrder_num and their plural forms all use the single order_nums field.
         */
        public int getOrder_num() {
            return this.order_nums;
        }

        public int getOrder_nums() {
            return this.order_nums;
        }

        /**
         * getPay_type and setPay_type are aliases for user_paytype, so the pay-type checks below
         * see lists set through either name.
         */
        public List<Integer> getPay_type() {
            return this.user_paytype;
        }

        public double getPrice() {
            return this.real_price;
        }

        /**
         * Puts the symbol CommUtils returns for country_id before the raw double price with no
         * rounding, so a price of 6.5 prints as "6.5" after that symbol.
         */
        public String getPriceStr() {
            StringBuilder result = new StringBuilder();
            result.append(CommUtils.getCountryCurrencySymbol(this.country_id));
            result.append(this.real_price);
            return result.toString();
        }

        /**
         * Returns finish_rate, the same value getInfo scales by 100 for its percentage.
         */
        public double getRate() {
            return this.finish_rate;
        }

        public double getReal_price() {
            return this.real_price;
        }

        public String getShow_uid() {
            return this.show_uid;
        }

        public String getTrade_type() {
            return this.trade_type;
        }

        public List<Integer> getUser_paytype() {
            return this.user_paytype;
        }

        /**
         * Each check boxes its literal to an Integer for contains, so it matches list elements by
         * value. A null user_paytype throws NullPointerException instead of returning false.
         */
        public boolean hasCard() {
            return this.user_paytype.contains(0);
        }

        public boolean hasWx() {
            return this.user_paytype.contains(2);
        }

        public boolean hasZfb() {
            return this.user_paytype.contains(1);
        }

        /**
         * Only business_type 2 counts; every other value, including the default 0, returns false.
         * isOnline likewise accepts only 1.
         */
        public boolean isAdvanced() {
            return this.business_type == 2;
        }

        public boolean isOnline() {
            return this.online == 1;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }

        public void setAvg_process_time(int avg_process_time) {
            this.avg_process_time = avg_process_time;
        }

        public void setAvg_time(int avg_process_time) {
            this.avg_process_time = avg_process_time;
        }

        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setFinish_rate(double finish_rate) {
            this.finish_rate = finish_rate;
        }

        public void setIs_certified(int is_certified) {
            this.is_certified = is_certified;
        }

        public void setLegal_currency_mark(String legal_currency_mark) {
            this.legal_currency_mark = legal_currency_mark;
        }

        public void setMax_order_amount(String max_order_amount) {
            this.max_order_amount = max_order_amount;
        }

        public void setMin_order_amount(double min_order_amount) {
            this.min_order_amount = min_order_amount;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public void setNum(double num) {
            this.num = num;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setOrder_num(int order_nums) {
            this.order_nums = order_nums;
        }

        public void setOrder_nums(int order_nums) {
            this.order_nums = order_nums;
        }

        public void setPay_type(List<Integer> user_paytype) {
            this.user_paytype = user_paytype;
        }

        public void setPrice(double real_price) {
            this.real_price = real_price;
        }

        public void setRate(double finish_rate) {
            this.finish_rate = finish_rate;
        }

        public void setReal_price(double real_price) {
            this.real_price = real_price;
        }

        public void setShow_uid(String show_uid) {
            this.show_uid = show_uid;
        }

        public void setTrade_type(String trade_type) {
            this.trade_type = trade_type;
        }

        public void setUser_paytype(List<Integer> user_paytype) {
            this.user_paytype = user_paytype;
        }
    }
}
