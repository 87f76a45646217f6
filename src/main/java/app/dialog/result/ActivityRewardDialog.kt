/*
 * Shows a reward dialog whose title formats the item's reward amount and currency, with a fixed
 * content line and two actions. The confirm button and close icon only track the click and
 * dismiss. The trade action dismisses and then notifies the caller through OnTradeListener, so
 * what happens next is left to the caller.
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
import com.callalio.app.http.api.exe.ExeActivityLoginListData
import com.ft.sdk.FTAutoTrack

/**
 * 恭喜成功领取
 */
class ActivityRewardDialog(context: Context, dto: ExeActivityLoginListData.ListDTOX.ListDTO, tradeListener: OnTradeListener) : Dialog(context) {

    /**
     * Not used by the trade action, which needs the extra listener call.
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
        setContentView(R.layout.dialog_exe_activity_seccuess)
        window?.setGravity(Gravity.CENTER)
        val attributes = window?.attributes
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)
        attributes?.width = outMetrics.widthPixels - CommUtils.dpToPx(40f)

        // Amount and currency are joined with one space before formatting; for example, rewardNum
        // "5" and rewardCurrency "ABC" give "5 ABC".
        findViewById<TextView>(R.id.tv_dialog_mess_detail_title)!!.text =
            LangManager.getFormattedString(R.string.Web_1029_D69, dto.rewardNum + " " + dto.rewardCurrency)
        findViewById<TextView>(R.id.tv_dialog_mess_detail_content)!!.text = LangManager.getString2(R.string.Web_1029_D58)

        findViewById<TextView>(R.id.tv_dialog_btn)!!.text = LangManager.getString2(R.string.App_Common_Confirm)
        findViewById<TextView>(R.id.tv_dialog_trade)!!.text = LangManager.getString2(R.string.Web_1029_D90)

        findViewById<TextView>(R.id.tv_dialog_btn)!!.setOnClickListener(clickListener)
        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(clickListener)
        // Dismisses first, so the dialog is already closing when onTrade runs the caller's
        // follow-up.
        findViewById<TextView>(R.id.tv_dialog_trade)!!.setOnClickListener {
            FTAutoTrack.trackViewOnClick(it)
            this@ActivityRewardDialog.dismiss()
            tradeListener.onTrade()
        }
    }

    /**
     * Implemented by the caller to act on the trade action; it is called once per tap, after
     * dismissal.
     */
    interface OnTradeListener{
        fun onTrade()
    }
}
