/*
 * Backs a current-financing market screen: initView fills four display strings from resources and
 * calls requestMarketData, which posts an empty JSON object to FinanceAdvApi. On success it
 * refills marketList and flips dataChangedFlag so bound views re-read the list; errors are only
 * logged. Opening the bill list first checks the "sp_login" flag in SpHelper and starts the login
 * step instead when it is false.
 */
package com.callalio.app.ui.vm.financeadv

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.http.api.financeadv.CurrentMarketData
import com.callalio.app.http.api.financeadv.FinanceAdvCurrentMarketData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinanceBillListTotalFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import resource.ResourceUtils
import io.reactivex.disposables.Disposable
import app.http.service.FinanceAdvApi
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient

class CurrentFinancingMarketViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * These texts are plain, non-observable properties and stay null until initView runs.
     */
    var titleText: String? = null
        private set
    var subtitleText: String? = null
        private set
    var tipText: String? = null
        private set
    var buttonText: String? = null
        private set

    val ratio = ObservableField<Float>(0f)
    /**
     * Only changes to this flag matter, not its value: each successful load inverts it, e.g. false
     * to true, then back to false.
     */
    val dataChangedFlag = ObservableBoolean(false)
    private val loading = ObservableBoolean(false)
    /**
     * The list object is kept and refilled in place, so holders of this reference see new rows
     * without reassignment.
     */
    var marketList: MutableList<CurrentMarketData>? = mutableListOf()
        private set

    private val loginCheckCommand = BindingCommand<Any>(BindingAction {
        ensureLoggedIn()
    })

    private val refreshAction = BindingCommand<Any>(BindingAction {
        refreshData()
    })
    val refreshCommand: BindingCommand<Any>
        get() = refreshAction

    val billListCommand = BindingCommand<Any>(BindingAction {
        navigateToBillList()
    })

    private fun ensureLoggedIn() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep()
        }
    }

    private fun onMarketDataLoaded(response: BaseResponse<FinanceAdvCurrentMarketData>) {
        marketList?.let {
            // Clearing first makes each response replace the previous rows instead of appending to
            // them; if marketList were null, neither the list nor the flag would change.
            it.clear()
            it.addAll(response.data.list)
            // 切换标志以通知界面刷新列表
            dataChangedFlag.set(!dataChangedFlag.get())
        }
    }

    private fun navigateToBillList() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep()
            // Unlike ensureLoggedIn, this returns after starting login, so the bill list opens
            // only when the flag is true.
            return
        }
        startContainerBar(CurrentFinanceBillListTotalFragment::class.java.canonicalName.toString())
    }

    @SuppressLint("CheckResult")
    fun requestMarketData() {
        val jsonObject = JsonObject()

        val retrofit = ApiClient.getInstance()
        // A new service instance is created on every call.
        val apiService = retrofit.create(FinanceAdvApi::class.java)

        val requestBody =
            jsonObject.toString().toRequestBody("application/json".toMediaType())
        // The subscribe-start action does nothing, and an error only goes to KLog, leaving
        // marketList unchanged.
        apiService.fetchCurrentMarket(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { SubscribeStartAction(it) }
            .subscribe({
                onMarketDataLoaded(it)
            }) { SubscribeErrorAction(it) }
    }

    fun initView(context: Context) {
        titleText = ResourceUtils.getString(R.string.Flexi_1212_D0)
        subtitleText = ResourceUtils.getString(R.string.Flexi_1215_D1)
        tipText = ResourceUtils.getString(R.string.Flexi_1212_D2)
        buttonText = ResourceUtils.getString(R.string.Operation_0310_B2)
        // The texts are set before the request, so they are present whatever the network result.
        requestMarketData()
    }

    /**
     * Refresh goes through reload, not directly through requestMarketData.
     */
    private fun refreshData() = reload()

    private object SubscribeStartAction : (Disposable?) -> Unit {
        override fun invoke(p1: Disposable?) {
        }
    }

    private object SubscribeErrorAction : (Throwable?) -> Unit {
        override fun invoke(p1: Throwable?) {
            KLog.e(p1)
        }
    }
}
