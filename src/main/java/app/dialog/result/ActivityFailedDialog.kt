/*
 * Shows a failure dialog with a fixed LangManager title, the caller's error text as its content,
 * and a close icon and button that both dismiss it. The window is made untitled, full-screen,
 * transparent and centered. Its width is set to the display width minus 40 dp before any view is
 * looked up.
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

class ActivityFailedDialog(mContext: Context, errorCodeStr: String) : Dialog(mContext) {
    private val clickListener = View.OnClickListener {
        FTAutoTrack.trackViewOnClick(it)
        dismiss()
    }

    init {
        // Called before setContentView because Android refuses feature requests once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setBackgroundDrawableResource(R.color.transparent)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_exe_activity_failed)
        window?.setGravity(Gravity.CENTER)
        val attributes = window?.attributes
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        attributes?.width = outMetrics.widthPixels - CommUtils.dpToPx(40f)
        findViewById<TextView>(R.id.tv_dialog_btn)!!.setOnClickListener(clickListener)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(clickListener)
        findViewById<TextView>(R.id.tv_dialog_mess_detail_title)!!.text = LangManager.getString2(R.string.Web_1029_D71)
        // The caller's string is shown as given, with no lookup or formatting.
        findViewById<TextView>(R.id.tv_dialog_mess_detail_content)!!.text = errorCodeStr
        findViewById<TextView>(R.id.tv_dialog_btn)!!.text = LangManager.getString2(R.string.Web_1029_D91)

    }
}
