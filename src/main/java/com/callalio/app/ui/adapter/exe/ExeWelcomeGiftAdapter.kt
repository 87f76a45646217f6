/*
 * Binds each gift item of a RecyclerView list: reward amount and currency, a title with a trailing
 * dot icon, a description loaded asynchronously, a claim button and a day/hour/minute/second
 * countdown. convert resets the shared labels, cancels the timer last started for that holder,
 * then reads the stored login flag and hands off to bindLoggedIn or bindLoggedOut. bindLoggedIn
 * derives the button style and countdown length from userStatus and then lets activityStatus
 * override them, while bindLoggedOut looks only at activityStatus and always runs a fixed 48-hour
 * countdown. Running timers are kept in two maps, one by activityId and one by holder, so a rebind
 * cancels the previous timer and detaching from the RecyclerView cancels them all.
 */
package com.callalio.app.ui.adapter.exe

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resource.LangManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.CountDownHelper
import com.callalio.app.app.AppConstants
import com.callalio.app.http.api.exe.ExeActivityBannerConfigData
import com.callalio.app.http.api.exe.ExeActivityLoginListData
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import com.callalio.app.ui.widget.CenterImageSpan
import app.storage.SpUtils
import theme.ThemeUtils

class ExeWelcomeGiftAdapter(
    context: Context,
    data: MutableList<ExeActivityLoginListData.ListDTOX.ListDTO?>?
): BaseQuickAdapter<ExeActivityLoginListData.ListDTOX.ListDTO?, MyBaseViewHolder>(R.layout.item_exe_welcome_gift_list, data) {

    /**
     * Read only on the logged-in path for userStatus 0 with requireEnroll 2, where it is
     * dereferenced with !!, so setBannerConfig must have supplied a non-null value with
     * minutesBeforeDeadline before such an item is bound.
     */
    private var bannerConfig: ExeActivityBannerConfigData.ListDTO? = null

    private var isLogin: Boolean = SpUtils.getDefault().getBoolean("sp_login")
    /**
     * The icon is given a 12 dp square bound and attached as a centred image span to a one-space
     * placeholder, appended after a space, so the visible text and the icon sit on one line.
     */
    private fun TextView.setTextWithIcon(context: Context, text: String, iconRes: Int) {
        this.text = ""
        val drawable = ContextCompat.getDrawable(context, iconRes).apply {
            this?.setBounds(0, 0, CommUtils.dpToPx(12f), CommUtils.dpToPx(12f))
        }
        val cth = drawable?.let { CenterImageSpan(it) }
        val imgSpan = SpannableString(" ").apply {
            setSpan(cth, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        this.text = text
        this.append(" ")
        this.append(imgSpan)
    }

    init {
        // Registering these ids sends taps on the claim button and the title row to the adapter's
        // child-click listener instead of the item click.
        addChildClickViewIds(R.id.tv_claim_btn)
        addChildClickViewIds(R.id.tv_exe_main_top)
    }

    /**
     * Shared by all rows and overwritten by every convert call: position 0 gets one label and
     * every other row gets another. bindLoggedIn and bindLoggedOut read the value left by the
     * convert call that invoked them.
     */
    private var claimText:String = ""

    /**
     * Two indexes over the same timers. The activityId key lets a new bind of that activity stop
     * its old timer. The holder key covers a recycled holder that is rebound to a different
     * activity, whose old timer would otherwise keep writing into the reused views.
     */
    private var timerHashMap = hashMapOf<String, CountDownHelper>()
    private val holderTimerMap = hashMapOf<MyBaseViewHolder, CountDownHelper>()
    override fun convert(holder: MyBaseViewHolder, item: ExeActivityLoginListData.ListDTOX.ListDTO?) {
        item ?: return
        // When the holder has no position yet, adapterPosition is -1, so the row takes the else
        // branch and is styled as a non-first row.
        val index = holder.adapterPosition

        if (index == 0) {
            claimText = LangManager.getString2(R.string.Web_1029_D27)
            holder.getView<ConstraintLayout>(R.id.ll_root).setBackgroundResource(R.drawable.bg_exe_activity_gift_o)
            holder.getView<View>(R.id.iv_exe_gift_hot).visibility = View.VISIBLE
        } else {
            claimText = LangManager.getString2(R.string.Web_1029_D28)
            holder.getView<ConstraintLayout>(R.id.ll_root).setBackgroundResource(R.drawable.bg_exe_activity_gift_b)
            holder.getView<View>(R.id.iv_exe_gift_hot).visibility = View.GONE
        }

        holder.setText(R.id.tv_exe_gift_amount, item.rewardNum)
            .setText(R.id.tv_exe_gift_currency, item.rewardCurrency)
            .setText(R.id.tv_bonus, "${LangManager.getString2(R.string.Web_1029_D33)} (${item.rewardCurrency})")
        // The description text arrives asynchronously through the callback and is written into the
        // holder only while it still shows the same activityDescKey.
        holder.getView<View>(R.id.tv_exe_main_second).setTag(R.id.tv_exe_main_second, item.activityDescKey)
        // TextUpdater reads the tag set just above when it is constructed, so it has to be created
        // after setTag.
        CommUtils.loadLanguage(item.activityDescKey, TextUpdater(holder))
        holder.getView<TextView>(R.id.tv_exe_main_top).setTextWithIcon(context, LangManager.getCrowdinString(item.activityNameKey), R.drawable.ico_exe_main_dot)
        // 全局默认值

        holder.setText(R.id.tv_item_d, LangManager.getString2(R.string.Web_1029_D60))
        holder.setText(R.id.tv_item_h, LangManager.getString2(R.string.Web_1029_D61))
        holder.setText(R.id.tv_item_m, LangManager.getString2(R.string.Web_1029_D62))
        holder.setText(R.id.tv_item_s, LangManager.getString2(R.string.Web_1029_D63))
        // These labels are reset on every bind because the logged-in branch may replace the label
        // above the countdown, and a recycled holder would otherwise keep the previous item's
        // text.
        holder.getView<TextView>(R.id.tv_count_time).text = LangManager.getString2(R.string.Web_1029_D31)
        holderTimerMap.remove(holder)?.cancel()
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            // 登录
            bindLoggedIn(holder, item)
        } else {
            // 未登录
            bindLoggedOut(holder, item)
        }
    }

    // ---------------------------- 已登录 ----------------------------
    fun bindLoggedIn(holder: MyBaseViewHolder?, item: ExeActivityLoginListData.ListDTOX.ListDTO) {
        holder ?: return

        // userEndTime and serverTime are in seconds, which is why the result is multiplied by
        // 1000. For example, 1000 − 400 = 600 s gives 600,000 ms (10 minutes). This default is
        // kept by status 1 and by status 0 without requireEnroll 2. Every other listed status
        // replaces it.
        var countDownMs = (item.userEndTime!! - item.serverTime!!) * 1000              // 倒计时时长（毫秒）
        var countTimeText = LangManager.getString2(R.string.Web_1029_D31)  // 倒计时上方的文案
        var btnText: String? = null  // 按钮文案，为空时不修改
        var btnColor = ThemeUtils.getColor(R.color.white)
        var btnBg = R.drawable.bg_000000_8_corner
        var btnEnabled = true
        var alpha = 1f
        // A status outside 0 to 9 matches no branch and keeps all of these defaults, and with
        // btnText still null the button keeps whatever text the view already showed.
        var dotVis: Int? = null  // 提示小点，为空时不修改

        val tip31 = LangManager.getString2(R.string.Web_1029_D84)
        val tip32 = LangManager.getString2(R.string.Web_1029_D52)
        val tip33 = LangManager.getString2(R.string.Web_1029_D57)
        val tip34 = LangManager.getString2(R.string.Web_1029_D56)
        val tip35 = LangManager.getString2(R.string.Bonus_0227_D0)
        val tip36 = LangManager.getString2(R.string.Bonus_0227_D1)
        val tip37 = LangManager.getString2(R.string.Bonus_0227_D2)
        val tip38 = LangManager.getString2(R.string.Bonus_0227_D3)

        // 获取用户状态
        val status = item.userStatus
        when (status) {
            0 -> {
                btnText = claimText
                dotVis = View.GONE
                // 倒计时显示文本
                if (item.requireEnroll == 2) {
                    // 距离报名截止时间（活动开始前若干分钟）
                    val leftMs = item.activityBeginTime!! - item.serverTime!!
                    // Counts down to a cut-off that lies minutesBeforeDeadline minutes before the
                    // activity begins. For example, begin 10000 s, server 4000 s and 30 minutes
                    // give (6000 − 1800) × 1000 = 4,200,000 ms, which is 70 minutes. If the
                    // cut-off has already passed, the result is ≤ 0 and the digits show zeros.
                    countDownMs = (leftMs - bannerConfig!!.minutesBeforeDeadline!! * 60) * 1000
                    countTimeText = LangManager.getString2(R.string.Web_1029_D80)
                }
            }
            1 -> {
                countTimeText = LangManager.getString2(R.string.Web_1029_D31)
                btnText = claimText
                dotVis = View.GONE
            }
            2 -> {
                countTimeText = LangManager.getString2(R.string.Web_1029_D32)
                countDownMs = 0
                btnText = tip31
                btnColor = ThemeUtils.getAttrColor(context, R.attr.clr_593b3934_593b3934)
                btnBg = R.drawable.bg_0a3b3934_8_corner
                alpha = 0.5f
                dotVis = View.GONE
                btnEnabled = false
            }

            3 -> {
                countTimeText = LangManager.getString2(R.string.Web_1029_D32)
                btnText = tip32
                // 小红点：未记录过该活动时显示
                if (!isGainActivityId(item.activityId!!)) {
                    dotVis = View.VISIBLE
                } else {
                    dotVis = View.GONE
                }

                // 距离领取结束时间
                val leftMs = item.userExpireTime!! - item.serverTime!!
                // Counts down to userExpireTime instead of userEndTime. Both values are in
                // seconds.
                countDownMs = leftMs * 1000
            }
            4 -> {
                countTimeText = LangManager.getString2(R.string.Web_1029_D32)
                countDownMs = 0
                btnText = tip32
                btnColor = ThemeUtils.getAttrColor(context, R.attr.clr_593b3934_593b3934)
                // 置灰按钮
                btnBg = R.drawable.bg_0a3b3934_8_corner
                alpha = 0.5f
                btnEnabled = false
                dotVis = View.GONE
            }
            5 -> {
                // Unlike the other disabled states, this branch leaves countTimeText at its
                // default label.
                countDownMs = 0
                btnText = tip33
                btnColor = ThemeUtils.getAttrColor(context, R.attr.clr_593b3934_593b3934)
                btnBg = R.drawable.bg_0a3b3934_8_corner
                btnEnabled = false
                alpha = 0.5f
                dotVis = View.GONE
            }

            6 -> {
                countTimeText = LangManager.getString2(R.string.Web_1029_D32)
                // 小红点：未记录过该活动时显示
                if (!isGainActivityId(item.activityId!!)) {
                    dotVis = View.VISIBLE
                } else {
                    dotVis = View.GONE
                }
                btnText = tip35

                // 距离领取结束时间
                val leftMs = item.userExpireTime!! - item.serverTime!!
                countDownMs = leftMs * 1000
            }

            7 -> {
                countTimeText = LangManager.getString2(R.string.Web_1029_D32)
                countDownMs = 0
                btnText = tip36
                dotVis = View.GONE
            }
            8 -> {
                countTimeText = LangManager.getString2(R.string.Web_1029_D32)
                countDownMs = 0
                btnText = tip37
                btnColor = ThemeUtils.getAttrColor(context, R.attr.clr_593b3934_593b3934)
                btnBg = R.drawable.bg_0a3b3934_8_corner
                btnEnabled = false
                alpha = 0.5f
                dotVis = View.GONE
            }

            9 -> {
                countTimeText = LangManager.getString2(R.string.Web_1029_D32)
                countDownMs = 0
                btnText = tip38
                btnColor = ThemeUtils.getAttrColor(context, R.attr.clr_593b3934_593b3934)
                btnBg = R.drawable.bg_0a3b3934_8_corner
                btnEnabled = false
                alpha = 0.5f
                dotVis = View.GONE
            }
        }

        // 活动状态覆盖按钮样式
        when (item.activityStatus) {
            // Status 3 disables the button and greys it but keeps the countdown and the full
            // alpha. Status 4 zeroes the countdown and dims the row, but it does not change
            // btnEnabled, so the button stays clickable unless the userStatus branch already
            // disabled it.
            3 -> {
                btnColor = ThemeUtils.getAttrColor(context, R.attr.clr_593b3934_593b3934)
                dotVis = View.GONE
                btnBg = R.drawable.bg_0a3b3934_8_corner
                btnEnabled = false
            }
            4 -> {
                countDownMs = 0
                btnColor = ThemeUtils.getAttrColor(context, R.attr.clr_593b3934_593b3934)
                alpha = 0.5f
                dotVis = View.GONE
                // 置灰按钮
                btnBg = R.drawable.bg_0a3b3934_8_corner
            }
        }

        // 设置显示
        holder.getView<TextView>(R.id.tv_count_time).text = countTimeText
        holder.getView<View>(R.id.ll_root).alpha = alpha
        holder.getView<TextView>(R.id.tv_claim_btn).apply {
            // With a null btnText the button's text is left as it was, which on a recycled holder
            // may be the previous item's label.
            btnText?.let { text = it }
            setTextColor(btnColor)
            setBackgroundResource(btnBg)
            isEnabled = btnEnabled
        }

        // 小红点
        dotVis?.let { holder.getView<View>(R.id.tv_claim_btn_dot).visibility = it }

        // 倒计时区域
        timerHashMap[item.activityId]?.cancel()
        // Any stale timer for this holder and this activity has already been cancelled, so the
        // zero digits written here stay in place. They are single "0" characters, not the padded
        // "00" that the timers write.
        if (countDownMs <= 0){
            holder.getView<TextView>(R.id.tv_item_day).text = "0"
            holder.getView<TextView>(R.id.tv_item_hour).text = "0"
            holder.getView<TextView>(R.id.tv_item_mil).text = "0"
            holder.getView<TextView>(R.id.tv_item_sec).text = "0"
            return
        }
        // The timer is stored under activityId so that the next bind of the same activity can
        // cancel it first.
        timerHashMap[item.activityId!!] = ExpiryCountdown(countDownMs, holder).apply {
            start()
        }.also { holderTimerMap[holder] = it }
    }

    /**
     * Splits on single spaces and matches whole elements. With the stored value "a b c", "b" is
     * found but "ab" is not.
     */
    private fun isGainActivityId(activityId: String):Boolean {
       // The stored string holds space-separated ids; only a whole id counts as recorded.
       return SpUtils.getDefault().getString(AppConstants.exeGainActivityIdKey).split(" ").contains(activityId)
    }

    // ---------------------------- 未登录 ----------------------------
    fun bindLoggedOut(holder: MyBaseViewHolder?, item: ExeActivityLoginListData.ListDTOX.ListDTO) {
        holder ?: return

        var btnColor = ThemeUtils.getColor(R.color.white)
        var btnBg = R.drawable.bg_000000_8_corner
        var alpha = 1f

        // The logged-out layout never shows the dot, whatever the item's state.
        holder.getView<View>(R.id.tv_claim_btn_dot).visibility = View.GONE
        when (item.activityStatus) {
            3 -> {
                btnColor = ThemeUtils.getAttrColor(context, R.attr.clr_593b3934_593b3934)
                btnBg = R.drawable.bg_0a3b3934_8_corner
            }
            4 -> {
                btnColor = ThemeUtils.getAttrColor(context, R.attr.clr_593b3934_593b3934)
                alpha = 0.5f
                // 置灰按钮
                btnBg = R.drawable.bg_0a3b3934_8_corner
            }
        }

        // 设置显示
        holder.getView<View>(R.id.ll_root).alpha = alpha
        holder.getView<TextView>(R.id.tv_claim_btn).apply {
            setTextColor(btnColor)
            setBackgroundResource(btnBg)
        }
        // Always uses the position-based label from convert. There is no status text on this path.
        holder.getView<TextView>(R.id.tv_claim_btn).text = claimText

        // 倒计时区域
        timerHashMap[item.activityId]?.cancel()
        // The 48-hour duration is fixed and ignores the item's times, so every rebind starts the
        // countdown again from the full 48 hours.
        timerHashMap[item.activityId!!] = TwoDayCountdown(holder).apply {
            start()
        }.also { holderTimerMap[holder] = it }
    }
    /**
     * Counts down from the given length, one tick per 1000 ms, and writes the remaining time into
     * the four digit views of the holder it was created with.
     */
    private class ExpiryCountdown(countDownMs: Long,private val holder: MyBaseViewHolder):
        CountDownHelper(
        countDownMs,
        1000L
    ) {

        override fun onFinish() {
            super.onFinish()
            // Cancels only when isActive is true. When it is false the method returns without
            // doing anything further.
            if (!isActive) {
                return
            }
            cancel()
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(durations: Long) {
            super.onTick(durations)
            // Skips the view update unless isActive is true.
            if (!isActive) {
                return
            }
            // Worked example: 90,061,000 ms → 90,061 s → day 1, hour 25 % 24 = 1, minute 1501 % 60
            // = 1, second 1, shown as "01" four times. Hours wrap at 24 because whole days are
            // shown separately, and 10 or more days are shown without padding.
            val dura = durations / 1000
            val sec = dura % 60
            val min = dura / 60 % 60
            val hour = dura / 3600 % 24
            val day = dura / 86400
            if (day < 10) {
                holder.getView<TextView>(R.id.tv_item_day).text = "0$day"
            } else {
                holder.getView<TextView>(R.id.tv_item_day).text = day.toString()
            }

            if (hour < 10) {
                holder.getView<TextView>(R.id.tv_item_hour).text = "0$hour"
            } else {
                holder.getView<TextView>(R.id.tv_item_hour).text = hour.toString()
            }

            if (min < 10) {
                holder.getView<TextView>(R.id.tv_item_mil).text = "0$min"
            } else {
                holder.getView<TextView>(R.id.tv_item_mil).text = min.toString()
            }

            if (sec < 10) {
                holder.getView<TextView>(R.id.tv_item_sec).text = "0$sec"
            } else {
                holder.getView<TextView>(R.id.tv_item_sec).text = sec.toString()
            }
        }

    }

    // 未登录时固定展示 48 小时倒计时
    private class TwoDayCountdown(private val holder: MyBaseViewHolder): CountDownHelper(
        172800000L,
        1000L
    ) {

        override fun onFinish() {
            super.onFinish()
            if (!isActive) {
                return
            }
            cancel()
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(durations: Long) {
            super.onTick(durations)
            if (!isActive) {
                return
            }
            // Uses the same breakdown as ExpiryCountdown. The full 172,800,000 ms is 172,800 s,
            // which gives day 2 and zero for the other fields, shown as "02", "00", "00", "00".
            val dura = durations / 1000
            val sec = dura % 60
            val min = dura / 60 % 60
            val hour = dura / 3600 % 24
            val day = dura / 86400
            if (day < 10) {
                holder.getView<TextView>(R.id.tv_item_day).text = "0$day"
            } else {
                holder.getView<TextView>(R.id.tv_item_day).text = day.toString()
            }

            if (hour < 10) {
                holder.getView<TextView>(R.id.tv_item_hour).text = "0$hour"
            } else {
                holder.getView<TextView>(R.id.tv_item_hour).text = hour.toString()
            }

            if (min < 10) {
                holder.getView<TextView>(R.id.tv_item_mil).text = "0$min"
            } else {
                holder.getView<TextView>(R.id.tv_item_mil).text = min.toString()
            }

            if (sec < 10) {
                holder.getView<TextView>(R.id.tv_item_sec).text = "0$sec"
            } else {
                holder.getView<TextView>(R.id.tv_item_sec).text = sec.toString()
            }
        }

    }

    private class TextUpdater(private val holder: MyBaseViewHolder) : LangManager.Callback {
        /**
         * Captured when the callback is built, which is right after convert tags the view with the
         * item's activityDescKey.
         */
        private val key = holder.getView<View>(R.id.tv_exe_main_second).getTag(R.id.tv_exe_main_second)
        override fun onResult(text: String?) {
            // If the holder has since been rebound, the tag holds a different key, so the late
            // result belongs to an earlier item and is dropped instead of overwriting the current
            // description.
            if (holder.getView<View>(R.id.tv_exe_main_second).getTag(R.id.tv_exe_main_second) != key) return
            holder.setText(R.id.tv_exe_main_second, text)
        }
    }

    fun setBannerConfig(config: ExeActivityBannerConfigData.ListDTO?) {
        // Does not refresh the rows. Countdowns already bound keep the deadline they computed from
        // the earlier config until the rows are bound again.
        this.bannerConfig = config
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Stops every timer still held by activityId, then clears both maps so that no holder or
        // timer stays referenced after the list is gone.
        timerHashMap.values.forEach { it.cancel() }
        timerHashMap.clear()
        holderTimerMap.clear()
    }

}
