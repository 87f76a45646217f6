/*
 * Holds one page of product rows and derives per-row display values from their status code and
 * times. Each DataBean row either arrives through its setters or is built from a
 * FundListData.ListBean, a ProductDetailData.DetailBean or a ProductData.ListBean.CheeseBean. The
 * time-based getters multiply stored second-based times by 1000 and compare them with
 * System.currentTimeMillis, so their results change with the clock and should be read at display
 * time. Other getters map the status code to small integer buckets or pick a string resource
 * through LangManager.
 */
package com.callalio.app.http.api.manager;

import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.http.api.fund.ProductData;
import com.callalio.app.http.api.fund.ProductDetailData;

import app.resource.LangManager;

import java.io.Serializable;
import java.util.List;

public class RegularListData
{

    /**
     * Unlike ProfitListData and RegularRecordData, current_page is an int here.
     */
    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    private List<DataBean> data;

    public int getCurrent_page()
    {
        return current_page;
    }

    public List<DataBean> getData()
    {
        return data;
    }

    public int getLast_page()
    {
        return last_page;
    }

    public int getPer_page()
    {
        return per_page;
    }

    public int getTotal()
    {
        return total;
    }

    public void setCurrent_page( int current_page )
    {
        this.current_page = current_page;
    }

    public void setData( List<DataBean> data )
    {
        this.data = data;
    }

    public void setLast_page( int last_page )
    {
        this.last_page = last_page;
    }

    public void setPer_page( int per_page )
    {
        this.per_page = per_page;
    }

    public void setTotal( int total )
    {
        this.total = total;
    }

    /**
     * Implements Serializable so a row can go through Java serialization; every field is a
     * primitive or a String. It declares only the three constructors below, so Java gives it no
     * no-arg constructor.
     */
    public static class DataBean implements Serializable
    {
        private long   collect_begin_time;
        private long   collect_currency_id;
        private String collect_currency_logo;
        private String collect_currency_mark;
        private long   collect_end_time;
        private String fund_id;
        private String fund_name;
        private String currency_mark;
        private String initial_amount;
        private String initial_price;
        private String max_collect_amount;
        private String min_collect_amount;
        private String min_purchase_cmount;
        private int    open_obeject;
        private long   run_begin_time;
        private long   run_days;
        private long   run_end_time;
        private String sort_rate;
        private int    status;
        /**
         * False by default. The ProductDetailData and CheeseBean constructors set it to true, and
         * being public, it can also be written directly.
         */
        public boolean   mSpecialFlag          = false;
        private long             fund_return_time;
        private long             stop_subcribe_time;
        private int              is_maintenance;
        private int              is_subcribe;

        public long getCollect_begin_time()
        {
            return collect_begin_time;
        }

        public long getCollect_currency_id()
        {
            return collect_currency_id;
        }

        public String getCollect_currency_logo()
        {
            return collect_currency_logo;
        }

        public String getCollect_currency_mark()
        {
            return collect_currency_mark;
        }

        public long getCollect_end_time()
        {
            return collect_end_time;
        }

        /**
         * Milliseconds until the next boundary, computed from times stored in seconds. Status 10
         * counts to collect_end_time, any status of 40 or more returns 0, and every other status
         * counts to collect_begin_time. For example, status 10, collect_end_time 100 and a clock
         * of 40000 ms give 100 * 1000 - 40000 = 60000. Once the boundary has passed, the value is
         * negative.
         */
        public long getCountTime()
        {
            if ( status == 10 )
            {
                return collect_end_time * 1000 - System.currentTimeMillis();
            }
            else if ( status == 50 || status >= 40 )
            {
                return 0;
            }
            else
            {
                return collect_begin_time * 1000 - System.currentTimeMillis();
            }
        }

        /**
         * Uses the same status 10 test as getCountTime, so the label chosen here matches the time
         * that method counts toward.
         */
        public String getCountTimeStr()
        {
            if ( status == 10 )
            {
                return LangManager.getString2( R.string.App_0217_B11 );
            }
            else
            {
                return LangManager.getString2( R.string.App_0217_B12 );
            }
        }

        public String getCurrency_mark()
        {
            return currency_mark;
        }

        public String getFund_id()
        {
            return fund_id;
        }

        public String getFund_name()
        {
            return fund_name;
        }

        public long getFund_return_time()
        {
            return fund_return_time;
        }

        public String getInitial_amount()
        {
            return initial_amount;
        }

        public String getInitial_price()
        {
            return initial_price;
        }

