/*
 * Backs a mining orders screen where the user picks a mining mode, a filter tag and a page, and
 * the ViewModel fetches orders, cancels them, loads electric assets and submits recharges through
 * MiningApi2. Each request sends a JSON body through RetrofitClient and is bound to the lifecycle.
 * It shows the loading dialog on subscribe and dismisses it first in every result branch. Results
 * reach the view only through LiveData posts: orderList holds the current page and eleAssets holds
 * the assets. pageNum remembers the last requested page so that cancel and recharge can reload the
 * same page afterwards.
 */
package com.callalio.app.ui.vm.mining

import android.annotation.SuppressLint
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.http.service.MiningApi2
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningElectricUserAssets
import com.callalio.app.http.api.mining.MiningOrder
import com.callalio.app.http.api.mining.MiningOrderList
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.utils.RxUtils

class MiningOrdersViewModel(application: Application?) : MyBaseViewModel(application) {
    /**
     * Starts null, and loadOrderPage reads its value for product_type, so loading before a mode is
     * chosen sends that field as JSON null.
     */
    val miningMode = MutableLiveData<MiningHashRateMarketViewModel.MiningMode?>(null)

    val orderList = MutableLiveData<MiningOrderList?>(null)

    /**
     * Set by each loadOrderPage call, with a null page counting as 1; cancelOrder and
     * submitRecharge reload this page.
     */
    var pageNum = 1
        private set

    val selectedTag = MutableLiveData<String?>(null)

    /**
     * orderId and eleAmount are written only by onSelectOrder, from the tapped MiningOrder, and
     * can be read from outside.
     */
    var orderId = ""
        private set

    var eleAmount = ""
        private set

    val eleAssets = MutableLiveData<MiningElectricUserAssets?>(null)

    val onSelectCloudMining = BindingCommand<Any>(BindingAction {
        // Posts only when the mode changes, so repeated taps don't re-notify observers; because
        // postValue is asynchronous, a second tap before the first post lands still compares
        // against the old value.
        if (miningMode.value != MiningHashRateMarketViewModel.MiningMode.CloudMining)
            miningMode.postValue(MiningHashRateMarketViewModel.MiningMode.CloudMining)
    })

    val onSelectMergeMining = BindingCommand<Any>(BindingAction {
        if (miningMode.value != MiningHashRateMarketViewModel.MiningMode.MergeMining)
            miningMode.postValue(MiningHashRateMarketViewModel.MiningMode.MergeMining)
    })

    val onSelectTag = View.OnClickListener {
        // The tapped view's tag must be a String, otherwise the cast throws ClassCastException.
        selectedTag.postValue(it.tag as String)
    }

    val onCancelOrder = View.OnClickListener {
        cancelOrder(it.tag as String)
    }

    val onSelectOrder = View.OnClickListener {
        val order = it.tag as MiningOrder
        orderId = order.orderId
        eleAmount = order.eleAmount
        // Records the order's id and amount, then fetches the user's electric assets, which arrive
        // in eleAssets.
        loadElectricAssets()
    }

    val onPrevPage = View.OnClickListener {
        orderList.value?.let { ld ->
            if (ld.page.currentNavigationNode != 1) {
                // No request is made here: only the navigation node moves, and re-posting the same
                // list object wakes observers so they can redraw the pager.
                ld.page.currentNavigationNode -= 1
                orderList.postValue(orderList.value)
            }
        }
    }

    val onPageInput = View.OnClickListener {
        orderList.value?.let { ld ->
            // Non-numeric text maps to -1 and is ignored
            val page = (it as TextView).text.toString().toIntOrNull() ?: -1
            // A page equal to curPage is skipped to avoid refetching; for example, typing 3 while
            // curPage is 3 does nothing, while typing 4 calls loadOrderPage(4).
            if (page != -1 && page != ld.page.curPage) {
                loadOrderPage(page)
            }

        }
    }

    val onNextPage = View.OnClickListener {
        orderList.value?.let { ld ->
            if (ld.page.currentNavigationNode != ld.page.totalPage) {
                ld.page.currentNavigationNode += 1
                orderList.postValue(orderList.value)
            }
        }

    }

