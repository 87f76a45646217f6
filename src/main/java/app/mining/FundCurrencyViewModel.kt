/*
 * Keeps the state of a fund-currency filter sheet and its login gate, driven by events on the
 * default RxBus. loadResources fills the localized texts, theme colors, icons and sort options,
 * and must run before any event that reads sortOptions. onResume subscribes to tab-switch events,
 * which set loginRequired, and to SizeHolder events, which either rebuild the currency list from
 * the cache or open the sheet with a preselected entry. Cancel and confirm close the sheet and
 * post an IndexedLabel carrying the preselected currency, and onPause removes both subscriptions
 * from RxSubscriptions.
 */
package app.mining

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.event.IndexedLabel
import app.event.SizeHolder
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.http.api.fund.FundCurrencyData
import com.callalio.app.ui.vm.AppBaseViewModel
import com.google.gson.reflect.TypeToken
import cache.CacheManager
import app.storage.SpUtils
import io.reactivex.disposables.Disposable
import theme.ThemeUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import event.TabSwitchEvent

class FundCurrencyViewModel(context: Application) : AppBaseViewModel(context) {
    var sourceText: String? = null
    var hintText: String? = null
    var tipText: String? = null
    var noteText: String? = null
    var emptyText: String? = null
    private var firstTabText: String? = null
    private var secondTabText: String? = null
    private var normalTextColor: Int = 0
    private var blueTextColor: Int = 0
    private var cancelText: String? = null
    private var confirmText: String? = null
    /**
     * Filled by loadResources; index 0 is the entry preselected when a SizeHolder event whose size
     * is neither 1 nor 2 opens the sheet.
     */
    private val sortOptions = ArrayList<String>()
    private var loginSubscription: Disposable? = null
    private var currencyDisposable: Disposable? = null

    private val sheetVisible = ObservableBoolean()
    /**
     * Only the values 0 to 4 are set, each by one of the commands below.
     */
    val pageState = ObservableField<Int>(0)
    /**
     * Starts true, so the login prompt shows until a tab-switch event or checkLoginCommand clears
     * it.
     */
    val loginRequired = ObservableBoolean(true)

    /**
     * Tells confirmCommand which index to post: true gives 0 and false gives 1.
     */
    private val defaultSelected = ObservableBoolean(true)
    /**
     * Its value carries no meaning; it is flipped after every rebuild of currencyMarks so that
     * observers are notified even when the rebuilt list is identical.
     */
    private val currencyListUpdated = ObservableBoolean(true)
     /**
      * Holds the "all coins" label followed by the cached currency marks, and stays empty until
      * the first size-2 SizeHolder event finds a cached list.
      */
     private val currencyMarks = ArrayList<String>()
     /**
      * Set when the sheet opens, and posted unchanged by both cancel and confirm.
      */
     private var selectedCurrency = ""
     var panelColor:Int = 0
     var darkPanelColor:Int = 0

     var profitSelectedIcon: Drawable? = null
     var profitUnselectedIcon: Drawable? = null
     var orderSelectedIcon: Drawable? = null
     var orderUnselectedIcon: Drawable? = null
     var elecSelectedIcon: Drawable? = null
     var elecUnselectedIcon: Drawable? = null
     var otherSelectedIcon: Drawable? = null
     var otherUnselectedIcon: Drawable? = null
     var couponsSelectedIcon: Drawable? = null
     var couponsUnselectedIcon: Drawable? = null
     val resetStateCommand = BindingCommand<Any>(BindingAction { pageState.set(0) })
     val showLoadingCommand = BindingCommand<Any>(BindingAction { pageState.set(1) })
     val showContentCommand = BindingCommand<Any>(BindingAction { pageState.set(2) })
     val showErrorCommand = BindingCommand<Any>(BindingAction { pageState.set(3) })
     val showNoNetworkCommand = BindingCommand<Any>(BindingAction { pageState.set(4) })
     /**
      * Posts index -1, unlike confirm's 0 or 1, together with whatever currency was preselected.
      */
     private val cancelCommand = BindingCommand<Any>(BindingAction {
        sheetVisible.set(false)
        RxBus.getDefault().post(IndexedLabel(-1, selectedCurrency))
    })
     /**
      * Example: a size-1 event sets defaultSelected to false, so confirm then posts
      * IndexedLabel(1, first currency mark).
      */
     private val confirmCommand = BindingCommand<Any>(BindingAction {
        sheetVisible.set(false)
        val index = if (defaultSelected.get()) 0 else 1
        RxBus.getDefault().post(IndexedLabel(index, selectedCurrency))
    })
    private val showLoggedOutCommand = BindingCommand<Any>(BindingAction {
        loginRequired.set(true)
    })
    /**
     * Only the presence of the "sp_login" key decides the branch; its stored value is not read.
     */
    private val checkLoginCommand = BindingCommand<Any>(BindingAction {
        if (SpUtils.getDefault().contains("sp_login")) {
            loginRequired.set(false)
        } else {
            openLoginStep()
        }

    })

