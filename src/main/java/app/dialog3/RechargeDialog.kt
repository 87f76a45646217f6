/*
 * Collects a recharge amount and two checkbox choices in a bottom-anchored dialog, then passes
 * them to RechargeListener. The class is the layout's view model. Typed text feeds count through
 * onTextChanged, and the two boxes drive firstTrue and secondTrue. paySubmitCommand reads those
 * three values and calls onSubmit before closing, cancelCommand calls onCancel and closes, and
 * dismissCommand closes without calling the listener. Values are written with postValue, so a read
 * right after a write can still see the old value until the main thread applies it.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.databinding.TextBindingBase
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.http.api.mining.MiningElectricUserAssets
import com.ft.sdk.FTAutoTrack
import theme.ThemeUtils

class RechargeDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    text: String,
    assets: MiningElectricUserAssets,
    private val listener: RechargeListener
) {
    lateinit var dialog: Dialog
    val assetsData = MutableLiveData(assets)
    val text = MutableLiveData(text)
    /**
     * These getters call LangManager again on every access instead of caching the string.
     */
    val title: String
        get() = LangManager.getString2(R.string.Web_0727_D62)
    val subtitle: String
        get() = LangManager.getString2(R.string.Web_0727_D63)
    val text2: String
        get() = LangManager.getString2(R.string.Web_0727_D84) + ":"
    val tipText: String
        get() = LangManager.getString2(R.string.Web_0727_D65) + " >"

    /**
     * Theme colors are resolved once, from the constructor's context.
     */
    val primaryColor = ThemeUtils.getThemeColor(context, R.attr.clr_ff009392_ff009392)
    val secondaryColor = ThemeUtils.getThemeColor(context, R.attr.clr_59272622_59f9f9f9)

    /**
     * The parsed amount. It stays 0 until text is entered, so submitting untouched sends 0.
     */
    val count = MutableLiveData(0)

    val firstTrue = MutableLiveData(false)
    val secondTrue = MutableLiveData(false)

    /**
     * Text that is not an integer, is empty, or is beyond Int range becomes 0. For example, "12"
     * gives 12, while "1.5" and "" both give 0.
     */
    fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val c = s.toString().toIntOrNull() ?: 0
        this.count.postValue(c)
    }

    init {
        val binding = DataBindingUtil.inflate<TextBindingBase>(
            LayoutInflater.from(context),
            R.layout.dialog_recharge,
            null,
            false
        )
        binding.lifecycleOwner = lifecycleOwner
        binding.setViewModel(this)

        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)

        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.BOTTOM)

            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            window.attributes.width = displayMetrics.widthPixels
        }
    }

    /**
     * Only tracks the click; it does not write firstTrue.
     */
    val firstCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            FTAutoTrack.trackViewOnClick(buttonView)
        }

    val secondCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            FTAutoTrack.trackViewOnClick(buttonView)
            // Only the second box writes its state back; the first box's listener only tracks the
            // click, so firstTrue changes only through toggleFirst.
            secondTrue.postValue(isChecked)
        }

    /**
     * Each command wraps a private function reference so the layout can bind to it.
     */
    val cancelCommand = BindingCommand<Any>(::cancel)
    val tog1Command = BindingCommand<Any>(::toggleFirst)
    val tog2Command = BindingCommand<Any>(::toggleSecond)
    val paySubmitCommand = BindingCommand<Any>(::paySubmit)
    val dismissCommand = BindingCommand<Any>(::dismiss2)

    /**
     * Flips the stored value. The !! depends on the false set at construction.
     */
    private fun toggleFirst() {
        firstTrue.postValue(!firstTrue.value!!)
    }

    private fun toggleSecond() {
        secondTrue.postValue(!secondTrue.value!!)
    }

    /**
     * If any value is null, it returns without calling the listener and the dialog stays open.
     * Otherwise it passes the amount and both box states, then closes.
     */
    private fun paySubmit() {
        val amount = count.value
        val firstChecked = firstTrue.value
        val secondChecked = secondTrue.value
        if (amount == null || firstChecked == null || secondChecked == null) return
        listener.onSubmit(amount, firstChecked, secondChecked)
        dialog.dismiss()
    }

    /**
     * Tells the listener before closing the dialog.
     */
    private fun cancel() {
        listener.onCancel()
        dialog.dismiss()
    }

    /**
     * Closes through hide, so the listener is not told.
     */
    private fun dismiss2() {
        hide()
    }

    /**
     * Returns early when the dialog is not showing, so repeated calls do nothing.
     */
    fun hide() {
        if (dialog == null) return
        if (!dialog.isShowing) return
        dialog.dismiss()
    }

    fun show() {
        if (dialog == null) return
        dialog.show()
    }

    /**
     * onSubmit receives the amount, then the first and second box states, in that order.
     */
    interface RechargeListener {
        fun onSubmit(count: Int, cb1: Boolean, cb2: Boolean)
        fun onCancel()
    }
}
