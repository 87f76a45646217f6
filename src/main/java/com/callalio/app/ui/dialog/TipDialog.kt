/*
 * Shows a short message in a transparent alert dialog that the user cannot cancel and that closes
 * itself after two seconds. The constructor inflates the message layout, sets the first text, and
 * keeps the TextView so that setMessage can replace the text later. showAutoDismiss shows the
 * dialog only while the activity is not finishing and then starts a countdown. When the countdown
 * finishes it calls dismiss(), which closes the dialog only if it is showing and the activity is
 * still live.
 */
package com.callalio.app.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.callalio.app.R

class TipDialog(
    private val activity: Activity,
    successfulCopyWriting: String?
) {
    private val dialog: AlertDialog
    private val messageView: TextView

    init {
        dialog = AlertDialog.Builder(activity).create()
        val inflate = View.inflate(activity, R.layout.dialog_transparent_success, null)
        // The TextView is looked up twice by the same id: once to set the first text, and again to
        // keep it for setMessage.
        inflate.findViewById<TextView>(R.id.tv)!!.setText(successfulCopyWriting)
        messageView = inflate.findViewById(R.id.tv)!!
        dialog.setView(inflate)
        if (null != dialog.window) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Back presses and outside taps do not close it. Only dismiss(), the timer or the
        // lifecycle observer close it.
        dialog.setCancelable(false)
    }

    fun dismiss() {
        // If the activity is finishing, the dialog is left to the ON_DESTROY observer instead of
        // being dismissed here.
        if (dialog.isShowing && !activity.isFinishing) {
            dialog.dismiss()
        }
    }

    fun setMessage(message: String) {
        messageView.setText(message)
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener) {
        // The listener fires on every close, whether it comes from the timer, from dismiss() or
        // from the ON_DESTROY observer.
        dialog.setOnDismissListener(listener)
    }

    fun showAutoDismiss() {
        if (!activity.isFinishing) {
            dialog.show()
            // The tip goes with its screen: a screen that finishes as its tip shows closes it as
            // it is destroyed, where dismiss() below skips it.
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing) dialog.dismiss()
            })
            // The countdown lasts 2000 ms with a 1000 ms tick. onTick does nothing, so only
            // onFinish has an effect.
            val timer = object : CountDownTimer(2000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    dismiss()
                }
            }
            timer.start()
        }
    }


}
