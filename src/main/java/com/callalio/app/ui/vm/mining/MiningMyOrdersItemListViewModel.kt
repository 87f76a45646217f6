/*
 * Pages through mining orders from MiningApi2, filters them by product type and tab, and collects
 * them into orders, signalling the view through listChanged and LoadState. The shared page counter
 * drives loadOrders and toggleLoadState. Refresh and order actions set it to 1 before reloading,
 * and failed page loads roll it back. Recharge, cancel and pay-method calls share one pattern: a
 * JSON body, a dialog shown on subscribe and dismissed in both callbacks, then a reload from page
 * 1. selectOrder records the chosen order and fetches electric assets into userAssets.
 */
package com.callalio.app.ui.vm.mining

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.http.service.MiningApi2
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningElectricUserAssets
import com.callalio.app.http.api.mining.MiningOrder
import com.callalio.app.http.api.mining.MiningOrderList
import com.callalio.app.http.api.mining.Page
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.fragment.mining.MiningMyOrdersItemFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ApiClient
import network.ApiErrorUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import resource.ResourceUtils

class MiningMyOrdersItemListViewModel(application: Application) : MyBaseViewModel(application) {

    //列表数据
    val orders: MutableList<MiningOrder>? = mutableListOf()

    /**
     * This flag is flipped rather than set, because ObservableBoolean notifies only when its value
     * differs, so every flip reaches observers.
     */
    val listChanged: ObservableBoolean = ObservableBoolean(false)

    val loadState = LoadState()

    //列表筛选范围
    private var productType: Int = 0
    private var tabType: Int = 0
    var selectedOrderId = ""
        private set
    var selectedEleAmount = ""
        private set
    val userAssets = MutableLiveData<MiningElectricUserAssets>(null)//电力信息

