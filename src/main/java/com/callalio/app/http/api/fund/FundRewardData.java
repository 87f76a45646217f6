/*
 * Holds invite and reward totals as strings plus a list of share tiers, each made of a range text
 * and a percent string. Only the tier type works anything out: getPrecent turns the percent text
 * into a number. The outer fields are plain values and stay null until set.
 */
package com.callalio.app.http.api.fund;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.util.ArrayList;
import java.util.List;

public class FundRewardData {


    private String invite_count;
    private String received_amount;
    private String total_reward;
    private String unreceived_amount;
    private String unit;

    private List<ShareConfigBean> share_config;

    public String getInvite_count() {
        return invite_count;
    }

    public String getReceived_amount() {
        return received_amount;
    }

    public List<ShareConfigBean> getShare_config() {
        return share_config;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public String getUnit() {
        return unit;
    }

    public String getUnreceived_amount() {
        return unreceived_amount;
    }

    public void setInvite_count(String invite_count) {
        this.invite_count = invite_count;
    }

    public void setReceived_amount(String received_amount) {
        this.received_amount = received_amount;
    }

    public void setShare_config(List<ShareConfigBean> share_config) {
        this.share_config = share_config;
    }

    public void setTotal_reward(String total_reward) {
        this.total_reward = total_reward;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnreceived_amount(String unreceived_amount) {
        this.unreceived_amount = unreceived_amount;
    }

    public static class ShareConfigBean {

        private String range_text;
        private String share_precent;

        /**
         * Drops the last character and parses the rest, so "4%" gives 4.0. share_precent must be
         * non-null and at least one character long; a null throws NullPointerException and an
         * empty string makes substring throw.
         */
        public double getPrecent() {
            String s = share_precent.substring(0, share_precent.length() -1);
            return  DigitalAmountFormatter.parseDecimal(s);
        }

        public String getRange_text() {
            return range_text;
        }

        public String getShare_precent() {
            return share_precent;
        }

        public void setRange_text(String range_text) {
            this.range_text = range_text;
        }

        public void setShare_precent(String share_precent) {
            this.share_precent = share_precent;
        }
    }

    /**
     * Builds one tier with range "x>2000" and share "4%", then appends the list to itself three
     * times, doubling it each time: 1, 2, 4, then 8 entries, all the same object.
     */
    public void test() {

        share_config = new ArrayList<>();

        ShareConfigBean bean = new ShareConfigBean();
        bean.range_text = "x>2000";
        bean.share_precent = "4%";

        share_config.add(bean);
        share_config.addAll(share_config);
        share_config.addAll(share_config);
        share_config.addAll(share_config);
    }
}
