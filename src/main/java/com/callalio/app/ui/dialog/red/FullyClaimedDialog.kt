/*
 * Builds a centered, title-less dialog from the dialog_red_fully_claimed layout, whose binding
 * gets this object so it can trigger dismissCommand. All window setup happens during construction,
 * so show4 may be called right after.
 */
package com.callalio.app.ui.dialog.red

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import app.databinding.RedDialogBinding
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils

class FullyClaimedDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner
) {

    lateinit var dialog: Dialog
    /**
     * Runs only on a click, after init has assigned dialog.
     */
    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        dialog.dismiss()
    })

    fun show4() {
        dialog.show()
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = DataBindingUtil.inflate<RedDialogBinding>(
            inflater, R.layout.dialog_red_fully_claimed, null, false)
        view.lifecycleOwner = lifecycleOwner
        view.setDialog(this)

        this.dialog = Dialog(context)
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        dialog.requestWindowFeature(1)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view.root)

        val window = dialog.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // The width below leaves 56dp of screen margin.
        window.setGravity(Gravity.CENTER)

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = DisplayMetrics()
        wm.defaultDisplay.getMetrics(display)
        // E.g. a dpToPx(56f) result of 168 on a 1080-pixel-wide screen gives 912 pixels.
        window.attributes.width = display.widthPixels - AppUtils.dpToPx(56f)
    }
}
