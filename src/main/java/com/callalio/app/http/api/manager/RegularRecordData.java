/*
 * Holds one page of record rows: paging counters and a list of DataBean entries, each with ids, a
 * currency mark, a creation time, a price string and an integer record type. It has getters and
 * setters only; no field is checked or derived.
 */
package com.callalio.app.http.api.manager;

import java.util.List;

public class RegularRecordData
{

    /**
     * current_page is a String, as in ProfitListData, while last_page, per_page and total are
     * ints.
     */
    private String current_page;
    private int    last_page;
    private int    per_page;
    private int    total;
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

    /**
     * One record row; it is static nested, so it can be created on its own.
     */
    public static class DataBean
    {
        private long   collect_currency_id;
        private String collect_currency_mark;
        /**
         * Creation time is a long here, while TradeHisData keeps its creation time as a String, so
         * display code converting both must handle each type.
         */
        private long   create_time;
        private long   fund_id;
        /**
         * fund_name and product_limit are public as well as having accessors, so code can read or
         * write them directly without going through the setters.
         */
        public String fund_name;
        /**
         * Price stays a string; any numeric use has to parse it where it is used.
         */
        private String price;
        public String product_limit;
        /**
         * Integer record type stored as given, with no mapping in this class.
         */
        private int    record_type;

        public long getCollect_currency_id()
        {
            return collect_currency_id;
        }

        public String getCollect_currency_mark()
        {
            return collect_currency_mark;
        }

        public long getCreate_time()
        {
            return create_time;
        }

        public long getFund_id()
        {
            return fund_id;
        }

        public String getFund_name()
        {
            return fund_name;
        }

        public String getPrice()
        {
            return price;
        }

        public String getProduct_limit()
        {
            return product_limit;
        }

        public int getRecord_type()
        {
            return record_type;
        }

        public void setCollect_currency_id( long collect_currency_id )
        {
            this.collect_currency_id = collect_currency_id;
        }

        public void setCollect_currency_mark( String collect_currency_mark )
        {
            this.collect_currency_mark = collect_currency_mark;
        }

        public void setCreate_time( long create_time )
        {
            this.create_time = create_time;
        }

        public void setFund_id( long fund_id )
        {
            this.fund_id = fund_id;
        }

        public void setFund_name( String fund_name )
        {
            this.fund_name = fund_name;
        }

        public void setPrice( String price )
        {
            this.price = price;
        }

        public void setProduct_limit( String product_limit )
        {
            this.product_limit = product_limit;
        }

        public void setRecord_type( int record_type )
        {
            this.record_type = record_type;
        }
    }
}
