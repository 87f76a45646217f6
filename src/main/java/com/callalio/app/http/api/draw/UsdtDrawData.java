/*
 * Holds a list of records, each pairing amounts, a rate, a status and agent and member ids with
 * their timestamps. It only carries data: there are no helpers, and nothing is parceled or
 * serialized, so an instance can't be put into a Parcel the way DrawData can.
 */
package com.callalio.app.http.api.draw;

import java.util.List;

public class UsdtDrawData  {


    /**
     * This is null until setList runs, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field is a string except status (an int) and user_add_ts (a long). Those two default
     * to 0 when absent.
     */
    public static class ListBean {

        private String id;
        private String member_id;
        private String currency_id;
        private String rmb_num;
        private String usdt_num;
        private String agent_id;
        private String rate;
        private int status;
        /**
         * user_add_ts is a long while agent_add_ts is a string, so comparing the two timestamps
         * needs a conversion first.
         */
        private long user_add_ts;
        private String agent_add_ts;
        private String user_qq;
        private String agent_qq;
        private String pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public String getRmb_num() {
            return rmb_num;
        }

        public void setRmb_num(String rmb_num) {
            this.rmb_num = rmb_num;
        }

        public String getUsdt_num() {
            return usdt_num;
        }

        public void setUsdt_num(String usdt_num) {
            this.usdt_num = usdt_num;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getUser_add_ts() {
            return user_add_ts;
        }

        public void setUser_add_ts(long user_add_ts) {
            this.user_add_ts = user_add_ts;
        }

        public String getAgent_add_ts() {
            return agent_add_ts;
        }

        public void setAgent_add_ts(String agent_add_ts) {
            this.agent_add_ts = agent_add_ts;
        }


        public String getUser_qq() {
            return user_qq;
        }

        public void setUser_qq(String user_qq) {
            this.user_qq = user_qq;
        }

        public String getAgent_qq() {
            return agent_qq;
        }

        public void setAgent_qq(String agent_qq) {
            this.agent_qq = agent_qq;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }


}
