/*
 * Holds view state for a mining-mode screen: the selected mining type, two expand flags and two
 * title texts. The two type commands write miningType only when the value differs, while the
 * expand listener and togglePanelCommand flip their flags and treat the initial null as collapsed.
 * retryCommand closes the screen.
 */
package app.mining

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.ui.vm.AppBaseViewModel
import com.ft.sdk.FTAutoTrack

class MiningModeViewModel(context: Application) : AppBaseViewModel(context) {

    private val miningType = MutableLiveData<MiningProductViewModel2.MiningType>(null)

    private val mergeProfitDetail = MutableLiveData<MiningProfitDetail>(null)
    private val cloudProfitDetail = MutableLiveData<MiningProfitDetail>(null)

    /**
     * 展开收起状态
     */
    private val expandedState: MutableLiveData<Boolean> = MutableLiveData<Boolean>(null)
    /**
     * Starts null; togglePanelCommand turns null or false into true, and true into false.
     */
    val secondExpandedState: MutableLiveData<Boolean> = MutableLiveData<Boolean>(null)

    /**
     * 基础货币
     */
    private val baseCurrency = "BTC"

    private val approximatePrefix = "≈$"

    /**
     * The equality check avoids setting the same value again, which would notify observers a
     * second time.
     */
    private val cloudMiningCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        if (miningType.value != MiningProductViewModel2.MiningType.CloudMining) {
            miningType.value = MiningProductViewModel2.MiningType.CloudMining
        }
    }) // 云矿池

    private val mergeMiningCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        if (miningType.value != MiningProductViewModel2.MiningType.MergeMining) {
            miningType.value = MiningProductViewModel2.MiningType.MergeMining
        }
    }) // 合并 挖矿

    //展开收起
    private val expandClickListener = View.OnClickListener { v ->
        FTAutoTrack.trackViewOnClick(v)
        // The click is reported to FTAutoTrack before the flag flips; the first click turns null
        // into true.
        expandedState.value = expandedState.value != true
    }

    private val noopCommand: BindingCommand<Any> = BindingCommand(BindingAction {

    })

    /**
     * Both texts are read once, when the view model is created.
     */
    val titleText = LangManager.getString2(R.string.Web_0727_D6)

    val retryCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        finish()
    })
    val togglePanelCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        secondExpandedState.value = secondExpandedState.value != true
    })
    val subtitleText = LangManager.getString2(R.string.NFT_1025_D2)
}
