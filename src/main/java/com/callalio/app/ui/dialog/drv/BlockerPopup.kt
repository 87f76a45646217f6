/*
 * Shows a centred notice built from BlockerData: title, content, start and end times, and an
 * optional link. If the end time is still ahead, a countdown closes the popup at that moment. The
 * action button posts CloseEvent(0), finishes the current activity unless it is MainActivity, and
 * then closes. show() and onDismiss() keep AppConfig.blockerPopupDismissed in step with
 * visibility, and onDismiss() also stops the countdown.
 */
package com.callalio.app.ui.dialog.drv

import android.content.Context
import android.graphics.Paint
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import me.goldze.mvvmhabit.bus.RxBus
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.drv.BlockerData
import com.callalio.app.ui.activity.MainActivity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import event.CloseEvent
import me.goldze.mvvmhabit.base.AppManager

class BlockerPopup(context: Context, var data: BlockerData) : CenterPopupView(context) {

    /**
     * Stays null when the end time has already passed, so no countdown runs.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {

    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_blocker
    }

    override fun onCreate() {
        super.onCreate()
        // Both close paths go through dismiss(); onDismiss() then cancels the timer and sets the dismissed flag.
        findViewById<View>(R.id.iv_close)!!.setOnClickListener {
            dismiss()
        }
        bindViews()
        findViewById<View>(R.id.tv_btn)!!.setOnClickListener {
            RxBus.getDefault().post(CloseEvent(0))
            // The event is posted before the activity is finished and the popup dismissed.
            val activity = AppManager.getAppManager().currentActivity()
            if (activity !is MainActivity) {
                activity.finish()
            }
            dismiss()
        }

    }

    private fun bindViews() {
        findViewById<TextView>(R.id.tv_title)!!.setText(data.title)
        findViewById<TextView>(R.id.tv_info)!!.setText(data.content)
        // begin_time and end_time are read as seconds and formatted for display.
        findViewById<TextView>(R.id.tv_start)!!.setText(
            TimeUtils.formatSecondsDateTime(
                AppUtils.parseLong(data.begin_time)
            )
        )
        findViewById<TextView>(R.id.tv_end)!!.setText(
            TimeUtils.formatSecondsDateTime(
                AppUtils.parseLong(data.end_time)
            )
        )
        // end_time is in seconds and the clock is in milliseconds; for example, end_time 1000 with
        // a current time of 400000 ms leaves 600000 ms, so the popup closes ten minutes later.
        val remainTime = AppUtils.parseLong(data.end_time) * 1000 - System.currentTimeMillis()
        if (remainTime > 0) {
            countDownTimer = CloseCountdown(remainTime, this)
            countDownTimer?.start()
        }

        // The link text is underlined in every case, but its rl_link container is shown only when
        // detail_link is not empty.
        findViewById<TextView>(R.id.tv_link)!!.run {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            if(!TextUtils.isEmpty(data.detail_link)){
                text = data.detail_link
                setOnClickListener {
                    AppUtils.openUrl(data.detail_link, this@BlockerPopup.context)
                }
                this@BlockerPopup.findViewById<View>(R.id.rl_link)!!.visibility = View.VISIBLE
            }else{
                this@BlockerPopup.findViewById<View>(R.id.rl_link)!!.visibility = View.GONE
            }

        }

    }

    /**
     * Ticks arrive every 1000 ms but are ignored; only onFinish matters, and it closes the popup
     * it holds.
     */
    private class CloseCountdown(total: Long, val popup: BlockerPopup) :
        CountDownTimer(total, 1000) {
        override fun onTick(l: Long) {
        }

        override fun onFinish() {
            popup.dismiss()
        }

    }

    override fun show(): BasePopupView {
        // Cleared when the popup is shown and set back to true in onDismiss(), so AppConfig tracks whether
        // it is currently visible.
        AppConfig.blockerPopupDismissed = false
        return super.show()
    }

    override fun onDismiss() {
        super.onDismiss()
        countDownTimer?.cancel()
        AppConfig.blockerPopupDismissed = true
    }

}
