package finance.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.RecordItemBinding
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.http.api.financeadv.StageList
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * Notice shown before a flexi subscription goes on: it lists the day ranges of the rate tiers
 * and hands over to the callback's confirm (the transfer-limit check) when the user goes on.
 * The instance itself is bound as the layout's view model.
 */
class TrumpetDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val callback: TrumpetCallback,
    private val stageList: StageList
) {

    interface TrumpetCallback {
        fun confirm()
    }

    /** 关闭 */
    val dismissCommand = BindingCommand<Void>(BindingAction { dismiss() })

    /** 确认：先关闭再交给回调 */
    val confirmCommand = BindingCommand<Void>(BindingAction {
        dismiss()
        callback.confirm()
    })

    private val dialog: Dialog

    init {
        val binding: RecordItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dialog_finance_trumpetl, null, false
        )
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setViewModel(this)
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.getRoot())
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /** Day ranges of the tiers, one per tier, e.g. "1-7 / 8-30 / 31+". */
    fun getDayCountText(): String =
        stageList.stage_list.flatMap { it.getDayToStr() }.joinToString(" / ")

    fun getCancelLabel(): String = LangManager.getString2(R.string.App_Common_Cancel)

    fun getHintLabel(): String = LangManager.getString2(R.string.finance_trumpet_hint_s2_x4)

    fun getActionLabel(): String = LangManager.getString2(R.string.App_Common_Confirm)

    /** 显示dialog，贴底展示 */
    fun showDialog() {
        dialog.show()
        dialog.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setWindowAnimations(R.style.animBottom)
        }
    }

    /** dialog隐藏 */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
