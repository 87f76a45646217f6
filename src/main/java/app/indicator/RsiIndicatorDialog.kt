/*
 * Edits three RSI lines of a shared KLineSet, each with a check state, period value, width and
 * color, inside a docked dialog. loadLines copies the set into observable fields and into the tags
 * and icons of three width image views. The layout binds to these fields and fires the commands.
 * The show and hide commands forward a stored line to the listener as a preview. saveCommand
 * rebuilds the three lines from the edited state, caches the set, posts a change event and
 * dismisses. updateLine refreshes one row after its line in the set has been changed elsewhere.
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
import app.databinding.InputFieldsBinding
import app.holder.KLineSetChangedEvent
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
import theme.ThemeUtils

class RsiIndicatorDialog constructor(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val kLineSet: KLineSet,
    klineListener: IndicatorFragment.KLineListener?,
    listener: DialogInterface.OnDismissListener
) {
    /**
     * RSI1, RSI2 and RSI3 map to etFirst/ivSecond, etSecond/ivThird and etThird/ivFourth, in that
     * order.
     */
    private val binding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.dialog_rsi_indicator, null, false
    ) as InputFieldsBinding
    private val dialog: Dialog = CustomDialog(context)
    /**
     * Indexed by a line's width, so widths must lie in 0..3.
     */
    private val lineWidthIcons =
        arrayOf(R.drawable.line_width_1, R.drawable.line_width_2, R.drawable.line_width_3, R.drawable.line_width_4)
    val rsi1Check = ObservableBoolean(false)
    /**
     * Holds the period as text; it is filled from the line's int value and parsed back on save.
     */
    val rsi1Value = ObservableField("")
    val rsi1Color = ObservableInt()
    val rsi1ToggleCommand = BindingCommand<Any> (BindingAction { rsi1Check.set(!rsi1Check.get()) })
    /**
     * Sends the stored line, not the edited fields, with true to show it; a null listener makes
     * this a no-op.
     */
    val rsi1ShowCommand = BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kLineSet.lRsi1, true)
    })
    /**
     * Same as the show command but passes false.
     */
    val rsi1HideCommand = BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kLineSet.lRsi1, false)
    })
    val rsi2Check = ObservableBoolean(false)
    val rsi2Value = ObservableField("")
    val rsi2Color = ObservableInt()
    val rsi2ToggleCommand = BindingCommand<Any> (BindingAction { rsi2Check.set(!rsi2Check.get()) })
    val rsi2ShowCommand = BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kLineSet.lRsi2, true)
    })
    val rsi2HideCommand = BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kLineSet.lRsi2, false)
    })
    val rsi3Check = ObservableBoolean(false)
    val rsi3Value = ObservableField("")
    val rsi3Color = ObservableInt()
    val rsi3ToggleCommand = BindingCommand<Any> (BindingAction { rsi3Check.set(!rsi3Check.get()) })
    val rsi3ShowCommand = BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kLineSet.lRsi3, true)
    })
    val rsi3HideCommand = BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kLineSet.lRsi3, false)
    })
    private val noopCommand = BindingCommand<Any> (BindingAction {})
    /**
     * Resets the RSI lines on the shared set and reloads every field, which discards unsaved edits
     * without caching anything.
     */
    val resetCommand = BindingCommand<Any> (BindingAction {
        kLineSet.rsiReset()
        loadLines(kLineSet)
    })
    // Writes the edited lines back, persists the set and notifies listeners
    val saveCommand = BindingCommand<Any> (BindingAction {
        // Focus leaves all three inputs before the values are read.
        binding.etFirst.clearFocus()
        binding.etSecond.clearFocus()
        binding.etThird.clearFocus()
        // The period is parsed by toIntOrZero from the edited text, and the width comes from the
        // tag that loadLines or updateLine stored on ivSecond.
        kLineSet.lRsi1 = KLine(
            rsi1Check.get(),
            DigitalAmountFormatter.toIntOrZero(rsi1Value.get()),
            binding.ivSecond.tag as Int,
            ThemeUtils.toColorString(rsi1Color.get())
        )
        kLineSet.lRsi2 = KLine(
            rsi2Check.get(),
            DigitalAmountFormatter.toIntOrZero(rsi2Value.get()),
            binding.ivThird.tag as Int,
            ThemeUtils.toColorString(rsi2Color.get())
        )
        kLineSet.lRsi3 = KLine(
            rsi3Check.get(),
            DigitalAmountFormatter.toIntOrZero(rsi3Value.get()),
            binding.ivFourth.tag as Int,
            ThemeUtils.toColorString(rsi3Color.get())
        )
        // Same cache key as the KDJ dialog, so both write the one stored set; the event is posted
        // before dismiss, so the dismiss listener runs after subscribers have been notified.
        CacheManager.getInstance().put("cache_drv_kline_set_new", kLineSet)
        RxBus.getDefault().post(KLineSetChangedEvent(kLineSet))
        dismiss()
    })
    val dismissCommand = BindingCommand<Any> (BindingAction { dismiss() })

    init {
        binding.setLifecycleOwner(lifecycleOwner)
        // Binds this object as the layout's view model so its fields and commands drive the views.
        binding.setViewModel(this)
        dialog.setOnDismissListener(listener)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        dialog.window?.let {
            it.setBackgroundDrawableResource(R.color.transparent)
            // Worked example: a 1080x2400 display is portrait, so the window takes width 1080 and
            // sits at the bottom.
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            // Landscape docks the dialog at the end edge, portrait at the bottom
            if (dm.widthPixels > dm.heightPixels) {
                it.attributes.height = dm.heightPixels
                it.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                it.setGravity(Gravity.END)
            } else {
                it.attributes.width = dm.widthPixels
                it.setGravity(Gravity.BOTTOM)
            }
        }
        // Fields are filled before the input limits are attached.
        loadLines(kLineSet)
        // The three period inputs get limits of 120, 250 and 500.
        CommUtils.limitIntegerRange(binding.etFirst, 120, 2)
        CommUtils.limitIntegerRange(binding.etSecond, 250, 2)
        CommUtils.limitIntegerRange(binding.etThird, 500, 2)
    }

    /**
     * The parameter shadows the property, and the only callers pass that same property, so the
     * view always reflects the shared set.
     */
    private fun loadLines(kLineSet: KLineSet) {
        rsi1Check.set(kLineSet.lRsi1.check)
        rsi1Value.set(kLineSet.lRsi1.value.toString())
        binding.ivSecond.setImageResource(lineWidthIcons[kLineSet.lRsi1.width])
        binding.ivSecond.tag = kLineSet.lRsi1.width
        // Color.parseColor throws on a color string it can't read.
        rsi1Color.set(Color.parseColor(kLineSet.lRsi1.color))

        rsi2Check.set(kLineSet.lRsi2.check)
        rsi2Value.set(kLineSet.lRsi2.value.toString())
        binding.ivThird.setImageResource(lineWidthIcons[kLineSet.lRsi2.width])
        binding.ivThird.tag = kLineSet.lRsi2.width
        rsi2Color.set(Color.parseColor(kLineSet.lRsi2.color))

        rsi3Check.set(kLineSet.lRsi3.check)
        rsi3Value.set(kLineSet.lRsi3.value.toString())
        binding.ivFourth.setImageResource(lineWidthIcons[kLineSet.lRsi3.width])
        binding.ivFourth.tag = kLineSet.lRsi3.width
        rsi3Color.set(Color.parseColor(kLineSet.lRsi3.color))
    }

    /**
     * Compares the argument by equals against the current lRsi1, lRsi2 and lRsi3, and the first
     * match wins; null or an unmatched line changes nothing. Only the width and color are
     * refreshed, and the check state and period text keep their edits.
     */
    fun updateLine(line: KLine?) {
        when (line) {
            kLineSet.lRsi1 -> {
                binding.ivSecond.setImageResource(lineWidthIcons[kLineSet.lRsi1.width])
                binding.ivSecond.tag = kLineSet.lRsi1.width
                rsi1Color.set(Color.parseColor(kLineSet.lRsi1.color))
            }
            kLineSet.lRsi2 -> {
                binding.ivThird.setImageResource(lineWidthIcons[kLineSet.lRsi2.width])
                binding.ivThird.tag = kLineSet.lRsi2.width
                rsi2Color.set(Color.parseColor(kLineSet.lRsi2.color))
            }
            kLineSet.lRsi3 -> {
                binding.ivFourth.setImageResource(lineWidthIcons[kLineSet.lRsi3.width])
                binding.ivFourth.tag = kLineSet.lRsi3.width
                rsi3Color.set(Color.parseColor(kLineSet.lRsi3.color))
            }
        }
    }

    /**
     * Guarded by isShowing, so a second call does nothing.
     */
    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Guarded the same way; a real dismiss also runs the constructor's dismiss listener.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
