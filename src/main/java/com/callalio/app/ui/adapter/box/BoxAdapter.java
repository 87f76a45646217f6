/*
 * Renders candy box campaign cards in one of three modes, fixed by the status passed to the
 * constructor: 0 counts down to the start, 1 shows remaining supply as a progress bar, 2 shows a
 * closed campaign. Localized templates are loaded once into public string fields and filled per
 * item through LangManager.format; theme colors are read on the first bind. In mode 0 each holder
 * owns a CountDownTimer that is also stored in timers, so cancelTimers can stop them all. A
 * finished countdown posts to RxBus. Taps on tv_detail and tv_receive reach the base adapter's
 * child-click callbacks.
 */
package com.callalio.app.ui.adapter.box;

import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.box.BoxData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.event.CodeHolder;
import app.resource.LangManager;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.base.BaseApplication;

public class BoxAdapter extends BaseQuickAdapter<BoxData.ListBean, BoxAdapter.MyViewHolder> {
    /**
     * Set only by the constructor. Rows therefore never switch modes, and each branch in convert
     * does not need to undo view changes made by the others.
     */
    private int status = 1;
    private int proWidth, proMinWidth; //进度条总宽度，最小宽度
    /**
     * Created only when status is 0. In other modes it stays null, which cancelTimers checks, and
     * the code that stores timers is never reached.
     */
    private SparseArray<CountDownTimer> timers; //Coming Soon

    /**
     * These templates are public, so a caller can replace them after construction; convert reads
     * them on every bind.
     */
    public String currentRateText;
    public String nextRateText;
    public String comingSoonText;
    public String claimText;
    public String candyWikiText;
    public String remainingText;
    public String totalValueText;
    public String totalAmountText;
    public String remainAmountText;
    public String countdownText;
    public String activityClosedText;
    public String claimFinishedText;
    public String allClaimedText;
    public String estimationText;

    private int upRedColor;
    private int bgGreenColor;
    private int normalTextColor;

    /**
     * Progress dimensions come from the application's resources, so no list Context is needed
     * here.
     */
    public BoxAdapter(ArrayList<BoxData.ListBean> datas, int status) {
        super(R.layout.item_box, datas);
        Resources resources = BaseApplication.getInstance().getResources();
        proWidth = resources.getDimensionPixelOffset(R.dimen.box_pro_width);
        proMinWidth = resources.getDimensionPixelOffset(R.dimen.box_pro_min_width);

        this.status = status;
        if (status == 0)
            timers = new SparseArray<>();

        comingSoonText = LangManager.getString2(R.string.App_EllaTixComing_ComingSoon);
        claimText = LangManager.getString2(R.string.App_EllaTixNow_Claim);
        candyWikiText = LangManager.getString2(R.string.App_EllaTixNow_CandyWiki);
        currentRateText = LangManager.getString2(R.string.App_EllaTixNow_CurrentRate);
        nextRateText = LangManager.getString2(R.string.App_EllaTixNow_NextRate);
        remainingText = LangManager.getString2(R.string.App_EllaTixNow_Remaining);
        totalValueText = LangManager.getString2(R.string.App_EllaTixNow_TotalValue);
        remainAmountText = LangManager.getString2(R.string.App_EllaTixNow_RemainAmount);
        countdownText = LangManager.getString2(R.string.App_EllaTixComing_CountDownTime);
        totalAmountText = LangManager.getString2(R.string.App_EllaTixPassed_TotalAmount);
        claimFinishedText= LangManager.getString2(R.string.App_EllaTixPassed_ClaimFinished);
        activityClosedText = LangManager.getString2(R.string.App_EllaTixPassed_ActivityClosed);
        allClaimedText = LangManager.getString2(R.string.App_EllaTixPassed_CandyAllClaimed);
        estimationText = LangManager.getString2(R.string.App_EllaTixPassed_Estimation);

        addChildClickViewIds(R.id.tv_detail);
        addChildClickViewIds(R.id.tv_receive);
    }

    /**
     * Keeps the running timer with the holder. When the holder is rebound, its old countdown can
     * then be cancelled before a new one starts writing to the same TextView.
     */
    public  class MyViewHolder extends MyBaseViewHolder {
        public CountDownTimer countDownTimer;

