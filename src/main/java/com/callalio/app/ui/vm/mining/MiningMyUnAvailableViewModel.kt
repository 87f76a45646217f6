/*
 * Holds the text, colors and background for a mining screen, with commands that switch
 * hashRateMode between cloud and merge mining. Other members toggle an expanded flag and set an
 * icon value taken from the orders fragment's tab fields. loadResources must run before the title,
 * subtitle and color getters return real values; until then they give empty strings and null. Mode
 * and expanded state are LiveData written with postValue, so observers get the new values on the
 * main thread after the post lands.
 */
package com.callalio.app.ui.vm.mining

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.ui.fragment.mining.MiningMyOrdersItemFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.ft.sdk.FTAutoTrack
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import resource.ResourceUtils
import theme.ThemeUtils

@NBSInstrumented
class MiningMyUnAvailableViewModel(application: Application) : MyBaseViewModel(application) {

    private var title: String = ""
    private var subtitle: String = ""
    private var background: Drawable? = null
    private var textColor: Int? = null
    private var subTextColor: Int? = null
    /**
     * Starts null, so the first cloud or merge command always posts a mode.
     */
    private val hashRateMode: MutableLiveData<MiningHashRateMarketViewModel.MiningMode?> = MutableLiveData(null)
    private val profitDetail: MutableLiveData<MiningProfitDetail?> = MutableLiveData(null)
    private val mergeProfitDetail: MutableLiveData<MiningProfitDetail?> = MutableLiveData(null)
    /**
     * Null counts as collapsed: a click posts true when the value is null or false, and posts
     * false only when it is true.
     */
    private val expandedState = MutableLiveData<Boolean?>(null)
    private val coinSymbol = "BTC"
    private val priceUnitPrefix = "≈$"

    /**
     * Colors are read from theme attributes through the given context, so they follow that
     * context's theme. The strings and the drawable are resolved through the utility classes
     * without the context.
     */
    fun loadResources(context: Context){
        this.title = ResourceUtils.getString(R.string.Web_1017_D16)
        this.subtitle = ResourceUtils.getString(R.string.Web_1017_D23)
        this.background = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_corner_6_173b3934_17ffffff)
        this.textColor = ThemeUtils.getColor(context, R.attr.clr_ff272622_fff9f9f9)
        this.subTextColor = ThemeUtils.getColor(context, R.attr.clr_99272622_99f9f9f9)
    }


    private val cloudMiningCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        // A mode is posted only when it differs, so choosing the current mode again doesn't notify
        // observers. Because postValue is asynchronous, a second click before the post lands still
        // sees the old value and posts again.
        if (hashRateMode.value != MiningHashRateMarketViewModel.MiningMode.CloudMining) {
            hashRateMode.postValue(MiningHashRateMarketViewModel.MiningMode.CloudMining)
        }
    })

    private val mergeMiningCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        if (hashRateMode.value != MiningHashRateMarketViewModel.MiningMode.MergeMining) {
            hashRateMode.postValue(MiningHashRateMarketViewModel.MiningMode.MergeMining)
        }
    })

    /**
     * The instrumentation enter and exit calls wrap the toggle, so the tracked click covers the
     * state change.
     */
    private val expandClickListener = View.OnClickListener { view ->
        FTAutoTrack.trackViewOnClick(view)
        NBSActionInstrumentation.onClickEventEnter(view)
        // 切换展开状态
        expandedState.postValue(expandedState.value != true)
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Is 0 until either icon command runs; after that it holds the orders fragment's firstTab or
     * secondTab value.
     */
    private val iconRes = ObservableInt(0)

    private val cloudModeIconCommand = BindingCommand<Any?>(BindingAction {
        iconRes.set(
            MiningMyOrdersItemFragment.firstTab
        )
    })
    private val mergeModeIconCommand = BindingCommand<Any?>(BindingAction {
        iconRes.set(
            MiningMyOrdersItemFragment.secondTab
        )
    })

    /**
     * 停用的点击事件的封装类BindingCommand
     */
    private val placeholderCommand = BindingCommand<Any?>(BindingAction {
        // 什么都不做
    })


    private val backCommand = BindingCommand<Any?>(BindingAction {
        this.finish()
    })

    fun getTitle(): String {
        return title
    }

    fun getSubtitle(): String {
        return subtitle
    }

    fun getTextColor(): Int? {
        return textColor
    }

    fun getSubTextColor(): Int? {
        return subTextColor
    }
    fun getCloudModeIconCommand(): BindingCommand<*> {
        return this.cloudModeIconCommand
    }
    fun getMergeModeIconCommand(): BindingCommand<*> {
        return this.mergeModeIconCommand
    }

    fun getIconRes(): ObservableInt {
        return this.iconRes
    }
}
