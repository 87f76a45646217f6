/*
 * Carries one page of entries together with paging counts: total_num, total_page and the page
 * number n_page sit beside a list of ListBean rows. Each row records a currency id and mark,
 * locked and unlocked amounts as strings, two int status fields and two time strings, with plain
 * getters and setters and no checks. Nothing ties the counts to the list size, so the two can
 * disagree.
 */
package com.callalio.app.http.api.lock;

import java.util.List;

public class LockListData {
    /**
     * All three counts default to 0 when never set, so an empty page and an unset one look the
     * same.
     */
    private int total_num;
    private int total_page;
    private int n_page;
    /**
     * Null until setList runs; getList returns the stored reference itself, so any change made
     * through it is seen by every holder of this object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getN_page() {
        return n_page;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setN_page(int n_page) {
        this.n_page = n_page;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public static class ListBean {
        private String currency_id;
        private String currency_mark;
        private String locked_num;
        /**
         * Status values are stored exactly as given, with no range enforced.
         */
        private int locked_status;
        /**
         * Times are strings, and this class never parses them.
         */
        private String locked_time;
        private String unlocked_num;
        private int unlocked_status;
        private String unlocked_time;

        public String getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getLocked_num() {
            return locked_num;
        }

        public int getLocked_status() {
            return locked_status;
        }

        public String getLocked_time() {
            return locked_time;
        }

        public String getUnlocked_num() {
            return unlocked_num;
        }

        public int getUnlocked_status() {
            return unlocked_status;
        }

        public String getUnlocked_time() {
            return unlocked_time;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setLocked_num(String locked_num) {
            this.locked_num = locked_num;
        }

        public void setLocked_status(int locked_status) {
            this.locked_status = locked_status;
        }

        public void setLocked_time(String locked_time) {
            this.locked_time = locked_time;
        }

        public void setUnlocked_num(String unlocked_num) {
            this.unlocked_num = unlocked_num;
        }

        public void setUnlocked_status(int unlocked_status) {
            this.unlocked_status = unlocked_status;
        }

        public void setUnlocked_time(String unlocked_time) {
            this.unlocked_time = unlocked_time;
        }
    }
}
