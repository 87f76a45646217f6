/*
 * Loads fee records page by page into `feeList` and publishes paging and loading state as
 * observable flags. `refreshCommand` and `setFeeType` reset `pageIndex` to 1, `loadMoreCommand`
 * advances it, and all three call `requestFees`. `requestFees` reads `pageIndex` and `feeType`
 * when it builds a JSON body, posts it through `MiningApi2.getFeeList` bound to the lifecycle, and
 * merges the result into `feeList`. On page 1 the list is replaced, later pages append, and
 * `defaultTabFlag` records whether the server reports more pages.
 */
package com.callalio.app.ui.vm.mining

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import app.http.service.MiningApi2
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningFee
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import app.network2.ApiClient
import network.ApiErrorUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class MiningMyOtherExeListViewModel (application: Application) :
    MyBaseViewModel(application) {
    /**
     * One-based. Page 1 controls both whether `feeList` is cleared and which tab flag
     * `toggleLoadingState` flips.
     */
    private var pageIndex: Int = 1

    /**
     * Holds every page loaded since the last page-1 request, in server order.
     */
    val feeList: MutableList<MiningFee> = mutableListOf()

    val loading = ObservableBoolean(false)

    val tabStates = TabStates()

    /**
     * Sent as `fee_type` and stays 0 until `setFeeType` changes it.
     */
    private var feeType = 0

    class TabStates {
        val firstTabFlag = ObservableBoolean(false)
        val secondTabFlag = ObservableBoolean(false)
        /**
         * Holds whether another page exists. It starts true and is rewritten after each successful
         * response.
         */
        val defaultTabFlag = ObservableBoolean(true)
    }

    private val toastCommand: BindingCommand<*> = BindingCommand<Any>(
        BindingAction {
            Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
        }
    )
    private val scanCommand: BindingCommand<*> = BindingCommand<Any>(
        BindingAction { startActivity(CaptureActivity::class.java) }
    )
    private val finishCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        finish()
    })
    val refreshCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        pageIndex = 1
        // The reset comes before the request so the body carries page 1 and a success clears the
        // old rows.
        requestFees()
    })
    val loadMoreCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // The page advances before the request and is rolled back if the request throws, so a
        // failed load retries that page next time.
        pageIndex += 1
        requestFees()
    })

    fun toggleLoadingState() {
        // The flag is flipped rather than set, so each call yields a change. For example, a
        // refresh followed by two load-mores flips `firstTabFlag` once and `secondTabFlag` twice.
        if (pageIndex ==1) tabStates.firstTabFlag.set(!tabStates.firstTabFlag.get())
        else tabStates.secondTabFlag.set(!tabStates.secondTabFlag.get())
    }

    @SuppressLint("CheckResult")
    fun requestFees() {
        val params = JsonObject()
        params.addProperty("page",pageIndex)
        params.addProperty("fee_type",feeType)
        params.addProperty("size",10)
        val requestBody =
            params.toString().toRequestBody("application/json".toMediaType())
        // `bindToLifecycle` ties the subscription to the lifecycle provider, and
        // `schedulersTransformer` sets the threads the callbacks run on.
        ApiClient.getInstance().create(MiningApi2::class.java).getFeeList(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {

            }
            .subscribe({ response ->
                if (response.isSuccess) {
                    // Replacing rather than appending on page 1 keeps a refresh or type change
                    // from duplicating rows.
                    if (1 == pageIndex)
                        feeList.clear()
                    // A success with a null list appends nothing, but the next-page flag is still
                    // updated from `totalPage`.
                    if (response.data!!.list!=null)
                        feeList.addAll(response.data!!.list!!)
                    // 是否还有下一页
                    tabStates.defaultTabFlag.set(response.data!!.page!!.totalPage > pageIndex)
                } else {
                    // This branch leaves `feeList` and `pageIndex` as they are, so a non-success
                    // response keeps the advanced page.
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }
                // Flipped on every delivered response, successful or not, but not in the error
                // handler.
                loading.set(!loading.get())
                toggleLoadingState()
            }) { e: Throwable ->
                toggleLoadingState()
                // The guard keeps a failed first-page request at 1 instead of going to 0.
                if (pageIndex > 1) pageIndex -= 1
                KLog.e(e)
            }
    }

    /**
     * Changing the type reloads from the first page.
     */
    fun setFeeType(context: Context,type:Int) {
        // `feeType` and `pageIndex` are both set before `requestFees`, because it reads them when
        // it builds the body.
        feeType = type
        pageIndex = 1
        requestFees()
    }
}
