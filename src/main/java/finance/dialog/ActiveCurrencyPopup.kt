package finance.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LifecycleOwner
import app.databinding.SwitchItemBinding2
import com.callalio.app.R
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * Bottom sheet for one auto-earn currency: its yearly rate, the amount it earns from and the
 * per-period text. Buy closes it and hands over to the callback while enabled; help hands over
 * to the callback. The instance itself is bound as the layout's view model.
 */
class ActiveCurrencyPopup(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    val sAPerStr: String,
    val sALimitFrom: String,
    val sARate: String,
    private val callback: ActiveCurrencyCallback
) {

    interface ActiveCurrencyCallback {
        fun buy()
        fun help()
    }

    /** 买入按钮是否可点 */
    val enabled = ObservableBoolean(true)

    /** 买入：只在可点时生效 */
    val buyCommand = BindingCommand<Void>(BindingAction {
        if (enabled.get()) {
            dismiss()
            callback.buy()
        }
    })

    /** 说明 */
    val helpCommand = BindingCommand<Void>(BindingAction { callback.help() })

    private val dialog: Dialog

    init {
        val binding: SwitchItemBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_finance_auto_select, null, false
        )
        binding.lifecycleOwner = lifecycleOwner
        binding.setViewModel(this)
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
