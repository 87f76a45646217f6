/*
 * Shows a confirmation dialog for an enrolment item, with the user's start and end times formatted
 * into two lines and a fixed title, content and button label from LangManager. The window is set
 * up the same way as the other dialogs in this package. The time lines are filled first and then
 * hidden when their values are unset.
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
import com.callalio.app.Utils.DateUtils
import com.callalio.app.http.api.exe.ExeActivityLoginListData
import com.ft.sdk.FTAutoTrack

class ActivityEnrollDialog(mContext: Context, data: ExeActivityLoginListData.ListDTOX.ListDTO) : Dialog(mContext) {
    /**
     * Used by both the button and the close icon; it tracks the click and then dismisses.
     */
    private val clickListener = View.OnClickListener {
        FTAutoTrack.trackViewOnClick(it)
        dismiss()
    }

    init {
        // Has to precede setContentView, as feature requests made after content is added are
        // rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setBackgroundDrawableResource(R.color.transparent)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_exe_activity_success_enroll)
        window?.setGravity(Gravity.CENTER)
        val attributes = window?.attributes
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        attributes?.width = outMetrics.widthPixels - CommUtils.dpToPx(40f)

        // A null time passes null as the formatter argument instead of a formatted string; the
        // visibility checks below hide such lines.
        findViewById<TextView>(R.id.tv_dialog_starting_time)!!.text = LangManager.getFormattedString(R.string.Web_1029_D67, data.userStartTime?.toLong()?.let { DateUtils.formatSecondsDateTime(it) })
        findViewById<TextView>(R.id.tv_dialog_end_time)!!.text =
            LangManager.getFormattedString(R.string.Web_1029_D68, data.userEndTime?.toLong()?.let { DateUtils.formatSecondsDateTime(it) })

        findViewById<TextView>(R.id.tv_dialog_mess_detail_content)!!.text = LangManager.getString2(R.string.Web_1029_D72)
        findViewById<TextView>(R.id.tv_dialog_mess_detail_title)!!.text = LangManager.getString2(R.string.Web_1029_D70)
        findViewById<TextView>(R.id.tv_dialog_btn)!!.text = LangManager.getString2(R.string.Web_1029_D91)

        // An unset start hides both lines, so the end line shows only when start and end are both
        // above 0. For example, start 500 and end 0 leaves just the start line visible.
        if ((data.userStartTime ?: 0L) <= 0) {
            findViewById<TextView>(R.id.tv_dialog_starting_time)!!.visibility = View.GONE
            findViewById<TextView>(R.id.tv_dialog_end_time)!!.visibility =  View.GONE
        }
        if ((data.userEndTime ?: 0L) <= 0) {
            findViewById<TextView>(R.id.tv_dialog_end_time)!!.visibility = View.GONE
        }


        findViewById<TextView>(R.id.tv_dialog_btn)!!.setOnClickListener(clickListener)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(clickListener)



    }
}
