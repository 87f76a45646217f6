/*
 * Describes one mining product as a Parcelable object mapped by Gson, and supplies the text shown
 * for it. That text is localized titles and labels from LangManager plus formatted price, rate,
 * duration, hash rate and electricity values. The class is open so MiningProductDetail can add
 * detail fields and override contractDuration. getDurationString reads contractDuration through
 * the property, so on a detail object it sees the overridden value. The getters only read
 * properties and never change state.
 */
package com.callalio.app.http.api.mining

import android.os.Parcelable
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.NumberFormatUtils
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.text.DecimalFormat

@Parcelize
open class MiningProductInfo(
  val id: Int,
  val type: Int,
  val name: String,
  val status: Int,
  @SerializedName("currency_mark") val currencyMark: String,
  @SerializedName("currency_logo") val currencyLogo: String,
  @SerializedName("contract_duration") open val contractDuration: Int,
  @SerializedName("contract_price") val contractPrice: Float,
  @SerializedName("static_annualized_rate") val staticAnnualizedRate: Double,
  @SerializedName("min_hashrate") val minHashRate: Int,
  @SerializedName("ele_unit_price") val eleUnitPrice: Float,
  @SerializedName("sold_rate") val soldRate: Int
) : Parcelable {

  /**
   * Type 1 gets Web_0727_D1, and every other type gets Web_0727_D2.
   */
  fun getProductTag(): String {
    return LangManager.getString2(if (type == 1) R.string.Web_0727_D1 else R.string.Web_0727_D2)
  }

  fun getNameFlag(): String {
    return name
  }

  fun getContractDurationTitle(): String {
    return "" + LangManager.getString2(R.string.Web_0727_D9)
  }

  fun getContractPriceTitle(): String {
    return "" + LangManager.getString2(R.string.Web_0727_D8)
  }

  fun getHashRateTitle(): String {
    return "" + LangManager.getString2(R.string.Web_0727_D10)
  }

  fun getElectricityPriceTitle(): String {
    return "" + LangManager.getString2(R.string.Web_0727_D11)
  }

  fun geStaticAnnualizedRateOfReturn(): String {
    return "" + LangManager.getString2(R.string.Web_0727_D16)
  }

  fun getSubscribeString(): String {
    return LangManager.getString2(R.string.Web_0727_D12)
  }

  fun getSoldRateString(): String {
    return soldRate.toString() + "%"
  }

  /**
   * Keeps up to two decimals and drops trailing zeros, so 12.5 gives "12.5%" and 12.3456 gives
   * "12.35%".
   */
  fun getAnnualizedRateString(): String {
    return DecimalFormat("#.##").format(staticAnnualizedRate) + "%"
  }

  fun getContractPriceString(): String {
    return NumberFormatUtils.formatPrice(contractPrice, 2) + " USDT"
  }

  /**
   * A value of 1 adds Web_Simulation_A7 after the number, and 9999 shows Web_0825_D1 alone with no
   * number. Any other value, such as 30, gives the number followed by Web_Common_Days.
   */
  fun getDurationString(): String {
    if (contractDuration == 1) {
      return contractDuration.toString() + LangManager.getString2(R.string.Web_Simulation_A7)
    } else if (contractDuration == 9999) {
      return LangManager.getString2(R.string.Web_0825_D1)
    } else {
      return contractDuration.toString() + LangManager.getString2(R.string.Web_Common_Days)
    }
  }

  /**
   * Puts " USDT" after minHashRate as a unit, so 100 gives "100 USDT".
   */
  fun getHashRateString(): String {
    return minHashRate.toString() + " USDT"
  }

  fun getElectricityPriceString(): String {
    return getElectricityPriceWithUnitString() + " USDT/Day/T"
  }

  /**
   * Keeps up to four decimals and drops trailing zeros, so 0.05 gives "0.05".
   * getElectricityPriceString adds the unit.
   */
  fun getElectricityPriceWithUnitString(): String {
    return DecimalFormat("#.####").format(eleUnitPrice)
  }

  fun getApp_1104_B38(): String {
    return LangManager.getString2(R.string.App_1104_B38)
  }

  fun getWeb_1103_D1(): String {
    return LangManager.getString2(R.string.Web_1103_D1)
  }

  fun getWeb_1103_D0(): String {
    return LangManager.getString2(R.string.Web_1103_D0)
  }

}
