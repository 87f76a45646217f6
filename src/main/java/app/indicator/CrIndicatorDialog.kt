/*
 * Hosts an editing panel for five chart lines, cr and crMa1 to crMa4, each with an on/off flag, an
 * integer value, a line width shown as one of four icons, and a color. The constructor inflates
 * the layout, makes itself the layout's view model, sizes the window by screen orientation and
 * copies the current KLineSet into observable fields and icon tags through bindLineSet. Edits stay
 * in those observables and tags until applyCommand builds new KLine objects from them, writes them
 * into the shared set, caches it and posts a change event. Callers use show and hide, and
 * refreshLine pushes one line's width and color back into the panel.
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
import cache.CacheManager
import app.databinding.EditFormBinding
import app.holder.KLineSetChangedEvent
import theme.ThemeUtils
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.fragment.trade.IndicatorFragment
import com.callalio.bz_trade.data.model.KLine
import com.callalio.bz_trade.data.model.KLineSet
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * lineSet is edited in place and shared with whoever built the dialog; indicatorListener may be
 * null, which turns the on/off commands into no-ops, and listener runs on every dismissal, whether
 * through hide or a touch outside.
 */
class CrIndicatorDialog(context: Context, lifecycleOwner: LifecycleOwner, private val lineSet: KLineSet, private val indicatorListener: IndicatorFragment.KLineListener?, listener: DialogInterface.OnDismissListener) {

    /**
     * Besides the views, the binding carries state: each width icon's tag holds that line's
     * current width index, which applyCommand reads back.
     */
    private val binding: EditFormBinding
    private val dialog: Dialog

    /**
     * Goes through hide, so it does nothing when the dialog is not showing.
     */
    val dismissCommand = BindingCommand<Any>(BindingAction { hide() })

    /**
     * Indexed directly by KLine.width, so every width must lie in 0..3; a width of 4, for example,
     * throws ArrayIndexOutOfBoundsException in bindLineSet or refreshLine.
     */
    private val lineWidthIcons = arrayOf(R.drawable.line_width_1,
        R.drawable.line_width_2, R.drawable.line_width_3, R.drawable.line_width_4)

    // Command without any action
    private val closeCommand = BindingCommand<Any>(BindingAction { })

    // ----------------- cr -----------------
    val crChecked = ObservableBoolean(false)
    /**
     * Holds the color as an int parsed from the line's color string; applyCommand turns it back
     * into a string with ThemeUtils.toColorString, and that string must stay parseable by
     * Color.parseColor or the next bindLineSet throws.
     */
    val crColor = ObservableInt()
    /**
     * Text form of the line's integer value, filled by bindLineSet and parsed back with
     * NumberUtils.toIntOrZero on apply.
     */
    val crText = ObservableField("")
    /**
     * Only flips the observable; the set itself is unchanged until applyCommand runs.
     */
    val crToggleCommand = BindingCommand<Any>(BindingAction {
        crChecked.set(!crChecked.get())
    })

    val crOnCommand = BindingCommand<Any>(BindingAction {
        // Passes the line as currently stored in lineSet, not the unsaved edits in this panel, to
        // the listener with true.
        indicatorListener?.onKLineLoaded(lineSet.cr, true)
    })

