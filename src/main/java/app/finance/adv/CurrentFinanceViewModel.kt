/*
 * Drives a current-market finance screen. initTexts fills four localized labels, then calls
 * loadMarketData. That method posts an empty JSON object to the current-market endpoint on
 * lifecycle-bound schedulers. On success it replaces marketList and toggles marketChanged so bound
 * views redraw; failures are only logged. Bound commands either close the screen or open the bill
 * list for a logged-in user, and send a logged-out user to login.
 */
package app.finance.adv

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

import com.callalio.app.R
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListTotalFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonObject

import app.http.service.FinanceAdvApi
import app.network2.RetrofitClient
import app.resource.LangManager
import io.reactivex.functions.Consumer
import app.storage.SpUtils

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class CurrentFinanceViewModel(application: Application) : AppBaseViewModel(application) {

    /**
     * Null until initTexts runs; the private setters leave initTexts as the only writer.
     */
    var title: String? = null
        private set
    var subtitle: String? = null
        private set
    var hint: String? = null
        private set
    var buttonText: String? = null
        private set

    val progress = ObservableField<Float>(0.0f)
    val marketChanged = ObservableBoolean()
    private val refreshCommand = ObservableBoolean()


    // 用于存储 API 返回的市场数据
    val marketList: MutableList<CurrentMarketData>? = ArrayList()

    private val refreshCommand2 = BindingCommand<Any>(
        BindingAction {
            onRefresh()
        }
    )

    private fun onRefresh() {
        finish()
    }

    private val loginCommand = BindingCommand<Any>(
        BindingAction{
            checkLogin()
        }
    )

    private fun checkLogin(){
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep()
            return
        }
    }

    /**
     * Exposes the private refresh command for binding; executing it finishes the screen instead of
     * reloading data.
     */
    fun getRefreshCommand() = refreshCommand2



    // 调用 API
    @SuppressLint("CheckResult")
    fun loadMarketData( ) {
        val requestBody = JsonObject()

        RetrofitClient.withTracking()
            .createService(FinanceAdvApi::class.java)
            .getCurrentMarket(requestBody.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { disposable -> }
            .subscribe(
                Consumer { response ->
                    // 成功回调：更新 UI
                    val data = response.data
                    // marketList is initialized to a list, so this block runs on every successful
                    // response.
                    marketList?.let {
                        it.clear()
                        it.addAll(data!!.list)
                        // Flipping instead of setting true makes every load a real change, since
                        // an ObservableBoolean notifies only when its value differs: false becomes
                        // true on the first load and false again on the second.
                        marketChanged.set(!marketChanged.get()) // 改变 ObservableBoolean 触发 UI 更新
                    }
                },
                Consumer { throwable ->
                    // 错误回调
                    KLog.e(throwable)
                }
            )
    }



    val billListCommand  = BindingCommand<Any>(
        BindingAction {
            onBillListClick()
        }
    )


    private fun onBillListClick() {
        // Without the stored login flag the user is sent to login and the bill list is not opened.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep()
            return
        }
        // The bill list fragment is passed by its canonical class name.
        openContainerBar(CurrentFinanceBillListTotalFragment::class.java.canonicalName)

    }








    fun initTexts(context: Context) {
        title = LangManager.getString2(R.string.Flexi_1212_D0)
        subtitle = LangManager.getString2(R.string.Flexi_1215_D1)
        hint = LangManager.getString2(R.string.Flexi_1212_D2)
        buttonText = LangManager.getString2(R.string.Operation_0310_B2)
        // Labels are set before the request starts, so they are in place however the network call
        // ends.
        loadMarketData()
    }


}
