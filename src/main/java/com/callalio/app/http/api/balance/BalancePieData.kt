/*
 * A serializable pie entry with a title, a mutable value string and a double rate.
 */
package com.callalio.app.http.api.balance

import java.io.Serializable

data class BalancePieData(val title:String,var value:String,var rate:Double) :Serializable
