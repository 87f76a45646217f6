/*
 * Backs the entry page of account management. The next button opens AccountManagerStepFragment in
 * a container, and close finishes the page. initContext stores the context and loads tipText from
 * a string resource, so tipText has no value until it is called. While started, a bus subscription
 * finishes the page when a TokenData event reports loginFlag false.
 */
package com.callalio.app.ui.vm.accountmanager

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import com.callalio.app.R
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.fragment.accountmanager.AccountManagerStepFragment
import com.callalio.app.ui.vm.MyBaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand
import io.reactivex.disposables.Disposable
import resource.ResourceUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class AccountManagerViewModel(application: Application) : MyBaseViewModel(application) {

    private var tipText: String? = null

    // 数据
    private var context: Context? = null
    private val loadingFlag = ObservableBoolean(false)

    // 事件监听
    private var tokenSubscription: Disposable? = null

    // 点击事件
    val closeCommand: BindingCommand<Any> = BindingCommand(BindingAction { closePage() })
    val nextCommand: BindingCommand<Any> = BindingCommand(BindingAction { openStepPage() })

    fun initContext(context: Context) {
        this.context = context
        tipText = ResourceUtils.getString(R.string.Flexi_1212_D0)
    }

    /**
     * The subscription is created on every start and taken out of RxSubscriptions on stop. Its
     * error handler is empty, so bus errors are ignored.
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

    private fun closePage() { finish() }
    private fun openStepPage() { startContainerBar(AccountManagerStepFragment::class.java.canonicalName) }
}