    private val toastCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        val toast = Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT)
        toast.show()
    })



    private val scanCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        startActivity(CaptureActivity::class.java)
    })

    private val goBackCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        onBackPressed()
    })

    /**
     * The page number is 1-based. Page 1 means a fresh list, which clears orders and drives
     * loadState.refreshing instead of loadMore.
     */
    private var page = 1

    val refreshCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        page = 1
        loadOrders()
    })

    /**
     * Page is raised before loading and is rolled back when the request fails.
     */
    val loadMoreCommand: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        page++
        loadOrders()
    })

    /**
     * 充值
     *   @orderId 订单ID
     *   @num 数量
     */
    @SuppressLint("CheckResult")
    fun rechargeOrder(num: Int, orderId: String, vip: Boolean, year: Boolean) {
        // recharge_type works out as follows: vip and year give 3, vip alone gives 1, year alone
        // gives 2, and neither leaves the field out of the body.
        val json = JsonObject()
        json.addProperty("num", num)
        json.addProperty("order_id", orderId)
        if (vip) {
            if (year) {
                json.addProperty("recharge_type", 3)
            } else {
                json.addProperty("recharge_type", 1)
            }
        } else {
            if (year) {
                json.addProperty("recharge_type", 2)
            }
        }

        ApiClient.getInstance().create(MiningApi2::class.java).rechargeElectric(
            json.toString().toRequestBody("application/json".toMediaType())
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it is BaseResponse<*>) {
                    if (it.isSuccess) {
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.Web_0728_D5))
                        // After a successful recharge the list restarts at page 1, so the changed
                        // order is re-fetched.
                        page = 1
                        loadOrders()
                    } else {
                        AppUtils.handleResponseError(it)
                    }
                }
            }, {
                dismissDialog()
                AppUtils.handleThrowable(it)

            })

    }

    /**
     * @orderId 订单ID
     */
    @SuppressLint("CheckResult")
    fun cancelOrder(orderId: String) {
        val json = JsonObject()
        json.addProperty("order_id", orderId)
        ApiClient.getInstance().create(MiningApi2::class.java).cancelOrder(
            json.toString().toRequestBody("application/json".toMediaType())
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it is BaseResponse<*>) {
                    // Cancel reloads from page 1 whether the server accepted the request or not.
                    // The error callback below does the same through setPage.
                    if (!it.isSuccess) {
                        AppUtils.handleResponseError(it)
                    }
                    page = 1
                    loadOrders()
                }
            }, {
                dismissDialog()
                AppUtils.handleThrowable(it)
                setPage(1)
                loadOrders()
            })
    }

    /**
     * 支付
     * @orderId 订单ID
     */
    @SuppressLint("CheckResult")
    fun payOrder(orderId: String, payMethod: Int) {
        val json = JsonObject()
        json.addProperty("order_id", orderId)
        // A payMethod of 1 sends pay_method 2, and any other value sends 1.
        if (1 == payMethod) {
            json.addProperty("pay_method", 2)
        } else {
            json.addProperty("pay_method", 1)
        }
        ApiClient.getInstance().create(MiningApi2::class.java).changePayMethod(
            json.toString().toRequestBody("application/json".toMediaType())
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it is BaseResponse<*>) {
                    if (!it.isSuccess) {
                        AppUtils.handleResponseError(it)
                    } else {
                        // The list is reloaded only on success here, while a transport error below
                        // still reloads it.
                        page = 1
                        loadOrders()
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.Web_1008_D11))
                    }
                }
            }, {
                dismissDialog()
                AppUtils.handleThrowable(it)
                setPage(1)
                loadOrders()
            })
    }

    /**
     * Exactly one flag is flipped per completed load, and the current page picks which one. This
     * is why loadOrders calls this before rolling page back.
     */
    fun toggleLoadState() {
        if (page == 1) {
            loadState.refreshing.set(!loadState.refreshing.get())
        } else {
            loadState.loadMore.set(!loadState.loadMore.get())
        }
    }

    @SuppressLint("CheckResult")
    fun loadOrders() {

        val json = JsonObject()
        json.addProperty("product_type", productType)
        json.addProperty("page", page)
        // Pages hold 10 orders, and page is whatever the caller last set.
        json.addProperty("size", 10)
        ApiClient.getInstance().create(MiningApi2::class.java).getOrderList(
            json.toString().toRequestBody("application/json".toMediaType())
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({
                it as BaseResponse<*>
                if (it.isSuccess) {
                    // Only a page 1 response replaces the list. Later pages append to it.
                    if (1 == page) {
                        orders?.clear()
                    }
                    // On the first tab only orders with status 1 are kept. Other tabs take the
                    // whole returned list.
                    if (tabType == MiningMyOrdersItemFragment.firstTab) {
                        for (mou in (it.data as MiningOrderList).list) {
                            if (mou.status == 1) {
                                orders?.add(mou)
                            }
                        }
                    } else {
                        (it.data as MiningOrderList).list?.let { it1 ->
                            orders?.addAll(it1)
                        }
                    }


                    // hasMore is true only while totalPage exceeds the loaded page. For example,
                    // totalPage 3 with page 2 gives true, and page 3 gives false.
                    val pageInfo: Page? = (it.data as MiningOrderList).page
                    // 没有分页信息时视为没有更多数据
                    loadState.hasMore.set((pageInfo?.totalPage ?: 0) > page)
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(it))
                }

                // listChanged flips even after a failed response, so the view re-renders and can
                // clear its loading indicator.
                listChanged.set(!listChanged.get())
                toggleLoadState()
                // The rollback comes after toggleLoadState. For example, if loading page 3 fails,
                // loadMore flips first and then page returns to 2, so the next load-more asks for
                // 3 again.
                if (!it.isSuccess && page > 1) {
                    page--
                }
            }, {
                toggleLoadState()
                // A transport error rolls back a load-more the same way. A failed page 1 stays at
                // 1.
                if (page > 1) {
                    page--
                }
                KLog.e(it)
            })

    }

    /**
     * 得到用户电力资产
     */
    @SuppressLint("CheckResult")
    fun loadUserAssets() {
        val json = JsonObject()
        ApiClient.getInstance().create(MiningApi2::class.java).getElectricUserAssets(
            json.toString().toRequestBody("application/json".toMediaType())
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (it is BaseResponse<*>) {
                    // Assets are posted only when the data has the expected type and the response
                    // succeeded. Every other case goes to handleResponseError.
                    if (it.data is MiningElectricUserAssets) {
                        if (it.isSuccess) {
                            userAssets.postValue(it.data as MiningElectricUserAssets)
                        } else {
                            AppUtils.handleResponseError(it)
                        }
                    } else {
                        AppUtils.handleResponseError(it)
                    }
                }
            }, {
                dismissDialog()
                AppUtils.handleThrowable(it)
            })
    }

    /**
     * The filters are stored and a load runs at the current page. Orders are cleared only if that
     * page is 1.
     */
    fun filterOrders(context: Context, productType: Int, tabType: Int) {
        this.productType = productType
        this.tabType = tabType
        loadOrders()
    }

    /**
     * The index must be within orders, because get throws outside its range. The selected id and
     * amount are set before the assets request, so they are ready when userAssets updates.
     */
    fun selectOrder(index: Int) {
        val order = orders?.get(index)
        order?.let {
            selectedOrderId = it.orderId
            selectedEleAmount = it.eleAmount
            loadUserAssets()
        }
    }

    /**
     * The error callbacks in cancelOrder and payOrder use this to reset to page 1 before
     * reloading.
     */
    fun setPage(value: Int) {
        page = value
    }


    /**
     * The view observes these flags. hasMore starts true, so load-more is allowed before the first
     * response arrives.
     */
    class LoadState {
        val refreshing = ObservableBoolean()
        val loadMore = ObservableBoolean()
        val hasMore = ObservableBoolean(true)
    }


}
