/*
 * Holds one fund's detail record as a single DetailBean and derives display values from its raw
 * fields. Most amounts are kept as strings and passed through NumberUtils.formatStringDownMax when
 * read, and the schedule is four epoch-second timestamps: collect begin, collect end, run
 * begin/end and fund return. The integer status code decides which countdown target, label and
 * info-line layout is used. Several label methods return resource key names as plain strings,
 * while others resolve text through LangManager. Results that depend on time read the system clock
 * on every call, so two calls can differ.
 */
package com.callalio.app.http.api.fund;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import app.resource.LangManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Outer holder with one DetailBean; only the nested beans implement Serializable, not this
 * wrapper.
 */
public class FundDetailData {

    /**
     * Stays null until setDetail is called, so callers of getDetail must handle a missing detail.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Flat bean of fund fields plus the derived getters; its schedule timestamps are epoch seconds
     * and the methods below convert to milliseconds only where they compare against
     * System.currentTimeMillis().
     */
    public static class DetailBean implements Serializable{

        /**
         * Starts as an empty string rather than null, so the notice can be read before any value
         * is set.
         */
        private String fund_notice = "";
        private String fund_id;
        private int risk_level;
        private int fund_type;
        private String fund_title;
        private String fund_mark;
        private String product_limit;
        private String mix_purchase;
        /**
         * The collect and purchase amount strings are stored raw; their getters return them
         * through NumberUtils.formatStringDownMax with 8 as the precision argument.
         */
        private String min_collect_amount;
        private String max_collect_amount;
        private String coll_amount;
        private String min_purchase_cmount;
        private String dividend_time;
        private String faq;
        private String investor_name;
        private String cycle;
        private String fund_name;
        private String fund_desc;
        private String investor_img;
        private String investor_desc;
        private String coll_mark;
        private String begin_time;
        private String end_time;
        /**
         * Defaults to an empty string because getInfo and getInfoSpannable format it whenever
         * status is 1, 3, 20 or 80 and above.
         */
        private String currency_amount = "";
        private String hold_user_count;
        /**
         * The status values checked below are 1, 3, 10, 20, 30, 35, 40, 45, 50, 60, 61, 62, 70,
         * 80, 90 and 100; a value outside the listed cases takes each method's fallback branch.
         */
        private int status;
        private String profit_rate;
        /**
         * These four timestamps and fund_return_time are epoch seconds: getCurrentTimeTag compares
         * them with seconds, while getCountTime and isReserve multiply by 1000 first.
         */
        private long run_begin_time;
        private long run_end_time;
        private long collect_begin_time;
        private long collect_end_time;
        private String currency_logo;
        private String currency_mark;
        private String collect_currency_mark;
        private String collect_currency_logo;
        private String is_subscribe;
        private long fund_return_time;
        private String sell_amount;
        private String net_worth;
        private String nav;
        private String min_purchase;
        private String fee_desc;
        private String other_desc;
        /**
         * A value of 1 makes isReserve return false regardless of stop_reserve_time.
         */
        private int is_reserved;
        private String record_time;

        /**
         * Read through getApi, getIsApi and isApi, and written through setApi and setIsApi; all of
         * these touch this one field.
         */
        private int isApi;
        /**
         * Epoch seconds; isReserve multiplies it by 1000, so a value of 0 always compares as past.
         */
        private long stop_reserve_time;
        private List<ProdSpotBean> prod_spot;

        /**
         * Returns the raw int, while isApi() reduces it to a boolean.
         */
        public int getApi() {
            return isApi;
        }

        /**
         * Defaults to 1, as does strategy_type, so a record that never sets them still reads 1.
         */
        private int open_obeject = 1;

        private int strategy_type = 1;


        private String strategy_desc;

        public String getStrategy_desc() {
            return strategy_desc;
        }

        public void setStrategy_desc(String strategy_desc) {
            this.strategy_desc = strategy_desc;
        }

        public int getOpen_obeject() {
            return open_obeject;
        }

        public void setOpen_obeject(int open_obeject) {
            this.open_obeject = open_obeject;
        }

        public int getStrategy_type() {
            return strategy_type;
        }

        public void setStrategy_type(int strategy_type) {
            this.strategy_type = strategy_type;
        }

