/*
 * Supplies two localized labels and click bindings for a mining fee screen. The public
 * selectCloudMiningCommand goes back, and selectMergeMiningCommand flips feeDetailVisible. The
 * private commands switch miningModeLive between the cloud and merge modes, posting only when the
 * mode actually changes. feeVisible and feeDetailVisible start as null and are toggled by
 * comparing with true, so the first tap shows them. All state lives in LiveData, so observers
 * receive changes through postValue.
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
import resource.ResourceUtils

class MiningMyEleFeeViewModel(application: Application) : MyBaseViewModel(application) {

    val cloudMiningText: String? = ResourceUtils.getString(R.string.Web_0727_D6)
    val mergeMiningText: String? = ResourceUtils.getString(R.string.NFT_1025_D2)

    val selectCloudMiningCommand = BindingCommand<Any>(BindingAction {
        onBackPressed()
    })
    val selectMergeMiningCommand = BindingCommand<Any>(BindingAction {
        // "!= true" maps null or false to true and true to false, so the first tap makes the
        // detail visible.
        feeDetailVisible.postValue(feeDetailVisible.value != true)
    })

    private val miningModeLive = MutableLiveData<MiningHashRateMarketViewModel.MiningMode>(null)


    private val cloudProfitLive = MutableLiveData<MiningProfitDetail>(null)
    private val mergeProfitLive = MutableLiveData<MiningProfitDetail>(null)
    private val feeVisible = MutableLiveData<Boolean>(null)
    val feeDetailVisible = MutableLiveData<Boolean>(null)

    private val coinSymbol = "BTC"
    private val priceSymbol = "≈$"




    private val cloudMiningCommand = BindingCommand<Any>(BindingAction {
        // The mode is posted only when it differs from the current value, which avoids redundant
        // notifications to miningModeLive observers.
        if (miningModeLive.value != MiningHashRateMarketViewModel.MiningMode.CloudMining) {
            miningModeLive.postValue(MiningHashRateMarketViewModel.MiningMode.CloudMining)
        }
    })
    private val mergeMiningCommand = BindingCommand<Any>(BindingAction {

        if (miningModeLive.value != MiningHashRateMarketViewModel.MiningMode.MergeMining) {
            miningModeLive.postValue(MiningHashRateMarketViewModel.MiningMode.MergeMining)
        }
    })

    private val onClickListener = View.OnClickListener {
        // This uses the same null-safe toggle as feeDetailVisible, applied to feeVisible.
        feeVisible.postValue(feeVisible.value != true)
    }

    private val emptyCommand = BindingCommand<Any>(BindingAction {

    })

}
