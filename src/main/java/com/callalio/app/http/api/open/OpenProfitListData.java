/*
 * Carries profit figures as strings (settled, to-be-settled and total) plus one page of records.
 * RecordListBean holds the paging fields, all strings, and the page's DataBean rows. DataBean
 * stores a record's fields as strings and adds display helpers: a signed price with its currency
 * mark, the minimum purchase with its mark, and a subscribable flag derived from status codes. A
 * second DataBean constructor fills a row from a FundDetailData.DetailBean, copying only identity
 * and currency fields.
 */
package com.callalio.app.http.api.open;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.fund.FundDetailData;

import java.io.Serializable;
import java.util.List;

public class OpenProfitListData implements Serializable {

    /**
     * One page of records, with its paging data kept alongside the rows.
     */
    private RecordListBean recordList;
    private String settledProfit;
    private String toBeSettledProfit;
    private String totalProfit;

    public RecordListBean getRecordList() {
        return recordList;
    }

    public String getSettledProfit() {
        return settledProfit;
    }

    public String getToBeSettledProfit() {
        return toBeSettledProfit;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setRecordList(RecordListBean recordList) {
        this.recordList = recordList;
    }

    public void setSettledProfit(String settledProfit) {
        this.settledProfit = settledProfit;
    }

    public void setToBeSettledProfit(String toBeSettledProfit) {
        this.toBeSettledProfit = toBeSettledProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public static class RecordListBean implements Serializable {

        /**
         * Paging values are strings, so comparing current_page with last_page, for example, needs
         * parsing first.
         */
        private String current_page;
        private String last_page;
        private String per_page;
        private String total;
        /**
         * Rows on this page; per_page and total are stored separately and never checked against
         * the list size.
         */
        private List<DataBean> data;

        public String getCurrent_page() {
            return current_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getLast_page() {
            return last_page;
        }

        public String getPer_page() {
            return per_page;
        }

        public String getTotal() {
            return total;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public static class DataBean implements Serializable {

            /**
             * Declaring the DetailBean constructor removes Java's implicit no-arg constructor, so
             * this one keeps plain construction available; every field starts null.
             */
            public DataBean() {

            }

            private String currency_mark;
            private String cycle;
            private String create_time;
            private String fund_title;
            private String fund_name;
            /**
             * Read and written under two names: getIs_subscribe and getIs_subscribed,
             * setIs_subscribe and setIs_subscribed all touch this one field.
             */
            private String is_subscribe;
            private String fund_id;
            private String collect_currency_logo;
            private String min_purchase_cmount;
            private String collect_currency_mark;
            private String currency_logo;
            private String price;
            private String quantities;
            private String profits;
            private String profit_rate;
            private String status;
            private String record_type;
            private String run_begin_time;
            private String open_obeject;
            private String manage_type;


            public String getCollect_currency_logo() {
                return collect_currency_logo;
            }

            public String getCollect_currency_mark() {
                return collect_currency_mark;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getCurrency_logo() {
                return currency_logo;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public String getCycle() {
                return cycle;
            }

            public String getFund_id() {
                return fund_id;
            }

            public String getFund_name() {
                return fund_name;
            }

            public String getFund_title() {
                return fund_title;
            }

            public String getIs_subscribe() {
                return is_subscribe;
            }

            /**
             * Alias of getIs_subscribe, returning the same field.
             */
            public String getIs_subscribed() {
                return is_subscribe;
            }

            public String getManage_type() {
                return manage_type;
            }

            public String getMin_purchase_cmount() {
                return min_purchase_cmount;
            }

            public String getOpen_obeject() {
                return open_obeject;
            }

            public String getPrice() {
                return price;
            }

            public String getPriceMark() {
                // A plus sign is added only when price parses above zero: price "1.5" with mark
                // "X" gives "+1.5X", "0" gives "0X", and "-2" gives "-2X" because a negative
                // string already carries its sign. No space separates number and mark, unlike in
                // getPurchase.
                if (DigitalAmountFormatter.parseDecimal(price) > 0) {
                    return "+" + price + collect_currency_mark;
                }
                return price + collect_currency_mark;
            }

            public String getProfit_rate() {
                return profit_rate;
            }

            public String getProfits() {
                return profits;
            }

            public String getPurchase() {
                // Joins the minimum purchase amount and its currency mark with one space, as "100
                // X"; by Java string concatenation a null part shows as the text null.
                return min_purchase_cmount + " " + collect_currency_mark;
            }

            public String getQuantities() {
                return quantities;
            }

            public String getRecord_type() {
                return record_type;
            }

            public String getRun_begin_time() {
                return run_begin_time;
            }

            public String getStatus() {
                return status;
            }

            public boolean getSubEnable() {
                // Only the parsed status codes 10, 35 and 45 make a record subscribable; any other
                // value returns false.
                int s = DigitalAmountFormatter.toIntOrZero(status);
                if (s == 10 || s == 35 || s == 45) {
                    return true;
                }
                return false;
            }

            public void setCollect_currency_logo(String collect_currency_logo) {
                this.collect_currency_logo = collect_currency_logo;
            }

            public void setCollect_currency_mark(String collect_currency_mark) {
                this.collect_currency_mark = collect_currency_mark;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public void setCycle(String cycle) {
                this.cycle = cycle;
            }

            public void setFund_id(String fund_id) {
                this.fund_id = fund_id;
            }

            public void setFund_name(String fund_name) {
                this.fund_name = fund_name;
            }

            public void setFund_title(String fund_title) {
                this.fund_title = fund_title;
            }

            public void setIs_subscribe(String is_subscribe) {
                this.is_subscribe = is_subscribe;
            }

            /**
             * Alias of setIs_subscribe; a later call through either name overwrites the value set
             * through the other.
             */
            public void setIs_subscribed(String is_subscribe) {
                this.is_subscribe = is_subscribe;
            }

            public void setManage_type(String manage_type) {
                this.manage_type = manage_type;
            }

            public void setMin_purchase_cmount(String min_purchase_cmount) {
                this.min_purchase_cmount = min_purchase_cmount;
            }

            public void setOpen_obeject(String open_obeject) {
                this.open_obeject = open_obeject;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProfit_rate(String profit_rate) {
                this.profit_rate = profit_rate;
            }

            public void setProfits(String profits) {
                this.profits = profits;
            }

            public void setQuantities(String quantities) {
                this.quantities = quantities;
            }

            public void setRecord_type(String record_type) {
                this.record_type = record_type;
            }

            public void setRun_begin_time(String run_begin_time) {
                this.run_begin_time = run_begin_time;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Fills a row from fund details by copying seven fields; price, status, profits and
             * the other fields stay null until set.
             */
            public DataBean(FundDetailData.DetailBean bean) {
                // Concatenation converts the getOpen_obeject result to a String; a null reference
                // becomes the text null.
                open_obeject = bean.getOpen_obeject() + "";
                collect_currency_mark = bean.getCollect_currency_mark();
                fund_name = bean.getFund_name();
                currency_mark = bean.getCurrency_mark();
                fund_id = bean.getFund_id();
                cycle = bean.getCycle();
                manage_type = bean.getManage_type();
            }
        }
    }
}
