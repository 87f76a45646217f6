/*
 * Fetches the user's held-currency totals from FinanceAdvApi and exposes them to data binding.
 * loadTotal shows a progress dialog while the request runs, stores a successful result in
 * holdCurrencyData and then flips toggleFlag. Bound views react to the flip itself, not to whether
 * the flag is true or false. toggleCommand flips the same flag from the UI, so the flag's value
 * carries no meaning of its own.
 */
package com.callalio.app.ui.vm.financeadv

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.http.service.FinanceAdvApi
import com.callalio.app.R
import com.callalio.app.http.api.financeadv.HoldCurrencyData
import com.callalio.app.ui.vm.MyBaseViewModel
import com.ft.sdk.FTAutoTrack
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import resource.ResourceUtils
import me.goldze.mvvmhabit.http.BaseResponse
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient

@NBSInstrumented
class CurrentFinanceBillListTotalViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Starts as null, and null counts as false, so the first click posts true and each click after
     * that posts the opposite.
     */
    private val toggleLiveData = MutableLiveData<Boolean?>(null)
    val toggleFlag = ObservableBoolean(false)
    /**
     * Resolved from resources once, when the ViewModel is constructed; it does not follow later
     * locale changes.
     */
    var headerText: String? = ResourceUtils.getString(R.string.Flexi_1219_D0)
        private set

    /**
     * Written only by a successful loadTotal and null until then, so bindings must handle null.
     */
    var holdCurrencyData: HoldCurrencyData? = null
        private set

    private val currencyUnit = "BTC"
    private val approxPrefix = "≈$"

    private val clickListener = View.OnClickListener { view ->
        FTAutoTrack.trackViewOnClick(view)
        NBSActionInstrumentation.onClickEventEnter(view)
        toggleLiveData.postValue(!(toggleLiveData.value == true))
        NBSActionInstrumentation.onClickEventExit()
    }

    private val placeholderCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
        }
    })

    val toggleCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            toggleFlag.set(!toggleFlag.get())
        }
    })

    private val noopCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {}
    })

    /**
     * Despite the name, this closes the screen through finish() and does not fetch again.
     */
    val reloadCommand = BindingCommand<Any>(object: BindingAction{
        override fun call() {
            finish()
        }
    })

    @SuppressLint("CheckResult")
    fun loadTotal() {
        // The lifecycle binding ends the request when the screen's lifecycle ends, and the
        // scheduler transformer delivers results on the main thread, so the ObservableBoolean
        // writes below run on the UI thread.
        ApiClient.getInstance()
            .create(FinanceAdvApi::class.java)
            .getHoldCurrency().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe({
                dismissDialog()
                // The data is stored only when isSuccess is set, so a failed response keeps the
                // previous data.
                val response = it as BaseResponse<*>
                if (!response.isSuccess) return@subscribe
                this.holdCurrencyData = response.data as HoldCurrencyData?
                toggleFlag.set(!toggleFlag.get())

            }, {
                // On a network or parse error only the dialog is closed and the error logged;
                // holdCurrencyData and toggleFlag stay unchanged.
                dismissDialog()
                KLog.e(it)
            })
    }

}
