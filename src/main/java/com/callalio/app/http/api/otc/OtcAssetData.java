/*
 * Holds a user's asset list with overall totals. Each AssetsBean describes one currency: its id,
 * logo, mark and name, its free, frozen and total amounts as text, a transfer int and an estimated
 * value. hasCount decides from the total text whether the amount is above zero at a given scale.
 */
package com.callalio.app.http.api.otc;

import com.callalio.app.Utils.NumberUtils;

import java.util.List;

import util.StringUtils;

/**
 * @Description:OTC资金数据
 */

public class OtcAssetData {

    private List<AssetsBean> assets;
    private String total;
    /**
     * Reached through getTotal_usdt and setTotal_usdt, whose names leave out the field's
     * _estimation suffix.
     */
    private String total_usdt_estimation;

    public List<AssetsBean> getAssets() {
        return assets;
    }

    public String getTotal() {
        return total;
    }

    public String getTotal_usdt() {
        return total_usdt_estimation;
    }

    public void setAssets(List<AssetsBean> assets) {
        this.assets = assets;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotal_usdt(String total_usdt) {
        this.total_usdt_estimation = total_usdt;
    }

    /**
     * All amounts are kept as strings, so any numeric test has to go through NumberUtils, as
     * hasCount does.
     */
    public static class AssetsBean {

        private int currency_id;
        private String currency_logo;
        private String currency_mark;
        private String currency_name;
        private String free;
        private String frozen;
        private String rmb;
        private String total;
        private int transfer;
        private String usdt_estimation;

        public int getCurrency_id() {
            return currency_id;
        }

        public String getCurrency_logo() {
            return currency_logo;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public String getFree() {
            return free;
        }

        public String getFrozen() {
            return frozen;
        }

        public String getRmb() {
            return rmb;
        }

        public String getTotal() {
            return total;
        }

        public int getTransfer() {
            return transfer;
        }

        public String getUsdt_estimation() {
            return usdt_estimation;
        }

        /**
         * 是否有资金(按给定位数截取后大于0)
         *
         * @param scale 保留位数
         */
        public boolean hasCount(int scale){
            // When StringUtils.isEmpty reports total as empty, returns false at once, so the
            // formatter and parser never receive empty text.
            if (StringUtils.isEmpty(total)){
                return false;
            }
            // The total is first cut to scale by NumberUtils.formatStringDownMax and that text is
            // parsed; only a strictly positive result counts, so a total that becomes zero at this
            // scale, or a negative one, gives false.
            return NumberUtils.parseDecimal(NumberUtils.formatStringDownMax(total,scale)) > 0;
        }


        public void setCurrency_id(int currency_id) {
            this.currency_id = currency_id;
        }

        public void setCurrency_logo(String currency_logo) {
            this.currency_logo = currency_logo;
        }

        public void setCurrency_mark(String currency_mark) {
            this.currency_mark = currency_mark;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public void setFrozen(String frozen) {
            this.frozen = frozen;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTransfer(int transfer) {
            this.transfer = transfer;
        }

        public void setUsdt_estimation(String usdt_estimation) {
            this.usdt_estimation = usdt_estimation;
        }
    }
}
