/*
 * Backs a logout confirmation screen. Close only finishes the screen, while logout finishes it and
 * then posts LogoutEvent for bus listeners. While started, it listens for TokenData and closes
 * when loginFlag is false, and onStop removes that subscription.
 */
package accountdelete

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import app.event.LogoutEvent
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.ui.vm.BaseViewModel
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

/**
 * 登出确认 ViewModel
 *
 * 功能：
 * - 处理关闭界面与退出登录的命令
 * - 监听 Token 状态，未登录时关闭页面
 */
class LogoutViewModel(context: Application) : BaseViewModel(context) {

    /**
     * lateinit, set by setContext; reading it earlier throws.
     */
    private lateinit var context: Context
    private var subscription: Disposable? = null

    /**
     *关闭按钮点击
     */
    val closeAction: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        finish()
    })
    /**
     *退出登陆
     */
    val logoutAction: BindingCommand<Any> = BindingCommand<Any>(BindingAction {
        // Finishes before posting, in the same order as openCommand in AccountDeleteViewModel3.
        finish()
        RxBus.getDefault().post(LogoutEvent()) //发送退出登录事件
    })

    /**
     * 设置上下文
     *
     * 逻辑流程：
     * 1. 保存传入的上下文对象
     */
    fun setContext(context: Context) {
        this.context = context
    }

    override fun onStart() {
        super.onStart()
        // The empty error consumer ignores stream errors; each onStart registers a new
        // subscription.
        subscription = RxBus.getDefault().toObservable(TokenData::class.java).subscribe(Consumer {
            if (!it.loginFlag) {//未登录时关闭页面
                finish()
            }
        }) { }
        RxSubscriptions.add(subscription)
    }

    override fun onStop() {
        super.onStop()
        RxSubscriptions.remove(subscription)
    }
}
