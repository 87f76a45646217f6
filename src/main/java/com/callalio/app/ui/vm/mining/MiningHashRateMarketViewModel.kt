/*
 * Loads a mining product list over the network and publishes it through productListLiveData for a
 * screen to observe. loadProductList builds a JSON body from miningType, picks an endpoint by the
 * stored login flag, and passes the response to one of two result handlers that post either the
 * returned list or an empty one. setMiningType and a RxBus TokenData event with loginFlag set both
 * start a reload. Each new request disposes the previous one, so only the latest call delivers
 * results. A separate loading flag is toggled through showLoading and hideLoading.
 */
package com.callalio.app.ui.vm.mining

import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.http.api.mining.MiningProductInfo
import com.callalio.app.http.api.mining.MiningProductList
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import app.http.service.MiningApi2
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingAction
import app.network2.ApiClient
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class MiningHashRateMarketViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Sent as the "type" field. It stays 0 until setMiningType runs, and neither MiningMode entry
     * uses 0.
     */
    private var miningType = 0;
    private var tokenDisposable: Disposable?=null
    /**
     * Holds the in-flight list request so the next loadProductList can dispose it.
     */
    private var productListDisposable: Disposable? = null
    /**
     * Exposed for data binding with a private setter, so views can trigger showLoading but cannot
     * replace the command.
     */
    var showLoadingCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        showLoading()
    })
        private set
    private var hideLoadingCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        hideLoading()
    })


    /**
     * Filled once from a string resource at construction; nothing here updates it.
     */
    private val headerTitle: ObservableField<String> =
        ObservableField(getString3(R.string.Web_0727_D1))

    private val headerSubtitle: ObservableField<String> =
        ObservableField(getString3(R.string.Web_0727_D2))

    //加载
    private val loadingLiveData = MutableLiveData<Boolean?>(null)
    /**
     * Starts as an empty list rather than null, so observers see no products before the first
     * response arrives.
     */
    val productListLiveData = MutableLiveData<ArrayList<MiningProductInfo>?>(java.util.ArrayList())

    /**
     * 显示加载
     */
    private fun showLoading() {
        // Checks only the last delivered value. Because postValue is applied later, two calls
        // before delivery can both post true.
        if (loadingLiveData.value != true) {
            loadingLiveData.postValue(true)
        }
    }

    /**
     * 关闭加载
     */
    private fun hideLoading() {
        // Posts false only while loading is shown, so calling hide without an earlier show posts
        // nothing.
        if (loadingLiveData.value == true) {
            loadingLiveData.postValue(false)
        }
    }

    /**
     * 登录界面 列表返回
     */
    @SuppressLint("CheckResult")
    private fun onLoginProductListResult(
        result: Any?,
    ) {
        // The dialog closes before any check, even when the result is not a BaseResponse. In that
        // case the list is left unchanged.
        dismissDialog()
        if (result is BaseResponse<*>) {
            val response = result
            val data = response.data
            if (data is MiningProductList) {
                // A failed response still replaces the list with an empty one, so products from an
                // earlier type are cleared.
                if (response.isSuccess) {
                    productListLiveData.postValue(data.list)
                } else {
                    productListLiveData.postValue(java.util.ArrayList())
                    AppUtils.showResponseError(response)
                }
            } else {
                // When data is not a MiningProductList, the error is shown but the list keeps its
                // previous contents, even if isSuccess is true.
                AppUtils.showResponseError(response)
            }
        }
    }

    /**
     *  非登录界面 列表返回
     */
    @SuppressLint("CheckResult")
    private fun onProductListResult(
        result: Any?,
    ) {
        // Handles results the same way as onLoginProductListResult; it serves the endpoint called
        // without login.
        dismissDialog()
        if (result is BaseResponse<*>) {
            val response = result
            val data = response.data
            if (data is MiningProductList) {
                if (response.isSuccess) {
                    productListLiveData.postValue(data.list)
                } else {
                    productListLiveData.postValue(java.util.ArrayList())
                    AppUtils.showResponseError(response)
                }
            } else {
                AppUtils.showResponseError(response)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadProductList(){
        val params = JsonObject()
        params.addProperty("type", miningType)
        // Disposing first means a slow response for an earlier type cannot overwrite the list for
        // the new one.
        productListDisposable?.dispose()
        // The login flag picks the endpoint: logged-in users get getProductListAuth, others
        // getProductList; both send the same {"type": miningType} body.
        if (SpHelper.getInstance().getBoolean("sp_login")) {
            productListDisposable = ApiClient.getInstance()
                .create(MiningApi2::class.java)
                .getProductListAuth(
                    params.toString().toRequestBody(
                        "application/json".toMediaType()
                    )
                )
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer<Any?>())
                .doOnSubscribe { disposable: Disposable? -> showDialog()}
                .subscribe(
                    { result: Any? ->
                        onLoginProductListResult(result)
                    }
                ) { throwable: Throwable? ->
                    dismissDialog()
                    // A thrown error clears the list, the same as the failed-response branch.
                    productListLiveData.postValue(java.util.ArrayList())
                    AppUtils.showError(throwable)
                }
        } else {
            productListDisposable = ApiClient.getInstance()
                .create(MiningApi2::class.java)
                .getProductList(
                    params.toString().toRequestBody(
                        "application/json".toMediaType()
                    )
                )
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer<Any?>())
                .doOnSubscribe { disposable: Disposable? -> showDialog() }
                .subscribe(
                    { result: Any? ->
                        onProductListResult(result)
                    }
                ) { throwable: Throwable? ->
                    dismissDialog()
                    productListLiveData.postValue(java.util.ArrayList())
                    AppUtils.showError(throwable)
                }
        }
    }

    /**
     * For example, setMiningType(2) stores 2 and at once requests with the body {"type":2}.
     */
    fun setMiningType(type:Int){
        this.miningType = type
        loadProductList()
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Any TokenData with loginFlag true reloads the list, which rereads sp_login and so picks
        // the endpoint again. Null or logged-out events are ignored, and the empty error lambda
        // does nothing with errors.
        tokenDisposable = RxBus.getDefault().toObservable(
            TokenData::class.java
        )
            .subscribe(
                { result: TokenData? ->
                    if (result != null && result.loginFlag) {
                        loadProductList()
                    }
                }) { }

        // Registered globally so it outlives nothing past removeRxBus, which removes it
        // again.
        RxSubscriptions.add(tokenDisposable)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        // If registerRxBus was never called, tokenDisposable is still null here.
        RxSubscriptions.remove(tokenDisposable)
    }

    /**
     * Pairs each mode with an Int; for example, passing MergeMining.value to setMiningType sends
     * type 2.
     */
    enum class MiningMode (val value: Int) {
        CloudMining(1),
        MergeMining(2)
    }
}
