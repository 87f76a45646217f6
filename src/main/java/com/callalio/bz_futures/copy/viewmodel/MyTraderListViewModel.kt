/*
 * Loads the signed-in user's trader list, checks the follow setting for the first trader, and lets
 * the user cancel that follow. refreshTraders starts a chain in which loadExpertList fetches the
 * first page, stores the first trader's uid in currentExpertUid, and passes it to
 * loadFollowSetting, which stores followSetting. Each finished step flips refreshTrigger so the
 * bound view redraws from getTraders and followSetting. cancelFollow works only once that uid is
 * known, and on success it empties the list and announces the cancel on RxBus. onStart and onStop
 * register and remove RxBus listeners, one of which reacts to follow events.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_futures.contract.data.model.HyCopyAccountUpdateData
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.data.model.ExpertListData
import com.callalio.bz_futures.copy.data.model.FollowSettingData
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import copyapi.CopyApiService
import me.goldze.mvvmhabit.http.BaseResponse
import follow.FollowEvent
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import app.network2.ApiClient
import network.ApiErrorUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class MyTraderListViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Bound to the follow action in the layout; goFollow is also called when a GO_FOLLOW event
     * arrives on RxBus in onStart.
     */
    private val followCommand = BindingCommand<Any>(BindingAction() {
        goFollow()
    })
    /**
     * getTraders hands out this same instance, so the view sees the in-place clear and addAll
     * changes once refreshTrigger flips.
     */
    private val traders = ArrayList<ExpertDetailData>()

    /**
     * Its value carries no meaning: ObservableBoolean notifies only when the value changes, so
     * callers flip it to make sure observers always fire.
     */
    val refreshTrigger = ObservableBoolean(false)
    /**
     * Stays empty until loadExpertList finds at least one trader; cancelFollow does nothing while
     * it is empty.
     */
    private var currentExpertUid = ""
    private var accountUpdateSubscription: Disposable? = null
    private var followEventSubscription: Disposable? = null
    /**
     * Replaced only by loadFollowSetting, and only when the server returns at least one entry.
     */
    var followSetting = FollowSettingData.ListBean()
        private set
    fun cancelFollow() {
        // Both guards return silently, with no dialog, no request and no toast.
        if (!SpHelper.getDefault().getBoolean("sp_login")) return
        if (currentExpertUid.isEmpty()) return

        val jsonObject = JsonObject()
        jsonObject.addProperty("expert_show_uid", currentExpertUid)
        val body = jsonObject.toString().toByteArray()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ApiClient.getInstance().create(CopyApiService::class.java)
            .cancelFollow(body)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                // Success and server errors both go to cancelFollowResult, which also closes the
                // dialog opened in doOnSubscribe.
                cancelFollowResult(it)
            }, {
                dismissDialog()
                AppUtils.handleError(it)
            })
    }

    private fun cancelFollowResult(t: BaseResponse<Any>) {
        dismissDialog()
        if (t.isSuccess) {
            // The cancelled trader is dropped from the local list; currentExpertUid keeps its old
            // value and no reload starts here.
            traders.clear()
            refreshTrigger.set(!refreshTrigger.get())
            // Tells other listeners about the cancel; this view model's own handler in onStart
            // acts only on GO_FOLLOW, so it does nothing with this event.
            RxBus.getDefault().post(FollowEvent(FollowEvent.FollowEventType.CANCEL_FOLLOW))
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(t))
        }
    }

    override fun onStart() {
        super.onStart()
        // Each onStart adds a new subscription for account update events, and onStop removes it
        // again.
        accountUpdateSubscription = RxBus.getDefault().toObservable(HyCopyAccountUpdateData::class.java).subscribe(
                { data: HyCopyAccountUpdateData -> },
                { throwable -> KLog.d("test",throwable) })
        RxSubscriptions.add(accountUpdateSubscription)
        followEventSubscription = RxBus.getDefault().toObservable(FollowEvent::class.java).subscribe(
            { data: FollowEvent ->
                when (data.type) {
                    FollowEvent.FollowEventType.GO_FOLLOW -> {
                        goFollow()
                    }
                    else -> {

                    }
                }
            },
            { throwable: Throwable? -> })
        RxSubscriptions.add(followEventSubscription)
    }

    override fun onStop() {
        super.onStop()
        // Removes the two subscriptions added in onStart, keeping adds and removes paired across
        // start and stop cycles.
        RxSubscriptions.remove(accountUpdateSubscription)
        RxSubscriptions.remove(followEventSubscription)
    }

    private fun loadExpertList() {
        if (!SpHelper.getDefault().getBoolean("sp_login")) return
        val data = JsonObject()
        // Only the first page of 10 is requested, so traders beyond it are never loaded here.
        data.addProperty("page", 1)
        data.addProperty("size", 10)
        val body = data.toString().toByteArray()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ApiClient.getInstance().create(CopyApiService::class.java)
            .expertList(body)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({
                // Example: with three traders returned, the first one's show_uid is stored and the
                // loading dialog stays open until loadFollowSetting answers; with an empty list
                // the dialog closes at once and refreshTrigger flips.
                if (it.isSuccess) {
                    traders.clear()
                    traders.addAll(it.data.list)
                    if(traders.size>0){
                        currentExpertUid = traders[0].show_uid
                        loadFollowSetting(traders[0].show_uid)
                    }else{
                        dismissDialog()
                        refreshTrigger.set(!refreshTrigger.get())
                    }
                } else {
                    dismissDialog()
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(it))
                }
            }, {
                dismissDialog()
                AppUtils.handleError(it)
            })
    }

    /// 查询是否跟单了对应交易员
    private fun loadFollowSetting(uid : String) {
        if (!SpHelper.getDefault().getBoolean("sp_login")) return
        val data = JsonObject()
        data.addProperty("expert_show_uid", uid)

        val body = data.toString().toByteArray()
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // No showDialog here: this call runs inside the dialog opened by loadExpertList, and both
        // of its outcomes close it.
        ApiClient.getInstance().create(CopyApiService::class.java)
            .followSetting(body)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({
                dismissDialog()
                if (it.isSuccess) {
                    // Takes the first entry when present; an empty list keeps the last value.
                    if (it.data.list.isNotEmpty()) followSetting = it.data.list[0]
                    refreshTrigger.set(!refreshTrigger.get())
                } else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(it))
                }
            },
            {
                dismissDialog()
                AppUtils.handleError(it)
            })
    }

    fun getFollowCommand(): BindingCommand<Any> {
        return followCommand
    }

    fun getTraders(): ArrayList<ExpertDetailData> {
        return traders
    }
    
    /**
     * The context argument is not used; this only starts the loadExpertList chain.
     */
    fun refreshTraders(context: Context) {
        loadExpertList()
    }

}
