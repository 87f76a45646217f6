/*
 * Shows a dialog that edits the Boll settings held in a shared KLineSet: the N and P strings, plus
 * the upper, median and lower lines, each with a check flag, a width index and a colour. The
 * constructor inflates the layout, makes this object its view model, sizes the window by
 * orientation and copies lineSet into observable fields and image tags through bindLineSet. Edits
 * stay in those observables and tags until saveBoll builds new KLine objects, writes N and P back,
 * caches the set and posts a KLineSetChangedEvent on RxBus. Show and hide commands report a line
 * to the KLineListener at once, and onLineChanged lets the caller refresh one line's width icon
 * and colour after changing that line in lineSet.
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
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.fragment.trade.IndicatorFragment.KLineListener
import com.callalio.bz_trade.data.model.KLine
import com.callalio.bz_trade.data.model.KLineSet
import app.databinding.EditInputBinding
import app.holder.KLineSetChangedEvent
import theme.ThemeUtils

class BollIndicatorDialog(
    context: Context,
    lifeCycleOwner: LifecycleOwner,
    private val lineSet: KLineSet,
    private val indicatorListener: KLineListener?,
    dismissListener: DialogInterface.OnDismissListener
) {
    private val binding: EditInputBinding
    private val dialog: Dialog

    private val noopCommand = BindingCommand<Any>(BindingAction {})
    /**
     * Bound in the layout to close the dialog. It goes through dismiss, so a tap while the dialog
     * is already closed does nothing.
     */
    val dismissCommand = BindingCommand<Any>(BindingAction { dismissDialog() })

    /**
     * 曲线宽度 drawable id
     */
    private val lineWidthIcons: Array<Int> = arrayOf(
        R.drawable.line_width_1,
        R.drawable.line_width_2,
        R.drawable.line_width_3,
        R.drawable.line_width_4
    )

    /**
     * Boll 周期
     */
    val bollPeriod: ObservableField<String> = ObservableField()

    /**
     * 标准差
     */
    val bollDeviation: ObservableField<String> = ObservableField()

    /**
     * Holds the unsaved check state of the upper line. Only saveBoll copies it into lineSet.upper,
     * and toggleUpperCheckCommand flips it.
     */
    val upperCheck = ObservableBoolean(false)
    /**
     * Holds the upper line's colour as an ARGB int parsed from its colour string, so "#FF0000"
     * becomes 0xFFFF0000. saveBoll turns it back into a string with ThemeUtils.toColorString.
     */
    val upperColor: ObservableInt = ObservableInt()
    val toggleUpperCheckCommand: BindingCommand<Any> =
        BindingCommand(BindingAction { toggleUpperCheck() })
    /**
     * Reports the current lineSet.upper to the listener with true straight away, whatever
     * upperCheck holds and without saving. With a null listener nothing happens.
     */
    val showUpperCommand: BindingCommand<Any> =
        BindingCommand(BindingAction { showUpper(indicatorListener) })
    val hideUpperCommand: BindingCommand<Any> =
        BindingCommand(BindingAction { hideUpper(indicatorListener) })

    /**
     * The median group, and the lower group below it, work like the upper group, each for its own
     * line and its own image view.
     */
    val medianCheck = ObservableBoolean(false)
    val medianColor: ObservableInt = ObservableInt()
    val toggleMedianCheckCommand: BindingCommand<Any> =
        BindingCommand(BindingAction { toggleMedianCheck() })
    val showMedianCommand: BindingCommand<Any> =
        BindingCommand(BindingAction { showMedian(indicatorListener) })
    val hideMedianCommand: BindingCommand<Any> =
        BindingCommand(BindingAction { hideMedian(indicatorListener) })

    val lowerCheck = ObservableBoolean(false)
    val lowerColor: ObservableInt = ObservableInt()
    val toggleLowerCheckCommand: BindingCommand<Any> =
        BindingCommand(BindingAction { toggleLowerCheck() })
    val showLowerCommand: BindingCommand<Any> =
        BindingCommand (BindingAction { showLower(indicatorListener) })
    val hideLowerCommand: BindingCommand<Any> =
        BindingCommand (BindingAction { hideLower(indicatorListener) })


    val resetCommand: BindingCommand<Any> =
        BindingCommand(BindingAction { resetBoll() })
    val saveCommand: BindingCommand<Any> =
        BindingCommand(BindingAction { saveBoll() })

    init {
        // Inflated without a parent, so the root can be handed to the dialog through
        // setContentView below.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_boll_indicator,
            null,
            false
        )

        binding.lifecycleOwner = lifeCycleOwner
        // The layout's expressions and click bindings read the observable fields and commands of
        // this object.
        binding.setViewModel(this)

        dialog = CustomDialog(context)
        dialog.setOnDismissListener(dismissListener)

        // Window features must be requested before content is added, so this call has to stay
        // ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 设置点击外部是否可以关闭 dialog
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        // The block runs only when the dialog has a window, because the safe call yields null
        // otherwise.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)?.also {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val width = metrics.widthPixels
            val height = metrics.heightPixels

            // In landscape the dialog is a full-height panel of wrapped width at the end edge. In
            // portrait it spans the full width at the bottom. A 2400x1080 display takes the first
            // branch.
            if (width > height) { // 横屏
                dialog.window!!.attributes.height = height
                dialog.window!!.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window!!.setGravity(Gravity.END)

            } else { // 竖屏
                dialog.window!!.attributes.width = width
                dialog.window!!.setGravity(Gravity.BOTTOM)
            }
        }
        // Stored values are bound after the window setup. CommUtils then gets 120 and 2 for
        // editFirst and a maximum of 100 for editSecond.
        bindLineSet(lineSet)
        CommUtils.limitIntegerRange(binding.editFirst, 120, 2)
        CommUtils.setMaxValue(binding.editSecond, 100)
    }

    /**
     * 绑定数据到 view
     */
    private fun bindLineSet(set: KLineSet) {
        bollPeriod.set(set.N)
        bollDeviation.set(set.P)
        upperCheck.set(set.upper.check)
        // The width index picks one of four icons, so it must lie between 0 and 3; width 2 shows
        // line_width_3. The same index is stored in the view's tag, which is where saveBoll reads
        // it back.
        binding.imageFourth.setImageResource(lineWidthIcons[set.upper.width])
        binding.imageFourth.tag = set.upper.width
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        upperColor.set(Color.parseColor(set.upper.color))

        medianCheck.set(set.median.check)
        binding.imageThird.setImageResource(lineWidthIcons[set.median.width])
        binding.imageThird.tag = set.median.width
        medianColor.set(Color.parseColor(set.median.color))

        lowerCheck.set(set.lower.check)
        binding.imageSecond.setImageResource(lineWidthIcons[set.lower.width])
        binding.imageSecond.tag = set.lower.width
        lowerColor.set(Color.parseColor(set.lower.color))
    }

    private fun hideLower(listener: KLineListener?) {
        listener?.onKLineLoaded(lineSet.lower, false)
    }

    private fun showLower(listener: KLineListener?) {
        listener?.onKLineLoaded(lineSet.lower, true)
    }

    private fun toggleLowerCheck() {
        lowerCheck.set(!lowerCheck.get())
    }

    private fun hideMedian(listener: KLineListener?) {
        listener?.onKLineLoaded(lineSet.median, false)
    }

    private fun showMedian(listener: KLineListener?) {
        listener?.onKLineLoaded(lineSet.median, true)
    }

    private fun toggleMedianCheck() {
        medianCheck.set(!medianCheck.get())
    }

    private fun resetBoll() {
        // Whatever bollReset changes in lineSet is pushed back into the observables and icons.
        // Nothing is cached or posted until saveBoll runs.
        lineSet.bollReset()
        bindLineSet(lineSet)
    }

    private fun hideUpper(listener: KLineListener?) {
        listener?.onKLineLoaded(lineSet.upper, false)
    }

    private fun showUpper(listener: KLineListener?) {
        listener?.onKLineLoaded(lineSet.upper, true)
    }

    private fun toggleUpperCheck() {
        upperCheck.set(!upperCheck.get())
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun saveBoll() {
        // Both inputs lose focus before the bound values are read back.
        binding.editFirst.clearFocus()
        binding.editSecond.clearFocus()

        // A fresh KLine replaces each line. It takes the check flag, 0, the width index from the
        // image tag and the colour as a string. The tag must hold an Int, as stored by bindLineSet
        // or onLineChanged, or the cast throws.
        lineSet.upper = KLine(
            upperCheck.get(),  0, binding.imageFourth.tag as Int, ThemeUtils.toColorString(upperColor.get())
        )

        lineSet.median = KLine(
            medianCheck.get(),  0, binding.imageThird.tag as Int, ThemeUtils.toColorString(medianColor.get())
        )

        lineSet.lower = KLine(
            lowerCheck.get(),  0, binding.imageSecond.tag as Int, ThemeUtils.toColorString(lowerColor.get())
        )

        lineSet.N = bollPeriod.get()
        lineSet.P = bollDeviation.get()

        // cache it
        CacheManager.getInstance().put("cache_drv_kline_set_new", lineSet)
        // The set is cached before the event is posted, so a subscriber that reads the cache on
        // this event already sees the new values. Closing the dialog then fires the dismiss
        // listener.
        RxBus.getDefault().post(KLineSetChangedEvent(lineSet))
        dismiss()
    }

    /**
     * Called after the caller has changed a line in lineSet. The line is compared with equals
     * against upper, median and lower in that order, and the first match refreshes its width icon,
     * tag and colour. A null or unmatched line changes nothing, and check flags are left as the
     * user set them.
     */
    fun onLineChanged(line: KLine?) {
        if (line == lineSet.upper) {
            binding.imageFourth.setImageResource(lineWidthIcons[lineSet.upper.width])
            binding.imageFourth.tag = lineSet.upper.width
            upperColor.set(Color.parseColor(lineSet.upper.color))
        } else if (line == lineSet.median) {
            binding.imageThird.setImageResource(lineWidthIcons[lineSet.median.width])
            binding.imageThird.tag = lineSet.median.width
            medianColor.set(Color.parseColor(lineSet.median.color))
        } else if (line == lineSet.lower) {
            binding.imageSecond.setImageResource(lineWidthIcons[lineSet.lower.width])
            binding.imageSecond.tag = lineSet.lower.width
            lowerColor.set(Color.parseColor(lineSet.lower.color))
        }
    }

    /**
     * Both show and dismiss test isShowing first, so repeated calls do nothing extra.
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
}
