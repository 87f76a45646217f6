package com.callalio.app.ui.dialog.trade

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/**
 * Plain dialog shell for the chart-setting and period sheets: no frame or background of its own,
 * so the content view the caller sets is all that shows. Callers set title, size, gravity and
 * dismiss behaviour on it themselves.
 */
class CustomDialog(context: Context) : Dialog(context) {
    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
