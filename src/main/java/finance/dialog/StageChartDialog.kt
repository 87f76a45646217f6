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
import app.databinding.StageBinding
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.financeadv.Stage
import com.callalio.app.http.api.financeadv.StageList
import com.callalio.app.ui.widget.chart.MyBendLine
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * Rate tiers of the flexible savings product. When tiers 1 and 2 pay the same rate they are shown
 * as one block over their joined amount range; tiers whose rate grows with the holding days get a
 * curve of rate against day range. Tier amounts and rates come from the stage list; labels from
 * this dialog, bound as the layout's view model.
 */
class StageChartDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val stageList: StageList
) {
    private val dialog: Dialog

    /** 关闭 */
    val dismissCommand = BindingCommand<Void>(BindingAction { dismiss() })

    init {
        val binding: StageBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_finance_adv_stage_chart,
            null, false
        )
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setStageList(stageList)
        binding.setViewModel(this)
        // The left curve belongs to the first tier (merged with the second when they match), the
        // right one to the last tier.
        setCurve(binding.chartLeft, stageList.stage_list.first())
        setCurve(binding.chartRight, stageList.stage_list.last())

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
            // Screen width less a 56dp margin, as the other stage dialogs use.
            window.attributes.width = displayMetrics.widthPixels - CommUtils.dpToPx(56f)
        }
    }

    /** Rate (rate_list) against holding-day range (day_start/day_end), one point per range. */
    private fun setCurve(chart: MyBendLine, stage: Stage) {
        val labels = stage.getDayToStr()
        val values = stage.rate_list.take(labels.size).map { DigitalAmountFormatter.parseDecimal(it).toFloat() }
        chart.setData(values, labels.take(values.size))
    }

    private fun isSameRate(stage1: Stage, stage2: Stage): Boolean {
        return stage1.min_rate == stage2.min_rate && stage1.max_rate == stage2.max_rate
    }

    /** Tiers 1 and 2 pay the same rate, so they are shown merged. */
    fun hasMatchingRates(): Boolean = isSameRate(stageList.stage_list[0], stageList.stage_list[1])

    /** Some tier's rate depends on the holding days, so its curve is drawn. */
    fun hasDayStart(): Boolean = stageList.stage_list.any { it.day_start.isNotEmpty() }

    fun getStageLabel1(): String = LangManager.getString2(R.string.Flexi_1207_D2) + 1

    fun getStageLabel2(): String = LangManager.getString2(R.string.Flexi_1207_D2) + 2

    /** The last tier is tier 2 when the first two are merged, else tier 3. */
    fun getStageLabel3(): String {
        return LangManager.getString2(R.string.Flexi_1207_D2) + if (hasMatchingRates()) 2 else 3
    }

    /** Amount range of the merged first two tiers, from tier 1's minimum to tier 2's maximum. */
    fun getMatchingText(): String {
        val first = stageList.stage_list[0]
        val second = stageList.stage_list[1]
        return "${NumberFormatUtils.formatAmount(first.min_limit)}-${NumberFormatUtils.formatAmount(second.max_limit)} ${first.currency_mark}"
    }

    fun show() {
        dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
