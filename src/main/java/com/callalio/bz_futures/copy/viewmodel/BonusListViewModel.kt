/*
 * Loads a paged list from one of two endpoints, gain or bonus, chosen by isGainList, into the
 * single beans list the view shows. A refresh resets page to 1, and a load-more reuses the current
 * page. reload picks loadGainList or loadBonusList, which posts page and size 10. onGainLoaded or
 * onBonusLoaded then merges the rows, advances page and sets hasMore. The view is told of each
 * step through ObservableBoolean flags, which are toggled rather than set, so every change fires
 * even when the value would repeat.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import copyapi.CopyApiService
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_futures.copy.data.model.Bean
import com.callalio.bz_futures.copy.data.model.BonusData
import com.callalio.bz_futures.copy.data.model.GainListData
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ApiClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import resource.ResourceUtils
import me.goldze.mvvmhabit.utils.RxUtils

class BonusListViewModel(
    application: Application
) : MyBaseViewModel(application) {

    // Toggled (not set) so the view is notified each time a refresh or load-more finishes
    val refreshDone = ObservableBoolean(false)
    val loadMoreDone = ObservableBoolean(false)
    /**
     * Flipped after each successful merge into beans, so the view rebinds the list once per loaded
     * page.
     */
    val listChanged = ObservableBoolean(false)
    /**
     * Set to true on a successful response and false on a network error; an unsuccessful response
     * leaves it unchanged.
     */
    val loaded = ObservableBoolean(false)

    /**
     * The next page to request, starting at 1. It advances only on success, so a failed load-more
     * asks for the same page again. For example, after two successful loads page is 3.
     */
    private var page = 1
    /**
     * True when the last response carried any rows, so the end of the list shows up as one extra
     * request that returns an empty page.
     */
    var hasMore = false
        private set

    /**
     * Shared rows for both modes. Later pages are appended, and the list is cleared only when a
     * page-1 response succeeds.
     */
    val beans = ArrayList<Bean>()

    private val refreshCommand = BindingCommand<Any>(BindingAction {
        resetAndReload()
    })
    fun getRefreshCommand() = refreshCommand

    /**
     * Leaves page as it is, because the previous successful load already moved it to the next
     * page.
     */
    private fun loadMore () {
        reload()
    }

    val loadMoreCommand = BindingCommand<Any>(BindingAction {
        loadMore()
    })

    /**
     * The gain endpoint is used until switchMode picks the bonus one.
     */
    private var isGainList = true

    /**
     * Gain rows are wrapped into Bean so both modes share one list; the cast assumes the gain
     * endpoint emits BaseResponse<GainListData>.
     */
    private fun onGainLoaded(it: Any) {
        dismissDialog()
        val httpResponse = it as BaseResponse<GainListData>
        // Page 1 means a refresh: the old rows are dropped only once a successful response arrives,
        // so the list stays visible while loading, and a failed refresh keeps it.
        if (page == 1) {
            refreshDone.set(!refreshDone.get())
        } else {
            loadMoreDone.set(!loadMoreDone.get())
        }

        if (httpResponse.isSuccess) {
            if (page == 1) beans.clear()
            // For example, a successful refresh at page 1 clears beans, adds its rows and leaves
            // page at 2 for the next load-more.
            page++
            hasMore = httpResponse.data.list.isNotEmpty()
            beans.addAll(httpResponse.data.list.map { Bean(it) })
            listChanged.set(!listChanged.get())
            loaded.set(true)
        } else {
            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast))
        }

    }

    /**
     * Same flow as onGainLoaded, except the BonusData rows are already Bean and are added
     * directly.
     */
    private fun onBonusLoaded(it: Any) {
        dismissDialog()
        val httpResponse = it as BaseResponse<BonusData>
        if (page == 1) {
            refreshDone.set(!refreshDone.get())
        } else {
            loadMoreDone.set(!loadMoreDone.get())
        }

        if (httpResponse.isSuccess) {
            if (page == 1) beans.clear()
            page++
            hasMore = httpResponse.data.list.isNotEmpty()
            beans.addAll(httpResponse.data.list)
            listChanged.set(!listChanged.get())
            loaded.set(true)
        } else {
            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep4_FailToast))
        }
    }

    private fun resetAndReload() {
        page = 1
        reload()
    }

    @SuppressLint("CheckResult")
    fun loadBonusList() {
        // Without the login flag nothing is requested; the matching done flag is still toggled so
        // the indicator is released.
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            if (page == 1) refreshDone.set(!refreshDone.get()) else loadMoreDone.set(!loadMoreDone.get())
            return
        }
        // The page number and a fixed page size of 10 are sent as a JSON body.
        val params = JsonObject().apply {
            addProperty("page", page)
            addProperty("size", 10)
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            params.toString().toByteArray()
        )
        // The request is tied to the lifecycle provider and run through the shared scheduler
        // transformer. The dialog opens on subscribe and is dismissed in both the success and
        // error paths.
        ApiClient.getInstance().create(CopyApiService::class.java)
            .getBonusList(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe(
                { onBonusLoaded(it) },
                {
                    // On an error the page counter is not advanced, and loaded is cleared so the
                    // view can show its not-loaded state.
                    dismissDialog()
                    if (page == 1) {
                        refreshDone.set(!refreshDone.get())
                    } else {
                        loadMoreDone.set(!loadMoreDone.get())
                    }
                    AppUtils.handleError(it)
                    loaded.set(false)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadGainList() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            if (page == 1) refreshDone.set(!refreshDone.get()) else loadMoreDone.set(!loadMoreDone.get())
            return
        }
        val params = JsonObject().apply {
            addProperty("page", page)
            addProperty("size", 10)
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            params.toString().toByteArray()
        )
        // Same request pipeline as loadBonusList, but it calls the gain endpoint and routes
        // results to onGainLoaded.
        ApiClient.getInstance().create(CopyApiService::class.java)
            .getGainList(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe(
                { onGainLoaded(it) },
                {
                    dismissDialog()
                    if (page == 1) {
                        refreshDone.set(!refreshDone.get())
                    } else {
                        loadMoreDone.set(!loadMoreDone.get())
                    }
                    AppUtils.handleError(it)
                    loaded.set(false)
                }
            )
    }

    fun reload() {
        // Mode switching restarts at page 1, so the other list replaces the shown rows.
        if (isGainList) loadGainList() else loadBonusList()
    }

    /**
     * Stores the mode and restarts at page 1. The current rows stay until the new mode's first
     * page succeeds.
     */
    fun switchMode(context: Context, isGainList: Boolean) {
        this.isGainList = isGainList
        resetAndReload()
    }
}
