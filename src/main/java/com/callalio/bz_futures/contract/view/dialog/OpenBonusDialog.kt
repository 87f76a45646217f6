/*
 * Builds a bottom-sheet dialog that shows one position bonus from a UserOpenAmount: the
 * highlighted bonus amount, the target note, the pairs it applies to and its expiry. All views are
 * filled once in the constructor, and only the target note can be refreshed later through
 * bindAmount. The layout receives this object through setDialog, so its close control runs
 * dismissCommand. Callers control visibility with show and dismiss.
 */
package com.callalio.bz_futures.contract.view.dialog

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.databinding.ContractDialogBinding2
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.Utils.DateUtils
import com.callalio.bz_futures.contract.data.model.UserOpenAmount
import theme.ThemeUtils

class OpenBonusDialog(context: Context, openAmount: UserOpenAmount) {

    private val dialog: Dialog
    private val binding: ContractDialogBinding2

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_open_bouns, null, false)
        binding.setDialog(this)
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        // The window is nullable; when it is null the dialog keeps its default background,
        // position and width.
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setGravity(Gravity.BOTTOM)
            window.setDimAmount(0.7f)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            val lp = window.attributes
            // Sets the width on the window's attribute object to the full display width in pixels,
            // so the sheet reaches both screen edges.
            lp.width = outMetrics.widthPixels
        }
        val amount = NumberFormatUtils.formatAmount(openAmount.amount)
        val color = ThemeUtils.getAttrColor(context, R.attr.color_warning_default)
        val content = context.getString(R.string.digi_app_exchange_future_PosiBonus_detail_top, amount)
        SpannableString(content).also { spannable ->
            val start = spannable.toString().indexOf(amount)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + amount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(color), start, start + amount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvValue1.text = spannable
        }
        // An empty instrument list means the bonus is not limited to certain pairs, so a fixed
        // all-pairs string replaces the joined pair names.
        if (openAmount.instrument_ids.isEmpty()){
            binding.tvValue3.setText(R.string.digi_app_exchange_future_PosiBonus_detail_AllPairs)
        }else{
            binding.tvValue3.text = openAmount.getPairs("")
        }
        // The expiry string is parsed to a Long of seconds and formatted to date and minute
        // precision.
        binding.tvValue5.text = DateUtils.formatSecondsDateMinute(DigitalAmountFormatter.parseLongOrZero(openAmount.expire_time))
        bindAmount(openAmount)
    }

    /**
     * Rewrites only tvValue2, from the trade amount, the total amount and the formatted bonus
     * amount. tvValue1 keeps the amount set at construction.
     */
    fun bindAmount(amount: UserOpenAmount) {
        binding.tvValue2.text = LangManager.getFormattedString(R.string.digi_app_exchange_future_PosiBonus_detail_ObjectiveNote, amount.getTradeAmount(), amount.getTotalAmount(), NumberFormatUtils.formatAmount(amount.amount))
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    val dismissCommand = BindingCommand<Any> (BindingAction {
        dismiss()
    })
}
