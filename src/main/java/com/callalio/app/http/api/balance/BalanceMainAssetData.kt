/*
 * Holds per-account-type asset totals and profit/loss figures as strings, plus a nested
 * TotalAsset, and getTotalAsset picks one of the total strings by an integer code.
 */
package com.callalio.app.http.api.balance

data class BalanceMainAssetData(
    val contract: String,
    val derive: String,
    val margin: String,
    val otc: String,
    val spot: String,
    val total_asset: TotalAsset,
    val contract_pnl: String,
    val contract_pnl_ratio: String,
    val derive_pnl: String,
    val derive_pnl_ratio: String,
    val margin_pnl: String,
    val margin_pnl_ratio: String,
    val spot_pnl: String,
    val spot_pnl_ratio: String,
    val otc_pnl: String,
    val otc_pnl_ratio: String
) {
    // Maps an account type code to its total; unknown codes fall back to spot.
    fun getTotalAsset(type: Int): String {
        // Example: type 3 returns contract, while 0 or 6 return spot, just as type 1 does.
        return when (type) {
            1 -> spot
            2 -> derive
            3 -> contract
            4 -> margin
            5 -> otc
            else -> spot
        }
    }
}
