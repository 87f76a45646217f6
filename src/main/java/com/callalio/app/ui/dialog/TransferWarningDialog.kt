/*
 * Shows a centered confirmation dialog whose message is a localized string formatted with the
 * given text, with that text colored in the theme's primary active color. Confirm calls the
 * listener's confirm and then closes; dismiss only closes. The binding is inflated at field
 * initialization, so init can bind this as the view model, build the dialog and size it to the
 * screen width minus 28 dp on each side.
 */
package com.callalio.app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.ImageTextDialogBinding2
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import me.jessyan.autosize.utils.AutoSizeUtils
import theme.ThemeUtils

class TransferWarningDialog(private val context: Context,
                            lifecycleOwner: LifecycleOwner,
                            text: String,
                            private val listener: ConfirmListener
) {

    private val binding: ImageTextDialogBinding2? = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_transfer_exe_warning, null, false)

    private val dialog: Dialog

    /**
     * Formatted message; the span search in init looks for the raw text inside it.
     */
    private var messageText: String = LangManager.getFormattedString(R.string.Web_1029_D98, text)

    val titleText: String = LangManager.getString2(R.string.Web_1029_D99)

    val buttonText: String = LangManager.getString2(R.string.Web_1029_D97)


    init {
        binding?.setLifecycleOwner(lifecycleOwner)
        binding?.setViewModel(this)
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding!!.getRoot())

        val window: Window? = dialog.getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)

            val displayMetrics: DisplayMetrics = DisplayMetrics()
            (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(displayMetrics)
            // For example, on a 1080 px screen at 3x density, 28 dp is 84 px, giving 1080 - 168 =
            // 912 px.
            window.getAttributes().width = displayMetrics.widthPixels - (AutoSizeUtils.dp2px(context, 28.0f) * 2)
        }
        if (binding != null) {
            val color = ThemeUtils.getThemeColor(context, R.attr.color_primary_active)
            val content = messageText
            val subStr = text

            // Highlight the inserted text inside the message
            val spannableString = SpannableString(content)
            // Finds the first case-sensitive occurrence; the text Bob at index 10 is colored from
            // 10 to 13, and the exclusive flags keep text typed at either edge uncolored.
            val index = spannableString.indexOf(subStr, ignoreCase = false)

            spannableString.setSpan(
                ForegroundColorSpan(color),
                index,
                index + subStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.labelText.text = spannableString
        }
    }


    /**
     * The listener runs before the dialog closes.
     */
    fun onConfirm() {
        listener.confirm()
        dismissIfShowing()
    }

    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { dismissIfShowing() })

    val confirmCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { onConfirm() })


    /**
     * Returns early when not showing, so repeated calls do nothing.
     */
    fun dismissIfShowing() {
        if (!dialog.isShowing()) {
            return
        }
        dialog.dismiss()
    }

    fun show() {
        val dialog: Dialog? = dialog
        if (dialog == null) {
            return
        }
        dialog.show()
    }


    interface ConfirmListener {
        fun confirm()
    }
}
