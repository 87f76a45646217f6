/*
 * Wraps a single mutable ArrayList of RechargeDrawData records.
 */
package com.callalio.app.http.api.asset

import java.util.ArrayList

data class RechargeDrawListData(
    val list: ArrayList<RechargeDrawData>
)
