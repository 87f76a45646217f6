/*
 * Shows a short message in a transparent, non-cancelable AlertDialog for about two seconds. The
 * text is set first through either setMessage overload, which takes a string resource id or a
 * plain string. showWithAutoDismiss then shows the dialog and starts a timer whose finish calls
 * dismissIfShowing.
 */
package com.callalio.app.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.callalio.app.R

class ToastDialog(private val activity: Activity) {

    private val alertDialog: AlertDialog = AlertDialog.Builder(activity).create() // 请注意，这里用的是appcompat下面的
    private val textView: TextView


    init {
        val inflate: View = View.inflate(activity, R.layout.dialog_toast_info, null)
        textView = inflate.findViewById(R.id.tv)!!
        alertDialog.setView(inflate)
        val window = alertDialog.getWindow()

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Not cancelable, so back cannot close it; only the timer or a direct dismissIfShowing
        // call does.
        alertDialog.setCancelable(false)
    }

    fun dismissIfShowing() {
        // Skips the dismiss only once the activity is destroyed, since its window is gone by then.
        if (alertDialog.isShowing && !activity.isDestroyed) alertDialog.dismiss()
    }

    fun setMessage(i: Int) {
        textView.setText(i)
    }

    fun setMessage(s: String) {
        textView.setText(s)
    }


    fun showWithAutoDismiss() {
        // Nothing is shown while the activity is finishing; the timer runs 2000 ms and ignores its
        // 1000 ms ticks.
        if (!activity.isFinishing) {
            alertDialog.show()
            object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    this@ToastDialog.dismissIfShowing()
                }
            }.start()
        }
    }
}