        public int getIs_maintenance()
        {
            return is_maintenance;
        }

        public int getIs_subcribe()
        {
            return is_subcribe;
        }

        public String getMax_collect_amount()
        {
            return max_collect_amount;
        }

        public String getMin_collect_amount()
        {
            return min_collect_amount;
        }

        public String getMin_purchase_cmount()
        {
            return min_purchase_cmount;
        }

        public int getOpen_obeject()
        {
            return open_obeject;
        }

        /**
         * Percentage of initial_price over max_collect_amount, truncated toward zero by the int
         * cast: 250 and 1000 give 250 * 100 / 1000 = 25. The division is done in double, so if the
         * maximum parses to 0, a positive price gives Infinity, which the cast turns into
         * Integer.MAX_VALUE, and a zero price gives NaN, which becomes 0.
         */
        public int getPro()
        {
            return (int)( DigitalAmountFormatter.parseDecimal( initial_price ) * 100 / DigitalAmountFormatter.parseDecimal( max_collect_amount ) );
        }

        public long getRun_begin_time()
        {
            return run_begin_time;
        }

        public long getRun_days()
        {
            return run_days;
        }

        public long getRun_end_time()
        {
            return run_end_time;
        }

        /**
         * Appends a percent sign unless one is already present, so "5.2" becomes "5.2%" and "5.2%"
         * is returned as is. A null sort_rate throws NullPointerException at contains.
         */
        public String getSort_rate()
        {
            return sort_rate.contains( "%" ) ? sort_rate : sort_rate + "%";
        }

        public int getStatus()
        {
            return status;
        }

        /**
         * Groups status codes into color buckets: 40 and 50 give 1; 60, 61 and 62 give 2; 80, 90
         * and 100 give 3; 70 gives 4; any other code, including 10 and 30, gives 0.
         */
        public int getStatusColor()
        {
            int mStatusColor = 0;
            switch ( status )
            {
                case 40:
                case 50:
                    mStatusColor = 1;
                    break;
                // Cases 60 and 61 fall through into 62, which assigns the same value before
                // breaking, so all three end at 2.
                case 60:
                case 61:
                    mStatusColor = 2;
                case 62:
                    mStatusColor = 2;
                    break;
                case 80:
                case 90:
                case 100:
                    mStatusColor = 3;
                    break;
                case 70:
                    mStatusColor = 4;
            }

            return mStatusColor;
        }

        /**
         * Finer buckets than getStatusColor: 30 gives 1, 40 and 50 give 2, 60, 61 and 62 give 3,
         * 70 gives 4, 80 gives 5, 90 and 100 give 6, 10 gives 7, and anything else stays 0. Here
         * 30 and 10 get their own values and 80 is split from 90 and 100.
         */
        public int getStatusV()
        {
            int mStatusV = 0;
            switch ( status )
            {
                case 30:
                    mStatusV = 1;
                    break;
                case 40:
                case 50:
                    mStatusV = 2;
                    break;
                case 60:
                case 61:
                    mStatusV = 3;
                case 62:
                    mStatusV = 3;
                    break;
                case 70:
                    mStatusV = 4;
                    break;
                case 80:
                    mStatusV = 5;
                    break;
                case 90:
                case 100:
                    mStatusV = 6;
                    break;
                case 10:
                    mStatusV = 7;
            }

            return mStatusV;
        }

        public long getStop_subcribe_time()
        {
            return stop_subcribe_time;
        }

        /**
         * True while the stop time, in seconds, is still ahead of the clock and is_subcribe is not
         * 1. Rows built by the ProductDetailData or CheeseBean constructors set is_subcribe to 1,
         * so this is false for them unless setIs_subcribe changes it.
         */
        public boolean isReserve()
        {
            return is_subcribe != 1 && ( stop_subcribe_time * 1000 - System.currentTimeMillis() ) > 0;
        }

        /**
         * Same clock test as isReserve without the is_subcribe check; with stop_subcribe_time left
         * at 0 it is false.
         */
        public boolean isStop()
        {
            return ( stop_subcribe_time * 1000 - System.currentTimeMillis() ) > 0;
        }

        public void setCollect_begin_time( long collect_begin_time )
        {
            this.collect_begin_time = collect_begin_time;
        }

        public void setCollect_currency_id( long collect_currency_id )
        {
            this.collect_currency_id = collect_currency_id;
        }

        public void setCollect_currency_logo( String collect_currency_logo )
        {
            this.collect_currency_logo = collect_currency_logo;
        }

