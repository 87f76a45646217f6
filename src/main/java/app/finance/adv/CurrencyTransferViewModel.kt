/*
 * Holds the view state for a two-option screen: display text and theme colours filled by
 * initResources, a login gate read from the stored "sp_login" flag, and two toggles driven by
 * RxBus events. Commands that need a logged-in user read "sp_login" and either update state or
 * call openLoginStep. onCreate subscribes to PrimaryEvent and SecondaryEvent and registers both
 * disposables with RxSubscriptions, and onDestroy removes those same two disposables.
 */
package app.finance.adv

import me.goldze.mvvmhabit.binding.command.BindingConsumer
import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.ui.vm.AppBaseViewModel
import app.event.IndexedLabel
import event.PrimaryEvent
import app.event.SecondaryEvent
import io.reactivex.disposables.Disposable
import app.resource.LangManager
import app.storage.SpUtils
import theme.ThemeUtils

class CurrencyTransferViewModel(application: Application): AppBaseViewModel(application){
    private val remark = ""
    private var eventDisposableOne : Disposable? = null

    private var eventDisposableTwo : Disposable? = null
    /**
     * title, subtitle and both colours keep null or 0 until initResources runs; the private
     * setters leave initResources as the only writer.
     */
    var subtitle: String? = null
        private set
    var title: String? = null
        private set
    var titleColor: Int = 0
        private set
    var subtitleColor: Int = 0
        private set
    /**
     * Starts true and is cleared only by loginCheckCommand when "sp_login" is true; nothing here
     * sets it back to true.
     */
    val needLogin = ObservableBoolean(true)
    private val sideFlag = ObservableBoolean(true)
    private val enabledFlag = ObservableBoolean(false)
    private val optionFlag = ObservableBoolean(true)
    /**
     * Clears enabledFlag and then posts index -1, which differs from the 0 or 1 that
     * confirmCommand posts with the same remark.
     */
    private val cancelCommand = BindingCommand<Any?>(BindingAction {
        enabledFlag.set(false)
        RxBus.getDefault().post(IndexedLabel(-1, remark))
    })
    private val confirmCommand = BindingCommand<Any?>(BindingAction {
        enabledFlag.set(false)
        // 0 while the first side is selected, 1 otherwise
        val index = if (sideFlag.get()) 0 else 1
        RxBus.getDefault().post(IndexedLabel(index, remark))
    })
    private val historyItems = ArrayList<String>()
    private val selectedItems = ArrayList<String>()
    /**
     * Holds 0 or 1: selectTabCommand sets 1 only for a logged-in user, and resetTabCommand sets 0
     * again.
     */
    val loginState = ObservableField(
        Integer.valueOf(
            0
        )
    )
    /**
     * The early return skips openLoginStep, so a logged-in user only has needLogin cleared.
     */
    private val loginCheckCommand = BindingCommand<Any?>(BindingAction {
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            needLogin.set(false)
            return@BindingAction
        }
        openLoginStep()
    })
    /**
     * Only the change matters, not the value: each matching event inverts the flag, so two
     * PrimaryEvents bring toggleOne back to false.
     */
    val toggleTwo = ObservableBoolean(false)
    val toggleOne = ObservableBoolean(false)
    /**
     * Unlike loginCheckCommand, this leaves needLogin untouched and only moves loginState to 1
     * when "sp_login" is true.
     */
    val selectTabCommand: BindingCommand<Any?> = BindingCommand<Any?>(BindingAction {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            openLoginStep()
        } else {
            loginState.set(1)
        }
    })
    val resetTabCommand = BindingCommand<Any?>(BindingAction { loginState.set(Integer.valueOf(0)) })

    /**
     * Needs a Context because the colours are resolved from that context's theme attributes; call
     * it before reading title, subtitle or the colours.
     */
    fun initResources(context: Context) {
        title = getString(R.string.Flexi_1212_D0)
        subtitle = LangManager.getString2(R.string.Flexi_1212_D1)
        titleColor = ThemeUtils.getThemeColor(context, R.attr.color_text_3)
        subtitleColor = ThemeUtils.getThemeColor(context, R.attr.color_text_0)
    }

    override fun onCreate() {
        super.onCreate()
        // Each event flips its flag; errors are ignored
        eventDisposableOne = RxBus.getDefault()
            .toObservable(PrimaryEvent::class.java)
            .subscribe({ toggleOne.set(!toggleOne.get()) }, { })
        eventDisposableTwo = RxBus.getDefault()
            .toObservable(SecondaryEvent::class.java)
            .subscribe({ toggleTwo.set(!toggleTwo.get()) }, { })
        // Both subscriptions are kept in the shared registry until onDestroy removes the same two
        // references.
        RxSubscriptions.add(eventDisposableOne)
        RxSubscriptions.add(eventDisposableTwo)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(eventDisposableOne)
        RxSubscriptions.remove(eventDisposableTwo)
    }
}
