/*
 * Builds a centered, title-less dialog from the dialog_red_need_verify layout and exposes message,
 * dismissCommand and verifyCommand to its binding. verifyCommand opens a container activity for
 * KycFragment and then closes the dialog, while dismissCommand only closes it. show5 displays the
 * dialog once construction has set up the window.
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
import app.databinding.RedDialogBinding2
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.ui.fragment.user.KycFragment

class NeedVerifyDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    val message: String
) {

    lateinit var dialog: Dialog
    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        dialog.dismiss()
    })
    val verifyCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        // Uses the constructor's context and starts the activity before dismissing.
        AppUtils.startContainerActivity(context, KycFragment::class.java.canonicalName)
        dialog.dismiss()
    })

    init {
        val inflater = LayoutInflater.from(context)
        val view = DataBindingUtil.inflate<RedDialogBinding2>(
            inflater, R.layout.dialog_red_need_verify, null, false)
        view.lifecycleOwner = lifecycleOwner
        view.setDialog(this)

        this.dialog = Dialog(context)
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the platform
        // requires.
        dialog.requestWindowFeature(1)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view.root)

        val window = dialog.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // The width below is the screen width less 56dp.
        window.setGravity(Gravity.CENTER)

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = DisplayMetrics()
        wm.defaultDisplay.getMetrics(display)
        // E.g. a dpToPx(56f) result of 168 on a 1080-pixel-wide screen leaves a 912-pixel-wide
        // dialog.
        window.attributes.width = display.widthPixels - AppUtils.dpToPx(56f)
    }

    fun show5() {
        dialog.show()
    }
}
