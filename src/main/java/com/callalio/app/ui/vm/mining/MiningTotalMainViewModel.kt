/*
 * Backs a mining summary screen: bindResources loads localized labels, theme colours and paired
 * selected and unselected icons from a Context, while the view binds to the public observable
 * flags, lists and commands. onCreate subscribes to bus events for account status and currency
 * changes, and onDestroy removes both, so the two calls must be paired. Currency events either
 * rebuild the currency list from cache or pick a default selection and sort order. The cancel and
 * confirm actions post a CurrencyFilterEvent carrying a sort code and the selected value, and
 * viewState holds a value from 0 to 4 set by the reset and four state commands.
 */
package com.callalio.app.ui.vm.mining

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.callalio.app.R
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.http.api.fund.FundCurrencyData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.vm.MyBaseViewModel
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable
import event.CurrencyFilterEvent
import event.CurrencyEvent
import account.AccountEvent
import cache.CacheManager
import resource.ResourceUtils
import theme.ThemeUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

class MiningTotalMainViewModel(application: Application) : MyBaseViewModel(application) {

    private var firstLabel: String? = null
    private var secondLabel: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null

    private var normalTextColor: Int = 0
    private var blueTextColor: Int = 0

    /**
     * Needs a Context whose theme defines the referenced attributes; each call appends three more
     * entries to sortOptions, so calling it twice leaves six.
     */
    fun bindResources(context: Context) {
        titleText = getString(R.string.Web_0727_D55)
        subtitle = ResourceUtils.getString(R.string.Web_0727_D5)
        rateLabel = getString(R.string.Web_0727_D6)
        ruleLabel = getString(R.string.Web_0727_D7)
        tipLabel = getString(R.string.Web_1017_D14)
        firstLabel = getString(R.string.App_0311_D4)
        secondLabel = getString(R.string.App_0311_D5)
        normalTextColor = ThemeUtils.getColor(context, R.attr.text_normal)
        blueTextColor = ThemeUtils.getColor(context, R.attr.text_blue)

        cancelText = getString(R.string.App_Common_Cancel)
        confirmText = getString(R.string.App_Common_Confirm)
        // Order matters: index 0 is the default chosen when a CurrencyEvent of a type other than 1
        // or 2 arrives.
        sortOptions.add(getString(R.string.App_0427_B0))
        sortOptions.add(getString(R.string.Web_1228_C22))
        sortOptions.add(getString(R.string.Web_1228_C23))

        altBgColor = ThemeUtils.getColor(context, R.attr.clr_59272622_59f9f9f9)
        bgColor = ThemeUtils.getColor(context, R.attr.clr_ff272622_fff9f9f9)
        profitSelectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_profit_select)
        profitUnselectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_profit_un_select)
        orderSelectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_order_select)
        orderUnselectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_order_un_select)
        elecSelectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_elec_mgmt_select)
        elecUnselectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_elec_mgmt_un_select)
        otherSelectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_other_exe_select)
        otherUnselectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_other_exe_un_select)
        couponsSelectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_coupons_select)
        couponsUnselectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_coupons_un_select)
    }

    /**
     * Reads the stored sp_login flag: when it is false the base class login step starts, otherwise
     * the login hint is hidden.
     */
    private fun checkLoginStatus() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            startLoginStep()
        } else {
            showLoginHint.set(false)
        }
    }

    private fun showLoginState() {
        showLoginHint.set(true)
    }

    private fun setStateOne() {
        viewState.set(1)
    }

    private fun setStateTwo() {
        viewState.set(2)
    }

    private fun setStateThree() {
        viewState.set(3)
    }

    private fun setStateFour() {
        viewState.set(4)
    }

    private fun resetState() {
        viewState.set(0)
    }

    /**
     * Hides loading and posts sort code -1, which keeps a cancel apart from the 0 and 1 that
     * confirm sends.
     */
    private fun postCancelEvent() {
        loadingVisible.set(false)
        RxBus.getDefault()
            .post(CurrencyFilterEvent(-1, selectedCurrency))
    }

    private fun postConfirmEvent() {
        loadingVisible.set(false)
        // Descending maps to 1 and ascending to 0, so with orderAscending false the event carries
        // 1.
        val sortType = if (!orderAscending.get()) 1 else 0
        RxBus.getDefault()
            .post(CurrencyFilterEvent(sortType, selectedCurrency))
    }

    private var loginSubscription: Disposable? = null
    private var currencySubscription: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        // Status 0 shows the login hint; every other status hides it.
        loginSubscription = RxBus.getDefault().toObservable(AccountEvent::class.java)
            .subscribe({ event ->
                if (event.status == 0) {
                    showLoginHint.set(true)
                } else {
                    showLoginHint.set(false)
                }
            }, { })
        RxSubscriptions.add(loginSubscription)

        // Type 2 rebuilds currencyNames from the cache, and any other type shows loading and
        // resets selection and order. The empty error handler means a bus error is not reported,
        // and under RxJava rules no later events reach this subscriber.
        currencySubscription = RxBus.getDefault().toObservable(CurrencyEvent::class.java)
            .subscribe({ event ->
                if (event.type == 2) {
                    // type 为 2 时从缓存重新加载币种列表
                    val list = CacheManager.getInstance().get(
                        "cache_open_fund_currency",
                        object : TypeToken<ArrayList<FundCurrencyData.ListBean>>() {})
                    // When the cache has no list, currencyNames and currencyExpanded are left
                    // unchanged.
                    if (list != null) {
                        currencyNames.clear()
                        // The all-coins label always goes first, so for a cache of [BTC, ETH] the
                        // list becomes [all, BTC, ETH].
                        currencyNames.add(getString(R.string.App_FinancialLogSpot_AllCoin))
                        for (bean in list as ArrayList<FundCurrencyData.ListBean>) {
                            currencyNames.add(bean.currency_mark)
                        }
                        // Toggled after each successful reload rather than set, so two reloads
                        // restore the original state.
                        currencyExpanded.set(!currencyExpanded.get())
                    }
                } else {
                    loadingVisible.set(true)
                    // Type 1 picks currencyNames[0] and sets descending order; this index needs at
                    // least one type 2 load first or it throws IndexOutOfBoundsException.
                    if (event.type == 1) {
                        selectCurrency(currencyNames[0])
                        orderAscending.set(false)
                    } else {
                        // Any other type picks sortOptions[0], which needs bindResources to have
                        // run, and sets ascending order.
                        selectCurrency(sortOptions[0])
                        orderAscending.set(true)
                    }
                }
            }, { })
        RxSubscriptions.add(currencySubscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the two subscriptions added in onCreate.
        RxSubscriptions.remove(loginSubscription)
        RxSubscriptions.remove(currencySubscription)
    }

    var subtitle: String? = null
        private set
    var rateLabel: String? = null
        private set
    var ruleLabel: String? = null
        private set
    var tipLabel: String? = null
        private set

    /**
     * Shown by currency events of any type other than 2 and hidden by cancel and confirm.
     */
    val loadingVisible = ObservableBoolean(false)
    val orderAscending = ObservableBoolean(true)
    val currencyExpanded = ObservableBoolean(true)
    val currencyNames: ArrayList<String> = ArrayList<String>()
    /**
     * Changed only through selectCurrency; cancel and confirm send whatever it holds at that
     * moment.
     */
    private var selectedCurrency: String = ""

    fun selectCurrency(currency: String) {
        this.selectedCurrency = currency
    }

    // 顯示登入状态
    val showLoginHint = ObservableBoolean(true)
    /**
     * Shows the login hint unconditionally, whatever the stored login flag says.
     */
    private val showLoginCommand = BindingCommand<Any?>(BindingAction { showLoginState() })

    private val checkLoginCommand = BindingCommand<Any?>(BindingAction { checkLoginStatus() })

    // 重置状态
    val resetStateCommand = BindingCommand<Any?>(BindingAction { resetState() })

    val stateOneCommand = BindingCommand<Any?>(BindingAction { setStateOne() })

    val stateTwoCommand = BindingCommand<Any?>(BindingAction { setStateTwo() })

    val stateThreeCommand = BindingCommand<Any?>(BindingAction { setStateThree() })

    val stateFourCommand = BindingCommand<Any?>(BindingAction { setStateFour() })

    private val cancelCommand = BindingCommand<Any?>(BindingAction { postCancelEvent() })
    private val confirmCommand = BindingCommand<Any?>(BindingAction { postConfirmEvent() })
    /**
     * Filled only by bindResources, in the order set there.
     */
    val sortOptions: ArrayList<String> = ArrayList<String>()
    var bgColor: Int = 0
        private set
    var altBgColor: Int = 0
        private set

    // 定义每个状态对应的图标
    var profitSelectedIcon: Drawable? = null
        private set
    var profitUnselectedIcon: Drawable? = null
        private set
    var orderSelectedIcon: Drawable? = null
        private set
    var orderUnselectedIcon: Drawable? = null
        private set
    var elecSelectedIcon: Drawable? = null
        private set
    var elecUnselectedIcon: Drawable? = null
        private set
    var otherSelectedIcon: Drawable? = null
        private set
    var otherUnselectedIcon: Drawable? = null
        private set
    var couponsSelectedIcon: Drawable? = null
        private set
    var couponsUnselectedIcon: Drawable? = null
        private set

    var titleText: String? = null
        private set

    /**
     * 0 on start and after resetStateCommand; the stateOne through stateFour commands set 1 to 4,
     * and nothing else in this class writes it.
     */
    val viewState = ObservableField<Int?>(0)
}
