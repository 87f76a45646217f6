/*
 * Backs a step-explanation screen. The close command finishes it, and the next command opens the
 * step fragment in a container. setContext stores the context and loads the localized title. While
 * the screen is started, a TokenData event with loginFlag false closes it, and onStop removes that
 * bus subscription.
 */
package accountdelete

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.fragment.accountmanager.AccountManagerStepFragment
import com.callalio.app.ui.vm.BaseViewModel
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

/**
 * 账户管理步骤说明 ViewModel
 *
 * 功能：
 * - 管理标题与步骤导航
 * - 提供关闭操作
 */
class AccountManagerStepViewModel     (   context:Application):BaseViewModel(context) {
    /**
     * lateinit, so reading it before setContext throws.
     */
    private lateinit var context: Context
    /**
     * Loaded from a language resource in setContext.
     */
    private var title: String? = null
    private var subscription: Disposable? = null

    private val next=ObservableBoolean(false)

    /**
     * 关闭按钮命令
     */
    val closeAction: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        finish()
    })

    /**
     * 跳转下一步命令
     */
    val nextAction: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        // If the fragment class has no canonical name, an empty string is passed.
        openContainerBar( AccountManagerStepFragment::class.java.canonicalName?:"")
    })

    /**
     * 设置页面上下文和标题
     *
     * 逻辑流程：
     * 1. 保存传入的上下文引用
     * 2. 按语言资源设置步骤说明标题
     */
    fun setContext(context: Context) {
        this.context = context
        title= LangManager.getString2(R.string.Flexi_1212_D0)
    }

    override fun onStart() {
        super.onStart()
        // Each onStart creates and registers a new subscription; the empty error consumer ignores
        // stream errors.
        subscription = RxBus.getDefault().toObservable(TokenData::class.java).subscribe(Consumer {
            if (!it.loginFlag) {//未登录时关闭页面
                finish()
            }
        }) { }
        RxSubscriptions.add(subscription)
    }

    override fun onStop() {
        super.onStop()
        // Between onStop and the next onStart, TokenData events are not observed.
        RxSubscriptions.remove(subscription)
    }

}
