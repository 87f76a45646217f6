/*
 * Holds the state behind an electricity fee screen: a recharge or deductions mode, the user's
 * assets, and three paged lists (products, history, bills), each exposed as LiveData. Each load
 * method posts a JSON body through MiningApi2, shows a dialog on subscribe, and hands the response
 * to a matching result handler. That handler dismisses the dialog, checks the data type and
 * success flag, and then either posts the data or reports the error. Picking a product stores its
 * orderId and amount before loading the assets, and submitOrder sends the payment and, on success,
 * reloads the product page last requested. Prev and next listeners only move a page's navigation
 * node and repost the same list, while the page-input listeners fetch a new page.
 */
package com.callalio.app.ui.vm.mining

import android.annotation.SuppressLint
import android.app.Application
import android.view.View
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.callalio.app.Utils.CommonUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningElectricBillList
import com.callalio.app.http.api.mining.MiningElectricHistoryList
import com.callalio.app.http.api.mining.MiningElectricProduct
import com.callalio.app.http.api.mining.MiningElectricProductList
import com.callalio.app.http.api.mining.MiningElectricUserAssets
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import app.network2.RetrofitClient

import me.goldze.mvvmhabit.utils.RxUtils

import app.http.service.MiningApi2

import me.goldze.mvvmhabit.http.BaseResponse

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import io.reactivex.functions.Consumer

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

@NBSInstrumented
class MiningElectricityFeesManagementViewModel(application: Application?) : MyBaseViewModel(application) {
    /**
     * Starts as null, so the first tap on either mode command always posts a value.
     */
    val feeModeData = MutableLiveData<FeeMode?>(null)

    val assetsData = MutableLiveData<MiningElectricUserAssets?>(null)

    val productListData = MutableLiveData<MiningElectricProductList?>(null)
    val historyListData = MutableLiveData<MiningElectricHistoryList?>(null)
    val billListData = MutableLiveData<MiningElectricBillList?>(null)

    /**
     * Last page requested for each list; of these, only productPage is read back, by
     * onSubmitResult, to refresh the product list after a payment.
     */
    private var productPage = 1
    private var historyPage = 1
    private var billPage = 1

    /**
     * Set from the tapped product before loadUserAssets runs, so both already hold the chosen
     * order by the time assetsData is posted from that request; only this class can write them.
     */
    var orderId = ""
        private set

    var amount = ""
        private set

    /**
     * Two exclusive screen modes; feeModeData holds the current one, or null before any choice.
     */
    enum class FeeMode(val value: Int) {
        Recharge(1),
        Deductions(2),
    }

    val rechargeCommand = BindingCommand<Any>(BindingAction { setRechargeMode() })

    val deductionsCommand = BindingCommand<Any>(BindingAction { setDeductionsMode() })

    /**
     * The clicked view's tag must be a MiningElectricProduct; any other tag, or a null one, makes
     * the cast throw.
     */
    val payClickListener = View.OnClickListener {
        val item = it.tag
        item as MiningElectricProduct

        orderId = item.orderId
        amount = item.amount

        loadUserAssets()
    }

    /**
     * Moves the product navigation node back by one without fetching anything; reposting the same
     * list object notifies observers so the view can redraw. At node 1 it stops, so this listener
     * never takes the node below 1.
     */
    val prevProductPageListener = View.OnClickListener {
        val list = productListData.value ?: return@OnClickListener
        val page = list.page

        val currentPage = page.currentNavigationNode

        if (currentPage == 1) {
            return@OnClickListener
        }

        val target = currentPage - 1
        page.currentNavigationNode = target

        productListData.postValue(productListData.value)
    }

    /**
     * Loads the page number typed into the TextView. Text that is not an integer maps to -1 and is
     * ignored, and so is the page already loaded. For example, "4" with curPage 2 calls
     * loadProductPage(4), while "abc" or "2" do nothing. The check uses curPage, not
     * currentNavigationNode.
     */
    val productPageInputListener = View.OnClickListener {
        val list = productListData.value ?: return@OnClickListener
        val page = list.page

        val currentPage = page.curPage

        val input = (it as TextView).text.toString().toIntOrNull() ?: -1

        if (input == -1 || input == currentPage) {
            return@OnClickListener
        }

        loadProductPage(input)
    }

