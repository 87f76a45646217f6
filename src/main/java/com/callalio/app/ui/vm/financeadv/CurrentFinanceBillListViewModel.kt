/*
 * Loads a paged, filterable list of bills and keeps the pages in bills. Every entry point sets
 * pageNumber first and then calls requestBills: reloadCommand, setBillType and FilterParams events
 * posted on the RxBus reset it to 1, while loadMoreCommand advances it. requestBills builds a JSON
 * body from the paging fields, billType and the optional filter. A page-1 response replaces the
 * list and later pages are appended. When a request finishes, ObservableBooleans are flipped so
 * the view can end its refresh or load-more animation.
 */
package com.callalio.app.ui.vm.financeadv

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import accountKey.FilterParams
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import app.http.service.FinanceAdvApi
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.financeadv.BillData
import com.callalio.app.http.api.financeadv.FinanceBillData
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class CurrentFinanceBillListViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Holds the last filter received from the RxBus, and is reused by reload, load-more and
     * setBillType so paging keeps the active filter.
     */
    var filterParams: FilterParams? = null

    /**
     * Sent as "type" in each request. It starts at 0 and is changed only through setBillType.
     */
    private var billType = 0
    private var subscription: Disposable? = null

    /**
     * Grows across pages and is cleared only when a successful page-1 response arrives, so the old
     * items stay in place until their replacement has loaded.
     */
    val bills = mutableListOf<BillData>()
    val refreshing = ObservableBoolean(false)
    val tabStates = BillTabStates()

    private val toastCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
        }
    })

    private val scanCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            startActivity(CaptureActivity::class.java)
        }
    })

    private val backCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            finish()
        }
    })

    var pageSize = 10
    /**
     * One-based. It is changed before each request, and the error path rolls it back.
     */
    var pageNumber = 1

    /**
     * Page 1 means a pull-to-refresh finished, which flips tabFirstSelected; any later page means
     * a load-more finished, which flips tabSecondSelected. Flipping makes every completion a
     * visible change.
     */
    fun toggleRefreshState() {
        if (pageNumber == 1) {
            tabStates.tabFirstSelected.set(!tabStates.tabFirstSelected.get())
        } else {
            tabStates.tabSecondSelected.set(!tabStates.tabSecondSelected.get())
        }
    }

    @SuppressLint("CheckResult")
    fun requestBills(filterParams: FilterParams?, showDialog: Boolean) {
        // Example: page 2, type 0, size 10, with a filter of transferType 3 and day -1, gives
        // {"page":2,"type":0,"size":10,"transfer_type":3}.
        val body = JsonObject().apply {
            addProperty("page", pageNumber)
            addProperty("type", billType)
            addProperty("size", pageSize)

            filterParams?.let { params ->
                if (params.transferType > 0) {
                    addProperty("transfer_type", params.transferType)
                }
                if (params.day >= 0) {
                    addProperty("day", params.day)
                }
                if (params.currencyId.isNotEmpty()) {
                    addProperty("currency_id", params.currencyId)
                }
            }
        }

        ApiClient.getInstance()
            .create(FinanceAdvApi::class.java)
            .getBillList(body.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                if (showDialog) showDialog()
            }
            .subscribe({
                dismissDialog()
                val response = it as BaseResponse<*>
                if (response.isSuccess) {
                    // The clear happens inside the success branch, so a failed refresh leaves the
                    // current list on screen.
                    if (1 == pageNumber) bills.clear()
                    val data = (response.data as FinanceBillData).list.data
                    if (data != null) {
                        bills.addAll(data)
                    }
                    // Stays true while total is greater than pageNumber. For example, total 3 at
                    // page 2 gives true, and at page 3 it gives false.
                    tabStates.tabDefaultSelected.set((response.data as FinanceBillData?)!!.list.total > pageNumber)
                } else {
                    // An API-level failure shows the server's message; pageNumber is not rolled
                    // back here, unlike on the error path below.
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                }
                refreshing.set(!refreshing.get())
                toggleRefreshState()
            }, {
                dismissDialog()
                toggleRefreshState()
                // Undoes the increment from loadMoreCommand so the next load-more asks for the
                // same page again. For example, a failure on page 3 returns to 2, and the next
                // load-more requests 3. Page 1 is never lowered to 0.
                if (pageNumber > 1) pageNumber--
                KLog.e(it)
            })

    }

    val reloadCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            pageNumber = 1
            requestBills(filterParams, false)
        }
    })

    val loadMoreCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            pageNumber++
            requestBills(filterParams, false)
        }
    })

    override fun registerRxBus() {
        super.registerRxBus()
        // Each FilterParams posted on the bus restarts at page 1 with a dialog. The empty error
        // consumer keeps a bus error from being rethrown as an unhandled RxJava error.
        subscription = RxBus.getDefault().toObservable<FilterParams?>(FilterParams::class.java).subscribe({
            pageNumber = 1
            filterParams = it
            requestBills(filterParams, true)
        }, {}
        )
        // Registering the subscription lets removeRxBus drop it later; the two overrides must stay
        // paired.
        RxSubscriptions.add(subscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(subscription)
    }

    /**
     * Groups the completion flags used by toggleRefreshState and the has-more flag written after
     * each successful page; has-more starts as true.
     */
    class BillTabStates {
        val tabFirstSelected = ObservableBoolean(false)
        val tabSecondSelected = ObservableBoolean(false)
        val tabDefaultSelected = ObservableBoolean(true)
    }
    /**
     * Changing the bill type resets pageNumber to 1 and refetches the first page without a
     * dialog. context is unused.
     */
    fun setBillType(context: Context?, billType: Int) {
        this.billType = billType
        pageNumber = 1
        requestBills(filterParams, false)

    }

}
