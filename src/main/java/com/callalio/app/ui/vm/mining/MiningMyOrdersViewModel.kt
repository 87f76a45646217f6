/*
 * Backs the my-orders screen with a localized title and a `retryCommand` that calls the base
 * `finish()`. It also holds mining-mode and expand state that follow the same pattern as the item
 * model. Mode commands post only when the mode changes, and the toggle treats an unset flag as
 * false.
 */
package com.callalio.app.ui.vm.mining

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.ui.vm.MyBaseViewModel
import com.ft.sdk.FTAutoTrack
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import resource.ResourceUtils

@NBSInstrumented
class MiningMyOrdersViewModel (application: Application) :
    MyBaseViewModel(application) {

    private val coinSymbol = "BTC"

    private val priceUnitPrefix: String = "≈$"

    /**
     * Starts as null, so the first mode command always posts.
     */
    private val miningModeData = MutableLiveData<MiningHashRateMarketViewModel.MiningMode>(null)
    private val profitDetailData = MutableLiveData<MiningProfitDetail>(null)
    private val altProfitDetailData = MutableLiveData<MiningProfitDetail>(null)
    private val expandedData= MutableLiveData<Boolean>(null)

    private val cloudMiningCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // The current value is compared before posting, so repeated taps on the active mode cause
        // no new emission.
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
        NBSActionInstrumentation.onClickEventEnter(view)
        // With a null value, the first click posts true, and later clicks flip the last delivered
        // value.
        expandedData.postValue(!(expandedData.value?:false))
        NBSActionInstrumentation.onClickEventExit()
    }

    private val noopCommand : BindingCommand<Any> = BindingCommand(BindingAction {})

    /**
     * Resolved once when the view model is built, so it keeps the string from the locale active at
     * construction.
     */
    val titleText = ResourceUtils.getString(R.string.App_OtcBuy_Orders)

    /**
     * Public so the layout can bind it, and it delegates straight to the base class `finish()`.
     */
    val retryCommand : BindingCommand<Any> = BindingCommand(BindingAction{
        finish()
    })
}
