/*
 * Holds account level data: one status object with a status per level and a list of quota entries,
 * each pairing an amount with a kyc_level and a mark. QuotaBean.getInfo is the only member that
 * derives a value; the rest are plain accessors.
 */
package com.callalio.app.http.api.user;

import java.io.Serializable;
import java.util.List;

public class LevelData implements Serializable {

    private StatusBean status;
    /**
     * Null until setQuota is called; getQuota returns the stored list itself, so callers that
     * change it change this object.
     */
    private List<QuotaBean> quota;

    public List<QuotaBean> getQuota() {
        return quota;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setQuota(List<QuotaBean> quota) {
        this.quota = quota;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    /**
     * Keeps four separate int statuses; no member here ties one to another.
     */
    public static class StatusBean implements Serializable {

        private int other_status;
        private int lv1_status;
        private int lv2_status;
        private int lv3_status;

        public int getLv1_status() {
            return lv1_status;
        }

        public int getLv2_status() {
            return lv2_status;
        }

        public int getLv3_status() {
            return lv3_status;
        }

        public int getOther_status() {
            return other_status;
        }

        public void setLv1_status(int lv1_status) {
            this.lv1_status = lv1_status;
        }

        public void setLv2_status(int lv2_status) {
            this.lv2_status = lv2_status;
        }

        public void setLv3_status(int lv3_status) {
            this.lv3_status = lv3_status;
        }

        public void setOther_status(int other_status) {
            this.other_status = other_status;
        }
    }

    public static class QuotaBean implements Serializable {

        private String amount;
        private int kyc_level;
        private String mark;

        public String getAmount() {
            return amount;
        }

        /**
         * Joins amount and mark with no separator, so amount "500" and mark "USDT" give "500USDT";
         * a null part appears as the text null.
         */
        public String getInfo() {
            return amount+mark;
        }

        public int getKyc_level() {
            return kyc_level;
        }

        public String getMark() {
            return mark;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setKyc_level(int kyc_level) {
            this.kyc_level = kyc_level;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }
    }
}
