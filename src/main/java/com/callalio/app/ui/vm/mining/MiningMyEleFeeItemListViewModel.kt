/*
 * Backs a paged list that shows either electric fee products or recharge history, chosen by
 * comparing mViewType with the recharge fragment's first tab value in pageData. showPageDialog
 * records the view type and starts the first load. The refresh and load-more commands move
 * pageIndex before each load. Both list loads capture the page they asked for, drop stale replies,
 * rebuild the list on page 1 and append on later pages, then flip checkEnable and the TabState
 * flags so the page redraws. selectProduct, payOrder and createRechargeOrder act on one product;
 * the two order calls reload page 1 after a successful reply.
 */
package com.callalio.app.ui.vm.mining

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningElectricHistory
import com.callalio.app.http.api.mining.MiningElectricHistoryList
import com.callalio.app.http.api.mining.MiningElectricProduct
import com.callalio.app.http.api.mining.MiningElectricProductList
import com.callalio.app.http.api.mining.MiningElectricUserAssets
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.fragment.mining.MiningMyEleFeeRechargeItemFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.ft.sdk.FTAutoTrack
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import resource.ResourceUtils
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import app.http.service.MiningApi2

@NBSInstrumented
class MiningMyEleFeeItemListViewModel(application: Application) : MyBaseViewModel(application) {
    private var position = 0
    /**
     * Compared with the recharge fragment's first tab value by pageData to pick productList or
     * historyData; it stays 0 until showPageDialog sets it.
     */
    private var mViewType = 0
    /**
     * Product rows, cleared by a successful page-1 productList and appended for later pages;
     * selectProduct indexes into it, so the position must match this list.
     */
    val data: MutableList<MiningElectricProduct>? = ArrayList()
    /**
     * History rows, managed by historyData in the same way data is managed by productList.
     */
    val historyList: MutableList<MiningElectricHistory>? = ArrayList()
    /**
     * Filled by requestUserAssets with postValue, so observers get the value on the main thread.
     */
    val userAssets = MutableLiveData<MiningElectricUserAssets?>(null)
    /**
     * orderId and amount change only through selectProduct, which copies them from the chosen
     * product.
     */
    var orderId: String = ""
        private set
    var amount: String = ""
        private set

    // Flipped after every load so the page can refresh its list
    val checkEnable = ObservableBoolean(false)
    val tabState = TabState()
    private val onItemClickCommand = BindingCommand<Any>(BindingAction {
        Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
    })
    private val captureCommand = BindingCommand<Any>(BindingAction { startActivity(CaptureActivity::class.java) })
    private val backCommand = BindingCommand<Any>(BindingAction { finish() })
    private val clickListener = View.OnClickListener { view ->
        FTAutoTrack.trackViewOnClick(view)
        NBSActionInstrumentation.onClickEventEnter(view)
        NBSActionInstrumentation.onClickEventExit()
    }
    /**
     * One-based page number shared by both list loads, which read it when they start and compare
     * it again when their reply arrives.
     */
    private var pageIndex = 1
    val refreshCommand = BindingCommand<Any>(BindingAction {
        pageIndex = 1
        pageData()
    })
    val loadMoreCommand = BindingCommand<Any>(BindingAction {
        // The page is advanced before the request, and a failed load steps it back, so the
        // next load-more asks for the same page again.
        pageIndex++
        pageData()
    })

    /**
     * Stores the chosen product's order id and amount before fetching the user's assets.
     */
    fun selectProduct(position: Int) {
        val product = data?.get(position)
        if (product != null) {
            orderId = product.orderId
            amount = product.amount
            requestUserAssets()
        }
    }

