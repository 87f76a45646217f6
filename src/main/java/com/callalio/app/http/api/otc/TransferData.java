/*
 * Holds one page of transfer records: the paging numbers page, num_per_page and total, plus two
 * record lists, finance and list, of the same ListBean type. Each record formats its amount
 * through NumberUtils.formatStringDownMax with 8, and getNumStr adds a sign chosen by the parity
 * of type.
 */
package com.callalio.app.http.api.otc;

import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberUtils;

import java.util.List;

public class TransferData {


    private int page;
    private int num_per_page;
    private int total;

    private List<ListBean> finance;
    private List<ListBean> list;

    public List<ListBean> getFinance() {
        return finance;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getNum_per_page() {
        return num_per_page;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public void setFinance(List<ListBean> finance) {
        this.finance = finance;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNum_per_page(int num_per_page) {
        this.num_per_page = num_per_page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean {
        private String balance;
        private int status;
        private String currency_mark;
        private String num;
        private int type;
        private long time;

        public String getBalance() {
            return balance;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        /**
         * Returns the formatted amount, not the raw num field; getNumStr applies the same
         * formatting with 8.
         */
        public String getNum() {
            return NumberUtils.formatStringDownMax(num, 8);
        }

        public String getNumStr() {
            StringBuilder sb = new StringBuilder();
            // An odd type gives "+" and an even one "-": type 1 gives "+", and types 0 and 2 give
            // "-". Java's remainder keeps the sign of the dividend, so a negative odd type such as
            // -3 gives -1 and also gets "-".
            sb.append((type % 2) == 1 ? "+" : "-").append(NumberUtils.formatStringDownMax(num, 8));
            return sb.toString();
        }

        public int getStatus() {
            return status;
        }

        public long getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
