/*
 * Shows a centered blocking notice with title, content, start and end time and an optional link.
 * While it is showing, AppGlobals.isOrderEnabled is false: show clears it and onDismiss sets it
 * back to true, however the popup closes. A countdown to the end time dismisses the popup
 * automatically, and the main button posts MarketItem(0) on RxBus before closing.
 */
package com.callalio.bz_futures.contract.view.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import me.goldze.mvvmhabit.bus.RxBus
import com.callalio.app.R
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.Utils.UrlJumpUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.ui.activity.MainActivity
import com.callalio.bz_futures.contract.data.model.BlockerData
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import app.event.MarketItem
import me.goldze.mvvmhabit.base.AppManager

class BlockerPopup(context: Context, var data: BlockerData) : CenterPopupView(context) {

    companion object

    /**
     * Set only when the end time is still ahead; cancelled in onDismiss so it cannot fire after
     * the popup is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_blocker
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener { view: View ->
            FTAutoTrack.trackViewOnClick(view)
            dismiss()
        }
        initView()
        findViewById<View>(R.id.tv_btn).setOnClickListener { view: View ->
            FTAutoTrack.trackViewOnClick(view)
            // The event is posted before the current activity is finished and the popup dismissed.
            RxBus.getDefault().post(MarketItem(0))
            // Reads the activity from AppManager and closes it unless it is MainActivity, so the posted
            // MarketItem(0) is handled on the main screen.
            val activity: Activity = AppManager.getAppManager().currentActivity()
            if (activity !is MainActivity) {
                activity.finish()
            }
            dismiss()
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = data.title
        findViewById<TextView>(R.id.tv_info).text = data.content
        // begin_time and end_time are parsed as longs, falling back to 0 when they are unparsable.
        findViewById<TextView>(R.id.tv_start).text =
            TimeUtils.formatSlashDateTime(
                DigitalAmountFormatter.parseLongOrZero(
                    data.begin_time
                )
            )
        findViewById<TextView>(R.id.tv_end).text =
            TimeUtils.formatSlashDateTime(
                DigitalAmountFormatter.parseLongOrZero(
                    data.end_time
                )
            )
        // end_time is in seconds and is multiplied by 1000 to compare with the clock in
        // milliseconds. Example: an end 60 seconds from now gives 60000, so the popup closes after
        // one minute. A past or unparsable end gives a value of 0 or less, so no timer starts and
        // the popup stays until it is closed by hand.
        val endTime = DigitalAmountFormatter.parseLongOrZero(data.end_time) * 1000 - System.currentTimeMillis()
        if (endTime > 0) {
            countDownTimer = object : CountDownTimer(endTime, 1000) {
                // Ticks do nothing; only onFinish matters, and the 1000 ms interval just drives
                // the countdown.
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    dismiss()
                }
            }.start()
        }
        // The underline is set whether or not the link row ends up visible.
        findViewById<TextView>(R.id.tv_link).paintFlags =
            findViewById<TextView>(R.id.tv_link).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The link row appears only for a non-empty detail_link, which is both shown as the text
        // and opened on tap.
        if (!TextUtils.isEmpty(data.detail_link)) {
            findViewById<TextView>(R.id.tv_link).text = data.detail_link
            findViewById<TextView>(R.id.tv_link).setOnClickListener { view: View ->
                FTAutoTrack.trackViewOnClick(view)
                UrlJumpUtils.jump(
                    context,
                    data.detail_link
                )
            }
            findViewById<View>(R.id.rl_link).visibility = VISIBLE
        } else {
            findViewById<View>(R.id.rl_link).visibility = GONE
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        countDownTimer?.cancel()
        // Runs on every dismissal path: close icon, main button or timer.
        AppGlobals.isOrderEnabled = true
    }

    override fun show(): BasePopupView {
        // Order entry is disabled before the popup is shown, so it stays off for the whole time
        // the popup is visible.
        AppGlobals.isOrderEnabled = false
        return super.show()
    }
}
