/*
 * Loads a paged list of electricity bills into billList and exposes observable flags for a
 * data-bound view. refreshCommand resets pageIndex to 1 and loadMoreCommand advances it, and both
 * call loadBills, which posts page and size as JSON and, on success, clears the list for page 1
 * and appends the rest. loadBillByOrder sends an order_id request and then reloads from page 1
 * whatever the outcome. pageIndex is state shared by all three paths: it is read when the request
 * body is built, read again when the response arrives, and stepped back when a later page fails.
 */
package app.mining

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast

import androidx.databinding.ObservableBoolean

import app.http.service.MiningApi2
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningElectricBill
import com.callalio.app.http.api.mining.MiningElectricBillList
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonObject

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

import io.reactivex.functions.Consumer

import me.goldze.mvvmhabit.http.BaseResponse

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class MiningElectricBillViewModel(
    context: Application
) : AppBaseViewModel(context) {
    private var feeType = 0
    private var billStatus = 0
    /**
     * Only this class can replace the list, through its private setter. loadBills keeps the same
     * instance, clearing and refilling it in place, so the view can hold on to it.
     */
    var billList: MutableList<MiningElectricBill>? = ArrayList<MiningElectricBill>()
        private set
    val emptyState = ObservableBoolean(false)
    val tabState = ElectricBillTabState()
    private val onSearchCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        Toast.makeText(context, "onClickCommand", Toast.LENGTH_SHORT).show()
    })
    private val onScanCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        startActivity(
            CaptureActivity::class.java
        )
    })
    private val onRefreshCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction { finish() })
    /**
     * 1-based page number sent as page. The commands move it forward or back to 1, and failed
     * responses step it back.
     */
    private var pageIndex = 1
    /**
     * Advances before the call so loadBills requests the next page. A failed response undoes the
     * step.
     */
    val loadMoreCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        pageIndex++
        loadBills()
    })
    /**
     * Going back to page 1 makes loadBills clear billList before adding the response, so the list
     * is replaced rather than appended to.
     */
    val refreshCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        pageIndex = 1
        loadBills()
    })

    /**
     * profitEnabled starts true, and loadBills sets it to whether more pages remain. The other two
     * flags are flipped by refreshTabState.
     */
    class ElectricBillTabState {
        val mergeEnabled: ObservableBoolean = ObservableBoolean(false)
        val cloudEnabled: ObservableBoolean = ObservableBoolean(false)
        val profitEnabled: ObservableBoolean = ObservableBoolean(true)
    }

    /**
     * The Disposable from subscribe is discarded, and the lifecycle binding ends the subscription.
     * A loading dialog is shown on subscribe and dismissed on both the success path and the error
     * path.
     */
    @SuppressLint("CheckResult")
    fun loadBillByOrder(orderId: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("order_id", orderId)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaType())
        val api =
            RetrofitClient.withTracking().createService<MiningApi2>(MiningApi2::class.java)
        api.cancelOrder(requestBody)
            .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { this.showDialog() }
            .subscribe(Consumer { element ->
                this.dismissDialog()
                // Only a response of type BaseResponse leads to a reload. Any other emission closes the
                // dialog and does nothing more.
                if (element is BaseResponse<*>) {
                    val baseResponse = element
                    // A non-success response is shown to the user but does not stop the reload
                    // below.
                    if (!baseResponse.isSuccess) {
                        CommUtils.showError(baseResponse)
                    }
                    this.pageIndex = 1
                    this.loadBills()
                }
            }, Consumer { throwable: Throwable? ->
                this.dismissDialog()
                // Transport errors are reported through CommUtils, followed by the same page-1
                // reload as the success path.
                CommUtils.handleNetworkError(throwable!!)
                this.pageIndex = 1
                this.loadBills()
            })
    }

    /**
     * Flips a flag instead of setting it, so each call changes a value and notifies observers. It
     * flips mergeEnabled when on page 1 and cloudEnabled otherwise. Example: after a refresh at
     * pageIndex 1, mergeEnabled goes from false to true; after a load more at pageIndex 2,
     * cloudEnabled flips instead.
     */
    fun refreshTabState() {
        if (this.pageIndex == 1) {
            this.tabState.mergeEnabled.set(!tabState.mergeEnabled.get())
        } else {
            this.tabState.cloudEnabled.set(!this.tabState.cloudEnabled.get())
        }
    }

    @SuppressLint("CheckResult")
    fun loadBills() {
        val jsonObject = JsonObject()
        // The page comes from pageIndex at call time, and size is fixed at 10 items per page.
        jsonObject.addProperty("page", this.pageIndex)
        jsonObject.addProperty("size", 10)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaType())
        val api =
            RetrofitClient.withTracking().createService<MiningApi2>(MiningApi2::class.java)
        api.getElectricBillList(requestBody)
            .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe(Consumer { o ->
                val resp = o as BaseResponse<MiningElectricBillList?>
                if (resp.isSuccess) {
                    // Only page 1 clears the list, so a load more appends to what earlier pages
                    // added.
                    if (1 == this.pageIndex && this.billList != null) {
                        this.billList!!.clear()
                    }
                    // Data must be present on success. A null list adds nothing.
                    val list = resp.getData()!!.list
                    if (list != null && this.billList != null) {
                        this.billList!!.addAll(list)
                    }
                    val observableBoolean = this.tabState.profitEnabled
                    val pageInfo = resp.getData()!!.page
                    // More pages remain when totalPage exceeds pageIndex. With totalPage 3, page 2
                    // gives true and page 3 gives false.
                    observableBoolean.set((if (pageInfo != null) pageInfo.totalPage else null)!! > this.pageIndex)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp))
                }
                this.emptyState.set(!this.emptyState.get())
                this.refreshTabState()
                // Steps back from a failed later page so the next load more asks for the same page
                // again. For example, a failure at page 3 leaves pageIndex at 2. Page 1 is never
                // decremented.
                if (!resp.isSuccess && this.pageIndex > 1) {
                    this.pageIndex--
                }
            }, Consumer { throwable: Throwable? ->
                this.refreshTabState()
                // The same step-back applies to transport errors, which keeps pageIndex at 1 or
                // above.
                if (this.pageIndex > 1) {
                    this.pageIndex--
                }
                KLog.e(throwable!!)
            })
    }

    /**
     * Stores both filter values and reloads at the current pageIndex, which this method leaves
     * unchanged.
     */
    fun setBillFilter(context: Context?, feeType: Int, billStatus: Int) {
        this.feeType = feeType
        this.billStatus = billStatus
        loadBills()
    }
}
