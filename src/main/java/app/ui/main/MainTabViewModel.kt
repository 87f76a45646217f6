/*
 * Holds the main tab bar's icons and the index of the selected tab. A tab changes either through
 * the four bound tab commands or through a MarketItem event on RxBus. Each path sets selectedTab
 * and then flips tabChangedFlag so the view re-reads the index. An EmptyRecordEvent flips
 * refreshFlag in the same way. registerRxBus stores both subscriptions so that removeRxBus can
 * later unregister them, which means the two must be called as a pair.
 */
package app.ui.main

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.ui.vm.AppBaseViewModel
import event.EmptyRecordEvent
import app.event.MarketItem
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

class MainTabViewModel(context: Application) : AppBaseViewModel(context) {

    var homeIcon: Drawable? = null
        private set
    var marketsIcon: Drawable? = null
        private set
    var exploreIcon: Drawable? = null
        private set
    var mineIcon: Drawable? = null
        private set
    var homeSelectedIcon: Drawable? = null
        private set
    var marketsSelectedIcon: Drawable? = null
        private set
    var exploreSelectedIcon: Drawable? = null
        private set
    var mineSelectedIcon: Drawable? = null
        private set
    /**
     * The commands only ever set 0 to 3, but a MarketItem event writes its itemId here with no
     * range check.
     */
    var selectedTab = 0
        private set
    /**
     * Its true or false value carries no meaning; only the flip matters. ObservableBoolean
     * notifies only when the value changes, so setting the opposite value fires every time, even
     * when the same tab is chosen twice.
     */
    val tabChangedFlag = ObservableBoolean(false)
    /**
     * Each command passes this view model to a private selector that hard-codes one index.
     */
    val tab0Command: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectTab0(this) })
    val tab1Command: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectTab1(this) })
    val tab2Command: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectTab2(this) })
    val tab3Command: BindingCommand<*> = BindingCommand<Any>(BindingAction { selectTab3(this) })
    private var selectSubscription: Disposable? = null
    private var refreshSubscription: Disposable? = null
    val refreshFlag = ObservableBoolean(false)

    /**
     * Fills all eight icon fields from resources and then starts the instrument-list load in
     * CommUtils. Until this runs, every icon property is null.
     */
    fun loadIcons(context: Context) {
        homeIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_main_home)
        marketsIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_second_markets)
        exploreIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_main_explore)
        mineIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_main_mine)
        homeSelectedIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_main_home_select)
        marketsSelectedIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.ico_second_markets_select)
        exploreSelectedIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_main_explore_select)
        mineSelectedIcon = DrawableUtils.getDrawableOrDefault(context, R.drawable.icon_main_mine_select)
        CommUtils.loadInstrumentLists()
        // the fiat rates the lists value prices with ("≈ $"), as the main screen loads them (MainViewModel)
        CommUtils.loadUsdtToFiat()
    }

    /**
     * Subscribes to MarketItem and EmptyRecordEvent on the default RxBus and keeps each Disposable
     * for removeRxBus. Both error consumers do nothing, so a stream error ends that subscription
     * without any log.
     */
    override fun registerRxBus() {
        super.registerRxBus()
        val tabSelectObservable = RxBus.getDefault().toObservable(MarketItem::class.java)
        val selectCallback = ::onTabSelectEvent
        val selectConsumer = Consumer<MarketItem> { selectCallback.invoke(it) }
        val selectErrorCallback = ::ignoreError2
        selectSubscription = tabSelectObservable.subscribe(selectConsumer, Consumer<Throwable> { selectErrorCallback.invoke(it) })
        RxSubscriptions.add(selectSubscription)

        val refreshSubscribable = RxBus.getDefault().toObservable(EmptyRecordEvent::class.java)
        val refreshCallback = ::onRefreshEvent
        val refreshConsumer = Consumer<EmptyRecordEvent> { refreshCallback.invoke(it) }
        val refreshErrorCallback = ::ignoreError
        refreshSubscription = refreshSubscribable.subscribe(refreshConsumer, Consumer<Throwable> { refreshErrorCallback.invoke(it) })
        RxSubscriptions.add(refreshSubscription)
    }

    /**
     * The event's itemId becomes the selected tab directly. For example, MarketIndexViewModel
     * posts MarketItem(2), which selects index 2 and flips tabChangedFlag.
     */
    private fun onTabSelectEvent(itemData: MarketItem) {
        selectedTab = itemData.itemId
        val current = tabChangedFlag
        tabChangedFlag.set(!current.get())
    }

    private fun ignoreError2(throwable: Throwable) {
    }

    /**
     * The event's contents are ignored; observers react only to the flip.
     */
    private fun onRefreshEvent(event: EmptyRecordEvent) {
        val current = refreshFlag
        refreshFlag.set(!current.get())
    }

    private fun ignoreError(throwable: Throwable) {
    }

    /**
     * Unregisters the two Disposables saved by registerRxBus; if registration never ran, both are
     * still null.
     */
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(selectSubscription)
        RxSubscriptions.remove(refreshSubscription)
    }

    /**
     * Works on the instance it is given rather than on this, although each command passes this.
     */
    private fun selectTab0(vm: MainTabViewModel) {
        vm.selectedTab = 0
        val current = vm.tabChangedFlag
        vm.tabChangedFlag.set(!current.get())
    }

    private fun selectTab1(vm: MainTabViewModel) {
        vm.selectedTab = 1
        val current = vm.tabChangedFlag
        vm.tabChangedFlag.set(!current.get())
    }

    private fun selectTab2(vm: MainTabViewModel) {
        vm.selectedTab = 2
        val current = vm.tabChangedFlag
        vm.tabChangedFlag.set(!current.get())
    }

    private fun selectTab3(vm: MainTabViewModel) {
        vm.selectedTab = 3
        val current = vm.tabChangedFlag
        vm.tabChangedFlag.set(!current.get())
    }
}
