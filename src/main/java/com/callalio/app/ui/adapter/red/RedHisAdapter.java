/*
 * Binds red-packet history records into item_red_history rows, with tabType fixed at construction
 * choosing between two row layouts. tabType 1 shows a member name, the gain amount and the gain
 * time; any other value shows a gain count, the amount, the create time and a "gained/total"
 * figure. For tabType 1 rows with status 6 and a kyc_expire still in the future, convert starts a
 * one-second CountDownHelper that writes formatCountdown text into tv_time_count. Each timer is
 * stored in countTimers and tagged on its holder's countdown view. Every bind cancels the tagged
 * timer first, so a recycled row stops ticking for its old record.
 */
package com.callalio.app.ui.adapter.red;

import android.content.Context;
import android.view.View;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.callalio.app.R;
import com.callalio.app.Utils.CountDownHelper;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.http.api.red.GrantRecordData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class RedHisAdapter extends BaseQuickAdapter<GrantRecordData.DataBean, MyBaseViewHolder> implements LoadMoreModule {
    private String memberNameFormat = LangManager.getString2(R.string.RedPacket_191015_A7);
    private String rpTypeText = LangManager.getString2(R.string.RedPacket_191015_A8);
    /**
     * Filled with the member name by String.format for tabType 1 rows.
     */
    private String memberInfoFormat = LangManager.getString2(R.string.RedPacket_191029_A2);
    /**
     * Wrapped in parentheses and filled with gain_num for rows where tabType is not 1, although
     * that branch later overwrites tv_info_2.
     */
    private String numInfoFormat = "(" + LangManager.getString2(R.string.RedPacket_191016_A4) + ")";
    /**
     * Keyed by gain time; each countdown started below is stored here so a later bind of the
     * same record can cancel it.
     */
    HashMap<Long, CountDownHelper> countTimers;
    /**
     * Only the value 1 is tested; every other value takes the non-1 branches in convert.
     */
    private int tabType;

    public RedHisAdapter(Context context, ArrayList<GrantRecordData.DataBean> data, int tabType) {
        super(R.layout.item_red_history, data);
        countTimers = new HashMap<>();

        addChildClickViewIds(R.id.tv_time_count_title);
        this.tabType = tabType;
    }

    /**
     * The argument is a count of seconds, because onTick passes millisUntilFinished / 1000. The
     * hour term equals ms / 3600 for non-negative input: 90061 gives s = 1, m = 1501 % 60 = 1 and
     * h = 1 + 24 = 25, so the result is "25 h 01 min". Each part is zero-padded to two digits.
     */
    public static String formatCountdown(int ms) {
        int s = ms % 60;
        int m = ms / 60 % 60;
        int h = ms / 3600 % 24 + ms / (86400) * 24;
        String sh = h < 10 ? ("0" + h) : (h + "");
        String sm = m < 10 ? ("0" + m) : (m + "");
        String ss = s < 10 ? ("0" + s) : (s + "");
        // Below one hour only minutes and seconds are shown, so 125 gives "02" minutes and "05"
        // seconds; from one hour up, seconds are dropped.
        if (h <= 0) {
            return sm + " " + LangManager.getString2(R.string.App_EllaTixComing_MinuteUnit)
                    + ss + " " + LangManager.getString2(R.string.App_EllaTixComing_SecondUnit);
        }
        // Reached only when hours are positive, so an exact hour such as 3600 shows "01 h 00 min".
        return sh + " " + LangManager.getString2(R.string.App_EllaTixComing_HourUnit)
                + sm + " " + LangManager.getString2(R.string.App_EllaTixComing_MinuteUnit);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }


    @Override
    protected void convert(final MyBaseViewHolder helper, GrantRecordData.DataBean item) {

        String info_2, status, time;
        // The two tabs read different fields. The time string is turned into a long by
        // toLongOrZero, so an unparsable time is formatted as 0.
        if (tabType == 1) {
            info_2 = String.format(memberInfoFormat, item.getMember_name());
            status = item.getGainAmount();
            time = item.getGain_time();
        } else {
            info_2 = String.format(numInfoFormat, item.getGain_num());
            status = item.getAmount();
            time = item.getCreate_time();
        }
        helper.setText(R.id.tv_time, DateUtils.formatTime(DigitalAmountFormatter.toLongOrZero(time)))
                .setText(R.id.tv_num, status + item.getCurrency_mark() + "  >")
                .setText(R.id.tv_info_2, info_2)
                .setGone(R.id.tv_type, 1 == item.getRp_type());


        // tv_info_2 is replaced here with a random or non-random label chosen by rp_type, and
        // tv_expire shows gain_num/num, for example "3/10".
        if (tabType != 1) {
            helper.setText(R.id.tv_info_2, LangManager.getString2(item.getRp_type() == 1 ? R.string.red_random : R.string.App_1104_B25))
                    .setGone(R.id.tv_type, false)
                    .setText(R.id.tv_expire, item.getGain_num() + "/" + item.getNum());
            helper.setGone(R.id.tv_expire, true);
            helper.setGone(R.id.tv_time_count, false);
            helper.setGone(R.id.tv_time_count_title, false);
            helper.setGone(R.id.tv_expire, true);
            helper.setText(R.id.tv_expire, item.getGain_num() + "/" + item.getNum());
        } else {
            // tv_expire's flag follows status == 4, and the countdown pair is reset to false
            // before the status 6 check below decides whether a timer runs.
            helper.setGone(R.id.tv_expire, 4 == item.getStatus());
            helper.setGone(R.id.tv_time_count, false);
            helper.setGone(R.id.tv_time_count_title, false);
        }

        // The tag holds the timer last started on this holder. Cancelling it stops ticks from an
        // earlier record reaching this row's views after recycling.
        Object oldTimer = helper.getView(R.id.tv_time_count).getTag();
        if (oldTimer instanceof CountDownHelper) {
            ((CountDownHelper) oldTimer).cancelTimer();
            helper.getView(R.id.tv_time_count).setTag(null);
        }

        if (tabType == 1 && 6 == item.getStatus()) {
            // Epoch seconds are used because kyc_expire is compared in seconds, so time_left is in
            // seconds and is multiplied by 1000 for the timer; for example, 1000 s left gives
            // 1,000,000 ms with a 1000 ms interval.
            Long syst = System.currentTimeMillis() / 1000;
            Long time_left = item.getKyc_expire() - syst;
            if (time_left > 0) {

                helper.setGone(R.id.tv_expire, false);
                helper.setGone(R.id.tv_time_count, true);
                helper.setGone(R.id.tv_time_count_title, true);
                // Gain times that cannot be parsed all map to key 0 and so share one countTimers
                // slot.
                long gainKey = DigitalAmountFormatter.toLongOrZero(item.getGain_time());
                CountDownHelper countDownHelper = countTimers.get(gainKey);
                // A rebind of the same record, for example after a data refresh, cancels its
                // running timer here so that two timers never write to the row.
                if (countDownHelper != null) {
                    countDownHelper.cancelTimer();
                }
                // The new timer is put into countTimers and tagged on the countdown view, so a
                // later bind of this holder cancels it before it can update another record.
                countDownHelper = new CountDownHelper(time_left * 1000, 1000) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        helper.setGone(R.id.tv_expire, true);
                        helper.setGone(R.id.tv_time_count, false);
                        helper.setGone(R.id.tv_time_count_title, false);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        super.onTick(millisUntilFinished);
                        // Division truncates to whole seconds, so 61999 ms shows as 61 s, which is
                        // "01" minutes and "01" seconds.
                        helper.setText(R.id.tv_time_count, formatCountdown((int) (millisUntilFinished / 1000)));
                    }
                };
                countTimers.put(gainKey, countDownHelper);
                helper.getView(R.id.tv_time_count).setTag(countDownHelper);
                // The timer is started only after it is stored and tagged, so any later bind can
                // find it and cancel it.
                countDownHelper.startTimer();

            }
        }


    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

}
