package finance.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LifecycleOwner
import app.databinding.ListHeaderBinding2
import com.callalio.app.R
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * Bottom sheet asking the user to accept the auto-earn agreement. The confirm action stays
 * disabled until the agreement box is ticked; the agreement text hands over to the callback's
 * cancel (which opens the agreement article) and confirm hands over to its confirm. The instance
 * itself is bound as the layout's item.
 */
class AgreementDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val callback: AgreementCallback
) {

    interface AgreementCallback {
        fun cancel()
        fun confirm()
    }

    /** 是否勾选同意协议 */
    val checked = ObservableBoolean(false)

    /** 确认按钮是否可点，跟随勾选状态 */
    val enabled = ObservableBoolean(false)

    /** 勾选/取消勾选 */
    val checkCommand = BindingCommand<Void>(BindingAction {
        checked.set(!checked.get())
        enabled.set(checked.get())
    })

    /** 确认：只在已勾选时生效 */
    val actionCommand = BindingCommand<Void>(BindingAction {
        if (enabled.get()) {
            dismiss()
            callback.confirm()
        }
    })

    /** 查看协议 */
    val primaryCommand = BindingCommand<Void>(BindingAction { callback.cancel() })

    /** 点击空白处关闭 */
    val containerCommand = BindingCommand<Void>(BindingAction { dismiss() })

    private val dialog: Dialog

    init {
        val binding: ListHeaderBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_finance_agreement, null, false
        )
        binding.lifecycleOwner = lifecycleOwner
        binding.setItem(this)
        binding.titleText.paintFlags = binding.titleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        // Transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /** 显示dialog，贴底展示 */
    fun show() {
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
