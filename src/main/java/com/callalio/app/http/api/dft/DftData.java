/*
 * Pairs two snapshots of the same shape, now and total. Each snapshot is a Bean holding a day
 * string, usable, reward and total-reward counts as strings, and a list of Mining entries. A
 * Mining entry holds a number, a currency mark and a logo string. FbData in the same package
 * reuses the Mining type.
 */
package com.callalio.app.http.api.dft;

import java.util.List;

public class DftData {


    private Bean now;
    private Bean total;

    public void setNow(Bean now) {
        this.now = now;
    }

    public void setTotal(Bean total) {
        this.total = total;
    }

    public Bean getNow() {
        return now;
    }

    public Bean getTotal() {
        return total;
    }


    /**
     * Gives the now and total snapshots one shared shape, so a field added here appears in both;
     * the counts stay strings and are never parsed here.
     */
    public static class Bean {

        private String c_day;
        private String usable_num;
        private String reward_num;
        /**
         * Stays null until set, so callers that iterate it must check for null.
         */
        private List<Mining> fb_currency_list;
        private String total_reward_num;


        public void setC_day(String c_day) {
            this.c_day = c_day;
        }

        public void setFb_currency_list(List<Mining> fb_currency_list) {
            this.fb_currency_list = fb_currency_list;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }

        public void setTotal_reward_num(String total_reward_num) {
            this.total_reward_num = total_reward_num;
        }

        public void setUsable_num(String usable_num) {
            this.usable_num = usable_num;
        }

        public String getC_day() {
            return c_day;
        }

        public List<Mining> getFb_currency_list() {
            return fb_currency_list;
        }

        public String getReward_num() {
            return reward_num;
        }

        public String getTotal_reward_num() {
            return total_reward_num;
        }

        public String getUsable_num() {
            return usable_num;
        }


        /**
         * Nested two levels deep as DftData.Bean.Mining. FbData.ListBean refers to it by that
         * path, so moving or renaming it breaks FbData as well.
         */
        public static class Mining {
            private String fb_num;
            private String currency_mark;
            private String currency_logo;

            public void setFb_num(String fb_num) {
                this.fb_num = fb_num;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public String getFb_num() {
                return fb_num;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public String getCurrency_logo() {
                return currency_logo;
            }
        }
    }
}
