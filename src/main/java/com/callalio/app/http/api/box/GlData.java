/*
 * Holds a list of ListBean rows, each pairing a show_uid with a reward_num and a
 * candy_currency_mark, all kept as plain strings.
 */
package com.callalio.app.http.api.box;

import java.util.ArrayList;

public class GlData {

    /**
     * Typed as ArrayList rather than List, so setList accepts only an ArrayList and callers can
     * rely on indexed access. Null until set.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String candy_currency_mark;
        private String reward_num;
        private String show_uid;

        public String getCandy_currency_mark() {
            return candy_currency_mark;
        }

        public String getReward_num() {
            return reward_num;
        }

        public String getShow_uid() {
            return show_uid;
        }

        public void setCandy_currency_mark(String candy_currency_mark) {
            this.candy_currency_mark = candy_currency_mark;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }

        public void setShow_uid(String show_uid) {
            this.show_uid = show_uid;
        }
    }
}
