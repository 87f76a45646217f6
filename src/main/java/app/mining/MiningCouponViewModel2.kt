/*
 * Loads the user's available mining coupons and exposes them to data binding. fetchCoupons posts
 * an empty JSON body, and the reply is handled on the schedulers set by RxUtils, bound to the view
 * model's lifecycle. A server reply goes to onCouponsLoaded and a transport error to
 * onCouponsError. pageIndex links the reset and load-more paths to the reply handlers. It decides
 * whether the list is cleared first and which TabFlags flag updateTabFlags flips. The coupon list,
 * loading and the tab flags are the state the layout reads.
 */
package app.mining

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.mining.MiningCouponAvailable
import com.callalio.app.http.api.mining.MiningCouponItem
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.http.service.MiningApi2
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class MiningCouponViewModel2(context: Application) : AppBaseViewModel(context) {
    
    // UI state -----------------------------------------------------------
    val coupons: MutableList<MiningCouponItem>? = ArrayList()
    /**
     * onCouponsLoaded inverts this on every server reply, success or not, so it alternates per
     * reply; a transport error leaves it as it is.
     */
    val loading = ObservableBoolean(false)
    val tabFlags = TabFlags()

    private val showToastCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        showToast(context)
    })

    private val scanCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        openScanner()
    })

    private fun openScanner() {
        startActivity(CaptureActivity::class.java)
    }

    private fun showToast(app: Application) {
        Toast.makeText(app, "onClickCommand", Toast.LENGTH_SHORT).show()
    }

    private val refreshCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        reloadCurrent()
    })

    /**
     * The refresh command closes the screen through finish() rather than fetching again.
     */
    private fun reloadCurrent() {
        finish()
    }

    private fun onCouponsLoaded(o: Any) {
        val res = o as BaseResponse<*>
        if (res.isSuccess) {
            // Only the first page clears before appending, so a reset replaces the list while a
            // load-more adds to what is already there.
            if (pageIndex == 1) coupons?.clear()
            (res.data as MiningCouponAvailable).systemCoupon?.let {
                coupons?.addAll(it)
            }
            (res.data as MiningCouponAvailable).beginnerCoupon?.let {
                coupons?.addAll(it)
            }
            (res.data as MiningCouponAvailable).commonCoupon?.let {
                coupons?.addAll(it)
            }
            // Sorts by getTime in ascending order only when there are two or more items. sortWith
            // is stable, so coupons with equal times keep their group order.
            coupons?.takeIf { it.size > 1 }?.sortWith(Comparator<MiningCouponItem> { first, second ->
                compareValues(
                    first.getTime,
                    second.getTime
                )

            })
            // Every successful reply turns hasMore off, so no further page is offered after one
            // load.
            tabFlags.hasMore.set(false)
        } else ToastUtils.showInfo(
            ErrorMessages.buildErrorMessage(res)

        )
        loading.set(!loading.get())
        // Runs after the list is filled, so the flag for the page in pageIndex is flipped once per
        // reply.
        updateTabFlags()
    }

    /**
     * A transport error leaves the list, loading and hasMore unchanged. It only flips the page
     * flag and logs the error.
     */
    private fun onCouponsError(t: Throwable) {
        updateTabFlags()
        KLog.e(t)

    }

    // UI actions
    private fun loadMore() {
        // The page is raised before the fetch and is not stepped back here if the fetch fails.
        pageIndex += 1
        reloadCoupons()
    }

    private fun resetAndReload() {
        pageIndex = 1
        reloadCoupons()
    }

    val resetCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        resetAndReload()
    })
    val loadMoreCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        loadMore()
    })

    /**
     * 1 marks the first page; updateTabFlags and onCouponsLoaded compare against it.
     */
    private var pageIndex = 1

    class TabFlags() {
        val firstPageLoading = ObservableBoolean(false)
        val loadingMore = ObservableBoolean(false)
        val hasMore = ObservableBoolean(true)
    }

    /**
     * Inverts rather than sets. With pageIndex 1, a false firstPageLoading becomes true after one
     * reply and false after the next. Any other page flips loadingMore instead.
     */
    fun updateTabFlags() {
        if (pageIndex == 1) tabFlags.firstPageLoading.set(!tabFlags.firstPageLoading.get())
        else tabFlags.loadingMore.set(!tabFlags.loadingMore.get())
        
    }

    fun reloadCoupons() {
        fetchCoupons()
    }

    @SuppressLint("CheckResult")
    fun fetchCoupons() {
        val api: MiningApi2 = RetrofitClient.withTracking().createService(
            MiningApi2::class.java
        )
        // The body is always an empty JSON object; pageIndex is not sent.
        val requestBody = JsonObject().toString().toRequestBody("application/json".toMediaType())
        // doOnSubscribe does nothing, so no dialog is shown. The returned Disposable is not kept,
        // which the CheckResult suppression allows, and the lifecycle binding ends the stream with
        // the screen.
        api.getAvailableCoupons(requestBody).compose(
            RxUtils.bindToLifecycle(getLifecycleProvider())
        ).compose(RxUtils.schedulersTransformer()).doOnSubscribe(
            { }).subscribe(
            { onCouponsLoaded(it) },
            { onCouponsError(it) })
    }


    /**
     * The context is not used; this only starts the first fetch with the current pageIndex.
     */
    fun initLoad(context: Context?) {
        reloadCoupons()
    }
}
