/*
 * Holds the state of a mining profit summary with the same type switch and amount toggle as the
 * orders header. cloudCommand and mergeCommand set profitType only when it changes, and the click
 * listener flips showAmount. Unlike the orders header, the subtitle is read when the object is
 * built, so no setup call is needed before reading it.
 */
package app.mining

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.ui.vm.AppBaseViewModel
import com.ft.sdk.FTAutoTrack

class MiningProfitSummaryViewModel(context: Application) : AppBaseViewModel(context) {
    private val profitType: MutableLiveData<MiningProductViewModel2.MiningType?> = MutableLiveData(null)
    private val cloudProfitDetail: MutableLiveData<MiningProfitDetail?> = MutableLiveData(null)
    private val mergeProfitDetail: MutableLiveData<MiningProfitDetail?> = MutableLiveData(null)
    private val showAmount: MutableLiveData<Boolean?> = MutableLiveData(null)
    private val coinName = "BTC"
    private val currencySymbol = "≈$"

    private val cloudCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        // The equality guard keeps observers from being notified again for a repeated selection.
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
        // null or false becomes true and true becomes false.
        showAmount.value = showAmount.value != true
    }

    private val titleCommand: BindingCommand<Any> = BindingCommand(BindingAction {
    })

    /**
     * Read once at construction, so the text is fixed for this instance.
     */
    private var subtitleText = LangManager.getString2(R.string.Web_1017_D14)
    val subtitle: String
        get() = subtitleText

    val closeCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        finish()
    })
}
