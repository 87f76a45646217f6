/*
 * Holds the state of a mining-orders header. loadResources must be called with a themed Context
 * before titleText, mergeSubtitle, textColor or subTextColor are read, since they stay empty or
 * null until then. The cloud and merge commands set profitType, and the click listener flips
 * showAmount. iconCommand and titleCommand write tab constants from MiningMyOrdersItemFragment
 * into iconRes for the view to observe.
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

class MiningOrdersViewModel(context: Application) : AppBaseViewModel(context) {
    private val profitType: MutableLiveData<MiningProductViewModel2.MiningType?> = MutableLiveData(null)
    private val profitDetail: MutableLiveData<MiningProfitDetail?> = MutableLiveData(null)
    private val mergeProfitDetail: MutableLiveData<MiningProfitDetail?> = MutableLiveData(null)
    private val showAmount: MutableLiveData<Boolean?> = MutableLiveData(null)
    private val coinName = "BTC"
    private val currencySymbol = "≈$"
    var titleText = ""
        private set
    private var subtitleText = ""
    /**
     * Empty until loadResources runs.
     */
    val mergeSubtitle: String
        get() = subtitleText

    fun loadResources(context: Context) {
        titleText = LangManager.getString2(R.string.Web_1028_D5)
        subtitleText = LangManager.getString2(R.string.Web_1028_D6)
        iconDrawable = DrawableUtils.getAppDrawableOrDefault(R.drawable.bg_corner_6_173b3934_17ffffff)
        // Resolves the attribute against the given context's theme, so the resulting resource id
        // follows that context's light or dark theme.
        textColor = ThemeUtils.resolveThemeResourceId(context, R.attr.clr_ff272622_fff9f9f9 )
        subTextColor = ThemeUtils.resolveThemeResourceId(context, R.attr.clr_99272622_99f9f9f9 )
    }

    private var iconDrawable: Drawable? = null
    var textColor: Int? = null
        private set
    var subTextColor: Int? = null
        private set

    private val cloudCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // Only sets profitType when the value would change, so observers are not notified again
        // for a repeated tap.
        if (profitType.value != MiningProductViewModel2.MiningType.CloudMining) {
            profitType.value = MiningProductViewModel2.MiningType.CloudMining
        }
    })

    private val mergeCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        if (profitType.value != MiningProductViewModel2.MiningType.MergeMining) {
            profitType.value = MiningProductViewModel2.MiningType.MergeMining
        }
    })

    private val clickListener = View.OnClickListener {
        FTAutoTrack.trackViewOnClick(it)
        // null or false becomes true and true becomes false, so the first tap shows the amount.
        showAmount.value = showAmount.value != true
    }

    val iconRes = ObservableInt(0)

    /**
     * iconRes holds whichever value the last tapped command set:
     * MiningMyOrdersItemFragment.secondTab from the icon, firstTab from the title.
     */
    val iconCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        iconRes.set(MiningMyOrdersItemFragment.secondTab)
    })

    val titleCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        iconRes.set(MiningMyOrdersItemFragment.firstTab)
    })

    private val emptyCommand: BindingCommand<Any> = BindingCommand(BindingAction {
    })

    private val closeCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        finish()
    })

}
