/*
 * Holds UI state for a mining mode screen: the chosen mining type, a toggled selection flag, the
 * selected tab index, and texts and colors resolved from resources. Commands write to LiveData
 * through postValue and write to selectedTab directly. loadResources must run before title,
 * subtitle, textColor or hintColor are read, because until then they are empty or null.
 */
package app.mining

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

import com.callalio.app.R
import com.callalio.app.Utils.DrawableUtils
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.ui.fragment.mining.MiningMyOrdersItemFragment
import com.callalio.app.ui.vm.AppBaseViewModel
import com.ft.sdk.FTAutoTrack

import app.resource.LangManager
import theme.ThemeUtils

class MiningModeViewModel2(
    context: Application
) : AppBaseViewModel(context) {
    /**
     * Null until a mode command posts a MiningType.
     */
    private val modeLiveData = MutableLiveData<MiningProductViewModel2.MiningType?>(null)
    private val profitLiveData = MutableLiveData<MiningProfitDetail?>(null)
    private val profitDetailLiveData = MutableLiveData<MiningProfitDetail?>(null)
    private val selectedLiveData = MutableLiveData<Boolean?>(null)
    private val symbol = "BTC"
    private val approxPrice = "≈$"
    /**
     * Posts CloudMining only when it is not already the current value. postValue delivers the
     * value later on the main thread, so getValue may still return the old value while a post is
     * pending.
     */
    private val cloudMiningCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        val current = modeLiveData.getValue()
        val target = MiningProductViewModel2.MiningType.CloudMining
        if (current !== target) {
            modeLiveData.postValue(target)
        }
    })
    private val mergeMiningCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        val current = modeLiveData.getValue()
        val target = MiningProductViewModel2.MiningType.MergeMining
        if (current !== target) {
            modeLiveData.postValue(target)
        }
    })
    /**
     * Reports the click to FTAutoTrack, then inverts the flag. A null value counts as false, so
     * the first click posts true.
     */
    private val toggleClickListener = View.OnClickListener { view ->
        FTAutoTrack.trackViewOnClick(view)
        val current = selectedLiveData.getValue()
        val next = current != true
        selectedLiveData.postValue(next)
    }
    /**
     * Holds a tab key taken from MiningMyOrdersItemFragment. It is 0 until a tab command runs.
     */
    val selectedTab = ObservableInt(0)
    val cloudTabCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        selectedTab.set(MiningMyOrdersItemFragment.Companion.firstTab)
    })
    val ordersCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        selectedTab.set(MiningMyOrdersItemFragment.Companion.secondTab)
    })
    private val emptyCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction { })
    private val mergeTabCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction { finish() })






    var title: String = ""
        private set
    var subtitle: String = ""
        private set
    private var backgroundDrawable: Drawable? = null
    var textColor: Int? = null
        private set
    var hintColor: Int? = null
        private set
    /**
     * Strings are looked up by id through LangManager. The two colors are resolved against the
     * passed context's theme, so their values follow the theme active for that context.
     */
    fun loadResources(context: Context) {
        title = LangManager.getString2(R.string.Web_1017_D16)
        subtitle = LangManager.getString2(R.string.Web_1017_D23)
        backgroundDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_corner_6_173b3934_17ffffff)
        textColor = ThemeUtils.resolveThemeResourceId(context, R.attr.clr_ff272622_fff9f9f9)
        hintColor = ThemeUtils.resolveThemeResourceId(context, R.attr.clr_99272622_99f9f9f9)
    }

}