    /**
     * Each call appends three more entries to sortOptions, so index 0 keeps the first option even
     * after repeated calls.
     */
    fun loadResources(context: Context) {
        sourceText = getString(R.string.Web_0727_D55)
        hintText = LangManager.getString2(R.string.Web_0727_D5)
        tipText = getString(R.string.Web_0727_D6)
        noteText = getString(R.string.Web_0727_D7)
        emptyText = getString(R.string.Web_1017_D14)
        firstTabText = getString(R.string.App_0311_D4)
        secondTabText = getString(R.string.App_0311_D5)
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal)
        blueTextColor = ThemeUtils.getAttrColor(context, R.attr.text_blue)
        cancelText = getString(R.string.App_Common_Cancel)
        confirmText = getString(R.string.App_Common_Confirm)
        sortOptions.add(getString(R.string.App_0427_B0))
        sortOptions.add(getString(R.string.Web_1228_C22))
        sortOptions.add(getString(R.string.Web_1228_C23))
        panelColor = ThemeUtils.getAttrColor(context,R.attr.clr_59272622_59f9f9f9)
        darkPanelColor = ThemeUtils.getAttrColor(context,R.attr.clr_ff272622_fff9f9f9)
        profitSelectedIcon = DrawableUtils.resolveThemeDrawable(context,R.attr.ico_profit_select)
        profitUnselectedIcon = DrawableUtils.resolveThemeDrawable(context,R.attr.ico_profit_un_select)
        orderSelectedIcon = DrawableUtils.resolveThemeDrawable(context,R.attr.ico_order_select)
        orderUnselectedIcon = DrawableUtils.resolveThemeDrawable(context,R.attr.ico_order_un_select)
        elecSelectedIcon = DrawableUtils.resolveThemeDrawable(context,R.attr.ico_elec_mgmt_select)
        elecUnselectedIcon = DrawableUtils.resolveThemeDrawable(context,R.attr.ico_elec_mgmt_un_select)
        otherSelectedIcon = DrawableUtils.resolveThemeDrawable(context,R.attr.ico_other_exe_select)
        otherUnselectedIcon = DrawableUtils.resolveThemeDrawable(context,R.attr.ico_other_exe_un_select)
        couponsSelectedIcon = DrawableUtils.resolveThemeDrawable(context,R.attr.ico_coupons_select)
        couponsUnselectedIcon = DrawableUtils.resolveThemeDrawable(context,R.attr.ico_coupons_un_select)
    }

    override fun onResume() {
        super.onResume()
        // Type 0 requires login and any other type clears the requirement; errors end in the empty
        // handler without any message.
        loginSubscription = RxBus.getDefault().toObservable(TabSwitchEvent::class.java)
            .subscribe({ t ->
                if (t.type == 0) {
                    loginRequired.set(true)
                } else {
                    loginRequired.set(false)
                }
            }, {})
        // Registered here so that onPause can remove the same subscription again.
        loginSubscription.let { RxSubscriptions.add(it) }
        currencyDisposable = RxBus.getDefault().toObservable(SizeHolder::class.java)
            .subscribe({ t ->
                if (t.size == 2) {
                    // The list is read from the cache under a fixed key; when nothing is cached,
                    // cacheList is null and currencyMarks keeps its previous content.
                    val cacheList = CacheManager.getInstance()
                        .get("cache_open_fund_currency", object : TypeToken<ArrayList<FundCurrencyData.ListBean>>() {

                        });
                    cacheList?.let {
                        currencyMarks.clear()
                        currencyMarks.add(getString(R.string.App_FinancialLogSpot_AllCoin))
                        for (item in cacheList) {
                            currencyMarks.add(item.currency_mark)
                        }
                        // Example: false becomes true after one rebuild and false again after the
                        // next.
                        currencyListUpdated.set(!currencyListUpdated.get())
                    }

                } else {
                    sheetVisible.set(true)
                    if (t.size == 1) {
                        // Size 1 selects currencyMarks[0], or the "all coins" label when no earlier
                        // size-2 event has filled the list.
                        selectedCurrency = currencyMarks.firstOrNull()
                            ?: getString(R.string.App_FinancialLogSpot_AllCoin)
                        defaultSelected.set(false)
                    } else {
                        // Throws if loadResources has not yet filled sortOptions.
                        selectedCurrency = sortOptions[0]
                        defaultSelected.set(true)
                    }

                }

            }, {})
        currencyDisposable.let { RxSubscriptions.add(it) }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registrations in onResume, so each resume adds fresh subscriptions and
        // each pause drops them.
        loginSubscription.let { RxSubscriptions.remove(it) }
        currencyDisposable.let { RxSubscriptions.remove(it) }
    }

}
