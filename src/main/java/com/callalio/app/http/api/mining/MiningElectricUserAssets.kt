/*
 * Gson maps the asset and derive JSON keys directly, without SerializedName.
 */
package com.callalio.app.http.api.mining

data class MiningElectricUserAssets(
    val asset: String,
    val derive: String
)