        public String getFee_desc() {
            return fee_desc;
        }

        public void setFee_desc(String fee_desc) {
            this.fee_desc = fee_desc;
        }

        public String getOther_desc() {
            return other_desc;
        }

        public void setOther_desc(String other_desc) {
            this.other_desc = other_desc;
        }

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public long getStop_reserve_time() {
            return stop_reserve_time;
        }

        public void setStop_reserve_time(long stop_reserve_time) {
            this.stop_reserve_time = stop_reserve_time;
        }

        /**
         * Same effect as setIsApi, kept as a second setter name for the same field.
         */
        public void setApi(int api) {
            isApi = api;
        }

        public int getIsApi() {
            return isApi;
        }

        public void setIsApi(int isApi) {
            this.isApi = isApi;
        }

        /**
         * True only for exactly 1; 0, 2 or any other value gives false.
         */
        public boolean isApi(){
            if ( isApi == 1 ){
                return true;
            }
            return false;
        }

        public String getNet_worth() {
            return net_worth;
        }

        public void setNet_worth(String net_worth) {
            this.net_worth = net_worth;
        }

        public String getNav() {
            return nav;
        }

        public void setNav(String nav) {
            this.nav = nav;
        }

        public String getMin_purchase() {
            // Unlike most getters this one formats on read, so getMin_purchase and the stored
            // min_purchase can differ in text.
            return NumberUtils.formatStringDownMax(min_purchase,8);
        }

        public void setMin_purchase(String min_purchase) {
            this.min_purchase = min_purchase;
        }

        public String getFund_notice() {
            return fund_notice;
        }

        public void setFund_notice(String fund_notice) {
            this.fund_notice = fund_notice;
        }

        public String getFund_id() {
            return fund_id;
        }

        public void setFund_id(String fund_id) {
            this.fund_id = fund_id;
        }

        public String getHold_user_count() {
            return hold_user_count;
        }

        public void setHold_user_count(String hold_user_count) {
            this.hold_user_count = hold_user_count;
        }

        public String getFund_name() {
            return fund_name;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }

        public String getFund_desc() {
            return fund_desc;
        }

