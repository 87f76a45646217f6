/*
 * Backs the page shown when the account cannot be deleted. Close only finishes this page. Confirm
 * finishes it and then posts an AccountDeleteSuccessEvent, which AccountManagerStepViewModel
 * listens for so it closes too. While started, the page also finishes on a TokenData event with
 * loginFlag false.
 */
package com.callalio.app.ui.vm.accountmanager

import me.goldze.mvvmhabit.binding.command.BindingAction

import accountKey.AccountDeleteSuccessEvent
import android.app.Application
import android.content.Context
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.vm.MyBaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class AccountManagerUnableViewModel(application: Application) : MyBaseViewModel(application) {

    // 数据
    var context: Context? = null

    // 事件监听
    private var tokenSubscription: Disposable? = null

    // 点击事件
    val closeCommand: BindingCommand<Any> = BindingCommand(BindingAction { closePage() })
    val confirmCommand: BindingCommand<Any> = BindingCommand(BindingAction { closeAndNotifyEvent() })

    private fun closePage() { finish() }
    /**
     * The step page underneath stays subscribed until its view is destroyed, so this post closes
     * that page as well.
     */
    private fun closeAndNotifyEvent() { finish(); RxBus.getDefault().post(AccountDeleteSuccessEvent()) }

    override fun onStart() {
        super.onStart()
        // 登录事件
        tokenSubscription = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe({ tokenChange -> if (!tokenChange.loginFlag) { finish() } }, {})
        RxSubscriptions.add(tokenSubscription)
    }

    override fun onStop() {
        super.onStop()
        RxSubscriptions.remove(tokenSubscription)
    }
}
