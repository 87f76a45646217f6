/*
 * Wraps a list of MiningProductInfo items in one Serializable container.
 */
package com.callalio.app.http.api.mining

import java.io.Serializable
import java.util.ArrayList

data class MiningProductList(
  val list: ArrayList<MiningProductInfo>
) : Serializable
