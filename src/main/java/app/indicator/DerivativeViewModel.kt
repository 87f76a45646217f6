/*
 * Builds and runs a settings dialog for three indicator lines, dif, dea and macd, and three text
 * parameters S, L and M, all read from one shared KLineSet. The constructor inflates the layout,
 * binds this object into it, sizes the dialog window by screen orientation and copies the set into
 * observable fields and image-view tags through populate. The layout then drives the Binding
 * commands. Toggles change only local checked state, on/off commands forward the stored line to
 * the KLineListener, and reset and save write back into the shared KLineSet. Save also caches the
 * whole set and posts a KLineSetChangedEvent before dismissing.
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
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleOwner
import app.databinding.InputFormBinding4
import app.holder.KLineSetChangedEvent
import theme.ThemeUtils
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import cache.CacheManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.fragment.trade.IndicatorFragment
import com.callalio.bz_trade.data.model.KLine
import com.callalio.bz_trade.data.model.KLineSet

/**
 * MACD指标设置
 *
 * @param context 上下文
 * @param lifeCycle 生命周期
 * @property lineSet K线
 * @property kLineListener K线回调监听
 * @param listener 对话框关闭监听
 */
class DerivativeViewModel(
    context: Context,
    lifeCycle: LifecycleOwner,
    private val lineSet: KLineSet,
    private val kLineListener: IndicatorFragment.KLineListener?,
    listener: DialogInterface.OnDismissListener,
) {

    /**
     * Indexed directly by KLine.width, so every width must be 0 to 3. Any other value throws
     * ArrayIndexOutOfBoundsException in populate or refreshLine.
     */
    private val lineWidths = arrayOf(
        R.drawable.line_width_1,
        R.drawable.line_width_2,
        R.drawable.line_width_3,
        R.drawable.line_width_4
    )

    /**
     * Working copies of the three text parameters. They reach the KLineSet only when the save
     * command runs.
     */
    private val macdShort = ObservableField<String>()

    private val macdLong = ObservableField<String>()

    private val macdMid = ObservableField<String>()

    /**
     * Checked flags, colours and the width tags are this dialog's editable state. The KLineSet
     * keeps its old values until save replaces its lines.
     */
    private val difChecked = ObservableBoolean(false)

    /**
     * Holds a packed ARGB int from Color.parseColor. Save turns it back into a colour string with
     * ThemeUtils.toColorString.
     */
    private val difColor = ObservableInt()

    private val deaChecked = ObservableBoolean(false)

    private val deaColor = ObservableInt()

    private val macdChecked = ObservableBoolean(false)

    private val macdColor = ObservableInt()

    /**
     * The three width icons in this view store the chosen width index in their tag field, and save
     * casts those tags back to Int.
     */
    private val binding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_macd_indicator,
        null,
        false
    ) as InputFormBinding4

    private val dialog: Dialog = CustomDialog(context)

    /**
     * Kotlin runs this block in declaration order, before the command properties further down are
     * initialised, so nothing here may read them.
     */
    init {
        binding.setLifecycleOwner(lifeCycle)
        binding.setFormViewModel(this)
        dialog.setOnDismissListener(listener)
        // Must stay before setContentView below, because Android rejects a window feature request
        // once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        val window = dialog.window
        window?.let {
            it.setBackgroundDrawableResource(R.color.transparent)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            // Landscape when wider than tall: a full-height panel docked at the end edge, as
            // wide as its content. A square screen takes the portrait branch.
            if (metrics.widthPixels > metrics.heightPixels) { // 判断当前横竖屏
                it.attributes.height = metrics.heightPixels
                it.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                it.setGravity(Gravity.END)
            } else {
                // Only the width is forced in portrait; the window height keeps the dialog's
                // existing value.
                it.attributes.width = metrics.widthPixels
                it.setGravity(Gravity.BOTTOM) //底部弹出
            }
        }
        // Color.parseColor inside throws IllegalArgumentException if any of the three colour
        // strings cannot be parsed, which aborts construction.
        populate(lineSet)
        CommUtils.setInputLimit(binding.secondInput, 200, 2)
        CommUtils.setInputLimit(binding.firstInput, 200, 2)
        CommUtils.setInputLimit(binding.thirdInput, 200, 2)
    }

    /**
     * 填入数据
     *
     * @param kLineSet K线设置
     */
    private fun populate(kLineSet: KLineSet) {
        // Overwrites every field and tag from the given set, so construction and reset show the
        // same state. The KLineSet itself is not changed here.
        macdShort.set(kLineSet.S)
        macdLong.set(kLineSet.L)
        macdMid.set(kLineSet.M)
        difChecked.set(kLineSet.dif.check)
        // The width goes both into the icon resource and into the tag, because save reads the
        // width back from the tag, not from the set.
        binding.clearThird.setImageResource(lineWidths[kLineSet.dif.width])
        binding.clearThird.tag = kLineSet.dif.width
        difColor.set(Color.parseColor(kLineSet.dif.color))

        deaChecked.set(kLineSet.dea.check)
        binding.clearSecond.setImageResource(lineWidths[kLineSet.dea.width])
        binding.clearSecond.tag = kLineSet.dea.width
        deaColor.set(Color.parseColor(kLineSet.dea.color))

        macdChecked.set(kLineSet.macd.check)
        binding.toggleIcon.setImageResource(lineWidths[kLineSet.macd.width])
        binding.toggleIcon.tag = kLineSet.macd.width
        macdColor.set(Color.parseColor(kLineSet.macd.color))
    }

    /*--------------------------------命令区域--------------------------------*/


    /**
     * 以false回调DIF
     */
    fun getDifOffCommand() = difOffCommand
    /**
     * The on/off commands pass the line as currently stored in lineSet, not the unsaved checked
     * flag, width or colour held by this dialog.
     */
    private val difOffCommand = BindingCommand<Any> (BindingAction {
        kLineListener?.onKLineLoaded(lineSet.dif, false)
    })

    /**
     * 以true回调DIF
     */
    fun getDifOnCommand() = difOnCommand
    private val difOnCommand = BindingCommand<Any> (BindingAction {
        kLineListener?.onKLineLoaded(lineSet.dif, true)
    })

    /**
     * DIF是否勾选
     */
    fun getDifChecked() = difChecked

    /**
     * 切换DIF勾选状态
     */
    fun getToggleDifCommand() = toggleDifCommand
    /**
     * Flips only the local flag. The listener is not told, and the set keeps its old value until
     * save builds a new KLine.
     */
    private val toggleDifCommand = BindingCommand<Any> (BindingAction {
        difChecked.set(!difChecked.get())
    })

    /**
     * 以false回调DEA
     */
    fun getDeaOffCommand() = deaOffCommand
    private val deaOffCommand = BindingCommand<Any> (BindingAction {
        kLineListener?.onKLineLoaded(lineSet.dea, false)
    })

    /**
     * 以true回调DEA
     */
    fun getDeaOnCommand() = deaOnCommand
    private val deaOnCommand = BindingCommand<Any> (BindingAction {
        kLineListener?.onKLineLoaded(lineSet.dea, true)
    })

    /**
     * DEA是否勾选
     */
    fun getDeaChecked() = deaChecked

    /**
     * 切换DEA勾选状态
     */
    fun getToggleDeaCommand() = toggleDeaCommand
    private val toggleDeaCommand = BindingCommand<Any> (BindingAction {
        deaChecked.set(!deaChecked.get())
    })


    /**
     * 以(false, false)回调MACD
     */
    fun getMacdOffCommand() = macdOffCommand
    private val macdOffCommand = BindingCommand<Any> (BindingAction {
        kLineListener?.onKLineUpdated(lineSet.macd, false, false)
    })

    /**
     * 以true回调MACD
     */
    fun getMacdOnCommand() = macdOnCommand
    private val macdOnCommand = BindingCommand<Any> (BindingAction {
        kLineListener?.onKLineLoaded(lineSet.macd, true)
    })

    /**
     * MACD是否勾选
     */
    fun getMacdChecked() = macdChecked

    /**
     * 切换MACD勾选状态
     */
    fun getToggleMacdCommand() = toggleMacdCommand
    private val toggleMacdCommand = BindingCommand<Any> (BindingAction {
        macdChecked.set(!macdChecked.get())
    })

    /**
     * 空命令
     */
    private val emptyCommand = BindingCommand<Any> (BindingAction {
    })

    /**
     * 重置MACD设置并重新填入
     */
    fun getResetCommand() = resetCommand
    /**
     * macdReset changes the shared set at once, so the reset values stay in memory even if the
     * dialog is then closed without saving. Only the cache write and the event wait for save.
     */
    private val resetCommand = BindingCommand<Any> (BindingAction {
        lineSet.macdReset()
        populate(lineSet)
    })

    /**
     * 关闭对话框
     */
    fun getDismissCommand() = dismissCommand
    private val dismissCommand = BindingCommand<Any> (BindingAction {
        dismiss()
    })

    /**
     * 保存设置，写入缓存并发送变更事件后关闭对话框
     */
    fun getSaveCommand() = saveCommand
    private val saveCommand = BindingCommand<Any> (BindingAction {
        binding.firstInput.clearFocus()
        binding.secondInput.clearFocus()
        binding.thirdInput.clearFocus()
        // Each line is replaced by a new KLine rather than edited in place. The Int cast holds
        // because every tag write in this class stores an Int width, and init always runs populate
        // first.
        lineSet.dif =
            KLine(
                difChecked.get(),
                0,
                binding.clearThird.tag as Int,
                ThemeUtils.toColorString(difColor.get())
            )
        lineSet.dea =
            KLine(
                deaChecked.get(),
                0,
                binding.clearSecond.tag as Int,
                ThemeUtils.toColorString(deaColor.get())
            )
        lineSet.macd =
            KLine(
                macdChecked.get(),
                0,
                binding.toggleIcon.tag as Int,
                ThemeUtils.toColorString(macdColor.get())
            )
        lineSet.S = macdShort.get()
        lineSet.L = macdLong.get()
        lineSet.M = macdMid.get()
        // The whole KLineSet goes under the same cache key that FormViewModel writes. Either
        // dialog's save therefore overwrites the stored set, including the other indicator's
        // fields as they stand in this lineSet.
        CacheManager.getInstance().put("cache_drv_kline_set_new", lineSet)
        // Posted after the cache write and before dismiss. Dismiss in turn fires the
        // OnDismissListener passed to the constructor.
        RxBus.getDefault().post(KLineSetChangedEvent(lineSet))
        dismiss()
    })


    /**
     * 刷新线
     *
     * @param line 需要刷新的线
     */
    fun refreshLine(line: KLine?) {
        // Branches compare with equals in the order dif, dea, macd, and the first match wins; a
        // null or unmatched line does nothing. The chosen branch re-reads width and colour from
        // lineSet rather than from the argument, and leaves the checked flag alone.
        when (line) {
            lineSet.dif -> {
                binding.clearThird.setImageResource(lineWidths[lineSet.dif.width])
                binding.clearThird.tag = lineSet.dif.width
                difColor.set(Color.parseColor(lineSet.dif.color))
            }
            lineSet.dea -> {
                binding.clearSecond.setImageResource(lineWidths[lineSet.dea.width])
                binding.clearSecond.tag = lineSet.dea.width
                deaColor.set(Color.parseColor(lineSet.dea.color))
            }
            lineSet.macd -> {
                binding.toggleIcon.setImageResource(lineWidths[lineSet.macd.width])
                binding.toggleIcon.tag = lineSet.macd.width
                macdColor.set(Color.parseColor(lineSet.macd.color))
            }
            else -> {
            }
        }
    }


    /**
     * Read by the layout through the variable bound in init.
     */
    fun getMacdLong() = macdLong

    fun getMacdMid() = macdMid

    fun getMacdShort() = macdShort

    fun getDifColor() = difColor

    fun getDeaColor() = deaColor

    fun getMacdColor() = macdColor


    /**
     * Guarded by isShowing, so calling it while the dialog is already visible does nothing.
     */
    fun show() {
        if (!dialog.isShowing)
            dialog.show()
    }

    /**
     * Only a showing dialog is dismissed, so the dismiss listener set in init fires once per
     * visible session.
     */
    fun dismiss() {
        if (dialog.isShowing)
            dialog.dismiss()
    }


}
