/*
 * Edits the K, D and J lines and the N, M1 and M2 parameters of a shared KLineSet inside a docked
 * dialog. loadLines copies the set into observable fields and into the tags and icons of three
 * width buttons, and the layout binds to these fields and fires the commands. The show and hide
 * commands send a line straight to the listener as a preview. saveCommand builds new lines from
 * the edited state, caches the set, posts a change event and dismisses. updateLine refreshes one
 * row after its line in the set has been changed elsewhere.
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
import app.databinding.DialogKdjIndicatorBinding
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

class KdjIndicatorDialog constructor(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    kLineSet: KLineSet,
    klineListener: IndicatorFragment.KLineListener?,
    listener: DialogInterface.OnDismissListener
) {
    /**
     * Inflated without a parent; init makes it the dialog's content.
     */
    private val binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_kdj_indicator, null, false
        ) as DialogKdjIndicatorBinding
    private val dialog: Dialog = CustomDialog(context)
    /**
     * Indexed by a line's width, so every width read here must lie in 0..3 or the lookup throws.
     */
    private val lineWidthIcons =
        arrayOf(R.drawable.line_width_1, R.drawable.line_width_2, R.drawable.line_width_3, R.drawable.line_width_4)

    /**
     * Check state, color and commands for K; the D and J groups below follow the same pattern.
     */
    val kCheck = ObservableBoolean(false)
    val kColor = ObservableInt()
    val kToggleCommand = BindingCommand<Any>(BindingAction { kCheck.set(!kCheck.get()) })
    /**
     * Sends the line as currently stored in the set, not the edited check or color, with true to
     * show it; nothing happens when the listener is null.
     */
    val kShowCommand =  BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kdjLineSet.k, true)
    })
    /**
     * Same as the show command but passes false.
     */
    val kHideCommand =  BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kdjLineSet.k, false)
    })

    val dCheck = ObservableBoolean(false)
    val dColor = ObservableInt()
    val dToggleCommand = BindingCommand<Any>(BindingAction { dCheck.set(!dCheck.get()) })
    val dShowCommand =  BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kdjLineSet.d, true)
    })
    val dHideCommand =  BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kdjLineSet.d, false)
    })

    val jCheck = ObservableBoolean(false)
    val jColor = ObservableInt()
    val jToggleCommand = BindingCommand<Any>(BindingAction { jCheck.set(!jCheck.get()) })
    val jShowCommand =  BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kdjLineSet.j, true)
    })
    val jHideCommand =  BindingCommand<Any> (BindingAction {
        klineListener?.onKLineLoaded(kdjLineSet.j, false)
    })

    val m1Value = ObservableField<String>()
    val m2Value = ObservableField<String>()
    val nValue = ObservableField<String>()

    /**
     * init reads this through loadLines, and property initializers run in source order, so init
     * must stay below this declaration.
     */
    private val kdjLineSet = kLineSet

    val dismissCommand =  BindingCommand<Any> (BindingAction {
        dismiss()
    })

    private val noopCommand =  BindingCommand<Any> (BindingAction {

    })

    /**
     * Restores defaults on the shared set itself and reloads every field, which drops unsaved
     * edits; nothing is cached until save.
     */
    val resetCommand =  BindingCommand<Any> (BindingAction {
        kdjLineSet.kdjReset()
        loadLines(kdjLineSet)
    })

    // Writes the edited lines and parameters back, persists the set and notifies listeners
    val saveCommand =  BindingCommand<Any> (BindingAction {
        // Focus leaves all three inputs before any field is read.
        binding.amountInput.clearFocus()
        binding.totalInput.clearFocus()
        binding.priceInput.clearFocus()
        // The value is always 0 for these lines; the width comes from the button tag set by
        // loadLines or updateLine, and the int color is turned back into a string.
        kdjLineSet.k = KLine(kCheck.get(), 0, binding.clearPriceButton.tag as Int,  ThemeUtils.toColorString(kColor.get()))
        kdjLineSet.d = KLine(dCheck.get(), 0, binding.clearAmountButton.tag as Int,  ThemeUtils.toColorString(dColor.get()))
        kdjLineSet.j = KLine(jCheck.get(), 0, binding.clearTotalButton.tag as Int,  ThemeUtils.toColorString(jColor.get()))
        // Parameter texts are stored as the strings in the fields, with no parsing here.
        kdjLineSet.K_N = nValue.get()
        kdjLineSet.K_M1 = m1Value.get()
        kdjLineSet.K_M2 = m2Value.get()
        // Same cache key as the RSI dialog, so both dialogs write the one stored set; the event is
        // posted after caching and dismiss comes last.
        CacheManager.getInstance().put("cache_drv_kline_set_new", kdjLineSet)
        RxBus.getDefault().post(KLineSetChangedEvent(kdjLineSet))
        dismiss()
    })

    init {
        // Binds this object as the layout's form data so its fields and commands drive the views.
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setFormData(this)
        dialog.setOnDismissListener(listener)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        dialog.window?.let {
            it.setBackgroundDrawableResource(R.color.transparent)
            // Worked example: a 2400x1080 display is landscape, so the window gets height 1080 and
            // a wrapped width.
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            // Landscape docks the dialog at the end edge, portrait at the bottom
            if (dm.widthPixels > dm.heightPixels) {
                it.attributes.height = dm.heightPixels
                it.attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
                it.setGravity(Gravity.END)
            } else {
                it.attributes.width = dm.widthPixels
                it.setGravity(Gravity.BOTTOM)
            }
        }
        // Fields and button tags are filled before the input limits are attached.
        loadLines(kdjLineSet)
        CommUtils.limitIntegerRange(binding.priceInput, 90, 2)
        CommUtils.limitIntegerRange(binding.amountInput, 30, 2)
        CommUtils.limitIntegerRange(binding.totalInput, 30, 2)
    }

    /**
     * Color.parseColor throws on a color string it can't read, and a width outside 0..3 fails the
     * icon lookup, so the set must hold valid values.
     */
    private fun loadLines(lineSet: KLineSet) {
        nValue.set(lineSet.K_N)
        m1Value.set(lineSet.K_M1)
        m2Value.set(lineSet.K_M2)

        kCheck.set(lineSet.k.check)
        binding.clearPriceButton.setImageResource(lineWidthIcons[lineSet.k.width])
        binding.clearPriceButton.tag = lineSet.k.width
        kColor.set(Color.parseColor(lineSet.k.color))

        dCheck.set(lineSet.d.check)
        binding.clearAmountButton.setImageResource(lineWidthIcons[lineSet.d.width])
        binding.clearAmountButton.tag = lineSet.d.width
        dColor.set(Color.parseColor(lineSet.d.color))

        jCheck.set(lineSet.j.check)
        binding.clearTotalButton.setImageResource(lineWidthIcons[lineSet.j.width])
        binding.clearTotalButton.tag = lineSet.j.width
        jColor.set(Color.parseColor(lineSet.j.color))
    }

    /**
     * Compares the argument by equals against the current k, d and j, and the first match wins;
     * null or a line equal to none of them changes nothing. Only the width and color are
     * refreshed, while the check state and parameters keep their edits.
     */
    fun updateLine(line: KLine?) {
        when (line) {
            kdjLineSet.k -> {
                binding.clearPriceButton.setImageResource(lineWidthIcons[kdjLineSet.k.width])
                binding.clearPriceButton.tag = kdjLineSet.k.width
                kColor.set(Color.parseColor(kdjLineSet.k.color))
            }
            kdjLineSet.d -> {
                binding.clearAmountButton.setImageResource(lineWidthIcons[kdjLineSet.d.width])
                binding.clearAmountButton.tag = kdjLineSet.d.width
                dColor.set(Color.parseColor(kdjLineSet.d.color))
            }
            kdjLineSet.j -> {
                binding.clearTotalButton.setImageResource(lineWidthIcons[kdjLineSet.j.width])
                binding.clearTotalButton.tag = kdjLineSet.j.width
                jColor.set(Color.parseColor(kdjLineSet.j.color))
            }
        }
    }

    /**
     * Guarded by isShowing, so a second call does nothing.
     */
    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Guarded the same way; a real dismiss also runs the listener passed to the constructor.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
