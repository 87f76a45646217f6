/*
 * Builds a centered, untitled dialog that shows an activity's description, a period heading, and
 * start and end time lines. It closes from an X icon or a single button. All work happens in the
 * constructor: the window is configured, the layout is inflated, then each text view is filled
 * through LangManager lookups. A boolean stored in SpUtils decides which timestamps fill the
 * period lines. When it is true, the per-user and list-item times in listData are used; otherwise
 * the activity times in exeActivityDetailData are used, with listData.serverTime as the start
 * fallback in both cases.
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
import com.callalio.app.http.api.exe.ExeActivityDetailData
import com.callalio.app.http.api.exe.ExeActivityLoginListData
import com.ft.sdk.FTAutoTrack
import app.storage.SpUtils

class ActivityDetailDialog(mContext: Context, exeActivityDetailData: ExeActivityDetailData, listData: ExeActivityLoginListData.ListDTOX.ListDTO) : Dialog(mContext) {
    /**
     * Shared by the close icon and the bottom button: the click is first reported to FTAutoTrack,
     * then the dialog is dismissed.
     */
    private val clickListener = View.OnClickListener {
        FTAutoTrack.trackViewOnClick(it)
        dismiss()
    }

    init {
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.setBackgroundDrawableResource(R.color.transparent)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_exe_activity_detail)
        window?.setGravity(Gravity.CENTER)
        val attributes = window?.attributes
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        // Width is the display width minus 40 dp, written into the window's existing layout params
        // object. For example, if dpToPx(40f) yields 120, a 1080 px wide display gives a 960 px
        // dialog.
        attributes?.width = outMetrics.widthPixels - CommUtils.dpToPx(40f)


        // The description arrives through a callback rather than a return value, so the content
        // view is set whenever loadLanguage hands the resolved string back.
        CommUtils.loadLanguage(
            exeActivityDetailData.activityDescKey,
        ) {
            findViewById<TextView>(R.id.tv_dialog_mess_detail_content)!!.text = it
        }


        findViewById<TextView>(R.id.tv_dialog_activity_detail)!!.text = LangManager.getString2(R.string.Web_1029_D64)

        findViewById<TextView>(R.id.tv_dialog_mess_detail_title)!!.text = LangManager.getString2(R.string.Web_1029_D65)
        findViewById<TextView>(R.id.tv_dialog_period_title)!!.text = LangManager.getString2(R.string.Web_1029_D66)
        // Missing times are treated as 0 throughout, and only a value above 0 counts as set.
        // Example with the flag true: userStartTime null and activityBeginTime 1000 skip the first
        // branch, so the start line formats 1000 and the end line shows -- unless activityEndTime
        // is above 0.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            if ((listData.userStartTime ?: 0L) > 0) {
                findViewById<TextView>(R.id.tv_dialog_starting_time)!!.text =
                    LangManager.getFormattedString(R.string.Web_1029_D67, DateUtils.formatSecondsDateTime((listData.userStartTime ?: 0L)))
                // An end time is formatted only when the matching start was set; an unset end
                // shows a literal -- instead.
                if ((listData.userEndTime ?: 0L) > 0) {
                    findViewById<TextView>(R.id.tv_dialog_end_time)!!.text =
                        LangManager.getFormattedString(R.string.Web_1029_D68, DateUtils.formatSecondsDateTime((listData.userEndTime ?: 0L)))
                } else {
                    findViewById<TextView>(R.id.tv_dialog_end_time)!!.text = LangManager.getFormattedString(R.string.Web_1029_D68, "--")
                }
            } else {
                if ((listData.activityBeginTime ?: 0L) > 0L) {
                    findViewById<TextView>(R.id.tv_dialog_starting_time)!!.text =
                        LangManager.getFormattedString(R.string.Web_1029_D67, DateUtils.formatSecondsDateTime((listData.activityBeginTime ?: 0L)))

                    if ((listData.activityEndTime ?: 0L) > 0L) {
                        findViewById<TextView>(R.id.tv_dialog_end_time)!!.text = LangManager.getFormattedString(
                            R.string.Web_1029_D68,
                            DateUtils.formatSecondsDateTime((listData.activityEndTime ?: 0L))
                        )
                    } else {
                        findViewById<TextView>(R.id.tv_dialog_end_time)!!.text = LangManager.getFormattedString(R.string.Web_1029_D68, "--")
                    }

                } else {
                    // With neither a user start nor an activity start set, the server time fills
                    // the start line; a null serverTime is formatted as 0 rather than hidden.
                    findViewById<TextView>(R.id.tv_dialog_starting_time)!!.text =
                        LangManager.getFormattedString(R.string.Web_1029_D67, DateUtils.formatSecondsDateTime((listData.serverTime ?: 0L)))

                    findViewById<TextView>(R.id.tv_dialog_end_time)!!.text = LangManager.getFormattedString(R.string.Web_1029_D68, "--")

                }
            }
        } else {
            // This branch reads the times from exeActivityDetailData instead of listData, but
            // still falls back to listData.serverTime.
            if ((exeActivityDetailData.activityBeginTime ?: 0L) > 0) {
                findViewById<TextView>(R.id.tv_dialog_starting_time)!!.text = LangManager.getFormattedString(
                    R.string.Web_1029_D67,
                    DateUtils.formatSecondsDateTime((exeActivityDetailData.activityBeginTime ?: 0L))
                )

                if ((exeActivityDetailData.activityEndTime ?: 0L) > 0L) {
                    findViewById<TextView>(R.id.tv_dialog_end_time)!!.text = LangManager.getFormattedString(
                        R.string.Web_1029_D68,
                        DateUtils.formatSecondsDateTime((exeActivityDetailData.activityEndTime ?: 0L))
                    )
                } else {
                    findViewById<TextView>(R.id.tv_dialog_end_time)!!.text = LangManager.getFormattedString(R.string.Web_1029_D68, "--")
                }
            } else {
                findViewById<TextView>(R.id.tv_dialog_starting_time)!!.text =
                    LangManager.getFormattedString(R.string.Web_1029_D67, DateUtils.formatSecondsDateTime((listData.serverTime ?: 0L)))
                findViewById<TextView>(R.id.tv_dialog_end_time)!!.text = LangManager.getFormattedString(R.string.Web_1029_D68, "--")
            }


        }
        findViewById<TextView>(R.id.tv_dialog_btn)!!.text = LangManager.getString2(R.string.Web_1029_D91)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(clickListener)
        findViewById<TextView>(R.id.tv_dialog_btn)!!.setOnClickListener(clickListener)
    }

}
