/*
 * Displays a centered notice stating a USDT amount, with the amount in bold, primary-colored text.
 * Creating the dialog already writes the current date under yesFinanceDialogKey in the default
 * SpUtils store, even if show is never called. Confirm dismisses and stores true under
 * noFurtherRemindersKey, while cancel only dismisses. Width depends on AppGlobals.isWideScreen.
 */
package finance.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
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
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.app.AppConstants
import com.callalio.app.app.AppGlobals
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingAction
import app.databinding.SheetDialogBinding
import app.resource.LangManager
import app.storage.SpUtils
import span.CustomTypefaceSpan
import theme.ThemeUtils

class YesProfitDialog(private val context: Context, lifecycleOwner: LifecycleOwner, amount: String) {
    private val dialog: Dialog?
    private val amount: String

    /**
     * 取消点击.
     */
    val cancelCommand = BindingCommand<Void>(
        BindingAction { dismissOnCancel(this) })
    private fun dismissOnCancel(model: YesProfitDialog) {
        model.dismiss()
    }

    /**
     * 确认点击.
     */
    val confirmCommand = BindingCommand<Void>(
        BindingAction { dismissAndAcknowledge(this) })
    /**
     * The flag is written after dismiss returns, so it is stored whether or not the dialog was
     * still showing.
     */
    private fun dismissAndAcknowledge(model: YesProfitDialog) {
        model.dismiss()
        SpUtils.getDefault()
            .put(AppConstants.noFurtherRemindersKey, true)
    }

    init {
        SpUtils.getDefault()
            .put(
                AppConstants.yesFinanceDialogKey, TimeUtils.formatMillisAsSlashDate(
                    System.currentTimeMillis()
                )
            )
        val binding: SheetDialogBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_finance_yes_profit, null, false
        )
        binding.lifecycleOwner = lifecycleOwner
        binding.setViewModel(this)
        this.amount = amount
        val extraBold = ResourcesCompat.getFont(context, R.font.manrope_extra_bold)
        // The amount goes through truncateDecimals with 8 as the limit, and " USDT" is appended.
        // That exact text is then searched for in the formatted notice to place the spans.
        val formatAmount = NumberFormatUtils.truncateDecimals(amount, 8)
        val amountText = "$formatAmount USDT"
        val notice = LangManager.getFormattedString(R.string.finance_index_notice, amountText)
        // The span end is the first occurrence of amountText plus its length. Both spans share
        // this range.
        val end = notice.indexOf(amountText) + amountText.length
        val ssb = SpannableString(notice)
        ssb.setSpan(
            CustomTypefaceSpan(extraBold),
            notice.indexOf(amountText),
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(
                ThemeUtils.getThemeColor(context, R.attr.color_text_0)
            ),
            notice.indexOf(amountText),
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleText.text = ssb
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Tapping outside cancels the dialog. The transparent background leaves only the inflated
        // layout visible.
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
            // Wide screens get a fixed 320 dp converted to pixels. Other screens get 85 percent of
            // the display width, truncated: a 1080 px display gives 918.
            if (AppGlobals.isWideScreen) {
                params.width = CommUtils.dpToPx(320.0f)
            } else {
                val width = dm.widthPixels * 0.85
                params.width = width.toInt()
            }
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
        // Only gravity is changed here. No setLayout call follows, so the width set on the window
        // attributes in the constructor is not replaced.
        dialog.show()
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
        }
    }
}
