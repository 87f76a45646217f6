/*
 * Binds each gift-activity row in a RecyclerView list: the reward amount and icon, a
 * trading-volume or days progress bar, an action button styled by status, and a live countdown.
 * convert fills the parts common to every row and resets views that an earlier bind on a reused
 * holder may have hidden. It then hands off to bindLoggedIn or bindLoggedOut, depending on a
 * stored login flag. Those two methods pick button text, colors, alpha and countdown length from
 * userStatus and activityStatus, using the shared backgroundRes and textColor fields as scratch
 * values that are applied at the end of each bind. Each bind cancels the countdown tied to the
 * same activityId or the same holder before starting a new one, and those held by activityId are
 * cancelled when the adapter is detached.
 */
package com.callalio.app.ui.adapter.exe

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resource.LangManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.CountDownHelper
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.DigitalAmountFormatter
import com.callalio.app.Utils.ProgressBarDrawable
import com.callalio.app.app.AppConstants
import com.callalio.app.http.api.exe.ExeActivityBannerConfigData
import com.callalio.app.http.api.exe.ExeActivityLoginListData
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder
import app.storage.SpUtils
import theme.ThemeUtils

/**
 * convert skips null items, so the list may hold nulls. The context parameter is used only to
 * resolve the initial textColor; the methods use the adapter's own context property.
 */
