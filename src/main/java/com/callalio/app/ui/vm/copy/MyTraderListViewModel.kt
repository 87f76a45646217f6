/*
 * Loads the logged-in user's followed experts, treats the first one as the current expert, fetches
 * that expert's follow setting, and lets the user unfollow that expert. initLoad starts the chain:
 * an expert-list request, then a follow-setting request, with one loading dialog kept open across
 * both. Results are stored in experts, setting and currentExpertUid. The view learns that a load
 * has finished through followChanged. A successful unfollow empties the list and posts
 * CANCEL_FOLLOW on RxBus, and every request is skipped while the stored sp_login flag is false.
 */
package com.callalio.app.ui.vm.copy

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.follow.ExpertDetailData
import com.callalio.app.http.api.follow.ExpertListData
import com.callalio.app.http.api.follow.FollowSettingData
import com.callalio.app.http.api.trade.HyCopyAccountUpdateData
import app.storage.SpUtils
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import api.CopyService
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import me.goldze.mvvmhabit.utils.KLog
import me.goldze.mvvmhabit.utils.RxUtils
import follow.CopyFollowEvent
import network.ApiErrorUtils
import app.network2.ApiClient

class MyTraderListViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Both hold RxBus subscriptions that onCreate creates and registers with RxSubscriptions and
     * that onDestroy removes again.
     */
    private var followEventSubscription: Disposable? = null
    private var copyAccountSubscription: Disposable? = null

    // 刷新事件
    val refreshCommand = BindingCommand<Any>(BindingAction { reloadExperts(this) })

    /**
     * Replaced as a whole on each successful list load and emptied by a successful unfollow; only
     * its first entry drives currentExpertUid and the follow-setting request.
     */
    val experts = arrayListOf<ExpertDetailData>()
    /**
     * Works as a change signal rather than a state: every update flips it, because
     * ObservableBoolean only notifies when the new value differs, so setting true twice would
     * notify only once.
     */
    val followChanged = ObservableBoolean(false)

    /**
     * Holds an empty ListBean until the first follow-setting response replaces it with that
     * response's first entry.
     */
    var setting = FollowSettingData.ListBean()
        private set

    /**
     * The show_uid of the first expert from the last non-empty list; it stays empty until such a
     * list arrives, and cancelFollow sends nothing while it is empty.
     */
    private var currentExpertUid = ""


    /**
     * Closes the dialog opened by cancelFollow first, so it also closes on failure; on success the
     * flipped followChanged lets the view redraw the now empty list.
     */
    private fun handleCancelFollow(response: BaseResponse<*>) {
        dismissDialog()
        if (response.isSuccess) {
            experts.clear()
            followChanged.set(!followChanged.get())
            RxBus.getDefault().post(CopyFollowEvent(CopyFollowEvent.CopyFollowEventType.CANCEL_FOLLOW))
        }else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    /**
     * Sends the current expert's show_uid to unfollowExpert as a JSON body; it does nothing when
     * the user is logged out or no expert has been loaded yet.
     */
    fun cancelFollow() {//取消跟投
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        if (currentExpertUid.isNotEmpty()) {
            val json = JsonObject()
            json.addProperty("expert_show_uid", currentExpertUid)
            val requestBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                json.toString().toByteArray()
            )

            ApiClient.getInstance().create(CopyService::class.java)
                .unfollowExpert(requestBody)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe { showDialog() }
                .subscribe(
                    { handleCancelFollow(it) },
                    {
                        // A transport error never reaches handleCancelFollow, so the dialog has to
                        // be closed here.
                        dismissDialog()
                        AppUtils.showError(it)
                    }
                )
        }

    }

    /**
     * Asks only for page 1 with size 10; the dialog shown on subscribe stays open until the list
     * turns out empty or fails, or until the follow-setting request finishes.
     */
    private fun loadExperts() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val json = JsonObject()
        json.addProperty("page", 1)
        json.addProperty("size", 10)
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            json.toString().toByteArray()
        )

        ApiClient.getInstance().create(CopyService::class.java)
            .getExpertList(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                {
                    handleExpertList(it)
                },
                {
                    dismissDialog()
                    AppUtils.showError(it)
                }
            )
    }

    /**
     * The cast relies on getExpertList answering with ExpertListData. Example: a reply with three
     * experts keeps all three, sets currentExpertUid to the first one's show_uid and chains into
     * loadFollowSetting with the dialog still open; an empty reply closes the dialog and flips
     * followChanged at once.
     */
    private fun handleExpertList(response: BaseResponse<*>) {
        if (response.isSuccess) {
            experts.clear()
            val data = response.data as ExpertListData
            experts.addAll(data.list)
            if (experts.size > 0) {
                currentExpertUid = experts[0].show_uid
                loadFollowSetting(experts[0].show_uid)
            } else {
                dismissDialog()
                followChanged.set(!followChanged.get())
            }
        }else {
            dismissDialog()
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }


    }


    /**
     * There is no doOnSubscribe here because it reuses the dialog opened by loadExperts; both the
     * success and the error path close it.
     */
    private fun loadFollowSetting(uid: String) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return
        }
        val json = JsonObject()
        json.addProperty("expert_show_uid", uid)
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            json.toString().toByteArray()
        )

        ApiClient.getInstance().create(CopyService::class.java)
            .getFollowSetting(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                {
                    handleFollowSetting(it)
                },
                {
                    dismissDialog()
                    AppUtils.showError(it)
                }
            )

    }

    /**
     * Takes the first entry of the response list as the setting, then flips followChanged so the
     * view reads experts and setting together.
     */
    private fun handleFollowSetting(response: BaseResponse<*>) {
        dismissDialog()
        if (response.isSuccess) {
            val followSettingData = response.data as FollowSettingData
            setting = followSettingData.list[0]
            followChanged.set(!followChanged.get())
        }else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }

    }

    private fun reloadExperts(viewModel: MyTraderListViewModel) {
        viewModel.refresh()
    }


    override fun onCreate() {
        super.onCreate()

        copyAccountSubscription = RxBus.getDefault().toObservable(HyCopyAccountUpdateData::class.java)
            .subscribe(
                {
                }, {
                KLog.e("test", it)
            }
            )
        RxSubscriptions.add(copyAccountSubscription)

        // Only GO_FOLLOW triggers a reload; other event types, including the CANCEL_FOLLOW this
        // class posts itself, are ignored, as are stream errors.
        followEventSubscription = RxBus.getDefault().toObservable(CopyFollowEvent::class.java)
            .subscribe(
                {
                    if (it.type == CopyFollowEvent.CopyFollowEventType.GO_FOLLOW) {
                        reloadExperts(this)
                    }
                }, {
                }
            )
        RxSubscriptions.add(followEventSubscription)
    }

    /**
     * Undoes the two registrations made in onCreate, so events posted later no longer reach this
     * view model's handlers.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(copyAccountSubscription)
        RxSubscriptions.remove(followEventSubscription)
    }

    /**
     * Starts the expert-list then follow-setting chain for the first display.
     */
    fun initLoad(context: Context) {
        loadExperts()
    }
}