    @SuppressLint("CheckResult")
    fun cancelOrder(orderId: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("order_id", orderId)
        RetrofitClient.getInstance().createService(MiningApi2::class.java).cancelOrder(
            jsonObject.toString().toRequestBody("application/json".toMediaType())
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }.subscribe(Consumer {
                dismissDialog()
                if (it is BaseResponse<*>) {
                    if (!it.isSuccess) {
                        CommonUtils.showResponseError(it)
                    }
                    // The list is reloaded whether or not the cancel succeeded, and the error path
                    // below reloads it too, so the shown page follows the server either way.
                    loadOrderPage(pageNum)
                }
            }) { throwable ->
                dismissDialog()
                CommonUtils.handleError(throwable)
                loadOrderPage(pageNum)
            }
    }

    @SuppressLint("CheckResult")
    fun loadOrderPage(page: Int?) {
        // Example: loadOrderPage(null) sets pageNum to 1 and sends only product_type and size 10,
        // with no page field; loadOrderPage(2) also sends page 2.
        pageNum = page ?: 1
        val jsonObject = JsonObject()
        jsonObject.addProperty("product_type", miningMode.value?.value)
        page?.let {
            jsonObject.addProperty("page", it)
        }
        jsonObject.addProperty("size", 10)

        RetrofitClient.getInstance().createService(MiningApi2::class.java).getOrderList(
            jsonObject.toString().toRequestBody("application/json".toMediaType())
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }.subscribe(Consumer {
                dismissDialog()
                if (it is BaseResponse<*>) {
                    // Data that isn't a MiningOrderList is reported as an error even when the
                    // response claims success; a result that isn't a BaseResponse is ignored once
                    // the dialog closes.
                    if (it.data is MiningOrderList) {
                        if (it.isSuccess) {
                            (it.data as MiningOrderList).run {
                                // syncCurPage runs on the page info before posting, so observers
                                // receive the list with it already applied.
                                this.page.syncCurPage()
                                orderList.postValue(this)
                            }

                        } else {
                            CommonUtils.showResponseError(it)
                        }
                    } else {
                        CommonUtils.showResponseError(it)
                    }
                }
            }) { throwable ->
                dismissDialog()
                CommonUtils.handleError(throwable)
            }
    }

    @SuppressLint("CheckResult")
    fun loadElectricAssets() {
        RetrofitClient.getInstance().createService(MiningApi2::class.java).getElectricUserAssets(
            JsonObject().toString().toRequestBody("application/json".toMediaType())
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe {
            showDialog()
        }.subscribe(Consumer {
            dismissDialog()
            if (it is BaseResponse<*>) {
                if (it.data is MiningElectricUserAssets) {
                    if (it.isSuccess) {
                        eleAssets.postValue(it.data as MiningElectricUserAssets)
                    } else {
                        CommonUtils.showResponseError(it)
                    }
                } else {
                    CommonUtils.showResponseError(it)
                }
            }
        }) {
            dismissDialog()
            CommonUtils.handleError(it)
        }
    }

    @SuppressLint("CheckResult")
    fun submitRecharge(
        amount: Int, orderId: String, hasOptions: Boolean, isCharge: Boolean
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("num", amount)
        // Uses the orderId parameter, not the property stored by onSelectOrder.
        jsonObject.addProperty("order_id", orderId)
        // recharge_type mapping: hasOptions with isCharge sends 3, hasOptions alone sends 1,
        // isCharge alone sends 2, and neither leaves the field out.
        if (hasOptions) {
            jsonObject.addProperty("recharge_type", if (isCharge) 3 else 1)
        } else if (isCharge) {
            jsonObject.addProperty("recharge_type", 2)
        }
        RetrofitClient.getInstance().createService(MiningApi2::class.java).rechargeElectric(
            jsonObject.toString().toRequestBody("application/json".toMediaType())
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }.subscribe(Consumer {
                dismissDialog()
                if (it is BaseResponse<*>) {
                    if (it.isSuccess) {
                        ToastUtils.showInfo(CommonUtils.getString("Web_0728_D5"))
                        // Only a successful recharge shows the toast and reloads the current page;
                        // a failure just reports the error.
                        loadOrderPage(pageNum)
                    } else {
                        CommonUtils.showResponseError(it)
                    }
                }
            }) { throwable ->
                dismissDialog()
                CommonUtils.handleError(throwable)
            }
    }
}
