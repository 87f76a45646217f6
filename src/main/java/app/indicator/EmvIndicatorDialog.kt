/*
 * Hosts an editing panel for the two EMV lines, emv and emva, and two parameter strings, EMV_P1
 * and EMV_P2, all held in a KLineSet shared with the caller. The constructor inflates
 * dialog_emv_indicator, makes itself the view model, sizes the window by orientation and fills
 * observables and icon tags from the set through bindLineSet. Edits stay local until applyCommand
 * rebuilds both lines, copies the parameter texts into the set, caches it and posts
 * KLineSetChangedEvent. resetCommand and refreshLine reload values from the set instead of writing
 * to it.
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
import app.databinding.SearchFieldBinding
import app.holder.KLineSetChangedEvent
import theme.ThemeUtils
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.fragment.trade.IndicatorFragment
import com.callalio.bz_trade.data.model.KLine
import com.callalio.bz_trade.data.model.KLineSet
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * indicatorListener may be null, which makes the on/off commands no-ops; listener runs on every
 * dismissal.
 */
class EmvIndicatorDialog(context: Context, lifecycleOwner: LifecycleOwner, private val lineSet: KLineSet, private val indicatorListener: IndicatorFragment.KLineListener?, listener: DialogInterface.OnDismissListener) {

    private val binding: SearchFieldBinding
    private val dialog: Dialog

    val closeCommand = BindingCommand<Any>(BindingAction {
        hide()
    })

    /**
     * Indexed directly by KLine.width, so each width must lie in 0..3.
     */
    private val lineWidthIcons = arrayOf(R.drawable.line_width_1,
        R.drawable.line_width_2, R.drawable.line_width_3, R.drawable.line_width_4)

    // ----------------- emv -----------------
    val p1Text = ObservableField<String>()
    val p2Text = ObservableField<String>()
    val emvChecked = ObservableBoolean(false)
    /**
     * Int form of the line's color string; applyCommand converts it back with
     * ThemeUtils.toColorString, and Color.parseColor must accept that string on the next bind.
     */
    val emvColor = ObservableInt()
    val emvToggleCommand = BindingCommand<Any>(BindingAction {
        emvChecked.set(!emvChecked.get())
    })

    /**
     * Sends the stored lineSet.emv, not the unsaved edits, with true; emvOffCommand sends it with
     * false.
     */
    val emvOnCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.emv, true)
    })

    val emvOffCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.emv, false)
    })


    // ----------------- EMVA -----------------
    val emvaChecked = ObservableBoolean(false)
    val emvaColor = ObservableInt()
    val emvaToggleCommand = BindingCommand<Any>(BindingAction {
        emvaChecked.set(!emvaChecked.get())
    })
    val emvaOnCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.emva, true)
    })
    val emvaOffCommand = BindingCommand<Any>(BindingAction {
        indicatorListener?.onKLineLoaded(lineSet.emva, false)
    })

    /**
     * Rebinding after lineSet.emvReset() refreshes parameters, flags, icons and colors; nothing is
     * cached or posted until applyCommand.
     */
    val resetCommand = BindingCommand<Any?>(BindingAction {
        lineSet.emvReset()
        bindLineSet(lineSet)
    })

    // Writes the edited values back, persists the set and broadcasts the change
    val applyCommand = BindingCommand<Any?>(BindingAction {
        binding.inputOne.clearFocus()
        binding.inputTwo.clearFocus()
        // Both lines are rebuilt with a value of 0; their widths come from the iconOne and iconTwo
        // tags last set by bindLineSet or refreshLine.
        lineSet.emv = KLine(emvChecked.get(), 0, binding.iconOne.tag as Int, ThemeUtils.toColorString(emvColor.get()))
        lineSet.emva = KLine(emvaChecked.get(), 0, binding.iconTwo.tag as Int, ThemeUtils.toColorString(emvaColor.get()))
        lineSet.EMV_P1 = p1Text.get()
        lineSet.EMV_P2 = p2Text.get()
        // Same cache key as CrIndicatorDialog, so both dialogs persist into one entry.
        CacheManager.getInstance().put("cache_drv_kline_set_new", lineSet)
        me.goldze.mvvmhabit.bus.RxBus.getDefault().post(KLineSetChangedEvent(lineSet))
        hide()
    })

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_emv_indicator,
            null,
            false
        )
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setViewModel(this)

        dialog = CustomDialog(context)
        dialog.setOnDismissListener(listener)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.getRoot())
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

        // Runs after inflation because it writes into the binding's icon views; range limits are
        // attached afterwards.
        bindLineSet(lineSet)
        AppUtils.limitIntegerRange(binding.inputOne, 90, 2);
        AppUtils.limitIntegerRange(binding.inputTwo, 60, 2);

    }

    /**
     * An unparseable color string makes Color.parseColor throw IllegalArgumentException here, and
     * a width outside 0..3 breaks the icon lookup.
     */
    private fun bindLineSet(lineSet: KLineSet) {
        p1Text.set(lineSet.EMV_P1)
        p2Text.set(lineSet.EMV_P2)
        emvChecked.set(lineSet.emv.check)
        binding.iconOne.setImageResource(lineWidthIcons[lineSet.emv.width])
        binding.iconOne.tag = lineSet.emv.width
        emvColor.set(Color.parseColor(lineSet.emv.color))

        emvaChecked.set(lineSet.emva.check)
        binding.iconTwo.setImageResource(lineWidthIcons[lineSet.emva.width])
        binding.iconTwo.tag = lineSet.emva.width
        emvaColor.set(Color.parseColor(lineSet.emva.color))
    }

    /**
     * Matches kLine against emv, then emva, with equals and re-reads the matched line from
     * lineSet; only icon, tag and color change, and an unmatched argument changes nothing.
     */
    fun refreshLine(kLine: KLine) {
        when (kLine) {
            lineSet.emv -> {
                binding.iconOne.setImageResource(lineWidthIcons[lineSet.emv.width])
                binding.iconOne.tag = lineSet.emv.width
                emvColor.set(Color.parseColor(lineSet.emv.color))
            }
            lineSet.emva -> {
                binding.iconTwo.setImageResource(lineWidthIcons[lineSet.emva.width])
                binding.iconTwo.tag = lineSet.emva.width
                emvaColor.set(Color.parseColor(lineSet.emva.color))
            }
        }

    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * The isShowing guard makes repeated calls no-ops; dismissing runs the constructor's
     * OnDismissListener.
     */
    fun hide() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
