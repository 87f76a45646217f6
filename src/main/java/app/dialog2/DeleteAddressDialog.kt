/*
 * Centered confirmation dialog, 320dp wide, that asks whether to delete an address and binds
 * itself as the layout's handler. Confirm closes the dialog and then calls the listener. Cancel,
 * or a tap outside, only closes it.
 */
package app.dialog2

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.BaseImageBinding2
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils

class DeleteAddressDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    mListener: DeleteAddressListener
) {
    /**
     * Declared as a fun interface, so callers can pass a lambda.
     */
    fun interface DeleteAddressListener {
        fun confirm()
    }

    /**
     * Dismiss happens before confirm, so the listener runs after the dialog has started closing.
     * The command reads dialog only when it runs, which is after init has assigned it.
     */
    val confirmCommand = BindingCommand<Any>(BindingAction {
        dialog.dismiss()
        mListener.confirm()
    })
    val cancelCommand = BindingCommand<Any>(BindingAction {
        dialog.dismiss()
    })

    /**
     * Not assigned until the init block runs; show and both commands rely on it being set by then.
     */
    lateinit var dialog: Dialog

    init {
        val inflate = DataBindingUtil.inflate<BaseImageBinding2>(
            LayoutInflater.from(context),
            R.layout.dialog_delete_address,
            null,
            false
        )
        inflate.setLifecycleOwner(lifecycleOwner)
        inflate.setHandler(this)

        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(inflate.root)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            window.setDimAmount(0.7f)
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            val lp = window.attributes
            lp.width = CommUtils.dpToPx(320f)
        }
    }

    fun show() {
        dialog.show()
    }
}
