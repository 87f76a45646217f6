/*
 * Holds one page of profit records: paging counters plus a list of DataBean rows, each naming a
 * fund and its profit as two string amounts. It has plain getters and setters only, and nothing
 * checks that current_page lies within last_page or that the size of data matches per_page.
 */
package com.callalio.app.http.api.manager;

import java.util.List;

public class ProfitListData
{
    /**
     * current_page is a String while the other paging counters are int, so any page arithmetic
     * needs a parse first.
     */
    private String current_page;
    private int    last_page;
    private int    per_page;
    private int    total;
    /**
     * Rows of the current page; null until setData is called, and this class does not tie its size
     * to per_page.
     */
    private List<DataBean> data;

    public String getCurrent_page()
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

    public void setCurrent_page( String current_page )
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

    public static class DataBean
    {
        private String collect_currency_mark;
        private long   fund_id;
        private String fund_name;
        /**
         * Both profit amounts are kept as strings, so no rounding happens here; any numeric work
         * parses them at the point of use.
         */
        private String profit_price;
        private String profit_price_rmb;
        /**
         * Integer status code stored as given; this class interprets no value of it.
         */
        private int    status;

        public String getCollect_currency_mark()
        {
            return collect_currency_mark;
        }

        public long getFund_id()
        {
            return fund_id;
        }

        public String getFund_name()
        {
            return fund_name;
        }

        public String getProfit_price()
        {
            return profit_price;
        }

        public String getProfit_price_rmb()
        {
            return profit_price_rmb;
        }

        public int getStatus()
        {
            return status;
        }

        public void setCollect_currency_mark( String collect_currency_mark )
        {
            this.collect_currency_mark = collect_currency_mark;
        }

        public void setFund_id( long fund_id )
        {
            this.fund_id = fund_id;
        }

        public void setFund_name( String fund_name )
        {
            this.fund_name = fund_name;
        }

        public void setProfit_price( String profit_price )
        {
            this.profit_price = profit_price;
        }

        public void setProfit_price_rmb( String profit_price_rmb )
        {
            this.profit_price_rmb = profit_price_rmb;

        }

        public void setStatus( int status )
        {
            this.status = status;
        }
    }
}
