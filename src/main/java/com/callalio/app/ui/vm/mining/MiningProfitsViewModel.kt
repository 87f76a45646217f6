/*
 * Fetches paged mining profit details from one profit endpoint, with product_type 1 feeding
 * cloudProfitDetail and 2 feeding mergeProfitDetail, so the view can observe each result
 * separately. Both loaders build the same JSON body and run the call through a lifecycle-bound,
 * scheduler-switching Rx chain. They post data only when the response reports success and carries
 * a MiningProfitDetail, and send failures to the shared AppUtils error helpers. Data-binding
 * commands route view actions such as mode selection, refresh, paging and retry to private
 * methods, and a click listener flips the expanded flag.
 */
package com.callalio.app.ui.vm.mining

import android.annotation.SuppressLint
import android.app.Application
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.ui.vm.MyBaseViewModel
import com.ft.sdk.FTAutoTrack
import com.google.gson.JsonObject
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.RetrofitClient
import app.http.service.MiningApi2
import me.goldze.mvvmhabit.utils.RxUtils
import resource.ResourceUtils

@NBSInstrumented
class MiningProfitsViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * Starts as null, so the first call to either select method always posts a mode.
     */
    private val marketType = MutableLiveData<MiningHashRateMarketViewModel.MiningMode>(null)
    val cloudProfitDetail = MutableLiveData<MiningProfitDetail>(null)
    val mergeProfitDetail = MutableLiveData<MiningProfitDetail>(null)

    /**
     * Null until the first toggle; the click listener reads null as collapsed.
     */
    val expanded = MutableLiveData<Boolean>(null)
    private var mode: Int = 0
    var titleText: String? = ResourceUtils.getString(R.string.Web_0727_D55)
        private set
    private val coinUnit: String = "BTC"
    private val approxSymbol: String = "≈$"
    private var showHeader = ObservableBoolean(true)

    var cloudMiningCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        selectCloudMining()
    })
        private set

    private var mergeMiningCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        selectMergeMining()
    })

    private var toggleClick = View.OnClickListener { v: View ->
        FTAutoTrack.trackViewOnClick(v)
        NBSActionInstrumentation.onClickEventEnter(v)
        // Inverts the current value with null counted as not expanded: null or false posts true,
        // true posts false.
        val current: Boolean = expanded.getValue() != true
        expanded.postValue(current)
        NBSActionInstrumentation.onClickEventExit()
    }

    private var showTips = ObservableBoolean(false)
    private var cloudFlags = VisibilityFlags()
    private var mergeFlags = VisibilityFlags()
    /**
     * Page counters start at 1, and refresh sets the active one back to 1 before requesting.
     */
    private var cloudPage = 1
    private var mergePage = 1
    var refreshCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        refresh()
    })
        private set

    var loadMoreCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        loadMore()
    })
        private set

    var retryCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        retryLoad()
    })
        private set

    class VisibilityFlags {
        private var showCloud = ObservableBoolean(false)
        private var showMerge = ObservableBoolean(false)
        private var showAll = ObservableBoolean(true)
    }

    private fun loadMore() {
        if (mode == 0) {
            cloudPage++
            loadMergeProfits(cloudPage)
        } else {
            mergePage++
            loadCloudProfits(mergePage)
        }
    }

    private fun refresh() {
        if (mode == 0) {
            cloudPage = 1
            loadMergeProfits(cloudPage)
        } else {
            mergePage = 1
            loadCloudProfits(mergePage)
        }
    }

    /**
     * Posts CloudMining only when the stored mode differs, so repeated taps don't notify observers
     * again.
     */
    private fun selectCloudMining() {
        val current = marketType.getValue()
        if (current != MiningHashRateMarketViewModel.MiningMode.CloudMining) {
            marketType.postValue(MiningHashRateMarketViewModel.MiningMode.CloudMining)
        }
    }

    private fun selectMergeMining() {
        val current = marketType.getValue()
        if (current != MiningHashRateMarketViewModel.MiningMode.MergeMining) {
            marketType.postValue(MiningHashRateMarketViewModel.MiningMode.MergeMining)
        }
    }

    /**
     * 获取 - 云挖矿收益详情
     */
    @SuppressLint("CheckResult")
    fun loadCloudProfits(page: Int?) {
        // For page 3 the body is {"product_type":1,"page":3,"size":10}; a null page leaves the
        // page key out entirely, and the size is fixed at 10.
        val payload: JsonObject = JsonObject()
        payload.addProperty("product_type", 1)
        page?.let {
            payload.addProperty("page", it)
        }
        payload.addProperty("size", 10)
        val body = payload.toString().toRequestBody("application/json".toMediaType())

        // The dialog opens on subscribe and is dismissed first in both the success and error
        // callbacks, so every completed request closes it.
        RetrofitClient.getInstance().createService(MiningApi2::class.java)
            .getProfitDetail(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                this.showDialog()
            }
            .subscribe(
                { resp: Any? ->
                    this.dismissDialog()
                    // A response that is not a BaseResponse is dropped without closing anything but the
                    // dialog and without any error shown.
                    if (resp is BaseResponse<*>) {
                        val httpResp = resp
                        // getData() is read before isSuccess is checked, so a failed response
                        // whose data has the wrong type still reaches showResponseError through
                        // the outer else.
                        val data = httpResp.getData()
                        if (data is MiningProfitDetail) {
                            // Data is posted only when the payload is a MiningProfitDetail and the
                            // response succeeds; syncCurPage runs first, so observers receive page
                            // info that is already synced.
                            if (httpResp.isSuccess) {
                                data.page.syncCurPage()
                                cloudProfitDetail.postValue(data)
                            } else {
                                AppUtils.showResponseError(httpResp)
                            }
                        } else {
                            AppUtils.showResponseError(httpResp)
                        }
                    }
                },
                { throwable ->
                    this.dismissDialog()
                    // Errors are handed to AppUtils after the dialog closes; cloudProfitDetail
                    // keeps its previous value.
                    AppUtils.handleThrowable(throwable)
                })
    }

    /**
     * Same request and response handling as loadCloudProfits, but with product_type 2, results
     * posted to mergeProfitDetail, and no loading dialog shown or dismissed.
     */
    fun loadMergeProfits(page: Int?) {
        val payload: JsonObject = JsonObject()
        payload.addProperty("product_type", 2)
        page?.let {
            payload.addProperty("page", it)
        }
        payload.addProperty("size", 10)
        val body = payload.toString().toRequestBody("application/json".toMediaType())

        RetrofitClient.getInstance().createService(MiningApi2::class.java)
            .getProfitDetail(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe(
                { resp: Any? ->
                    if (resp is BaseResponse<*>) {
                        val httpResp = resp
                        val data = httpResp.getData()
                        if (data is MiningProfitDetail) {
                            if (httpResp.isSuccess) {
                                data.page.syncCurPage()
                                this.mergeProfitDetail.postValue(data)
                            } else {
                                AppUtils.showResponseError(httpResp)
                            }
                        } else {
                            AppUtils.showResponseError(httpResp)
                        }
                    }
                },
                { throwable -> AppUtils.handleThrowable(throwable) })
    }

    /**
     * The retry command closes the screen through the base class finish() and sends no new
     * request.
     */
    private fun retryLoad() {
        finish()
    }
}
