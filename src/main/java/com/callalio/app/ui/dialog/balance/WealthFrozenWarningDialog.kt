/*
 * Centered plain Dialog whose layout binds to this object and triggers its two commands. The
 * dismiss command only closes the dialog. The confirm command closes it and then calls the
 * supplied listener. The window gets a transparent background and a width of 89% of the display,
 * and show2 displays it.
 */
package com.callalio.app.ui.dialog.balance

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.BalanceDialogBaseBinding
import com.callalio.app.R
import me.goldze.mvvmhabit.binding.command.BindingCommand

class WealthFrozenWarningDialog(context: Context, lifecycleOwner: LifecycleOwner, listener: View.OnClickListener) {

    lateinit var dialog: Dialog
    /**
     * These commands are exposed as fields so that the layout can reach them through the model
     * variable, which is set to this.
     */
    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { this.onDismissClick() })
    val confirmCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction { this.onConfirmClick(listener) })

    init {
        val inflaterBuilder = LayoutInflater.from(context)
        // Inflated with no parent because the root is handed to the dialog as its content view
        // below.
        val binding = DataBindingUtil.inflate<BalanceDialogBaseBinding>(inflaterBuilder, R.layout.dialog_wealth_frozen_warning, null, false)
        // With a lifecycle owner set, the binding can observe LiveData used in the layout.
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setModel(this)
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A tap outside the dialog cancels it, as the dismiss command does.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(binding.root)
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
            dialogWindow.setGravity(Gravity.CENTER)
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.getDefaultDisplay().getMetrics(outMetrics)
            // For example, a 1080-pixel-wide display gives (1080 * 0.89).toInt() = 961 pixels; the
            // height is left unchanged.
            dialogWindow.getAttributes().width = (outMetrics.widthPixels * 0.89f).toInt()
        }
    }

    private fun onConfirmClick(listener: View.OnClickListener) {
        dialog.dismiss()
        // The listener is called with null rather than a view, so it cannot rely on its argument.
        listener.onClick(null)
    }

    private fun onDismissClick() {
        dialog.dismiss()
    }

    fun show2() {
        dialog.show()
    }
}
