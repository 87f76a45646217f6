/*
 * Runs a paged bill list: it posts JSON requests for ten bills per page, merges the results into
 * an in-memory list and drives refresh and load-more indicators. Requests come from the refresh
 * and load-more commands or from a BillFilter posted on the RxBus. Each response passes through
 * onBillsLoaded, and each error through the error handler in requestBills. The indicator flags are
 * flipped, not set, and page is the one cursor that both paths move.
 */
package com.callalio.app.ui.vm.financeadv

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.widget.Toast
import androidx.databinding.ObservableBoolean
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
import app.event.BillFilter
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import app.http.service.FinanceAdvApi

class NewCurrentFinanceBillListViewModel(application: Application) :
    MyBaseViewModel(application) {
    /**
     * Page cursor starting at 1; page 1 also decides which indicator toggleLoadingState flips.
     */
    var page = 1

    /**
     * Last filter received from the RxBus, reused by refresh and load-more so paging keeps the
     * same criteria.
     */
    var filter: BillFilter? = null
    private var subscription: Disposable? = null
    /**
     * Sent as the type field; private and never reassigned, so always 0.
     */
    private var billType = 0

    class LoadState {
        val refreshing = ObservableBoolean(false)
        val loadingMore = ObservableBoolean(false)
        val hasMore = ObservableBoolean(true)
    }
    val state = LoadState()

    /**
     * Bills gathered across pages; cleared only by a successful page-1 response, so a failed
     * refresh keeps the old rows.
     */
    private val bills = mutableListOf<BillData>()

    val loading = ObservableBoolean(false)
    val clickCommand: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            Toast.makeText(
                getApplication<Application>(),
                "onClickCommand",
                Toast.LENGTH_SHORT
            ).show()
        })

    val scanCommand: BindingCommand<*> =
        BindingCommand<Any>(BindingAction { startActivity(CaptureActivity::class.java) })
    val closeCommand: BindingCommand<*> =
        BindingCommand<Any>(BindingAction { finish() })


    private fun onBillsLoaded(o: Any) {
        dismissDialog()
        val billResult = o as BaseResponse<*>
        if (billResult.isSuccess) {
            if (page == 1) { // refresh
                bills.clear()
            }
            val fd = billResult.data as FinanceBillData
            fd.list?.data?.let { bills.addAll(it) }
            // For example, total 3 at page 2 leaves hasMore true, and at page 3 it turns false.
            state.hasMore.set(fd.list!!.total > page)
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(billResult))
        }
        // Flipped on every response, whether it succeeded or failed.
        loading.set(!loading.get())
        toggleLoadingState()
        // This runs after the toggle, so the toggle still sees the raised page and flips
        // loadingMore; a failed page-2 load flips loadingMore, then page goes back to 1.
        if (!billResult.isSuccess && page > 1) {
            page = page - 1
        }
    }

    val loadMoreCommand: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            // The page is raised before the request; a failed load-more lowers it again.
            page = page + 1
            requestBills(filter, false)
        })

    val refreshCommand: BindingCommand<*> =
        BindingCommand<Any>(BindingAction {
            page = 1
            requestBills(filter, false)
        })

    /**
     * The flags are flipped rather than set, so each flag must already hold the opposite state.
     * registerRxBus sets refreshing to true first, so the toggle after the response sets it back
     * to false.
     */
    fun toggleLoadingState() {
        if (page == 1) {
            state.refreshing.set(!state.refreshing.get())
        } else {
            state.loadingMore.set(!state.loadingMore.get())
        }
    }

    @SuppressLint("CheckResult")
    fun requestBills(b: BillFilter?, showDialog: Boolean) {
        val json = JsonObject()
        json.addProperty("page", page)
        json.addProperty("type", billType)
        json.addProperty("size", 10)
        // Optional filter fields are only sent when set
        b?.let {
            // A transferType of 0 is left out, but a day of 0 is sent; only negative days are left
            // out.
            if (it.transferType > 0) {
                json.addProperty("transfer_type", it.transferType)
            }
            if (it.day >= 0) {
                json.addProperty("day", it.day)
            }
            if (it.currencyId.isNotEmpty()) {
                json.addProperty("currency_id", it.currencyId)
            }
        }

        val body =
            json.toString().toRequestBody("application/json".toMediaType())

        // The request is bound to the lifecycle. The dialog, when asked for, appears once the
        // subscription starts.
        ApiClient.getInstance().create(FinanceAdvApi::class.java)
            .getBills(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                if (showDialog) {
                    showDialog()
                }
            }
            .subscribe(
                { o -> onBillsLoaded(o) }, // onNext
                { throwable: Throwable ->
                    dismissDialog()
                    // On failure the indicator is flipped back and a raised load-more page is lowered.
                    toggleLoadingState()
                    if (page > 1) {
                        page = page - 1
                    }
                    KLog.e(throwable) // onError
                }
            )
    }

    public override fun registerRxBus() {
        super.registerRxBus()
        // Each BillFilter resets to page 1, keeps the filter, marks refreshing and reloads with a
        // dialog; bus errors are ignored.
        subscription =
            RxBus.getDefault().toObservable<BillFilter>(BillFilter::class.java)
                .subscribe( // onNext
                    { billFilter ->
                        page = 1
                        filter = billFilter
                        state.refreshing.set(true)
                        requestBills(filter, true)
                    }, // onError
                    {})
        RxSubscriptions.add(subscription)
    }

    public override fun removeRxBus() {
        super.removeRxBus()
        // Stops the filter subscription added in registerRxBus.
        RxSubscriptions.remove(subscription)
    }

}
