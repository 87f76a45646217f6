/*
 * Holds a list of fund reward records. Each ListBean carries a fund id and name, an invitee id, a
 * reward amount, a currency mark and a numeric create_time. The invitee getter returns a masked
 * string, so the raw id can only be read through the field inside the class. test() fills one
 * record with sample values.
 */
package com.callalio.app.http.api.fund;

import java.util.List;

public class RewardFundData {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int fund_id;
        private String invitee_id;
        private String rewards_amount;
        /**
         * A long, unlike the string timestamps in the purchase beans. The code does not fix its
         * unit.
         */
        private long create_time;
        private String currency_mark;
        private String fund_name;

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public String getFund_name() {
            return fund_name;
        }

        public void setFund_name(String fund_name) {
            this.fund_name = fund_name;
        }


        public int getFund_id() {
            return fund_id;
        }

        public void setFund_id(int fund_id) {
            this.fund_id = fund_id;
        }

        // Masks the invitee id, keeping only its first and last two characters
        public String getInvitee_id() {
            // Throws NullPointerException if invitee_id was never set, and
            // StringIndexOutOfBoundsException if it has fewer than two characters. The sample
            // "10000000" becomes "10*****00". A two-character id "ab" becomes "ab*****ab", because
            // both ends cover the whole string.
            return invitee_id.substring(0,2)+"*****"+ invitee_id.substring(invitee_id.length()-2);
        }

        public void setInvitee_id(String invitee_id) {
            this.invitee_id = invitee_id;
        }

        public String getRewards_amount() {
            return rewards_amount;
        }

        public void setRewards_amount(String rewards_amount) {
            this.rewards_amount = rewards_amount;
        }

        public void test() {
            invitee_id = "10000000";
            rewards_amount = " 23";
            fund_id = 1;
            create_time = 1578905247L;
            currency_mark = "USDT";
            fund_name = "测试基金";
        }
    }
}
