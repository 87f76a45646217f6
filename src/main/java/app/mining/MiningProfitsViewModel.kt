/*
 * Holds display state for a mining profits screen: a profit type chosen by the caller, the unit
 * label that goes with it, and formatted profit amounts and values bound to the view.
 * setProfitsType picks the type and builds profitsUnit. bindProfitDetail later reads that type to
 * choose which fields of a MiningProfitDetail fill the shared observable texts, so the type should
 * be set before a detail is bound. While profitsType is still -1, the total fields are used unless
 * firstTabKey is also -1.
 */
package app.mining

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.widget.Toast

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.mining.MiningProfit
import com.callalio.app.http.api.mining.MiningProfitDetail
import com.callalio.app.http.api.nft.NFTListData
import com.callalio.app.ui.activity.CaptureActivity
import com.callalio.app.ui.fragment.mining.MiningProfitsListFragment
import com.callalio.app.ui.vm.AppBaseViewModel

class MiningProfitsViewModel(
    context: Application
) : AppBaseViewModel(context) {
    private var profitList: MutableList<NFTListData.ListDTO?> = ArrayList<NFTListData.ListDTO?>()
    private val emptyState: ObservableBoolean = ObservableBoolean(false)
    private val tabState = ProfitTabState()
    private val onAddCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        Toast.makeText(context, "onClickCommand", Toast.LENGTH_SHORT).show()
    })
    private val onScanCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        startActivity(
            CaptureActivity::class.java
        )
    })
    private val onRefreshCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction { finish() })


    /**
     * Set only by setProfitsType, and empty before that call.
     */
    var profitsUnit: String = ""
        private set


    private val profitLiveData = MutableLiveData<MiningProfit?>(null)
    /**
     * Resolved once, when the view model is built.
     */
    val currencyUnit: String = LangManager.getString2(R.string.Web_0727_D69)
    val profitsLabel: String = LangManager.getString2(R.string.Web_0727_D70)
    /**
     * These bound texts start empty and are filled only by bindProfitDetail.
     */
    val cloudYesText: ObservableField<String?> = ObservableField<String?>("")
    val currencyLabel: ObservableField<String?> = ObservableField<String?>("")


    val mergedYesText: ObservableField<String?> = ObservableField<String?>("")
    val mergedYesValue2: ObservableField<String?> = ObservableField<String?>("")

    val profitsYesText: ObservableField<String?> = ObservableField<String?>("")
    val profitsYesValue2: ObservableField<String?> = ObservableField<String?>("")

    private val extraText: ObservableField<String?> = ObservableField<String?>("")

    /**
     * Stays -1 until setProfitsType runs. bindProfitDetail compares it with the first tab key.
     */
    private var profitsType = -1
    private var profitsPage = 1
    /**
     * Resets to page 1 before refreshing.
     */
    private val profitsScanCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        profitsPage = 1
        refreshProfits()
    })
    /**
     * Advances one page before refreshing.
     */
    private val profitsRefreshCommand: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        profitsPage++
        refreshProfits()
    })

    class ProfitTabState {
        private val mergeEnabled: ObservableBoolean = ObservableBoolean(false)
        private val cloudEnabled: ObservableBoolean = ObservableBoolean(false)
        private val profitEnabled: ObservableBoolean = ObservableBoolean(true)
    }

    @SuppressLint("CheckResult")
    fun refreshProfits() {
    }

    /**
     * The unit is a resource text, a slash, then BTC. The first tab key selects Web_0727_D68, and
     * any other type selects Web_0727_D67.
     */
    fun setProfitsType(context: Context?, type: Int) {
        profitsType = type
        refreshProfits()
        if (profitsType == MiningProfitsListFragment.Companion.firstTabKey) {
            profitsUnit = LangManager.getString2(R.string.Web_0727_D68) + "/" + "BTC"
        } else {
            profitsUnit = LangManager.getString2(R.string.Web_0727_D67) + "/" + "BTC"
        }
    }

    /**
     * The first tab key selects the Yes fields of detail.profits, and any other type selects the
     * Total fields. Both branches write the same six observables and require detail.profits to be
     * non-null. Amounts pass through formatAmount and values through formatValue with true.
     * currencyLabel receives the cloud value in both branches.
     */
    fun bindProfitDetail(detail: MiningProfitDetail) {
        if (profitsType == MiningProfitsListFragment.Companion.firstTabKey) {
            // profitLiveData receives the same profits object in both branches. It is posted, so
            // observers get it later on the main thread.
            profitLiveData.postValue(detail.profits)

            profitsYesText.set(NumberFormatUtils.formatAmount(detail.profits!!.profitsYes))
            cloudYesText.set(NumberFormatUtils.formatAmount(detail.profits!!.cloudYes))
            mergedYesText.set(NumberFormatUtils.formatAmount(detail.profits!!.mergedYes))

            profitsYesValue2.set(NumberFormatUtils.formatValue(detail.profits!!.profitsYesValue,true))
            currencyLabel.set(NumberFormatUtils.formatValue(detail.profits!!.cloudYesValue, true))
            mergedYesValue2.set(NumberFormatUtils.formatValue(detail.profits!!.mergedYesValue,true))

        } else {
            profitLiveData.postValue(detail.profits)

            profitsYesText.set(NumberFormatUtils.formatAmount(detail.profits!!.profitsTotal))
            cloudYesText.set(NumberFormatUtils.formatAmount(detail.profits!!.cloudTotal))
            mergedYesText.set(NumberFormatUtils.formatAmount(detail.profits!!.mergedTotal))

            profitsYesValue2.set(NumberFormatUtils.formatValue(detail.profits!!.profitsTotalValue,true))
            currencyLabel.set(NumberFormatUtils.formatValue(detail.profits!!.cloudTotalValue, true))
            mergedYesValue2.set(NumberFormatUtils.formatValue(detail.profits!!.mergedTotalValue,true))
        }
    }
}
