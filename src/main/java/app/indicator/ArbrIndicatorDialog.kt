/*
 * Shows a title-less, transparent-backed dialog for editing the AR and BR lines and the shared
 * period of a KLineSet, and acts as its own data-binding view model. The constructor inflates the
 * layout, sizes the window for the screen orientation and copies the set into observable fields
 * and image-view tags through populate. While the dialog is open, the toggle and listener commands
 * work only on those fields. Only confirmClick writes them back into the set, caches the set and
 * posts a change event. updateLine refreshes one line's width icon and colour after that KLine
 * changes elsewhere.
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
import app.databinding.ArbrIndicatorBinding
import app.holder.KLineSetChangedEvent
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import cache.CacheManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.dialog.trade.CustomDialog
import com.callalio.app.ui.fragment.trade.IndicatorFragment
import com.callalio.bz_trade.data.model.KLine
import com.callalio.bz_trade.data.model.KLineSet
import theme.ThemeUtils

class ArbrIndicatorDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val lineSet: KLineSet,
    lineListener: IndicatorFragment.KLineListener?,
    onDismissListener: DialogInterface.OnDismissListener
) {


    private val dialog: Dialog
    val closeCommand = BindingCommand<Any>(BindingAction {
        dismiss()
    })
    private val binding : ArbrIndicatorBinding
    /**
     * Width icons indexed by KLine.width, so populate and updateLine expect a width from 0 to 3
     * and throw on any other value.
     */
    private val backgrounds = arrayOf(
        R.drawable.line_width_1, R.drawable.line_width_2, R.drawable.line_width_3, R.drawable.line_width_4
    )

    val arbrP = ObservableField<String>()
    val arSelected = ObservableBoolean(false)
    val arBar = ObservableInt()
    /**
     * Flips only the local check state; the set itself keeps its old value until confirmClick.
     */
    val arSwitch = BindingCommand<Any>(BindingAction {
        arSelected.set(!arSelected.get())

    })
    /**
     * Passes the listener the AR line as stored in the set, not the unsaved check state or colour
     * shown in the dialog.
     */
    val arSelect = BindingCommand<Any>(BindingAction {
        lineListener?.onKLineLoaded(lineSet.ar, true)
    })
    val arUnSelect = BindingCommand<Any>(BindingAction {
        lineListener?.onKLineLoaded(lineSet.ar, false)
    })
    val brSelected = ObservableBoolean(false)
    val brBar = ObservableInt()
    val brSwitch = BindingCommand<Any>(BindingAction {
        brSelected.set(!brSelected.get())
    })
    val brSelect = BindingCommand<Any>(BindingAction {
        lineListener?.onKLineLoaded(lineSet.br, true)
    })
    val brUnSelect = BindingCommand<Any>(BindingAction {
        lineListener?.onKLineLoaded(lineSet.br, false)
    })
    /**
     * Restores the set's AR/BR defaults in place and reloads every field from it; nothing is
     * cached or posted until confirm.
     */
    val resetClick = BindingCommand<Any>(BindingAction {
        lineSet.arbrReset()
        populate(lineSet)
    })
    val confirmClick = BindingCommand<Any>(BindingAction {
        binding.editInput.clearFocus()
        // The width comes back from the image view's tag, which populate and updateLine keep equal
        // to the icon's index; the second argument is always 0 and the colour int is turned back
        // into a string.
        lineSet.ar = KLine(
            arSelected.get(), 0, binding.imageClear1.tag as Int, ThemeUtils.toColorString(arBar.get())
        )
        lineSet.br = KLine(
            brSelected.get(), 0, binding.imageHelp.tag as Int, ThemeUtils.toColorString(brBar.get())
        )
        lineSet.ArbrP = arbrP.get()
        // The set is cached under this key first, then announced on the bus, and only then is the
        // dialog closed.
        CacheManager.getInstance().put("cache_drv_kline_set_new", lineSet)
        RxBus.getDefault().post(KLineSetChangedEvent(lineSet))
        dismiss()
    })

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_arbr_indicator, null, false)
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setViewModel(this)
        dialog = CustomDialog(context)
        dialog.setOnDismissListener(onDismissListener)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.transparent)
            val m = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = DisplayMetrics()
            m.defaultDisplay.getMetrics(d)
            // Landscape gets the full screen height, content width and the end edge; portrait, for
            // example 1080×2340, gets the full 1080 px width at the bottom.
            if (d.widthPixels > d.heightPixels) {
                dialogWindow.attributes.height = d.heightPixels
                dialogWindow.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                dialogWindow.setGravity(Gravity.END)
            } else {
                dialogWindow.attributes.width = d.widthPixels
                dialogWindow.setGravity(Gravity.BOTTOM)
            }
        }
        // Runs after the binding has this object as its view model, so the values set here reach
        // the inflated views.
        populate(lineSet)
        CommUtils.limitIntegerRange(binding.editInput, 120, 2)
    }


    /**
     * Color.parseColor throws IllegalArgumentException on a malformed colour string, so each
     * stored colour must parse.
     */
    private fun populate(lineSet: KLineSet) {
        arbrP.set(lineSet.ArbrP)
        arSelected.set(lineSet.ar.check)
        binding.imageClear1.setImageResource(backgrounds.get(lineSet.ar.width))
        binding.imageClear1.tag = lineSet.ar.width
        arBar.set(Color.parseColor(lineSet.ar.color))
        brSelected.set(lineSet.br.check)
        binding.imageHelp.setImageResource(backgrounds.get(lineSet.br.width))
        binding.imageHelp.tag = lineSet.br.width
        brBar.set(Color.parseColor(lineSet.br.color))
    }


    /**
     * Compares with equals against ar first, so a KLine equal to both lines refreshes only AR, and
     * null or any other line changes nothing; check state and period stay as they are.
     */
    fun updateLine(it: KLine?) {
        if (it == lineSet.ar) {
            binding.imageClear1.setImageResource(backgrounds.get(lineSet.ar.width))
            binding.imageClear1.tag = lineSet.ar.width
            arBar.set(Color.parseColor(lineSet.ar.color))
        } else if (it == lineSet.br) {
            binding.imageHelp.setImageResource(backgrounds.get(lineSet.br.width))
            binding.imageHelp.tag = lineSet.br.width
            brBar.set(Color.parseColor(lineSet.br.color))
        }
    }

    /**
     * The isShowing guard makes repeated dismiss calls, such as closeCommand followed by confirm,
     * harmless.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

}
