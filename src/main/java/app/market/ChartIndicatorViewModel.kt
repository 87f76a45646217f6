/*
 * Holds the text labels and the selected indicator for a chart indicator screen that is wired up
 * through data binding. The labels are read from string resources once, when the view model is
 * built. Each indicator command stores its enum's number in indicatorType and then flips
 * indicatorChanged. refreshCommand only closes the screen. Observers can watch indicatorChanged to
 * be told of every pick, including a repeat of the current one.
 */
package app.market

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.ui.vm.AppBaseViewModel

class ChartIndicatorViewModel(context: Application) : AppBaseViewModel(context) {

    /**
     * Each label is read once at construction, so it keeps the text of the locale active at that
     * time.
     */
    val labelFirst = getString(R.string.App_0301_D8)

    val labelSecond = getString(R.string.App_0301_D9)

    val labelFourteenth = getString(R.string.App_0301_D11)
    val labelFourth = getString(R.string.App_0301_D12)
    val labelFifth = getString(R.string.App_0301_D13)
    val labelSixth = getString(R.string.App_0301_D14)

    val labelSeventh = getString(R.string.App_0301_D10)

    val labelEighth = getString(R.string.App_0301_D15)

    val labelNinth = getString(R.string.App_0301_D16)

    val labelTenth = getString(R.string.App_0301_D17)

    val labelEleventh = getString(R.string.App_0301_D18)

    val labelTwelfth = getString(R.string.App_0301_D19)
    val labelThirteenth = getString(R.string.App_0301_D20)
    val labelFifteenth = getString(R.string.App_0301_D21)
    val labelSixteenth = getString(R.string.App_0301_D22)
    val labelSixteenth2 = getString(R.string.App_0301_D23)
    val labelSeventeenth = getString(R.string.App_0301_D24)
    val labelEighteenth = getString(R.string.App_0301_D26)
    val labelNineteenth = getString(R.string.App_0301_D25)


    /**
     * Starts at 0, which matches no IndicatorType value, so nothing is selected until a command
     * runs.
     */
    val indicatorType = ObservableInt(0)
    /**
     * Its value carries no meaning; only the flip matters. ObservableInt.set does not notify when
     * the value is unchanged, so picking the current indicator again still needs this toggle to
     * reach observers.
     */
    val indicatorChanged = ObservableBoolean(false)

    /**
     * Closes the screen through finish() and changes no indicator state.
     */
    val refreshCommand = BindingCommand<Any>(BindingAction {
        finish()
    })

    /**
     * Every indicator command below follows the same two steps. The type is set first and the flag
     * flipped second, so an observer of the flag reads the new type.
     */
    val maCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.MA.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val bollCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.BOLL.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val emaCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.EMA.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val sarCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.SAR.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val eneCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.ENE.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val volCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.VOL.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val macdCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.MACD.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val kdjCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.KDJ.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val arbrCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.ARBR.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val crCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.CR.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val dmaCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.DMA.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val emvCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.EMV.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val rsiCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.RSI.value)
        indicatorChanged.set(!indicatorChanged.get())
    })
    val stochRsiCommand = BindingCommand<Any>(BindingAction {
        indicatorType.set(IndicatorType.STOCHRSI.value)
        indicatorChanged.set(!indicatorChanged.get())
    })


    /**
     * Does nothing with its argument, so calling it has no effect on this view model.
     */
    fun attachContext(context: Context?) {

    }

    /**
     * The numbers run 1 to 5 and then 11 to 19, with nothing in between. Code that reads
     * indicatorType must compare against these exact values and not against ordinal().
     */
    enum class IndicatorType(val value: Int) {
        /**
         * 指标类型
         */
        MA(1),
        BOLL(2),
        EMA(3),
        SAR(4),
        ENE(5),
        VOL(11),
        MACD(12),
        KDJ(13),
        ARBR(14),
        DMA(15),
        RSI(16),
        EMV(17),
        CR(18),
        STOCHRSI(19),

    }

}
