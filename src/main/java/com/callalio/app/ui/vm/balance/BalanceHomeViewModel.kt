/*
 * Tracks login state and the current balance tab for the balance home screen. isLoggedIn starts
 * from the saved "sp_login" flag and follows TokenData events on RxBus. TabSwitchEvent stores the
 * tab index and flips balanceVisible as a change signal. bindContext must run before balanceText
 * has content.
 */
package com.callalio.app.ui.vm.balance

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import com.callalio.app.Utils.CommonUtils
import com.callalio.app.http.api.token.TokenData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.vm.MyBaseViewModel
import io.reactivex.disposables.Disposable
import event.TabSwitchEvent
import io.reactivex.functions.Consumer
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class BalanceHomeViewModel(application: Application) : MyBaseViewModel(application) {
    /**
     * Initial value from preferences; registerRxBus keeps it current from login events.
     */
    val isLoggedIn = ObservableBoolean(SpHelper.getInstance().getBoolean("sp_login"))

    var tabIndex = 0

    val balanceVisible = ObservableBoolean(false)

    val refreshCommand: BindingCommand<*>
    private var tokenDisposable: Disposable? = null
    private var tabDisposable: Disposable? = null
    private var context: Context? = null
    /**
     * Empty until bindContext fills it through CommonUtils.getBalanceText.
     */
    private var balanceTextValue: CharSequence = ""

    val balanceText: CharSequence
        get() = balanceTextValue

    init {
        refreshCommand = BindingCommand<Any>(BindingAction { -> startLoginStep() })
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Both subscriptions ignore errors and are released in removeRxBus.
        tokenDisposable = RxBus.getDefault().toObservable(TokenData::class.java)
            .subscribe(Consumer<TokenData> { data ->
                isLoggedIn.set(data.loginFlag)
            }, Consumer<Throwable> { })
        RxSubscriptions.add(tokenDisposable)
        tabDisposable = RxBus.getDefault().toObservable(TabSwitchEvent::class.java)
            .subscribe(Consumer<TabSwitchEvent> { d ->
                tabIndex = d.tabIndex
                // Toggled so observers are notified of the tab change
                balanceVisible.set(balanceVisible.get().not())
            }, Consumer<Throwable> { })
        RxSubscriptions.add(tabDisposable)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(tokenDisposable)
        RxSubscriptions.remove(tabDisposable)
    }

    /**
     * Keeps the context and computes the balance text once; later calls recompute it.
     */
    fun bindContext(context: Context) {
        this.context = context
        balanceTextValue = CommonUtils.getBalanceText(context)
    }
}
