/*
 * Loads a paged list of bills from FinanceAdvApi.getBillList into bills and flips flags that the
 * view observes when a request ends. A request starts from a BillFilter posted on RxBus,
 * reloadCommand, loadMoreCommand or changeBillType. Each one sends a JSON body built from page,
 * billType, pageSize and whichever filter fields are set. A reply for page 1 replaces the list,
 * and later pages are appended to it. page is shared mutable state that is read when the body is
 * built and again when the reply arrives.
 */
package app.finance.adv

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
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

class FinanceBillFilterViewModel(application: Application):AppBaseViewModel(application) {
    /**
     * The same list object is kept throughout, so a holder of this reference sees it cleared on a
     * successful first page and extended on later ones.
     */
    val bills: MutableList<BillData> = ArrayList()
    /**
     * Inverted after every reply that reaches the success callback, whether or not the response
     * reports success, but not on a thrown error; its value alternates rather than meaning busy or
     * idle.
     */
    val loading:ObservableBoolean= ObservableBoolean(false)
    val tabFlags:TabFlags= TabFlags()
    private val toastCommand = BindingCommand<Any>(BindingAction {
        Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
    })
    private val scanCommand = BindingCommand<Any>(BindingAction { this.startActivity(CaptureActivity::class.java) })

    private val refreshCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction { this.finish() })

    private var requestDisposable: Disposable? = null
    /**
     * Sent as "type" and changed only by changeBillType.
     */
    private var billType = 0
    /**
     * Sent as "size"; updatePageSize affects only requests made afterwards.
     */
    private var pageSize = 10

    // The first page and later pages each flip their own flag when a request ends
    fun updateTabSelection() {
        // page is read when the reply arrives: after loadMoreCommand raised it to 2, a finished
        // request flips emptyFlag, while a reload at page 1 flips loadingFlag.
        if (page == 1) {
            tabFlags.loadingFlag.set(!tabFlags.loadingFlag.get())
        } else {
            tabFlags.emptyFlag.set(!tabFlags.emptyFlag.get())
        }
    }


    /**
     * Builds the body, sends it and handles the reply. The returned Disposable is not stored; the
     * chain is composed with bindToLifecycle(getLifecycleProvider()) instead.
     */
    @SuppressLint("CheckResult")
    fun loadBills(filter: BillFilter?, refresh: Boolean) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("page", page)
        jsonObject.addProperty("type", billType)
        jsonObject.addProperty("size", pageSize)
        if (filter != null) {
            // Filter fields are added only when set. transferType must be above 0, day at least 0
            // (so day 0 is sent), and currencyId non-empty; for example, transferType 2 with day
            // -1 adds only "transfer_type".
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
        // The dialog is shown on subscribe only when refresh is true, which only the RxBus path
        // passes; both callbacks dismiss it.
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
                if (response.isSuccess()) {
                    // Only a successful first page empties the list, so a failed refresh keeps the
                    // old rows.
                    if (1 == page && bills != null) {
                        bills?.clear()
                    }
                    if (response.getData().list.data != null && bills != null) {
                        bills?.addAll(response.getData().list.data!!)
                    }
                    // Compares the reply's total with the current page number: total 5 at page 2
                    // sets true, and at page 5 sets false.
                    tabFlags.hasMoreFlag.set(response.getData().list.total > page)
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
                loading.set(!loading.get())
                updateTabSelection()
                // Runs after updateTabSelection, so the flag choice still sees the failed page. If
                // page 3 fails, page drops to 2 and the next loadMoreCommand asks for 3 again.
                if (!response.isSuccess() && page > 1) {
                    page--
                }

            },
                { throwable: Throwable? ->
                    dismissDialog()
                    // Flips the flag before page is lowered, so the flag chosen matches the page
                    // that was requested.
                    updateTabSelection()
                    if (page > 1) {
                        page--
                    }
                    KLog.e(
                        throwable
                    )
                })


    }

    /**
     * Loads at once with the new type, using the stored filter. page is reset, so the request
     * asks for the first page.
     */
    fun changeBillType(context: Context, index: Int) {
        // Passes refresh false, so no dialog is shown; context is not read.
        billType = index
        page = 1
        loadBills(filter, false)
    }

    /**
     * Only stores the filter: no request is sent until a reload, load-more or type change reads
     * it.
     */
    fun updateFilter(filter: BillFilter?) {
        this.filter = filter
    }

    fun updatePageSize(size: Int) {
        pageSize = size
    }

    /**
     * Starts at 1. loadMoreCommand raises it, while reloadCommand, changeBillType and RxBus filter
     * events reset it to 1.
     */
    private var page = 1
    private var filter: BillFilter? = null


    /**
     * Restarts from page 1 with the stored filter and no dialog.
     */
    val reloadCommand= BindingCommand<Any>(BindingAction {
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
     * dialog shown; errors from the bus stream are dropped.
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
                    FinanceBillFilterViewModel@ this.loadBills(event, true)
                },
                { throwable: Throwable? ->

                }
            )
        RxSubscriptions.add(requestDisposable)

    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(requestDisposable)
    }

    /**
     * Flags the view observes; hasMoreFlag starts true so loading more is allowed before the first
     * reply.
     */
    class TabFlags {
        val emptyFlag:ObservableBoolean=ObservableBoolean(false)
        val loadingFlag:ObservableBoolean=ObservableBoolean(false)
        val hasMoreFlag:ObservableBoolean=ObservableBoolean(true)
    }


}
