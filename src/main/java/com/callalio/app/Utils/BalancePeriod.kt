/*
 * Defines the four balance periods and remembers the user's chosen one. Each period has a stored
 * code and string resources for its balance and PnL labels. The choice is cached in a volatile
 * field. getSelected reads it from default preferences, and keepCode writes it there.
 */
package com.callalio.app.Utils

import com.callalio.app.R
import app.resource.LangManager
import app.storage.SpUtils
import kotlin.jvm.Volatile

enum class BalancePeriod(val code: Int, val balanceStringId: Int, val pnlStringId: Int) {
    ONE_DAY(1, R.string.Balance_1D, R.string.pnl_today),
    ONE_WEEK(2, R.string.Balance_1W, R.string.pnl_7_day),
    ONE_MONTH(3, R.string.Balance_1M, R.string.pnl_30_day),
    HALF_YEAR(4, R.string.Balance_6M, R.string.pnl_180_day);

    companion object {
        @Volatile
        private var selected: BalancePeriod = ONE_WEEK

        private val codeMap: Map<Int, BalancePeriod> by lazy {
            entries.associateBy { it.code }
        }

        fun fromCode(code: Int): BalancePeriod {
            // Unknown codes fall back to ONE_WEEK, so a stored 9 behaves like 2.
            return codeMap[code] ?: BalancePeriod.ONE_WEEK
        }

        @Synchronized
        fun getSelected(): BalancePeriod {
            with(selected) {
                // ONE_WEEK also marks "not loaded yet". A stored 3 is read once and cached as
                // ONE_MONTH, but a stored 2 is read again on every call.
                if (this == ONE_WEEK) {
                    val value = SpUtils.getDefault()
                        .getIntOr("sp_account_select_time", this.code)
                    if (value != this.code) {
                        selected = fromCode(value)
                    }
                }
                return selected
            }
        }
    }

    val balanceString: String get() = LangManager.getString2(this.balanceStringId)
    val pnlString: String get() = LangManager.getString2(this.pnlStringId)

    fun isHalfYear(): Boolean = this == HALF_YEAR
    fun isOneDay(): Boolean = this == ONE_DAY
    fun isOneMonth(): Boolean = this == ONE_MONTH
    fun isOneWeek(): Boolean = this == ONE_WEEK

    fun keepCode() {
        SpUtils.getDefault().putInt("sp_account_select_time", code)
        // Updating the cache here keeps getSelected from returning the old value.
        selected = this
    }
}
