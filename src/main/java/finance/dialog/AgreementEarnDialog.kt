/*
 * Builds a title-less dialog around a data-bound layout. Its commands either close it or, for the
 * manage action, close it and then call back. show() pins the window to the bottom at full width
 * with the bottom animation style, and dismiss() does nothing when the dialog is not showing. All
 * the wiring happens in the constructor, so the instance is ready to show once it exists.
 */
package finance.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.ImageTitleBinding
import app.resource.LangManager
import com.callalio.app.R
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * Bottom sheet shown once the auto-earn agreement is accepted: OK and the close text close it,
 * the manage text closes it and hands over to the callback. The instance itself is bound as the
 * layout's view model.
 */
class AgreementEarnDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val callback: ShowEarnCallback
) {

    interface ShowEarnCallback {
        fun openManager()
    }

    /** 关闭 */
    val dismissCommand = BindingCommand<Void>(BindingAction { dismiss() })

    /** 前往管理 */
    val openManagerCommand = BindingCommand<Void>(BindingAction {
        // The sheet is dismissed first, so it is already closed when the callback runs.
        dismiss()
        callback.openManager()
    })

    val okLabel: String = LangManager.getString2(R.string.App_Common_Ok)

    private val dialog: Dialog

    init {
        val binding: ImageTitleBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_finance_agreemt_show_earn, null, false
        )
        binding.lifecycleOwner = lifecycleOwner
        // This binding runs before dialog is assigned, but the commands touch dialog only when the
        // user taps them.
        binding.setViewModel(this)
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /** 显示dialog，贴底展示 */
    fun show() {
        dialog.show()
        // Gravity, full-width layout and animation are reapplied on each show.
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
        // This check makes repeated or late dismiss calls harmless.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
