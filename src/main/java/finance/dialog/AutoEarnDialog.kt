/*
 * Shows a notice dialog whose message embeds one localized phrase in bold, primary-colored text.
 * The constructor inflates the layout and binds this object as the item view model, so the
 * layout's cancel and confirm commands reach it. It then builds the styled message and creates the
 * Dialog. show displays it and sets bottom gravity, a full-window layout and the animBottom
 * animation. Both commands only dismiss.
 */
package finance.dialog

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
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.callalio.app.R
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingAction
import app.databinding.SingleTextBinding2
import app.resource.LangManager
import span.CustomTypefaceSpan
import theme.ThemeUtils

class AutoEarnDialog(private val context: Context, lifecycleOwner: LifecycleOwner) {
    /**
     * 取消点击.
     */
    val cancelCommand = BindingCommand<Void>(
        BindingAction { dismissOnCancel(this) })
    private fun dismissOnCancel(model: AutoEarnDialog) {
        model.dismiss()
    }

    /**
     * 确认点击.
     */
    val confirmCommand = BindingCommand<Void>(
        BindingAction { dismissOnConfirm(this) })
    private fun dismissOnConfirm(model: AutoEarnDialog) {
        model.dismiss()
    }

    private val dialog: Dialog?

    init {
        val binding: SingleTextBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_finance_auto_earn, null, false
        )
        binding.lifecycleOwner = lifecycleOwner
        binding.setItemViewModel(this)
        // The phrase is fetched once and inserted into the format string. Its span range is found
        // by searching for that same text in the result: from its first occurrence to that index
        // plus its length.
        val result =
            LangManager.getString2(R.string.Flexi_Crowdin_050)
        val string = LangManager.getFormattedString(R.string.Flexi_Crowdin_051, result)
        val ssb = SpannableString(string)
        val extraBold = ResourcesCompat.getFont(context, R.font.manrope_extra_bold)
        ssb.setSpan(
            CustomTypefaceSpan(extraBold),
            string.indexOf(result),
            string.indexOf(result) + result.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Uses the same range as the font span and adds the theme's color_text_0 on top of the
        // bold face.
        ssb.setSpan(
            ForegroundColorSpan(
                ThemeUtils.getThemeColor(context, R.attr.color_text_0)
            ),
            string.indexOf(result),
            string.indexOf(result) + result.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textLabel.text = ssb
        // Tapping outside cancels the dialog. The transparent window background leaves only the
        // inflated layout visible.
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.getRoot())
        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        if (window != null) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            val display = wm.defaultDisplay
            display.getMetrics(dm)
            val params = window.attributes
            // Width becomes the full display width in pixels, for example 1080 on a
            // 1080-pixel-wide screen. show later replaces it with MATCH_PARENT.
            val width = dm.widthPixels
            params.width = width
        }
    }

    /** dialog隐藏  */
    fun dismiss() {
        // Returns when the dialog is not showing, so a second call does nothing.
        if (dialog == null || !dialog.isShowing) {
            return
        }
        dialog.dismiss()
    }

    /**
     * 显示dialog.
     */
    fun show() {
        if (dialog == null) {
            return
        }
        dialog.show()
        // Gravity, layout and animation are applied after show on every call, so each showing is
        // bottom-aligned and fills the window.
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            window.setWindowAnimations(R.style.animBottom)
        }
    }
}
