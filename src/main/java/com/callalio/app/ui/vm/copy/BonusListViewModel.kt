/*
 * Pages through a list of bonus or gain entries for a data-bound screen, asking for ten entries
 * per request and appending them to bonusList. init picks which of two endpoints reload uses.
 * refreshCommand resets page to 1 before reloading, while loadMoreCommand asks for the current
 * page. Each reply flips refreshEvent or loadMoreEvent, and flips dataChanged after rows are
 * added, so observers see a change every time. page and hasMore advance only on a successful
 * reply, so a failed request asks for the same page again on the next load.
 */
package com.callalio.app.ui.vm.copy

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.follow.Bean
import app.storage.SpUtils
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import api.CopyService
import me.goldze.mvvmhabit.utils.RxUtils

class BonusListViewModel(application: Application) : MyBaseViewModel(application) {
    val refreshCommand: BindingCommand<Any?>
    val loadMoreCommand: BindingCommand<Any?>
    val refreshEvent = ObservableBoolean(false)
    val loadMoreEvent = ObservableBoolean(false)
    /**
     * Holds the next page to request. It starts at 1 and goes up by one after each successful
     * reply.
     */
    private var page = 1
    /**
     * This is true whenever the last successful page had at least one row, so a short page of 3
     * rows still sets it true. Only an empty page sets it false.
     */
    var hasMore = false
        private set
    val dataChanged = ObservableBoolean(false)
    val showContent = ObservableBoolean(false)
    val bonusList = ArrayList<Bean>()
    /**
     * Picks the endpoint that reload calls. It stays true until init sets it.
     */
    private var useGainApi = true

    @SuppressLint("CheckResult")
    fun loadBonusList() {
        // Without a login flag no request is sent; the refresh or load-more flag is still toggled
        // so a pull-to-refresh indicator is told to stop.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            if (page == 1) refreshEvent.set(!refreshEvent.get()) else loadMoreEvent.set(!loadMoreEvent.get())
            return
        }
        
        // The body for page 3 is {"page":3,"size":10}.
        val jsonObject = JsonObject()
        jsonObject.addProperty("page", page)
        jsonObject.addProperty("size", 10)
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            jsonObject.toString().toByteArray(Charsets.UTF_8)
        )
        
        // The request is bound to the lifecycle provider, so it ends with that lifecycle instead
        // of delivering a reply afterwards.
        ApiClient.getInstance().create(CopyService::class.java).getBonusList(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                // The dialog opens on subscribe, and the success and error paths each close it.
                showDialog()
            }
            .subscribe(
                { response ->
                    dismissDialog()
                    // Page 1 is a refresh, later pages are load-more requests
                    if (page == 1) {
                        // The list is cleared only when a successful response arrives, so old rows
                        // stay visible during a refresh and remain when that refresh fails at the
                        // server.
                        refreshEvent.set(!refreshEvent.get())
                    } else {
                        loadMoreEvent.set(!loadMoreEvent.get())
                    }
                    if (response.isSuccess()) {
                        if (page == 1) bonusList.clear()
                        // The page goes up only after a page-1 reply has cleared the list. A
                        // refresh asks for page 1, sets page to 2, and the next load-more then
                        // asks for page 2.
                        page++
                        hasMore = response.getData().list.isNotEmpty()
                        bonusList.addAll(response.getData().list)
                        // The flag is inverted, not set to true, so every load counts as a change
                        // even when the value was already true.
                        dataChanged.set(!dataChanged.get())
                        showContent.set(true)
                    } else {
                        // When the server reports failure, page, hasMore and bonusList stay as
                        // they were, so the next load repeats this page.
                        ToastUtils.showInfo(AppUtils.getString("App_MainlandChinaStep4_FailToast"))
                    }
                },
                {
                    dismissDialog()
                    if (page == 1) {
                        refreshEvent.set(!refreshEvent.get())
                    } else {
                        loadMoreEvent.set(!loadMoreEvent.get())
                    }
                    AppUtils.handleError(it)
                    // A transport error hides the content only when no earlier pages are in
                    // bonusList.
                    showContent.set(bonusList.isNotEmpty())
                }
            )
    }

    @SuppressLint("CheckResult")
    fun loadGainList() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            if (page == 1) refreshEvent.set(!refreshEvent.get()) else loadMoreEvent.set(!loadMoreEvent.get())
            return
        }
        
        val jsonObject = JsonObject()
        jsonObject.addProperty("page", page)
        jsonObject.addProperty("size", 10)
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            jsonObject.toString().toByteArray(Charsets.UTF_8)
        )
        
        ApiClient.getInstance().create(CopyService::class.java).getGainList(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe {
                showDialog()
            }
            .subscribe(
                { response ->
                    dismissDialog()
                    if (page == 1) {
                        refreshEvent.set(!refreshEvent.get())
                    } else {
                        loadMoreEvent.set(!loadMoreEvent.get())
                    }
                    if (response.isSuccess()) {
                        if (page == 1) bonusList.clear()
                        page++
                        hasMore = response.getData().list.isNotEmpty()
                        // Each gain item is passed through the Bean constructor, so gain entries
                        // go into the same list type as bonus entries.
                        val tempList = ArrayList<Bean>()
                        response.getData().list.forEach({
                            tempList.add(Bean(it))
                        })
                        bonusList.addAll(tempList)
                        dataChanged.set(!dataChanged.get())
                        showContent.set(true)
                    } else {
                        ToastUtils.showInfo(AppUtils.getString("App_MainlandChinaStep4_FailToast"))
                    }
                },
                {
                    dismissDialog()
                    if (page == 1) {
                        refreshEvent.set(!refreshEvent.get())
                    } else {
                        loadMoreEvent.set(!loadMoreEvent.get())
                    }
                    AppUtils.handleError(it)
                    // Unlike loadBonusList, this hides the content even when earlier pages are
                    // already in bonusList.
                    showContent.set(false)
                }
            )
    }

    fun reload() {
        // This dispatches on the flag set by init. Both loaders read and advance the same page
        // counter.
        if (useGainApi){
            loadGainList()
        }else {
            loadBonusList()
        }

    }


    /**
     * The endpoint is chosen here before the first load. That load uses the current page, which is
     * 1 until a reply succeeds.
     */
    fun init(activity: Context, useGainApi: Boolean) {
        this.useGainApi = useGainApi
        reload()
    }

    init {
        refreshCommand = BindingCommand(BindingAction {
            // With page reset to 1, the next successful reply clears bonusList before new rows are
            // added.
            page = 1
            reload()
        })
        loadMoreCommand = BindingCommand(BindingAction {
            // This does not check hasMore, so it requests the current page even after an empty
            // page came back.
            reload()
        })
    }
}
