/*
 * Describes one coupon for display, with its start and expiry kept as seconds since the epoch. Two
 * getters format those times in the device's default locale, and selected is the only mutable
 * field.
 */
package com.callalio.app.http.api.mining

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class MyCouponModel(
    val value: String,
    val unit: String,
    val valueDesc: String,
    val desc: String,
    val expireAt: Long,
    val couponType: String,
    val startAt: Long,
    val applicableProducts: String,
    val instructions: String,
    val status: Int,
    val applicableProductId: Int,
    var selected:Boolean = false
) {

    /**
     * The expiry is multiplied by 1000 to milliseconds and given the word " Expires" after it. A
     * value of 0 shows only "-".
     */
    fun getExpiredAtValue():String{
        return if (expireAt == 0L) "-"
        else "${SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(expireAt * 1000))} Expires"
    }

    /**
     * Each end of the period falls back to "-" on its own when it is 0, for example "- - "
     * followed by the expiry time.
     */
    fun getPeriodValue():String{
        return (if (startAt == 0L) "-"
        else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
            Date(startAt * 1000)
        )) + " - " + if (expireAt == 0L) "-"
        else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
            Date(expireAt * 1000)
        )
    }
}
