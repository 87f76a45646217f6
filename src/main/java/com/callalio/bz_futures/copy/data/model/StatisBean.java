/*
 * Builds and serves chart data for four trading metrics, each over four windows of 7, 30, 90 and
 * 180 days, kept as sixteen lists of ItemBean points. init fills every list through initList with
 * random sample points, one per day, dated backwards from the current time. getDataByType maps a
 * metric constant and a range index from 0 to 3 onto one of these lists. For the trade-count
 * metric it also rewrites each point's val from its buy and sell counts before returning the list.
 * The lists are handed out by reference, so callers and later calls all work on the same mutable
 * objects.
 */
package com.callalio.bz_futures.copy.data.model;

import com.callalio.app.Utils.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class StatisBean implements Serializable {

    /**
     * These constants are the type argument of getDataByType; its range argument is a separate
     * index where 0, 1, 2 and 3 pick the 7, 30, 90 and 180 day lists, the same codes initList
     * takes as dataType.
     */
    public static final int TYPE_RATE = 0;//收益率
    public static final int TYPE_PROFIT = 1;//跟随者收益
    public static final int TYPE_CALL_BACK = 2;//回撤率
    public static final int TYPE_TRADES = 3;//交易次数


    /**
     * Each list starts empty and stays empty until init fills it or a setter replaces the
     * reference; after a setter, a later init appends to the new list.
     */
    private List<ItemBean> call_back_180_d = new ArrayList<>();
    private List<ItemBean> call_back_90_d = new ArrayList<>();
    private List<ItemBean> call_back_30_d = new ArrayList<>();
    private List<ItemBean> call_back_7_d = new ArrayList<>();
    private List<ItemBean> follower_profit_180_d = new ArrayList<>();
    private List<ItemBean> follower_profit_90_d = new ArrayList<>();
    private List<ItemBean> follower_profit_30_d = new ArrayList<>();
    private List<ItemBean> follower_profit_7_d = new ArrayList<>();
    private List<ItemBean> profit_rate_180_d = new ArrayList<>();
    private List<ItemBean> profit_rate_90_d = new ArrayList<>();
    private List<ItemBean> profit_rate_30_d = new ArrayList<>();
    private List<ItemBean> profit_rate_7_d = new ArrayList<>();
    private List<ItemBean> trades_180_d = new ArrayList<>();
    private List<ItemBean> trades_90_d = new ArrayList<>();
    private List<ItemBean> trades_30_d = new ArrayList<>();
    private List<ItemBean> trades_7_d = new ArrayList<>();

    /**
     * Appends to the given list, so a second call on the same list doubles its length rather than
     * refreshing it. dataType 0, 1, 2 and 3 give 7, 30, 90 and 180 points; any other value keeps
     * the default of 7.
     */
    private void initList(List<ItemBean> list, int dataType) {
        if (list == null) {
            list = new ArrayList<>();
        }
        Random rand = new Random();
        int count = 7;
        switch (dataType) {
            case 0:
                count = 7;
                break;
            case 1:
                count = 30;
                break;
            case 2:
                count = 90;
                break;
            case 3:
                count = 180;
                break;
        }

        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            int val = 0;
            // nextInt(200) yields 0 to 199, so after the shift val lies in -100 to 99.
            val = rand.nextInt(200) - 100;

            // The calendar is reset to the current time on every pass so the day offsets do not
            // pile up; point i lies count - i days back, so with count 7 the first point is 7 days
            // ago and the last is 1 day ago, oldest first.
            long now = System.currentTimeMillis();
            calendar.setTimeInMillis(now);
            calendar.add(Calendar.DAY_OF_YEAR, -(count - i));
            // Dates are kept as whole epoch seconds in string form, dropping the milliseconds.
            long date = calendar.getTimeInMillis()/1000;
            ItemBean bean = new ItemBean("" + date, "" + val);
            // buy and sell are each 0 to 4, so a trade-count point rebuilt by initVal ends up
            // between 0 and 8.
            bean.setBuy("" + rand.nextInt(5));
            bean.setSell("" + rand.nextInt(5));
            list.add(bean);
        }
    }

    public List<ItemBean> getCall_back_180_d() {
        return call_back_180_d;
    }

    public List<ItemBean> getCall_back_30_d() {
        return call_back_30_d;
    }

    public List<ItemBean> getCall_back_7_d() {
        return call_back_7_d;
    }

    public List<ItemBean> getCall_back_90_d() {
        return call_back_90_d;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ItemBean> getDataByType(int type, int range) {
        List<ItemBean> res;
        switch (type) {
            case TYPE_RATE:
                if (range == 0) {
                    return profit_rate_7_d;
                } else if (range == 1) {
                    return profit_rate_30_d;
                } else if (range == 2) {
                    return profit_rate_90_d;
                } else if (range == 3) {
                    return profit_rate_180_d;
                }
                // an unknown range falls through to the following types
            case TYPE_PROFIT:
                if (range == 0) {
                    return follower_profit_7_d;
                } else if (range == 1) {
                    return follower_profit_30_d;
                } else if (range == 2) {
                    return follower_profit_90_d;
                } else if (range == 3) {
                    return follower_profit_180_d;
                }
            case TYPE_CALL_BACK:
                if (range == 0) {
                    return call_back_7_d;
                } else if (range == 1) {
                    return call_back_30_d;
                } else if (range == 2) {
                    return call_back_90_d;
                } else if (range == 3) {
                    return call_back_180_d;
                }
            // Also reached by fall-through from every case above when range is outside 0 to 3, so
            // such a call for any of the first three types ends here and returns trades_180_d.
            case TYPE_TRADES:
                // trades_180_d is the starting choice, so range 3 and any other unmatched range
                // both return the 180 day list.
                res = trades_180_d;
                if (range == 0) {
                    res = trades_7_d;
                } else if (range == 1) {
                    res = trades_30_d;
                } else if (range == 2) {
                    res = trades_90_d;
                }
                // Each fetch rewrites val in place on the shared items; for example buy "3" and
                // sell "1" give val "4", and the random val set by initList is gone after the
                // first fetch.
                for (ItemBean b : res) {
                    b.initVal();
                }
                break;
            default:
                // A type outside 0 to 3 skips every range check and returns the 180 day
                // profit-rate list whatever the range.
                res = profit_rate_180_d;
                break;
        }
        return res;
    }

    public List<ItemBean> getFollower_profit_180_d() {
        return follower_profit_180_d;
    }

    public List<ItemBean> getFollower_profit_30_d() {
        return follower_profit_30_d;
    }

    public List<ItemBean> getFollower_profit_7_d() {
        return follower_profit_7_d;
    }

    public List<ItemBean> getFollower_profit_90_d() {
        return follower_profit_90_d;
    }

    public List<ItemBean> getProfit_rate_180_d() {
        return profit_rate_180_d;
    }

    public List<ItemBean> getProfit_rate_30_d() {
        return profit_rate_30_d;
    }

    public List<ItemBean> getProfit_rate_7_d() {
        return profit_rate_7_d;
    }

    public List<ItemBean> getProfit_rate_90_d() {
        return profit_rate_90_d;
    }

    public List<ItemBean> getTrades_180_d() {
        return trades_180_d;
    }

    public List<ItemBean> getTrades_30_d() {
        return trades_30_d;
    }

    public List<ItemBean> getTrades_7_d() {
        return trades_7_d;
    }

    public List<ItemBean> getTrades_90_d() {
        return trades_90_d;
    }

    /**
     * Every list is filled independently with its own Random and calendar, so the call order has
     * no effect. Call once on a fresh instance, since a second call doubles every list.
     */
    public void init() {
        initList(call_back_180_d, 3);
        initList(call_back_90_d, 2);
        initList(call_back_30_d, 1);
        initList(call_back_7_d, 0);

        initList(follower_profit_180_d, 3);
        initList(follower_profit_90_d, 2);
        initList(follower_profit_30_d, 1);
        initList(follower_profit_7_d, 0);

        initList(profit_rate_180_d, 3);
        initList(profit_rate_90_d, 2);
        initList(profit_rate_30_d, 1);
        initList(profit_rate_7_d, 0);

        initList(trades_180_d, 3);
        initList(trades_90_d, 2);
        initList(trades_30_d, 1);
        initList(trades_7_d, 0);
    }

    public void setCall_back_180_d(List<ItemBean> call_back_180_d) {
        this.call_back_180_d = call_back_180_d;
    }

    public void setCall_back_30_d(List<ItemBean> call_back_30_d) {
        this.call_back_30_d = call_back_30_d;
    }

    public void setCall_back_7_d(List<ItemBean> call_back_7_d) {
        this.call_back_7_d = call_back_7_d;
    }

    public void setCall_back_90_d(List<ItemBean> call_back_90_d) {
        this.call_back_90_d = call_back_90_d;
    }

    public void setFollower_profit_180_d(List<ItemBean> follower_profit_180_d) {
        this.follower_profit_180_d = follower_profit_180_d;
    }

    public void setFollower_profit_30_d(List<ItemBean> follower_profit_30_d) {
        this.follower_profit_30_d = follower_profit_30_d;
    }

    public void setFollower_profit_7_d(List<ItemBean> follower_profit_7_d) {
        this.follower_profit_7_d = follower_profit_7_d;
    }

    public void setFollower_profit_90_d(List<ItemBean> follower_profit_90_d) {
        this.follower_profit_90_d = follower_profit_90_d;
    }

    public void setProfit_rate_180_d(List<ItemBean> profit_rate_180_d) {
        this.profit_rate_180_d = profit_rate_180_d;
    }

    public void setProfit_rate_30_d(List<ItemBean> profit_rate_30_d) {
        this.profit_rate_30_d = profit_rate_30_d;
    }

    public void setProfit_rate_7_d(List<ItemBean> profit_rate_7_d) {
        this.profit_rate_7_d = profit_rate_7_d;
    }

    public void setProfit_rate_90_d(List<ItemBean> profit_rate_90_d) {
        this.profit_rate_90_d = profit_rate_90_d;
    }

    public void setTrades_180_d(List<ItemBean> trades_180_d) {
        this.trades_180_d = trades_180_d;
    }

    public void setTrades_30_d(List<ItemBean> trades_30_d) {
        this.trades_30_d = trades_30_d;
    }

    public void setTrades_7_d(List<ItemBean> trades_7_d) {
        this.trades_7_d = trades_7_d;
    }

    public void setTrades_90_d(List<ItemBean> trades_90_d) {
        this.trades_90_d = trades_90_d;
    }

    /**
     * One chart point: date holds epoch seconds as a string and val the plotted value; buy and
     * sell are counts that initVal sums into val.
     */
    public static class ItemBean implements Serializable {
        private String date;
        private String val;

        private String buy;
        private String sell;

        public ItemBean(String date, String val) {
            this.date = date;
            this.val = val;
        }

        public String getBuy() {
            return buy;
        }

        public String getDate() {
            return date;
        }

        public String getSell() {
            return sell;
        }

        public String getVal() {
            return val;
        }

        /**
         * Overwrites val with the sum of buy and sell, each parsed through
         * NumberUtils.parseIntOrZero; getDataByType calls this on every trade-count point it
         * returns.
         */
        public void initVal() {
            int a = NumberUtils.parseIntOrZero(buy);
            int b = NumberUtils.parseIntOrZero(sell);
            val = "" + (a + b);
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setSell(String sell) {
            this.sell = sell;
        }

        public void setVal(String val) {
            this.val = val;
        }

    }
}
