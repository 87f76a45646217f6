/*
 * Holds profit, cloud and merged figures read from JSON by Gson, in total and yes groups, each
 * with a plain and a value field; every snake_case key is bound to a property by its annotation.
 */
package com.callalio.app.http.api.mining

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is a String, so amounts are kept as text and nothing is parsed here; Serializable
 * lets an instance be written with Java serialization.
 */
data class MiningProfit(
    @SerializedName("profits_total") val profitsTotal: String,
    @SerializedName("cloud_total") val cloudTotal: String,
    @SerializedName("merged_total") val mergedTotal: String,
    @SerializedName("profits_total_value") val profitsTotalValue: String,
    @SerializedName("cloud_total_value") val cloudTotalValue: String,
    @SerializedName("merged_total_value") val mergedTotalValue: String,
    @SerializedName("profits_yes") val profitsYes: String,
    @SerializedName("cloud_yes") val cloudYes: String,
    @SerializedName("merged_yes") val mergedYes: String,
    @SerializedName("profits_yes_value") val profitsYesValue: String,
    @SerializedName("cloud_yes_value") val cloudYesValue: String,
    @SerializedName("merged_yes_value") val mergedYesValue: String
):Serializable
