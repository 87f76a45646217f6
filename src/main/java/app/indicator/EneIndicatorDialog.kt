/*
 * Presents a settings dialog for the three ENE indicator lines (upper, middle, lower) and their
 * M1, M2 and ENEM parameters, bound through data binding to the observable fields below.
 * Construction inflates the layout, binds this object as its view model, sizes the window for the
 * screen orientation, and fills the fields from the given KLineSet. Toggle and show/hide commands
 * change only local state or notify the listener. The reset and save commands write into the
 * shared KLineSet, and save also caches it and posts a change event.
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
import app.databinding.ContractSettingsBase
import app.holder.KLineSetChangedEvent
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.fragment.trade.IndicatorFragment
import com.callalio.bz_trade.data.model.KLine
import com.callalio.bz_trade.data.model.KLineSet
import cache.CacheManager
import theme.ThemeUtils

class EneIndicatorDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    lineSet: KLineSet,
    listener: IndicatorFragment.KLineListener?,
    onDismissListener: DialogInterface.OnDismissListener
) {

    private val binding = DataBindingUtil.inflate<ContractSettingsBase>(
        LayoutInflater.from(context), R.layout.dialog_ene_indicator, null, false
    )

    private val dialog: Dialog = CustomDialog(context)

    /**
     * The isShowing guard makes repeated calls a no-op rather than re-showing the dialog.
     */
    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Only the line identical to one of the set's three ENE lines is refreshed; any other KLine is
     * ignored. The width indexes lineWidthIcons, so it must be 0 to 3, for example width 2 shows
     * line_width_3. The tag keeps the raw width for saveCommand to read back.
     */
    fun updateLine(line: KLine) {
        if (line == lineSet.ene_upper) {
            // 上轨
            binding.ivUpper
                .setImageResource(lineWidthIcons[lineSet.ene_upper.width])
            binding.ivUpper.tag = lineSet.ene_upper.width
            upperColor.set(Color.parseColor(lineSet.ene_upper.color))
        } else if (line == lineSet.ene) {
            // 中轨
            binding.ivMedian
                .setImageResource(lineWidthIcons[lineSet.ene.width])
            binding.ivMedian.tag = lineSet.ene.width
            eneColor.set(Color.parseColor(lineSet.ene.color))
        } else if (line == lineSet.ene_lower) {
            // 下轨
            binding.ivLower
                .setImageResource(lineWidthIcons[lineSet.ene_lower.width])
            binding.ivLower.tag = lineSet.ene_lower.width
            lowerColor.set(Color.parseColor(lineSet.ene_lower.color))
        }
    }

    /**
     * Pushes every stored value into the bound fields and icons. A color string that
     * Color.parseColor cannot read throws here, and a width outside 0 to 3 throws on the icon
     * lookup.
     */
    private fun loadLineSet(lineSet: KLineSet) {
        m1Value.set(lineSet.M1)
        m2Value.set(lineSet.M2)
        enemValue.set(lineSet.ENEM)
        upperChecked.set(lineSet.ene_upper.check)
        binding.ivUpper
            .setImageResource(lineWidthIcons[lineSet.ene_upper.width])
        binding.ivUpper.tag = lineSet.ene_upper.width
        upperColor.set(Color.parseColor(lineSet.ene_upper.color))
        eneChecked.set(lineSet.ene.check)
        binding.ivMedian
            .setImageResource(lineWidthIcons[lineSet.ene.width])
        binding.ivMedian.tag = lineSet.ene.width
        eneColor.set(Color.parseColor(lineSet.ene.color))
        lowerChecked.set(lineSet.ene_lower.check)
        binding.ivLower
            .setImageResource(lineWidthIcons[lineSet.ene_lower.width])
        binding.ivLower.tag = lineSet.ene_lower.width
        lowerColor.set(Color.parseColor(lineSet.ene_lower.color))
    }

    private val lineSet = lineSet

    /**
     * Position in this array is the stored line width, so its order must match the width values.
     */
    private val lineWidthIcons = arrayOf(
        R.drawable.line_width_1,
        R.drawable.line_width_2,
        R.drawable.line_width_3,
        R.drawable.line_width_4
    )

    val m1Value = ObservableField<String>()
    val m2Value = ObservableField<String>()
    val enemValue = ObservableField<String>()

    val upperChecked = ObservableBoolean(false)
    val upperColor = ObservableInt()
    /**
     * Flips only the local flag; lineSet is not changed until saveCommand runs.
     */
    val toggleUpperCheck: BindingCommand<Any> = BindingCommand(BindingAction {
        upperChecked.set(!upperChecked.get())
    })

    /**
     * These show/hide commands pass the line and a visibility flag to the listener and do nothing
     * when no listener was given.
     */
    val upperShowCallback: BindingCommand<Any> = BindingCommand(BindingAction {
        listener?.onKLineLoaded(lineSet.ene_upper, true)
    })
    val upperHideCallback: BindingCommand<Any> = BindingCommand(BindingAction {
        listener?.onKLineLoaded(lineSet.ene_upper, false)
    })

    val eneChecked = ObservableBoolean(false)
    val eneColor = ObservableInt()
    val toggleEneCheck: BindingCommand<Any> = BindingCommand(BindingAction {
        eneChecked.set(!eneChecked.get())
    })
    val eneShowCallback: BindingCommand<Any> = BindingCommand(BindingAction {
        listener?.onKLineLoaded(lineSet.ene, true)
    })
    val eneHideCallback: BindingCommand<Any> = BindingCommand(BindingAction {
        listener?.onKLineLoaded(lineSet.ene, false)
    })

    val lowerChecked = ObservableBoolean(false)
    val lowerColor = ObservableInt()
    val toggleLowerCheck: BindingCommand<Any> = BindingCommand(BindingAction {
        lowerChecked.set(!lowerChecked.get())
    })
    val lowerShowCallback: BindingCommand<Any> = BindingCommand(BindingAction {
        listener?.onKLineLoaded(lineSet.ene_lower, true)
    })
    val lowerHideCallback: BindingCommand<Any> = BindingCommand(BindingAction {
        listener?.onKLineLoaded(lineSet.ene_lower, false)
    })

    /**
     * Restores the set's ENE defaults in place, then reloads the UI, discarding any unsaved edits.
     */
    val resetCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        lineSet.eneReset()
        loadLineSet(lineSet)
    })

    val dismissCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        dismiss()
    })

    /**
     * Builds new KLine objects from the dialog state instead of editing the existing ones. Widths
     * come from the image tags, which loadLineSet always sets, so the Int casts rely on that
     * having run in init.
     */
    val saveCommand: BindingCommand<Any> = BindingCommand(BindingAction {
        binding.priceInput.clearFocus()
        binding.amountInput.clearFocus()
        binding.totalInput.clearFocus()
        lineSet.ene_upper = KLine(
            upperChecked.get(),
            0,
            binding.ivUpper.tag as Int,
            ThemeUtils.toColorString(upperColor.get())
        )
        lineSet.ene = KLine(
            eneChecked.get(),
            0,
            binding.ivMedian.tag as Int,
            ThemeUtils.toColorString(eneColor.get())
        )
        lineSet.ene_lower = KLine(
            lowerChecked.get(),
            0,
            binding.ivLower.tag as Int,
            ThemeUtils.toColorString(lowerColor.get())
        )
        // M1 and M2 go through toPlainNumber, while ENEM is stored exactly as typed.
        lineSet.M1 = CommUtils.toPlainNumber(m1Value.get())
        lineSet.M2 = CommUtils.toPlainNumber(m2Value.get())
        lineSet.ENEM = enemValue.get()
        // Persists the whole set and broadcasts it before dismissing, so other holders of the set
        // receive the saved values.
        CacheManager.getInstance().put(
            "cache_drv_kline_set_new",
            lineSet
        )
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(KLineSetChangedEvent(lineSet))
        dismiss()
    })

    /**
     * This block runs after all property initializers above, so the observable fields and the icon
     * array already exist when loadLineSet is called.
     */
    init {
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setViewModel(this)
        dialog.setOnDismissListener(onDismissListener)
        // The no-title feature has to be requested before setContentView, or Android rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        dialog.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            // 横屏时靠右显示，竖屏时在底部显示
            if (metrics.widthPixels > metrics.heightPixels) {
                attributes.height = metrics.heightPixels
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                setGravity(Gravity.END)
            } else {
                attributes.width = metrics.widthPixels
                setGravity(Gravity.BOTTOM)
            }
        }
        loadLineSet(lineSet)
        // The amount and total inputs are limited with the arguments 100 and 0.01, and the price
        // input is capped at 1000.
        CommUtils.limitDecimalRange(binding.amountInput, 100, 0.01)
        CommUtils.limitDecimalRange(binding.totalInput, 100, 0.01)
        CommUtils.setMaxValue(binding.priceInput, 1000)
    }
}
