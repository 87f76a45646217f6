/*
 * Shows a centred, title-less confirmation dialog for an order-type conversion, sized to the
 * screen width less 84dp. Tapping outside does not dismiss it, and the close icon only dismisses
 * it. Confirm runs only when the caller passed a listener. In that case it first handles the
 * checkbox, then forwards the click to the listener and closes the dialog.
 */
package com.callalio.bz_futures.contract.view.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import app.databinding.CheckableItemBinding
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.ft.sdk.FTAutoTrack
import app.storage.SpUtils

class ConvertConfirmDialog(context: Context, onClickListener: View.OnClickListener?) :
    Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window!!.setBackgroundDrawableResource(R.color.transparent)
        setCanceledOnTouchOutside(true)
        val binding = DataBindingUtil.inflate<CheckableItemBinding>(
            LayoutInflater.from(this.context), R.layout.dialog_order_type_convert_confirm, null, true
        )
        setContentView(binding.root)
        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = DisplayMetrics()
        wm.defaultDisplay.getMetrics(d)
        lp.width = d.widthPixels - CommUtils.dpToPx(84f)
        // This replaces the earlier true setting, so a tap outside the dialog leaves it open; only
        // the close icon or a confirm with a listener dismisses it.
        setCanceledOnTouchOutside(false)

        val cb = findViewById<CheckBox>(R.id.cb)
        findViewById<View>(R.id.iv_close).setOnClickListener { v: View? ->
            FTAutoTrack.trackViewOnClick(v)
            dismiss()
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener { v: View? ->
            FTAutoTrack.trackViewOnClick(v)
            // With a null listener, tapping confirm does nothing and the dialog stays open, so the
            // checkbox preference is not saved either.
            if (onClickListener != null) {
                // Ticking the box stores false under sp_drv_order_type_notice and submits the
                // notice settings before the caller's action runs.
                if (cb.isChecked) {
                    SpUtils.getDefault()
                        .put("sp_drv_order_type_notice", false)
                    CommUtils.submitNoticeSettings()
                }
                onClickListener.onClick(v)
                dismiss()
            }
        }
    }
}
