/*
 * Shortens an amount string for display by magnitude band, keeping about five significant digits.
 * Below 10,000 the value is printed plain with 4, 3, 2 or 1 decimals. Larger values are divided
 * into K, M or B with 3, 2 or 1 decimals.
 */
package com.callalio.bz_trade.data.model

import com.callalio.app.Utils.DigitalAmountFormatter

fun getNum(surplus: String): String {
    // Negative values are all below 10, so they take the four-decimal branch. The string is parsed
    // again for every comparison.
    if (DigitalAmountFormatter.parseDecimal(surplus) < 10) {
        // e.g. 9.5 is formatted with four decimals and no suffix.
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus), 4)
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 100) {
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus), 3)
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 1000) {
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus), 2)
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 10000) {
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus), 1)
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 100000) {
        // From 10,000 up the value is scaled to thousands. Within each suffix the decimals drop
        // from 3 to 2 to 1 as the integer part gains digits, e.g. 56789 becomes 56.789 with K.
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus) / 1000, 3) + "K"
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 1000000) {
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus) / 1000, 2) + "K"
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 10000000) {
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus) / 1000, 1) + "K"
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 100000000) {
        // e.g. 250,000,000 is at least 100,000,000 and below 1,000,000,000, so the M branch with
        // two decimals handles it after dividing to 250.
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus) / 1000000, 3) + "M"
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 1000000000) {
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus) / 1000000, 2) + "M"
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 10000000000) {
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus) / 1000000, 1) + "M"
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 100000000000) {
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus) / 1000000000, 3) + "B"
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 1000000000000) {
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus) / 1000000000, 2) + "B"
    } else if (DigitalAmountFormatter.parseDecimal(surplus) < 10000000000000) {
        return DigitalAmountFormatter.formatFixedNoGrouping(DigitalAmountFormatter.parseDecimal(surplus) / 1000000000, 1) + "B"
    }
    // At or above 10,000,000,000,000 the input string is returned unchanged, with no rounding or
    // suffix.
    return surplus
}
