/*
 * Holds two nested beans, now and total, each a plain set of fields with getters and setters and
 * no checks on what is stored. NowBean mixes amounts kept as strings, one double, integer
 * counters, status flags and two lists whose elements are DftData.Bean.Mining. Its only computed
 * members, getPro and getDealStr, both read finish_trade_amount and wait_trade_amount, so their
 * results change whenever either setter runs. TotalBean holds a total figure and a third list of
 * the same element type. Nothing is shared between instances, and any field never set stays null
 * or zero.
 */
package com.callalio.app.http.api.lock;

import com.callalio.app.http.api.dft.DftData;

import java.util.List;

public class FbInfoData {
    /**
     * Neither bean is created by this class, so getNow and getTotal return null until the matching
     * setter has run.
     */
    private NowBean now;
    private TotalBean total;

    public NowBean getNow() {
        return now;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setNow(NowBean now) {
        this.now = now;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public static class NowBean {

        private String auto_fb_amount;
        private String balance;
        private String extra_fb_amount;
        /**
         * Unlike the other amounts here, fb_amount is a double, so its setter takes a number and
         * an unset value reads as 0.0 rather than null.
         */
        private double fb_amount;
        private String fb_date;
        /**
         * finish_trade_amount and wait_trade_amount feed getPro and getDealStr, and both default
         * to 0 when never set.
         */
        private int finish_trade_amount;
        private int is_extra_fb;
        private String locked_num;
        private String reward_num;
        private String trade_date;
        private String unlocked_process_num;
        private String usable_num;
        private int wait_trade_amount;
        /**
         * Both lists hold DftData.Bean.Mining elements, not the ExtraFbListBean or AutoFbListBean
         * types nested below, so changes to those nested types do not affect what these lists
         * carry.
         */
        private List<DftData.Bean.Mining> auto_fb_list;
        private List<DftData.Bean.Mining> extra_fb_list;
        private int extra_reward_status;


        /**
         * Returns an empty string whatever the fields hold; getExtra_fb_amountUsdt and
         * getFb_amountUsdt below do the same and read no field.
         */
        public String getAuto_fb_amountUsdt() {
            return "";
        }

        public String getAuto_fb_amount() {
            return auto_fb_amount;
        }

        public List<DftData.Bean.Mining> getAuto_fb_list() {
            return auto_fb_list;
        }

        public String getExtra_fb_amountUsdt() {
            return "";
        }

        public String getFb_amountUsdt() {
            return "";
        }

        public int getExtra_reward_status() {
            return extra_reward_status;
        }

        public String getBalance() {
            return balance;
        }

        public String getExtra_fb_amount() {
            return extra_fb_amount;
        }

        public List<DftData.Bean.Mining> getExtra_fb_list() {
            return extra_fb_list;
        }

        public double getFb_amount() {
            return fb_amount;
        }

        public String getFb_date() {
            return fb_date;
        }

        public int getFinish_trade_amount() {
            return finish_trade_amount;
        }

        public int getIs_extra_fb() {
            return is_extra_fb;
        }

        public String getLocked_num() {
            return locked_num;
        }

        public String getReward_num() {
            return reward_num;
        }

        public String getTrade_date() {
            return trade_date;
        }

        public String getUnlocked_process_num() {
            return unlocked_process_num;
        }

        public String getUsable_num() {
            return usable_num;
        }

        public int getWait_trade_amount() {
            return wait_trade_amount;
        }

        // Share of finished trades against required ones, capped at 1
        public float getPro() {
            // This check runs before the division, so a wait_trade_amount of 0 with any positive
            // finished count gives 1 and no division by zero occurs; for example, 5 finished of 4
            // gives 1.
            if (finish_trade_amount > wait_trade_amount) {
                return 1;
            } else if (wait_trade_amount > 0) {
                // Float division of the two counters: 3 finished of 4 gives 0.75, and equal counts
                // such as 4 of 4 also reach 1 here.
                return finish_trade_amount * 1f / wait_trade_amount;
            } else {
                // Reached only when wait_trade_amount is 0 or negative and finish_trade_amount
                // does not exceed it, for example 0 of 0.
                return 0;
            }
        }

        /**
         * Joins the counters as finished over required with a trailing space, so 3 and 4 give "3/4
         * " and any text appended after it is already separated.
         */
        public String getDealStr() {
            return finish_trade_amount + "/" + wait_trade_amount + " ";
        }

        public void setAuto_fb_amount(String auto_fb_amount) {
            this.auto_fb_amount = auto_fb_amount;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setExtra_fb_amount(String extra_fb_amount) {
            this.extra_fb_amount = extra_fb_amount;
        }

        public void setFb_amount(double fb_amount) {
            this.fb_amount = fb_amount;
        }

        public void setFb_date(String fb_date) {
            this.fb_date = fb_date;
        }

        public void setFinish_trade_amount(int finish_trade_amount) {
            this.finish_trade_amount = finish_trade_amount;
        }

        public void setIs_extra_fb(int is_extra_fb) {
            this.is_extra_fb = is_extra_fb;
        }

        public void setLocked_num(String locked_num) {
            this.locked_num = locked_num;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }

        public void setTrade_date(String trade_date) {
            this.trade_date = trade_date;
        }

        public void setUnlocked_process_num(String unlocked_process_num) {
            this.unlocked_process_num = unlocked_process_num;
        }

        public void setUsable_num(String usable_num) {
            this.usable_num = usable_num;
        }

        public void setWait_trade_amount(int wait_trade_amount) {
            this.wait_trade_amount = wait_trade_amount;
        }

        public void setAuto_fb_list(List<DftData.Bean.Mining> auto_fb_list) {
            this.auto_fb_list = auto_fb_list;
        }

        public void setExtra_fb_list(List<DftData.Bean.Mining> extra_fb_list) {
            this.extra_fb_list = extra_fb_list;
        }

        public void setExtra_reward_status(int extra_reward_status) {
            this.extra_reward_status = extra_reward_status;
        }

        /**
         * Groups a currency id, logo, mark and fb_num, all as strings, with plain accessors.
         */
        public static class ExtraFbListBean {
            private String currency_id;
            private String currency_logo;
            private String currency_mark;
            private String fb_num;

            public String getCurrency_id() {
                return currency_id;
            }

            public String getCurrency_logo() {
                return currency_logo;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public String getFb_num() {
                return fb_num;
            }

            public void setCurrency_id(String currency_id) {
                this.currency_id = currency_id;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public void setFb_num(String fb_num) {
                this.fb_num = fb_num;
            }
        }

        /**
         * Same fields as ExtraFbListBean, declared in a different order.
         */
        public static class AutoFbListBean {
            private String currency_id;
            private String currency_logo;
            private String currency_mark;

            public String getCurrency_id() {
                return currency_id;
            }

            public String getCurrency_logo() {
                return currency_logo;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public String getFb_num() {
                return fb_num;
            }

            public void setCurrency_id(String currency_id) {
                this.currency_id = currency_id;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public void setFb_num(String fb_num) {
                this.fb_num = fb_num;
            }

            /**
             * Declared after its accessors; where a field sits in the class has no effect on how
             * they read or write it.
             */
            private String fb_num;
        }
    }

    /**
     * total_reward_num is kept as a string, and fb_currency_list uses the same DftData.Bean.Mining
     * element type as NowBean's lists rather than FbCurrencyListBean.
     */
    public static class TotalBean {
        private String total_reward_num;
        private List<DftData.Bean.Mining> fb_currency_list;

        public List<DftData.Bean.Mining> getFb_currency_list() {
            return fb_currency_list;
        }

        public String getTotal_reward_num() {
            return total_reward_num;
        }

        public void setFb_currency_list(List<DftData.Bean.Mining> fb_currency_list) {
            this.fb_currency_list = fb_currency_list;
        }

        public void setTotal_reward_num(String total_reward_num) {
            this.total_reward_num = total_reward_num;
        }

        /**
         * Like the per-currency beans in NowBean, but without a currency id.
         */
        public static class FbCurrencyListBean {
            private String currency_logo;
            private String currency_mark;
            private String fb_num;

            public String getCurrency_logo() {
                return currency_logo;
            }

            public String getCurrency_mark() {
                return currency_mark;
            }

            public String getFb_num() {
                return fb_num;
            }

            public void setCurrency_logo(String currency_logo) {
                this.currency_logo = currency_logo;
            }

            public void setCurrency_mark(String currency_mark) {
                this.currency_mark = currency_mark;
            }

            public void setFb_num(String fb_num) {
                this.fb_num = fb_num;
            }
        }
    }
}
