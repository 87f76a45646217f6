package finance.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.ItemIconTextBinding
import app.resource.LangManager
import com.callalio.app.R
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/**
 * Tells the user there is no flexible-savings holding to transfer; the close icon and the OK
 * button both close it. The instance itself is bound as the layout's view model.
 */
class NoCurrentAssetDialog(context: Context, lifecycleOwner: LifecycleOwner) {

    /** 关闭 */
    val dismissCommand = BindingCommand<Void>(BindingAction { dismiss() })

    val cancelLabel: String = LangManager.getString2(R.string.App_Common_Cancel)

    val okLabel: String = LangManager.getString2(R.string.App_Common_Ok)

    private val dialog: Dialog

    init {
        val binding: ItemIconTextBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_finance_no_current_asset, null, false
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

    /** 显示dialog */
    fun showDialog() {
        dialog.show()
    }

    /** dialog隐藏 */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
