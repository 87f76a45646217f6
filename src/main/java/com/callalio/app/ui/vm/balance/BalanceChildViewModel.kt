package com.callalio.app.ui.vm.balance

import me.goldze.mvvmhabit.utils.KLog
import android.app.Application
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.http.api.asset.AssetData.Coin
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.ui.vm.MyBaseViewModel
import ef.CompareUtils
import io.reactivex.disposables.Disposable

class BalanceChildViewModel(application: Application) : MyBaseViewModel(application) {

    object LogErrorFirst : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    /**
     * Swallows the error with no logging, unlike the LogError objects.
     */
    object IgnoreErrorFirst : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {}
    }

    object DisposableIgnoreFirst : (Disposable) -> Unit {
        override fun invoke(p1: Disposable) {}
    }

    object LogErrorSecond : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object IgnoreErrorSecond : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {}
    }

    object LogErrorThird : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object DisposableIgnoreSecond : (Disposable) -> Unit {
        override fun invoke(p1: Disposable) {}
    }

    object LogErrorFourth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object IgnoreErrorThird : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {}
    }

    object LogErrorFifth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object IgnoreErrorFourth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {}
    }

    object LogErrorSixth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object LogErrorSeventh : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object LogErrorEighth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object LogErrorNinth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            KLog.e(p1)
        }
    }

    object DisposableIgnoreThird : (Disposable) -> Unit {
        override fun invoke(p1: Disposable) {}
    }

    object IgnoreErrorFifth : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {}
    }

    class ShowLoadingOnSubscribe(
        private val showDialog: Boolean,
        private val viewModel: BalanceChildViewModel
    ) : (Disposable) -> Unit {
        /**
         * Loading is shown only when showDialog is true, at subscription time, before any result
         * arrives.
         */
        override fun invoke(p0: Disposable) {
            if (showDialog) {
                viewModel.showDialog()
            }
        }
    }

    /**
     * Pairs with ShowLoadingOnSubscribe: the same showDialog flag must be passed so a dialog that
     * was shown is hidden on error, and none is hidden if none was shown.
     */
    class HideLoadingOnError(
        private val showDialog: Boolean,
        private val viewModel: BalanceChildViewModel
    ) : (Throwable) -> Unit {
        override fun invoke(p0: Throwable) {
            if (showDialog) {
                viewModel.dismissDialog()
            }
            // The error is logged whether or not a dialog was shown.
            KLog.e(p0)
        }
    }

    // Sorts coins by their converted value, highest first
    class AssetCoinValueComparator<T> : Comparator<T> {
        /**
         * Both arguments are cast to Coin, so a list holding any other type throws
         * ClassCastException when sorted.
         */
        override fun compare(a: T, b: T): Int {
            val aCoin = a as Coin
            // The value is the coin count converted through its currency_mark, so coins are ranked
            // by converted value rather than by raw count.
            val aValue = NumberUtils.parseDouble(NumberUtils.getCurrencyValue(aCoin.currency_mark, aCoin.count, ""))
            val bValue = NumberUtils.parseDouble(NumberUtils.getCurrencyValue((b as Coin).currency_mark, b.count, ""))
            // Arguments are swapped so larger values sort first: values 5.0 and 12.0 put the 12.0
            // coin ahead.
            return CompareUtils.compareValues(bValue, aValue)
        }
    }

    // Sorts markets by annualized rate, highest first
    class CurrentMarketComparator<T> : Comparator<T> {
        /**
         * Both arguments are cast to CurrentMarketData; any other element type throws
         * ClassCastException.
         */
        override fun compare(a: T, b: T): Int {
            val aRate = NumberUtils.parseDouble((a as CurrentMarketData).annualization)
            val bRate = NumberUtils.parseDouble((b as CurrentMarketData).annualization)
            // Reversed order makes this descending: rates "3.5" and "8" put the "8" market first.
            return CompareUtils.compareValues(bRate, aRate)
        }
    }
}
