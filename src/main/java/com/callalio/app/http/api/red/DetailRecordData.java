/*
 * Holds one page of a paged record listing: paging counters next to a list of DataBean rows, each
 * with an account, a currency mark, an amount, a status and two timestamps. The paging fields and
 * the list are stored through setters and read back unchanged. Only DataBean's amount has a
 * second, formatted view. Nothing initializes the list, so callers reading it must allow for null
 * when no data was set.
 */
package com.callalio.app.http.api.red;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import java.util.List;

public class DetailRecordData {

    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    /**
     * Rows of the current page; stays null until setData is called, and the list passed in is kept
     * as is, not copied.
     */
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getPer_page() {
        return per_page;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One record row; the amount is kept as the raw string and is formatted only when read through
     * getAmount.
     */
    public static class DataBean {

        private String currency_mark;
        private String you;
        private String amount;
        private String account;
        private int status;
        private int is_max;
        /**
         * Kept as a long here, while GrantRecordData keeps its gain_time as a String.
         */
        private long gain_time;
        private long kyc_expire;

        public String getAccount() {
            return account;
        }

        public String getAmount() {
            // Runs the stored amount string through NumberUtils.formatStringDownMax with 10 as the
            // limit on every call; the field itself is not changed, and getAmountStr returns it
            // exactly as received.
            return NumberUtils.formatStringDownMax(amount,10);
        }

        public String getAmountStr() {
            return amount;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public long getGain_time() {
            return gain_time;
        }

        public int getIs_max() {
            return is_max;
        }

        public long getKyc_expire() {
            return kyc_expire;
        }

        public int getStatus() {
            return status;
        }

        public String getYou() {
            return you;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setGain_time(long gain_time) {
            this.gain_time = gain_time;
        }


        public void setIs_max(int is_max) {
            this.is_max = is_max;
        }

        public void setKyc_expire(long kyc_expire) {
            this.kyc_expire = kyc_expire;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setYou(String you) {
            this.you = you;
        }
    }
}