class ExeGiftAdapter(context: Context, datas:MutableList<ExeActivityLoginListData.ListDTOX.ListDTO?>?)
    : BaseQuickAdapter<ExeActivityLoginListData.ListDTOX.ListDTO?, MyBaseViewHolder>(R.layout.item_exe_gift_list,datas) {

    /**
     * Set only through setBannerConfig. Its minutesBeforeDeadline is converted to seconds to
     * shorten the countdown before an activity starts.
     */
    private var bannerConfig: ExeActivityBannerConfigData.ListDTO? = null
    /**
     * One live countdown per activityId. Entries are replaced on rebind and cleared when the
     * adapter leaves its RecyclerView.
     */
    private val countdownTimers = HashMap<String, CountDownHelper>()
    /**
     * Keyed by view holder so that a holder rebound to a different activityId can still cancel the
     * countdown it was showing, which the activityId map alone would not find.
     */
    private val holderTimers = HashMap<MyBaseViewHolder, CountDownHelper>()

    /**
     * These labels are looked up once when the adapter is built, unlike the strings fetched inside
     * each bind, so they keep the language that was active at construction.
     */
    private val textEnroll = LangManager.getString2(R.string.Web_1029_D52)
    private val textClaim = LangManager.getString2(R.string.Web_1029_D56)
    private val textEnded = LangManager.getString2(R.string.Web_1029_D57)
    private val textGoTrade = LangManager.getString2(R.string.Web_1029_D28)
    private val textNotStarted = LangManager.getString2(R.string.Web_1029_D53)
    private val textExpired = LangManager.getString2(R.string.Bonus_0227_D0)
    private val textCompleted = LangManager.getString2(R.string.Bonus_0227_D1)
    private val textFailed = LangManager.getString2(R.string.Bonus_0227_D2)
    private val textVoided = LangManager.getString2(R.string.Bonus_0227_D3)


    /**
     * Scratch values shared by all rows: a bind sets them and applies them to the button before
     * the next bind, so they carry no per-row state. The initial values match the default teal
     * style.
     */
    private var backgroundRes: Int = R.drawable.bg_00ddd3_8_corner
    private var textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_ff272622_ff272622)

    init {
        // 添加子View的点击事件ID
        addChildClickViewIds(R.id.tv_dialog_btn)
        addChildClickViewIds(R.id.tv_activity_name)
    }

    /**
     * Every view that this method or the bind methods may hide or restyle is set again here,
     * because holders are reused and would otherwise keep the state of the row they showed before.
     */
    override fun convert(holder: MyBaseViewHolder, item: ExeActivityLoginListData.ListDTOX.ListDTO?) {
        if (item == null) return

        holder.setText(R.id.tv_activity_money,"+"+ item.rewardNum +" "+ item.rewardCurrency )
        // The activity name arrives through a callback rather than a return value, so the title is
        // written whenever loadLanguage delivers it.
        CommUtils.loadLanguage(item.activityNameKey, object : LangManager.Callback {
            override fun onResult(result: String?) {
                holder.setText(R.id.tv_activity_name, result)
            }
        })
        // Both volume views start hidden so that exactly one of them is shown below.
        holder.getView<View>(R.id.tv_trading_volumn).visibility = View.GONE
        holder.getView<View>(R.id.tv_trading_volumn_sec).visibility = View.GONE
        holder.setText(R.id.tv_count_time_day_flag, LangManager.getString2(R.string.Web_1029_D60))
        holder.setText(R.id.tv_count_title, LangManager.getString2(R.string.Web_1029_D31))

        // Text longer than 22 characters goes to the secondary view; for example 12345.67/100000
        // USDT is 20 characters and stays in the primary one.
        val contentText = DigitalAmountFormatter.formatStringDown(item.userTrade,2)+"/"+ item.swapTradeNum +" "+ item.rewardCurrency
        if (contentText.length>22){
            holder.getView<View>(R.id.tv_trading_volumn_sec).visibility = View.VISIBLE
            holder.setText(R.id.tv_trading_volumn_sec, contentText)
        }else{
            holder.getView<View>(R.id.tv_trading_volumn).visibility = View.VISIBLE
            holder.setText(R.id.tv_trading_volumn, contentText)
        }
        // These are shown again because the userStatus 0 branch without enrollment hides the
        // count, trading and progress views on whatever holder it binds.
        holder.getView<View>(R.id.lly_count_time_contain).visibility = View.VISIBLE
        holder.getView<View>(R.id.lly_trading_contain).visibility = View.VISIBLE
        holder.getView<ProgressBar>(R.id.pb_progress).visibility = View.VISIBLE
        holder.getView<View>(R.id.tv_count_time_day).visibility = View.VISIBLE
        holder.getView<View>(R.id.tv_count_time_day_flag).visibility = View.VISIBLE
        holder.getView<View>(R.id.tv_count_time).visibility = View.VISIBLE


        // Icon by reward amount: up to 10 uses the 10 icon, above 10 up to 20 the 20 icon, and
        // anything above 20 the 50 icon; for example 15 picks the 20 icon.
        if (item.rewardNum!!.toDouble() <= 10) {
            holder.getView<TextView>(R.id.tv_ico_money).setBackgroundResource(R.drawable.ico_exe_gift_10u)
        }else if (item.rewardNum!!.toDouble() <=20){
            holder.getView<TextView>(R.id.tv_ico_money).setBackgroundResource(R.drawable.ico_exe_gift_20u)
        }else if (item.rewardNum!!.toDouble() <=50){
            holder.getView<TextView>(R.id.tv_ico_money).setBackgroundResource(R.drawable.ico_exe_gift_50u)
        }else {
            holder.getView<TextView>(R.id.tv_ico_money).setBackgroundResource(R.drawable.ico_exe_gift_50u)
        }

        // The normal progress drawable is applied on every bind so that a grey drawable from an
        // earlier status does not linger on a reused holder; statuses that want grey apply it
        // again later.
        ProgressBarDrawable(context,holder.getView<ProgressBar>(R.id.pb_progress),R.drawable.progress_exe_gitf_item_bg).applyTiledProgressDrawable()
        //设置进度值
        val pb = holder.getView<ProgressBar>(R.id.pb_progress)
        // 实际进度值取整
        val value =(DigitalAmountFormatter.formatDownMaxDigits(item.userTrade!!.toDouble()*100/item.swapTradeNum!!.toDouble(),2).toDouble()).toInt()

        // 如果实际值大于0但取整后为0，则设置为1
        if (item.userTrade!!.toDouble() > 0 && value <= 0) {
            // Progress is userTrade as a percentage of swapTradeNum, formatted to two decimals and
            // truncated to an integer. For example 3 of 500 gives 0.6, which truncates to 0, and
            // since userTrade is above 0 the bar is set to 1 so some progress shows.
            pb.progress = 1
        } else {
            // 否则设置取整后的值
            pb.progress = value
        }

        // The stored sp_login flag alone chooses the binding path; both paths overwrite the title,
        // button and countdown set above.
        if (SpUtils.getDefault().getBoolean("sp_login")){
            bindLoggedIn(holder,item)
        }else{
            bindLoggedOut(holder,item)
        }
    }


    /**
     * Returns with no changes when holder is null. The countdown defaults to the time until
     * userEndTime and the title to the default count label; each userStatus branch may replace
     * both, and a value of 0 or less means no timer runs. For example userEndTime 1000 seconds
     * after serverTime gives 1,000,000 ms.
     */
    fun bindLoggedIn(holder: MyBaseViewHolder?,item: ExeActivityLoginListData.ListDTOX.ListDTO){
        var totalMillis =0L
        var tempStr  = LangManager.getString2(R.string.Web_1029_D31)
        var alpha = 1F
        totalMillis = (item.userEndTime!! - item.serverTime!!) * 1000L

        if (holder == null) return
        // Reset first because a reused holder may still have the button disabled from a previous
        // row.
        holder.getView<TextView>(R.id.tv_dialog_btn).isEnabled = true
        // Every userStatus branch from 0 to 9 sets backgroundRes and textColor again, so this grey
        // style takes effect only for a userStatus outside that range; activityStatus 4 is
        // restyled again after the switch.
        if (item.activityStatus == 3 ||   item.activityStatus == 4){
            backgroundRes = R.drawable.bg_0a3b3934_0aeaeae6_8_corner
            textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_593b3934_59f9f9f9)
            holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
        }

        // The cases below differ in button text, enabled state, alpha, the grey progress drawable,
        // the dot view and which timestamp the countdown targets.
        when (item.userStatus) {
            0 -> {
                holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
                // With requireEnroll 1 the row keeps its trading layout and the default countdown;
                // otherwise it shows a not-started state whose countdown ends before
                // activityBeginTime.
                if (item.requireEnroll == 1) {
                    // 需要报名
                    backgroundRes = R.drawable.bg_00ddd3_8_corner
                    textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_ff272622_ff272622)
                    holder.getView<TextView>(R.id.tv_dialog_btn).text = textGoTrade
                } else {
                    // 不需要报名
                    backgroundRes = R.drawable.bg_00ddd3_8_corner
                    textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_ff272622_ff272622)
                    //隐藏进度 周期 和 交易量
                    holder.getView<View>(R.id.lly_count_time_contain).visibility = View.GONE
                    holder.getView<View>(R.id.lly_trading_contain).visibility = View.GONE
                    holder.getView<View>(R.id.pb_progress).visibility = View.GONE
                    holder.getView<TextView>(R.id.tv_dialog_btn).text = textNotStarted

                    val timeUntilStart = item.activityBeginTime!! - item.serverTime!!
                    // bannerConfig must be set here or the !! throws. For example a start 7200
                    // seconds away with minutesBeforeDeadline 30 gives (7200 - 1800) * 1000 =
                    // 5,400,000 ms.
                    val bufferSeconds =
                        bannerConfig?.minutesBeforeDeadline!! * 60 // 截止前几分钟的秒数

                    // 实际剩余时间 = 活动开始时间 - 当前服务器时间 - 报名截止缓冲时间
                    totalMillis = (timeUntilStart - bufferSeconds) * 1000L
                    tempStr = LangManager.getString2(R.string.Web_1029_D81)
                }
            }


            1 -> {
                tempStr = LangManager.getString2(R.string.Web_1029_D31)
                backgroundRes = R.drawable.bg_00ddd3_8_corner
                textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_ff272622_ff272622)
                holder.getView<TextView>(R.id.tv_dialog_btn).text = textGoTrade
                holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
                // When activityStatus is 3, the countdown targets userStartTime instead, the row
                // turns grey, and the button is disabled with its own label.
                if (item.activityStatus == 3) {
                    totalMillis = (item.userStartTime!! - item.serverTime!!) * 1000L

                    tempStr = LangManager.getString2(R.string.Web_1029_D80)
                    backgroundRes = R.drawable.bg_0a3b3934_0aeaeae6_8_corner
                    textColor = ThemeUtils.getThemeColor(context, R.attr.clr_593b3934_59f9f9f9)
                    // isEnabled is reset to true before the status switch, and only some
                    // branches disable it.
                    holder.getView<TextView>(R.id.tv_dialog_btn).isEnabled = false
                    holder.getView<TextView>(R.id.tv_dialog_btn).text = LangManager.getString2(R.string.Web_1029_D55)

                }
            }

            // Status 2 stops the countdown and dims the row to half alpha, with a disabled button
            // and a grey progress bar.
            2 -> {
                tempStr = LangManager.getString2(R.string.Web_1029_D32)

                totalMillis = 0L
                backgroundRes = R.drawable.bg_0a3b3934_0aeaeae6_8_corner
                textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_593b3934_59f9f9f9)
                holder.getView<TextView>(R.id.tv_dialog_btn).isEnabled = false
                alpha = 0.5f
                ProgressBarDrawable(context,holder.getView<ProgressBar>(R.id.pb_progress),R.drawable.progress_exe_gitf_item_grey_bg).applyTiledProgressDrawable() //进度条灰色
                holder.getView<TextView>(R.id.tv_dialog_btn).text = LangManager.getString2(R.string.Web_1029_D84)
                holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
            }

            3 -> {
                backgroundRes = R.drawable.bg_00ddd3_8_corner
                textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_ff272622_ff272622)
                // Status 3 counts down to userExpireTime and keeps the button enabled with the
                // enroll label.
                totalMillis = (item.userExpireTime!! - item.serverTime!!) * 1000L

                tempStr =   LangManager.getString2(R.string.Web_1029_D32)
                holder.getView<TextView>(R.id.tv_dialog_btn).text = textEnroll
                holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.VISIBLE
                // The stored key is read on every bind, so the dot changes only when the row is
                // bound again after that string changes.
                val join = SpUtils.getDefault().getString(AppConstants.exeGainActivityIdKey)
                // The stored id string is matched for this activityId as a whole id. The dot
                // stays only until this activityId appears there.
                if (!isIdRecorded(join, item.activityId!!)){
                    holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.VISIBLE
                }else{
                    holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
                }
            }

            // Status 4 keeps the enroll label and an enabled button but stops the countdown and
            // dims the row; activityStatus 4 can still disable the button after the switch.
            4 -> {
                tempStr =  LangManager.getString2(R.string.Web_1029_D32)
                totalMillis = 0L
                backgroundRes = R.drawable.bg_00ddd3_8_corner
                textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_ff272622_ff272622)
                ProgressBarDrawable(context,holder.getView<ProgressBar>(R.id.pb_progress),R.drawable.progress_exe_gitf_item_grey_bg).applyTiledProgressDrawable() //进度条灰色
                holder.getView<TextView>(R.id.tv_dialog_btn).text = textEnroll
                holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
                alpha = 0.5f
            }

            // Status 5 leaves tempStr unchanged, so the title shows the default count label while
            // the countdown reads zero.
            5 -> {
                totalMillis = 0L
                backgroundRes = R.drawable.bg_0a3b3934_0aeaeae6_8_corner
                textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_593b3934_59f9f9f9)
                holder.getView<TextView>(R.id.tv_dialog_btn).isEnabled = false
                ProgressBarDrawable(context,holder.getView<ProgressBar>(R.id.pb_progress),R.drawable.progress_exe_gitf_item_grey_bg).applyTiledProgressDrawable() //进度条灰色
                holder.getView<TextView>(R.id.tv_dialog_btn).text = textEnded
                holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
                alpha = 0.5f
            }

            6 -> {
                tempStr = LangManager.getString2(R.string.Web_1029_D32)
                // Status 6 counts down to userExpireTime like status 3 and uses the same dot rule,
                // but with the expired label.
                totalMillis = (item.userExpireTime!! - item.serverTime!!) * 1000L
                backgroundRes = R.drawable.bg_00ddd3_8_corner
                textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_ff272622_ff272622)
                holder.getView<TextView>(R.id.tv_dialog_btn).text = textExpired
                holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.VISIBLE
                val join = SpUtils.getDefault().getString(AppConstants.exeGainActivityIdKey)
                if (!isIdRecorded(join, item.activityId!!)){
                    holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.VISIBLE
                }else{
                    holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
                }
            }

            // Status 7 sets the button enabled again explicitly and keeps full alpha while showing
            // a zero countdown.
            7 -> {
                tempStr = LangManager.getString2(R.string.Web_1029_D32)
                totalMillis = 0L
                backgroundRes = R.drawable.bg_00ddd3_8_corner
                textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_ff272622_ff272622)
                holder.getView<TextView>(R.id.tv_dialog_btn).isEnabled = true

                ProgressBarDrawable(context, holder.getView<ProgressBar>(R.id.pb_progress), R.drawable.progress_exe_gitf_item_grey_bg).applyTiledProgressDrawable() //进度条灰色
                holder.getView<TextView>(R.id.tv_dialog_btn).text = textCompleted
                holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
            }

            // Statuses 8 and 9 are styled the same and differ only in the button label.
            8 -> {
                tempStr = LangManager.getString2(R.string.Web_1029_D32)
                totalMillis = 0L
                backgroundRes = R.drawable.bg_0a3b3934_0aeaeae6_8_corner
                textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_593b3934_59f9f9f9)
                holder.getView<TextView>(R.id.tv_dialog_btn).isEnabled = false
                ProgressBarDrawable(context,holder.getView<ProgressBar>(R.id.pb_progress),R.drawable.progress_exe_gitf_item_grey_bg).applyTiledProgressDrawable() //进度条灰色
                holder.getView<TextView>(R.id.tv_dialog_btn).text = textFailed
                holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
                alpha = 0.5f
            }

            9 -> {
                tempStr = LangManager.getString2(R.string.Web_1029_D32)
                totalMillis = 0L
                backgroundRes = R.drawable.bg_0a3b3934_0aeaeae6_8_corner
                textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_593b3934_59f9f9f9)
                holder.getView<TextView>(R.id.tv_dialog_btn).isEnabled = false
                ProgressBarDrawable(context,holder.getView<ProgressBar>(R.id.pb_progress),R.drawable.progress_exe_gitf_item_grey_bg).applyTiledProgressDrawable() //进度条灰色
                holder.getView<TextView>(R.id.tv_dialog_btn).text = textVoided
                holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
                alpha = 0.5f
            }

        }

        holder.setText(R.id.tv_count_title,  tempStr)
        // activityStatus 4 overrides any userStatus: the row is dimmed and the button disabled.
        // userStatus 2 keeps the grey style its branch already set, so only other statuses are
        // restyled here.
        if (item.activityStatus == 4){
            alpha = 0.5f
            holder.getView<TextView>(R.id.tv_dialog_btn).isEnabled = false
            if (item.userStatus != 2){
                backgroundRes = R.drawable.bg_0a3b3934_0aeaeae6_8_corner
                textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_593b3934_59f9f9f9)
            }
        }

        // The shared style values are applied only here, after all overrides, so the last
        // assignment made in this bind wins.
        holder.getView<View>(R.id.ll_root).alpha = alpha
        holder.getView<TextView>(R.id.tv_dialog_btn).setTextColor(textColor)
        holder.getView<TextView>(R.id.tv_dialog_btn).setBackgroundResource(backgroundRes)

        // 每次重设前，停掉当前 activityId 对应的旧 timer

        countdownTimers[item.activityId]?.cancelTimer()
        // Both lookups are needed: the first stops a timer for the same activity on another
        // holder, the second a timer this holder ran for a different activity.
        holderTimers.remove(holder)?.cancelTimer()

        // No timer is started, so the views show zeros and neither map gets an entry for this row.
        if (totalMillis <= 0) {
            holder.getView<TextView>(R.id.tv_count_time).text = "00:00:00"
            holder.getView<TextView>(R.id.tv_count_time_day).text = "00"
        } else {
            // Ticks every 1000 ms. Each tick converts the remaining ms to whole seconds, for
            // example 90,061,500 ms to 90061, and writes part 0 of the split to the day view and
            // part 1 to the time view.
            val timer = object : CountDownHelper(totalMillis, 1000L) {
                override fun onTick(ms: Long) {
                    super.onTick(ms)
                    if (!isActive) return // 不更新已销毁 Holder
                    holder.getView<TextView>(R.id.tv_count_time_day)
                        .setText( DateUtils.splitDurationParts((ms / 1000).toInt()).get(0))
                    holder.getView<TextView>(R.id.tv_count_time)
                        .setText( DateUtils.splitDurationParts((ms / 1000).toInt()).get(1))
                }

                // On finish the timer cancels itself; it stays in both maps until the row is
                // rebound or the adapter is detached.
                override fun onFinish() {
                    super.onFinish()
                    cancelTimer()
                }
            }
            timer.start()
            // Registered under both keys so that the next bind of either this activity or this
            // holder can cancel it.
            countdownTimers[item.activityId!!] = timer
            holderTimers[holder] = timer
        }


        //处理周期显示
        if (item.limitDays!! >0){
            // When limitDays is above 0, days achieved replace the trading volume in both the text
            // and the progress bar. For example 3/7 plus the days label goes to the primary view
            // when it fits in 22 characters.
            val strTemp = item.userAchieveDays +"/"+ item.limitDays +" "+ LangManager.getString2(R.string.Web_1029_D41)
            if (strTemp.length > 22){
                holder.getView<View>(R.id.tv_trading_volumn).visibility = View.GONE
                holder.getView<View>(R.id.tv_trading_volumn_sec).visibility = View.VISIBLE
                holder.setText(R.id.tv_trading_volumn_sec, strTemp)
            }else{
                holder.getView<View>(R.id.tv_trading_volumn_sec).visibility = View.GONE
                holder.getView<View>(R.id.tv_trading_volumn).visibility = View.VISIBLE
                holder.setText(R.id.tv_trading_volumn, strTemp)
            }
            //设置进度值
            val pb = holder.getView<ProgressBar>(R.id.pb_progress)
            // 实际进度值取整
            val value =(DigitalAmountFormatter.formatDownMaxDigits(item.userAchieveDays!!.toDouble()*100/item.limitDays!!.toDouble(),2).toDouble() ).toInt()
            // 如果实际值大于0但取整后为0，则设置为1
            if (item.userAchieveDays!!.toDouble() > 0 && value <= 0) {
                // For example 1 of 7 days gives 14.28, truncated to 14; a zero from truncation
                // with some days achieved is raised to 1, as for trading progress.
                pb.setProgress(1)

            } else {
                // 否则设置取整后的值
                pb.setProgress(value)
            }
        }
    }

    /**
     * Returns with no changes when holder is null. Logged-out rows always show the go-trade label
     * with the dot hidden, and the countdown length comes from registerDays or enrollDays as whole
     * days rather than from timestamps.
     */
    fun bindLoggedOut(holder: MyBaseViewHolder?,item: ExeActivityLoginListData.ListDTOX.ListDTO){
        if (holder == null) return
        holder.getView<View>(R.id.tv_exe_gift_dot).visibility = View.GONE
        backgroundRes = R.drawable.bg_00ddd3_8_corner
        textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_ff272622_ff272622)
        val timeUntilStart = item.activityBeginTime!! - item.serverTime!!

        // This !! throws on every logged-out bind if setBannerConfig has not supplied a config.
        val bufferSeconds = bannerConfig?.minutesBeforeDeadline!!  * 60

        // 距离“报名截止”那一刻的时间
        var millis = (timeUntilStart - bufferSeconds) * 1000L
        var alpha = 1F
        val activityStatusMillis = item.activityStatus
        // activityStatus 3 turns the button grey at full alpha, while activityStatus 4 also dims
        // the row to half alpha.
        if (activityStatusMillis == 3   ) {
             backgroundRes = R.drawable.bg_0a3b3934_0aeaeae6_8_corner
            textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_593b3934_59f9f9f9)
            if (millis <=0){
                holder.setText(R.id.tv_count_title, LangManager.getString2(R.string.Web_1029_D80))
                millis = (item.activityBeginTime!! - item.serverTime!!) * 1000L
            }else{
                holder.setText(R.id.tv_o_count_time, LangManager.getString2(R.string.Web_1029_D81))
            }
        }
        else if (  activityStatusMillis == 4) {
             backgroundRes = R.drawable.bg_0a3b3934_0aeaeae6_8_corner
            textColor =  ThemeUtils.getThemeColor(context, R.attr.clr_593b3934_59f9f9f9)
           alpha = 0.5f
        }

        holder.getView<View>(R.id.ll_root).alpha = alpha
        holder.getView<TextView>(R.id.tv_dialog_btn).setTextColor(textColor)
        holder.getView<TextView>(R.id.tv_dialog_btn).setBackgroundResource(backgroundRes)
        holder.getView<TextView>(R.id.tv_dialog_btn).text = textGoTrade

        // Old timers are cancelled by activity and by holder, as in bindLoggedIn.
        countdownTimers[item.activityId]?.cancelTimer()
        holderTimers.remove(holder)?.cancelTimer()
        var countDownMs = 0L
        // A registerDays of 0 or less falls back to enrollDays. For example registerDays 0 and
        // enrollDays 7 give 7 * 86,400,000 = 604,800,000 ms.
        if (item.registerDays!! <= 0){
            val enrollDays = item.enrollDays
            countDownMs = enrollDays!!.toLong() * 60 * 60 * 24 * 1000
        }else{
            val registerDays = item.registerDays
            countDownMs = registerDays!!.toLong() * 60 * 60 * 24 * 1000
        }

        // Same tick and finish handling as the logged-in timer.
        val timer = object : CountDownHelper(countDownMs, 1000L){
            override fun onTick(ms: Long) {
                super.onTick(ms)
                if (!isActive) return // 不更新已销毁 Holder
                holder.getView<TextView>(R.id.tv_count_time_day).setText( DateUtils.splitDurationParts((ms / 1000).toInt()).get(0))
                holder.getView<TextView>(R.id.tv_count_time).setText( DateUtils.splitDurationParts((ms / 1000).toInt()).get(1))
            }

            override fun onFinish() {
                super.onFinish()
                cancelTimer()
            }
        }
        timer.start()


        // Same days text and progress rules as in bindLoggedIn.
        if (item.limitDays!! >0){
            val strTemp = item.userAchieveDays +"/"+ item.limitDays +" "+ LangManager.getString2(R.string.Web_1029_D41)
            if (strTemp.length>22){
                holder.getView<View>(R.id.tv_trading_volumn).visibility = View.GONE
                holder.getView<View>(R.id.tv_trading_volumn_sec).visibility = View.VISIBLE
                holder.setText(R.id.tv_trading_volumn_sec, strTemp)
            }else{
                holder.getView<View>(R.id.tv_trading_volumn_sec).visibility = View.GONE
                holder.getView<View>(R.id.tv_trading_volumn).visibility = View.VISIBLE
                holder.setText(R.id.tv_trading_volumn, strTemp)
            }
            //设置进度值
            val pb = holder.getView<ProgressBar>(R.id.pb_progress)
            // 实际进度值取整
            val value =(DigitalAmountFormatter.formatDownMaxDigits(item.userAchieveDays!!.toDouble()*100/item.limitDays!!.toDouble(),2).toDouble() ).toInt()
            // 如果实际值大于0但取整后为0，则设置为1
            if (item.userAchieveDays!!.toDouble() > 0 && value <= 0) {
                pb.setProgress(1)
            } else {
                // 否则设置取整后的值
                pb.setProgress(value)
            }
        }
        // Registered under both keys after the days block, so a later bind of this activity or
        // this holder can cancel it.
        countdownTimers[item.activityId!!] = timer
        holderTimers[holder] = timer
    }

    /**
     * Must be called before binding any logged-out row, or a logged-in row with userStatus 0 and
     * requireEnroll not 1, because both paths read minutesBeforeDeadline through !!. Rows already
     * bound are not refreshed by this call.
     */
    fun setBannerConfig(exeActivityBannerConfigBean: ExeActivityBannerConfigData.ListDTO?) {
        this.bannerConfig = exeActivityBannerConfigBean
    }

    /**
     * Cancels each timer held in the activityId map and then empties both maps, so those
     * countdowns stop updating holders of the detached list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        countdownTimers.values.forEach { it.cancelTimer() }
        countdownTimers.clear()
        holderTimers.clear()
    }

    /**
     * Splits on single spaces and needs an exact element match: for "12 345" the id 12 matches,
     * but 1 and 34 do not.
     */
    private fun isIdRecorded(join: String, id: String): Boolean = join.split(" ").contains(id)
}
