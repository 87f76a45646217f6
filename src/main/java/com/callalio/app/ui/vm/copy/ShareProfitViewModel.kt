/*
 * Pages through the follow list twenty records at a time and keeps the results in profits for the
 * view. loadPage asks for the page after pageNumber. reloadProfits restarts from page 1 and bumps
 * reloadCount so that replies from before the reload are dropped. A successful page 1 replaces the
 * list and later pages are appended, with the view notified by flipping ObservableBoolean flags,
 * and hasMore, taken from the server's page info, stops further requests.
 */
package com.callalio.app.ui.vm.copy

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.follow.FollowInfoData
import com.callalio.app.http.api.follow.FollowListData
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import api.CopyService
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import me.goldze.mvvmhabit.utils.RxUtils
import network.ApiErrorUtils
import app.network2.ApiClient

class ShareProfitViewModel(application: Application) : MyBaseViewModel(application) {
    val refreshCommand = BindingCommand<Any>(BindingAction { ignoreRefresh() })
    val nextPageCommand = BindingCommand<Any>(BindingAction { runLoadPage(this) })
    val loadMoreCommand = BindingCommand<Any>(BindingAction { ignoreLoadMore() })

    /**
     * pageNumber is the last page requested, reloadCount the generation of the current list, and
     * handledPage the page of the reply being applied.
     */
    private var pageNumber = 0
    private var reloadCount = 0
    private var handledPage = 0
    private var loading = false
    private val firstPageLoaded = ObservableBoolean(false)

    val profits = arrayListOf<FollowInfoData>()
    /**
     * Stays true until a reply says there are no more pages; reloadProfits sets it back.
     */
    val hasMore = ObservableBoolean(true)
    /**
     * Flipped after every applied page so the view redraws profits.
     */
    val refreshEvent = ObservableBoolean(true)

    /**
     * Flipped after each appended page, after each failure and after each call made past the last
     * page, so the view can end its load-more state.
     */
    val loadMoreEvent = ObservableBoolean(false)


    /**
     * The caller sets handledPage just before this runs, so page 1 means a fresh list that is
     * cleared before its items are added, while a later page is appended and also flips
     * loadMoreEvent.
     */
    private fun handleProfitPage(response: BaseResponse<*>) {
        dismissDialog()
        if (response.isSuccess) {
            val data = response.data as FollowListData
            hasMore.set(data.page.hasMore())

            if (handledPage == 1) {
                profits.clear()
            }else {
                loadMoreEvent.set(!loadMoreEvent.get())
            }
            profits.addAll(data.list)
            refreshEvent.set(!refreshEvent.get())
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }

    }

    private fun ignoreRefresh() {
    }

    private fun runLoadPage(viewModel: ShareProfitViewModel) {
        viewModel.loadPage()
    }

    /**
     * Example: after pages 1 to 3, pageNumber is 3 and reloadCount 0; this sets pageNumber to 0
     * and reloadCount to 1 and requests page 1, and a late reply for page 3 from generation 0 is
     * then ignored.
     */
    fun reloadProfits() {
        hasMore.set(true)
        reloadCount++
        pageNumber = 0
        loadPage()
    }


    private fun ignoreLoadMore() {
    }

    @SuppressLint("CheckResult")
    fun loadPage() {
        if (hasMore.get()) {
            // Incremented before the request, so a second call while one is in flight asks for the
            // following page instead of the same one; page and generation capture this request's
            // values for the callbacks.
            pageNumber++
            val page = pageNumber
            val generation = reloadCount
            val json = JsonObject()
            json.addProperty("page", pageNumber)
            json.addProperty("size", 20)
            val requestBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                json.toString().toByteArray()
            )

            ApiClient.getInstance().create(CopyService::class.java)
                .getFollowList(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(
                    {
                        // A reply that belongs to a generation before the last reloadProfits is
                        // dropped without touching the list.
                        if (generation == reloadCount) {
                            handledPage = page
                            handleProfitPage(it)
                        }
                    },
                    {
                        // Rolls back only if no reload or newer request happened since, so the
                        // next loadPage retries the failed page; example: page 3 fails while
                        // pageNumber is still 3, so pageNumber returns to 2 and the next call asks
                        // for page 3 again.
                        if (generation == reloadCount && page == pageNumber) {
                            pageNumber--
                        }
                        loadMoreEvent.set(!loadMoreEvent.get())
                    }

                )
        } else {
            // 要个事件
            loadMoreEvent.set(!loadMoreEvent.get())
        }
    }

    fun initLoad(context: Context) {
        loadPage()
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
}
