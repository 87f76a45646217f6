/*
 * Holds trade history with one more level of nesting than the other page holders. The top object
 * has a single ListBean, which carries the paging counters and the DataBean rows, and each row may
 * carry a ProductInfoBean describing the product traded. Callers reach a product name through
 * getList().getData().get(i).getProduct_info(), and any step in that chain can be null if its
 * setter was never called.
 */
package com.callalio.app.http.api.manager;

import java.util.List;

public class TradeHisData
{

    /**
     * Null until setList runs, so readers must check it before reaching the paging fields.
     */
    private ListBean list;

    public ListBean getList()
    {
        return list;
    }

    public void setList( ListBean list )
    {
        this.list = list;
    }

    public static class ListBean
    {
        /**
         * Paging counters here are all ints, unlike ProfitListData and RegularRecordData, where
         * current_page is a String.
         */
        private int    current_page;
        private int    last_page;
        private int    per_page;
        private int    total;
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

        public static class DataBean
        {
            /**
             * Creation time, amount and trade type are all strings; nothing here converts them to
             * numbers or times.
             */
            private String           create_time;
            private ProductInfoBean product_info;
            private String           trade_amount;
            private String           trade_type;
            /**
             * A name for the trade type is carried separately from the trade_type code, so display
             * code can show it without mapping the code itself.
             */
            private String           trader_type_name;

            public String getCreate_time()
            {
                return create_time;
            }

            public ProductInfoBean getProduct_info()
            {
                return product_info;
            }

            public String getTrade_amount()
            {
                return trade_amount;
            }

            public String getTrade_type()
            {
                return trade_type;
            }

            public String getTrader_type_name()
            {
                return trader_type_name;
            }

            public void setCreate_time( String create_time )
            {
                this.create_time = create_time;
            }

            public void setProduct_info( ProductInfoBean product_info )
            {
                this.product_info = product_info;
            }

            public void setTrade_amount( String trade_amount )
            {
                this.trade_amount = trade_amount;
            }

            public void setTrade_type( String trade_type )
            {
                this.trade_type = trade_type;
            }

            public void setTrader_type_name( String trader_type_name )
            {
                this.trader_type_name = trader_type_name;
            }

            /**
             * Product details attached to one row. product_name and product_name_en are separate
             * fields, and choosing between them is left to the caller.
             */
            public static class ProductInfoBean
            {
                private String currency_mark;
                /**
                 * product_id is a String here, while ProfitListData and RegularRecordData keep
                 * fund_id as a long.
                 */
                private String product_id;
                private String product_name;
                private String product_name_en;

                public String getCurrency_mark()
    {
        return currency_mark;
    }

                public String getProduct_id()
                {
                    return product_id;
                }

                public String getProduct_name()
                {
                    return product_name;
                }

                public String getProduct_name_en()
                {
                    return product_name_en;
                }

                public void setCurrency_mark( String currency_mark )
    {
        this.currency_mark = currency_mark;
    }

                public void setProduct_id( String product_id )
                {
                    this.product_id = product_id;
                }

                public void setProduct_name( String product_name )
    {
        this.product_name = product_name;
    }

                public void setProduct_name_en( String product_name_en )
    {
        this.product_name_en = product_name_en;
    }
            }
        }
    }
}
