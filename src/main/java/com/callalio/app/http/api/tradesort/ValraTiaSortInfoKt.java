/*
 * Shortens a numeric string for display: fewer decimals as the value grows, and from 10,000 up it
 * divides by a thousand, a million or a billion and appends K, M or B.
 */
package com.callalio.app.http.api.tradesort;

import com.callalio.app.Utils.AppUtils;

public final class ValraTiaSortInfoKt {

    /**
     * Each band of ten drops one decimal before the unit changes. For example, "12345" gives
     * formatNumber(12.345, 3) + "K" and "2500000" gives formatNumber(2500, 1) + "K". Negative
     * values fall into the first branch and get 4 decimals.
     */
    public static final String getNum(String v) {
        double num = AppUtils.toDouble(v);
        if (num < 10) {
            return AppUtils.formatNumber(num, 4);
        } else if (num < 100) {
            return AppUtils.formatNumber(num, 3);
        } else if (num < 1000) {
            return AppUtils.formatNumber(num, 2);
        } else if (num < 10000) {
            return AppUtils.formatNumber(num, 1);
        } else if (num < 100000) {
            return AppUtils.formatNumber(num / 1000, 3) + "K";
        } else if (num < 1000000) {
            return AppUtils.formatNumber(num / 1000, 2) + "K";
        } else if (num < 10000000) {
            return AppUtils.formatNumber(num / 1000, 1) + "K";
        }  else if (num < 100000000) {
            return AppUtils.formatNumber(num / 1000000, 3) + "M";
        } else if (num < 1000000000) {
            return AppUtils.formatNumber(num / 1000000, 2) + "M";
        } else if (num < 10000000000L) {
            return AppUtils.formatNumber(num / 1000000, 1) + "M";
        }  else if (num < 100000000000L) {
            return AppUtils.formatNumber(num / 1000000000, 3) + "B";
        } else if (num < 1000000000000L) {
            return AppUtils.formatNumber(num / 1000000000, 2) + "B";
        } else if (num < 10000000000000L) {
            return AppUtils.formatNumber(num / 1000000000, 1) + "B";
        } else {
            // From 10^13 up no band applies, and the input string is returned unformatted.
            return v;
        }
    }


}
