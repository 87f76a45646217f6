/*
 * Holds the result of a hold-currency request and a few binding commands for its screen.
 * requestHoldCurrency shows a dialog, fetches with the access-token client, stores the data on
 * success and flips loadingFlag, which observers treat as a change signal; holdsCommand flips the
 * same flag without fetching, and refreshCommand closes the screen through finish.
 */
package app.finance.adv

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.http.api.financeadv.HoldCurrencyData
import com.callalio.app.ui.vm.AppBaseViewModel
import com.ft.sdk.FTAutoTrack
import app.network2.RetrofitClient
import app.resource.LangManager
import app.http.service.FinanceAdvApi
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class HoldCurrencyViewModel(context: Application) : AppBaseViewModel(context) {

    var holdCurrency: HoldCurrencyData? = null
        private set
    private val coinSymbol: String = "BTC"
    private val fiatSymbol: String = "≈$"
    val loadingFlag = ObservableBoolean(false)
    /**
     * Starts null; clickListener treats null as false, so the first click posts true and later
     * clicks alternate.
     */
    private val eyeState = MutableLiveData<Boolean?>(null)
    /**
     * The click is passed to the tracking call first; postValue hands the new value to the main
     * thread later, so eyeState read right after a click may still hold the old value.
     */
    private val clickListener = View.OnClickListener { v: View? ->
        FTAutoTrack.trackViewOnClick(v)
        val newState: MutableLiveData<Boolean?> = eyeState
        val currentState = eyeState.getValue()
        newState.postValue(!(currentState == true))
    }

    private val countCommand: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {

        })
    /**
     * Read once at construction and not re-read afterwards.
     */
    val coinTitle = LangManager.getString2(R.string.Flexi_1219_D0)

    /**
     * Flips loadingFlag without a request, giving observers the same signal as a successful
     * requestHoldCurrency.
     */
    val holdsCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        loadingFlag.set(!loadingFlag.get())
    })

    private val emptyHoldsCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { })

    /**
     * The dialog opens on subscribe and is dismissed on both outcomes; errors are only logged.
     */
    @SuppressLint("CheckResult")
    fun requestHoldCurrency() {
        RetrofitClient.withAccessToken().createService(FinanceAdvApi::class.java)
            .getHoldCurrency()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe({ showDialog() })
            .subscribe({ response ->
                dismissDialog()
                // The data is stored and loadingFlag flipped only when isSuccess is set, so a
                // failed response keeps the previous data.
                if (!response.isSuccess) return@subscribe
                holdCurrency = response.data as HoldCurrencyData?
                loadingFlag.set(!loadingFlag.get())
            }) { throwable ->
                dismissDialog()
                KLog.e(throwable)
            }
    }

    val refreshCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { finish() })
}
