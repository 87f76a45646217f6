/*
 * Shows a title-less, transparent-backed dialog for editing the two STOCHRSI lines, K and D, and
 * four numeric settings of a KLineSet, and acts as the binding's item object. The constructor
 * inflates the layout, sizes the window for the screen orientation, copies the set into observable
 * fields and image-view tags, and caps the four text inputs. The toggle and listener commands work
 * on local state only. confirmClick rebuilds both KLines from that state, copies the four strings
 * back, caches the set and posts a change event. updateLine refreshes a single line's icon and
 * colour after it is edited elsewhere.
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
import app.databinding.AbstractItemEditBinding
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

class StochrsiIndicatorDialog(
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
    private val binding: AbstractItemEditBinding
    private val noop = BindingCommand<Any>(BindingAction {
    })
    /**
     * Width icons indexed by KLine.width; a width outside 0 to 3 throws wherever populate or
     * updateLine looks it up.
     */
    private val backgrounds = arrayOf(
        R.drawable.line_width_1, R.drawable.line_width_2, R.drawable.line_width_3, R.drawable.line_width_4
    )

    val stochrsiP = ObservableField<String>()
    val stochrsiMa1 = ObservableField<String>()
    val stochrsiMa2 = ObservableField<String>()
    val stochrsiMa3 = ObservableField<String>()
    val kSelected = ObservableBoolean(false)
    val kBar = ObservableInt()
    /**
     * Flips only the local K check state; stochrsiK in the set is replaced only in confirmClick.
     */
    val kSwitch = BindingCommand<Any>(BindingAction {
        kSelected.set(!kSelected.get())

    })
    /**
     * Hands the listener the K line as stored in the set, not the edits not yet confirmed.
     */
    val kSelect = BindingCommand<Any>(BindingAction {
        lineListener?.onKLineLoaded(lineSet.stochrsiK, true)
    })
    val kUnSelect = BindingCommand<Any>(BindingAction {
        lineListener?.onKLineLoaded(lineSet.stochrsiK, false)
    })
    val dSelected = ObservableBoolean(false)
    val dBar = ObservableInt()
    val dSwitch = BindingCommand<Any>(BindingAction {
        dSelected.set(!dSelected.get())
    })
    /**
     * Same as kSelect but for the D line, again using the stored KLine rather than the dialog's
     * current values.
     */
    val dSelect = BindingCommand<Any>(BindingAction {
        lineListener?.onKLineLoaded(lineSet.stochrsiD, true)
    })
    val dUnSelect = BindingCommand<Any>(BindingAction {
        lineListener?.onKLineLoaded(lineSet.stochrsiD, false)
    })
    /**
     * Resets the STOCHRSI values of the shared set in place and reloads all fields; the cache and
     * bus are touched only on confirm.
     */
    val resetClick = BindingCommand<Any>(BindingAction {
        lineSet.stochrsiReset()
        populate(lineSet)
    })
    val confirmClick = BindingCommand<Any>(BindingAction {
        // Focus is dropped from all four inputs before the values are read and the dialog is
        // closed.
        binding.etAmount.clearFocus()
        binding.etPrice.clearFocus()
        binding.etRate.clearFocus()
        binding.etRemark.clearFocus()
        // K's width is read from ivHelp's tag and D's from ivSwitch's tag; both tags are kept as
        // Int indices by populate and updateLine, the second argument is always 0, and the colour
        // ints are turned back into strings.
        lineSet.stochrsiK = KLine(
            kSelected.get(), 0, binding.ivHelp.tag as Int, ThemeUtils.toColorString(kBar.get())
        )
        lineSet.stochrsiD = KLine(
            dSelected.get(), 0, binding.ivSwitch.tag as Int, ThemeUtils.toColorString(dBar.get())
        )
        // The four strings are copied as they stand, so an empty or null field is stored
        // unchanged.
        lineSet.STOCHRSI_P = stochrsiP.get()
        lineSet.STOCHRSI_MA1 = stochrsiMa1.get()
        lineSet.STOCHRSI_MA2 = stochrsiMa2.get()
        lineSet.STOCHRSI_MA3 = stochrsiMa3.get()
        // Cache write, then bus event, then dismiss, matching the ARBR dialog's order.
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
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_stochrsi_indicator, null, false)
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setItemInfo(this)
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
        // Fields are filled only after setItemInfo(this), so the binding already observes them.
        populate(lineSet)
        // Each of the four inputs gets the same cap of 200 through CommUtils.setMaxValue.
        CommUtils.setMaxValue(binding.etRemark, 200)
        CommUtils.setMaxValue(binding.etAmount, 200)
        CommUtils.setMaxValue(binding.etPrice, 200)
        CommUtils.setMaxValue(binding.etRate, 200)
    }


    /**
     * Color.parseColor throws IllegalArgumentException if a stored colour string is malformed.
     */
    private fun populate(lineSet: KLineSet) {
        stochrsiP.set(lineSet.STOCHRSI_P)
        stochrsiMa1.set(lineSet.STOCHRSI_MA1)
        stochrsiMa2.set(lineSet.STOCHRSI_MA2)
        stochrsiMa3.set(lineSet.STOCHRSI_MA3)
        kSelected.set(lineSet.stochrsiK.check)
        binding.ivHelp.setImageResource(backgrounds.get(lineSet.stochrsiK.width))
        binding.ivHelp.tag = lineSet.stochrsiK.width
        kBar.set(Color.parseColor(lineSet.stochrsiK.color))
        dSelected.set(lineSet.stochrsiD.check)
        binding.ivSwitch.setImageResource(backgrounds.get(lineSet.stochrsiD.width))
        binding.ivSwitch.tag = lineSet.stochrsiD.width
        dBar.set(Color.parseColor(lineSet.stochrsiD.color))
    }


    /**
     * Checks K before D with equals, so a KLine equal to both refreshes only K, and null or an
     * unrelated line is ignored; check states and text settings are not reloaded.
     */
    fun updateLine(it: KLine?) {
        if (it == lineSet.stochrsiK) {
            binding.ivHelp.setImageResource(backgrounds.get(lineSet.stochrsiK.width))
            binding.ivHelp.tag = lineSet.stochrsiK.width
            kBar.set(Color.parseColor(lineSet.stochrsiK.color))
        } else if (it == lineSet.stochrsiD) {
            binding.ivSwitch.setImageResource(backgrounds.get(lineSet.stochrsiD.width))
            binding.ivSwitch.tag = lineSet.stochrsiD.width
            dBar.set(Color.parseColor(lineSet.stochrsiD.color))
        }
    }

    /**
     * Guarded by isShowing so closeCommand, confirmClick and outside taps can all call it without
     * error.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

}
