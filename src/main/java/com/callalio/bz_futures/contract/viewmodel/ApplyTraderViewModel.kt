/*
 * Drives the apply-to-become-copy-trader screen by exposing a title, hint strings and an agreement
 * flag for binding. The submit command posts an empty JSON body to applyCopyTrader, but only while
 * that flag is set. A successful response records the agreement in the "sp_account" preferences,
 * opens TraderEditFragment and closes this screen, while a failed one shows the server error as a
 * toast. The screen also closes when the refresh command fires or when a RefreshEvent4 arrives
 * between registerRxBus and removeRxBus.
 */
package com.callalio.bz_futures.contract.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import event.RefreshEvent4
import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableBoolean
import app.network2.ApiClient
import network.ApiErrorUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_futures.copy.view.fragment.TraderEditFragment
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.binding.command.BindingCommand
import copyapi.CopyApiService
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.utils.RxUtils

class ApplyTraderViewModel(
    application: Application?,
) : MyBaseViewModel(application) {
    /**
     * Bound refresh action that only closes the screen through refreshData.
     */
    private val refreshCommand159 = BindingCommand<Any>(BindingAction { refreshData() })

    private var statusDisposable: Disposable? = null

    val refreshCommand: BindingCommand<*>
        get() = refreshCommand159

    val titleText = getString(R.string.Web_CopyTrading_0825_A11)

    /**
     * These hint strings are null when the view model is built with a null application.
     */
    val firstHintText = application?.getString(R.string.App_0329_E3)

    val secondHintText = application?.getString(R.string.App_0329_E4)

    val thirdHintText = application?.getString(R.string.App_0329_E5)

    val fourthHintText = application?.getString(R.string.App_0329_E6)

    private val fifthHintText = application?.getString(R.string.App_0329_E7)

    val sixthHintText = application?.getString(R.string.App_0329_E8)

    val submitCommand = BindingCommand<Any>(BindingAction { submitIfAgreed() })

    val agreedState = ObservableBoolean(false)

    @SuppressLint("CheckResult")
    fun submitApplication() {
        // The request carries no fields: JsonObject().toString() gives "{}", which is sent as
        // UTF-8 JSON.
        val body =
            JsonObject().toString().toByteArray()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // The loading dialog opens on subscribe and is dismissed on both paths: in
        // handleApplyResult for any response, and in the error callback when the request itself
        // fails.
        ApiClient.getInstance().create(CopyApiService::class.java)
            .applyCopyTrader(body)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ handleApplyResult(it) }, {
                dismissDialog()
                AppUtils.handleError(it)
            })
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Any RefreshEvent4 closes the screen, whatever it carries.
        statusDisposable = RxBus.getDefault().toObservable(RefreshEvent4::class.java)
            .subscribe(
                {
                    finish()
                },
                { e -> },
            )
        RxSubscriptions.add(statusDisposable)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(statusDisposable)
    }

    private fun handleApplyResult(response: BaseResponse<*>) {
        dismissDialog()
        // On success the agreement flag is saved before TraderEditFragment is started, and then
        // this screen closes; any other response leaves the screen open with a toast.
        if (response.isSuccess()) {
            // sp更新
            SpHelper.edit(SpHelper.getInstance().getPreferences("sp_account"))
                .put("sp_copy_protocol", true)
            // 跳转到edit页面
            startContainerBar(TraderEditFragment::class.java.canonicalName)
            finish()
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    private fun submitIfAgreed() {
        // With the box unchecked the submit command does nothing and shows no message.
        if (agreedState.get()) {
            submitApplication()
        }
    }

    private fun refreshData() {
        finish()
    }
}
