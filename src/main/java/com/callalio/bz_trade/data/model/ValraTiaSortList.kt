/*
 * One trading-pair row with price, daily volume and change rate. From these it derives a signed
 * percentage string, an up flag and the part of the pair before "/".
 */
package com.callalio.bz_trade.data.model

import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils

data class ValraTiaSortList(
        val base_id: String,
        val currency_id: Int,
        val currency_logo: String,
        var day_change_rate: Double,
        val day_change_status: Int,
        val day_done_num: String,
        val new_price: String,
        val trade_pair: String,

        var position: Int,
        var label_id: Int,
        var zoneType: String
) {
  // Zero and positive rates get a leading "+"
  val rateString:String
    get(){
      // c is the rate parsed again as a Float and is used only for the NaN, infinity and sign
      // checks. Formatting uses the Double itself.
      val c = DigitalAmountFormatter.toFloatOrZero(day_change_rate.toString())
      return if (c.isNaN() || c.isInfinite()){
        "0%"
      }else{
        NumberFormatUtils.formatDecimalValue(day_change_rate,2).let{
          s-> if (c > 0 || c==0f) "+${s}%" else "${s}%"
        }
      }
    }

  /**
   * Strictly positive, so a zero rate shows "+" in rateString yet is not up.
   */
  val isUpFlag:Boolean
      get(){return day_change_rate>0.0}

  val tradeName:String get(){
    return try {
      // Takes the part before the first "/", e.g. "BTC/USDT" gives "BTC". A pair without "/" comes
      // back whole.
      trade_pair.split("/")[0]
    }catch (e:Exception){
      trade_pair
    }

  }


  }
