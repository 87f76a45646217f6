/*
 * Backs an electricity-fee screen that pages through either a product list or a recharge-history
 * list, and also changes pay methods, recharges and fetches the user's assets. setup must run
 * first: it stores selectedType, which loadData uses to pick the list, then loads. One pageNo
 * counter is shared by both lists. A refresh sets it to 1, load-more raises it, and a failed load
 * steps it back. Pay-method changes and recharges that succeed reload page 1. selectProduct
 * records orderId and amount, then fills userAssets. Each finished load flips a LoadingState flag
 * that tells the view to stop its indicator.
 */
package app.mining

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import app.http.service.MiningApi2
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningElectricHistory
import com.callalio.app.http.api.mining.MiningElectricHistoryList
import com.callalio.app.http.api.mining.MiningElectricProduct
import com.callalio.app.http.api.mining.MiningElectricProductList
import com.callalio.app.http.api.mining.MiningElectricUserAssets
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.fragment.mining.MiningMyEleFeeRechargeItemFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.ft.sdk.FTAutoTrack
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class MiningElectricViewModel(context: Application) : AppBaseViewModel(context) {

    /**
     * Stays null until getAssetsOfElectric gets a successful reply whose data is a
     * MiningElectricUserAssets.
     */
    val userAssets: MutableLiveData<MiningElectricUserAssets?> = MutableLiveData(null)
    private var sourceType: Int = 0
    var orderId = ""
        private set
    var amount = ""
        private set
    /**
     * 1-based page sent as "page" with a size of 10 by both loadProducts and loadHistory, so
     * switching lists without resetting it carries the page number over.
     */
    private var pageNo = 1

    /**
     * onLoadFinished flips initFlag or refreshFlag by page number, while loadProducts and
     * loadHistory set loadMoreFlag from the reply's totalPage.
     */
    val loadingState = LoadingState()

    class LoadingState{
        // toggled when the first page has finished loading
        val initFlag = ObservableBoolean(false)
        // toggled when a later page has finished loading
        val refreshFlag = ObservableBoolean(false)
        // whether more pages can be loaded
        val loadMoreFlag = ObservableBoolean(true)
    }

    private val onClickCommand = BindingCommand<Any>(BindingAction {
        Toast.makeText(context, "onClickCommand", Toast.LENGTH_SHORT).show()
    })

    val loading = ObservableBoolean(false)

    private val onScan: BindingCommand<Any> = BindingCommand(BindingAction {
        startActivity(CaptureActivity::class.java)
    })
    /**
     * Compared in loadData with the first tab value of MiningMyEleFeeRechargeItemFragment.FACTORY;
     * it stays 0 until setup runs.
     */
    private var selectedType: Int = 0

    private val onReload: BindingCommand<Any> = BindingCommand(BindingAction {
        finish()
    })
    private val onItemClickListener = View.OnClickListener {
        FTAutoTrack.trackViewOnClick(it)
    }

    @SuppressLint("CheckResult")
    fun payOrder(order: String, type: Int) {
        val jsonObject = JsonObject().apply {
            addProperty("order_id", order)
            // Maps the caller's type to the server's pay_method: type 1 sends 2, and any other
            // type, such as 0 or 2, sends 1.
            if (1 == type)
                addProperty("pay_method", 2)
            else
                addProperty("pay_method", 1)
        }
        RetrofitClient.withTracking().createService(MiningApi2::class.java)
            .changePayMethod(jsonObject.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                dismissDialog()
                // A result that is not a BaseResponse is dropped without a message.
                if (result is BaseResponse<*>) {
                    if (!result.isSuccess) {
                        CommUtils.showError(result)
                    } else {
                        // A successful change reloads from page 1 so the list shows the updated
                        // order.
                        pageNo = 1
                        loadData()
                        ToastUtils.showInfo(LangManager.getString2(R.string.Web_1008_D11))
                    }
                }
            }, {
                dismissDialog()
                CommUtils.handleNetworkError(it)
                // Unlike rechargeAmount, a network failure here also reloads page 1, so the list
                // is refetched even when the change may not have applied.
                pageNo = 1
                loadData()
            })
    }


    /**
     * Filled one page at a time by loadProducts. A page-1 reply clears it first, and later pages
     * append.
     */
    var products: MutableList<MiningElectricProduct>? = mutableListOf()
        private set
    var histories: MutableList<MiningElectricHistory>? = mutableListOf()
        private set
    /**
     * pageNo is raised before the request. If the request fails, the error handler lowers it
     * again, so the next load-more asks for the same page.
     */
    val onLoadMorePageListener = BindingCommand<Any>(BindingAction {
        ++pageNo
        loadData()
    })

    val onRefreshListener = BindingCommand<Any>(BindingAction {
        pageNo = 1
        loadData()
    })

    /**
     * The context argument is not read. Loading uses whatever pageNo holds, which is 1 for a fresh
     * instance.
     */
    fun setup(context: Context, type: Int, selectedType: Int) {
        sourceType = type
        this.selectedType = selectedType
        loadData()
    }

    fun selectProduct(position: Int) {
        // List.get throws IndexOutOfBoundsException for a position outside the list. Only a null
        // list skips the selection.
        val product = products?.get(position)
        if (product != null) {
            orderId = product.orderId
            amount = product.amount
            getAssetsOfElectric()
        }
    }

    @SuppressLint("CheckResult")
    fun rechargeAmount(price: Int, orderId: String, isParent: Boolean, isThirdParty: Boolean) {
        val jsonObject = JsonObject().apply {
            addProperty("num", price)
            addProperty("order_id", orderId)
            // recharge_type: parent with third party sends 3, parent alone sends 1, third party
            // alone sends 2, and with neither flag the field is left out.
            if (isParent) {
                addProperty("recharge_type", if (isThirdParty) 3 else 1)
            } else if (isThirdParty) {
                addProperty("recharge_type", 2)
            }
        }
        RetrofitClient.withTracking().createService(MiningApi2::class.java)
            .rechargeElectric(jsonObject.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                dismissDialog()
                if (result is BaseResponse<*>) {
                    if (result.isSuccess) {
                        ToastUtils.showInfo(LangManager.getString2(R.string.Web_0728_D5))
                        pageNo = 1
                        loadData()
                    } else {
                        CommUtils.showError(result)
                    }
                }
            }, {
                dismissDialog()
                CommUtils.handleNetworkError(it)
            })
    }

    @SuppressLint("CheckResult")
    fun getAssetsOfElectric() {
        // The assets request sends an empty JSON object as its body.
        val jsonObject = JsonObject()
        RetrofitClient.withTracking().createService(MiningApi2::class.java)
            .getElectricUserAssets(jsonObject.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ result ->
                dismissDialog()
                if (result is BaseResponse<*>) {
                    // Data of any other type is shown as an error even when the response reports
                    // success.
                    if (result.data is MiningElectricUserAssets) {
                        if (result.isSuccess) {
                            userAssets.value = result.data as MiningElectricUserAssets
                        } else {
                            CommUtils.showError(result)
                        }
                    }else{
                        CommUtils.showError(result)
                    }
                }
            }, {
                dismissDialog()
                CommUtils.handleNetworkError(it)
            })
    }


    @SuppressLint("CheckResult")
    fun loadProducts() {
        val jsonObject = JsonObject().apply {
            addProperty("page", pageNo)
            addProperty("size", 10)
        }
        // Captures the page this request asked for, so a reply can be recognised as stale after a
        // refresh or load-more changes pageNo.
        val requestPage = pageNo
        RetrofitClient.withTracking().createService(MiningApi2::class.java)
            .getElectricProductList(jsonObject.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ result ->
                // A reply for a page that a refresh has since replaced only ends its own indicator.
                if (requestPage != pageNo) {
                    onLoadFinished(requestPage)
                    return@subscribe
                }
                val response = result as BaseResponse<*>
                if (response.isSuccess) {
                    // A page-1 reply replaces the list and any later page appends to it.
                    if (1 == pageNo) products?.clear()
                    (response.data as MiningElectricProductList).list?.let { products?.addAll(it) }
                    // More pages remain only while totalPage exceeds the page just loaded. With
                    // totalPage 3, page 2 gives true and page 3 gives false. A reply without page
                    // info throws on the !! here.
                    loadingState.loadMoreFlag.set((response.data as MiningElectricProductList).page!!.totalPage > pageNo)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
                // Flipped on every current reply, success or error, so observers get a change
                // event each time and not only when the value differs.
                loading.set(!loading.get())
                onLoadFinished()
            }, {
                // Ends the indicator for the page that was requested, which can differ from pageNo
                // if a refresh started meanwhile.
                onLoadFinished(requestPage)
                // Undoes the load-more increment, but never goes below page 1, so a failed refresh
                // stays on page 1.
                if (pageNo > 1) --pageNo
                KLog.e(it)
            })
    }


    @SuppressLint("CheckResult")
    fun loadHistory() {
        val jsonObject = JsonObject().apply {
            addProperty("page", pageNo)
            addProperty("size", 10)
        }
        val requestPage = pageNo
        RetrofitClient.withTracking().createService(MiningApi2::class.java)
            .getElectricHistoryList(jsonObject.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe({ result ->
                // A reply for a page that a refresh has since replaced only ends its own indicator.
                if (requestPage != pageNo) {
                    onLoadFinished(requestPage)
                    return@subscribe
                }
                val response = result as BaseResponse<*>
                if (response.isSuccess) {
                    // Same paging rules as products: page 1 replaces the history list and later
                    // pages append.
                    if (1 == pageNo) histories?.clear()
                    (response.data as MiningElectricHistoryList).list?.let { histories?.addAll(it) }
                    // Uses the same totalPage test as loadProducts. With totalPage 1 and page 1,
                    // load-more turns off.
                    loadingState.loadMoreFlag.set((response.data as MiningElectricHistoryList).page!!.totalPage > pageNo)

                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
                loading.set(!loading.get())
                onLoadFinished()
            }, {
                onLoadFinished(requestPage)
                if (pageNo > 1) --pageNo
                KLog.e(it)
            })
    }

    /**
     * Page 1 flips initFlag and any other page flips refreshFlag. The default uses the current
     * pageNo, while stale or failed replies pass the page they requested.
     */
    fun onLoadFinished(page: Int = pageNo){
        if(page == 1) loadingState.initFlag.set(!loadingState.initFlag.get()) else loadingState.refreshFlag.set(!loadingState.refreshFlag.get())
    }

    /**
     * Anything other than the first tab loads history, including selectedType 0 before setup,
     * unless the first tab value is 0.
     */
    fun loadData(){
        if (MiningMyEleFeeRechargeItemFragment.FACTORY.getFirstTabValue() == selectedType) {
            loadProducts()
        } else {
            loadHistory()
        }
    }

}
