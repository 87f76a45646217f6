/*
 * Loads a paged list of mining fees for one fee type into feeList and exposes observable flags for
 * a data-bound view. refreshCommand and setFeeType restart at page 1 and loadMoreCommand advances
 * a page. All three lead into loadFees, which sends page, fee_type and size and merges the
 * response into the list. pageIndex and feeType are read when the request is built, so they must
 * be set before loadFees runs.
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
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningFee
import com.callalio.app.http.api.mining.MiningFeeList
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

class MiningFeeViewModel(
    context: Application
) : AppBaseViewModel(context) {
    private var feeType = 0
    /**
     * Stays the same list instance throughout. loadFees clears it for page 1 and appends the
     * results of any other page.
     */
    var feeList: MutableList<MiningFee>? = ArrayList<MiningFee>()
        private set
    val emptyState = ObservableBoolean(false)
    val tabState = FeeTabState()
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
     * 1-based page sent as page. A transport error on a later page steps it back.
     */
    private var pageIndex = 1
    val refreshCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        pageIndex = 1
        loadFees()
    })
    /**
     * Advancing before the call makes loadFees request the next page.
     */
    val loadMoreCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        pageIndex++
        loadFees()
    })

    /**
     * profitEnabled starts true and, after each successful load, is set to whether further pages
     * exist.
     */
    class FeeTabState {
        val mergeEnabled: ObservableBoolean = ObservableBoolean(false)
        val cloudEnabled: ObservableBoolean = ObservableBoolean(false)
        val profitEnabled: ObservableBoolean = ObservableBoolean(true)
    }

    /**
     * Flips one flag per call so observers always see a change: mergeEnabled at page 1 and
     * cloudEnabled on later pages.
     */
    fun refreshTabState() {
        if (this.pageIndex == 1) {
            this.tabState.mergeEnabled.set(!tabState.mergeEnabled.get())
        } else {
            this.tabState.cloudEnabled.set(!this.tabState.cloudEnabled.get())
        }
    }

    @SuppressLint("CheckResult")
    fun loadFees() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("page", this.pageIndex)
        // Sends the type stored by setFeeType, which stays 0 until that method is called.
        jsonObject.addProperty("fee_type", this.feeType)
        jsonObject.addProperty("size", 10)
        val requestBody = jsonObject.toString().toRequestBody("application/json".toMediaType())
        val api =
            RetrofitClient.withTracking().createService<MiningApi2>(MiningApi2::class.java)
        api.getFeeList(requestBody)
            .compose(RxUtils.bindToLifecycle(this.getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { }
            .subscribe(Consumer { o ->
                val resp = o as BaseResponse<MiningFeeList?>
                if (resp.isSuccess) {
                    // Page 1 replaces the list, and later pages add to it.
                    if (1 == this.pageIndex && this.feeList != null) {
                        this.feeList!!.clear()
                    }
                    val list = resp.getData()!!.list
                    if (list != null && this.feeList != null) {
                        this.feeList!!.addAll(list)
                    }
                    val observableBoolean = this.tabState.profitEnabled
                    val pageInfo = resp.getData()!!.page
                    // With totalPage 2, pageIndex 1 gives true and pageIndex 2 gives false, which
                    // ends load more.
                    observableBoolean.set((if (pageInfo != null) pageInfo.totalPage else null)!! > this.pageIndex)
                } else {
                    // A non-success response leaves pageIndex unchanged. Only the error path below
                    // steps it back.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp))
                }
                this.emptyState.set(!this.emptyState.get())
                this.refreshTabState()
            }, Consumer { throwable: Throwable? ->
                this.refreshTabState()
                // Undoes the load-more step so a retry requests the same page. Page 1 stays at 1.
                if (this.pageIndex > 1) {
                    this.pageIndex--
                }
                KLog.e(throwable!!)
            })
    }

    /**
     * Resets pageIndex to the first page. The new fee type is loaded from page 1.
     */
    fun setFeeType(context: Context?, feeType: Int) {
        this.feeType = feeType
        this.pageIndex = 1
        loadFees()
    }
}