        public void setCollect_currency_mark( String collect_currency_mark )
        {
            this.collect_currency_mark = collect_currency_mark;
        }

        public void setCollect_end_time( long collect_end_time )
        {
            this.collect_end_time = collect_end_time;
        }

        public void setCurrency_mark( String currency_mark )
        {
            this.currency_mark = currency_mark;
        }

        public void setFund_id( String fund_id )
        {
            this.fund_id = fund_id;
        }

        public void setFund_name( String fund_name )
        {
            this.fund_name = fund_name;
        }

        public void setFund_return_time( long fund_return_time )
        {
            this.fund_return_time = fund_return_time;
        }

        public void setInitial_amount( String initial_amount )
        {
            this.initial_amount = initial_amount;
        }

        public void setInitial_price( String initial_price )
        {
            this.initial_price = initial_price;
        }

        public void setIs_maintenance( int is_maintenance )
        {
            this.is_maintenance = is_maintenance;
        }

        public void setIs_subcribe( int is_subcribe )
        {
            this.is_subcribe = is_subcribe;
        }

        public void setMax_collect_amount( String max_collect_amount )
        {
            this.max_collect_amount = max_collect_amount;
        }

        public void setMin_collect_amount( String min_collect_amount )
        {
            this.min_collect_amount = min_collect_amount;
        }

        public void setMin_purchase_cmount( String min_purchase_cmount )
        {
            this.min_purchase_cmount = min_purchase_cmount;
        }

        public void setOpen_obeject( int open_obeject )
        {
            this.open_obeject = open_obeject;
        }

        public void setRun_begin_time( long run_begin_time )
        {
            this.run_begin_time = run_begin_time;
        }

        public void setRun_days( long run_days )
        {
            this.run_days = run_days;
        }

        public void setRun_end_time( long run_end_time )
        {
            this.run_end_time = run_end_time;
        }

        public void setSort_rate( String sort_rate )
        {
            this.sort_rate = sort_rate;
        }

        public void setStatus( int status )
        {
            this.status = status;
        }

        public void setStop_subcribe_time( long stop_subcribe_time )
        {
            this.stop_subcribe_time = stop_subcribe_time;
        }

        /**
         * Fills only the marks, duration, rate, id and name. Status stays 0, so getCountTime
         * counts toward collect_begin_time, itself 0 unless set, and both status bucket methods
         * return 0. Here collect_currency_mark comes from a different source field than
         * currency_mark.
         */
        public DataBean( FundListData.ListBean configBean )
        {
            currency_mark = configBean.getFund_mark();
            collect_currency_mark = configBean.getColl_mark();
            // The limit string becomes a long through toLongOrZero at construction, as the cycle
            // does in the other constructors, so later reads of run_days do no parsing.
            run_days = DigitalAmountFormatter.toLongOrZero( configBean.getProduct_limit() );
            sort_rate = configBean.getProfit_rate();
            fund_id = configBean.getFund_id();
            fund_name = configBean.getFund_name();
        }

        /**
         * Reads every value from base_info, so a DetailBean whose getBase_info returns null throws
         * NullPointerException on the next line. Both currency marks take the same value, and
         * is_subcribe becomes 1 and mSpecialFlag true, as in the CheeseBean constructor.
         */
        public DataBean( ProductDetailData.DetailBean configBean )
        {
            ProductDetailData.DetailBean.BaseInfoBean base_info = configBean.getBase_info();

            currency_mark = base_info.getCurrency_mark();
            collect_currency_mark = base_info.getCurrency_mark();
            run_days = DigitalAmountFormatter.toLongOrZero( base_info.getCycle() );
            sort_rate = base_info.getMax_profit_rate();
            fund_id = base_info.getProduct_id();
            fund_name = base_info.getProduct_name();
            status = base_info.getStatus();
            is_subcribe = 1;
            mSpecialFlag = true;
        }

        /**
         * Same field mapping as the DetailBean constructor, read directly from the CheeseBean
         * instead of through a nested base_info.
         */
        public DataBean( ProductData.ListBean.CheeseBean configBean )
        {
            currency_mark = configBean.getCurrency_mark();
            collect_currency_mark = configBean.getCurrency_mark();
            run_days = DigitalAmountFormatter.toLongOrZero( configBean.getCycle() );
            sort_rate = configBean.getMax_profit_rate();
            fund_id = configBean.getProduct_id();
            fund_name = configBean.getProduct_name();
            status = configBean.getStatus();
            is_subcribe = 1;
            mSpecialFlag = true;
        }
    }
}
