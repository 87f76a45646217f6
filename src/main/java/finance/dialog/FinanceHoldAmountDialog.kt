/*
 * Shows a centered dialog detailing hold amounts for a StageList, exposing text and visibility
 * helpers to its data-binding layout. The constructor reads stage 2, pairs each hold amount with
 * the rate at the same index, and orders the pairs by rate from highest to lowest. It then adds
 * one quota row for each pair whose use_quota is above zero. The helpers index stage_list[0] to
 * stage_list[2] directly, so the list needs at least three stages.
 */
package finance.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.databinding.StageBinding2
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.NumberFormatUtils
import com.callalio.app.http.api.financeadv.Stage
import com.callalio.app.http.api.financeadv.StageList
import com.callalio.app.http.api.financeadv.StageListArray

class FinanceHoldAmountDialog(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val stageList: StageList
) {
    private val dialog: Dialog?
    private var title: String = ""
    private var subtitle: String = ""
    private val quotaCount: MutableLiveData<Int?> = MutableLiveData(null)

    private val approxPrefix = "\u2248$"
    private val quotaViews: MutableList<View?> = mutableListOf<View?>()
    val dismissCommand: BindingCommand<*> = BindingCommand<Any>({ ->
        dismissDialog()
    })
    private val decrementCommand: BindingCommand<*> = BindingCommand<Any>({ ->
        decrementQuota()
    })


    init {
        title = LangManager.getString2(R.string.Web_0727_D71)
        subtitle = LangManager.getString2(R.string.Web_0727_D73)

        // Bound to both the stage list and this object, so the layout can call the get and has
        // helpers below.
        val binding: StageBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_finance_hold_amount_detail,
            null, false
        )

        binding.setLifecycleOwner(lifecycleOwner)
        binding.setStageList(stageList)
        binding.setViewModel(this)

        // Both arrays are read by the same index, so stage 2's rate_list must have at least as
        // many entries as hold_amount.
        val holdAmount2Lists: MutableList<StageListArray> = mutableListOf<StageListArray>()
        if (!CommUtils.isEmptyList(stageList.stage_list[2].hold_amount)) {
            for ((index, amount) in stageList.stage_list[2].hold_amount.withIndex()) {
                holdAmount2Lists.add(
                    StageListArray(
                        amount, stageList.stage_list[2].rate_list[index],
                        stageList.stage_list[2].currency_mark
                    )
                )
            }
        }
        if (holdAmount2Lists.size > 1) {
            // Highest rate first
            holdAmount2Lists.sortWith(RateComparator())
        }
        for (array in holdAmount2Lists) {
            // Entries whose use_quota parses to zero or less get no row.
            if (DigitalAmountFormatter.parseDecimal(array.use_quota) > 0) {
                val itemView: View =
                    LayoutInflater.from(context).inflate(
                        R.layout.item_finance_quota_cons,
                        binding.container, false
                    )
                // The amount is formatted to 8 digits and followed by a space and the stage 2
                // currency mark.
                itemView.findViewById<TextView?>(R.id.tv_quota_amount)!!.text =
                    NumberFormatUtils.formatWithDigits(
                        array.use_quota, 8
                    ) +
                            " " + stageList.stage_list[2].currency_mark
                // The rate column is filled only when stage 2 has two or more hold amounts; with a
                // single entry it keeps the layout's own text.
                if (!isSingleHoldAmount2) {
                    itemView.findViewById<TextView?>(R.id.tv_person_quota_rate)!!
                        .text = (array.rate_list + "%")
                }
                quotaViews.add(itemView)
            }
        }
        binding.container.addViews(quotaViews)
        binding.container.requestLayout()

        // 创建Dialog
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.getRoot())

        // 设置Dialog的位置和宽度
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val layoutParams = window.attributes
            // Width is the display width minus CommUtils.dpToPx(56f); the height is left
            // unchanged.
            val margin = CommUtils.dpToPx(56f)
            layoutParams.width = (displayMetrics.widthPixels - margin)
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    /**
     * Two stages count as the same rate only when both min_rate and max_rate are equal.
     */
    private fun isSameRate(stage1: Stage, stage2: Stage): Boolean {
        return stage1.min_rate == stage2.min_rate && stage1.max_rate == stage2.max_rate
    }

    // Decrements the counter, never below zero
    private fun decrementQuota() {
        // A null value is read as 0, so null or 0 stays 0 and 5 becomes 4.
        val currentValue = quotaCount.value
        val safeValue = currentValue ?: 0
        val newValue = safeValue - 1
        quotaCount.value = if (newValue >= 0) newValue else 0
    }

    fun dismiss() {
        if (dialog == null) {
            return
        }
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun getTitle(): String = LangManager.getString2(R.string.Flexi_0131_E0)

    /**
     * Appending an Int to the string adds the digit, giving the looked-up text followed by 1;
     * getLabel2 does the same with 2.
     */
    fun getLabel1(): String {
        return LangManager.getString2(R.string.Flexi_1207_D2) + 1
    }

    fun getLabel2(): String {
        return LangManager.getString2(R.string.Flexi_1207_D2) + 2
    }

    /**
     * Returns the text followed by 2 only when hasHoldAmount1 is false and stages 0 and 1 share a
     * rate; every other case returns 3. Since hasHoldAmount1 is false for equal rates, the first
     * branch always means the rates differ.
     */
    fun getLabel(): String {
        return if (hasHoldAmount1()) {
            LangManager.getString2(R.string.Flexi_1207_D2) + 3
        } else if (isSameRateAt0And1()) {
            LangManager.getString2(R.string.Flexi_1207_D2) + 2
        } else {
            LangManager.getString2(R.string.Flexi_1207_D2) + 3
        }
    }

    fun isSameRateAt0And1() = isSameRate(stageList.stage_list[0], stageList.stage_list[1])

    fun show() {
        if (dialog == null) {
            return
        }
        dialog.show()
    }

    fun getTotalText(): String {
        if (!CommUtils.isEmptyList(stageList.stage_list[1].hold_amount) && !CommUtils.isEmptyList(
                stageList.stage_list[0].hold_amount
            )
        ) {
            // When stages 0 and 1 both have hold amounts, the first entry of each is summed,
            // formatted to 8 digits, and followed directly by stage 0's currency mark with no
            // space. For example, "1.5" and "2" give the sum 3.5, formatted, plus the mark.
            return (NumberFormatUtils.formatWithDigits(
                DigitalAmountFormatter.parseDecimal(
                    stageList.stage_list[0].hold_amount[0]
                ) + DigitalAmountFormatter.parseDecimal(
                    stageList.stage_list[1].hold_amount[0]
                ), 8
            ) +
                    stageList.stage_list[0].currency_mark)
        }
        // Otherwise stage 0's own getUseQuotaStr text is used.
        return stageList.stage_list[0].getUseQuotaStr()
    }

    fun hasHoldAmount0(): Boolean {
        return !CommUtils.isEmptyList(stageList.stage_list[0].hold_amount)
    }

    /**
     * Stage 1 counts only when its rate range differs from stage 0's and its amounts are more than
     * a single entry that converts to 0. For example, ["0"] gives false and ["0", "5"] gives true.
     */
    fun hasHoldAmount1(): Boolean {
        if (isSameRate(stageList.stage_list[0], stageList.stage_list[1])) {
            return false
        }
        return (!CommUtils.isEmptyList(stageList.stage_list[1].hold_amount)
                && !(stageList.stage_list[1].hold_amount.size == 1
                && DigitalAmountFormatter.toIntOrZero(
            stageList.stage_list[1].hold_amount[0]
        ) == 0)
                )
    }

    fun hasHoldAmount2(): Boolean {
        return !CommUtils.isEmptyList(stageList.stage_list[2].hold_amount)
    }

    /**
     * True for an empty list or exactly one entry; when true, the constructor leaves out the
     * per-row rate text.
     */
    val isSingleHoldAmount2: Boolean
        get() = CommUtils.isEmptyList(stageList.stage_list[2].hold_amount) || stageList.stage_list[2].hold_amount.size <= 1


    /**
     * Sorts in descending order of rate_list parsed as a Float, because o2 is compared before o1:
     * rates "3.5", "5" and "1" sort as 5, 3.5, 1. A null entry or a non-numeric rate throws.
     */
    class RateComparator : Comparator<StageListArray?> {
        override fun compare(o1: StageListArray?, o2: StageListArray?): Int {
            return compareValues(
                o2!!.rate_list.toFloat(),
                o1!!.rate_list.toFloat()
            )
        }
    }
}
