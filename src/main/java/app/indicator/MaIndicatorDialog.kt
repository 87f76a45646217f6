/*
 * Shows a dialog for editing the six moving-average lines of a KLineSet and saves the result.
 * bindLines copies each line's check flag, period, width and color into the observables and image
 * views, and the layout reaches them through setPlanInfo(this). Between bindLines or syncLine and
 * apply, each line's width is held only in its image view's tag. applyCmd builds new KLine objects
 * from that state, caches the set, posts a KLineSetChangedEvent and dismisses. resetCmd calls
 * maReset on the set and then rebinds.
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
import app.databinding.AbstractPlanEditBinding
import app.holder.KLineSetChangedEvent
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import cache.CacheManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.fragment.trade.IndicatorFragment
import com.callalio.bz_trade.data.model.KLine
import com.callalio.bz_trade.data.model.KLineSet
import theme.ThemeUtils

/**
 * MA指标设置弹窗
 */
class MaIndicatorDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val lineSet: KLineSet,
    klineListener: IndicatorFragment.KLineListener?,
    listener: DialogInterface.OnDismissListener
) {
    /**
     * Inflated in init, and set up before bindLines runs, because bindLines writes to its image
     * views.
     */
    private val binding: AbstractPlanEditBinding
    private val dialog: Dialog

    // 空操作命令，未被使用
    private val emptyCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { })

    /**
     * Indexed by KLine.width, so each width must be 0 to 3, or the array lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private val lineWidthIcons = arrayOf(
        R.drawable.line_width_1, R.drawable.line_width_2,
        R.drawable.line_width_3, R.drawable.line_width_4
    )

    // MA1
    val ma1Check = ObservableBoolean(false)
    /**
     * The period held as text; applyCmd turns it back into an Int with NumberUtils.parseIntOrZero.
     */
    val ma1Value = ObservableField<String>()
    /**
     * A color int: bindLines fills it with Color.parseColor, and applyCmd turns it back into a
     * string with ThemeUtils.toColorString.
     */
    val ma1Color = ObservableInt()
    /**
     * Flips only the observable; lineSet keeps its old check flag until applyCmd runs.
     */
    val ma1ToggleCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { ma1Check.set(!ma1Check.get()) })
    /**
     * The lambda reads lineSet.lineMa1 when it runs, so it passes the object the set holds at that
     * moment. If klineListener is null, nothing happens.
     */
    val ma1ShowCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa1, true) })
    val ma1HideCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa1, false) })

    // MA2
    val ma2Check = ObservableBoolean(false)
    /**
     * Same pattern as MA1, bound to lineMa2 and to the ivArrowUp width icon.
     */
    val ma2Value = ObservableField<String>()
    val ma2Color = ObservableInt()
    val ma2ToggleCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { ma2Check.set(!ma2Check.get()) })
    val ma2ShowCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa2, true) })
    val ma2HideCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa2, false) })

    // MA3
    val ma3Check = ObservableBoolean(false)
    /**
     * Same pattern as MA1, bound to lineMa3 and to the ivArrowDown width icon.
     */
    val ma3Value = ObservableField<String>()
    val ma3Color = ObservableInt()
    val ma3ToggleCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { ma3Check.set(!ma3Check.get()) })
    val ma3ShowCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa3, true) })
    val ma3HideCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa3, false) })

    // MA4
    val ma4Check = ObservableBoolean(false)
    /**
     * Same pattern as MA1, bound to lineMa4 and to the ivClear width icon.
     */
    val ma4Value = ObservableField<String>()
    val ma4Color = ObservableInt()
    val ma4ToggleCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { ma4Check.set(!ma4Check.get()) })
    val ma4ShowCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa4, true) })
    val ma4HideCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa4, false) })

    // MA5
    val ma5Check = ObservableBoolean(false)
    /**
     * Same pattern as MA1, bound to lineMa5 and to the ivHelp width icon.
     */
    val ma5Value = ObservableField<String>()
    val ma5Color = ObservableInt()
    val ma5ToggleCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { ma5Check.set(!ma5Check.get()) })
    val ma5ShowCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa5, true) })
    val ma5HideCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa5, false) })

    // MA6
    val ma6Check = ObservableBoolean(false)
    /**
     * Same pattern as MA1, bound to lineMa6 and to the ivInfo width icon.
     */
    val ma6Value = ObservableField<String>()
    val ma6Color = ObservableInt()
    val ma6ToggleCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { ma6Check.set(!ma6Check.get()) })
    val ma6ShowCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa6, true) })
    val ma6HideCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { klineListener?.onKLineLoaded(lineSet.lineMa6, false) })

    /**
     * Resets the shared lineSet itself, not just the form, then rebinds so any edits not yet
     * applied are replaced by the reset values.
     */
    val resetCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { lineSet.maReset(); bindLines(lineSet) })
    /**
     * Closes the dialog without saving; lineSet keeps whatever it held before.
     */
    val dismissCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction { dismiss() })
    /**
     * The only path that writes the edited values back into lineSet and stores them.
     */
    val applyCmd: BindingCommand<*> = BindingCommand<Any?>(BindingAction {
        // Focus leaves all six input fields before any value is read, so no field is still being
        // edited while the lines are built.
        binding.etAmount.clearFocus()
        binding.etPrice.clearFocus()
        binding.etQuantity.clearFocus()
        binding.etTotal.clearFocus()
        binding.etMinLimit.clearFocus()
        binding.etMaxLimit.clearFocus()

        // Each line is replaced by a new KLine, not changed in place, and its width comes from the
        // view tag set by bindLines or syncLine. For example, period text "20", tag 1 and the MA1
        // color give KLine(check, 20, 1, colorString). After this, syncLine compares against these
        // new objects.
        lineSet.lineMa1 = KLine(ma1Check.get(), NumberUtils.parseIntOrZero(ma1Value.get()), binding.ivTick.tag as Int, ThemeUtils.toColorString(ma1Color.get()))
        lineSet.lineMa2 = KLine(ma2Check.get(), NumberUtils.parseIntOrZero(ma2Value.get()), binding.ivArrowUp.tag as Int, ThemeUtils.toColorString(ma2Color.get()))
        lineSet.lineMa3 = KLine(ma3Check.get(), NumberUtils.parseIntOrZero(ma3Value.get()), binding.ivArrowDown.tag as Int, ThemeUtils.toColorString(ma3Color.get()))
        lineSet.lineMa4 = KLine(ma4Check.get(), NumberUtils.parseIntOrZero(ma4Value.get()), binding.ivClear.tag as Int, ThemeUtils.toColorString(ma4Color.get()))
        lineSet.lineMa5 = KLine(ma5Check.get(), NumberUtils.parseIntOrZero(ma5Value.get()), binding.ivHelp.tag as Int, ThemeUtils.toColorString(ma5Color.get()))
        lineSet.lineMa6 = KLine(ma6Check.get(), NumberUtils.parseIntOrZero(ma6Value.get()), binding.ivInfo.tag as Int, ThemeUtils.toColorString(ma6Color.get()))

        // Stores the whole set under this key. This runs before the event is posted, so the cache
        // already holds the new set when subscribers react.
        CacheManager.getInstance().put("cache_drv_kline_set_new", lineSet)
        // Subscribers get the same lineSet instance that this dialog just changed.
        RxBus.getDefault().post(KLineSetChangedEvent(lineSet))
        // Dismissing here also fires the listener passed to the constructor.
        dismiss()
    })

    /**
     * The property initializers above run before this block, and the command lambdas that use
     * binding are only called later, after binding has been assigned here.
     */
    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_ma_indicator,
            null,
            false
        )
        // Binds with the caller's lifecycle; then setPlanInfo(this) exposes the observables and
        // commands to the layout.
        binding.lifecycleOwner = lifecycleOwner
        binding.setPlanInfo(this)

        // The dismiss listener runs on every dismissal, including a touch outside the dialog,
        // since outside touches cancel it.
        dialog = CustomDialog(context)
        dialog.setOnDismissListener(listener)
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)

        // Sizes the window by screen orientation. For example, 2400x1080 is wider than tall, so
        // the window is 1080 tall and sits at the end edge. 1080x2400 gives a 1080-wide window at
        // the bottom.
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val dm = DisplayMetrics()
            @Suppress("DEPRECATION")
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(dm)
            if (dm.widthPixels > dm.heightPixels) {
                window.attributes.height = dm.heightPixels
                // In this branch the panel is as wide as its content rather than the screen.
                window.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                window.setGravity(Gravity.END)
            } else {
                window.attributes.width = dm.widthPixels
                window.setGravity(Gravity.BOTTOM)
            }
        }

        // Fills the form from the lineSet passed to the constructor; this also sets the width tags
        // that applyCmd later casts to Int.
        bindLines(lineSet)

        // Each of the six input fields is limited with CommUtils.setMaxValue using 1000.
        CommUtils.setMaxValue(binding.etAmount, 1000)
        CommUtils.setMaxValue(binding.etPrice, 1000)
        CommUtils.setMaxValue(binding.etQuantity, 1000)
        CommUtils.setMaxValue(binding.etTotal, 1000)
        CommUtils.setMaxValue(binding.etMinLimit, 1000)
        CommUtils.setMaxValue(binding.etMaxLimit, 1000)
    }

    /**
     * Each line's color string must be one Color.parseColor accepts, or it throws
     * IllegalArgumentException. Each width must be a valid index into lineWidthIcons.
     */
    private fun bindLines(kLineSet: KLineSet) {
        ma1Check.set(kLineSet.lineMa1.check)
        ma1Value.set(kLineSet.lineMa1.value.toString())
        binding.ivTick.setImageResource(lineWidthIcons[kLineSet.lineMa1.width])
        binding.ivTick.tag = kLineSet.lineMa1.width
        ma1Color.set(Color.parseColor(kLineSet.lineMa1.color))

        ma2Check.set(kLineSet.lineMa2.check)
        ma2Value.set(kLineSet.lineMa2.value.toString())
        binding.ivArrowUp.setImageResource(lineWidthIcons[kLineSet.lineMa2.width])
        binding.ivArrowUp.tag = kLineSet.lineMa2.width
        ma2Color.set(Color.parseColor(kLineSet.lineMa2.color))

        ma3Check.set(kLineSet.lineMa3.check)
        ma3Value.set(kLineSet.lineMa3.value.toString())
        binding.ivArrowDown.setImageResource(lineWidthIcons[kLineSet.lineMa3.width])
        binding.ivArrowDown.tag = kLineSet.lineMa3.width
        ma3Color.set(Color.parseColor(kLineSet.lineMa3.color))

        ma4Check.set(kLineSet.lineMa4.check)
        ma4Value.set(kLineSet.lineMa4.value.toString())
        binding.ivClear.setImageResource(lineWidthIcons[kLineSet.lineMa4.width])
        binding.ivClear.tag = kLineSet.lineMa4.width
        ma4Color.set(Color.parseColor(kLineSet.lineMa4.color))

        ma5Check.set(kLineSet.lineMa5.check)
        ma5Value.set(kLineSet.lineMa5.value.toString())
        binding.ivHelp.setImageResource(lineWidthIcons[kLineSet.lineMa5.width])
        binding.ivHelp.tag = kLineSet.lineMa5.width
        ma5Color.set(Color.parseColor(kLineSet.lineMa5.color))

        ma6Check.set(kLineSet.lineMa6.check)
        ma6Value.set(kLineSet.lineMa6.value.toString())
        binding.ivInfo.setImageResource(lineWidthIcons[kLineSet.lineMa6.width])
        binding.ivInfo.tag = kLineSet.lineMa6.width
        ma6Color.set(Color.parseColor(kLineSet.lineMa6.color))
    }

    /**
     * Refreshes only the width icon, width tag and color of the matching line; the check flag and
     * period are left alone. when compares the argument with lineMa1 to lineMa6 in order using
     * equals, and only the first match is updated. For null or no match, nothing changes.
     */
    fun syncLine(line: KLine?) {
        when (line) {
            lineSet.lineMa1 -> {
                binding.ivTick.setImageResource(lineWidthIcons[lineSet.lineMa1.width])
                binding.ivTick.tag = lineSet.lineMa1.width
                ma1Color.set(Color.parseColor(lineSet.lineMa1.color))
            }
            lineSet.lineMa2 -> {
                binding.ivArrowUp.setImageResource(lineWidthIcons[lineSet.lineMa2.width])
                binding.ivArrowUp.tag = lineSet.lineMa2.width
                ma2Color.set(Color.parseColor(lineSet.lineMa2.color))
            }
            lineSet.lineMa3 -> {
                binding.ivArrowDown.setImageResource(lineWidthIcons[lineSet.lineMa3.width])
                binding.ivArrowDown.tag = lineSet.lineMa3.width
                ma3Color.set(Color.parseColor(lineSet.lineMa3.color))
            }
            lineSet.lineMa4 -> {
                binding.ivClear.setImageResource(lineWidthIcons[lineSet.lineMa4.width])
                binding.ivClear.tag = lineSet.lineMa4.width
                ma4Color.set(Color.parseColor(lineSet.lineMa4.color))
            }
            lineSet.lineMa5 -> {
                binding.ivHelp.setImageResource(lineWidthIcons[lineSet.lineMa5.width])
                binding.ivHelp.tag = lineSet.lineMa5.width
                ma5Color.set(Color.parseColor(lineSet.lineMa5.color))
            }
            lineSet.lineMa6 -> {
                binding.ivInfo.setImageResource(lineWidthIcons[lineSet.lineMa6.width])
                binding.ivInfo.tag = lineSet.lineMa6.width
                ma6Color.set(Color.parseColor(lineSet.lineMa6.color))
            }
        }
    }

    /**
     * The isShowing check makes a second call while the dialog is open do nothing.
     */
    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Calling this when the dialog is not showing does nothing, so the dismiss listener does not
     * fire again.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
