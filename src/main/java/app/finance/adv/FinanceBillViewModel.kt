/*
 * Fetches bills page by page from FinanceAdvApi.getBillList into a private list and flips private
 * flags when each request ends. A BillFilter posted on RxBus stores the filter and loads page 1
 * with a dialog, reloadCommand loads page 1 again, and loadMoreCommand loads the next page. The
 * body carries page, billType, a fixed size of 10 and whichever filter fields are set. A reply for
 * page 1 replaces the list, and later replies append to it. loadBills records which page it asked
 * for, so the error path lowers page only if nothing has moved it since.
 */
package app.finance.adv

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.financeadv.BillData
import com.callalio.app.http.api.financeadv.FinanceBillData
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonObject
import app.event.BillFilter
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.http.service.FinanceAdvApi
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class FinanceBillViewModel(application: Application) : AppBaseViewModel(application) {
    /**
     * Cleared on a successful first page and extended on later pages; the list object itself never
     * changes.
     */
    private val bills: MutableList<BillData> = ArrayList()
    private val loading = ObservableBoolean(false)
    private val tabFlags = TabFlags()
    private val toastCommand = BindingCommand<Any>(BindingAction {
        Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
    })
    private val scanCommand = BindingCommand<Any>(BindingAction { this.startActivity(CaptureActivity::class.java) })

    private val refreshCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction { this.finish() })

    private var requestDisposable: Disposable? = null
    private var billType = 0

    // The first page and later pages each flip their own flag when a request ends
    fun updateTabSelection() {
        // page is read when the request ends: page 1 flips loadingFlag, and any later page flips
        // emptyFlag.
        if (page == 1) {
            tabFlags.loadingFlag.set(!tabFlags.loadingFlag.get())
        } else {
            tabFlags.emptyFlag.set(!tabFlags.emptyFlag.get())
        }
    }

    @SuppressLint("CheckResult")
    fun loadBills(filter: BillFilter?, refresh: Boolean) {
        // Captures the page this request asks for, because page may be changed by another command
        // before the reply arrives.
        val requestedPage = page
        val jsonObject = JsonObject()
        jsonObject.addProperty("page", page)
        jsonObject.addProperty("type", billType)
        // Page size is fixed at 10 here.
        jsonObject.addProperty("size", 10)
        if (filter != null) {
            // transferType must be above 0, day at least 0, and currencyId non-empty; for example,
            // day 0 is sent, but day -1 is left out.
            if (filter.transferType > 0) {
                jsonObject.addProperty("transfer_type", filter.transferType)
            }
            if (filter.day >= 0) {
                jsonObject.addProperty("day", filter.day)
            }
            if (filter.currencyId.length > 0) {
                jsonObject.addProperty("currency_id", filter.currencyId)
            }
        }
        RetrofitClient.withTracking().createService(
            FinanceAdvApi::class.java
        ).getBillList(
            jsonObject.toString().toRequestBody("application/json".toMediaType())
        )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { if (refresh) showDialog() }
            .subscribe({ o: Any? ->
                dismissDialog()
                // Unchecked cast of the untyped item to the expected response type.
                val response = o as BaseResponse<FinanceBillData>
                // An unsuccessful response only shows the error message; page is left as it is,
                // unlike on a thrown error.
                if (response.isSuccess) {
                    if (1 == page && bills != null) {
                        bills.clear()
                    }
                    if (response.getData().list.data != null && bills != null) {
                        bills.addAll(response.getData().list.data)
                    }
                    // For example, total 4 at page 4 sets false, and at page 3 sets true.
                    tabFlags.hasMoreFlag.set(response.getData().list.total > page)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
                // Inverted after every reply that reaches this callback, so its value alternates
                // rather than meaning busy or idle.
                loading.set(!loading.get())
                updateTabSelection()
            },
                { throwable: Throwable? ->
                    dismissDialog()
                    updateTabSelection()
                    // Suppose loadMoreCommand raised page to 3 and the request fails. If page is
                    // still 3, it drops to 2. If a reload has already set page to 1, requestedPage
                    // 3 no longer matches and page stays 1.
                    if (requestedPage > 1 && page == requestedPage) {
                        page--
                    }
                    KLog.e(
                        throwable
                    )
                })


    }

    /**
     * Starts at 1. loadMoreCommand raises it, and reloadCommand and RxBus filter events reset it
     * to 1.
     */
    private var page = 1
    private var filter: BillFilter? = null


    /**
     * Restarts from page 1 with the stored filter and no dialog.
     */
    val reloadCommand = BindingCommand<Any>(BindingAction {
        page = 1
        FinanceBillViewModel@ this.loadBills(filter, false)
    })
    val loadMoreCommand = BindingCommand<Any>(BindingAction {
        // page is raised before the request is sent and is lowered again if the request fails.
        page++
        FinanceBillViewModel@ this.loadBills(filter, false)
    })

    /**
     * Each posted BillFilter replaces the stored filter, resets page to 1 and loads with the
     * dialog; bus stream errors are dropped.
     */
    override fun onCreate() {
        super.onCreate()
        //注册RxBus
        requestDisposable = RxBus.getDefault()
            .toObservable(BillFilter::class.java)
            .subscribe(
                { event: BillFilter? ->
                    page = 1
                    this.filter = event
                    FinanceBillViewModel@ this.loadBills(event, true)
                },
                { throwable: Throwable? ->

                }
            )
        // Kept in the shared registry until onDestroy removes this same reference.
        RxSubscriptions.add(requestDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(requestDisposable)
    }

    /**
     * hasMoreFlag starts true so loading more is allowed before the first reply arrives.
     */
    class TabFlags {
        val emptyFlag = ObservableBoolean(false)
        val hasMoreFlag: ObservableBoolean = ObservableBoolean(true)
        val loadingFlag: ObservableBoolean = ObservableBoolean(false)
    }


}
