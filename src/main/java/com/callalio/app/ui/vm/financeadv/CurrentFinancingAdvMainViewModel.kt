/*
 * Backs the main screen of this section: it gates the second tab behind the stored login flag,
 * switches visibility flags when balance or asset toggle events arrive on the RxBus, and loads
 * header text and theme colors on request. The bus subscriptions are created in registerRxBus and
 * released in removeRxBus, so the two must be called as a pair. Other commands post
 * CurrencyFilterEvent on the same bus for other listeners.
 */
package com.callalio.app.ui.vm.financeadv

import accountKey.AssetToggleEvent
import accountKey.BalanceToggleEvent
import event.CurrencyFilterEvent
import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.vm.MyBaseViewModel
import resource.ResourceUtils
import io.reactivex.disposables.Disposable
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import theme.ThemeUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions

class CurrentFinancingAdvMainViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * headerTitle, subtitleText and the two colors are filled only by loadThemeColors, so they
     * stay null or 0 until it has run.
     */
    var headerTitle: String? = null
        private set

    var subtitleText: String? = null
        private set

    var secondaryTextColor = 0
        private set

    var primaryTextColor = 0
        private set

    private var mainToggleSubscription: Disposable? = null
    private var secondaryToggleSubscription: Disposable? = null

    val loginPromptVisible = ObservableBoolean(true)

    private val tabTitles = arrayListOf<String>()

    /**
     * Takes only 0 or 1 from the commands shown: resetCommand returns to 0, and tabSwitchCommand
     * moves to 1.
     */
    val tabIndex = ObservableField<Int>(0)

    val balanceVisible = ObservableBoolean(false)

    val assetsVisible = ObservableBoolean(false)

    private val loginCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // The login state is read again from SpHelper on each call under "sp_login" and is
            // never cached, so a login made elsewhere takes effect on the next click.
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                loginPromptVisible.set(false)
            } else {
                startLoginStep()
            }
        }
    })

    val resetCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            tabIndex.set(0)
        }
    })

    val tabSwitchCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // When not logged in, the tab stays where it is and the login flow starts instead.
            if (!SpHelper.getInstance().getBoolean("sp_login")) {
                startLoginStep()
            } else {
                tabIndex.set(1)
            }
        }
    })

    private val refreshFlag = ObservableBoolean(false)
    private val balanceOpen = ObservableBoolean(true)
    private val assetsOpen = ObservableBoolean(true)

    private val tabPages = arrayListOf<String>()
    private var accountId = ""

    /**
     * Needs a themed Context, because the colors are resolved from theme attributes and so follow
     * the theme of the Context passed in.
     */
    fun loadThemeColors(context: Context) {
        headerTitle = getString(com.callalio.app.R.string.Flexi_1212_D0)
        subtitleText = ResourceUtils.getString(com.callalio.app.R.string.Flexi_1212_D1)
        secondaryTextColor = ThemeUtils.getAttrColor(context, com.callalio.app.R.attr.color_text_3)
        primaryTextColor = ThemeUtils.getAttrColor(context, com.callalio.app.R.attr.color_text_0)
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // The event's contents are ignored; each BalanceToggleEvent simply inverts balanceVisible,
        // so two events in a row restore the original state.
        mainToggleSubscription = RxBus.getDefault().toObservable<BalanceToggleEvent?>(BalanceToggleEvent::class.java)
            .subscribe({
                balanceVisible.set(!balanceVisible.get())
            }, {})

        secondaryToggleSubscription = RxBus.getDefault().toObservable<AssetToggleEvent?>(AssetToggleEvent::class.java)
            .subscribe({
                assetsVisible.set(!assetsVisible.get())
            }, {})

        // Both disposables are tracked so removeRxBus can remove them; if they were left out, the
        // handlers would keep firing after the screen is gone.
        RxSubscriptions.add(mainToggleSubscription)
        RxSubscriptions.add(secondaryToggleSubscription)
    }

    private val hideAssetsCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            refreshFlag.set(false)
            // Posts scope -1 together with the current accountId; refreshFlag is cleared first.
            RxBus.getDefault().post(CurrencyFilterEvent(-1, accountId))
        }
    })

    private val toggleAssetsCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            refreshFlag.set(false)
            // balanceOpen starts as true, so with that initial value the posted scope is 0, and it
            // is 1 otherwise.
            val scope = if (balanceOpen.get()) 0 else 1
            RxBus.getDefault().post(
                CurrencyFilterEvent(scope, accountId)
            )
        }
    })

    /**
     * Removes the same two disposables that registerRxBus added, so it must run after
     * registerRxBus.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(mainToggleSubscription)
        RxSubscriptions.remove(secondaryToggleSubscription)
    }
}
