/*
 * Holds a page of fund entries plus a separate recommend list, and turns each entry's raw fields
 * into display values. A ListBean is filled in one of three ways: by its setters, by the
 * constructor that copies from an index top-fund bean, or by setData from a detail bean. Its
 * getters then derive text, coloured spans, countdowns and small category codes from the numeric
 * status and the timestamps, which are stored in seconds. Most derived getters branch on the same
 * status groups (10, 30, 40/50, 60–62, 70, 80–100), so changing one status rule usually means
 * checking every branch below.
 */
package com.callalio.app.http.api.fund;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.index.IndexFundData;

import app.resource.LangManager;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Paging counters and two entry lists with plain getters and setters that do no checking; fields
 * left unset stay 0 or null, so callers must null-check list and recommend.
 */
public class FundListData {

    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    private List<FundListData.ListBean> list;


    public List<ListBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<ListBean> recommend) {
        this.recommend = recommend;
    }

    /**
     * Second list of the same entry type, independent of list; nothing in this class ties it to
     * the paging counters.
     */
    private List<FundListData.ListBean> recommend;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FundListData.ListBean> getList() {
        return list;
    }

    public void setList(List<FundListData.ListBean> list) {
        this.list = list;
    }

    /**
     * One fund entry. Every field is a String or a primitive, so the bean can pass through Java
     * serialization; a new field of a non-serializable type would break that.
     */
    public static class ListBean implements Serializable {

        private String fund_id;

        public ListBean() {
        }

        /**
         * Copies only the mark, collect mark, product limit, profit rate, id and title. Status
         * stays 0, so status-based getters fall to their default branches: for example getStatusV
         * returns 0 and getStatusColor returns 4.
         */
        public ListBean(IndexFundData.InfoBean.TopFundSetBean bean) {
            fund_mark = bean.getCurrency_mark();
            coll_mark = bean.getCollect_currency_mark();
            product_limit = bean.getProduct_limit();
            profit_rate = bean.getProfit_rate();
            fund_id = bean.getFund_id();
            fund_name = bean.getTitle();
        }

        public String getColl_amount() {
            return coll_amount;
        }

        public void setColl_amount(String coll_amount) {
            this.coll_amount = coll_amount;
        }

        private String coll_amount;
        private String history_fund_id;
        private String fund_name;
        private String fund_title;
        private String fund_mark;
        private String coll_mark;
        private String profit_rate;
        private String net_worth;
        private String hold_user_count;
        private String currency_amount;
        /**
         * All five times are in seconds: every place that compares them with the clock multiplies
         * them by 1000 or divides the clock by 1000.
         */
        private long run_begin_time;
        private long run_end_time;
        private long collect_begin_time;
        private long collect_end_time;
        private long stop_reserve_time;
        /**
         * status is the switch for almost every derived getter below; values outside the handled
         * sets fall to each getter's default.
         */
        private int status;
        private int collect_currency_id;
        private String profit_rate_actual;
        private int is_reserved;
        /**
         * Both default to 1 because they are used as 1-based indexes (value - 1) into caller
         * arrays; 0 would index -1 and throw ArrayIndexOutOfBoundsException.
         */
        private int strategy_type = 1;
        private int risk_level = 1;

        public String getMin_collect_amount() {
            return min_collect_amount;
        }

        public void setMin_collect_amount(String min_collect_amount) {
            this.min_collect_amount = min_collect_amount;
        }

        private String min_collect_amount;

        /**
         * Returns the value formatted by NumberUtils with precision argument 8, not the raw
         * string; only the field itself holds the unformatted amount.
         */
        public String getMax_collect_amount() {
            return NumberUtils.formatStringDownMax(max_collect_amount, 8);
        }

        public void setMax_collect_amount(String max_collect_amount) {
            this.max_collect_amount = max_collect_amount;
        }

        private String max_collect_amount;

        public int getIs_reserved() {
            return is_reserved;
        }

        /**
         * True only while the entry is not reserved (is_reserved is not 1) and the reserve
         * deadline is still ahead. stop_reserve_time is scaled from seconds to milliseconds first,
         * so a value of 0 is always in the past and gives false.
         */
        public boolean isReserve() {
            return is_reserved != 1 && (stop_reserve_time * 1000 - System.currentTimeMillis()) > 0;
        }

        public void setIs_reserved(int is_reserved) {
            this.is_reserved = is_reserved;
        }

        private int is_new = 0;
        private int open_obeject = 1;
        private String min_purchase;
        private String product_limit;//产品期限
        private int profit_type;
        private String max_retreat;// 最大回撤
        private String sell_amount;
        private int isApi;//1 是api系列

        public void setApi(int isApi) {
            this.isApi = isApi;
        }

        public int getStrategy_type() {
            return strategy_type;
        }

        public void setStrategy_type(int strategy_type) {
            this.strategy_type = strategy_type;
        }

        public int getRisk_level() {
            return risk_level;
        }

        public void setRisk_level(int risk_level) {
            this.risk_level = risk_level;
        }

        public String getHold_user_count() {
            return hold_user_count;
        }

        public void setHold_user_count(String hold_user_count) {
            this.hold_user_count = hold_user_count;
        }

        public String getCurrency_amount() {
            return currency_amount;
        }

        public void setCurrency_amount(String currency_amount) {
            this.currency_amount = currency_amount;
        }

        public String getSell_amount() {
            return sell_amount;
        }

        public void setSell_amount(String sell_amount) {
            this.sell_amount = sell_amount;
        }

        /**
         * Formatted with precision 8 and no unit; getPurchase adds coll_mark to the same value.
         */
        public String getMin_purchase() {
            return NumberUtils.formatStringDownMax(min_purchase, 8);
        }

        public void setMin_purchase(String min_purchase) {
            this.min_purchase = min_purchase;
        }

        /**
         * Appends the localized day unit to the raw limit; a null limit yields the text "null"
         * followed by the unit, as Java string concatenation does.
         */
        public String getProduct_limit() {
            return product_limit + LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        }

        public void setProduct_limit(String product_limit) {
            this.product_limit = product_limit;
        }

        public int getProfit_type() {
            return profit_type;
        }

        public void setProfit_type(int profit_type) {
            this.profit_type = profit_type;
        }

        public String getMax_retreat() {
            return max_retreat;
        }

        public void setMax_retreat(String max_retreat) {
            this.max_retreat = max_retreat;
        }

        public String getHistory_fund_id() {
            return history_fund_id;
        }

        public void setHistory_fund_id(String history_fund_id) {
            this.history_fund_id = history_fund_id;
        }

        public String getProfit_rate_actual() {
            return profit_rate_actual;
        }

        public void setProfit_rate_actual(String profit_rate_actual) {
            this.profit_rate_actual = profit_rate_actual;
        }

        public String getFund_id() {
            return fund_id;
        }

        public void setFund_id(String fund_id) {
            this.fund_id = fund_id;
        }

        public String getFund_name() {
            return fund_name;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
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

        public String getProfit_rate() {
            return profit_rate;
        }

        public void setProfit_rate(String profit_rate) {
            this.profit_rate = profit_rate;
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

        public int getCollect_currency_id() {
            return collect_currency_id;
        }

        public void setCollect_currency_id(int collect_currency_id) {
            this.collect_currency_id = collect_currency_id;
        }

        public int getCurrency_id() {
            return currency_id;
        }

        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        private int currency_id;

        public String getColl_mark() {
            return coll_mark;
        }

        public void setColl_mark(String coll_mark) {
            this.coll_mark = coll_mark;
        }

        public long getCollect_begin_time() {
            return collect_begin_time;
        }

        public void setCollect_begin_time(long collect_begin_time) {
            this.collect_begin_time = collect_begin_time;
        }

        public long getCollect_end_time() {
            return collect_end_time;
        }

        public void setCollect_end_time(long collect_end_time) {
            this.collect_end_time = collect_end_time;
        }

        public long getStop_reserve_time() {
            return stop_reserve_time;
        }

        public void setStop_reserve_time(long stop_reserve_time) {
            this.stop_reserve_time = stop_reserve_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProfitRate() {
            return profit_rate;
        }

        /**
         * Returns a resource key name as a String, not an R id, chosen by status group. Statuses
         * 10, 30, 80, 90 and 100 share one key and 40 has its own. Statuses 50, 60–62 and 70 share
         * another, and any other status gets the last key.
         */
        public String getRateStr() {
            if (status == 10 || status == 30) {
                return "App_0106_B3";
            } else {
                if (status == 40) {
                    return "App_0117_B2";
                } else if (status == 50 || status == 70) {
                    return "App_0106_B12";
                } else if (status == 80 || status == 90 || status == 100) {
                    return "App_0106_B3";
                } else {
                    switch (status) {
                        case 60:
                        case 61:
                        case 62:
                            return "App_0106_B12";
                    }
                }
            }
            return "App_0106_B21";
        }


        /**
         * Instance shortcut for the static mapping, applied to this entry's status.
         */
        public int getStatusV() {
            return ListBean.getStatusV(status);
        }

        /**
         * Collapses status into a code from 0 to 7. For example 61 falls in the 60–62 group and
         * gives 3, and any unlisted status such as 20 gives 0.
         */
        public static int getStatusV(int status) {
            int value = 0;
            if (status == 40 || status == 50) {
                value = 2;
            } else if (status == 30) {
                value = 1;
            } else if (status == 70) {
                value = 4;
            } else if (status == 60 || status == 61 || status == 62) {
                value = 3;
            } else if (status == 80) {
                value = 5;
            } else if (status == 90 || status == 100) {
                value = 6;
            } else if (10 == status) {
                value = 7;
            } else {
                value = 0;
            }

            return value;
        }

        /**
         * Returns a colour group index: 0 for 10, 1 for 30/40/50, 2 for 60–62, 3 for 70–100, and 4
         * for anything else.
         */
        public int getStatusColor() {
            if (status == 10) {
                return 0;
            } else if (status == 30 || status == 40 || status == 50) {
                return 1;
            } else if (status == 70 || status == 80 || status == 90 || status == 100) {
                return 3;
            } else if (status == 60 || status == 61 || status == 62) {
                return 2;
            }
            return 4;
        }

        public int getIs_maintenance() {
            return is_maintenance;
        }

        public void setIs_maintenance(int is_maintenance) {
            this.is_maintenance = is_maintenance;
        }

        private int is_maintenance;//是否维护

        public int getIs_new() {
            return is_new;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        /**
         * Selects which value getSecondV shows: 1 for 40, 50 and 60–62, 2 for 70, and 0 otherwise.
         */
        public int getSecond() {

            if (status == 40 || status == 50) {
                return 1;
            } else if (status == 70) {
                return 2;
            } else if (status == 60 || status == 61 || status == 62) {
                return 1;
            }
            return 0;
        }


        /**
         * strats must hold at least strategy_type entries; day is unit text supplied by the
         * caller.
         */
        public String getSecondV(String[] strats, String day) {
            int second = getSecond();
            switch (second) {
                case 1:
                    if (status == 40 || status == 50) {
                        // days since the run started, rounded up
                        long time = (System.currentTimeMillis() / 1000 - run_begin_time + 86400 - 1) / 86400;
                        // Math.max keeps the count at 1 or more. With run_begin_time equal to now,
                        // (0 + 86399) / 86400 is 0 and is shown as 1; 90000 seconds after the
                        // start gives (90000 + 86399) / 86400 = 2.
                        return LangManager.getFormattedString(R.string.App_0222_C0, Math.max(1, time) + "");
                    }
                    // Statuses 60–62 reach here and show the raw limit with the caller's day text,
                    // not the localized unit used by getProduct_limit.
                    return product_limit + day;
                case 0:
                    return getProduct_limit();
                case 2:
                    return strats[strategy_type - 1];

            }
            return getProduct_limit();

        }

        /**
         * Maps status to a string resource id, and any unlisted status keeps the App_0106_B8
         * default. Status 63 is grouped with 60–62 here, although the other getters do not list
         * it.
         */
        public static int getStatusDes(int status) {
            int resId = R.string.App_0106_B8;
            switch (status) {
                case 1:
                    resId = R.string.bn_pending_approval;
                    break;
                case 3:
                    resId = R.string.bn_rejected;
                    break;
                case 10:
                    resId = R.string.bn_subscribing;
                    break;
                case 20:
                case 30:
                case 35:
                    resId = R.string.bn_to_be_operated;
                    break;
                case 40:
                    resId = R.string.bn_operating;
                    break;
                case 45:
                    resId = R.string.bn_open_fund_can_be_subscribed;
                    break;
                case 50:
                    resId = R.string.bn_open_fund_can_be_traded;
                    break;
                case 60:
                case 61:
                case 62:
                case 63:
                    resId = R.string.bn_in_liquidation;
                    break;
                case 70:
                    resId = R.string.bn_redemption_succcessful;
                    break;
                case 80:
                    resId = R.string.bn_application_failed;
                    break;
                case 90:
                    resId = R.string.bn_operation_failed;
                    break;
                case 100:
                    resId = R.string.bn_suspended;
                    break;
            }
            return resId;
        }

        /**
         * For status 10, returns milliseconds until the collection end; for any other status below
         * 40, milliseconds until the collection start. Statuses 40 and above give 0. The result
         * turns negative once the target time has passed.
         */
        public long getCountTime() {
            if (status == 10) {
                return ((collect_end_time * 1000) - System.currentTimeMillis());
            } else if (status < 40) {
                return ((collect_begin_time * 1000) - System.currentTimeMillis());
            }

            return 0;
        }

        /**
         * Truncates to whole seconds, and zero or negative remaining time gives an empty string.
         * The int cast limits the input to about 68 years of seconds.
         */
        public String getCountDown() {
            long times = getCountTime() / 1000;
            if (times <= 0) {
                return "";
            }
            return DateUtils.formatDurationDhm((int) times);
        }


        /**
         * True for every status from 40 to 70 inclusive, so 45 and 63 count too even though
         * several getters above do not name them.
         */
        public boolean getOtherShare() {
            return status >= 40 && status <= 70;
        }

        /**
         * 获取最小申购金额
         */
        public String getPurchase() {
            // Unlike getMin_purchase, appends coll_mark straight after the number with no space.
            return NumberFormatUtils.formatCurrencyOrZero(min_purchase, 8) + coll_mark;
        }

        /**
         * Formats the run start as month-day in the default time zone and locale, then appends
         * Calendar.DAY_OF_WEEK as a number. Sunday is 1 and Saturday is 7, so a Sunday start ends
         * with "(1)".
         */
        public String getRunBegin() {
            DateFormat format = new SimpleDateFormat("MM-dd");
            Date date = new Date(run_begin_time * 1000);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return format.format(date) + "(" + calendar.get(Calendar.DAY_OF_WEEK) + ")";
        }

        /**
         * Statuses 1, 3, 20 and 80 and above show a single line built from currency_amount. Every
         * other status shows the holder count (precision 0) and the sell amount, separated by
         * three spaces.
         */
        public String getInfo() {
            if (status == 1 || status == 3 || status == 20 || status >= 80) {
                return LangManager.getFormattedString(R.string.App_0113_B21, NumberUtils.formatStringDownMax(currency_amount, 8) + fund_mark);
            }
            return LangManager.getFormattedString(R.string.App_0113_B19, NumberUtils.formatStringDownMax(hold_user_count, 0)) + "   " +
                    LangManager.getFormattedString(R.string.App_0113_B20, NumberUtils.formatStringDownMax(sell_amount, 8) + fund_mark);
        }

        /**
         * Builds the same text as getInfo, but with a space before fund_mark and " / " plus number
         * appended, then colours the numeric parts with color. Any exception while building falls
         * back to plain getInfo text.
         */
        public SpannableString getInfoSpannable(int color, String number) {

            try {
                SpannableString ss;
                if (status == 1 || status == 3 || status == 20 || status >= 80) {
                    String tmp = NumberUtils.formatStringDownMax(currency_amount, 8);
                    String currency = LangManager.getFormattedString(R.string.App_0113_B21, tmp + " " + fund_mark) + " / " + number;
                    ss = new SpannableString(currency);
                    // Colours the first occurrence of the amount text; if it is not found, no span
                    // is added.
                    int start = currency.indexOf(tmp);
                    if (start != -1) {
                        ss.setSpan(new ForegroundColorSpan(color), start, start + tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    String tmp1 = NumberUtils.formatStringDownMax(hold_user_count, 0);
                    String tmp2 = NumberUtils.formatStringDownMax(sell_amount, 8);
                    String hold = LangManager.getFormattedString(R.string.App_0113_B19, tmp1);
                    String sell = LangManager.getFormattedString(R.string.App_0113_B20, tmp2 + " " + fund_mark);
                    String currency = hold + "   " + sell + " / " + number;
                    ss = new SpannableString(currency);
                    int start1 = currency.indexOf(tmp1);
                    if (start1 != -1) {
                        ss.setSpan(new ForegroundColorSpan(color), start1, start1 + tmp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Searches from the end of the holder part, so a sell amount with the same
                    // digits as the holder count (both "5", say) is matched in the sell part
                    // rather than the first one.
                    int start2 = currency.indexOf(tmp2, hold.length());
                    if (start2 != -1) {
                        ss.setSpan(new ForegroundColorSpan(color), start2, start2 + tmp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // The last span starts one character before number, on the space of " / ", and
                // runs to the end. For number "12" in a 20-character string, it starts at 20 - 2 -
                // 1 = 17 and covers characters 17 to 19.
                int start = ss.length() - number.length() - 1;
                ss.setSpan(new ForegroundColorSpan(color), start, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            }catch (Exception e){
                return new SpannableString(getInfo()+ " / " + number + "%");
            }
        }

        /**
         * Overwrites the main fields with fixed literal values and status 10; the time literals
         * are in seconds like the rest of the bean.
         */
        public void init() {
            fund_id = "3";
            currency_id = 37;
            profit_rate = "12.98%";
            run_begin_time = 1582128000;
            run_end_time = 1582819200;
            collect_currency_id = 104;
            collect_begin_time = 1581868800;
            collect_end_time = 1582128000;
            coll_mark = "USDT";
            max_collect_amount = "10000";
            coll_amount = "2000";
            min_purchase = "4000";
            status = 10;
            fund_name = "测试基金3测试基金3测试基金3";
            fund_title = "啊恐惧那块v奶粉";
            fund_mark = "ETH";
            product_limit = "17";
        }

        public int getOpen_obeject() {
            return open_obeject;
        }

        public void setOpen_obeject(int open_obeject) {
            this.open_obeject = open_obeject;
        }

        /**
         * Same status grouping as getFive and getSix: 1 for 40, 50 and 60–62, and 0 otherwise, 70
         * included.
         */
        public int getFourth() {
            if (status == 40 || status == 50) {
                return 1;
            } else if (status == 70) {
                return 0;
            } else if (status == 60 || status == 61 || status == 62) {
                return 1;
            }
            return 0;
        }

        /**
         * Returns max_retreat unformatted.
         */
        public String getFourthV() {
            return getMax_retreat();
        }

        /**
         * Same mapping as getSecond: 1 for 40, 50 and 60–62, 2 for 70, and 0 otherwise.
         */
        public int getThird() {
            if (status == 40 || status == 50) {
                return 1;
            } else if (status == 70) {
                return 2;
            } else if (status == 60 || status == 61 || status == 62) {
                return 1;
            }
            return 0;
        }

        /**
         * risks is indexed 1-based by risk_level, so it needs at least risk_level entries. Case 1
         * uses the raw limit with the caller's day text.
         */
        public String getThirdV(String day, String[] risks) {
            int third = getThird();
            switch (third) {
                case 1:
                    return product_limit + day;
                case 0:
                    return getPurchase();
                case 2:
                    return risks[risk_level - 1];
            }
            return getPurchase();
        }


        public int getFive() {
            if (status == 40 || status == 50) {
                return 1;
            } else if (status == 70) {
                return 0;
            } else if (status == 60 || status == 61 || status == 62) {
                return 1;
            }
            return 0;
        }

        /**
         * Indexes strats with the 1-based strategy_type, so strategy_type 1 reads strats[0].
         */
        public String getFiveV(String[] strats) {
            return strats[strategy_type - 1];
        }

        public int getSix() {
            if (status == 40 || status == 50) {
                return 1;
            } else if (status == 70) {
                return 0;
            } else if (status == 60 || status == 61 || status == 62) {
                return 1;
            }
            return 0;
        }

        public String getSixV(String[] risks, String[] strats) {
            int six = getSix();
            switch (six) {
                case 1:
                    // getSix is 1 for 40, 50 and 60–62, so those statuses get an empty string.
                    return "";
                case 0:
                    return strats[risk_level - 1];
            }

            return strats[strategy_type - 1];
        }

        /**
         * True only for statuses below 40 when history_fund_id parses to a positive number through
         * DigitalAmountFormatter.
         */
        public boolean showHistory() {

            return status < 40 && DigitalAmountFormatter.parseDecimal(history_fund_id) > 0;
        }

        /**
         * True for statuses 40 and 45 only.
         */
        public boolean isOpenEstimate() {

            return status == 40 || status == 45;
        }

        /**
         * Puts fund_name in full-width parentheses straight after fund_mark, with no space.
         */
        public String getShowTitle() {
            return fund_mark + "（" + fund_name + "）";
        }

        /**
         * Statuses 10 and 50 get the App_0217_B11 label; every other status gets App_0217_B12.
         */
        public String getCountTimeStr() {


            if (status == 10 || status == 50) {

                return LangManager.getString2(R.string.App_0217_B11);
            } else {
                return LangManager.getString2(R.string.App_0217_B12);
            }
        }

        /**
         * Only the value 1 counts; any other number gives false.
         */
        public boolean isApi() {
            return isApi == 1;
        }

        public boolean isRun(){
            return status==40||status==50;
        }
        /**
         * True for an API entry with status from 40 to 70, or for any entry where showHistory
         * holds.
         */
        public boolean isEstimate() {

            return (isApi == 1 && (status>=40&&status<=70))||showHistory();
        }
        public boolean isRunning() {

            return status==10;
        }
        /**
         * True when the entry is API, or when getFourth is 0, which is every status outside 40, 50
         * and 60–62.
         */
        public boolean isApiAndRun(){
            return isApi == 1||getFourth()!=1;
        }
        /**
         * Refreshes the entry from a detail bean. fund_id, currency_id, collect_currency_id,
         * coll_amount, the min and max collect amounts, is_new and is_maintenance are not copied
         * and keep their current values.
         */
        public void setData(FundDetailData.DetailBean detail) {
            fund_mark = detail.getFund_mark();
            fund_name = detail.getFund_name();
            profit_rate_actual = detail.getProfit_rate_actual();
            fund_title = detail.getFund_title();
            is_reserved = detail.getIs_reserved();
            coll_mark = detail.getColl_mark();
            run_begin_time = detail.getRun_begin_time();
            run_end_time = detail.getRun_end_time();
            collect_begin_time = detail.getCollect_begin_time();
            collect_end_time = detail.getCollect_end_time();
            stop_reserve_time = detail.getStop_reserve_time();
            status = detail.getStatus();
            profit_rate = detail.getProfit_rate();
            net_worth = detail.getNet_worth();
            product_limit = detail.getProduct_limit();
            history_fund_id = detail.getHistory_fund_id();
            profit_type = detail.getProfit_type();
            max_retreat = detail.getMax_retreat();
            strategy_type = detail.getStrategy_type();
            risk_level = detail.getRisk_level();
            hold_user_count = detail.getHold_user_count();
            currency_amount = detail.getCurrency_amount();
            sell_amount = detail.getSell_amount();
            min_purchase = detail.getMin_purchase();
            open_obeject = detail.getOpen_obeject();
            isApi= detail.getApi();
        }

        /**
         * Formatted by DigitalAmountFormatter with precision 4 rather than returned raw.
         */
        public String getNet_worth() {
            return DigitalAmountFormatter.formatStringFixed(net_worth, 4);
        }

        public void setNet_worth(String net_worth) {
            this.net_worth = net_worth;
        }

        /**
         * Same formatting as getMax_collect_amount; getMin_collect_amount returns the raw field
         * instead.
         */
        public String getMinCollectAmount(){
            return NumberUtils.formatStringDownMax(min_collect_amount, 8) ;
        }
        /**
         * Adds coll_mark with no space, matching getPurchase.
         */
        public String getMinCollectAmountUnit(){
            return NumberUtils.formatStringDownMax(min_collect_amount, 8) +coll_mark;
        }

        /**
         * Returns 0 whatever the status.
         */
        public int getRatePos() {
            return 0;
        }
    }
}
