/*
 * Backs the screen where a user agrees to the copy-trading protocol and applies to become a
 * trader. A submit click goes ahead only while protocolChecked is true. submitApply then posts to
 * CopyService.applyTrader and shows a progress dialog while the call is pending. On success it
 * records the protocol as accepted for the current account, opens TraderEditFragment and closes
 * itself. A LoginEvent on the RxBus or the refresh command also closes the screen.
 */
package com.callalio.app.ui.vm.drv

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableBoolean
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConstants
import app.storage.SpUtils
import com.callalio.bz_futures.copy.view.fragment.TraderEditFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.utils.RxUtils
import api.CopyService
import events.LoginEvent
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import network.ApiErrorUtils
import app.network2.ApiClient
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ApplyTraderViewModel(application: Application?) : MyBaseViewModel(application) {
    /**
     * Holds the LoginEvent listener created in registerRxBus, so removeRxBus can remove that same
     * subscription.
     */
    private var subscription: Disposable? = null
    val refreshCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction { onRefreshCommand() })
    val title = translate(AppConstants.KEY_APPLY_TRADER_TITLE)
    val rule1Text = application?.getString(R.string.App_0329_E3)
    val rule2Text = application?.getString(R.string.App_0329_E4)
    val rule3Text = application?.getString(R.string.App_0329_E5)
    val rule4Text = application?.getString(R.string.App_0329_E6)
    private val rule5Text = application?.getString(R.string.App_0329_E7)
    val rule6Text = application?.getString(R.string.App_0329_E8)
    val submitCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction { onSubmitClicked() })
    val protocolChecked = ObservableBoolean(false)

    private fun handleApplyResponse(result: Any) {
        // The cast assumes applyTrader emits a BaseResponse; any other type throws inside the subscriber and
        // reaches the error handler.
        val response = result as BaseResponse<*>
        dismissDialog()
        if (response.isSuccess) {
            // The preferences file is named after the account stored under "sp_account" in the
            // default preferences, so the accepted flag is kept per account.
            SpUtils.getInstance(SpUtils.getDefault().getString("sp_account"))
                .putBoolean("sp_copy_protocol", true)
            startContainerActivity(TraderEditFragment::class.java.canonicalName)
            finish()
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    private fun onSubmitClicked() {
        // With the box unchecked, the click does nothing and no message is shown.
        if (protocolChecked.get()) {
            submitApply()
        }
    }

    @SuppressLint("CheckResult")
    fun submitApply() {
        val params = JsonObject()
        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        // params has no properties, so the request body is the JSON text {}.
        val body = RequestBody.create(mediaType, params.toString().toByteArray())
        ApiClient.getInstance()
            .create(CopyService::class.java)
            .applyTrader(body)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ handleApplyResponse(it) },
                { dismissDialog(); AppUtils.handleError(it) })
    }

    override fun registerRxBus() {
        super.registerRxBus()
        subscription =
            RxBus.getDefault().toObservable(LoginEvent::class.java).subscribe({ finish() }, {})
        RxSubscriptions.add(subscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(subscription)
    }

    private fun onRefreshCommand() {
        finish()
    }
}
