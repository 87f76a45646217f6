/*
 * Bottom-anchored, full-width prompt about the address whitelist, which binds itself to the layout
 * as the whitelist item. Confirm and cancel each notify the listener and then close, while
 * dismissCommand and taps outside close with no callback. vipStatus reflects the cached user's
 * whitelist status for the layout to read, and isEnabled is exposed exactly as it was passed in.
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
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LifecycleOwner
import app.databinding.WhitelistItemBindingBase
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import app.storage.SpUtils
import cache.CacheManager

class WhiteListDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    val isEnabled: Boolean,
    mListener: WhiteListListener
) {
    private val dialog: Dialog
    val dismissCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        dismiss()
    })
    val confirmCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        mListener.onConfirm()
        dismiss()
    })
    val cancelCommand: BindingCommand<*> = BindingCommand<Any>(BindingAction {
        mListener.onCancel()
        dismiss()
    })
    /**
     * Stays false when no user is cached for the stored account; it is set true only when
     * withdrawWhitelistStatus equals 1.
     */
    val vipStatus = ObservableBoolean()
    interface WhiteListListener {
        fun onConfirm()
        fun onCancel()
    }
    init {
        val inflater = LayoutInflater.from(context)
        val inflate = DataBindingUtil.inflate<WhitelistItemBindingBase>(
            inflater,
            R.layout.dialog_select_add_white_list,
            null,
            false
        )
        inflate.setLifecycleOwner(lifecycleOwner)
        inflate.setWhitelistItem(this)
        val userEntity =
            CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"))
        if (userEntity != null) {
            vipStatus.set(userEntity.withdrawWhitelistStatus == 1)
        }
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(inflate.root)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // Window settings apply only if the dialog has a window, and the width matches the
            // display's width in pixels.
            window.setDimAmount(0.7f)
            window.setGravity(Gravity.BOTTOM)
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            val lp = window.attributes
            lp.width = dm.widthPixels
        }
    }

    fun show() {
        dialog.show()
    }

    /**
     * Skips a dialog that is not showing, so every command can call this without checking first.
     */
    fun dismiss() {
        if (!dialog.isShowing) {
            return
        }
        dialog.dismiss()
    }
}
