/*
 * Holds one page of finance records with its paging counters, and hasMore decides whether another
 * page should be requested. The current page arrives as a string while the totals are ints, so
 * hasMore compares them as text. Records may arrive in either of two lists, finance_list or
 * finances, both of FinanceListBean, and each is returned as stored.
 */
package com.callalio.app.http.api.manager;

import java.util.List;

public class FinanceRecordData {

    /**
     * Kept as the raw string, so any change in its formatting changes what hasMore returns.
     */
    private String cur_page;
    private int total_count;
    private int total_page;
    /**
     * Both lists hold the same element type, and nothing here merges them. A caller reads
     * whichever one was set; the other is null if it was never set.
     */
    private List<FinanceListBean> finance_list;

    private List<FinanceListBean> finances;

    public String getCur_page() {
        return cur_page;
    }

    public List<FinanceListBean> getFinance_list() {
        return finance_list;
    }


    public List<FinanceListBean> getFinances() {
        return finances;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_page() {
        return total_page;
    }

    /**
     * This returns true until cur_page is textually equal to total_page. If cur_page is null, it
     * throws. A padded value such as "01" never equals "1", so it would keep reporting that more
     * pages exist. When total_page is 0, it reports no more pages.
     */
    public boolean hasMore(){
       // Example: cur_page "2" with total_page 5 gives !"2".equals("5") && true, so true. cur_page
       // "5" with total_page 5 gives false. equals runs before the total_page check, so a null
       // cur_page throws even when total_page is 0.
       return !cur_page.equals(total_page+"") && total_page > 0;
    }
    public void setCur_page(String cur_page) {
        this.cur_page = cur_page;
    }

    public void setFinance_list(List<FinanceListBean> finance_list) {
        this.finance_list = finance_list;
    }

    public void setFinances(List<FinanceListBean> finances) {
        this.finances = finances;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * Holds one finance record. Amounts, balances, fee and price stay strings; finance_type, flow,
     * sub_type, volume, member_id and price_precision are ints. The two _ts fields are longs kept
     * next to the create_time and insert_time strings.
     */
    public static class FinanceListBean {

        private String available_after;
        private String available_change;
        private String balance;
        private String contract_val;
        private String create_time;
        private long create_time_ts;
        private String currency;
        private String currency_mark;
        private String fee;
        private int finance_type;
        private int flow;
        private String frozen_balance;
        private String insert_time;
        private long insert_time_ts;
        private String instrument_id;
        private int member_id;
        private String num;
        private String price;
        private int price_precision;
        private int volume;
        private int sub_type;

        public String getAvailable_after() {
            return available_after;
        }

        public String getAvailable_change() {
            return available_change;
        }

        public String getBalance() {
            return balance;
        }

        public String getContract_val() {
            return contract_val;
        }

        public String getCreate_time() {
            return create_time;
        }

        public long getCreate_time_ts() {
            return create_time_ts;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getFee() {
            return fee;
        }

        public int getFinance_type() {
            return finance_type;
        }

        public int getFlow() {
            return flow;
        }

        public String getFrozen_balance() {
            return frozen_balance;
        }


        public String getInsert_time() {
            return insert_time;
        }

        public long getInsert_time_ts() {
            return insert_time_ts;
        }

        public String getInstrument_id() {
            return instrument_id;
        }

        public int getMember_id() {
            return member_id;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public int getPrice_precision() {
            return price_precision;
        }

        public int getSub_type() {
            return sub_type;
        }

        public int getVolume() {
            return volume;
        }

        public void setAvailable_after(String available_after) {
            this.available_after = available_after;
        }

        public void setAvailable_change(String available_change) {
            this.available_change = available_change;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setContract_val(String contract_val) {
            this.contract_val = contract_val;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCreate_time_ts(long create_time_ts) {
            this.create_time_ts = create_time_ts;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setFinance_type(int finance_type) {
            this.finance_type = finance_type;
        }

        public void setFlow(int flow) {
            this.flow = flow;
        }

        public void setFrozen_balance(String frozen_balance) {
            this.frozen_balance = frozen_balance;
        }


        public void setInsert_time(String insert_time) {
            this.insert_time = insert_time;
        }

        public void setInsert_time_ts(long insert_time_ts) {
            this.insert_time_ts = insert_time_ts;
        }

        public void setInstrument_id(String instrument_id) {
            this.instrument_id = instrument_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_precision(int price_precision) {
            this.price_precision = price_precision;
        }

        public void setSub_type(int sub_type) {
            this.sub_type = sub_type;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }
}
