/*
 * Backs one tab of a mining order list. It loads orders ten per page, fetches the user's electric
 * assets for a chosen order, and sends pay, recharge and cancel requests. initArgs must run first:
 * it stores productType and tabType, which loadOrders and onOrdersLoaded read, and starts the
 * first load. pageIndex is shared by all paths. Load-more raises it and a failed load-more steps
 * it back. Pay and cancel replies of either kind, and a successful recharge, reset it to 1 and
 * reload. Every request except the list load shows a dialog that its handlers dismiss.
 */
package app.mining

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningElectricUserAssets
import com.callalio.app.http.api.mining.MiningOrder
import com.callalio.app.http.api.mining.MiningOrderList
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.fragment.mining.MiningMyOrdersItemFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.resource.LangManager
import app.http.service.MiningApi2
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class MiningOrderListViewModel(context: Application) : AppBaseViewModel(context) {
    
    // UI state -----------------------------------------------------------
    val orders: MutableList<MiningOrder>? = ArrayList()
    val loading = ObservableBoolean(false)
    val tabFlags = TabFlags()
    /**
     * tabType picks the filtering in onOrdersLoaded; productType is sent as product_type.
     */
    private var tabType = 0
    private var productType = 0

    // assets snapshot in vm
    val assets = MutableLiveData<MiningElectricUserAssets?>(null)

    class TabFlags() {
        val firstPageLoading = ObservableBoolean(false)
        val loadingMore = ObservableBoolean(false)
        val hasMore = ObservableBoolean(true)
    }

    /**
     * Refresh closes the screen with finish() instead of reloading orders.
     */
    private fun reloadCurrent() {
        finish()
    }

    private val showToastCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        showToast(context)
    })

    private val scanCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { openScanner() })

    private val refreshCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        reloadCurrent()
    })

    private fun openScanner() {
        startActivity(CaptureActivity::class.java)
    }

    private fun showToast(app: Application) {
        Toast.makeText(app, "onClickCommand", Toast.LENGTH_SHORT).show()
    }

    private fun onOrdersLoaded(o: Any) {
        val res = o as BaseResponse<*>
        if (res.isSuccess) {
            if (1 == pageIndex) orders?.clear()
            // The first tab keeps only orders with status 1. Here the list must be non-null, while
            // other tabs treat a null list as empty.
            if (tabType == MiningMyOrdersItemFragment.firstTab) {
                // this tab only lists orders with status 1
                val data =
                    (res.data as MiningOrderList).list
                for (v in data!!) {
                    if (v.status == 1) orders?.add(v)
                }
            } else {
                var cc = (res.data as MiningOrderList).list
                if (cc != null) orders?.addAll(cc)
            }
            // More pages exist while totalPage exceeds the current page. For example, totalPage 3
            // with pageIndex 2 gives true, and with pageIndex 3 gives false. page must be non-null
            // on success.
            tabFlags.hasMore.set(
                (res.data as MiningOrderList).page!!.totalPage
                        > pageIndex
            )
        } else {
            ToastUtils.showInfo(
                ErrorMessages.buildErrorMessage(res)

            )
        }
        // Inverted on every server reply, success or failure.
        loading.set(!loading.get())
        updateTabFlags()
        // Done after updateTabFlags, so the flag for the failed page is the one flipped. For
        // example, a load-more from 1 to 2 that fails returns to 1, so the next load-more asks for
        // page 2 again.
        if (!res.isSuccess && pageIndex > 1) pageIndex--
    }

    /**
     * A transport error leaves the list and hasMore unchanged; it flips the page loading flag and
     * steps a failed load-more back to its page.
     */
    private fun onOrdersError(t: Throwable) {
        // Called before the step back, so a failed load-more flips loadingMore rather than
        // firstPageLoading.
        updateTabFlags()
        if (pageIndex > 1) pageIndex--
        KLog.e(t)
    }

    /**
     * The dialog is dismissed for any reply. A reply that is not a BaseResponse is otherwise
     * ignored, and one whose data is of another type or that failed shows an error. postValue
     * hands the assets to the main thread later.
     */
    private fun onAssetsLoaded(o: Any?) {
        dismissDialog()
        if (o is BaseResponse<*>) {
            if (o.data is MiningElectricUserAssets) {
                if (o.isSuccess) {
                    assets.postValue(
                        o.data as MiningElectricUserAssets?

                    )
                } else CommUtils.showError(o)
            } else CommUtils.showError(o)
        }
    }

    private fun onAssetsError(t: Throwable) {
        dismissDialog()
        CommUtils.handleNetworkError(t)
    }

    /**
     * After a successful pay-method change, the list restarts from page 1 and a localized message
     * is shown.
     */
    private fun onPayResult(o: Any?) {
        dismissDialog()
        if (o is BaseResponse<*>) {
            if (!o.isSuccess) {
                CommUtils.showError(o)
            } else {
                pageIndex = 1
                loadOrders()
                ToastUtils.showInfo(
                    LangManager.getString2(R.string.Web_1008_D11)

                )
            }
        }
    }

    /**
     * Even after a network error the list is reloaded from page 1.
     */
    private fun onPayError(t: Throwable) {
        dismissDialog()
        CommUtils.handleNetworkError(t)
        pageIndex = 1
        loadOrders()
    }

    /**
     * Only a successful recharge reloads the list; a failed reply shows the error and keeps the
     * current page.
     */
    private fun onRechargeResult(o: Any?) {
        dismissDialog()
        if (o is BaseResponse<*>) {
            if (o.isSuccess) {
                ToastUtils.showInfo(
                    LangManager.getString2(R.string.Web_0728_D5)

                )
                pageIndex = 1
                loadOrders()
            }
            else {
                CommUtils.showError(o)
            }
        }
    }

    /**
     * Unlike the pay and cancel paths, a recharge network error does not reload the list.
     */
    private fun onRechargeError(t: Throwable) {
        dismissDialog()
        CommUtils.handleNetworkError(t)
    }

    /**
     * The list is reloaded from page 1 whether or not the cancel succeeded, once the reply is a
     * BaseResponse.
     */
    private fun onCancelResult(o: Any?) {
        dismissDialog()
        if (o is BaseResponse<*>) {
            if (!o.isSuccess) {
                CommUtils.showError(o)
            }
            pageIndex = 1
            loadOrders()
        }
    }

    private fun onCancelError(t: Throwable) {
        dismissDialog()
        CommUtils.handleNetworkError(t)
        pageIndex = 1
        loadOrders()
    }

    // UI actions
    private fun loadMore() {
        pageIndex += 1
        loadOrders()
    }

    private fun resetAndReload() {
        pageIndex = 1
        loadOrders()
    }

    val resetCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        resetAndReload()
    })
    val loadMoreCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        loadMore()
    })
    private var pageIndex = 1
    /**
     * Empty until selectOrder succeeds; the getters return the last selected order's values.
     */
    private var orderId: String = ""
    fun getOrderId(): String = orderId
    private var eleAmount: String = ""
    fun getEleAmount(): String = eleAmount


    /**
     * The context is not used. The fields are stored before loadOrders, which reads productType.
     */
    fun initArgs(context: Context?, productType: Int, tabType: Int) {
        this.productType = productType
        this.tabType = tabType
        loadOrders()
    }

    /**
     * get throws for an index outside the list. The let block ends in an assignment and yields
     * Unit, so the != null test holds exactly when the item exists, and then fetchAssets runs.
     */
    fun selectOrder(index: Int) {
        val it = orders?.get(
            index
        )
        if (it?.let {
                orderId = it!!.orderId
                eleAmount = it!!.eleAmount
            }!= null) {
            // prepare for assets fetch
            fetchAssets()
        }
    }

    /**
     * Inverts the flag instead of setting it: page 1 flips firstPageLoading, any later page flips
     * loadingMore.
     */
    fun updateTabFlags() {
        if (1 == pageIndex) tabFlags.firstPageLoading.set(!tabFlags.firstPageLoading.get())
        else tabFlags.loadingMore.set(!tabFlags.loadingMore.get())
    }

    @SuppressLint("CheckResult")
    fun fetchAssets() {
        val api = RetrofitClient.withTracking().createService(
            MiningApi2::class.java
        )

        // The assets request carries an empty JSON object.
        val requestBody = JsonObject().toString().toRequestBody("application/json".toMediaType())
        api.getElectricUserAssets(requestBody).compose(
            RxUtils.bindToLifecycle(getLifecycleProvider())
        ).compose(RxUtils.schedulersTransformer()).doOnSubscribe(
            { showDialog() }).subscribe(
            { onAssetsLoaded(it) },
            { onAssetsError(it) })
    }

    @SuppressLint("CheckResult")
    fun payOrder(orderId: String, payMethod: Int) {
        // payMethod 1 is sent as pay_method 2, and any other value as pay_method 1.
        val requestData: JsonObject = JsonObject()
        requestData.addProperty("order_id", orderId)
        if (1 == payMethod) requestData.addProperty(
            "pay_method",
            2
        )
        else requestData.addProperty("pay_method", 1)
        RetrofitClient.withTracking().createService(
            MiningApi2::class.java
        ).changePayMethod(requestData.toString().toRequestBody("application/json".toMediaType()))
            .compose(
                RxUtils.bindToLifecycle(getLifecycleProvider())
            ).compose(RxUtils.schedulersTransformer()).doOnSubscribe(
                { showDialog() }).subscribe(
                { onPayResult(it) },
                { onPayError(it) })
    }

    @SuppressLint("CheckResult")
    fun recharge(num: Int, orderId: String, balance: Boolean, coupon: Boolean) {
        val requestData: JsonObject = JsonObject()
        requestData.addProperty("num", num)
        requestData.addProperty("order_id", orderId)
        if (balance) {
            if (coupon) requestData.addProperty(
                "recharge_type",
                3
            )
            else requestData.addProperty("recharge_type", 1)
        } else if (coupon) requestData.addProperty(
            "recharge_type",
            2
        )
        RetrofitClient.withTracking().createService(
            MiningApi2::class.java
        ).rechargeElectric(requestData.toString().toRequestBody("application/json".toMediaType()))
            .compose(
                RxUtils.bindToLifecycle(getLifecycleProvider())
            ).compose(RxUtils.schedulersTransformer()).doOnSubscribe(
                { showDialog() }).subscribe(
                { onRechargeResult(it) },
                { onRechargeError(it) })
    }

    @SuppressLint("CheckResult")
    fun cancelOrder(orderId: String) {
        val requestData: JsonObject = JsonObject()
        requestData.addProperty("order_id", orderId)
        RetrofitClient.withTracking().createService(
            MiningApi2::class.java
        ).cancelOrder(requestData.toString().toRequestBody("application/json".toMediaType()))
            .compose(
                RxUtils.bindToLifecycle(getLifecycleProvider())
            ).compose(RxUtils.schedulersTransformer()).doOnSubscribe(
                { showDialog() }).subscribe(
                { onCancelResult(it) },
                { onCancelError(it) })
    }

    @SuppressLint("CheckResult")
    fun loadOrders() {
        // Sends product_type, the current page and a fixed size of 10. No dialog is shown for list
        // loads.
        var requestData = JsonObject()
        requestData.addProperty("product_type", productType)
        requestData.addProperty("page", pageIndex)
        requestData.addProperty("size", 10)
        RetrofitClient.withTracking().createService(
            MiningApi2::class.java
        ).getOrderList(requestData.toString().toRequestBody("application/json".toMediaType())).compose(
            RxUtils.bindToLifecycle(getLifecycleProvider())
        ).compose(RxUtils.schedulersTransformer()).doOnSubscribe(
            { }).subscribe(
            { onOrdersLoaded(it) },
            { onOrdersError(it) })
    }
}
