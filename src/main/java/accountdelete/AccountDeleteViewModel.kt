/*
 * Drives the account-deletion screen: the user picks one of three deletion reasons, then asks the
 * server whether the account can be deleted. Each reason command sets its own flag, clears the
 * other two, and updates hasReason, which stays true only when the reason is usable.
 * requestAccountDelete reads those flags when the server answers and opens either the agreement
 * page, with the chosen reason and the returned total, or the page saying the account cannot be
 * deleted. RxBus subscriptions close the screen when a logout is signalled.
 */
package accountdelete

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.http.api.accountdelete.AccountDeleteAbleItem
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.fragment.accountmanager.AccountManagerAgreementFragment
import com.callalio.app.ui.fragment.accountmanager.AccountManagerUnableDeleteFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.JsonObject
import app.event.LogoutEvent
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.http.BaseResponse
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.http.service.AccountDeleteApi
import me.goldze.mvvmhabit.utils.RxUtils

class AccountDeleteViewModel(context: Application) : AppBaseViewModel(context) {
    
    /**
     * Only the select methods set these flags, and each one leaves exactly one flag true.
     * requestAccountDelete reads them in the order no-longer-use, merge, other.
     */
    val reasonNoLongerUse = ObservableBoolean(false)
    val reasonMergeAccounts = ObservableBoolean(false)
    val reasonOther = ObservableBoolean(false)
    
    // 是否已选择有效的删除原因
    val hasReason = ObservableBoolean(false)
    
    // 其他原因的具体内容
    val otherReason = ObservableField("")

    // 用于保存 TokenData 的订阅，便于销毁
    private var tokenSubscription: Disposable? = null

    // 用于保存 LogoutEvent 的订阅，便于销毁
    private var eventSubscription: Disposable? = null

    private var appContext: Context? = null

    fun setAppContext(context: Context?) {
        appContext = context
    }

    // 返回按钮点击事件
    val backCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { onBackClick() })
    private fun onBackClick() {
        finish()
    }

    // 不再使用删除账号原因的事件
    val noLongerUseCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectNoLongerUse() })
    private fun selectNoLongerUse() {
        reasonNoLongerUse.set(true)
        reasonMergeAccounts.set(false)
        reasonOther.set(false)
        hasReason.set(true)
    }

    // 合并多个账号的事件
    val mergeAccountsCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectMergeAccounts() })
    private fun selectMergeAccounts() {
        reasonNoLongerUse.set(false)
        reasonMergeAccounts.set(true)
        reasonOther.set(false)
        hasReason.set(true)
    }

    // 其他原因的事件
    val otherReasonCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectOtherReason() })
    private fun selectOtherReason() {
        reasonNoLongerUse.set(false)
        reasonMergeAccounts.set(false)
        reasonOther.set(true)
        // 输入框有内容时才为 true
        hasReason.set(!TextUtils.isEmpty(otherReason.get()))
    }

    // 删除按钮点击事件
    val deleteCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { onDeleteClick() })
    private fun onDeleteClick() {
        requestAccountDelete()
    }

    /**
     * Sends an empty JSON object as the request body and ties the request to the view lifecycle.
     * Both the success handler and the error handler dismiss the loading dialog before doing
     * anything else.
     */
    @SuppressLint("CheckResult")
    fun requestAccountDelete() {
        val json = JsonObject()
        RetrofitClient.getInstance().createService(AccountDeleteApi::class.java)
            .getDeleteAbleStatus(json.toString().toRequestBody("application/json".toMediaType()))
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose<BaseResponse<AccountDeleteAbleItem>>(RxUtils.schedulersTransformer())
            .compose<BaseResponse<AccountDeleteAbleItem>>(RxUtils.exceptionTransformer())
            .doOnSubscribe { showLoading(it) }
            .subscribe({ t->
                dismissDialog()
                // When the response is not a success, the error text built from the response is
                // shown as a toast and no page opens.
                if (t.isSuccess) {
                    // is_able decides the next page: true opens the agreement page with arguments,
                    // false opens the unable-to-delete page with none.
                    if(t.data!!.is_able){
                        val bundle = Bundle()
                        // If no reason was ever selected, bundle_msg is not put at all. For
                        // example, tapping merge and then other leaves only reasonOther true, so
                        // the typed otherReason text is sent, not the merge message.
                        if(reasonNoLongerUse.get()) {
                            bundle.putString("bundle_msg", "No longer want to use this account")
                        }else if(reasonMergeAccounts.get()) {
                            bundle.putString("bundle_msg", "Merge multiple account")
                        }else if(reasonOther.get()) {
                            bundle.putString("bundle_msg", otherReason.get())
                        }
                        // The server's total is passed on unchanged as the bundle_asset string.
                        bundle.putString("bundle_asset", t.data!!.total)
                        openContainerBarWithArgs(
                            AccountManagerAgreementFragment::class.java.canonicalName,
                            bundle
                        )
                    }else{
                        openContainerBar(AccountManagerUnableDeleteFragment::class.java.canonicalName)
                    }
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(t))
                }
            }, { e->
                dismissDialog()
                CommUtils.handleNetworkError(e)
            })
    }

    /**
     * Registers two listeners, and both finish this page. A TokenData event finishes it only when
     * loginFlag is false, while any LogoutEvent finishes it. The empty error handlers swallow any
     * stream errors.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        tokenSubscription = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe({ tokenData ->
                if (!tokenData.loginFlag) {
                    // 退出登录，关闭当前页面
                    finish()
                }
            }, { })
        // Keeping the Disposable in a field lets removeRxBus remove this exact subscription later.
        RxSubscriptions.add(tokenSubscription)

        eventSubscription = RxBus.getDefault().toObservable(LogoutEvent::class.java)
            .subscribe({ logoutEvent ->
                // 退出登录，关闭当前页面
                finish()
            }, { })
        RxSubscriptions.add(eventSubscription)
    }

    // 显示加载中状态
    private fun showLoading(disposable: Disposable) {
        // This runs from doOnSubscribe, so the dialog is shown before the request goes out.
        showDialog()
    }

    /**
     * Removes both bus subscriptions stored by registerRxBus, so finish is no longer called after
     * teardown.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        // ViewModel 销毁时释放订阅，防止内存泄漏
        RxSubscriptions.remove(tokenSubscription)
        RxSubscriptions.remove(eventSubscription)
    }


}
