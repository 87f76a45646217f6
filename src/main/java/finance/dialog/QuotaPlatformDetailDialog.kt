package finance.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.StageBinding3
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.financeadv.Stage
import com.callalio.app.http.api.financeadv.StageList
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * Platform quota still open in each rate tier. When tiers 1 and 2 pay the same rate they are shown
 * as one row with their summed remainder, followed by the third tier; otherwise each of the three
 * tiers has its own row. The layout reads the tier amounts from the stage list and the labels from
 * this dialog, bound as its listener.
 */
class QuotaPlatformDetailDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val stageList: StageList
) {
    private val dialog: Dialog

    /** 关闭 */
    val dismissCommand = BindingCommand<Void>(BindingAction { dismiss() })

    init {
        val binding: StageBinding3 = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_finance_quota_platform_detail,
            null, false
        )
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setStage(stageList)
        binding.setListener(this)

        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.getRoot())
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Screen width less a 56dp margin, as the hold amount detail dialog uses.
            window.attributes.width = displayMetrics.widthPixels - CommUtils.dpToPx(56f)
        }
    }

    private fun isSameRate(stage1: Stage, stage2: Stage): Boolean {
        return stage1.min_rate == stage2.min_rate && stage1.max_rate == stage2.max_rate
    }

    /** Tiers 1 and 2 pay the same rate, so they are shown merged. */
    fun hasMatchingRates(): Boolean = isSameRate(stageList.stage_list[0], stageList.stage_list[1])

    /** Some tier still has platform quota left. */
    fun hasPlatRemain(): Boolean {
        return stageList.stage_list.any { DigitalAmountFormatter.parseDecimal(it.plat_remain) > 0 }
    }

    fun getStageLabel1(): String = LangManager.getString2(R.string.Flexi_1207_D2) + 1

    fun getStageLabel2(): String = LangManager.getString2(R.string.Flexi_1207_D2) + 2

    fun getStageLabel3(): String = LangManager.getString2(R.string.Flexi_1207_D2) + 3

    /** Remainder of the merged first two tiers. */
    fun getTotalRemainText(): String {
        val total = DigitalAmountFormatter.parseDecimal(stageList.stage_list[0].plat_remain) +
                DigitalAmountFormatter.parseDecimal(stageList.stage_list[1].plat_remain)
        return "${NumberFormatUtils.formatAmount(total)} ${stageList.stage_list[0].currency_mark}"
    }

    fun getConfirmLabel(): String = LangManager.getString2(R.string.App_Common_Confirm)

    fun showDialog() {
        dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
