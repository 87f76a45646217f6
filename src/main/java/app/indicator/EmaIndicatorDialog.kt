/*
 * Shows a dialog for editing six EMA chart lines: whether each is shown, its period, its width and
 * its color. The class builds a data-bound layout, wraps it in a dialog sized to the screen's
 * orientation, and fills the form from the given KLineSet. Per-line commands flip the checkbox
 * state or tell the listener to show or hide the stored line. The apply command writes the form
 * back into the set, caches it, posts a change event and closes; reset refills the form from the
 * set after emaReset. Properties and init blocks run in source order, and populate depends on that
 * order.
 */
package app.indicator

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LifecycleOwner
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import cache.CacheManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.fragment.trade.IndicatorFragment
import com.callalio.bz_trade.data.model.KLine
import com.callalio.bz_trade.data.model.KLineSet
import app.databinding.AbstractFormBinding2
import app.holder.KLineSetChangedEvent
import theme.ThemeUtils

/**
 * Holds the form state for the layout. The same lineSet is read by populate and updateLineView and
 * is replaced line by line in applyAction.
 */
class EmaIndicatorDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val lineSet: KLineSet,
    klineListener: IndicatorFragment.KLineListener?,
    dismissListener: DialogInterface.OnDismissListener
) {

    /**
     * The binding is inflated with no parent. It becomes the dialog's content in the second init
     * block.
     */
    private val binding: AbstractFormBinding2 = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_ema_indicator,
        null,
        false
    )

    init {
        binding.lifecycleOwner = lifecycleOwner
        // Layout expressions bind to this object's public observables and commands.
        binding.setViewModel(this)
    }


    private val dialog: Dialog = CustomDialog(context)

    init {
        dialog.setOnDismissListener(dismissListener)
        // Android requires a window feature to be requested before content is added, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        dialog.window?.let { window ->
            window.setBackgroundDrawableResource(R.color.transparent) // 背景透明
            val windowMg = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            // The display size picks the layout. For example, 2400x1080 is treated as landscape
            // and 1080x2400 as portrait.
            windowMg.defaultDisplay.getMetrics(dm)
            // In landscape the dialog fills the screen height, wraps its width and sits at the end
            // edge. In portrait it fills the width and sits at the bottom.
            if (dm.widthPixels > dm.heightPixels) { //横屏
                window.attributes.height = dm.heightPixels
                window.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                window.setGravity(Gravity.END)
            } else {
                window.attributes.width = dm.widthPixels
                window.setGravity(Gravity.BOTTOM)
            }
        }
    }


    private val noopAction = BindingCommand<Any>(BindingAction {})

    // region EMA 1

    val ema1Checked = ObservableBoolean(false)
    /**
     * Holds the period as text for the input. applyAction turns it back into an Int through
     * parseIntOrZero.
     */
    val ema1Period = ObservableField<String>()
    /**
     * Stores a packed color int, produced by Color.parseColor in populate and updateLineView.
     */
    val ema1Color = ObservableInt()

    /**
     * Only flips the form state. lineSet does not change until applyAction runs.
     */
    val ema1ToggleAction = BindingCommand<Any>(BindingAction { ema1Checked.set(!ema1Checked.get()) })

    /**
     * Sends the line currently stored in lineSet, not the values being edited in the form.
     */
    val ema1OnAction = BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma1, true) })

    val ema1OffAction =
        BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma1, false) })

    // endregion

    // region ema 2

    val ema2Checked = ObservableBoolean(false)
    val ema2Period = ObservableField<String>()
    val ema2Color = ObservableInt()

    val ema2ToggleAction = BindingCommand<Any>(BindingAction { ema2Checked.set(!ema2Checked.get()) })

    val ema2OnAction = BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma2, true) })

    val ema2OffAction =
        BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma2, false) })

    // endregion

    // region ema 3

    val ema3Checked = ObservableBoolean(false)
    val ema3Period = ObservableField<String>()
    val ema3Color = ObservableInt()

    val ema3ToggleAction = BindingCommand<Any>(BindingAction { ema3Checked.set(!ema3Checked.get()) })

    val ema3OnAction = BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma3, true) })

    val ema3OffAction =
        BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma3, false) })

    // endregion

    // region ema 4

    val ema4Checked = ObservableBoolean(false)
    val ema4Period = ObservableField<String>()
    val ema4Color = ObservableInt()

    val ema4ToggleAction = BindingCommand<Any>(BindingAction { ema4Checked.set(!ema4Checked.get()) })

    val ema4OnAction = BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma4, true) })

    val ema4OffAction =
        BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma4, false) })

    //endregion

    //region ema 5

    val ema5Checked = ObservableBoolean(false)
    val ema5Period = ObservableField<String>()
    val ema5Color = ObservableInt()

    val ema5ToggleAction = BindingCommand<Any>(BindingAction { ema5Checked.set(!ema5Checked.get()) })

    val ema5OnAction = BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma5, true) })

    val ema5OffAction =
        BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma5, false) })

    //endregion

    //region ema 6

    val ema6Checked = ObservableBoolean(false)
    val ema6Period = ObservableField<String>()
    val ema6Color = ObservableInt()

    val ema6ToggleAction = BindingCommand<Any>(BindingAction { ema6Checked.set(!ema6Checked.get()) })

    val ema6OnAction = BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma6, true) })

    val ema6OffAction =
        BindingCommand<Any>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineEma6, false) })

    //endregion

    val dismissAction = BindingCommand<Any>(BindingAction { dismiss() })

    /**
     * Nothing is cached or posted here. After reset, those steps happen only if the user applies.
     */
    val resetAction = BindingCommand<Any>(
        BindingAction {
            lineSet.emaReset()
            // Re-reads lineSet so the form shows whatever state emaReset leaves.
            populate(lineSet)
        }
    )

    val applyAction = BindingCommand<Any>(
        BindingAction {
            // Focus is cleared on every period input before any value is read. This means anything
            // that runs on focus loss has already run by then.
            binding.codeInputA.clearFocus()
            binding.codeInputB.clearFocus()
            binding.codeInputC.clearFocus()
            binding.codeInputD.clearFocus()
            binding.codeInputE.clearFocus()
            binding.codeInputF.clearFocus()
            // The width comes back from the icon's tag, which populate or updateLineView set as an
            // Int. The cast throws if the tag holds anything else.
            lineSet.lineEma1 = KLine(
                ema1Checked.get(),
                DigitalAmountFormatter.parseIntOrZero(ema1Period.get()),
                binding.iconB.tag as Int,
                ThemeUtils.toColorString(ema1Color.get())
            )
            lineSet.lineEma2 = KLine(
                ema2Checked.get(),
                DigitalAmountFormatter.parseIntOrZero(ema2Period.get()),
                binding.iconC.tag as Int,
                ThemeUtils.toColorString(ema2Color.get())
            )
            lineSet.lineEma3 = KLine(
                ema3Checked.get(),
                DigitalAmountFormatter.parseIntOrZero(ema3Period.get()),
                binding.iconD.tag as Int,
                ThemeUtils.toColorString(ema3Color.get())
            )
            lineSet.lineEma4 = KLine(
                ema4Checked.get(),
                DigitalAmountFormatter.parseIntOrZero(ema4Period.get()),
                binding.iconE.tag as Int,
                ThemeUtils.toColorString(ema4Color.get())
            )
            lineSet.lineEma5 = KLine(
                ema5Checked.get(),
                DigitalAmountFormatter.parseIntOrZero(ema5Period.get()),
                binding.iconF.tag as Int,
                ThemeUtils.toColorString(ema5Color.get())
            )
            lineSet.lineEma6 = KLine(
                ema6Checked.get(),
                DigitalAmountFormatter.parseIntOrZero(ema6Period.get()),
                binding.iconG.tag as Int,
                ThemeUtils.toColorString(ema6Color.get())
            )
            // Saves the whole set under this cache key before the event is posted and the dialog
            // closes.
            CacheManager.getInstance().put("cache_drv_kline_set_new", lineSet)
            // Subscribers receive the same lineSet instance that was just updated.
            RxBus.getDefault().post(KLineSetChangedEvent(lineSet))
            dismiss()
        }
    )

    private fun populate(lineSet: KLineSet) {
        ema1Checked.set(lineSet.lineEma1.check)
        ema1Period.set(lineSet.lineEma1.value.toString())
        // The width is used directly as an index into lineWidthIcons, so only 0 to 3 are valid.
        // For example, width 2 shows line_width_3, and width 4 throws.
        binding.iconB.setImageResource(lineWidthIcons[lineSet.lineEma1.width])
        // The tag keeps the numeric width so applyAction can read it back without mapping from the
        // drawable.
        binding.iconB.tag = lineSet.lineEma1.width
        ema1Color.set(Color.parseColor(lineSet.lineEma1.color))

        ema2Checked.set(lineSet.lineEma2.check)
        ema2Period.set(lineSet.lineEma2.value.toString())
        binding.iconC.setImageResource(lineWidthIcons[lineSet.lineEma2.width])
        binding.iconC.tag = lineSet.lineEma2.width
        ema2Color.set(Color.parseColor(lineSet.lineEma2.color))

        ema3Checked.set(lineSet.lineEma3.check)
        ema3Period.set(lineSet.lineEma3.value.toString())
        binding.iconD.setImageResource(lineWidthIcons[lineSet.lineEma3.width])
        binding.iconD.tag = lineSet.lineEma3.width
        ema3Color.set(Color.parseColor(lineSet.lineEma3.color))

        ema4Checked.set(lineSet.lineEma4.check)
        ema4Period.set(lineSet.lineEma4.value.toString())
        binding.iconE.setImageResource(lineWidthIcons[lineSet.lineEma4.width])
        binding.iconE.tag = lineSet.lineEma4.width
        ema4Color.set(Color.parseColor(lineSet.lineEma4.color))

        ema5Checked.set(lineSet.lineEma5.check)
        ema5Period.set(lineSet.lineEma5.value.toString())
        binding.iconF.setImageResource(lineWidthIcons[lineSet.lineEma5.width])
        binding.iconF.tag = lineSet.lineEma5.width
        ema5Color.set(Color.parseColor(lineSet.lineEma5.color))

        ema6Checked.set(lineSet.lineEma6.check)
        ema6Period.set(lineSet.lineEma6.value.toString())
        binding.iconG.setImageResource(lineWidthIcons[lineSet.lineEma6.width])
        binding.iconG.tag = lineSet.lineEma6.width
        ema6Color.set(Color.parseColor(lineSet.lineEma6.color))

    }

    /**
     * Refreshes only the width icon, tag and color of the matching line. The checkbox state and
     * period are left as they are.
     */
    fun updateLineView(kLine: KLine?) {
        // Branches are tried in order using equality, and the first line that equals kLine wins.
        // If kLine is null or matches no line, nothing happens.
        when (kLine) {
            lineSet.lineEma1 -> {
                binding.iconB.setImageResource(lineWidthIcons[lineSet.lineEma1.width])
                binding.iconB.tag = lineSet.lineEma1.width
                ema1Color.set(Color.parseColor(lineSet.lineEma1.color))
            }
            lineSet.lineEma2 -> {
                binding.iconC.setImageResource(lineWidthIcons[lineSet.lineEma2.width])
                binding.iconC.tag = lineSet.lineEma2.width
                ema2Color.set(Color.parseColor(lineSet.lineEma2.color))
            }
            lineSet.lineEma3 -> {
                binding.iconD.setImageResource(lineWidthIcons[lineSet.lineEma3.width])
                binding.iconD.tag = lineSet.lineEma3.width
                ema3Color.set(Color.parseColor(lineSet.lineEma3.color))
            }
            lineSet.lineEma4 -> {
                binding.iconE.setImageResource(lineWidthIcons[lineSet.lineEma4.width])
                binding.iconE.tag = lineSet.lineEma4.width
                ema4Color.set(Color.parseColor(lineSet.lineEma4.color))
            }
            lineSet.lineEma5 -> {
                binding.iconF.setImageResource(lineWidthIcons[lineSet.lineEma5.width])
                binding.iconF.tag = lineSet.lineEma5.width
                ema5Color.set(Color.parseColor(lineSet.lineEma5.color))
            }
            lineSet.lineEma6 -> {
                binding.iconG.setImageResource(lineWidthIcons[lineSet.lineEma6.width])
                binding.iconG.tag = lineSet.lineEma6.width
                ema6Color.set(Color.parseColor(lineSet.lineEma6.color))
            }
        }
    }

    /**
     * This must stay above the init block that calls populate. Properties are initialized in
     * source order, so moving it lower would leave it unset when populate indexes it.
     */
    private val lineWidthIcons = arrayOf<Int>(
        R.drawable.line_width_1, R.drawable.line_width_2, R.drawable.line_width_3,
        R.drawable.line_width_4
    )

    init {
        populate(lineSet)
        // Each of the six period inputs is given the same limit of 1000 through
        // CommUtils.setMaxValue.
        CommUtils.setMaxValue(binding.codeInputA, 1000)
        CommUtils.setMaxValue(binding.codeInputB, 1000)
        CommUtils.setMaxValue(binding.codeInputC, 1000)
        CommUtils.setMaxValue(binding.codeInputD, 1000)
        CommUtils.setMaxValue(binding.codeInputE, 1000)
        CommUtils.setMaxValue(binding.codeInputF, 1000)
    }


    /**
     * Checks isShowing first, so calling show again while the dialog is open does nothing.
     */
    fun show() {
        if (!dialog.isShowing) dialog.show()
    }

    /**
     * Does nothing if the dialog is already closed. This lets dismissAction and applyAction call
     * it without checking first.
     */
    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

}
