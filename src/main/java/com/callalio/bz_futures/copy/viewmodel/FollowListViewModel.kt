/*
 * Pages through the followers of one expert, 20 per request, using the uid given to loadForExpert,
 * and opens a detail screen for a chosen entry. loadPage advances page before each request and
 * steps it back on failure. A reply is dropped once page no longer equals the page it asked for.
 * Successful pages are appended to followList and dataChanged is flipped. firstPageError or
 * loadMoreError is flipped for page-1 and later-page outcomes alike, and refresh resets paging and
 * loads again.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.copy.data.model.FollowInfoData
import com.callalio.bz_futures.copy.data.model.FollowListData
import com.callalio.bz_futures.copy.view.fragment.FollowDetailFragment
import com.google.gson.JsonObject

import app.follow.api.FollowApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import me.goldze.mvvmhabit.utils.RxUtils

class FollowListViewModel(context: Application) : AppBaseViewModel(context) {
    /**
     * 页数
     */
    private var page = 0

    var visible = false

    /**
     * Empty until loadForExpert sets it; refresh reuses it, so loadForExpert must run first for
     * the requests to name an expert.
     */
    private var expertUid = ""
    /**
     * 刷新监听
     */
    val refreshCommand = BindingCommand<Any>(BindingAction {
        refresh()
    })
    /**
     * 加载监听
     */
    val loadMoreCommand = BindingCommand<Any>(BindingAction {
        // Load-more calls loadPage directly; once hasMore is false it only flips an indicator
        // flag.
        loadPage()
    })

    val followList = arrayListOf<FollowInfoData>()

    /**
     * Updated from each successful reply's page info and reset to true only by refresh; while it
     * is false, loadPage sends nothing.
     */
    private val hasMore = ObservableBoolean(true)

    /**
     * Flipped after every successful append; the view reacts to the change, not to the value.
     */
    val dataChanged = ObservableBoolean(true)

    val firstPageError = ObservableBoolean(false)

    val loadMoreError = ObservableBoolean(false)

    private val searchText = ObservableField("")

    @SuppressLint("CheckResult")
    fun loadPage() {
        if (hasMore.get()) {
            // page is advanced before the request, so the first call after refresh asks for page
            // 1; a failed request steps page back, so the next call asks for the same page again.
            page++
            val requestPage = page
            val param = JsonObject().apply {
                addProperty("expert_show_uid", expertUid)
                addProperty("page", page)
                addProperty("size", 20)
            }
            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                param.toString().toByteArray()
            )

            val observable = RetrofitClient.withTracking().createService(FollowApi::class.java)
                .getFollowerListNoAuth(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())

            observable.subscribe(
                {
                    val response = it as BaseResponse<*>
                    dismissDialog()
                    // Stale check: after refresh moves page back, a reply for an older page no
                    // longer matches and is ignored. Example: while page 3 is in flight, refresh
                    // makes page 1, so the page-3 reply leaves followList and the flags untouched.
                    if (requestPage != page) return@subscribe
                    if (response.isSuccess) {
                        val data = response.data as FollowListData
                        hasMore.set(data.page.hasMore())
                        // Page 1 replaces the list and later pages append to it; in both cases the
                        // matching flag flips before the items are added.
                        if (requestPage == 1) {
                            followList.clear()
                            firstPageError.set(!firstPageError.get())
                        }else{
                            loadMoreError.set(!loadMoreError.get())
                        }
                        followList.addAll(data.list)
                        dataChanged.set(!dataChanged.get())
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                        onPageFailed(requestPage)
                    }
                },
                {
                    // Errors skip the toast and go through onPageFailed, but only if no newer
                    // request has moved page.
                    if (requestPage != page) return@subscribe
                    onPageFailed(requestPage)
                }
            )
        }else {
            // No request is sent, yet the flag still flips so the view stops waiting. Example:
            // after page 4 reported no more, page stays 4 and loadMoreError flips.
            if (page == 1) {
                firstPageError.set(!firstPageError.get())
            }else{
                loadMoreError.set(!loadMoreError.get())
            }
        }
    }

    /**
     * A failed page, by error or by a non-success response, steps page back so the same page is
     * requested again, and toggles the flag that ends its indicator.
     */
    private fun onPageFailed(requestPage: Int) {
        page--
        if (requestPage == 1) {
            firstPageError.set(!firstPageError.get())
        }else{
            loadMoreError.set(!loadMoreError.get())
        }
    }

    /**
     * Leaves page and hasMore as they are, so it starts at page 1 only on a fresh model or after
     * refresh.
     */
    fun loadForExpert(context: Context, expertShowUid: String){
        expertUid = expertShowUid
        loadPage()
    }

    fun refresh() {
        hasMore.set(true)
        page = 0
        loadPage()
    }

    fun openDetail(position: Int) {
        val bundle = Bundle().apply {
            // position must be a valid index into followList; the chosen item is passed to
            // FollowDetailFragment under bundle_first.
            putParcelable("bundle_first", followList[position])
        }
        openContainerBarWithArgs(FollowDetailFragment::class.java.canonicalName, bundle)
    }
}