    val crOffCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.cr, false)
    })

    // ----------------- ma1 -----------------
    val crMa1Checked = ObservableBoolean(false)
    val crMa1Color = ObservableInt()
    val crMa1Text = ObservableField("")
    val crMa1ToggleCommand = BindingCommand<Any>(BindingAction {
        crMa1Checked.set(!crMa1Checked.get())
    })
    /**
     * Same pattern as cr: the listener gets the stored lineSet.crMa1, with true for on and false
     * for off; crMa2 to crMa4 below repeat it.
     */
    val crMa1OnCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.crMa1, true)
    })
    val crMa1OffCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.crMa1, false)
    })

    // ----------------- ma2 -----------------
    val crMa2Checked = ObservableBoolean(false)
    val crMa2Color = ObservableInt()
    val crMa2Text = ObservableField("")
    val crMa2ToggleCommand = BindingCommand<Any>(BindingAction {
        crMa2Checked.set(!crMa2Checked.get())
    })
    val crMa2OnCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.crMa2, true)
    })
    val crMa2OffCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.crMa2, false)
    })

    // ----------------- ma3 -----------------
    val crMa3Checked = ObservableBoolean(false)
    val crMa3Color = ObservableInt()
    val crMa3Text = ObservableField("")
    val crMa3ToggleCommand = BindingCommand<Any>(BindingAction {
        crMa3Checked.set(!crMa3Checked.get())
    })
    val crMa3OnCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.crMa3, true)
    })
    val crMa3OffCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.crMa3, false)
    })

    // ----------------- ma4 -----------------
    val crMa4Checked = ObservableBoolean(false)
    val crMa4Color = ObservableInt()
    val crMa4Text = ObservableField("")
    val crMa4ToggleCommand = BindingCommand<Any>(BindingAction {
        crMa4Checked.set(!crMa4Checked.get())
    })
    val crMa4OnCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.crMa4, true)
    })
    val crMa4OffCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.crMa4, false)
    })

    /**
     * Rebinding right after lineSet.crReset() brings the observables and icon tags in line with
     * the set; this command writes no cache entry and posts no event, so applyCommand is still
     * what persists the result.
     */
    val resetCommand = BindingCommand<Any?>(BindingAction {
        lineSet.crReset()
        bindLineSet(lineSet)
    })

    // Writes the edited values back, persists the set and broadcasts the change
    val applyCommand = BindingCommand<Any?>(BindingAction {
        // Focus leaves all five inputs before any observable text is read.
        binding.inputSecond.clearFocus()
        binding.inputFourth.clearFocus()
        binding.inputFifth.clearFocus()
        binding.inputThird.clearFocus()
        binding.inputFirst.clearFocus()
        // Each line takes its width from a fixed icon: cr from iconThird, crMa1 from iconFifth,
        // crMa2 from iconSixth, crMa3 from iconFourth and crMa4 from iconSecond, the same pairing
        // bindLineSet and refreshLine use; each tag holds an Int because bindLineSet sets it
        // during init.
        lineSet.cr = KLine(crChecked.get(), NumberUtils.toIntOrZero(crText.get()), binding.iconThird.tag as Int, ThemeUtils.toColorString(crColor.get()))
        lineSet.crMa1 = KLine(crMa1Checked.get(), NumberUtils.toIntOrZero(crMa1Text.get()), binding.iconFifth.tag as Int, ThemeUtils.toColorString(crMa1Color.get()))
        lineSet.crMa2 = KLine(crMa2Checked.get(), NumberUtils.toIntOrZero(crMa2Text.get()), binding.iconSixth.tag as Int, ThemeUtils.toColorString(crMa2Color.get()))
        lineSet.crMa3 = KLine(crMa3Checked.get(), NumberUtils.toIntOrZero(crMa3Text.get()), binding.iconFourth.tag as Int, ThemeUtils.toColorString(crMa3Color.get()))
        lineSet.crMa4 = KLine(crMa4Checked.get(), NumberUtils.toIntOrZero(crMa4Text.get()), binding.iconSecond.tag as Int, ThemeUtils.toColorString(crMa4Color.get()))
        // Caches the whole set under the same key that EmvIndicatorDialog writes, then posts the
        // same set object to event subscribers.
        CacheManager.getInstance().put("cache_drv_kline_set_new", lineSet)
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(KLineSetChangedEvent(lineSet))
        hide()
    })

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_cr_indicator,
            null,
            false
        )
        binding.setLifecycleOwner(lifecycleOwner)
        // Exposes the observables and commands above to the layout's bindings.
        binding.setViewModel(this)

        dialog = CustomDialog(context)
        dialog.setOnDismissListener(listener)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.getRoot())
        // If getWindow returns null, the dialog keeps its default size and position.
        dialog.getWindow()?.let {
            it.setBackgroundDrawableResource(R.color.transparent)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            // Landscape: full height at the end side; portrait: full width at the bottom
            if (outMetrics.widthPixels > outMetrics.heightPixels) {
                it.attributes.height = outMetrics.heightPixels
                it.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                it.setGravity(Gravity.END)
            } else {
                it.attributes.width = outMetrics.widthPixels
                it.setGravity(Gravity.BOTTOM)
            }
        }
        // Has to follow inflation because it writes image resources and tags into the binding's
        // icon views.
        bindLineSet(lineSet)
        // Range limits are attached after bindLineSet has filled the text fields.
        AppUtils.limitIntegerRange(binding.inputSecond, 100, 2)
        AppUtils.limitIntegerRange(binding.inputFourth, 100, 1)
        AppUtils.limitIntegerRange(binding.inputFifth, 100, 1)
        AppUtils.limitIntegerRange(binding.inputThird, 100, 1)
        AppUtils.limitIntegerRange(binding.inputFirst, 100, 1)
    }

    /**
     * Copies each of the five lines into its checked flag, value text, width icon plus tag, and
     * color; an unparseable color string makes Color.parseColor throw IllegalArgumentException.
     */
    private fun bindLineSet(lineSet: KLineSet) {
        crChecked.set(lineSet.cr.check)
        crText.set("${lineSet.cr.value}")
        binding.iconThird.setImageResource(lineWidthIcons[lineSet.cr.width])
        binding.iconThird.tag = lineSet.cr.width
        crColor.set(Color.parseColor(lineSet.cr.color))

        crMa1Checked.set(lineSet.crMa1.check)
        crMa1Text.set("${lineSet.crMa1.value}")
        binding.iconFifth.setImageResource(lineWidthIcons[lineSet.crMa1.width])
        binding.iconFifth.tag = lineSet.crMa1.width
        crMa1Color.set(Color.parseColor(lineSet.crMa1.color))

        crMa2Checked.set(lineSet.crMa2.check)
        crMa2Text.set("${lineSet.crMa2.value}")
        binding.iconSixth.setImageResource(lineWidthIcons[lineSet.crMa2.width])
        binding.iconSixth.tag = lineSet.crMa2.width
        crMa2Color.set(Color.parseColor(lineSet.crMa2.color))

        crMa3Checked.set(lineSet.crMa3.check)
        crMa3Text.set("${lineSet.crMa3.value}")
        binding.iconFourth.setImageResource(lineWidthIcons[lineSet.crMa3.width])
        binding.iconFourth.tag = lineSet.crMa3.width
        crMa3Color.set(Color.parseColor(lineSet.crMa3.color))

        crMa4Checked.set(lineSet.crMa4.check)
        crMa4Text.set("${lineSet.crMa4.value}")
        binding.iconSecond.setImageResource(lineWidthIcons[lineSet.crMa4.width])
        binding.iconSecond.tag = lineSet.crMa4.width
        crMa4Color.set(Color.parseColor(lineSet.crMa4.color))
    }

    /**
     * Picks the branch by comparing kLine with each line of the set using equals, then re-reads
     * that line from lineSet rather than from the argument; only the width icon, tag and color
     * change, so checked state and value text keep their edits. If kLine matches no line nothing
     * happens, and if it equals several only the first branch in cr, crMa1 to crMa4 order runs.
     */
    fun refreshLine(kLine: KLine) {
        when (kLine) {
            lineSet.cr -> {
                binding.iconThird.setImageResource(lineWidthIcons[lineSet.cr.width])
                binding.iconThird.tag = lineSet.cr.width
                crColor.set(Color.parseColor(lineSet.cr.color))
            }
            lineSet.crMa1 -> {
                binding.iconFifth.setImageResource(lineWidthIcons[lineSet.crMa1.width])
                binding.iconFifth.tag = lineSet.crMa1.width
                crMa1Color.set(Color.parseColor(lineSet.crMa1.color))
            }
            lineSet.crMa2 -> {
                binding.iconSixth.setImageResource(lineWidthIcons[lineSet.crMa2.width])
                binding.iconSixth.tag = lineSet.crMa2.width
                crMa2Color.set(Color.parseColor(lineSet.crMa2.color))
            }
            lineSet.crMa3 -> {
                binding.iconFourth.setImageResource(lineWidthIcons[lineSet.crMa3.width])
                binding.iconFourth.tag = lineSet.crMa3.width
                crMa3Color.set(Color.parseColor(lineSet.crMa3.color))
            }
            lineSet.crMa4 -> {
                binding.iconSecond.setImageResource(lineWidthIcons[lineSet.crMa4.width])
                binding.iconSecond.tag = lineSet.crMa4.width
                crMa4Color.set(Color.parseColor(lineSet.crMa4.color))
            }
        }

    }

    /**
     * Guarded by isShowing, so repeated show or hide calls are no-ops.
     */
    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Dismissing also runs the OnDismissListener given to the constructor.
     */
    fun hide() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
