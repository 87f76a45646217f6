/*
 * Shows a centered, borderless information dialog with a title, message, icon and two buttons. The
 * constructor builds the window and wires the clicks. setContent or setContentText fills the views
 * and returns the same dialog so calls can be chained, and setActions supplies the button
 * listeners. Listeners are read only when a button is clicked, so setActions may be called before
 * or after show.
 */
package com.callalio.app.ui.dialog.financeadv

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.ft.sdk.FTAutoTrack
import listener.DialogClickListener

class FinanceInfoDialog(context: Context) : Dialog(context) {

    private val titleView: TextView
    private val messageView: TextView
    private val iconView: ImageView
    private var primaryAction: DialogClickListener? = null
    private var secondaryAction: DialogClickListener? = null
    private var tertiaryAction: DialogClickListener? = null
    private val buttonView: TextView
    private val secondButtonView: TextView

    init {
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_finance_info)

        window!!.apply {
            setGravity(Gravity.CENTER)
            attributes.apply {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = DisplayMetrics()
                wm.defaultDisplay.getMetrics(display)
                // Width is the screen width minus dpToPx(55f); e.g. if that call returns 165 on a
                // 1080-pixel-wide screen, the dialog is 915 pixels wide.
                width = display.widthPixels - AppUtils.dpToPx(55f)
            }
        }

        setCanceledOnTouchOutside(true)

        // The !! asserts make construction fail at once if dialog_finance_info lacks any of these
        // ids.
        titleView = findViewById(R.id.tv_title)!!
        messageView = findViewById(R.id.tv_info)!!
        iconView = findViewById(R.id.iv)!!
        buttonView = findViewById(R.id.tv_btn)!!
        secondButtonView = findViewById(R.id.tv_second)!!

        findViewById<View>(R.id.iv_close)!!.setOnClickListener { v ->
            FTAutoTrack.trackViewOnClick(v)
            AppUtils.dismissSafely(this)
        }

        findViewById<View>(R.id.tv_btn)!!.setOnClickListener { v ->
            FTAutoTrack.trackViewOnClick(v)
            // When a listener is set, the dialog does not dismiss itself, so closing it is then up
            // to the listener.
            if (primaryAction != null) {
                primaryAction!!.onClick()
            } else {
                AppUtils.dismissSafely(this)
            }
        }

        findViewById<View>(R.id.tv_second)!!.setOnClickListener { v ->
            FTAutoTrack.trackViewOnClick(v)
            if (secondaryAction != null) {
                secondaryAction!!.onClick()
            } else {
                AppUtils.dismissSafely(this)
            }
        }
    }

    /**
     * Takes string resource ids for the title and button; setContentText differs only in taking
     * the title as a literal string.
     */
    fun setContent(titleRes: Int, message: String, buttonRes: Int, iconRes: Int): FinanceInfoDialog {
        titleView.setText(titleRes)
        messageView.text = message
        buttonView.setText(buttonRes)
        iconView.setImageResource(iconRes)
        return this
    }

    fun setContentText(title: String, message: String, buttonRes: Int, iconRes: Int): FinanceInfoDialog {
        titleView.text = title
        messageView.text = message
        buttonView.setText(buttonRes)
        iconView.setImageResource(iconRes)
        return this
    }

    /**
     * Fills listeners by position: one argument sets the primary listener, two also set the
     * secondary, and three also set tertiaryAction. Zero or more than three arguments change
     * nothing, and fields not covered by the count keep their earlier values.
     */
    fun setActions(vararg actions: DialogClickListener) {
        if (actions.size == 1) {
            primaryAction = actions[0]
        } else if (actions.size == 2) {
            primaryAction = actions[0]
            secondaryAction = actions[1]
        } else if (actions.size == 3) {
            primaryAction = actions[0]
            secondaryAction = actions[1]
            tertiaryAction = actions[2]
        }
    }
}
