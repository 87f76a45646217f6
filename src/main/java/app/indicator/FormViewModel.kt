/*
 * Builds and runs a settings dialog for the DMA indicator: two lines, ddd and dddma, and three
 * text parameters DMA_S, DMA_L and DMA_M, all taken from one shared KLineSet. The constructor
 * inflates the layout, binds itself to it, sizes the window by orientation, copies the set into
 * observable fields and image tags, and applies input limits. Layout-bound commands then flip
 * local checked state, forward stored lines to the KLineListener, reset through dmaReset, or save.
 * Save writes back into the set, caches it and posts a KLineSetChangedEvent before dismissing.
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
import app.databinding.OrderFormBaseBinding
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
 * DMA指标设置
 *
 * @param context 上下文
 * @param lifeCycle 生命周期
 * @property lineSet K线设置
 * @property kLineListener 指标监听
 * @param listener 对话框关闭监听
 */
class FormViewModel(
    context: Context,
    lifeCycle: LifecycleOwner,
    private val lineSet: KLineSet,
    private val kLineListener: IndicatorFragment.KLineListener?,
    listener: DialogInterface.OnDismissListener,
) {

    /**
     * KLine.width indexes this array directly, so only widths 0 to 3 are valid. Anything else
     * throws in populate or refreshLine.
     */
    private val lineWidths = arrayOf(
        R.drawable.line_width_1,
        R.drawable.line_width_2,
        R.drawable.line_width_3,
        R.drawable.line_width_4
    )

    /**
     * Local copies of DMA_S, DMA_L and DMA_M. Only the save command writes them back.
     */
    private val dmaShort = ObservableField<String>()

    private val dmaLong = ObservableField<String>()

    private val dmaMid = ObservableField<String>()

    /**
     * The primary fields track ddd and the secondary fields track dddma. Colours are ARGB ints
     * from Color.parseColor.
     */
    private val primaryChecked = ObservableBoolean(false)

    private val primaryColor = ObservableInt()

    private val secondaryChecked = ObservableBoolean(false)

    private val secondaryColor = ObservableInt()

    /**
     * The tags on ivClearAmount and ivClearPrice carry the ddd and dddma width indices that save
     * casts back to Int.
     */
    private val binding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.dialog_dma_indicator,
        null,
        false
    ) as OrderFormBaseBinding//加载view

    private val dialog: Dialog = CustomDialog(context)//对话框

    /**
     * This block runs before the command properties declared below are initialised, so it must not
     * read them.
     */
    init {
        binding.setLifecycleOwner(lifeCycle)
        binding.setViewModel(this)//设置变量的值

        dialog.setOnDismissListener(listener)
        // Has to precede setContentView, since Android refuses window feature requests after
        // content is set.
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
                // In portrait only the width is set; the height is left as the window had it.
                it.attributes.width = metrics.widthPixels
                it.setGravity(Gravity.BOTTOM) //底部弹出
            }
        }
        // Throws IllegalArgumentException through Color.parseColor if a stored colour string is
        // not parseable.
        populate(lineSet)
        CommUtils.setInputLimit(binding.etVolume, 60, 2)
        CommUtils.setInputLimit(binding.etAmount, 250, 2)
        CommUtils.setInputLimit(binding.etPrice, 100, 2)
    }

    /**
     * 填入数据
     *
     * @param kLineSet K线设置
     */
    private fun populate(kLineSet: KLineSet) {
        // Replaces every observable value and tag from the given set without modifying the set.
        // Both init and reset rely on this.
        dmaShort.set(kLineSet.DMA_S)
        dmaLong.set(kLineSet.DMA_L)
        dmaMid.set(kLineSet.DMA_M)

        primaryChecked.set(kLineSet.ddd.check)
        // The width is stored in the tag as well as shown as an icon, because save takes the width
        // from the tag.
        binding.ivClearAmount.setImageResource(lineWidths[kLineSet.ddd.width])
        binding.ivClearAmount.tag = kLineSet.ddd.width
        primaryColor.set(Color.parseColor(kLineSet.ddd.color))

        secondaryChecked.set(kLineSet.dddma.check)
        binding.ivClearPrice.setImageResource(lineWidths[kLineSet.dddma.width])
        binding.ivClearPrice.tag = kLineSet.dddma.width
        secondaryColor.set(Color.parseColor(kLineSet.dddma.color))
    }

    /*--------------------------------命令区域--------------------------------*/


    /**
     * 以false回调主线(ddd)
     */
    fun getPrimaryOffCommand() = primaryOffCommand
    /**
     * Forwards ddd exactly as held in lineSet; the dialog's unsaved edits are not included.
     */
    private val primaryOffCommand = BindingCommand<Any> (BindingAction {
        kLineListener?.onKLineLoaded(lineSet.ddd, false)
    })

    /**
     * 以true回调主线(ddd)
     */
    fun getPrimaryOnCommand() = primaryOnCommand
    private val primaryOnCommand = BindingCommand<Any> (BindingAction {
        kLineListener?.onKLineLoaded(lineSet.ddd, true)
    })

    /**
     * 切换主线勾选状态
     */
    fun getTogglePrimaryCommand() = togglePrimaryCommand
    /**
     * Changes the local flag only. Nothing reaches the listener or the set until save.
     */
    private val togglePrimaryCommand = BindingCommand<Any> (BindingAction {
        primaryChecked.set(!primaryChecked.get())
    })

    /**
     * 以false回调副线(dddma)
     */
    fun getSecondaryOffCommand() = secondaryOffCommand
    private val secondaryOffCommand = BindingCommand<Any> (BindingAction {
        kLineListener?.onKLineLoaded(lineSet.dddma, false)
    })

    /**
     * 以true回调副线(dddma)
     */
    fun getSecondaryOnCommand() = secondaryOnCommand
    private val secondaryOnCommand = BindingCommand<Any> (BindingAction {
        kLineListener?.onKLineLoaded(lineSet.dddma, true)
    })

    /**
     * 副线是否勾选
     */
    fun getSecondaryChecked() = secondaryChecked

    /**
     * 切换副线勾选状态
     */
    fun getToggleSecondaryCommand() = toggleSecondaryCommand
    private val toggleSecondaryCommand = BindingCommand<Any> (BindingAction {
        secondaryChecked.set(!secondaryChecked.get())
    })

    /**
     * 重置DMA设置并重新填入
     */
    fun getResetCommand() = resetCommand
    /**
     * dmaReset mutates the shared set immediately, so in-memory values are reset even if the user
     * then dismisses without saving.
     */
    private val resetCommand = BindingCommand<Any> (BindingAction {
        lineSet.dmaReset()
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
        binding.etAmount.clearFocus()
        binding.etVolume.clearFocus()
        binding.etPrice.clearFocus()
        // New KLine objects replace ddd and dddma. The tag casts succeed because every tag
        // assignment in this class stores an Int and populate runs in init.
        lineSet.ddd =
            KLine(
                primaryChecked.get(),
                0,
                binding.ivClearAmount.tag as Int,
                ThemeUtils.toColorString(primaryColor.get())
            )
        lineSet.dddma =
            KLine(
                secondaryChecked.get(),
                0,
                binding.ivClearPrice.tag as Int,
                ThemeUtils.toColorString(secondaryColor.get())
            )
        lineSet.DMA_S = dmaShort.get()
        lineSet.DMA_L = dmaLong.get()
        lineSet.DMA_M = dmaMid.get()

        // Uses the same cache key as DerivativeViewModel, so this save stores the entire set, MACD
        // fields included, as this lineSet holds them.
        CacheManager.getInstance().put("cache_drv_kline_set_new", lineSet)
        // The event goes out after caching, then dismiss triggers the constructor's
        // OnDismissListener.
        RxBus.getDefault().post(KLineSetChangedEvent(lineSet))
        dismiss()
    })


    /**
     * 刷新线
     *
     * @param line 需要刷新的线
     */
    fun refreshLine(line: KLine?) {
        // Matches with equals, checking ddd before dddma. Null or any other line falls to the
        // empty branch. Width and colour are re-read from lineSet, and the checked flag is
        // untouched.
        when (line) {
            lineSet.ddd -> {
                binding.ivClearAmount.setImageResource(lineWidths[lineSet.ddd.width])
                binding.ivClearAmount.tag = lineSet.ddd.width
                primaryColor.set(Color.parseColor(lineSet.ddd.color))
            }
            lineSet.dddma -> {
                binding.ivClearPrice.setImageResource(lineWidths[lineSet.dddma.width])
                binding.ivClearPrice.tag = lineSet.dddma.width
                secondaryColor.set(Color.parseColor(lineSet.dddma.color))
            }
            else -> {
            }
        }
    }


    /**
     * Exposed for the layout, which reads them through the view-model variable set in init.
     */
    fun getDmaLong() = dmaLong

    fun getDmaMid() = dmaMid

    fun getDmaShort() = dmaShort

    fun getPrimaryColor() = primaryColor

    fun getPrimaryChecked() = primaryChecked

    fun getSecondaryColor() = secondaryColor

    /**
     * Skips the call when the dialog is already showing.
     */
    fun show() {
        if (!dialog.isShowing)
            dialog.show()
    }

    /**
     * Dismisses only a visible dialog, so the dismiss listener is not fired for a hidden one.
     */
    fun dismiss() {
        if (dialog.isShowing)
            dialog.dismiss()
    }


}
