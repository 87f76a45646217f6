/*
 * Pages through a follower list, 20 per request, sorted by an option the user picks, and opens a
 * detail screen for a chosen entry. loadSortOptions must run first: it builds sortOptions from
 * string resources, selects the fifth option and loads page 1. selectSort and refresh both reset
 * paging and load again. Each request sends the selected option's position plus one, advances page
 * before sending, steps it back on failure and drops replies whose page has since changed. Items
 * are appended to followList, dataChanged is flipped, and loadFailed is flipped after an error,
 * after a later page arrives, or when nothing more is left to load.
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
import com.callalio.app.R
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.contract.view.dialog.SortSelectPopup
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
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class FollowerListViewModel(context: Application) : AppBaseViewModel(context) {
    /**
     * 页数
     */
    private var page = 0

    /**
     * Assigned from outside; refreshCommand shows it if it is set, while selectSort requires it to
     * be non-null.
     */
    var sortPopup: SortSelectPopup? = null
    var sortVisible = false

    val loadingVisible = ObservableBoolean(false)
    /**
     * 刷新监听
     */
    val refreshCommand = BindingCommand<Any>(BindingAction {
        // The command shows sortPopup and does nothing when sortPopup is
        // null.
        sortPopup?.show()
    })
    /**
     * 加载监听
     */
    val loadMoreCommand = BindingCommand<Any>(BindingAction {
        loadPage()
    })

    val followList = arrayListOf<FollowInfoData>()

    /**
     * Updated from each successful reply; only refresh and selectSort reset it to true.
     */
    val hasMore = ObservableBoolean(true)

    val dataChanged = ObservableBoolean(true)

    /**
     * Used only as a change signal: it is flipped, never set to a meaningful value.
     */
    private val loadFailed = ObservableBoolean(false)

    /**
     * loadPage reads this lateinit list, so calling loadPage or loadMoreCommand before
     * loadSortOptions throws.
     */
    lateinit var sortOptions: ArrayList<String>
    /**
     * Holds the label text, not its index; loadPage maps it back with indexOf.
     */
    val selectedSort = ObservableField("")

    @SuppressLint("CheckResult")
    fun loadPage() {
        if (hasMore.get()) {
            page++
            val requestPage = page
            KLog.d("test", "followerList page:"+page)
            val param = JsonObject().apply {
                // Example: with the default fifth option, indexOf gives 4, so order_by is 5; a
                // label missing from sortOptions gives -1 + 1 = 0.
                addProperty("order_by", sortOptions.indexOf(selectedSort.get()) + 1)
                addProperty("page", page)
                addProperty("size", 20)
            }
            val body = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                param.toString().toByteArray()
            )

            val observable = RetrofitClient.withTracking().createService(FollowApi::class.java)
                .followerList(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())

            observable.subscribe(
                {
                    val response = it as BaseResponse<*>
                    dismissDialog()
                    // Drops the reply once page has moved on, for example after selectSort reset
                    // paging during the request.
                    if (page != requestPage) return@subscribe
                    if (response.isSuccess) {
                        val data = response.data as FollowListData
                        hasMore.set(data.page.hasMore())
                        // Page 1 replaces the list; later pages flip loadFailed before their items
                        // are appended.
                        if (requestPage == 1) {
                            followList.clear()
                        }else{
                            loadFailed.set(!loadFailed.get())
                        }
                        followList.addAll(data.list)
                        dataChanged.set(!dataChanged.get())
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                        // Steps page back so the next load asks for the same page again;
                        // loadFailed is not flipped on this path.
                        page--
                    }
                },
                {
                    // Page is stepped back only if no newer request has moved it, but loadFailed
                    // flips in either case.
                    if (page == requestPage) page--
                    loadFailed.set(!loadFailed.get())
                }
            )
        }else {
            // With no more pages, nothing is sent and only loadFailed flips.
            loadFailed.set(!loadFailed.get())
        }
    }

    fun loadSortOptions(context: Context){
        sortOptions = arrayListOf(
            context.getString(R.string.Web_CopyTrading_0825_A70),
            context.getString(R.string.copytradeWeb_1129_B1),
            context.getString(R.string.Web_CopyTrading_0825_A103),
            context.getString(R.string.App_0329_E20),
            context.getString(R.string.Web_CopyTrading_0825_A93)
        )
        // Index 4 is the fifth label, so the first request uses order_by 5.
        selectedSort.set(sortOptions[4])
        loadPage()
    }

    /**
     * position indexes sortOptions (0 to 4). It resets paging, loads page 1 in the new order and
     * then closes sortPopup, which must be set by then.
     */
    fun selectSort(position: Int){
        selectedSort.set(sortOptions[position])
        page = 0
        hasMore.set(true)
        loadPage()
        sortPopup!!.dismiss()
    }

    /**
     * Keeps the current sort; refreshCommand does not call this, it only opens the sort popup.
     */
    fun refresh() {
        hasMore.set(true)
        page = 0
        loadPage()
    }

    fun openDetail(position: Int) {
        val bundle = Bundle().apply {
            putParcelable("bundle_first", followList[position])
        }
        openContainerBarWithArgs(FollowDetailFragment::class.java.canonicalName, bundle)
    }

}