        public void setFund_desc(String fund_desc) {
            this.fund_desc = fund_desc;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        public String getCollect_currency_mark() {
            return collect_currency_mark;
        }

        public void setCollect_currency_mark(String collect_currency_mark) {
            this.collect_currency_mark = collect_currency_mark;
        }

        public String getCollect_currency_logo() {
            return collect_currency_logo;
        }

        public void setCollect_currency_logo(String collect_currency_logo) {
            this.collect_currency_logo = collect_currency_logo;
        }

        public long getCollect_begin_time() {
            return collect_begin_time;
        }

        public void setCollect_begin_time(long collect_begin_time) {
            this.collect_begin_time = collect_begin_time;
        }

        /**
         * The int overload widens into the same long field, so either setter leaves an identical
         * value.
         */
        public void setCollect_begin_time(int collect_begin_time) {
            this.collect_begin_time = collect_begin_time;
        }

        public long getCollect_end_time() {
            return collect_end_time;
        }

        public void setCollect_end_time(long collect_end_time) {
            this.collect_end_time = collect_end_time;
        }

        public long getRun_begin_time() {
            return run_begin_time;
        }

        public void setRun_begin_time(long run_begin_time) {
            this.run_begin_time = run_begin_time;
        }

        public long getRun_end_time() {
            return run_end_time;
        }

        public void setRun_end_time(long run_end_time) {
            this.run_end_time = run_end_time;
        }

        // Progress 0..100 across the collect, run and return phases, -1 before collecting starts
        public int getCurrentTimeTag() {
            // Dividing by 1000 puts the clock in epoch seconds, the unit of the stored timestamps.
            long currentTime = System.currentTimeMillis() / 1000;

            // Each division below runs only after the previous boundary was ruled out as equal or
            // greater, so every denominator is the positive gap between two boundaries and none
            // can be zero.
            if (currentTime < collect_begin_time){
                return -1;
            }else if (currentTime == collect_begin_time){
                return 0;
            }else if (currentTime<collect_end_time){
                // Each phase takes 25 points. Example: collect begin 1000, collect end 1400 and
                // now 1100 give a share of 0.25, and 0.25 × 25 truncates to 6.
                float phaseShare=(currentTime-collect_begin_time)*1.0f/(collect_end_time-collect_begin_time);
                return (int) (phaseShare*25);
            }else if (currentTime == collect_end_time){
                return 25;
            }else if (currentTime<run_begin_time){
                float phaseShare=(currentTime-collect_end_time)*1.0f/(run_begin_time-collect_end_time);
                // The run-begin phase adds its share to 25; with collect end 2000, run begin 2400
                // and now 2200 the share is 0.5, giving 25 + 12 = 37.
                return 25+(int) (phaseShare*25);
            }else if (currentTime==run_begin_time){
                return 50;
            }else if (currentTime<run_end_time){
                float phaseShare=(currentTime-run_begin_time)*1.0f/(run_end_time-run_begin_time);
                return 50+(int) (phaseShare*25);
            }else if (currentTime==run_end_time){
                return 75;
            }else if (currentTime<fund_return_time){
                float phaseShare=(currentTime-run_end_time)*1.0f/(fund_return_time-run_end_time);
                return 75+(int) (phaseShare*25);
            }else if (currentTime>=fund_return_time){
                // From the return time onward the value stays at 100.
                return 100;
            }
            return -1;

        }

        public String getCountDown() {
            // getCountTime is in milliseconds, so this yields whole seconds that are then narrowed
            // to int for DateUtils.formatDurationDhm.
            long time = getCountTime() / 1000;
            // Zero or negative remaining time, including every status where getCountTime returns
            // 0, gives an empty string instead of a formatted duration.
            if (time <= 0) {
                return "";
            } else {
                return DateUtils.formatDurationDhm((int) time);
            }
        }

        /**
         * Returns true only while is_reserved is not 1 and stop_reserve_time is still in the
         * future.
         */
        public boolean isReserve() {
            if (is_reserved == 1) {
                return false;
            } else {
                // Example: stop_reserve_time 1000 is 1,000,000 ms, so with the clock at 999,500 ms
                // the difference is 500 and the result is true.
                long time = stop_reserve_time * 1000 - System.currentTimeMillis();
                return time > 0;
            }
        }

        /**
         * Milliseconds until the next schedule boundary for the current status, negative once that
         * boundary has passed, or 0 when status has no countdown.
         */
        public long getCountTime() {
            // Status 10 is tested first, so it counts down to collect end even though it would
            // also satisfy the later status < 40 branch.
            if (status == 10) {
                return collect_end_time * 1000 - System.currentTimeMillis();
            } else if (status == 50) {
                return 0;
            } else if (status < 40) {
                return collect_begin_time * 1000 - System.currentTimeMillis();
            } else {
                return 0;
            }
        }

        /**
         * Picks the label that goes with getCountTime: statuses 10 and 50 get one string and every
         * other status the other.
         */
        public String getCountTimeStr() {

            if (status == 10 || status == 50) {
                return LangManager.getString2(R.string.App_0217_B11);
            } else {
                return LangManager.getString2(R.string.App_0217_B12);
            }
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setFund_return_time(long fund_return_time) {
            this.fund_return_time = fund_return_time;
        }

        /**
         * Returns a resource key name as a plain string, not a resolved text or resource id, so
         * the caller must look it up.
         */
        public String getRatePos() {


            // Statuses 10, 30, 80, 90 and 100 share one key; 50, 70, 60, 61 and 62 share another;
            // 40 has its own.
            if (status == 10 || status == 30) {
                return "App_0106_B3";
            } else if (status == 40) {
                return "App_0117_B2";
            } else if (status == 50 || status == 70) {
                return "App_0106_B12";
            } else if (status == 80 || status == 90 || status == 100) {
                return "App_0106_B3";
            } else if (status == 60 || status == 61 || status == 62) {
                return "App_0106_B12";
            }
            // Any status not listed above, for example 20 or 35, falls through to this key.
            return "App_0106_B21";
        }

        /**
         * True only for statuses 10, 35 and 45.
         */
        public boolean getSubEnable() {
            if (status == 10 || status == 35 || status == 45) {
                return true;
            } else {
                return false;
            }
        }

        public void setSell_amount(String sell_amount) {
            this.sell_amount = sell_amount;
        }

        public String getSell_amount() {
            return sell_amount;
        }

        /**
         * Formatted counterpart of getSell_amount, which returns the raw string.
         */
        public String getSellAmount() {
            return NumberUtils.formatStringDownMax(sell_amount,8);
        }

        /**
         * Builds the plain-text info line in one of two layouts chosen by status, the same split
         * that getInfoSpannable uses.
         */
        public String getInfo() {
            StringBuilder sb = new StringBuilder();
            String countStr;
            // Statuses 1, 3, 20 and every value from 80 up show the formatted currency_amount
            // followed directly by fund_mark, with no space between them.
            if ( status == 1 || status == 3 || status == 20 || status >= 80 ){
                countStr  = LangManager.getFormattedString(R.string.App_0113_B21,NumberUtils.formatStringDownMax(currency_amount, 8) + fund_mark);
            }else {
                String strCount2 = NumberUtils.formatStringDownMax(hold_user_count, 0);
                String strCount1 = NumberUtils.formatStringDownMax(sell_amount, 8) + fund_mark;
                // Other statuses show the holder count formatted with 0 as the precision argument
                // and the sell amount formatted with 8, joined by three spaces.
                countStr = LangManager.getFormattedString(R.string.App_0113_B19, strCount2) + "   " + LangManager.getFormattedString(R.string.App_0113_B20, strCount1);
            }
            // The builder only ever receives this one string.
            sb.append(countStr);
            return  sb.toString();
        }

        /**
         * Same text as getInfo but with a space before fund_mark, with " / " and rateStr appended,
         * and with the numbers and the rate coloured by color.
         */
        public SpannableString getInfoSpannable (int color, String rateStr ) {

            try {
                SpannableString spannableString  ;
                // Uses the same status split as getInfo so both methods agree on which numbers
                // appear.
                if ( status == 1 || status == 3 || status == 20 || status >= 80 ){
                    String strCount  = NumberUtils.formatStringDownMax(currency_amount, 8);
                    String strValue = LangManager.getFormattedString(R.string.App_0113_B21,strCount + " " + fund_mark);
                    strValue = strValue + " / " + rateStr ;
                    spannableString = new SpannableString(strValue);
                    // Finds the first occurrence of the formatted amount in the resolved text; if
                    // it is not found, no span is set for it.
                    int indexOfFirst = strValue.indexOf(strCount);
                    if ( indexOfFirst != -1 ){
                        spannableString.setSpan(new ForegroundColorSpan(color), indexOfFirst, indexOfFirst + strCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                    }
                }else {
                    String strCount2 = NumberUtils.formatStringDownMax(hold_user_count, 0);
                    String strCount1 = NumberUtils.formatStringDownMax(sell_amount, 8);
                    // The two formatted parts are joined by three spaces, and fund_mark sits one
                    // space after the sell amount.
                    String strValue = LangManager.getFormattedString(R.string.App_0113_B19, strCount2) + "   " + LangManager.getFormattedString(R.string.App_0113_B20, strCount1 + " " + fund_mark);
                    strValue = strValue + " / " + rateStr ;
                    spannableString = new SpannableString(strValue);
                    // The holder count is searched from the start, and its first occurrence gets
                    // the colour.
                    int index = strValue.indexOf(strCount2);
                    if ( index != -1 ){
                        spannableString.setSpan(new ForegroundColorSpan(color), index, index + strCount2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                    }
                    // The sell amount search starts after the first formatted part, so equal
                    // digits in the holder count, for example both "100", do not take its span.
                    index = strValue.indexOf(strCount1,LangManager.getFormattedString(R.string.App_0113_B19, strCount2).length());
                    if ( index != -1 ){
                        spannableString.setSpan(new ForegroundColorSpan(color), index, index + strCount1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                    }
                }
                // The span starts one character before rateStr, so it also covers the space from "
                // / ". Example: a 20-character text ending in "5.2%" is coloured from index 15 to
                // 20.
                spannableString.setSpan(new ForegroundColorSpan(color), spannableString.length() - rateStr.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                return spannableString  ;
            }catch (Exception e){
                // The fallback adds a "%" after rateStr, which the coloured path does not add.
                return new SpannableString(getInfo() + " / " + rateStr + "%");
            }
        }

        /**
         * Ignores fund_notice and always resolves the same fixed resource string.
         */
        public String getNotice() {
            return LangManager.getString2(R.string.App_0113_B33);
        }

        /**
         * Overwrites most fields with fixed sample values, including status 50 and a one-entry
         * prod_spot list; because status is 50, getCountTime returns 0 and getCountDown returns ""
         * afterwards.
         */
        public void test() {
            fund_id = "3";
            profit_rate = "12.98%";
            run_begin_time = 1582300800;
            run_end_time = 1582819200;
            collect_begin_time = 1581696000;
            collect_end_time = 1582128000;
            coll_mark = "USDT";
            max_collect_amount = "1000000";
            min_collect_amount = "400000";
            coll_amount = "2000";
            min_purchase_cmount = "20";
            status = 50;
            fund_name = "测试基金3";
            fund_title = "啊恐惧那块v奶粉";
            fund_mark = "ETH";
            product_limit = "17";
            fund_type = 1;
            risk_level = 1;
            fund_return_time = 1582214400;
            mix_purchase = "20USDT";
            sell_amount = "3000";
            net_worth = "1.18181818";
            hold_user_count = "100";
            fee_desc = "费用说明英文";
            faq = "常见问题英文";
            investor_name = "明远基金团队1号-亏损垃圾团队";
            investor_img = "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1035415831,1465727770&fm=26&gp=0.jpg";
            investor_desc = "<p>明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队明远基金团队1号-亏损垃圾团队<\\/p>";
            prod_spot = new ArrayList<>();
            ProdSpotBean prod = new ProdSpotBean();
            prod.setImg_path("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1035415831,1465727770&fm=26&gp=0.jpg");
            prod.setDescript("产品详情");
            prod_spot.add(prod);
            fund_notice = "        该基金明远测试基金71开始运行日期为2020-02-22，结束运行日期为2020-02-22，运行时间为1天，初始资产为100.00USDT，结算资产为100.00USDT，（结算净资产为87.00USDT，其中基金分成费用为13.00USDT），结算净值为1.0000，实际年化为-4745.00%";
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }


        /**
         * Returns a key name for risk levels 1, 2 and 3; any other level, including 0, gets the
         * same key as level 1.
         */
        public String getRiskStr() {
            if (risk_level == 1) {
                return "App_0117_B6";
            } else if (risk_level == 2) {
                return "App_0113_B3";
            } else if (risk_level == 3) {
                return "App_0302_B24";
            }
            return "App_0117_B6";
        }

        public int getRisk_level() {
            return risk_level;
        }

        public void setRisk_level(int risk_level) {
            this.risk_level = risk_level;
        }

        /**
         * Maps fund types 1, 2 and 3 to key names; any other type gets the key used for type 1.
         */
        public String getFundTypeStr() {
            if (fund_type == 1){
                return "App_0113_B4";
            }else if (fund_type == 2){
                return "App_0117_B5";
            }else if (fund_type == 3){
                return "App_0302_B25";
            }else {
                return "App_0113_B4";
            }
        }

        public int getFund_type() {
            return fund_type;
        }

        public void setFund_type(int fund_type) {
            this.fund_type = fund_type;
        }

        public String getFund_title() {
            return fund_title;
        }

        public void setFund_title(String fund_title) {
            this.fund_title = fund_title;
        }

        public String getFund_mark() {
            return fund_mark;
        }

        public void setFund_mark(String fund_mark) {
            this.fund_mark = fund_mark;
        }

        public String getProduct_limit() {
            return product_limit;
        }

        public void setProduct_limit(String product_limit) {
            this.product_limit = product_limit;
        }

        public String getMix_purchase() {
            return mix_purchase;
        }

        public void setMix_purchase(String mix_purchase) {
            this.mix_purchase = mix_purchase;
        }

        /**
         * Formatted on read like getMax_collect_amount and getMin_purchase_cmount, while
         * coll_amount is returned raw.
         */
        public String getMin_collect_amount() {
            return NumberUtils.formatStringDownMax(min_collect_amount,8);
        }

        public void setMin_collect_amount(String min_collect_amount) {
            this.min_collect_amount = min_collect_amount;
        }

        public String getMax_collect_amount() {
            return NumberUtils.formatStringDownMax(max_collect_amount,8);
        }

        public void setMax_collect_amount(String max_collect_amount) {
            this.max_collect_amount = max_collect_amount;
        }

        public String getColl_amount() {
            return coll_amount;
        }

        public void setColl_amount(String coll_amount) {
            this.coll_amount = coll_amount;
        }

        public String getMin_purchase_cmount() {
            return NumberUtils.formatStringDownMax(min_purchase_cmount,8);
        }

        public void setMin_purchase_cmount(String min_purchase_cmount) {
            this.min_purchase_cmount = min_purchase_cmount;
        }

        public String getDividend_time() {
            return dividend_time;
        }

        public void setDividend_time(String dividend_time) {
            this.dividend_time = dividend_time;
        }

        public String getFaq() {
            return faq;
        }

        public void setFaq(String faq) {
            this.faq = faq;
        }

        public String getInvestor_name() {
            return investor_name;
        }

        public void setInvestor_name(String investor_name) {
            this.investor_name = investor_name;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getInvestor_img() {
            return investor_img;
        }

        public void setInvestor_img(String investor_img) {
            this.investor_img = investor_img;
        }

        public String getInvestor_desc() {
            return investor_desc;
        }

        public void setInvestor_desc(String investor_desc) {
            this.investor_desc = investor_desc;
        }

        public List<ProdSpotBean> getProd_spot() {
            return prod_spot;
        }

        public void setProd_spot(List<ProdSpotBean> prod_spot) {
            this.prod_spot = prod_spot;
        }

        public String getColl_mark() {
            return coll_mark;
        }

        public void setColl_mark(String coll_mark) {
            this.coll_mark = coll_mark;
        }

        public String getCurrency_amount() {
            return currency_amount;
        }

        public void setCurrency_amount(String currency_amount) {
            this.currency_amount = currency_amount;
        }

        public void setIs_subscribe(String is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public int getIs_reserved() {
            return is_reserved;
        }

        public void setIs_reserved(int is_reserved) {
            this.is_reserved = is_reserved;
        }

        public String getIs_subscribe() {
            return is_subscribe;
        }

        public long getFund_return_time() {
            return fund_return_time;
        }

        public String getMax_retreat() {
            return max_retreat;
        }

        public void setMax_retreat(String max_retreat) {
            this.max_retreat = max_retreat;
        }

        private String max_retreat;

        public String getManage_type() {
            return manage_type;
        }

        public void setManage_type(String manage_type) {
            this.manage_type = manage_type;
        }

        private String manage_type;

        public String getHistory_fund_id() {
            return history_fund_id;
        }

        public void setHistory_fund_id(String history_fund_id) {
            this.history_fund_id = history_fund_id;
        }

        private String history_fund_id;

        /**
         * Returned as stored, with no NumberUtils formatting, unlike the amount getters.
         */
        public String getProfit_rate() {

            return profit_rate;
        }
        public void setProfit_rate(String profit_rate) {
            this.profit_rate = profit_rate;
        }
        /**
         * An int with no default, so it reads 0 until setProfit_type is called.
         */
        private int profit_type;

        public void setProfit_type(int profit_type) {
            this.profit_type = profit_type;
        }

        public int getProfit_type() {
            return profit_type;
        }
        private String profit_rate_actual;

        public String getProfit_rate_actual() {
            return  profit_rate_actual;
        }
        public void setProfit_rate_actual(String profit_rate_actual) {
            this.profit_rate_actual = profit_rate_actual;
        }

        /**
         * One image-and-text entry of the prod_spot list; it is Serializable so it can be
         * serialized along with DetailBean.
         */
        public static class ProdSpotBean implements Serializable {
            /**
             * Both fields start with fixed non-null defaults that the setters replace.
             */
            private String img_path = "111";
            private String descript = "info";

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public String getDescript() {
                return descript;
            }

            public void setDescript(String descript) {
                this.descript = descript;
            }
        }
    }
}
