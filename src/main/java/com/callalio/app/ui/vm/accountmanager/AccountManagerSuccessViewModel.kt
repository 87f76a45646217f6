/*
 * Backs the page shown after an account is deleted. Its close button restarts the whole app
 * through AppUtils instead of only finishing the page. While the page is started, a bus
 * subscription finishes it when a TokenData event reports loginFlag false.
 */
package com.callalio.app.ui.vm.accountmanager

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import com.callalio.app.Utils.AppUtils
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.vm.MyBaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class AccountManagerSuccessViewModel(application: Application) : MyBaseViewModel(application) {

    // 数据
    var context: Context? = null
    private val loadingFlag = ObservableBoolean(false)

    // 事件监听
    private var tokenSubscription: Disposable? = null

    // 点击事件
    val closeCommand: BindingCommand<Any> = BindingCommand(BindingAction { restartApp() })

    /**
     * A new subscription is made on each start and removed in onStop, so logout events are seen
     * only while the page is started. Errors are ignored by the empty handler.
     */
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

    private fun restartApp() { AppUtils.restartApp() }
}
