/*
 * Holds text and toggle state for a copy-trading filter view. Three label arrays are resolved from
 * context once, at construction. selectPeriod(index) picks the win-rate and ROI labels at the same
 * index and clears all three filter strings. filterCommand flips one of two booleans depending on
 * which view was clicked.
 */
package com.callalio.bz_futures.copy.viewmodel

import android.content.Context
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R

/**
 * context is used only during construction, to resolve the label arrays.
 */
class CopyFilterViewModel(context: Context) {

    val showCloseToggle = ObservableBoolean(false)
    val showConfirmToggle = ObservableBoolean(false)

    val winRateText = ObservableField("")
    val winRateFilter = ObservableField("")
    val roiFilter = ObservableField("")
    val roiText = ObservableField("")
    val periodFilter = ObservableField("")

    private val periodLabels = arrayOf(
        context.getString(R.string.digi_app_exchange_copytrade_home_search_7Days),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_30Days),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_90Days),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_180Days),
    )

    /**
     * winRateLabels and roiLabels are read in parallel by index, so their entries must stay in the
     * same order.
     */
    private val winRateLabels = arrayOf(
        context.getString(R.string.digi_app_exchange_copytrade_home_search_7DayWinRate),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_30DayWinRate),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_90DayWinRate),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_180DayWinRate),
    )

    private val roiLabels = arrayOf(
        context.getString(R.string.digi_app_exchange_copytrade_home_search_7DayROI),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_30DayROI),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_90DayROI),
        context.getString(R.string.digi_app_exchange_copytrade_home_search_180DayROI),
    )

    /**
     * Valid indices are 0 to 3. Any other value throws ArrayIndexOutOfBoundsException before any
     * field changes. Example: selectPeriod(1) sets the second labels and clears all three filters.
     */
    fun selectPeriod(index: Int) {
        winRateText.set(winRateLabels[index])
        roiText.set(roiLabels[index])
        winRateFilter.set("")
        roiFilter.set("")
        periodFilter.set("")
    }

    /**
     * Each click flips the matching flag rather than setting it, so observers must react to the
     * change, not the value; other view ids are ignored.
     */
    val filterCommand = BindingCommand<View>({ view ->
        when (view.id) {
            R.id.iv_close -> showCloseToggle.set(!showCloseToggle.get())
            R.id.tv_confirm -> showConfirmToggle.set(!showConfirmToggle.get())
        }
    })
}
