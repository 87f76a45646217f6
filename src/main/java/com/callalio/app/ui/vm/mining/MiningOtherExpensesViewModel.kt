/*
 * Backs an other-expenses screen where the user picks an expense type and a page, and the
 * ViewModel fetches that page of fees through getFeeList and posts it to feeList. The previous and
 * next buttons only move the page info's navigation node locally and re-post the list. Typing a
 * page number triggers a fresh request. The loading dialog shows on subscribe and is dismissed
 * first in every result branch.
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
import com.callalio.app.http.api.mining.MiningFeeList
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.utils.RxUtils

class MiningOtherExpensesViewModel(application: Application?) : MyBaseViewModel(application) {
    /**
     * Starts null, and loadFeePage reads its value for fee_type, so loading before a type is
     * chosen sends that field as JSON null.
     */
    val feeType = MutableLiveData<ExpenseType?>(null)

    val feeList = MutableLiveData<MiningFeeList?>(null)

    /**
     * Set to the requested page on each loadFeePage call, with a null page counting as 1.
     */
    private var pageNum = 1

    val onSelectMaintenance = BindingCommand<Any>(BindingAction {
        // Posts only when the type changes, avoiding a repeat notification for the same type.
        if (feeType.value != ExpenseType.Maintenance)
            feeType.postValue(ExpenseType.Maintenance)
    })

    val onSelectUnexpected = BindingCommand<Any>(BindingAction {
        if (feeType.value != ExpenseType.Unexpected)
            feeType.postValue(ExpenseType.Unexpected)
    })

    val onPrevPage = View.OnClickListener {
        feeList.value?.let { ld ->
            if (ld.page.currentNavigationNode != 1) {
                // No request is made here: only the navigation node moves, and re-posting the same
                // object lets observers redraw the pager.
                ld.page.currentNavigationNode -= 1
                feeList.postValue(feeList.value)
            }
        }
    }

    val onPageInput = View.OnClickListener {
        feeList.value?.let { ld ->
            // Non-numeric text maps to -1 and is ignored
            val page = (it as TextView).text.toString().toIntOrNull() ?: -1
            // Unparsable text and the page already shown are both skipped; for example, typing 2
            // while curPage is 1 loads page 2.
            if (page != -1 && page != ld.page.curPage) {
                loadFeePage(page)
            }

        }
    }

    val onNextPage = View.OnClickListener {
        feeList.value?.let { ld ->
            if (ld.page.currentNavigationNode != ld.page.totalPage) {
                ld.page.currentNavigationNode += 1
                feeList.postValue(feeList.value)
            }
        }

    }


    @SuppressLint("CheckResult")
    fun loadFeePage(page: Int?) {
        pageNum = page ?: 1
        val jsonObject = JsonObject()
        jsonObject.addProperty("fee_type", feeType.value?.value)
        page?.let {
            jsonObject.addProperty("page", it)
        }
        // Example: loadFeePage(null) sends fee_type and size 10 with no page field, while
        // loadFeePage(3) adds page 3.
        jsonObject.addProperty("size", 10)
        RetrofitClient.getInstance().createService(MiningApi2::class.java).getFeeList(
            jsonObject.toString().toRequestBody("application/json".toMediaType())
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }.subscribe(Consumer {
                dismissDialog()
                if (it is BaseResponse<*>) {
                    // Data of another type is reported as an error even on success; results that
                    // aren't a BaseResponse are dropped silently.
                    if (it.data is MiningFeeList) {
                        if (it.isSuccess) {
                            (it.data as MiningFeeList).run {
                                this.page.syncCurPage()
                                feeList.postValue(this)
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

    enum class ExpenseType(val value: Int) {
        /**
         * value is the number sent as fee_type: 1 for Maintenance and 2 for Unexpected.
         */
        Maintenance(1), Unexpected(2)
    }
}