        public MyViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Cancels every stored timer but leaves the map entries in place. Timers not cancelled keep
     * ticking until they finish and then post their event.
     */
    public void cancelTimers() {
        if (timers == null)
            return;
        CountDownTimer timer;
        for (int i = 0, size = timers.size(); i < size; i++) {
            timer = timers.get(timers.keyAt(i));
            if (timer != null)
                timer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(final MyViewHolder holder, final BoxData.ListBean item) {
        holder.setText(R.id.tv_center, comingSoonText)
                .setText(R.id.tv_receive, claimText)
                .setText(R.id.tv_detail, candyWikiText);

        // The leading space lets the mark follow an amount directly in a template, so "100"
        // followed by " ABC" reads "100 ABC".
        String suffixUnit = " " + item.getCurrency_mark();
        String lockUnit = item.getLocked_currency_mark();

        // Each rate line fills its template with "1", the locked mark, the rate and the spaced
        // mark, meaning one locked unit is worth the given rate. tv_next is toggled on whether
        // next_rate parses above 0.
        holder.setText(R.id.tv_current, LangManager.format( currentRateText,"1", lockUnit, item.getNow_rate(),suffixUnit ))
                .setText(R.id.tv_next, LangManager.format( nextRateText,"1",lockUnit, item.getNext_rate(),suffixUnit ))
                .setGone(R.id.tv_next, DigitalAmountFormatter.parseDecimal(item.getNext_rate()) > 0)   ///0 下一轮汇率 不展示
                .setText(R.id.tv_pro, LangManager.format( remainingText,item.getResidue_candy_total(), suffixUnit ))
                .setText(R.id.tv_total, LangManager.format(totalValueText,item.getCandy_amount()))
                .setText(R.id.tv_surplus, LangManager.format(remainAmountText,item.getSurplus(), item.getCurrency_mark()));

        //币种图片
        ImageView icon = (ImageView) holder.getView(R.id.iv_coin);
        ImageUtils.loadCircleImage(item.getCandy_pic(), icon);

        //颜色
        if (upRedColor == 0) {
            // Resolved on the first bind only; upRedColor == 0 marks that none of the three has
            // been read yet.
            upRedColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
            bgGreenColor = ThemeUtils.getAttrColor(getContext(), R.attr.bg_green);
            normalTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
        }
        if (status == 0) {//Coming soon
            // Mode 0 hides the next-rate line and writes the countdown into tv_current in the
            // normal text color.
            holder.getView(R.id.tv_next).setVisibility(View.GONE);
            TextView tvCurrent = (TextView) holder.getView(R.id.tv_current);
            tvCurrent.setTextColor(normalTextColor);

            // A missing or unparsable value becomes 0. That shows a zero duration and starts no
            // timer.
            int countdownTime = DigitalAmountFormatter.toIntOrZero(item.getCountdown_time()); // 秒
            holder.setGone(R.id.tv_current, true)
                    .setText(R.id.tv_current, LangManager.format(countdownText, DateUtils.formatDurationWithUnits(DigitalAmountFormatter.toIntOrZero(item.getCountdown_time())),
                            item.getCurrency_mark()))
                    .setGone(R.id.v_pro, false)
                    .setGone(R.id.tv_pro, false)
                    .setGone(R.id.tv_center, true)
                    .setGone(R.id.tv_surplus, false)
                    .setText(R.id.tv_total, LangManager.format(totalAmountText,item.getCandy_total(), suffixUnit ))
                    .setBackgroundResource(R.id.v_bg, R.drawable.bg_light_pro_u);
            // The claim button is dimmed because the campaign has not started.
            holder.getView(R.id.tv_receive).setAlpha(0.5f);
            // Cancelling the holder's previous timer first stops two countdowns from writing to
            // one TextView after the holder is reused.
            if (holder.countDownTimer != null)
                holder.countDownTimer.cancel();
            if (countdownTime > 0) {
                final TextView finalTvCurrent = tvCurrent;
                // The long literal stops the product from overflowing int: 3,000,000 seconds times
                // 1000 is 3e9, above Integer.MAX_VALUE. The timer ticks every 1000 ms.
                holder.countDownTimer = new CountDownTimer(countdownTime * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Remaining milliseconds are cut down to whole seconds, so 90,500 ms is
                        // shown as 90 seconds.
                        finalTvCurrent.setText(LangManager.format(countdownText, DateUtils.formatDurationWithUnits((int) (millisUntilFinished / 1000)),item.getCurrency_mark()));
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, RxBus subscribers receive a CodeHolder built
                        // with 1.
                        RxBus.getDefault().post(new CodeHolder(1));
                    }
                }.start();
                // Keyed by the TextView's hash code, so a reused holder overwrites its own entry
                // rather than adding a second one.
                timers.put(finalTvCurrent.hashCode(), holder.countDownTimer);
            }

        } else if (status == 1) {  //active Now
            ((ConstraintLayout.LayoutParams) holder.getView(R.id.v_pro).getLayoutParams()).width = Math.max((int) (proWidth * item.getPro()), proMinWidth);
            // The bar width set just before is proWidth scaled by pro, but never below
            // proMinWidth. With proWidth 300 px, pro 0.25 gives 75 px, while 0.01 gives 3 px and
            // is raised to the minimum. When nothing remains, the bar is hidden and the claim
            // button dimmed.
            if (DigitalAmountFormatter.parseDecimal(item.getResidue_candy_total()) == 0) {
                holder.setGone(R.id.v_pro, false);
                holder.getView(R.id.tv_receive).setAlpha(0.5f);
            } else {
                // Alpha is set back to 1 because a recycled row may have been dimmed.
                holder.getView(R.id.tv_receive).setAlpha(1.0f);
                holder.setGone(R.id.v_pro, true);
            }
        } else if(status == 2){//Passed
            // Finished cards relabel the button, show the closing notice in tv_next and hide the
            // rate and progress views. The estimate is priced with the fixed unit "USDT".
            holder.setText(R.id.tv_receive, claimFinishedText);
            holder.setText(R.id.tv_next, LangManager.format(activityClosedText, item.getCurrency_mark()))
                    .setGone(R.id.tv_next, true)
                    .setGone(R.id.v_pro, false)
                    .setGone(R.id.tv_pro, false)
                    .setGone(R.id.tv_current, false)
                    .setGone(R.id.tv_center, true)
                    .setText(R.id.tv_center, allClaimedText)
                    .setText(R.id.tv_surplus, LangManager.format(estimationText,item.getCandy_amount(), "USDT"))
                    .setText(R.id.tv_total, LangManager.format(totalAmountText,item.getCandy_total(), suffixUnit ))
                    .setBackgroundResource(R.id.v_bg, R.drawable.bg_light_pro_u);
            holder.getView(R.id.tv_receive).setAlpha(0.5f);
        }
    }
}
