/*
 * Loads a paged list of follow records, 20 per page, into followList for a list view. Each request
 * captures its page number and the current refresh generation. Replies from before the latest
 * refresh are dropped, and failed pages roll the counter back so they are asked for again.
 * Observers are signalled by flipping boolean flags rather than by their values.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import app.follow.api.FollowApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.copy.data.model.FollowInfoData
import com.callalio.bz_futures.copy.data.model.FollowListData
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import me.goldze.mvvmhabit.utils.RxUtils

class FollowListViewModel2(context: Application) : AppBaseViewModel(context) {

    /**
     * Number of the last page requested, where 0 means none yet.
     */
    private var pageIndex = 0
    /**
     * Refresh generation, incremented by each refresh and captured by each request.
     */
    private var reloadCount = 0
    private var refreshing = false

    private val emptyState = ObservableBoolean(false)

    val refreshCommand: BindingCommand<Void?> =
        BindingCommand<Void?>(BindingAction { })

    val loadMoreCommand: BindingCommand<Void?> =
        BindingCommand<Void?>(BindingAction { })

    val retryCommand: BindingCommand<Void?> =
        BindingCommand(BindingAction { loadPage() })

    val followList: ArrayList<FollowInfoData> = arrayListOf()
    /**
     * The server's hasMore for the last page; when it is false, loadPage sends nothing.
     */
    val hasMore: ObservableBoolean = ObservableBoolean(true)
    /**
     * Flipped after each successful page so observers redraw.
     */
    val dataChanged: ObservableBoolean = ObservableBoolean(true)
    /**
     * Flipped when no more pages exist, when a later page succeeds, and on network errors; each
     * flip is the signal.
     */
    private val loadError: ObservableBoolean = ObservableBoolean(false)

    fun startLoading(context: Context) {
        loadPage()
    }

    /**
     * For example, with pageIndex 4 and reloadCount 1, this moves to generation 2 and requests
     * page 1. A late reply for page 5 from generation 1 is ignored.
     */
    fun refresh() {
        hasMore.set(true)
        reloadCount++
        pageIndex = 0
        loadPage()
    }

    @SuppressLint("CheckResult")
    fun loadPage() {
        if (!hasMore.get()) {
            loadError.set(!loadError.get())
            return
        }
        // The page counter moves forward before the request and is rolled back if that page
        // fails, so a retry asks for the same page. Replies to requests sent before the latest
        // refresh are dropped.
        pageIndex += 1
        val page = pageIndex
        val generation = reloadCount
        val body = JsonObject()
        body.addProperty("page", pageIndex)
        body.addProperty("size", 20)
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            body.toString().toByteArray(Charsets.UTF_8)
        )

        createService(requestBody)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { response -> if (generation == reloadCount) handleFollowResponse(response, page) },
                {
                    // Rolls back only if no newer page was sent since. If page 2 fails after page
                    // 3 went out, pageIndex stays at 3. The error flag flips even for old
                    // generations.
                    if (generation == reloadCount && page == pageIndex) pageIndex--
                    handleFollowError(it)
                }
            )
    }

    private fun createService(body: RequestBody) =
        RetrofitClient.withTracking()
            .createService(FollowApi::class.java)
            .getSharedMoneyList(body)

    private fun handleFollowResponse(response: Any, page: Int) {
        dismissDialog()
        val httpResponse = response as BaseResponse<FollowListData>
        if (httpResponse.isSuccess) {
            val data = httpResponse.data!!
            hasMore.set(data.page.hasMore())
            // Page 1 replaces the list; later pages are appended.
            if (page == 1) {
                followList.clear()
            } else {
                loadError.set(!loadError.get())
            }
            followList.addAll(data.list)
            dataChanged.set(!dataChanged.get())
        } else {
            // Same rollback rule as the network-error path, for a server-side failure.
            if (page == pageIndex) pageIndex--
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse))
        }
    }

    private fun handleFollowError(throwable: Throwable) {
        loadError.set(!loadError.get())
    }

    fun setRefreshing(value: Boolean) {
        refreshing = value
    }
}
