package finance.dialog

import android.app.AlertDialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.resource.LangManager
import com.callalio.app.R

/**
 * Asks the user to confirm turning auto-earn off for a currency. Only the confirm button hands
 * over to the callback; cancel and a tap outside just close it. The dialog closes with the
 * screen that opened it.
 */
class TurnOffAutoEarnDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val callback: TurnOffCallback
) {

    interface TurnOffCallback {
        fun confirm()
    }

    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setMessage(LangManager.getString2(R.string.finance_turn_off_auto_earn_s2_x4))
        .setNegativeButton(LangManager.getString2(R.string.App_Common_Cancel)) { d, _ -> d.dismiss() }
        .setPositiveButton(LangManager.getString2(R.string.App_Common_Confirm)) { d, _ ->
            d.dismiss()
            callback.confirm()
        }
        .create()

    init {
        dialog.setCanceledOnTouchOutside(true)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dismiss()
        })
    }

    /** 显示dialog */
    fun show() {
        dialog.show()
    }

    /** dialog隐藏 */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
