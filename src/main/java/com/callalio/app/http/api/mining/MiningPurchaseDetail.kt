/*
 * Holds one mining contract product as Gson maps it from the JSON keys named in @SerializedName,
 * and turns its raw fields into text for display. Most getters branch on type == 1, where they
 * return the fixed "0 USDT" or a different localized string instead of the electricity price. A
 * contractDuration of 9999 is handled apart from other durations in the duration getters and in
 * the profit estimate. The object crosses component boundaries as a Parcelable, so writeToParcel
 * and CREATOR must read and write the fields in the same order.
 */
package com.callalio.app.http.api.mining

import android.os.Parcel
import android.os.Parcelable

import com.callalio.app.R
import com.callalio.app.Utils.NumberFormatUtils

import app.resource.LangManager

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * dailyHistoryOutput is kept as text but is parsed by BigDecimal in getExpectedProfits, so it must
 * be plain decimal text such as "0.5".
 */
class MiningPurchaseDetail(
    val id: Int,
    val type: Int,
    val name: String,
    @SerializedName("currency_mark")
    val currencyMark: String,
    @SerializedName("currency_logo")
    val currencyLogo: String,
    @SerializedName("contract_druation")
    val contractDuration: Int,
    @SerializedName("contract_price")
    val contractPrice: Float,
    @SerializedName("daily_history_output")
    val dailyHistoryOutput: String,
    @SerializedName("min_hashrate")
    val minHashRate: Int,
    @SerializedName("static_annualized_rate")
    val staticAnnualizedRate: String,
    @SerializedName("ele_unit_price")
    val eleUnitPrice: String,
    @SerializedName("ele_unit_price_2c")
    val eleUnitPrice2c: String,
    @SerializedName("ele_min_charge_usdt")
    val eleMinChargeUsdt: Int,
    @SerializedName("sold_rate")
    val soldRate: String,
    @SerializedName("sale_remain_time")
    val saleRemainTime: Int,
    @SerializedName("profit_start_time")
    val profitStartTime: Long,
    @SerializedName("remain_hashrate")
    val remainHashRate: Int,
    @SerializedName("miner_model")
    val minerModel: String,
    @SerializedName("miner_power")
    val minerPower: String,
    @SerializedName("available_coupon")
    val availableCoupon: MiningCouponAvailable,
    @SerializedName("unavailable_coupon")
    val unavailableCoupon: MiningUnCouponAvailable
) : Parcelable {

    /**
     * profitStartTime is in seconds and is multiplied by 1000 for Date, which takes milliseconds;
     * it is formatted in the device's default locale and time zone, and 0 shows as "-".
     */
    fun getStartTimeValue(): String {
        return if (profitStartTime == 0L) "-" else SimpleDateFormat(
            "yyyy-MM-dd",
            Locale.getDefault()
        ).format(Date(profitStartTime * 1000))
    }

    /**
     * The fixed unit suffix " USDT/T" is appended after the formatted price.
     */
    fun getContractPriceWithUnit(): String {
        return "${NumberFormatUtils.format(contractPrice)} USDT/T"
    }

    /**
     * Pairs with getDurationValue: for 30 the two give "30" and the days string. For 9999 the unit
     * is empty because getDurationValue already returns a localized word in place of the number.
     */
    fun getDurationUnit(): String {
        return when (contractDuration) {
            1 -> {
                LangManager.getString2(R.string.Web_Simulation_A7)
            }
            9999 -> {
                ""
            }
            else -> {
                LangManager.getString2(R.string.Web_Common_Days)
            }
        }
    }

    fun getDurationValue(): String {
        if (contractDuration == 9999) {
            return LangManager.getString2(R.string.Web_0825_D1)
        }

        return "$contractDuration"
    }

    fun getProductProperties(): String {
        return LangManager.getString2(R.string.Web_0727_D41)
    }

    /**
     * The raw text gets a "W" suffix, so "3250" gives "3250W".
     */
    fun getMinerPowerValue(): String {
        return "${minerPower}W"
    }

    /**
     * When type is 1 the stored eleUnitPrice is ignored and "0 USDT" is shown.
     */
    fun getEleUnitPriceValue(): String {
        return if (type == 1) "0 USDT" else eleUnitPrice
    }

    fun getEleUnitPriceValueWithUnit(): String {
        return if (type == 1) "0 USDT" else "$eleUnitPrice USDT"
    }

    /**
     * The title is built from the localized label plus the fixed "/Day/T" suffix, whatever the
     * type.
     */
    fun getEleUnitPriceValueWithUnitTitle(): String {
        return "${LangManager.getString2(R.string.Web_0727_D11)}/Day/T"
    }

    fun getPaymentMethodOfElectricity(): String {
        return if (type == 1) {
            LangManager.getString2(R.string.cm_platform_fee_info)
        } else {
            LangManager.getString2(R.string.Web_0727_D39)
        }
    }

    /**
     * When type is 1 the " USDT/Day/T" unit suffix is left off the label.
     */
    fun getEleUnitPriceFlag(): String {
        return if (type == 1) {
            LangManager.getString2(R.string.Web_0727_D28)
        } else {
            "${LangManager.getString2(R.string.Web_0727_D28)} USDT/Day/T"
        }
    }

    /**
     * Every type other than 1 returns the same resource (D47) here and in
     * getUnexpectedExpensesValue.
     */
    fun getMaintenanceCostValue(): String {
        return if (type == 1) {
            LangManager.getString2(R.string.Web_0727_D45)
        } else {
            LangManager.getString2(R.string.Web_0727_D47)
        }
    }

    fun getUnexpectedExpensesValue(): String {
        return if (type == 1) {
            LangManager.getString2(R.string.Web_0727_D46)
        } else {
            LangManager.getString2(R.string.Web_0727_D47)
        }
    }

    /**
     * Worked example: dailyHistoryOutput "0.5", hashRate 10 and contractDuration 30 give 0.5 × 10
     * × 30 = 150.0. With a duration of 9999 it gives 0.5 × 10 × 1460 = 7300.0.
     */
    fun getExpectedProfits(hashRate: Int): Double {
        // a duration of 9999 is counted as four years
        val duration = if (contractDuration == 9999) 365 * 4 else contractDuration
        return BigDecimal(dailyHistoryOutput).multiply(BigDecimal(hashRate))
            .multiply(BigDecimal(duration))
            .toDouble()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the argument order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(type)
        dest.writeString(name)
        dest.writeString(currencyMark)
        dest.writeString(currencyLogo)
        dest.writeInt(contractDuration)
        dest.writeFloat(contractPrice)
        dest.writeString(dailyHistoryOutput)
        dest.writeInt(minHashRate)
        dest.writeString(staticAnnualizedRate)
        dest.writeString(eleUnitPrice)
        dest.writeString(eleUnitPrice2c)
        dest.writeInt(eleMinChargeUsdt)
        dest.writeString(soldRate)
        dest.writeInt(saleRemainTime)
        dest.writeLong(profitStartTime)
        dest.writeInt(remainHashRate)
        dest.writeString(minerModel)
        dest.writeString(minerPower)
        // The two coupon objects are written with their class names, so they are read back with
        // readParcelable and a class loader.
        dest.writeParcelable(availableCoupon, flags)
        dest.writeParcelable(unavailableCoupon, flags)
    }

    companion object CREATOR : Parcelable.Creator<MiningPurchaseDetail> {
        override fun createFromParcel(parcel: Parcel): MiningPurchaseDetail {
            // Arguments are read in the order they were written. Each readString()!! throws if a
            // null string was written.
            return MiningPurchaseDetail(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(MiningPurchaseDetail::class.java.classLoader)!!,
                parcel.readParcelable(MiningPurchaseDetail::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<MiningPurchaseDetail?> {
            return arrayOfNulls(size)
        }

    }
}
