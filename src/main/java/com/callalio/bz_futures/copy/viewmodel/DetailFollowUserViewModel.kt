/*
 * Loads one expert's follow list page by page for a data-bound screen. Each request posts a JSON
 * body with the uid, the page number and a size of 20 through CopyApiService. initWithUid sets the
 * uid and loads the first page, while reloadFromStart and the two binding commands also route
 * through getListData. Results collect in dataList, and the screen is signalled by flipping
 * ObservableBoolean values rather than setting fixed ones, so each flip marks the end of one load
 * step.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import me.goldze.mvvmhabit.utils.RxUtils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_futures.copy.data.model.FollowInfoData
import com.callalio.bz_futures.copy.data.model.FollowListData
import com.callalio.bz_futures.copy.view.fragment.FollowDetailFragment
import com.google.gson.JsonObject

import copyapi.CopyApiService

import me.goldze.mvvmhabit.http.BaseResponse

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import me.goldze.mvvmhabit.binding.command.BindingCommand

import app.network2.ApiClient
import network.ApiErrorUtils

class DetailFollowUserViewModel(application: Application) : MyBaseViewModel(application) {

    // 当前页码
    var mPage = 0
        private set
    private var mIsAutoLoad = false
    /**
     * Stays empty until initWithUid sets it, and is sent as expert_show_uid with every page
     * request.
     */
    private var uid = "" // UID of the expert

    // Refresh command
    val refreshCommand = BindingCommand<Any>(BindingAction {
        reloadFromStart()
    })

    // Load more command
    val loadMoreCommand = BindingCommand<Any>(BindingAction {
        getListData()
    })

    // 数据列表
    val dataList = ArrayList<FollowInfoData>()

    // 是否还有更多数据
    private val mIsLoadAll = ObservableBoolean(true)

    // 请求成功后切换
    val mRequestLoad = ObservableBoolean(true)

    // 首页加载结束时切换
    val mRequestFailedLoad = ObservableBoolean(false)

    // 加载更多结束时切换
    val mRequestFailedAdd = ObservableBoolean(false)

    private val expertName = ObservableField("")

    @SuppressLint("CheckResult")
    fun getListData() {
        // 还有更多数据时请求下一页
        if (mIsLoadAll.get()) {
            // The page counter advances before the request and onListDataFailed steps it back, so
            // from 0 the first call asks for page 1.
            mPage++
            val json = JsonObject()
            json.addProperty("expert_show_uid", uid)
            json.addProperty("page", mPage)
            json.addProperty("size", 20)
            val body = json.toString()
                .toByteArray()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            ApiClient.getInstance().create(CopyApiService::class.java)
                .getFollowList(body)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe({
                    handleListDataResult(it)
                }) {
                    // Failure
                    onListDataFailed()
                }
        } else {
            // With no more data no request is made, but the matching indicator still flips so the
            // screen's loading state ends, and mPage stays unchanged.
            if (mPage == 1) {
                mRequestFailedLoad.set(!mRequestFailedLoad.get())
            } else {
                mRequestFailedAdd.set(!mRequestFailedAdd.get())
            }
        }
    }

    private fun handleListDataResult(response: Any) {
        val baseResponse = response as BaseResponse<*>
        dismissDialog()
        if (baseResponse.isSuccess) {
            val imHomeListData = baseResponse.data as FollowListData
            // The response's hasMore value decides whether the next getListData call sends a
            // request at all.
            mIsLoadAll.set(imHomeListData.page.hasMore())

            // Page 1 replaces the list and later pages append to it, so after two full pages of 20
            // dataList holds 40 items.
            if (mPage == 1) {
                dataList.clear()
                mRequestFailedLoad.set(!mRequestFailedLoad.get())
            } else {
                mRequestFailedAdd.set(!mRequestFailedAdd.get())
            }

            dataList.addAll(imHomeListData.list)
            // Flips once per successful page, after dataList already holds the new items.
            mRequestLoad.set(!mRequestLoad.get())
        } else {
            com.callalio.app.Utils.ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(baseResponse))
            onListDataFailed()
        }
    }

    /**
     * A failed page, by error or by a non-success response, ends the matching indicator and steps
     * mPage back so the same page is requested again.
     */
    private fun onListDataFailed() {
        if (mPage == 1) {
            mRequestFailedLoad.set(!mRequestFailedLoad.get())
        } else {
            mRequestFailedAdd.set(!mRequestFailedAdd.get())
        }
        mPage--
    }

    fun openFollowDetail(position: Int) {
        // position indexes dataList directly, so it must be within the currently loaded items.
        val data: FollowInfoData = dataList[position]
        val bundle = Bundle()
        bundle.putParcelable("bundle_first", data)
        startContainerBar(FollowDetailFragment::class.java.getCanonicalName(), bundle)
    }

    fun setAutoLoad(autoLoad: Boolean) {
        this.mIsAutoLoad = autoLoad
    }

    fun initWithUid(context: Context, uid: String) {
        this.uid = uid
        getListData()
    }

    fun reloadFromStart() {
        mIsLoadAll.set(true)
        // Resetting to 0 with mIsLoadAll true makes getListData request page 1, which clears the
        // list on success.
        mPage = 0
        getListData()
    }
}
