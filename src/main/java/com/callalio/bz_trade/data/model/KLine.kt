/*
 * Mutable entry holding a check flag, value, width and color; Java-serializable.
 */
package com.callalio.bz_trade.data.model

import java.io.Serializable

class KLine(var check: Boolean, var value: Int, var width: Int, var color: String) : Serializable{

}