    /**
     * Advances the navigation node by one and reposts the list; when the node already equals
     * totalPage nothing changes, so node 3 of 3 stays at 3.
     */
    val nextProductPageListener = View.OnClickListener {
        val list = productListData.value ?: return@OnClickListener
        val page = list.page

        val currentPage = page.currentNavigationNode

        if (currentPage == page.totalPage) {
            return@OnClickListener
        }

        page.currentNavigationNode = currentPage + 1
        productListData.postValue(productListData.value)
    }

    /**
     * Same rule as the product version, applied to historyListData.
     */
    val prevHistoryPageListener = View.OnClickListener {
        val list = historyListData.value ?: return@OnClickListener
        val page = list.page

        val currentPage = page.currentNavigationNode

        if (currentPage == 1) {
            return@OnClickListener
        }

        val target = currentPage - 1
        page.currentNavigationNode = target

        historyListData.postValue(historyListData.value)
    }

    /**
     * Same parsing and checks as productPageInputListener, but it loads a history page.
     */
    val historyPageInputListener = View.OnClickListener {
        val list = historyListData.value ?: return@OnClickListener
        val page = list.page

        val currentPage = page.curPage

        val input = (it as TextView).text.toString().toIntOrNull() ?: -1

        if (input == -1 || input == currentPage) {
            return@OnClickListener
        }

        loadHistoryPage(input)
    }

    /**
     * Same upper bound at totalPage as the product version, for the history list.
     */
    val nextHistoryPageListener = View.OnClickListener {
        val list = historyListData.value ?: return@OnClickListener
        val page = list.page

        val currentPage = page.currentNavigationNode

        if (currentPage == page.totalPage) {
            return@OnClickListener
        }

        page.currentNavigationNode = currentPage + 1
        historyListData.postValue(historyListData.value)
    }

    /**
     * Same rule as the product version, applied to billListData.
     */
    val prevBillPageListener = View.OnClickListener {
        val list = billListData.value ?: return@OnClickListener
        val page = list.page

        val currentPage = page.currentNavigationNode

        if (currentPage == 1) {
            return@OnClickListener
        }

        val target = currentPage - 1
        page.currentNavigationNode = target

        billListData.postValue(billListData.value)
    }

    /**
     * Same parsing and checks as productPageInputListener, but it loads a bill page.
     */
    val billPageInputListener = View.OnClickListener {
        val list = billListData.value ?: return@OnClickListener
        val page = list.page

        val currentPage = page.curPage

        val input = (it as TextView).text.toString().toIntOrNull() ?: -1

        if (input == -1 || input == currentPage) {
            return@OnClickListener
        }

        loadBillPage(input)
    }

    /**
     * Same upper bound at totalPage as the product version, for the bill list.
     */
    val nextBillPageListener = View.OnClickListener {
        val list = billListData.value ?: return@OnClickListener
        val page = list.page

        val currentPage = page.currentNavigationNode

        if (currentPage == page.totalPage) {
            return@OnClickListener
        }

        page.currentNavigationNode = currentPage + 1
        billListData.postValue(billListData.value)
    }

    /**
     * Returns early when Recharge is already set, so observers get no repeated post; postValue
     * delivers the change later on the main thread.
     */
    private fun setRechargeMode() {
        (feeModeData.value == FeeMode.Recharge).apply {
            if (this) {
                return
            }
        }

        feeModeData.postValue(FeeMode.Recharge)
    }

    /**
     * Mirror of setRechargeMode for the Deductions mode.
     */
    private fun setDeductionsMode() {
        (feeModeData.value == FeeMode.Deductions).apply {
            if (this) {
                return
            }
        }

        feeModeData.postValue(FeeMode.Deductions)
    }

