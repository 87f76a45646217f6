package com.callalio.app.Utils

/** The text as a whole number, 0 when it does not parse (see NumberUtils). */
fun String?.toIntOrZero(): Int = NumberUtils.toInt(this)

/** The text as a number, 0 when it does not parse (see NumberUtils). */
fun String?.toDoubleOrZero(): Double = NumberUtils.toDouble(this)

/** At most [digits] decimals, truncated, trailing zeros dropped. */
fun Double.toDigitalStringDownMaxDigits(digits: Int): String =
    DigitalAmountFormatter.formatDownMaxDigits(this, digits)
