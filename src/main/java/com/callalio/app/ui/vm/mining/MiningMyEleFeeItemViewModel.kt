/*
 * Holds the display state for one electric fee item. initResources loads two mode labels, a
 * background drawable and two theme colours, so until it runs the labels are empty and the colours
 * null. The two mode commands write the chosen mining mode into marketType, the click listener
 * toggles expanded, and the daily and total commands move selectedTab between the orders
 * fragment's two tab constants.
 */
package com.callalio.app.ui.vm.mining

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.callalio.app.R
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.ui.fragment.mining.MiningMyOrdersItemFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.ft.sdk.FTAutoTrack
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import resource.ResourceUtils
import me.goldze.mvvmhabit.binding.command.BindingCommand
import theme.ThemeUtils

@NBSInstrumented
class MiningMyEleFeeItemViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * 背景
     */
    private var background: Drawable? = null
    /**
     * textColor and subTextColor are null until initResources resolves them from the context's
     * theme.
     */
    var textColor: Int? = null
        private set
    var subTextColor: Int? = null
        private set
    /**
     * Starts null; the cloud and merge commands post a mode only when it differs from the current
     * value.
     */
    private val marketType = MutableLiveData<MiningHashRateMarketViewModel.MiningMode?>(null)
    private val dailyProfit = MutableLiveData<MiningProfitDetail?>(null)
    private val totalProfit = MutableLiveData<MiningProfitDetail?>(null)
    /**
     * Starts null, which the click listener treats like false, so the first click posts true.
     */
    private val expanded = MutableLiveData<Boolean?>(null)
    private val coinUnit = "BTC"
    private val valuePrefix = "\u2248\$"
    private val cloudMiningCommand = BindingCommand<Any>(BindingAction {
        val mode = MiningHashRateMarketViewModel.MiningMode.CloudMining
        if (marketType.value != mode) {
            marketType.postValue(mode)
        }
    })
    private val mergeMiningCommand = BindingCommand<Any>(BindingAction {
        val mode = MiningHashRateMarketViewModel.MiningMode.MergeMining
        if (marketType.value != mode) {
            marketType.postValue(mode)
        }
    })
    private val clickListener = View.OnClickListener { view ->
        FTAutoTrack.trackViewOnClick(view)
        NBSActionInstrumentation.onClickEventEnter(view)
        // value != true maps null and false to true and maps true to false, so each click flips
        // the state.
        expanded.postValue(expanded.value != true)
        NBSActionInstrumentation.onClickEventExit()
    }
    /**
     * Starts at 0 and is set to the orders fragment's firstTab or secondTab by the daily and total
     * commands.
     */
    val selectedTab = ObservableInt(0)
    val selectDailyCommand = BindingCommand<Any>(BindingAction {
        selectedTab.set(MiningMyOrdersItemFragment.firstTab)
    })
    val selectTotalCommand = BindingCommand<Any>(BindingAction {
        selectedTab.set(MiningMyOrdersItemFragment.secondTab)
    })
    private val noopCommand = BindingCommand<Any>(BindingAction { })
    private val finishCommand = BindingCommand<Any>(BindingAction { finish() })
    var cloudMiningLabel: String = ""
        private set
    var mergeMiningLabel: String = ""
        private set

    /**
     * The context is used only for the two theme colour lookups; the labels and the background
     * come from app-wide resource helpers.
     */
    fun initResources(context: Context) {
        cloudMiningLabel = ResourceUtils.getString(R.string.Web_0727_D81)
        mergeMiningLabel = ResourceUtils.getString(R.string.Web_0727_D83)
        background = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_corner_6_173b3934_17ffffff)
        textColor = ThemeUtils.getColor(context, R.attr.clr_ff272622_fff9f9f9)
        subTextColor = ThemeUtils.getColor(context, R.attr.clr_99272622_99f9f9f9)
    }
}
