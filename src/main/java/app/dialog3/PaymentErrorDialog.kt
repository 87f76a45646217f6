/*
 * Shows message in a centered dialog sized to part of the screen width. The class is bound as the
 * layout's item, so the layout can read message and trigger dismissCommand. Callers construct it
 * and then call show.
 */
package app.dialog3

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
import app.databinding.ProgressBaseBinding
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R

class PaymentErrorDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    val message: String
) {
    lateinit var dialog: Dialog

    fun show() {
        dialog.show()
    }

    val dismissCommand = BindingCommand<Any>(BindingAction {
        dialog.dismiss()
    })

    init {
        val binding = DataBindingUtil.inflate<ProgressBaseBinding>(
            LayoutInflater.from(context),
            R.layout.dialog_payment_error,
            null,
            false
        )
        binding.lifecycleOwner = lifecycleOwner
        // The layout reads message through this item binding.
        binding.setItem(this)

        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)

        dialog.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setGravity(Gravity.CENTER)

            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay!!.getMetrics(displayMetrics)
            // Width is 89% of the display width, truncated. For example, 1080 px gives 1080 × 0.89
            // = 961.2, which becomes 961.
            window.attributes.width = (displayMetrics.widthPixels * 0.89f).toInt()
        }
    }
}
