package finance.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.databinding.IconTextBinding5
import app.resource.LangManager
import com.callalio.app.R
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * Bottom dialog that explains auto-subscribe: a title, one content text and a close icon. The
 * instance itself is bound as the layout's item; tapping the icon or the text closes it. The
 * dialog closes with the screen that opened it.
 */
class ItemViewModel(context: Context, lifecycleOwner: LifecycleOwner) {

    val content: String

    /** 点击关闭 */
    val contentOnClick = BindingCommand<Void>(BindingAction { dismiss() })

    private val dialog: Dialog

    init {
        val title = LangManager.getString2(R.string.Flexi_Crowdin_050)
        content = LangManager.getFormattedString(R.string.Flexi_Crowdin_051, title)
        val binding: IconTextBinding5 = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_finance_auto_subscribe, null, false
        )
        binding.lifecycleOwner = lifecycleOwner
        binding.labelText.text = title
        binding.setItem(this)
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dismiss()
        })
    }

    /** 显示dialog */
    fun open() {
        dialog.show()
        dialog.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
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
