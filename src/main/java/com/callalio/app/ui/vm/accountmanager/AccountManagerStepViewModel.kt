/*
 * Drives the step where the user picks a reason for deleting the account. Three reason flags are
 * set by the select commands, and they decide whether submit is enabled and which message is
 * passed on. Submitting sends a status request through AccountDeleteApi and shows a dialog while
 * it runs. The reply leads either to the agreement page, which gets the reason and the total, or
 * to the unable page. Bus subscriptions close this page on logout or when an
 * AccountDeleteSuccessEvent is posted, as AccountManagerUnableViewModel does on confirm.
 */
package com.callalio.app.ui.vm.accountmanager

import me.goldze.mvvmhabit.binding.command.BindingAction

import accountKey.AccountDeleteSuccessEvent
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.accountdelete.AccountDeleteAbleItem
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.fragment.accountmanager.AccountManagerAgreementFragment
import com.callalio.app.ui.fragment.accountmanager.AccountManagerUnableDeleteFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.JsonObject
import me.goldze.mvvmhabit.binding.command.BindingCommand
import io.reactivex.disposables.Disposable
import app.http.service.AccountDeleteApi
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ApiClient
import network.ApiErrorUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.utils.RxUtils

class AccountManagerStepViewModel(application: Application) : MyBaseViewModel(application) {

    // 数据
    var context: Context? = null
    /**
     * After any select command runs, exactly one of the three reason flags is true, because each
     * select method sets its own flag and clears the other two. Before any selection all three are
     * false.
     */
    val noLongerUseFlag = ObservableBoolean(false)
    val mergeAccountFlag = ObservableBoolean(false)
    val otherReasonFlag = ObservableBoolean(false)
    /**
     * Bound to the submit button's enabled state. Within this class only the select methods write
     * it, so it reflects otherReason as that text stood when the other reason was picked.
     */
    val submitEnabled = ObservableBoolean(false)
    val otherReason: ObservableField<String> = ObservableField("")

    // 事件监听
    private var tokenSubscription: Disposable? = null
    private var eventSubscription: Disposable? = null

    // 点击事件
    val closeCommand: BindingCommand<Any> = BindingCommand(BindingAction { closePage() })
    val noLongerUseCommand: BindingCommand<Any> = BindingCommand(BindingAction { selectNoLongerUse() })
    val mergeAccountCommand: BindingCommand<Any> = BindingCommand(BindingAction { selectMergeAccount() })
    val otherReasonCommand: BindingCommand<Any> = BindingCommand(BindingAction { selectOtherReason() })
    val submitCommand: BindingCommand<Any> = BindingCommand(BindingAction { submitDeletion() })

    @SuppressLint("CheckResult")
    fun requestDeleteAccount() {
        // 构建请求体
        val requestBody = JsonObject()
        // The body is an empty JSON object. The chain is tied to the page lifecycle and passed
        // through the shared scheduler and exception transformers before it is subscribed.
        val finalBody = ApiClient.getInstance().create(AccountDeleteApi::class.java)
            .getDeleteAbleStatus(requestBody.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .compose(RxUtils.exceptionTransformer())
        // The dialog opens on subscribe and is dismissed on both the success path and the error
        // path, so a failed request does not leave it showing.
        finalBody.doOnSubscribe { showDialog() }
            .subscribe({ handleDeleteResponse(it) }, { dismissDialog(); AppUtils.handleError(it) })
    }

    private fun handleDeleteResponse(it: Any) {
        dismissDialog()
        val response = it as BaseResponse<*>
        if (response.isSuccess()) {
            val data = response.getData() as AccountDeleteAbleItem
            if (data.is_able) {
                // 跳转到撤销账号协议页面
                val bundle = Bundle()
                // The first true flag picks bundle_msg. For example, after selectMergeAccount it
                // is "Merge multiple account". If no reason was ever selected, the key is not put
                // at all.
                when {
                    noLongerUseFlag.get() -> bundle.putString("bundle_msg", "No longer want to use this account")
                    mergeAccountFlag.get() -> bundle.putString("bundle_msg", "Merge multiple account")
                    otherReasonFlag.get() -> bundle.putString("bundle_msg", otherReason.get())
                }
                // data.total goes to the agreement page under the key bundle_asset.
                bundle.putString("bundle_asset", data.total)
                startContainerBar(AccountManagerAgreementFragment::class.java.canonicalName, bundle)
            } else {
                startContainerBar(AccountManagerUnableDeleteFragment::class.java.canonicalName)
            }
        } else {
            // A non-success response shows the server's error message as a toast and stays on this
            // page.
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response))
        }
    }

    /**
     * Subscriptions live from the view's creation to its destruction, so events that come while
     * the unable page lies in front are still seen.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        // 登录事件
        tokenSubscription = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe({ tokenChange -> if (!tokenChange.loginFlag) { finish() } }, {})
        // Registered with RxSubscriptions so removeRxBus can take it out again. Both subscriptions
        // ignore errors through an empty handler.
        RxSubscriptions.add(tokenSubscription)
        // 账号撤销事件
        eventSubscription = RxBus.getDefault().toObservable(AccountDeleteSuccessEvent::class.java)
            .subscribe({ finish() }, {})
        RxSubscriptions.add(eventSubscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(tokenSubscription)
        RxSubscriptions.remove(eventSubscription)
    }

    private fun closePage() { finish() }
    private fun selectNoLongerUse() {
        noLongerUseFlag.set(true)
        mergeAccountFlag.set(false)
        otherReasonFlag.set(false)
        submitEnabled.set(true)
    }
    private fun selectMergeAccount() {
        noLongerUseFlag.set(false)
        mergeAccountFlag.set(true)
        otherReasonFlag.set(false)
        submitEnabled.set(true)
    }
    private fun selectOtherReason() {
        noLongerUseFlag.set(false)
        mergeAccountFlag.set(false)
        otherReasonFlag.set(true)
        // For example, with otherReason still empty this selects the option but leaves submit
        // disabled. With text already entered, submit is enabled at once.
        submitEnabled.set(!TextUtils.isEmpty(otherReason.get()))
    }
    private fun submitDeletion() { requestDeleteAccount() }
}
