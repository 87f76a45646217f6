/*
 * Backs one mining order item with a tab index, a mining mode, an expand flag and theme-dependent
 * text and colors for binding. The two tab commands write fixed tab values from the fragment into
 * `selectedTab`. The mode commands and the click listener change the `MutableLiveData` fields
 * through `postValue`. `initResources` must run with a themed context before the view reads the
 * text and color properties, because until then they are empty strings or null.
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
class MiningMyOrdersItemViewModel (application: Application) :
    MyBaseViewModel(application) {

    private val coinSymbol = "BTC"

    private val priceUnitPrefix: String = "≈$"

    /**
     * Starts as null, so the first tap on either mode command always posts a value.
     */
    private val miningModeData = MutableLiveData<MiningHashRateMarketViewModel.MiningMode>(null)
    private val profitDetailData = MutableLiveData<MiningProfitDetail>(null)
    private val altProfitDetailData = MutableLiveData<MiningProfitDetail>(null)
    private val expandedData= MutableLiveData<Boolean>(null)

    private val cloudMiningCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // A tap on the mode that is already delivered posts nothing, so observers are not notified
        // again for the same mode.
        if (miningModeData.value != MiningHashRateMarketViewModel.MiningMode.CloudMining) {
            miningModeData.postValue(MiningHashRateMarketViewModel.MiningMode.CloudMining)
        }
    })

    private val mergeMiningCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        if (miningModeData.value != MiningHashRateMarketViewModel.MiningMode.MergeMining) {
            miningModeData.postValue(MiningHashRateMarketViewModel.MiningMode.MergeMining)
        }
    })

    private val toggleClickListener = View.OnClickListener { view ->
        FTAutoTrack.trackViewOnClick(view)
        // The enter and exit calls are paired around the state change, so `onClickEventExit` has
        // to stay after the post.
        NBSActionInstrumentation.onClickEventEnter(view)
        // A null value counts as false: the first click posts true, and each later click posts the
        // opposite of the last delivered value.
        expandedData.postValue(!(expandedData.value?:false))
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Stays empty until `initResources` assigns the localized string.
     */
    var cloudMiningText : String = ""
        private set
    var mergeMiningText : String = ""
        private set

    /**
     * Stays null until `initResources` resolves the theme attribute, so bindings that read it
     * earlier get null.
     */
    var textColorPrimary : Int? = null
        private set
    var textColorSecondary : Int? = null
        private set

    private var background : Drawable? = null

    /*当前选中的标签*/
    val selectedTab = ObservableInt(0)

    /*选中第一个标签*/
    val firstTabCommand: BindingCommand<*> = BindingCommand<Any>(
        BindingAction {
            // `selectedTab` starts at 0, and this overwrites it with the fragment's first-tab
            // constant.
            selectedTab.set(MiningMyOrdersItemFragment.firstTab)
        }
    )
    /*选中第二个标签*/
    val secondTabCommand: BindingCommand<*> = BindingCommand<Any>(
        BindingAction {
            selectedTab.set(MiningMyOrdersItemFragment.secondTab)
        }
    )

    private val noopCommand : BindingCommand<Any> = BindingCommand(BindingAction {})

    private val retryCommand : BindingCommand<Any> = BindingCommand(BindingAction{
        finish()
    })

    /**
     * Strings come from `ResourceUtils`, but the colors are resolved from the given context's
     * theme. Calling it again overwrites every value, which re-reads the colors under the current
     * theme.
     */
    fun initResources(context: Context) {
        cloudMiningText = ResourceUtils.getString(R.string.Web_1028_D5)
        mergeMiningText = ResourceUtils.getString(R.string.Web_1028_D6)
        val drawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_corner_6_173b3934_17ffffff)
        background = drawable
        textColorPrimary = ThemeUtils.getAttrColor(context,R.attr.clr_ff272622_fff9f9f9)
        textColorSecondary = ThemeUtils.getAttrColor(context,R.attr.clr_99272622_99f9f9f9)
    }
}
