/*
 * Shows a message dialog that reuses the failure layout but takes both its title and its content
 * text from the caller, leaving only the button label to LangManager. Window setup matches the
 * other dialogs here: untitled, full-screen, transparent, centered, and narrowed to the display
 * width minus 40 dp.
 */
package app.dialog.result

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.resource.LangManager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.ft.sdk.FTAutoTrack

class ActivityMessageDialog(mContext: Context, title: String, errorCodeStr: String) : Dialog(mContext) {
    /**
     * Shared by the close icon and the button: reports the click to FTAutoTrack, then dismisses.
     */
    private val clickListener = View.OnClickListener {
        FTAutoTrack.trackViewOnClick(it)
        dismiss()

    }
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setBackgroundDrawableResource(R.color.transparent)
        setCanceledOnTouchOutside(true)
        // Same layout as ActivityFailedDialog, so every view id looked up below must exist in it.
        setContentView(R.layout.dialog_exe_activity_failed)
        window?.setGravity(Gravity.CENTER)
        val attributes = window?.attributes
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        attributes?.width = outMetrics.widthPixels - CommUtils.dpToPx(40f)
        findViewById<TextView>(R.id.tv_dialog_btn)!!.setOnClickListener(clickListener)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(clickListener)
        findViewById<TextView>(R.id.tv_dialog_mess_detail_title)!!.text = title
        findViewById<TextView>(R.id.tv_dialog_mess_detail_content)!!.text = errorCodeStr
        findViewById<TextView>(R.id.tv_dialog_btn)!!.text = LangManager.getString2(R.string.Web_1029_D91)
    }
}
