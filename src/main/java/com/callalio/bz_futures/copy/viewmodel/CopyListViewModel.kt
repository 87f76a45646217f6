/*
 * Loads a paged list of rows in one of two modes, gain or bonus, into a single shared items list
 * for data binding. The refresh command sets page back to 1, and the load-more command requests
 * the current page, which each successful response has already advanced; reload picks the endpoint
 * from gainMode. Both loaders post page and size 10 as JSON. When a call ends they flip refreshing
 * for page 1 or loadingMore for later pages, and on success they replace or append rows, update
 * hasMore and flip listChanged.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import androidx.databinding.ObservableBoolean

import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.copy.data.model.Bean
import com.callalio.bz_futures.copy.data.model.BonusData
import com.callalio.bz_futures.copy.data.model.GainListData
import com.google.gson.JsonObject

import app.resource.LangManager
import app.storage.SpUtils
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.follow.api.FollowApi
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.utils.RxUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import kotlin.text.Charsets

class CopyListViewModel constructor(
    context: Application
) : AppBaseViewModel(context) {

    // 上拉加更
    val loadMoreCommand = BindingCommand<Any>(BindingAction {
        loadMore()
    })
    // 下拉刷新
    val refreshCommand = BindingCommand<Any>(BindingAction {
        resetAndReload()
    })

    /**
     * Flipped, not set to false, whenever a page-1 request ends or is skipped, so each completion
     * changes the value once.
     */
    val refreshing = ObservableBoolean(false)
    val loadingMore = ObservableBoolean(false)
    /**
     * True when the last successful page held at least one row, so one empty request ends paging;
     * 23 rows arrive as pages of 10, 10 and 3 with hasMore true, and only page 4 returns 0 and
     * sets it false.
     */
    var hasMore = false
        private set
    /**
     * Next page to request; only a successful response advances it, so after a failure load-more
     * asks for the same page again.
     */
    private var page = 1
    /**
     * Flipped after every change to items; only the change matters, not whether it is true or
     * false.
     */
    val listChanged = ObservableBoolean(false)
    /**
     * Set true after a successful page and false after a network error; a response that is not a
     * success leaves it unchanged.
     */
    val loaded = ObservableBoolean(false)
    /**
     * One list serves both modes: bonus rows are added as they are, and gain rows are wrapped in
     * Bean first.
     */
    val items = ArrayList<Bean>()
    // true: gain mode, false: bonus mode
    private var gainMode = true


    // ========== API calls ==========

    @SuppressLint("CheckResult")
    fun loadBonusList() {
        // Without a stored login flag no request is sent; refreshing or loadingMore is still
        // toggled so the indicator stops.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            if (page == 1) refreshing.set(!refreshing.get()) else loadingMore.set(!loadingMore.get())
            return
        }

        // With page 2 the body is {"page":2,"size":10}.
        val body = JsonObject().apply {
            addProperty("page", page)
            addProperty("size", 10)
        }
        // The call is bound to the lifecycle provider, and the dialog shown on subscribe is
        // dismissed in both the success and the error callback.
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .getBonusExpendList(
                RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(),
                    body.toString().toByteArray(Charsets.UTF_8)
                )
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                // On page 1 the old rows are cleared only when the response succeeds, so a failed
                // refresh keeps them.
                if (page == 1) {
                    refreshing.set(!refreshing.get())
                } else {
                    loadingMore.set(!loadingMore.get())
                }
                if (it.isSuccess) {
                    if (page == 1) items.clear()
                    page++
                    val data = it.data as BonusData
                    // Computed before the rows are added: an empty page sets hasMore false but
                    // still flips listChanged and sets loaded.
                    hasMore = data.list.isNotEmpty()
                    items.addAll((it.data as BonusData).list)
                    listChanged.set(!listChanged.get())
                    loaded.set(true)
                } else {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast))
                }
            }, {
                // page is not touched here, so the next load retries the same page and a page-1
                // error keeps the current rows.
                dismissDialog()
                if (page == 1) {
                    refreshing.set(!refreshing.get())
                } else {
                    loadingMore.set(!loadingMore.get())
                }
                CommUtils.handleNetworkError(it)
                loaded.set(false)
            })
    }

    @SuppressLint("CheckResult")
    fun loadGainList() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            if (page == 1) refreshing.set(!refreshing.get()) else loadingMore.set(!loadingMore.get())
            return
        }

        val body = JsonObject().apply {
            addProperty("page", page)
            addProperty("size", 10)
        }
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .getGainList(
                RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(),
                    body.toString().toByteArray(Charsets.UTF_8)
                )
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                dismissDialog()
                if (page == 1) {
                    refreshing.set(!refreshing.get())
                } else {
                    loadingMore.set(!loadingMore.get())
                }
                if (it.isSuccess) {
                    if (page == 1) items.clear()
                    page++
                    val data = it.data as GainListData
                    hasMore = data.list.isNotEmpty()
                    // Convert GainBean items to Bean wrappers for the shared list
                    val newItems = data.list.map { g -> Bean(g) }
                    items.addAll(newItems)
                    listChanged.set(!listChanged.get())
                    loaded.set(true)
                } else {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep4_FailToast))
                }
            }, {
                dismissDialog()
                if (page == 1) {
                    refreshing.set(!refreshing.get())
                } else {
                    loadingMore.set(!loadingMore.get())
                }
                CommUtils.handleNetworkError(it)
                loaded.set(false)
            })
    }

    /**
     * Uses page as it stands, so it refreshes only when page is 1 and otherwise fetches the next
     * page.
     */
    fun reload() {
        if (gainMode) loadGainList() else loadBonusList()
    }

    private fun resetAndReload() {
        page = 1
        reload()
    }

    /**
     * Does not advance page or check hasMore itself; it depends on the earlier success having
     * already incremented page.
     */
    private fun loadMore() {
        reload()
    }

    /**
     * Switching mode restarts from page 1, so the first load in the new mode replaces the rows
     * from the other mode.
     */
    fun setGainMode(context: Context, isGainMode: Boolean) {
        gainMode = isGainMode
        resetAndReload()
    }
}
