/*
 * Drives the copy-trading terms screen. It exposes the term strings, an agreement flag and a
 * submit command that acts only once agreed is true. Submitting sends an empty JSON object to the
 * expert-application check and shows a progress dialog while the call runs. On success it records
 * acceptance in the current account's preferences, opens the trader edit page and closes this
 * screen. While the bus subscription is registered, any PayloadHolder event also closes the
 * screen.
 */
package com.callalio.bz_futures.contract.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.annotation.SuppressLint
import android.app.Application
import androidx.databinding.ObservableBoolean
import app.event.PayloadHolder
import app.follow.api.FollowApi
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.vm.BaseViewModel
import com.callalio.bz_futures.copy.view.fragment.TraderEditFragment
import com.google.gson.JsonObject
import com.callalio.app.http.api.CommonData
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.storage.SpUtils
import me.goldze.mvvmhabit.utils.RxUtils

class CopyTradingViewModel(context: Application) : BaseViewModel(context) {

    private var protocolSubscription: Disposable? = null
    /**
     * Invoking this command finishes the screen and does nothing else.
     */
    val refreshCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction { this.finish() })
    val protocolTitle: String? = getString(R.string.Web_CopyTrading_0825_A11)
    val bulletText1 = context?.getString(R.string.App_0329_E3)
    val bulletText2 = context?.getString(R.string.App_0329_E4)
    val bulletText3 = context?.getString(R.string.App_0329_E5)
    val bulletText4: String? = context?.getString(R.string.App_0329_E6)
    private val bulletText5: String? = context?.getString(R.string.App_0329_E7)
    val bulletText6: String? = context?.getString(R.string.App_0329_E8)
    val agreed = ObservableBoolean(false)

    /**
     * Taps while agreed is false are ignored, so no request is sent until the user ticks the
     * agreement.
     */
    val submitCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction {
        if (agreed.get()) {
            submitProtocol()
        }
    })

    @SuppressLint("CheckResult")
    fun submitProtocol() {
        // The request carries no fields: it is an empty JSON object encoded as UTF-8 with a JSON
        // media type.
        val body = JsonObject().toString()
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            body.toByteArray(Charsets.UTF_8)
        )
        // The call is bound to the view model's lifecycle provider. The dialog shown in
        // doOnSubscribe is dismissed in both the success and error callbacks, so every outcome
        // clears it.
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .checkExpertApply(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                { resp: BaseResponse<CommonData> ->
                    dismissDialog()
                    // The flag is written to the preferences instance named by the stored account
                    // value, so acceptance is kept per account. A failed response only shows the
                    // server's error message and leaves the screen open.
                    if (resp.isSuccess) {
                        // 条款处理完毕
                        SpUtils.getInstance(SpUtils.getDefault().getString("sp_account"))
                            .put("sp_copy_protocol", true)
                        // The trader edit fragment is opened by its canonical class name before
                        // this screen finishes.
                        openContainerBar(
                            TraderEditFragment::class.java.canonicalName
                        )
                        finish()
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(resp))
                    }
                }
            ) { throwable: Throwable? ->
                dismissDialog()
                AppUtils.handleNetworkError(
                    throwable!!
                )
            }
    }

    /**
     * Any PayloadHolder posted on the bus finishes this screen, whatever it contains. Errors from
     * the stream are swallowed by the empty handler.
     */
    public override fun registerRxBus() {
        super.registerRxBus()
        protocolSubscription = RxBus.getDefault().toObservable(
            PayloadHolder::class.java
        ).subscribe(
            { finish() }
        ) { }
        RxSubscriptions.add(protocolSubscription)
    }

    /**
     * Removes the subscription stored by registerRxBus from RxSubscriptions.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(protocolSubscription)
    }
}
