/*
 * Holds the state for a mining coupon screen. Two commands switch marketType between cloud and
 * merge mining, and a click listener toggles `selected`. Only title and couponCommand are public;
 * the other commands and LiveData are private to the class.
 */
package com.callalio.app.ui.vm.mining

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.callalio.app.R
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.ui.vm.MyBaseViewModel
import com.ft.sdk.FTAutoTrack
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import resource.ResourceUtils
import me.goldze.mvvmhabit.binding.command.BindingCommand

@NBSInstrumented
class MiningMyCouponViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Starts as null, so the first press of either mode command always posts a value.
     */
    private val marketType = MutableLiveData<MiningHashRateMarketViewModel.MiningMode?>(null)
    private val profitDetail = MutableLiveData<MiningProfitDetail?>(null)
    private val mergedProfitDetail = MutableLiveData<MiningProfitDetail?>(null)
    private val selected = MutableLiveData<Boolean?>(null)

    private val currencyCode: String = "BTC"
    private val approxSymbol: String = "≈$"

    private val cloudMiningCommand = BindingCommand<Any?>(BindingAction {
        // The post is skipped when the requested mode is already current, so observers get no
        // repeat event.
        if (marketType.value != MiningHashRateMarketViewModel.MiningMode.CloudMining) {
            marketType.postValue(MiningHashRateMarketViewModel.MiningMode.CloudMining)
        }
    })

    private val mergeMiningCommand = BindingCommand<Any?>(BindingAction {
        if (marketType.value != MiningHashRateMarketViewModel.MiningMode.MergeMining) {
            marketType.postValue(MiningHashRateMarketViewModel.MiningMode.MergeMining)
        }
    })

    private var clickListener = View.OnClickListener { view ->
        FTAutoTrack.trackViewOnClick(view)
        NBSActionInstrumentation.onClickEventEnter(view)
        // A null value counts as false, so the first click posts true and each later click posts
        // the opposite.
        selected.postValue(!(selected.value ?: false))
        NBSActionInstrumentation.onClickEventExit()
    }

    private val emptyCommand = BindingCommand<Any?>(BindingAction {
    })

    /**
     * The string is resolved once, when the ViewModel is created.
     */
    val title = ResourceUtils.getString(R.string.Web_1017_D14)

    val couponCommand = BindingCommand<Any?>(BindingAction {
        finish()
    })
}
