/*
 * Shows a dialog that edits the vma1 and vma2 lines of a shared KLineSet. Each line has a check
 * flag, an integer value and a colour, and vma2 also has a width index kept in rightIcon's tag.
 * Construction inflates the layout with this object as view model, sizes the window by orientation
 * and copies the set into observables through bindLineSet. saveSet rebuilds both lines from those
 * observables, caches the set, posts a KLineSetChangedEvent and closes. The show and hide commands
 * instead report a line to the KLineListener immediately.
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
import com.callalio.app.Utils.NumberUtils
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.fragment.trade.IndicatorFragment.KLineListener
import com.callalio.bz_trade.data.model.KLine
import com.callalio.bz_trade.data.model.KLineSet
import app.databinding.PasswordInputBinding
import app.holder.KLineSetChangedEvent
import theme.ThemeUtils

class VolIndicatorDialog(
    context: Context,
    lifeCycleOwner: LifecycleOwner,
    private val lineSet: KLineSet,
    private val indicatorListener: KLineListener?,
    dismissListener: DialogInterface.OnDismissListener
) {
    private val binding: PasswordInputBinding
    private val dialog: Dialog

    private val noopCommand = BindingCommand<Any>(BindingAction {})
    /**
     * Closes through dismiss, which does nothing when the dialog is not showing.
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

    // VMA1 ------------------- start ----------------------------
    private val vma1Value: ObservableField<String> = ObservableField()
    /**
     * Holds vma2's integer value as text. saveSet parses it with NumberUtils.toIntOrZero.
     */
    val vma2Value: ObservableField<String> = ObservableField()
    /**
     * Holds the unsaved check state of vma1, which is written to lineSet.vma1 only on save.
     */
    val vma1Check = ObservableBoolean(false)
    /**
     * Holds an ARGB int parsed from lineSet.vma1.color, which becomes a string again through
     * ThemeUtils.toColorString on save.
     */
    val vma1Color: ObservableInt = ObservableInt()
    val toggleVma1Command: BindingCommand<Any> =
        BindingCommand(BindingAction { toggleVma1Check() })
    private val showVma1Command: BindingCommand<Any> =
        BindingCommand (BindingAction { showVma1(indicatorListener) })
    /**
     * Sends the current lineSet.vma1 to the listener's onKLineUpdated with two false flags. With a
     * null listener nothing happens.
     */
    val hideVma1Command: BindingCommand<Any> =
        BindingCommand (BindingAction { hideVma1(indicatorListener) })
    // VMA1 ------------------- end ----------------------------

    // VMA2 ------------------- start ----------------------------
    val vma2Check = ObservableBoolean(false)
    val vma2Color: ObservableInt = ObservableInt()
    val toggleVma2Command: BindingCommand<Any> =
        BindingCommand(BindingAction { toggleVma2Check() })
    /**
     * The vma2 show and hide commands pass lineSet.vma2 to onKLineLoaded with true or false,
     * regardless of vma2Check.
     */
    val showVma2Command: BindingCommand<Any> =
        BindingCommand (BindingAction { showVma2(indicatorListener) })
    val hideVma2Command: BindingCommand<Any> =
        BindingCommand (BindingAction { hideVma2(indicatorListener) })
    // VMA2 ------------------- end ----------------------------

    val resetCommand: BindingCommand<Any> =
        BindingCommand(BindingAction { resetVolume() })
    val saveCommand: BindingCommand<Any> =
        BindingCommand(BindingAction { saveSet() })

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_vol_indicator,
            null,
            false
        )

        binding.lifecycleOwner = lifeCycleOwner
        binding.setViewModel(this)

        dialog = CustomDialog(context)
        dialog.setOnDismissListener(dismissListener)

        // Feature requests must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 设置点击外部是否可以关闭 dialog
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)?.also {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val width = metrics.widthPixels
            val height = metrics.heightPixels

            // On a 1080x2340 portrait screen the width is not greater, so the dialog spans 1080 px
            // along the bottom. A landscape screen gets a full-height panel at the end edge
            // instead.
            if (width > height) { // 横屏
                dialog.window!!.attributes.height = height
                dialog.window!!.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window!!.setGravity(Gravity.END)

            } else { // 竖屏
                dialog.window!!.attributes.width = width
                dialog.window!!.setGravity(Gravity.BOTTOM)
            }
        }
        // Fills the observables and the vma2 width icon from the caller's set before the dialog is
        // first shown.
        bindLineSet(lineSet)
    }

    /**
     * 绑定数据到 view
     */
    private fun bindLineSet(set: KLineSet) {
        // set vma1
        vma1Check.set(set.vma1.check)
        // Values are ints shown as text, so 5 becomes "5". They are turned back into ints on save.
        vma1Value.set(set.vma1.value.toString())
        vma1Color.set(Color.parseColor(set.vma1.color))

        // set vma2
        vma2Check.set(set.vma2.check)
        vma2Value.set(set.vma2.value.toString())
        // Only vma2 has a width icon. Its index picks one of four drawables, so it must lie
        // between 0 and 3, and it is kept in the tag for saveSet.
        binding.rightIcon.setImageResource(lineWidthIcons[set.vma2.width])
        binding.rightIcon.tag = set.vma2.width
        vma2Color.set(Color.parseColor(set.vma2.color))
    }

    private fun resetVolume() {
        // Resets lineSet in place and rebinds the view. Nothing is cached or posted until saveSet.
        lineSet.volReset()
        bindLineSet(lineSet)
    }

    private fun hideVma1(listener: KLineListener?) {
        listener?.onKLineUpdated(lineSet.vma1, false, false)
    }

    private fun showVma1(listener: KLineListener?) {
        listener?.onKLineLoaded(lineSet.vma1, true)
    }

    private fun toggleVma1Check() {
        vma1Check.set(!vma1Check.get())
    }

    private fun hideVma2(listener: KLineListener?) {
        listener?.onKLineLoaded(lineSet.vma2, false)
    }

    private fun showVma2(listener: KLineListener?) {
        listener?.onKLineLoaded(lineSet.vma2, true)
    }

    private fun toggleVma2Check() {
        vma2Check.set(!vma2Check.get())
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun saveSet() {
        // vma1 is rebuilt with 0 as its third argument, because it has no width icon. Its value
        // text is converted by NumberUtils.toIntOrZero.
        lineSet.vma1 = KLine(
            vma1Check.get(), NumberUtils.toIntOrZero(vma1Value.get()), 0, ThemeUtils.toColorString(vma1Color.get())
        )

        // The tag must hold the Int written by bindLineSet or onLineChanged, or the cast throws.
        lineSet.vma2 = KLine(
            vma2Check.get(), NumberUtils.toIntOrZero(vma2Value.get()), binding.rightIcon.tag as Int, ThemeUtils.toColorString(vma2Color.get())
        )

        // cache it
        CacheManager.getInstance().put("cache_drv_kline_set_new", lineSet)
        // The set is cached before the event is posted, so a subscriber reading the cache sees the
        // new lines. Closing afterwards fires the dismiss listener.
        RxBus.getDefault().post(KLineSetChangedEvent(lineSet))
        dismiss()
    }

    /**
     * Called after the caller has changed a line in lineSet. A match on vma1 refreshes only its
     * colour, and a match on vma2 also refreshes its width icon and tag. A null or unmatched line
     * is ignored.
     */
    fun onLineChanged(line: KLine?) {
        if (line == lineSet.vma1) {
            vma1Color.set(Color.parseColor(lineSet.vma1.color))
        } else if (line == lineSet.vma2) {
            binding.rightIcon.setImageResource(lineWidthIcons[lineSet.vma2.width])
            binding.rightIcon.tag = lineSet.vma2.width
            vma2Color.set(Color.parseColor(lineSet.vma2.color))
        }
    }

    /**
     * Shows the dialog only if it is not already showing. dismiss below likewise acts only while
     * it is showing.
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
