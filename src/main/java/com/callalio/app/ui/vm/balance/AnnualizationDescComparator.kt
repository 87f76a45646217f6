/*
 * Sorts market data so the highest parsed annualization comes first, by passing second before
 * first to compareValues, which reverses the natural order.
 */
package com.callalio.app.ui.vm.balance

import com.callalio.app.Utils.NumberUtils
import com.callalio.app.http.api.financeadv.CurrentMarketData
import kotlin.comparisons.compareValues

class AnnualizationDescComparator : Comparator<CurrentMarketData> {
    override fun compare(first: CurrentMarketData, second: CurrentMarketData): Int {
        // 按年化率降序比较
        return compareValues(
            NumberUtils.parseNumber(second.annualization),
            NumberUtils.parseNumber(first.annualization)
        )
    }
}
