/*
 * Loads a paged follower list sorted by an option the user picks. initSortOptions must run first:
 * it fills tabNames and starts loading with the fifth option. loadFollowers fetches one page of 20
 * at a time and appends it to followers, while refresh and selectSortOption reset paging so
 * loading starts again at page 1. Views watch hasMore, listChanged and loadMoreTrigger; the last
 * two are flipped rather than set so that each change notifies. requestSeq lets out-of-date
 * responses be dropped.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_futures.contract.view.dialog.SortSelectPopup
import com.callalio.bz_futures.copy.data.model.FollowInfoData
import com.callalio.bz_futures.copy.data.model.FollowListData
import com.callalio.bz_futures.copy.view.fragment.FollowDetailFragment
import com.google.gson.JsonObject
import copyapi.CopyApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils

class FollowUserViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * Display names of the sort options; the position of orderBy in this list, plus one, is sent
     * as order_by. initSortOptions must set it before any load.
     */
    lateinit var tabNames: ArrayList<String>
    /**
     * Must be assigned before selectSortOption runs, because that method dismisses it with !!.
     */
    var sortPopup: SortSelectPopup? = null
    var sortDescending = false
    /** Whether this page is the one on screen; the fragment sets it on each visibility change. */
    var sortVisible = false
    val loading = ObservableBoolean(false)
    val sortPopupCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        sortPopup?.show()
    })

    val reloadCommand: BindingCommand<*> = BindingCommand<Any>(
        BindingAction {
            loadFollowers()
        },
    )

    /**
     * Last page requested; 0 means nothing is loaded yet, so the next call asks for page 1.
     */
    private var page = 0
    /**
     * Counts requests, and a response whose id differs from the latest is ignored. Example: a
     * refresh while page 3 is in flight takes a new id, so the page 3 result no longer changes
     * followers or page.
     */
    private var requestSeq = 0
    val followers = ArrayList<FollowInfoData>()
    val hasMore = ObservableBoolean(true)
    val listChanged = ObservableBoolean(true)
    /**
     * Flipped to tell the view that a load-more attempt ended, whether with new data, an error or
     * no more pages.
     */
    val loadMoreTrigger = ObservableBoolean(false)
    val orderBy = ObservableField<String>("")

    @SuppressLint("CheckResult")
    fun loadFollowers() {
        // With no more pages, only the trigger flips so that the view can end its load-more state;
        // no request is sent.
        if (!hasMore.get()) {
            loadMoreTrigger.set(!loadMoreTrigger.get())
            return
        }

        // The page is advanced before the request and rolled back on failure. A retry
        // therefore asks for the same page.
        page++
        val requestPage = page
        val requestId = ++requestSeq
        KLog.d("test", "followerList page:$page")
        val bodyJson = JsonObject()
        // The fifth option sends 5; a name missing from tabNames gives indexOf -1 and so sends 0.
        bodyJson.addProperty("order_by", tabNames.indexOf(orderBy.get()) + 1)
        bodyJson.addProperty("page", page)
        bodyJson.addProperty("size", 20)

        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), bodyJson.toString().toByteArray())
        ApiClient.getInstance().create(CopyApiService::class.java).getFollowerList(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                { response ->
                    dismissDialog()
                    // dismissDialog runs before this check, so even an out-of-date response closes
                    // the dialog.
                    if (requestId != requestSeq) return@subscribe
                    if (response.isSuccess()) {
                        val data: FollowListData = response.data
                        hasMore.set(data.page.hasMore())
                        // Page 1 replaces the list, while later pages are appended.
                        if (requestPage == 1) {
                            followers.clear()
                        } else {
                            loadMoreTrigger.set(!loadMoreTrigger.get())
                        }
                        followers.addAll(data.list)
                        listChanged.set(!listChanged.get())
                    } else {
                        page--
                        ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
                        loadMoreTrigger.set(!loadMoreTrigger.get())
                    }
                },
                {
                    // On a network error the page rolls back and the trigger flips. followers and
                    // hasMore are kept as they were.
                    if (requestId != requestSeq) return@subscribe
                    // An out-of-date failure returns above without this rollback, since a newer
                    // request has already set page.
                    page--
                    loadMoreTrigger.set(!loadMoreTrigger.get())
                },
            )
    }

    fun initSortOptions(context: Context) {
        tabNames =
            arrayListOf(
                context.getString(R.string.Web_CopyTrading_0825_A70),
                context.getString(R.string.copytradeWeb_1129_B1),
                context.getString(R.string.Web_CopyTrading_0825_A103),
                context.getString(R.string.App_0329_E20),
                context.getString(R.string.Web_CopyTrading_0825_A93),
            )
        // The starting sort is the last of the five options.
        orderBy.set(tabNames[4])
        loadFollowers()
    }

    /**
     * idx must be in 0..4 to match the five names. Resetting page and hasMore makes loadFollowers
     * fetch page 1, which clears followers on success.
     */
    fun selectSortOption(idx: Int) {
        orderBy.set(tabNames[idx])
        page = 0
        hasMore.set(true)
        loadFollowers()
        sortPopup!!.dismiss()
    }

    /**
     * Same reset as selectSortOption, but the current sort is kept.
     */
    fun refresh() {
        hasMore.set(true)
        page = 0
        loadFollowers()
    }

    /**
     * index must be a valid position in followers; the item goes to FollowDetailFragment under
     * bundle_first.
     */
    fun openFollowerDetail(index: Int) {
        var data = Bundle()
        data.putParcelable("bundle_first", followers[index])
        startContainerActivity(FollowDetailFragment::class.java.canonicalName, data)
    }
}