    /**
     * storeType 1 sends pay_method 2 and any other value sends 1. A successful reply reloads page
     * 1 and shows a toast. A failed request also reloads page 1, so the list is refreshed either
     * way.
     */
    @SuppressLint("CheckResult")
    fun payOrder(orderId: String, storeType: Int) {
        val json = JsonObject()
        json.addProperty("order_id", orderId)
        if (1 == storeType) {
            json.addProperty("pay_method", 2)
        } else {
            json.addProperty("pay_method", 1)
        }
        ApiClient.getInstance().create(MiningApi2::class.java)
            .payOrder(json.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                dismissDialog()
                if (result is BaseResponse<*>) {
                    if (!result.isSuccess()) {
                        AppUtils.showResponseError(result)
                    } else {
                        pageIndex = 1
                        pageData()
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.Web_1008_D11))
                    }
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleThrowable(e)
                setPageIndex(1)
                pageData()
            })
    }

    /**
     * Sends the count and order id with a recharge_type. When setRechargeType and isCombined are
     * both false, the recharge_type key is left out entirely. Only a successful reply reloads page
     * 1; a thrown error only dismisses the dialog and reports it.
     */
    @SuppressLint("CheckResult")
    fun createRechargeOrder(nums: Int, orderId: String, setRechargeType: Boolean, isCombined: Boolean) {
        val json = JsonObject()
        json.addProperty("num", nums)
        json.addProperty("order_id", orderId)
        // recharge_type: 1 or 3 when the type is set (3 if combined), 2 when only combined
        if (setRechargeType) {
            json.addProperty("recharge_type", if (isCombined) 3 else 1)
        } else if (isCombined) {
            json.addProperty("recharge_type", 2)
        }
        ApiClient.getInstance().create(MiningApi2::class.java)
            .rechargeElectric(json.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                dismissDialog()
                if (result is BaseResponse<*>) {
                    if (result.isSuccess()) {
                        ToastUtils.showInfo(ResourceUtils.getString(R.string.Web_0728_D5))
                        pageIndex = 1
                        pageData()
                    } else {
                        AppUtils.showResponseError(result)
                    }
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleThrowable(e)
            })
    }

    /**
     * Toggles rather than sets the flag, so the bound view sees a change on every call. The page
     * of the finished request (pageIndex by default) picks which flag: 1 means a pull-to-refresh
     * finished, anything higher means a load-more finished.
     */
    fun finishLoading(page: Int = pageIndex) {
        if (page == 1) {
            tabState.refreshing.set(!tabState.refreshing.get())
        } else {
            tabState.loadingMore.set(!tabState.loadingMore.get())
        }
    }

    /**
     * Loads whatever pageIndex holds and never changes it, so callers set the page first (refresh
     * to 1, load-more by advancing it).
     */
    fun pageData() {
        if (MiningMyEleFeeRechargeItemFragment.getFirstTabValue() == mViewType) {
            productList()
        } else {
            historyData()
        }
    }

    @SuppressLint("CheckResult")
    fun historyData() {
        val json = JsonObject()
        // The page is captured at send time. For example, if a refresh resets pageIndex to 1 while
        // page 3 is still in flight, the page-3 reply sees 3 != 1 and is dropped, though its
        // loading flag is still toggled.
        val page = pageIndex
        json.addProperty("page", page)
        json.addProperty("size", 10)
        ApiClient.getInstance().create(MiningApi2::class.java)
            .getElectricHistoryList(json.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ result ->
                if (page != pageIndex) {
                    finishLoading(page)
                    return@subscribe
                }
                val response = result as BaseResponse<*>
                if (response.isSuccess()) {
                    // Page 1 replaces the history and later pages append to it, so a refresh never
                    // leaves old rows behind.
                    if (1 == pageIndex) {
                        historyList?.clear()
                    }
                    (response.data as MiningElectricHistoryList).list?.let { historyList?.addAll(it) }
                    // More pages remain while the server's totalPage is above the current page:
                    // with totalPage 3, page 2 gives true and page 3 gives false.
                    tabState.hasMore.set((response.data as MiningElectricHistoryList).page?.totalPage!! > pageIndex)
                } else {
                    // Undoes the load-more advance so a retry asks for the same page; page 1 is
                    // never decremented.
                    if (page > 1) pageIndex--
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }
                // Flipped on both success and failure, so the bound view redraws even when only an
                // error toast is shown.
                checkEnable.set(!checkEnable.get())
                finishLoading(page)
            }, { e ->
                if (page > 1 && page == pageIndex) pageIndex--
                finishLoading(page)
                KLog.e(e)
            })
    }

    /**
     * Follows the same page capture, stale check, rollback and flag handling as historyData, but
     * fills data from the product list endpoint.
     */
    @SuppressLint("CheckResult")
    fun productList() {
        val json = JsonObject()
        val page = pageIndex
        json.addProperty("page", page)
        json.addProperty("size", 10)
        ApiClient.getInstance().create(MiningApi2::class.java)
            .getElectricProductList(json.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ result ->
                if (page != pageIndex) {
                    finishLoading(page)
                    return@subscribe
                }
                val response = result as BaseResponse<*>
                if (response.isSuccess()) {
                    // A successful page 1 clears the products before appending, which keeps
                    // indexes used by selectProduct aligned with the fresh list.
                    if (1 == pageIndex) {
                        data?.clear()
                    }
                    (response.data as MiningElectricProductList).list?.let { data?.addAll(it) }
                    // Same totalPage check as the history load, applied to the product list.
                    tabState.hasMore.set((response.data as MiningElectricProductList).page?.totalPage!! > pageIndex)
                } else {
                    if (page > 1) pageIndex--
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }
                checkEnable.set(!checkEnable.get())
                finishLoading(page)
            }, { e ->
                if (page > 1 && page == pageIndex) pageIndex--
                finishLoading(page)
                KLog.e(e)
            })
    }

    /**
     * Posts an empty JSON object as the body. userAssets is updated only when the reply is
     * successful and its data is a MiningElectricUserAssets; any other reply shows an error.
     */
    @SuppressLint("CheckResult")
    fun requestUserAssets() {
        val json: JsonElement = JsonObject()
        ApiClient.getInstance().create(MiningApi2::class.java)
            .getElectricUserAssets(json.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                dismissDialog()
                if (result is BaseResponse<*>) {
                    if (result.data is MiningElectricUserAssets) {
                        if (result.isSuccess()) {
                            userAssets.postValue(result.data as MiningElectricUserAssets)
                        } else {
                            AppUtils.showResponseError(result)
                        }
                    } else {
                        AppUtils.showResponseError(result)
                    }
                }
            }, { e ->
                dismissDialog()
                AppUtils.handleThrowable(e)
            })
    }

    /**
     * Stores the position and view type, then loads without resetting pageIndex, so it reloads
     * whatever page is current.
     */
    fun showPageDialog(context: Context, pagePosition: Int, viewType: Int) {
        position = pagePosition
        mViewType = viewType
        pageData()
    }

    /**
     * Changes the page without loading; payOrder's error path calls pageData right after.
     */
    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    /**
     * refreshing and loadingMore are toggled by finishLoading, so only a change in their value
     * signals that a load finished, never the value itself; hasMore starts true so load-more is
     * allowed before the first reply.
     */
    class TabState {
        val refreshing = ObservableBoolean(false)
        val loadingMore = ObservableBoolean(false)
        val hasMore = ObservableBoolean(true)
    }
}
