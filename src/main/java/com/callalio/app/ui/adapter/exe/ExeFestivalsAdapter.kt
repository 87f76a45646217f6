/*
 * Binds each festival-activity row of a list: reward, deposit and trade progress, a gradient
 * background, action buttons styled by the user's and the activity's status, and a
 * day/hour/minute/second countdown. convert fills what every row shares, reads the sp_login flag
 * and hands off to bindLoggedInState or bindLoggedOutState. Each bind path picks local values,
 * writes them to the views in one pass and starts a fresh CountDownHelper. Timers live in two
 * maps, by activity id and by holder, so a rebind, recycle or detach cancels them. setBannerConfig
 * must supply minutesBeforeDeadline before rows that count to the enrolment deadline bind.
 */
package com.callalio.app.ui.adapter.exe

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.CountDownHelper
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.app.AppConstants
import com.callalio.app.http.api.exe.ExeActivityBannerConfigData
import com.callalio.app.http.api.exe.ExeActivityLoginListData
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import app.storage.SpUtils
import app.resource.LangManager
import theme.ThemeUtils

/**
 * Rows are inflated from item_exe_festivals_list. Items may be null, and convert returns at once
 * for a null item, so that row keeps whatever its previous binding left in the views.
 */
class ExeFestivalsAdapter(context: Context, data: MutableList<ExeActivityLoginListData.ListDTOX.ListDTO?>?) :
    BaseQuickAdapter<ExeActivityLoginListData.ListDTOX.ListDTO?, MyBaseViewHolder>(R.layout.item_exe_festivals_list, data) {
    /**
     * Maps activityId to the countdown last started for it, so binding the same activity again
     * cancels the earlier timer. onDetachedFromRecyclerView cancels every timer held here.
     */
    private val countDownMap = HashMap<String, CountDownHelper>()
    /**
     * Maps each view holder to the countdown it currently drives. A holder owns at most one entry,
     * and rebinding or recycling the holder cancels that timer and drops the entry.
     */
    private val holderCountDownMap = HashMap<MyBaseViewHolder, CountDownHelper>()
    /**
     * The four bonus labels are read once, when the adapter is built. D0 and D1 go on the dialog
     * button for userStatus 6 and 7, and D2 and D3 go on the register button for userStatus 8 and
     * 9.
     */
    private val bonusTextD0: String = LangManager.getString2(R.string.Bonus_0227_D0)
    private val bonusTextD1: String = LangManager.getString2(R.string.Bonus_0227_D1)
    private val bonusTextD2: String = LangManager.getString2(R.string.Bonus_0227_D2)
    private val bonusTextD3: String = LangManager.getString2(R.string.Bonus_0227_D3)

    // 活动配置（minutesBeforeDeadline 用于计算报名倒计时）
    private var bannerConfig: ExeActivityBannerConfigData.ListDTO? = null

    /**
     * Scratch state for the two button labels. Each bind method first resets both to the default
     * deposit and trade texts. Status branches may then replace them, and the values are written
     * to tv_deposit and tv_trade near the end of the same call.
     */
    private var depositButtonText = ""
    private var tradeButtonText = ""

    /**
     * Registers the child views whose taps BaseQuickAdapter forwards to the owner's child click
     * listener. What a tap does is decided by whoever sets that listener.
     */
    init {
        addChildClickViewIds(R.id.tv_register)
        addChildClickViewIds(R.id.tv_deposit)
        addChildClickViewIds(R.id.tv_trade)
        addChildClickViewIds(R.id.tv_dialog_btn)
        addChildClickViewIds(R.id.iv_exe_festivals_dot)
    }

    /**
     * Only stores the config. Rows already on screen keep their countdowns until they are bound
     * again. The logged-out path, and the userStatus 0 branch when requireEnroll is not 1, read
     * minutesBeforeDeadline with !!, so a config carrying that value has to be set before those
     * rows bind.
     */
    fun setBannerConfig(config: ExeActivityBannerConfigData.ListDTO?) {
        bannerConfig = config
    }

    /**
     * Stops the timer this holder drove, then removes that same timer object from countDownMap.
     * After this, neither map keeps a countdown that writes into the recycled holder.
     */
    override fun onViewRecycled(holder: MyBaseViewHolder) {
        super.onViewRecycled(holder)
        holderCountDownMap.remove(holder)?.let { timer ->
            timer.cancelTimer()
            countDownMap.values.remove(timer)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        countDownMap.values.forEach { it.cancelTimer() }
        countDownMap.clear()
        holderCountDownMap.clear()
    }

    /**
     * Fills the parts of the row that do not depend on login state, then delegates. The order
     * matters because the bind methods overwrite texts set here. In the logged-out path,
     * tv_o_count_time keeps the D31 title set here unless activityStatus is 3.
     */
    override fun convert(holder: MyBaseViewHolder, item: ExeActivityLoginListData.ListDTOX.ListDTO?) {
        if (item == null) return
        // The deposit and trade lines insert "done/target currency" into the D76 and D77
        // templates. For example, userDeposit 50, depositNum 200 and limitCurrency X give "50/200
        // X".
        holder.setText(R.id.tv_exe_festivals_amount, item.rewardNum)
            .setText(R.id.tv_exe_festivals_currency, item.rewardCurrency)
            .setText(
                R.id.tv_exe_festivals_des_amount,
                LangManager.getFormattedString(
                    R.string.Web_1029_D76,
                    "${item.userDeposit}/${item.depositNum} ${item.limitCurrency}"
                )
            )
            .setText(
                R.id.tv_exe_festivals_trade_amount,
                LangManager.getFormattedString(
                    R.string.Web_1029_D77,
                    "${item.userTrade}/${item.swapTradeNum} ${item.limitCurrency}"
                )
            )
        // The description text is set from the callback rather than returned, so it can arrive
        // after the rest of the row has been filled.
        CommUtils.loadLanguage(item.activityDescKey, object : LangManager.Callback {
            override fun onResult(text: String) {
                holder.setText(R.id.tv_exe_festivals_deposit, text)
            }
        })

        holder.setText(R.id.tv_item_d, LangManager.getString2(R.string.Web_1029_D60))
        holder.setText(R.id.tv_item_h, LangManager.getString2(R.string.Web_1029_D61))
        holder.setText(R.id.tv_item_m, LangManager.getString2(R.string.Web_1029_D62))
        holder.setText(R.id.tv_item_s, LangManager.getString2(R.string.Web_1029_D63))

        holder.setText(R.id.tv_o_count_time, LangManager.getString2(R.string.Web_1029_D31))
        holder.setText(R.id.tv_dialog_btn, LangManager.getString2(R.string.Web_1029_D52))
        // Placeholder percentages. The progress blocks below overwrite both.
        holder.setText(R.id.tv_exe_dep_num, "0 %")
        holder.setText(R.id.tv_exe_trade_num, "0 %")
        holder.setText(R.id.tv_register, LangManager.getString2(R.string.Web_1029_D53))

        //背景色
        val color = item.bgColor
        // bgColor is a comma-separated list of colours. For example, two entries give a two-stop
        // left-to-right gradient. Each part is trimmed before Color.parseColor, which throws
        // IllegalArgumentException on text it cannot parse. When bgColor is null or empty, the
        // root background is not touched.
        if (!color.isNullOrEmpty() && color.isNotEmpty()) {
            val colorArray = color.split(",")
            val colors = IntArray(colorArray.size)
            colorArray.forEachIndexed { index, color ->
                colors[index] = Color.parseColor(color.trim())
            }
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
            // 16dp is converted to pixels so the gradient drawable has rounded corners.
            gradientDrawable.cornerRadius = CommUtils.dpToPx(16f).toFloat()
            holder.getView<View>(R.id.ll_root).background = gradientDrawable
        }

        val pbExeFestivalsDepProgress = holder.getView<ProgressBar>(R.id.pb_exe_festivals_dep_progress)
        // Percent of the deposit target reached is userDeposit*100/depositNum. That value goes
        // through DigitalAmountFormatter with 2, is parsed back, and is truncated by toInt.
        // Example: 50 of 200 gives 25.0, which becomes 25.
        val depositProgressRaw =
            DigitalAmountFormatter.formatDownMaxDigits(item.userDeposit!!.toDouble() * 100 / item.depositNum!!.toDouble(), 2)
                .toDouble()
                .toInt()
        // A non-zero deposit that truncates to 0 (0.3 of 1000 gives 0.03) still shows 1 % on both
        // bar and label. Anything over 100 (300 of 200 gives 150) is capped at 100.
        when {
            item.userDeposit!!.toDouble() > 0 && depositProgressRaw <= 0 -> {
                pbExeFestivalsDepProgress.progress = 1
                holder.setText(R.id.tv_exe_dep_num, "1 %")
            }

            else -> {
                pbExeFestivalsDepProgress.progress = if (depositProgressRaw > 100) 100 else depositProgressRaw
                holder.setText(R.id.tv_exe_dep_num, if (depositProgressRaw > 100) "100 %" else "$depositProgressRaw %")
            }
        }
        val pbExeFestivalsTradeProgress = holder.getView<ProgressBar>(R.id.pb_exe_festivals_trade_progress)
        // Same calculation and clamping as the deposit bar, using userTrade against swapTradeNum.
        val tradeProgressRaw =
            DigitalAmountFormatter.formatDownMaxDigits(item.userTrade!!.toDouble() * 100 / item.swapTradeNum!!.toDouble(), 2)
                .toDouble()
                .toInt()
        when {
            item.userTrade!!.toDouble() > 0 && tradeProgressRaw <= 0 -> {
                pbExeFestivalsTradeProgress.progress = 1
                holder.setText(R.id.tv_exe_trade_num, "1 %")
            }

            else -> {
                pbExeFestivalsTradeProgress.progress = if (tradeProgressRaw > 100) 100 else tradeProgressRaw
                holder.setText(R.id.tv_exe_trade_num, if (tradeProgressRaw > 100) "100 %" else "$tradeProgressRaw %")
            }
        }
        // The login flag is read from default SpUtils storage on every bind, so a change shows
        // only when rows are bound again.
        if (SpUtils.getDefault().getBoolean("sp_login")) {
            //登录状态
            bindLoggedInState(holder, item)
        } else {
            //未登录
            bindLoggedOutState(holder, item)
        }
    }

    /**
     * Chooses the row's look from userStatus, lets activityStatus override it, writes the result
     * to the views and starts the countdown. The defaults set first (buttons visible; register,
     * claim area and dot hidden; default labels) undo what an earlier binding of this recycled
     * holder showed. Each branch then changes only what differs.
     */
    fun bindLoggedInState(holder: MyBaseViewHolder?, item: ExeActivityLoginListData.ListDTOX.ListDTO) {
        val helper = holder ?: return
        // Times are in seconds and are converted to milliseconds. For example, userEndTime 3600 s
        // after serverTime gives 3,600,000 ms. This default is what an unknown or null userStatus
        // keeps.
        var countDownTimeLeftMills = (item.userEndTime!! - item.serverTime!!) * 1000
        var countDownTitle = LangManager.getString2(R.string.Web_1029_D31)
        var actionBtnTextColor = ThemeUtils.getColor(R.color.clr_ff272622)
        var canClick = false
        var bgRes = R.drawable.bg_stroke_ff272622_8_corner
        var alphaLayer = 1.0f

        depositButtonText = LangManager.getString2(R.string.Web_1029_D27)
        tradeButtonText = LangManager.getString2(R.string.Web_1029_D28)
        helper.getView<TextView>(R.id.tv_register).visibility = View.GONE
        // 圆点默认隐藏
        helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
        helper.getView<TextView>(R.id.tv_deposit).visibility = View.VISIBLE
        helper.getView<TextView>(R.id.tv_trade).visibility = View.VISIBLE
        helper.getView<View>(R.id.rly_claim_contain).visibility = View.GONE
        // Exactly one branch of this chain runs, and a null userStatus falls through to the final
        // else.
        if (item.userStatus != null && item.userStatus == 1) {
            //已报名
            if (item.activityStatus != 3) {
                //非预热期
                countDownTimeLeftMills = (item.userEndTime!! - item.serverTime!!) * 1000
                countDownTitle = LangManager.getString2(R.string.Web_1029_D31)
                canClick = true
                bgRes = R.drawable.bg_stroke_ff272622_8_corner
            } else {
                //预热期
                countDownTimeLeftMills = (item.userStartTime!! - item.serverTime!!) * 1000
                // In activityStatus 3 the countdown runs to userStartTime instead. canClick stays
                // false, so both buttons end up disabled with the D55 label.
                bgRes = R.drawable.bg_0a3b3934_8_corner
                actionBtnTextColor = ThemeUtils.getColor(R.color.clr_593B3934)
                countDownTitle = LangManager.getString2(R.string.Web_1029_D80)
                depositButtonText = LangManager.getString2(R.string.Web_1029_D55)
                tradeButtonText = LangManager.getString2(R.string.Web_1029_D55)
            }
        } else if (item.userStatus != null && item.userStatus == 0) {
            // 未报名：requireEnroll != 1 时显示报名按钮，倒计时到 beginTime - minutesBeforeDeadline*60
            actionBtnTextColor = ThemeUtils.getThemeColor(context, R.attr.clr_ff272622_ff272622)
            // With requireEnroll equal to 1, the deposit and trade buttons stay visible and the
            // countdown keeps the userEndTime default. Otherwise the register button replaces them
            // and the countdown runs to the enrolment deadline.
            val enrollEnabled = item.requireEnroll == 1
            if (!enrollEnabled) {
                countDownTitle = LangManager.getString2(R.string.Web_1029_D81)
                // The deadline is activityBeginTime minus minutesBeforeDeadline minutes. Example:
                // a start 7200 s after serverTime with 30 minutes gives (7200 - 1800) * 1000 =
                // 5,400,000 ms. A start only 1200 s ahead gives -600,000 ms, which disables
                // registration below.
                countDownTimeLeftMills =
                    (item.activityBeginTime!! - item.serverTime!! - bannerConfig?.minutesBeforeDeadline!! * 60) * 1000
                helper.getView<TextView>(R.id.tv_deposit).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_trade).visibility = View.GONE
                helper.getView<TextView>(R.id.tv_register).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_register).isEnabled = true
                helper.getView<TextView>(R.id.tv_register).setBackgroundResource(R.drawable.bg_00ddd3_8_corner)
                helper.getView<TextView>(R.id.tv_register).setTextColor(actionBtnTextColor)
                // Once the deadline has passed, the register button is disabled, greyed and
                // relabelled D56, and the row is faded to half opacity.
                if (countDownTimeLeftMills <= 0) {
                    helper.getView<TextView>(R.id.tv_register).isEnabled = false
                    helper.getView<TextView>(R.id.tv_register).setBackgroundResource(R.drawable.bg_0a3b3934_8_corner)
                    helper.getView<TextView>(R.id.tv_register).setTextColor(ThemeUtils.getColor(R.color.clr_593B3934))
                    helper.getView<TextView>(R.id.tv_register).text = LangManager.getString2(R.string.Web_1029_D56)
                    alphaLayer = 0.5f
                }
            }
            // This applies to the whole status 0 branch, so tv_deposit and tv_trade are enabled
            // even while hidden.
            canClick = true
            bgRes = R.drawable.bg_00ddd3_8_corner
        } else if (item.userStatus != null && item.userStatus == 2) {
            //未达标
            countDownTimeLeftMills = 0
            // Status 2 has no countdown and leaves canClick false, so both buttons are disabled
            // with the D84 label.
            countDownTitle = LangManager.getString2(R.string.Web_1029_D32)
            actionBtnTextColor = ThemeUtils.getColor(R.color.clr_593B3934)
            bgRes = R.drawable.bg_0a3b3934_8_corner
            depositButtonText = LangManager.getString2(R.string.Web_1029_D84)
            tradeButtonText = LangManager.getString2(R.string.Web_1029_D84)
            helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
        } else if (item.userStatus != null && item.userStatus == 3) {
            //可领取
            countDownTitle = LangManager.getString2(R.string.Web_1029_D32)
            // Status 3 hides deposit and trade, shows the claim area and counts down to
            // userExpireTime.
            countDownTimeLeftMills = (item.userExpireTime!! - item.serverTime!!) * 1000
            helper.getView<TextView>(R.id.tv_deposit).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_trade).visibility = View.GONE
            helper.getView<View>(R.id.rly_claim_contain).visibility = View.VISIBLE
            // The stored id list below then decides the dot. exeGainActivityIdKey holds ids
            // separated by spaces, and the dot shows only when this activityId is not among them.
            // For example, the stored "12 40" hides the dot for id 40 but shows it for id 4,
            // because split compares whole ids.
            helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.VISIBLE

            // 已记录过的活动不再显示圆点
            if (!SpUtils.getDefault().getString(AppConstants.exeGainActivityIdKey).split(" ").contains(item.activityId!!)) {
                helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
            }
            // The dialog button's label is not set here, so it keeps the D52 text set in convert.
            helper.getView<TextView>(R.id.tv_dialog_btn).setBackgroundResource(R.drawable.bg_00ddd3_8_corner)
            helper.getView<TextView>(R.id.tv_dialog_btn).setTextColor(ThemeUtils.getColor(R.color.clr_ff272622))
            bgRes = R.drawable.bg_stroke_ff272622_8_corner
            canClick = true
        } else if (item.userStatus != null && item.userStatus == 4) {
            //已领取
            countDownTimeLeftMills = 0
            // Status 4 replaces deposit and trade with a disabled register button labelled D52 and
            // fades the row. The button texts are still written to the hidden deposit and trade
            // views.
            countDownTitle = LangManager.getString2(R.string.Web_1029_D32)
            depositButtonText = LangManager.getString2(R.string.Web_1029_D75)
            tradeButtonText = LangManager.getString2(R.string.Web_1029_D75)
            helper.getView<TextView>(R.id.tv_deposit).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_trade).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_register).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_register).isEnabled = false
            helper.getView<TextView>(R.id.tv_register).setBackgroundResource(R.drawable.bg_0a3b3934_8_corner)
            helper.getView<TextView>(R.id.tv_register)
                .setTextColor(ThemeUtils.getColor(R.color.clr_593B3934))
            helper.getView<TextView>(R.id.tv_register).text = LangManager.getString2(R.string.Web_1029_D52)

            actionBtnTextColor = ThemeUtils.getColor(R.color.clr_593B3934)
            bgRes = R.drawable.bg_0a3b3934_8_corner
            alphaLayer = 0.5f
        } else if (item.userStatus != null && item.userStatus == 5) {
            //已过期
            countDownTimeLeftMills = 0
            // Status 5 keeps the default D31 title and the visible buttons. They are disabled,
            // because canClick stays false, and carry the D57 label.
            depositButtonText = LangManager.getString2(R.string.Web_1029_D57)
            tradeButtonText = LangManager.getString2(R.string.Web_1029_D57)
            actionBtnTextColor = ThemeUtils.getColor(R.color.clr_593B3934)
            bgRes = R.drawable.bg_0a3b3934_8_corner
            alphaLayer = 0.5f
        } else if (item.userStatus != null && item.userStatus == 6) {
            //权益发放中
            countDownTitle = LangManager.getString2(R.string.Web_1029_D32)
            // Status 6 matches status 3, except that the dialog button shows bonusTextD0.
            countDownTimeLeftMills = (item.userExpireTime!! - item.serverTime!!) * 1000
            helper.getView<TextView>(R.id.tv_deposit).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_trade).visibility = View.GONE
            helper.getView<View>(R.id.rly_claim_contain).visibility = View.VISIBLE
            helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.VISIBLE
            // 同 userStatus == 3
            if (!SpUtils.getDefault().getString(AppConstants.exeGainActivityIdKey).split(" ").contains(item.activityId!!)) {
                helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
            }
            helper.getView<TextView>(R.id.tv_dialog_btn).text = bonusTextD0
            helper.getView<TextView>(R.id.tv_dialog_btn).setBackgroundResource(R.drawable.bg_00ddd3_8_corner)
            helper.getView<TextView>(R.id.tv_dialog_btn).setTextColor(ThemeUtils.getColor(R.color.clr_ff272622))
            bgRes = R.drawable.bg_stroke_ff272622_8_corner
            canClick = true
        } else if (item.userStatus != null && item.userStatus == 7) {
            //发放中
            countDownTitle = LangManager.getString2(R.string.Web_1029_D32)
            // Status 7 is like status 6, but it always hides the dot and shows bonusTextD1. The
            // stored id list is not consulted.
            countDownTimeLeftMills = (item.userExpireTime!! - item.serverTime!!) * 1000
            helper.getView<TextView>(R.id.tv_deposit).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_trade).visibility = View.GONE
            helper.getView<View>(R.id.rly_claim_contain).visibility = View.VISIBLE
            helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_dialog_btn).text = bonusTextD1
            helper.getView<TextView>(R.id.tv_dialog_btn).setBackgroundResource(R.drawable.bg_00ddd3_8_corner)
            helper.getView<TextView>(R.id.tv_dialog_btn).setTextColor(ThemeUtils.getColor(R.color.clr_ff272622))
            bgRes = R.drawable.bg_stroke_ff272622_8_corner
            canClick = true
        } else if (item.userStatus != null && item.userStatus == 8) {
            //已发放
            countDownTitle = LangManager.getString2(R.string.Web_1029_D32)
            // Statuses 8 and 9 end like status 4. They differ only in the register label:
            // bonusTextD2 or bonusTextD3.
            depositButtonText = LangManager.getString2(R.string.Web_1029_D75)
            tradeButtonText = LangManager.getString2(R.string.Web_1029_D75)
            helper.getView<TextView>(R.id.tv_deposit).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_trade).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_register).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_register).isEnabled = false
            helper.getView<TextView>(R.id.tv_register).setBackgroundResource(R.drawable.bg_0a3b3934_8_corner)
            helper.getView<TextView>(R.id.tv_register).setTextColor(ThemeUtils.getColor(R.color.clr_593B3934))
            helper.getView<TextView>(R.id.tv_register).text = bonusTextD2
            actionBtnTextColor = ThemeUtils.getColor(R.color.clr_593B3934)
            bgRes = R.drawable.bg_0a3b3934_8_corner
            alphaLayer = 0.5f
            countDownTimeLeftMills = 0
        } else if (item.userStatus != null && item.userStatus == 9) {
            //发放失败
            countDownTimeLeftMills = 0
            countDownTitle = LangManager.getString2(R.string.Web_1029_D32)
            depositButtonText = LangManager.getString2(R.string.Web_1029_D75)
            tradeButtonText = LangManager.getString2(R.string.Web_1029_D75)
            helper.getView<TextView>(R.id.tv_deposit).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_trade).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_register).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_register).isEnabled = false
            helper.getView<TextView>(R.id.tv_register).setBackgroundResource(R.drawable.bg_0a3b3934_8_corner)
            helper.getView<TextView>(R.id.tv_register).setTextColor(ThemeUtils.getColor(R.color.clr_593B3934))
            helper.getView<TextView>(R.id.tv_register).text = bonusTextD3
            actionBtnTextColor = ThemeUtils.getColor(R.color.clr_593B3934)
            bgRes = R.drawable.bg_0a3b3934_8_corner
            alphaLayer = 0.5f
        } else {
            // An unknown or null userStatus keeps every default and leaves the buttons clickable.
            canClick = true
        }

        when {
            // activityStatus is applied after the userStatus branch and overrides it. A value of 3
            // always hides the gift dot. A value of 4 stops the countdown, greys and fades the
            // row, and disables deposit and trade, whatever userStatus chose. The register button
            // and the claim area are not changed here.
            item.activityStatus == 3 -> {
                //预热期
                helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
            }
            item.activityStatus == 4 -> {
                countDownTimeLeftMills = 0
                //已结束
                actionBtnTextColor = ThemeUtils.getColor(R.color.clr_593B3934)
                bgRes = R.drawable.bg_0a3b3934_8_corner
                alphaLayer = 0.5f
                canClick = false
            }
        }
        // All chosen values are written here in one pass, which is why the branches above only set
        // locals.
        helper.setText(R.id.tv_o_count_time, countDownTitle)
        helper.getView<View>(R.id.ll_root).alpha = alphaLayer
        helper.getView<TextView>(R.id.tv_deposit).isEnabled = canClick
        helper.getView<TextView>(R.id.tv_trade).isEnabled = canClick
        helper.getView<TextView>(R.id.tv_deposit).text = depositButtonText
        helper.getView<TextView>(R.id.tv_trade).text = tradeButtonText
        helper.getView<TextView>(R.id.tv_deposit).setTextColor(actionBtnTextColor)
        helper.getView<TextView>(R.id.tv_trade).setTextColor(actionBtnTextColor)
        helper.getView<TextView>(R.id.tv_deposit).setBackgroundResource(bgRes)
        helper.getView<TextView>(R.id.tv_trade).setBackgroundResource(bgRes)
        //已报名
        if (item.userStatus != null && 1 == item.userStatus) {
            //活动状态：进行中
            if (null != item.activityStatus && 1 == item.activityStatus) {
                // For enrolled users in activityStatus 1, each target already met disables its own
                // button and relabels it D73. For example, userDeposit 200 against depositNum 200
                // disables tv_deposit, while tv_trade keeps the state set above.
                actionBtnTextColor = ThemeUtils.getColor(R.color.clr_593B3934)
                //判断是否达标
                if (item.userDeposit!!.toFloat() >= item.depositNum!!.toFloat()) {
                    //充值
                    helper.getView<TextView>(R.id.tv_deposit).setTextColor(ThemeUtils.getColor(R.color.clr_593B3934))
                    helper.getView<TextView>(R.id.tv_deposit).setBackgroundResource(R.drawable.bg_0a3b3934_8_corner)
                    helper.getView<TextView>(R.id.tv_deposit).isEnabled = false
                    helper.getView<TextView>(R.id.tv_deposit)
                        .text = LangManager.getString2(R.string.Web_1029_D73)
                }
                if (item.userTrade!!.toFloat() >= item.swapTradeNum!!.toFloat()) {
                    //交易
                    helper.getView<TextView>(R.id.tv_trade).setTextColor(ThemeUtils.getColor(R.color.clr_593B3934))
                    helper.getView<TextView>(R.id.tv_trade).setBackgroundResource(R.drawable.bg_0a3b3934_8_corner)
                    helper.getView<TextView>(R.id.tv_trade).isEnabled = false
                    helper.getView<TextView>(R.id.tv_trade).text =
                        LangManager.getString2(R.string.Web_1029_D73)
                }
            }
        }

        //预热期
        if (item.userStatus != null && 1 == item.userStatus) {
            //活动状态：预热期
            if (null != item.activityStatus && 3 == item.activityStatus) {
                // In activityStatus 3 a met target only greys and disables its button. The D55
                // label chosen earlier is kept.
                if (item.userDeposit!!.toFloat() >= item.depositNum!!.toFloat()) {
                    //充值
                    helper.getView<TextView>(R.id.tv_deposit).setTextColor(ThemeUtils.getColor(R.color.clr_593B3934))
                    helper.getView<TextView>(R.id.tv_deposit).setBackgroundResource(R.drawable.bg_0a3b3934_8_corner)
                    helper.getView<TextView>(R.id.tv_deposit).isEnabled = false
                }
                if (item.userTrade!!.toFloat() >= item.swapTradeNum!!.toFloat()) {
                    //交易
                    helper.getView<TextView>(R.id.tv_trade).setTextColor(ThemeUtils.getColor(R.color.clr_593B3934))
                    helper.getView<TextView>(R.id.tv_trade).setBackgroundResource(R.drawable.bg_0a3b3934_8_corner)
                    helper.getView<TextView>(R.id.tv_trade).isEnabled = false
                }
            }
        }

        // Cancels any timer for the same activity, and any timer this holder was driving, before
        // starting a new one. This way one activity or one holder never has two countdowns writing
        // into the same views.
        if (countDownMap[item.activityId] != null) {
            countDownMap[item.activityId]?.cancelTimer()
        }
        holderCountDownMap.remove(helper)?.cancelTimer()
        // onFinish and onTick return early when isActive is false, so only an active helper
        // cancels itself or writes digits.
        val countDownHelper = object : CountDownHelper(countDownTimeLeftMills, 1000) {
            override fun onFinish() {
                super.onFinish()
                if (!isActive) return
                cancelTimer()
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) return
                // Splits the remaining time into fields, each padded to two digits. Example:
                // 93,784,000 ms is 93,784 s, which gives day 01, hour 02 (26 % 24), minute 03 and
                // second 04. tv_mil receives the minutes. Days are not wrapped, so 100 days or
                // more shows three digits.
                val second: Long = millisUntilFinished / 1000 % 60
                val min: Long = millisUntilFinished / (1000 * 60) % 60
                helper.getView<TextView>(R.id.tv_sec).text = if (second < 10L) {
                    "0$second"
                } else {
                    "$second"
                }
                helper.getView<TextView>(R.id.tv_mil).text = if (min < 10L) {
                    "0$min"
                } else {
                    "$min"
                }
                val hour: Long = millisUntilFinished / (1000 * 60 * 60) % 24
                helper.getView<TextView>(R.id.tv_hour).text = if (hour < 10L) {
                    "0$hour"
                } else {
                    "$hour"
                }
                val day: Long = millisUntilFinished / (1000 * 60 * 60 * 24)
                helper.getView<TextView>(R.id.tv_day).text = if (day < 10L) {
                    "0$day"
                } else {
                    "$day"
                }
            }
        }
        countDownHelper.startCountDown()
        // The timer is keyed by activityId and by holder. It is stopped when either is bound
        // again, or when the holder is recycled.
        countDownMap[item.activityId!!] = countDownHelper
        holderCountDownMap[helper] = countDownHelper
    }

    /**
     * 绑定未登录状态操作
     */
    fun bindLoggedOutState(holder: MyBaseViewHolder?, item: ExeActivityLoginListData.ListDTOX.ListDTO) {
        // Depends only on activityStatus and the clock, not on userStatus. It applies the same
        // defaults as the logged-in path, then picks a countdown to the enrolment deadline, to the
        // activity start, or to the activity end.
        val helper = holder ?: return
        var countDownTimeLeftMills: Long
        var actionBtnTextColor = ThemeUtils.getColor(R.color.clr_ff272622)
        var canClick = false
        var bgRes = R.drawable.bg_stroke_ff272622_8_corner
        var alphaLayer = 1.0f

        depositButtonText = LangManager.getString2(R.string.Web_1029_D27)
        tradeButtonText = LangManager.getString2(R.string.Web_1029_D28)
        helper.getView<TextView>(R.id.tv_register).visibility = View.GONE
        // 圆点默认隐藏
        helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
        helper.getView<TextView>(R.id.tv_deposit).visibility = View.VISIBLE
        helper.getView<TextView>(R.id.tv_trade).visibility = View.VISIBLE
        helper.getView<View>(R.id.rly_claim_contain).visibility = View.GONE
        // 倒计时默认按 beginTime - minutesBeforeDeadline*60
        countDownTimeLeftMills =
            (item.activityBeginTime!! - item.serverTime!! - bannerConfig?.minutesBeforeDeadline!! * 60) * 1000
        // activityStatus 3 counts to the enrolment deadline under the D81 title. Once that
        // deadline is past, it switches to activityBeginTime under D80. Example: a start 1200 s
        // ahead with 30 minutes gives -600 s, so the countdown becomes 1,200,000 ms.
        if (item.activityStatus != null && 3 == item.activityStatus) {
            //预热期
            helper.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
            if (countDownTimeLeftMills <= 0) {
                // 报名截止后改为倒计时到 beginTime
                helper.setText(R.id.tv_o_count_time, LangManager.getString2(R.string.Web_1029_D80))
                countDownTimeLeftMills = (item.activityBeginTime!! - item.serverTime!!) * 1000
            } else {
                helper.setText(R.id.tv_o_count_time, LangManager.getString2(R.string.Web_1029_D81))
            }
            bgRes = R.drawable.bg_stroke_ff272622_8_corner
            alphaLayer = 1.0f
            canClick = true
        } else if (item.activityStatus == 4) {
            //已结束
            countDownTimeLeftMills = 0
            // activityStatus 4 has no countdown, fades the row and leaves both buttons disabled.
            actionBtnTextColor = ThemeUtils.getColor(R.color.clr_593B3934)
            bgRes = R.drawable.bg_0a3b3934_8_corner
            alphaLayer = 0.5f
        } else {
            //进行中
            countDownTimeLeftMills = (item.activityEndTime!! - item.serverTime!!) * 1000
            // Any other activityStatus, null included, counts down to activityEndTime with the
            // buttons enabled.
            bgRes = R.drawable.bg_stroke_ff272622_8_corner
            alphaLayer = 1.0f
            canClick = true
        }

        helper.getView<View>(R.id.ll_root).alpha = alphaLayer
        helper.getView<TextView>(R.id.tv_deposit).isEnabled = canClick
        helper.getView<TextView>(R.id.tv_trade).isEnabled = canClick
        helper.getView<TextView>(R.id.tv_deposit).text = depositButtonText
        helper.getView<TextView>(R.id.tv_trade).text = tradeButtonText
        helper.getView<TextView>(R.id.tv_deposit).setBackgroundResource(bgRes)
        helper.getView<TextView>(R.id.tv_trade).setBackgroundResource(bgRes)
        // The deposit, trade and dialog buttons all get the action colour here, because rows
        // are recycled.
        helper.getView<TextView>(R.id.tv_deposit).setTextColor(actionBtnTextColor)
        helper.getView<TextView>(R.id.tv_trade).setTextColor(actionBtnTextColor)
        helper.getView<TextView>(R.id.tv_dialog_btn).setTextColor(actionBtnTextColor)
        helper.getView<TextView>(R.id.tv_dialog_btn).setBackgroundResource(bgRes)

        // Same timer replacement as in the logged-in path, keyed by activity and by holder.
        if (countDownMap[item.activityId] != null) {
            countDownMap[item.activityId]?.cancelTimer()
        }
        holderCountDownMap.remove(helper)?.cancelTimer()
        // The tick handler matches the logged-in one and writes into tv_day, tv_hour, tv_mil and
        // tv_sec.
        val countDownHelper = object : CountDownHelper(countDownTimeLeftMills, 1000) {
            override fun onFinish() {
                super.onFinish()
                if (!isActive) return
                cancelTimer()
            }

            override fun onTick(millisUntilFinished: Long) {
                super.onTick(millisUntilFinished)
                if (!isActive) return
                val second: Long = millisUntilFinished / 1000 % 60
                val min: Long = millisUntilFinished / (1000 * 60) % 60
                helper.getView<TextView>(R.id.tv_sec).text = if (second < 10L) {
                    "0$second"
                } else {
                    "$second"
                }
                helper.getView<TextView>(R.id.tv_mil).text = if (min < 10L) {
                    "0$min"
                } else {
                    "$min"
                }
                val hour: Long = millisUntilFinished / (1000 * 60 * 60) % 24
                helper.getView<TextView>(R.id.tv_hour).text = if (hour < 10L) {
                    "0$hour"
                } else {
                    "$hour"
                }
                val day: Long = millisUntilFinished / (1000 * 60 * 60 * 24)
                helper.getView<TextView>(R.id.tv_day).text = if (day < 10L) {
                    "0$day"
                } else {
                    "$day"
                }
            }
        }
        countDownHelper.startCountDown()
        countDownMap[item.activityId!!] = countDownHelper
        holderCountDownMap[helper] = countDownHelper
    }
}
