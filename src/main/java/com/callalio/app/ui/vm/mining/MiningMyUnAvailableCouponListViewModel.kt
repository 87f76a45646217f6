/*
 * Loads a paged list of unavailable mining coupons and hands it, with loading flags, to data
 * binding. The reset and load-more commands set pageNumber and call reload, which posts the page
 * number as a JSON body. On success, handleResponse empties the list when on page 1, then appends
 * either the expired or the unavailable coupon groups, depending on the tab index stored in page.
 * Each response flips isLoading and toggles either refreshing or loadingMore, chosen by the
 * current pageNumber. A failed request only toggles that flag and logs the error.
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
import com.callalio.app.http.api.mining.MiningCouponItem
import com.callalio.app.http.api.mining.MiningCouponUnAvailable
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.fragment.mining.MiningMyUnAvailableCouponFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ApiClient
import network.ApiErrorUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class MiningMyUnAvailableCouponListViewModel(application: Application) :
    MyBaseViewModel(application) {

    /**
     * Holds the tab index set by setCouponType, not a page number; the page number lives in
     * pageNumber.
     */
    private var page = 0

    /**
     * getCoupons returns this same list, and handleResponse changes it in place, so a holder of
     * the reference sees new items once isLoading changes.
     */
    private var coupons: MutableList<MiningCouponItem>? = mutableListOf();
    private val isLoading: ObservableBoolean = ObservableBoolean(false)

    private val loadState = LoadState()

    /**
     * 加载状态
     */
    class LoadState {
        // Starts true, so the first page-1 response, through toggleLoadingState, turns it false.
        private val refreshing = ObservableBoolean(true)
        private val loadingMore = ObservableBoolean(false)
        private val initialLoading = ObservableBoolean(false)

        // Each getter gives the field of the same name.
        fun getInitialLoading() = initialLoading
        fun getLoadingMore() = loadingMore
        fun getRefreshing() = refreshing
    }

    /**
     * 点击事件的封装类BindingCommand
     */
    private val toastCommand = BindingCommand<Any?>(BindingAction {
        Toast.makeText(application, "onClickCommand", Toast.LENGTH_SHORT).show()
    })

    /**
     * 启动扫码页
     */
    private val captureCommand = BindingCommand<Any?>(BindingAction {
        this.startActivity(CaptureActivity::class.java)
    })

    private val backCommand = BindingCommand<Any?>(BindingAction {
        this.finish()
    })

    private var pageNumber = 1

    private fun handleResponse(result: Any?) {
        val response: BaseResponse<MiningCouponUnAvailable>? = result as BaseResponse<MiningCouponUnAvailable>?
        if (response!!.isSuccess) {
            // Page 1 replaces the list and later pages append to it: reset sets pageNumber to 1
            // and clears, while load-more raises it to 2 and keeps the old items.
            if (pageNumber == 1) {
                coupons?.clear()
            }
            // If page equals the second tab index, the expireCoupon groups are read; any other
            // value, including the default 0, reads unavailableCoupon. In both cases the groups
            // are added in system, beginner, common order.
            if (page == MiningMyUnAvailableCouponFragment.getSecondTabIndex()) {
                val data:MiningCouponUnAvailable? = response.getData()
                data?.expireCoupon?.systemCoupon?.let { coupons?.addAll(it) }
                data?.expireCoupon?.beginnerCoupon?.let { coupons?.addAll(it) }
                data?.expireCoupon?.commonCoupon?.let { coupons?.addAll(it) }
            } else {
                val data:MiningCouponUnAvailable? = response.getData()
                data?.unavailableCoupon?.systemCoupon?.let { coupons?.addAll(it) }
                data?.unavailableCoupon?.beginnerCoupon?.let { coupons?.addAll(it) }
                data?.unavailableCoupon?.commonCoupon?.let { coupons?.addAll(it) }
            }
            // This clears the initial loading flag on success only.
            loadState.getInitialLoading().set(false)
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
        // Flipped on every response, so observers hear that a load ended and redraw the list.
        isLoading.set(!isLoading.get())
        // The flag is chosen from pageNumber as it stands when the response arrives.
        toggleLoadingState()
    }

    private val resetCommand = BindingCommand<Any?>(BindingAction {
        pageNumber = 1
        reload()
    })

    private val loadMoreCommand = BindingCommand<Any?>(BindingAction {
        // The increment comes before reload, so loadCoupons sends the next page number.
        pageNumber++
        reload()
    })

    /**
     * This inverts the flag rather than setting it, so it ends where it began only after an even
     * number of calls. For example, with pageNumber 2 and loadingMore false, one call makes it
     * true.
     */
    fun toggleLoadingState() {
        if (pageNumber == 1) {
            loadState.getRefreshing().set(!loadState.getRefreshing().get())
        } else {
            loadState.getLoadingMore().set(!loadState.getLoadingMore().get())
        }
    }

    /**
     * 拉取不可用的优惠券
     */

    @SuppressLint("CheckResult")
    fun loadCoupons() {
        // The request body carries the page number; the coupon type is not sent.
        val data: JsonObject = JsonObject()
        data.addProperty("page", pageNumber)

        // The request is bound to the lifecycle provider and run through the library's scheduler
        // transformer. Its result goes to handleResponse; an error toggles the loading flag and
        // logs it.
        ApiClient.getInstance().create(MiningApi2::class.java)
            .getUnavailableCoupons(data.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe(object: (Disposable) -> Unit {
                override fun invoke(p1: Disposable) {}
            })
            .subscribe(
                Consumer {
                    handleResponse(it)
                },
                Consumer {
                    toggleLoadingState()
                    KLog.e(it)
                })
    }

    /**
     * Stores the tab index that handleResponse uses to choose the expired or unavailable groups,
     * then reloads with the current pageNumber.
     */
    fun setCouponType(context: Context, type: Int) {
        page = type
        reload()
    }


    fun reload() {
        loadCoupons()
    }

    fun getCoupons(): MutableList<MiningCouponItem>? {
        return coupons
    }

    fun getIsLoading(): ObservableBoolean {
        return this.isLoading
    }
    fun getLoadMoreCommand(): BindingCommand<*> {
        return this.loadMoreCommand
    }
    fun getResetCommand(): BindingCommand<*> {
        return this.resetCommand
    }

    fun getLoadState(): LoadState {
        return this.loadState
    }

}
