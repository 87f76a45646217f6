/*
 * Pages through the user's follow list at 20 rows per request and exposes the rows and several
 * flags for data binding. loadPage raises page before each request, so page holds the number last
 * asked for. onFollowListResult replaces the rows for page 1 and appends them for later pages.
 * reload resets the paging, and hasMore, set from each response, stops further requests.
 * dataChanged and footerRefresh are flipped rather than set, so every change notifies the bound
 * list and its footer.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_futures.copy.data.model.FollowInfoData
import com.callalio.bz_futures.copy.data.model.FollowListData
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.http.BaseResponse
import copyapi.CopyApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils

class ShareProfitViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * A value of 0 means nothing has been requested yet; loadPage raises it to 1 for the first
     * request.
     */
    private var page: Int = 0
    private val emptyVisible = ObservableBoolean(false)
    private var selected = false
    private val refreshCommand = BindingCommand<Any>(BindingAction {
        refreshAction()
    })
    private val loadMoreCommand = BindingCommand<Any>(BindingAction {
        loadMoreAction()
    })
    private val fetchCommand = BindingCommand<Any>(BindingAction {
        loadPageAction()
    })
    /**
     * getFollows returns this same instance; rows are cleared only when page 1 arrives.
     */
    private val follows = ArrayList<FollowInfoData>()
    private val hasMore = ObservableBoolean(true)
    private val dataChanged = ObservableBoolean(true)
    private val footerRefresh = ObservableBoolean(false)

    private fun onFollowListResult(t: BaseResponse<FollowListData>) {
        dismissDialog()
        if (t.isSuccess) {
            val data = t.data
            hasMore.set(data.page.hasMore())
            // Example: after reload, page is 1 and the old rows are cleared; the next loadPage
            // asks for page 2, and its rows are appended after the first 20.
            if (page == 1) {
                follows.clear()
            } else {
                // Only later pages flip footerRefresh so the load-more footer can finish; page 1
                // relies on dataChanged alone.
                footerRefresh.set(!footerRefresh.get())
            }
            follows.addAll(data.list)
            dataChanged.set(!dataChanged.get())
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(t))
        }
    }


    fun reload() {
        // hasMore is reset first, or loadPage would refuse to fetch after the last page had been
        // reached.
        hasMore.set(true)
        page = 0
        loadPage()
    }


    @SuppressLint("CheckResult")
    fun loadPage() {
        // When no more pages exist, no request is made, but footerRefresh still flips so the
        // footer's loading state ends.
        if (hasMore.get() == true) {
            page++
            val jsonObject = JsonObject()
            jsonObject.addProperty("page", page)
            jsonObject.addProperty("size", 20)

            val body = jsonObject.toString().toByteArray()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            ApiClient.getInstance().create(CopyApiService::class.java)
                .followList(body)
                .compose(RxUtils.bindToLifecycle(lifecycleProvider))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ onFollowListResult(it) }, {
                    // A failed request shows no message and only flips footerRefresh so the footer
                    // stops loading.
                    footerRefresh.set(!footerRefresh.get())
                })
        } else {
            footerRefresh.set(!footerRefresh.get())
        }
    }

    private fun refreshAction() {

    }

    private fun loadPageAction() {
        loadPage()
    }

    private fun loadMoreAction() {

    }


    fun getFollows(): ArrayList<FollowInfoData> {
        return follows
    }

    fun getFetchCommand(): BindingCommand<Any> {
        return fetchCommand
    }

    fun getHasMore(): ObservableBoolean {
        return hasMore
    }

    fun getDataChanged(): ObservableBoolean {
        return dataChanged
    }

    fun getRefreshCommand(): BindingCommand<Any> {
        return refreshCommand
    }

    fun getLoadMoreCommand(): BindingCommand<Any> {
        return loadMoreCommand
    }
    
    /**
     * The context is not used, and page and hasMore are not reset, so after the first load this
     * fetches the next page rather than page 1.
     */
    fun refreshLoadInitialPage(context: Context) {
        loadPage()
    }

    fun getFooterRefresh(): ObservableBoolean {
        return footerRefresh
    }

    fun setSelected(value: Boolean) {
        selected = value
    }
}
