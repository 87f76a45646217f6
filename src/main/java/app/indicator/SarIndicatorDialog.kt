/*
 * Shows a dialog that edits the SAR settings of a shared KLineSet: the SAR_P, START_AF and
 * START_MAX strings, plus the sar line's check flag and colour. Construction inflates the layout
 * with this object as view model, sizes the window by orientation, binds the set through
 * bindLineSet and attaches decimal limits to two inputs. Edits live in the observables until
 * saveSar writes the sar line, START_AF and START_MAX back, caches the set, posts a
 * KLineSetChangedEvent and closes. hideSarCommand instead reports the line to the listener at
 * once.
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
import app.databinding.SarIndicatorBinding
import app.holder.KLineSetChangedEvent
import theme.ThemeUtils

class SarIndicatorDialog(
    context: Context,
    lifeCycleOwner: LifecycleOwner,
    private val lineSet: KLineSet,
    private val indicatorListener: KLineListener?,
    dismissListener: DialogInterface.OnDismissListener,
) {
    private val binding: SarIndicatorBinding
    private val dialog: Dialog

    /**
     * Closes through dismiss, which ignores the call when the dialog is not showing.
     */
    val dismissCommand =
        BindingCommand<Any>(BindingAction { dismissDialog() })

    // SAR ---------------------------- start ---------------------------------

    /**
     * SAR周期
     */
    val sarP = ObservableField<String>()

    /**
     * 加速因子起始值
     */
    val startAf = ObservableField<String>("")

    /**
     * 加速因子上限
     */
    val startMax = ObservableField<String>("")

    /**
     * Holds the unsaved check state, which only saveSar copies into lineSet.sar.
     */
    val sarCheck = ObservableBoolean(false)

    val toggleSarCheckCommand = BindingCommand<Any>(BindingAction { toggleSarCheck() })
    /**
     * Holds the ARGB colour parsed from lineSet.sar.color, which is turned back into a string on
     * save.
     */
    val sarColor: ObservableInt = ObservableInt()
    /**
     * Passes the current lineSet.sar to onKLineUpdated with two false flags, whatever sarCheck
     * holds. With a null listener no call is made.
     */
    val hideSarCommand: BindingCommand<Any> = BindingCommand (BindingAction { hideSar(indicatorListener) })

    // SAR ---------------------------- end ---------------------------------

    val resetCommand: BindingCommand<Any> = BindingCommand(BindingAction { resetSar() })
    val saveCommand: BindingCommand<Any> = BindingCommand(BindingAction { saveSar() })

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_sar_indicator,
            null,
            false
        )

        binding.lifecycleOwner = lifeCycleOwner
        binding.setViewModel(this)

        dialog = CustomDialog(context)
        dialog.setOnDismissListener(dismissListener)

        // This call must come before setContentView, because feature requests are rejected once
        // content has been added.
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

            // Landscape gives a full-height panel of wrapped width at the end edge. Portrait gives
            // a full-width panel at the bottom.
            if (width > height) { // 横屏
                dialog.window!!.attributes.height = height
                dialog.window!!.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                dialog.window!!.setGravity(Gravity.END)

            } else { // 竖屏
                dialog.window!!.attributes.width = width
                dialog.window!!.setGravity(Gravity.BOTTOM)
            }
        }
        bindLineSet(lineSet)
        // Limits are attached after the stored values are bound: secondInput gets 100 and 0.01,
        // and thirdInput gets 100 and 0.1.
        CommUtils.limitDecimalRange(binding.secondInput, 100, 0.01)
        CommUtils.limitDecimalRange(binding.thirdInput, 100, 0.1)
    }

    /**
     * 绑定数据到 view
     */
    private fun bindLineSet(set: KLineSet) {
        sarP.set(set.SAR_P)
        startAf.set(set.START_AF)
        startMax.set(set.START_MAX)
        // Throws IllegalArgumentException if the stored colour string cannot be parsed.
        sarColor.set(Color.parseColor(set.sar.color))
        sarCheck.set(set.sar.check)
    }

    private fun resetSar() {
        // Resets lineSet in place, then rebinds it. Nothing is cached or posted until saveSar
        // runs.
        lineSet.sarReset()
        bindLineSet(lineSet)
    }

    private fun hideSar(listener: KLineListener?) {
        listener?.onKLineUpdated(lineSet.sar, false, false)
    }

    private fun toggleSarCheck() {
        sarCheck.set(!sarCheck.get())
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun saveSar() {
        binding.thirdInput.clearFocus()
        binding.secondInput.clearFocus()

        // A new KLine replaces the sar line, with 0 in both numeric arguments, so the check flag
        // and colour are what the user's edits supply.
        lineSet.sar = KLine(
            sarCheck.get(),  0, 0, ThemeUtils.toColorString(sarColor.get())
        )

        // Both factor strings pass through CommUtils.toPlainNumber before they are stored.
        lineSet.START_AF = CommUtils.toPlainNumber(startAf.get())
        lineSet.START_MAX = CommUtils.toPlainNumber(startMax.get())

        // cache it
        CacheManager.getInstance().put("cache_drv_kline_set_new", lineSet)
        // The set is cached first and then announced on RxBus. After that the dialog closes and
        // its dismiss listener fires.
        RxBus.getDefault().post(KLineSetChangedEvent(lineSet))
        dismiss()
    }

    /**
     * Only the colour is refreshed, and only when the given line equals lineSet.sar. Anything
     * else, null included, is ignored.
     */
    fun onLineChanged(line: KLine?) {
        if (line == lineSet.sar) {
            sarColor.set(Color.parseColor(lineSet.sar.color))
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