    @SuppressLint("CheckResult")
    fun loadUserAssets() {
        // The assets request carries an empty JSON object, so the body is just {}.
        val request = JsonObject().apply {}
        RetrofitClient.getInstance()
            .createService(MiningApi2::class.java)
            .getElectricUserAssets(request.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(Consumer {
                onUserAssetsResult(it)
            }) {
                dismissDialog()
                CommonUtils.handleError(it)
            }
    }

    private fun onUserAssetsResult(result: Any?) {
        dismissDialog()
        // Results that are not a BaseResponse are dropped silently. A wrong data type or a failed response
        // shows the response error, and assetsData keeps its old value.
        if (result is BaseResponse<*>) {
            if (result.data is MiningElectricUserAssets) {
                if (result.isSuccess) {
                    (result.data as? MiningElectricUserAssets)?.also {
                        assetsData.postValue(it)
                    }
                } else {
                    CommonUtils.showResponseError(result)
                }
            } else {
                CommonUtils.showResponseError(result)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun submitOrder(payType: Int, orderId: String, rechargeWallet: Boolean, platformWallet: Boolean) {
        val request = JsonObject().apply {
            addProperty("num", payType)
            addProperty("order_id", orderId)

            // recharge_type encodes the wallet choice: both wallets give 3, the recharge wallet
            // alone gives 1, and the platform wallet alone gives 2. With neither wallet chosen,
            // the field is left out of the body.
            if (rechargeWallet) {
                addProperty("recharge_type", if (platformWallet) 3 else 1)
            } else if (platformWallet) {
                addProperty("recharge_type", 2)
            }
        }
        RetrofitClient.getInstance()
            .createService(MiningApi2::class.java)
            .rechargeElectric(request.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(Consumer {
                onSubmitResult(it)
            }) {
                dismissDialog()
                CommonUtils.handleError(it)
            }
    }

    private fun onSubmitResult(result: Any?) {
        dismissDialog()
        if (result is BaseResponse<*>) {
            // A result that is not a BaseResponse only dismisses the dialog, with no toast and no
            // reload.
            if (result.isSuccess) {
                ToastUtils.showInfo(CommonUtils.getString("Web_0728_D5"))

                // Refetches the page last requested, so after loadProductPage(3) the list is
                // reloaded at page 3 and stays where the user was.
                loadProductPage(productPage)
            } else {
                CommonUtils.showResponseError(result)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadProductPage(page: Int?) {
        // A null page is recorded as 1, but the request then leaves out the page field.
        productPage = page ?: 1

        val request = JsonObject().apply {
            page?.also {
                addProperty("page", it)
            }

            // Products and history ask for 5 items per page; bills ask for 10.
            addProperty("size", 5)
        }
        RetrofitClient.getInstance()
            .createService(MiningApi2::class.java)
            .getElectricProductList(request.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(Consumer {
                onProductListResult(it)
            }) {
                dismissDialog()
                CommonUtils.handleError(it)
            }
    }

    private fun onProductListResult(result: Any?) {
        dismissDialog()
        if (result is BaseResponse<*>) {
            if (result.data is MiningElectricProductList) {
                if (result.isSuccess) {
                    val list = result.data as MiningElectricProductList

                    // Called on the new list's page before the post, so observers receive the page
                    // object only after this call.
                    list.page.syncCurPage()

                    productListData.postValue(list)
                } else {
                    CommonUtils.showResponseError(result)
                }
            } else {
                CommonUtils.showResponseError(result)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadHistoryPage(page: Int?) {
        // Same flow as loadProductPage, against the history endpoint.
        historyPage = page ?: 1

        val request = JsonObject().apply {
            page?.also {
                addProperty("page", it)
            }

            addProperty("size", 5)
        }
        RetrofitClient.getInstance()
            .createService(MiningApi2::class.java)
            .getElectricHistoryList(request.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(Consumer {
                onHistoryListResult(it)
            }) {
                dismissDialog()
                CommonUtils.handleError(it)
            }
    }

    /**
     * Same type and success checks as onProductListResult, posting to historyListData.
     */
    private fun onHistoryListResult(result: Any?) {
        dismissDialog()
        if (result is BaseResponse<*>) {
            if (result.data is MiningElectricHistoryList) {
                if (result.isSuccess) {
                    val list = result.data as MiningElectricHistoryList

                    list.page.syncCurPage()

                    historyListData.postValue(list)
                } else {
                    CommonUtils.showResponseError(result)
                }
            } else {
                CommonUtils.showResponseError(result)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun loadBillPage(page: Int?) {
        // Same flow as loadProductPage, against the bill endpoint, with a page size of 10.
        billPage = page ?: 1

        val request = JsonObject().apply {
            page?.also {
                addProperty("page", it)
            }

            addProperty("size", 10)
        }
        RetrofitClient.getInstance()
            .createService(MiningApi2::class.java)
            .getElectricBillList(request.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(Consumer {
                onBillListResult(it)
            }) {
                dismissDialog()
                CommonUtils.handleError(it)
            }
    }

    /**
     * Same type and success checks as onProductListResult, posting to billListData.
     */
    private fun onBillListResult(result: Any?) {
        dismissDialog()
        if (result is BaseResponse<*>) {
            if (result.data is MiningElectricBillList) {
                if (result.isSuccess) {
                    val list = result.data as MiningElectricBillList

                    list.page.syncCurPage()

                    billListData.postValue(list)
                } else {
                    CommonUtils.showResponseError(result)
                }
            } else {
                CommonUtils.showResponseError(result)
            }
        }
    }
}
