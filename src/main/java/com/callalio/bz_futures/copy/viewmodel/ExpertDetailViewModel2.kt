/*
 * Drives a screen built around the user's expert relationship. load fetches the first page of the
 * user's experts; when at least one comes back, the first expert's show_uid is stored and that
 * expert's follow setting is fetched, and followExpert later sends a cancel request for the stored
 * uid. Every network step first checks the sp_login flag and returns silently when it is false.
 * One progress dialog spans both the list request and the settings request: it is shown on
 * subscribing to the list call and dismissed in whichever branch ends the chain. Results reach the
 * view by flipping followed, and onStart and onStop add and remove two RxBus subscriptions.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context

import androidx.databinding.ObservableBoolean

import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.contract.data.model.HyCopyAccountUpdateData
import com.callalio.bz_futures.copy.data.model.ExpertDetailData
import com.callalio.bz_futures.copy.data.model.ExpertListData
import com.callalio.bz_futures.copy.data.model.FollowSettingData
import com.google.gson.JsonObject

import app.follow.api.FollowApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import follow.CopyFollowEvent
import app.storage.SpUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils

class ExpertDetailViewModel2(context: Application) : AppBaseViewModel(context) {

    /**
     * Kept so onStop can remove the subscription that onStart registers with RxSubscriptions; it
     * is null before the first onStart.
     */
    private var updateDisposable: Disposable? = null
    /**
     * Same role for the CopyFollowEvent subscription, whose GO_FOLLOW events close the screen.
     */
    private var followDisposable: Disposable? = null

    /**
     * The bound retry action closes the screen rather than repeating any request.
     */
    val retryCommand = BindingCommand<Any>(BindingAction {
        finish()
    })

    /**
     * Filled by loadExpertList with at most the 10 requested items, and emptied after a successful
     * cancel in followExpert.
     */
    val expertList = arrayListOf<ExpertDetailData>()

    /**
     * Used only as a change signal: the code only ever flips it, so the view has to react to each
     * change rather than to true or false.
     */
    val followed = ObservableBoolean(false)

    /**
     * 当前跟单的uid
     */
    private var showUid = ""

    /**
     * Starts as an empty ListBean and is replaced only when a follow-settings response carries at
     * least one entry.
     */
    private var _followSetting = FollowSettingData.ListBean()
    val followSetting: FollowSettingData.ListBean
        get() = _followSetting

    /**
     * 获取专家列表
     */
    private fun loadExpertList() {
        // Without the login flag, no request is made, no dialog is shown and followed is not
        // flipped.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        //专家列表
        val param = JsonObject().apply {
            // Only page 1 with size 10 is requested, and only the first expert of that page is
            // used further.
            addProperty("page", 1)
            addProperty("size", 10)
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            param.toString().toByteArray()
        )

        // The dialog shown on subscribe stays open when an expert is found, and loadFollowSetting
        // closes it when its own reply or error arrives.
        val observable = RetrofitClient.withTracking().createService(FollowApi::class.java)
            .getMyExperts(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }

        observable.subscribe(
            {
                val response = it as BaseResponse<*>
                if (response.isSuccess) {
                    expertList.clear()
                    expertList.addAll((response.data as ExpertListData).list)
                    // Example: with two experts in the reply, expertList[0].show_uid becomes
                    // showUid and the chain moves on to loadFollowSetting. An empty list ends the
                    // chain here instead, closing the dialog and flipping followed so the view
                    // refreshes.
                    if (expertList.size > 0) {
                        //获取跟单信息
                        showUid = expertList[0].show_uid
                        loadFollowSetting(expertList[0].show_uid)
                    }else{
                        dismissDialog()
                        followed.set(!followed.get())
                    }
                } else {
                    dismissDialog()
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            },
            {
                // A network error also ends the chain: the dialog closes, the error is handed to
                // AppUtils, and followed is left unchanged.
                dismissDialog()
                AppUtils.handleNetworkError(it)
            }
        )
    }

    private fun loadFollowSetting(uid: String) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val param = JsonObject().apply {
            addProperty("expert_show_uid", uid)
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            param.toString().toByteArray()
        )

        // There is no doOnSubscribe here, because the dialog opened by loadExpertList is still
        // showing, and every outcome below dismisses it.
        val observable = RetrofitClient.withTracking().createService(FollowApi::class.java)
            .getFollowerFollowSetting(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())


        observable.subscribe(
            {
                val response = it as BaseResponse<*>
                dismissDialog()
                if (response.isSuccess) {
                    // Only the first setting is kept; an empty list keeps the current setting.
                    (response.data as FollowSettingData).list.firstOrNull()?.let {
                        _followSetting = it as FollowSettingData.ListBean
                    }
                    // Flipped after any successful reply, even an empty one, so the view refreshes
                    // each time.
                    followed.set(!followed.get())
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            },
            {
                dismissDialog()
                AppUtils.handleNetworkError(it)
            }
        )
    }


    /**
     * Sends cancelFollowSetting for the stored showUid. It does nothing until loadExpertList has
     * stored a uid, and nothing while the login flag is off.
     */
    fun followExpert() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        if (showUid.isEmpty()) {
            return
        }
        val param = JsonObject().apply {
            addProperty("expert_show_uid", showUid)
        }
        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            param.toString().toByteArray()
        )

        val observable = RetrofitClient.withTracking().createService(FollowApi::class.java)
            .cancelFollowSetting(body)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }

        observable.subscribe(
            {
                val response = it as BaseResponse<*>
                dismissDialog()
                if (response.isSuccess) {
                    // On success the local list is cleared but showUid keeps its value, and other
                    // screens learn of the cancel through a CANCEL_FOLLOW event on RxBus.
                    expertList.clear()
                    followed.set(!followed.get())
                    RxBus.getDefault().post(CopyFollowEvent(CopyFollowEvent.CopyFollowEventType.CANCEL_FOLLOW))
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                }
            },
            {
                dismissDialog()
                AppUtils.handleNetworkError(it)
            }
        )
    }

    /**
     * 加载
     */
    fun load(context: Context) {
        // Entry point for the view; it starts the chain from the expert list to the follow
        // setting.
        loadExpertList()
    }


    override fun onStart() {
        super.onStart()
        // Events of this type are consumed by an empty handler, and errors are only logged.
        updateDisposable = RxBus.getDefault().toObservable(HyCopyAccountUpdateData::class.java)
             .subscribe(
                { },
                { KLog.d("test", it) }
            )
        RxSubscriptions.add(updateDisposable)

        followDisposable = RxBus.getDefault().toObservable(CopyFollowEvent::class.java)
            .subscribe(
                {
                    // Only GO_FOLLOW closes the screen; other event types, including
                    // CANCEL_FOLLOW, are ignored.
                    if (it.type == CopyFollowEvent.CopyFollowEventType.GO_FOLLOW) {
                        finish()
                    }
                },
                { }
            )
        RxSubscriptions.add(followDisposable)
    }

    override fun onStop() {
        super.onStop()
        // Both subscriptions are removed by the references stored in onStart, so each start and
        // stop pair adds and removes the same two subscriptions.
        RxSubscriptions.remove(updateDisposable)
        RxSubscriptions.remove(followDisposable)
    }



}
