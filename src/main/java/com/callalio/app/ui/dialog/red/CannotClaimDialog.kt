/*
 * Wraps a plain Dialog around a data-bound layout that lists claim conditions. The binding
 * receives this object and reads the three condition texts, the has* checks and dismissCommand
 * from it. The constructor builds the window, and show3 displays it.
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
import app.databinding.RedDialogImageBinding
import app.resource.LangManager
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.http.api.red.RedData

class CannotClaimDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val condition: RedData.Condition
) {

    lateinit var dialog: Dialog
    /**
     * The lambda runs only on a click, by which time init has assigned dialog, so declaring it
     * before init is fine.
     */
    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        dialog.dismiss()
    })

    val transactionText: String
        get() {
            // Uses the first three entries of condition.transaction. A null value gives an empty
            // string, and any exception from indexing or formatting is caught and also gives an
            // empty string.
            return try {
                val trade = condition.transaction ?: return ""
                LangManager.getFormattedString(
                    R.string.recv_condition_1,
                    trade[0], condition.transaction!![1], condition.transaction!![2])
            } catch (e: Exception) {
                ""
            }
        }

    /**
     * Returns true whenever transaction is non-null, even if transactionText comes out empty.
     */
    fun hasTransaction(): Boolean {
        return condition.transaction != null
    }

    val assetText: String
        get() {
            return try {
                // Only the first entry of asset is used in recv_condition_2.
                val asset = condition.asset ?: return ""
                LangManager.getFormattedString(R.string.recv_condition_2, asset[0])
            } catch (e: Exception) {
                ""
            }
        }

    fun hasAsset(): Boolean {
        return condition.asset != null
    }

    val depositText: String
        get() {
            return try {
                // Follows the same pattern as transactionText, applied to deposite with
                // recv_condition_3.
                val deposite = condition.deposite ?: return ""
                LangManager.getFormattedString(
                    R.string.recv_condition_3,
                    deposite[0], condition.deposite!![1], condition.deposite!![2])
            } catch (e: Exception) {
                ""
            }
        }

    fun hasDeposit(): Boolean {
        return condition.deposite != null
    }

    fun show3() {
        dialog.show()
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = DataBindingUtil.inflate<RedDialogImageBinding>(
            inflater, R.layout.dialog_red_can_not_claim, null, false)
        view.lifecycleOwner = lifecycleOwner
        // Setting this object as the binding's dialog variable lets the layout reach these texts
        // and commands.
        view.setDialog(this)

        this.dialog = Dialog(context)
        // Feature 1 is Window.FEATURE_NO_TITLE, the flag FinanceInfoDialog requests by name. It
        // must precede setContentView.
        dialog.requestWindowFeature(1)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view.root)

        val window = dialog.window!!
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setGravity(Gravity.CENTER)

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = DisplayMetrics()
        wm.defaultDisplay.getMetrics(display)
        // E.g. if dpToPx(56f) returns 168 on a 1080-pixel-wide screen, the dialog is 912 pixels
        // wide.
        window.attributes.width = display.widthPixels - AppUtils.dpToPx(56f)
    }
}
