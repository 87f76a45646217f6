/*
 * Carries fee-tier data from an API response: default deduction values, a list of extra pair fees,
 * several lists of per-level fee tiers, and one record of the caller's own figures. Bean describes
 * one tier and turns its raw rates and limits into display strings through DigitalAmountFormatter,
 * adding a percent sign or a currency suffix. UserfeesvipBean holds locked amount, trade amount
 * and level, matching Bean's limit fields. The class does no checks of its own, and every list
 * stays null until its setter is called.
 */
package com.callalio.app.http.api.vip;

import com.callalio.app.Utils.DigitalAmountFormatter;

import java.util.List;

public class FeeData {
    private String dftdeductrate;
    private String dftnum;



    private List<String> extPairFeesList;

    public String getDftdeductrate() {
        return dftdeductrate;
    }

    public String getDftnum() {
        return dftnum;
    }

    public List<String> getExtPairFeesList() {
        return extPairFeesList;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public List<Bean> getFeesvipconfig() {
        return feesvipconfig;
    }

    public List<Bean> getInnovationZoneFees() {
        return innovationZoneFees;
    }

    public List<Bean> getList() {
        return list;
    }

    public List<Bean> getMainZoneFees() {
        return mainZoneFees;
    }

    public UserfeesvipBean getUserfeesvip() {
        return userfeesvip;
    }

    public void setDftdeductrate(String dftdeductrate) {
        this.dftdeductrate = dftdeductrate;
    }

    public void setDftnum(String dftnum) {
        this.dftnum = dftnum;
    }

    public void setExtPairFeesList(List<String> extPairFeesList) {
        this.extPairFeesList = extPairFeesList;
    }

    public void setFeesvipconfig(List<Bean> feesvipconfig) {
        this.feesvipconfig = feesvipconfig;
    }

    public void setInnovationZoneFees(List<Bean> innovationZoneFees) {
        this.innovationZoneFees = innovationZoneFees;
    }

    public void setList(List<Bean> list) {
        this.list = list;
    }

    public void setMainZoneFees(List<Bean> mainZoneFees) {
        this.mainZoneFees = mainZoneFees;
    }

    public void setUserfeesvip(UserfeesvipBean userfeesvip) {
        this.userfeesvip = userfeesvip;
    }


    /**
     * Holds one fee tier; rates are stored as fractions and multiplied by 100 only when turned
     * into percent strings.
     */
    public static class Bean {

        private double dft_locked_limit;
        private float maker_fees;
        private double taker_fees;
        private double trade_amount_limit;
        private int vip_level;

        public double getDft_locked_limit() {
            return dft_locked_limit;
        }

        /**
         * Formats the locked limit with grouping and up to 8 digits, then appends " DFT".
         */
        public String getLockLimit() {
            return DigitalAmountFormatter.formatDownGrouped(dft_locked_limit, 8) + " DFT";
        }

        /**
         * Drops the sign before formatting, so a maker fee of -0.0002 gives the value 0.02 here,
         * while getMakerFeesString keeps -0.02.
         */
        public String getMakerFeesAbsString() {
            // maker_fees is a float, so the product is computed in float precision before it is
            // formatted.
            return DigitalAmountFormatter.formatMaxDigits(Math.abs(maker_fees)*100,3) + "%";
        }

        public String getMakerFeesString() {
            return DigitalAmountFormatter.formatMaxDigits(maker_fees * 100,3) + "%";
        }

        public float getMaker_fees() {
            return maker_fees;
        }

        /**
         * Scales the taker fee down by the deduction fraction: taker_fees 0.002 with dftDeduction
         * 0.25 gives 0.002 × 0.75 × 100 = 0.15, then "%" is appended; 0 leaves the fee unchanged
         * and 1 gives zero.
         */
        public String getTakeDeduction(float dftDeduction) {
            return DigitalAmountFormatter.formatMaxDigits(taker_fees*(1-dftDeduction) * 100,3) + "%";
        }


        public String getTakeFeesString() {
            return DigitalAmountFormatter.formatMaxDigits(taker_fees * 100,3) + "%";
        }

        public double getTaker_fees() {
            return taker_fees;
        }

        /**
         * Same formatting as getLockLimit, but the suffix is " USDT".
         */
        public String getTradeLimit() {
            return DigitalAmountFormatter.formatDownGrouped(trade_amount_limit, 8) + " USDT";
        }

        public double getTrade_amount_limit() {
            return trade_amount_limit;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setDft_locked_limit(double dft_locked_limit) {
            this.dft_locked_limit = dft_locked_limit;
        }

        public void setMaker_fees(float maker_fees) {
            this.maker_fees = maker_fees;
        }

        public void setTaker_fees(double taker_fees) {
            this.taker_fees = taker_fees;
        }

        public void setTrade_amount_limit(double trade_amount_limit) {
            this.trade_amount_limit = trade_amount_limit;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }
    }

    /**
     * Holds the amounts and level that are compared against Bean's dft_locked_limit,
     * trade_amount_limit and vip_level.
     */
    public static class UserfeesvipBean {
        private double dft_locked;
        private double trade_amount;
        private int vip_level;

        public double getDft_locked() {
            return dft_locked;
        }

        public double getTrade_amount() {
            return trade_amount;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setDft_locked(double dft_locked) {
            this.dft_locked = dft_locked;
        }

        public void setTrade_amount(double trade_amount) {
            this.trade_amount = trade_amount;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }
    }

    /**
     * These fields are declared after the nested classes, which Java allows; the getters and
     * setters above read and write them.
     */
    private UserfeesvipBean userfeesvip;
    private List<Bean> feesvipconfig;
    private List<Bean> list;
    private List<Bean> mainZoneFees;
    private List<Bean> innovationZoneFees;
}
