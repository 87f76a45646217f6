/*
 * Wraps a single mutable ArrayList of BalanceAssetItemData entries.
 */
package com.callalio.app.http.api.balance

import java.util.ArrayList

data class BalanceAssetListData(
    val list: ArrayList<BalanceAssetItemData>
)
