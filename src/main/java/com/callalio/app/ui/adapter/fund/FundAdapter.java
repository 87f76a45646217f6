/*
 * Binds fund list entries to rows of item_fund and runs a countdown for rows that have one. The
 * constructor loads the localized labels into fixed arrays. convert picks labels from those arrays
 * by indices the bean returns and asks the bean for matching value strings. It then rearranges the
 * columns by risk level and API flag before setting texts, visibility and the tv_back icon. Each
 * holder owns at most one CountDownTimer, and the adapter also records every timer it starts so
 * cancelAllTimers can stop them.
 */
package com.callalio.app.ui.adapter.fund;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resource.LangManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class FundAdapter extends BaseQuickAdapter<FundListData.ListBean, FundAdapter.MyViewHolder> {

    /**
     * The label arrays are indexed directly by values from the bean, so those values must fit the
     * array sizes. The second and third columns take 0–2 and the last three take 0–1; anything
     * larger throws ArrayIndexOutOfBoundsException. Status slots 8–9 and rate slots 2–9 stay null.
     */
    private String[] statusTexts = new String[10];
    private String[] rateTexts = new String[10];
    private String[] secondTexts = new String[3];
    private String[] thirdTexts = new String[3];
    private String[] fourthTexts = new String[2];
    private String[] fiveTexts = new String[2];
    private String[] sixTexts = new String[2];
    /**
     * valueLabels and thirdLabels are not shown directly; they are passed into the bean's value
     * getters to build value strings.
     */
    private String[] valueLabels = new String[5];
    private String[] thirdLabels = new String[3];

    /**
     * Indexed by getStatusColor() and filled on the first bind.
     */
    private int[] statusColors = new int[5];
    /**
     * Also marks whether colors are resolved: while it is 0, convert resolves all colors and
     * sizes.
     */
    private int orangeColor;
    private int drawRightOffset;
    private int rightPadding;
    /**
     * Holds every timer started by convert, keyed by the hash code of the tv_info view it updates.
     * A later timer for the same view replaces the entry, so there is one entry per view rather
     * than one per bind.
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<CountDownTimer>();
    private String profitHint;
    private String holdHint;
    private String amountHint;
    private String quotaHint;
    private String rateHint;
    private String dateHint;
    private String dayUnit;
    private String limitHint;
    private String dayUnitText;

    public FundAdapter(ArrayList<FundListData.ListBean> data) {
        super(R.layout.item_fund, data);
        profitHint = LangManager.getString2(R.string.App_0106_B2);
        holdHint = LangManager.getString2(R.string.App_0106_B3);
        amountHint = LangManager.getString2(R.string.App_0117_B3);
        quotaHint = LangManager.getString2(R.string.App_0106_B13);
        rateHint = LangManager.getString2(R.string.App_0106_B7);
        dateHint = LangManager.getString2(R.string.App_0106_B11);
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        limitHint = LangManager.getString2(R.string.App_0113_B65);
        statusTexts[7] = LangManager.getString2(R.string.App_0106_B6);
        statusTexts[0] = LangManager.getString2(R.string.App_0106_B8);
        statusTexts[1] = LangManager.getString2(R.string.App_0106_B9);
        statusTexts[2] = LangManager.getString2(R.string.App_0106_B10);
        statusTexts[3] = LangManager.getString2(R.string.App_0106_B14);
        statusTexts[4] = LangManager.getString2(R.string.App_0106_B15);
        statusTexts[5] = LangManager.getString2(R.string.App_0106_B16);
        statusTexts[6] = LangManager.getString2(R.string.App_0106_B17);

        rateTexts[0] = LangManager.getString2(R.string.App_0106_B3);
        rateTexts[1] = LangManager.getString2(R.string.App_0106_B12);

        secondTexts[0] = LangManager.getString2(R.string.App_0106_B4);
        secondTexts[1] = LangManager.getString2(R.string.App_0427_B10);
        secondTexts[2] = LangManager.getString2(R.string.App_0427_B8);

        thirdTexts[0] = LangManager.getString2(R.string.App_0106_B7);
        thirdTexts[1] = LangManager.getString2(R.string.App_0106_B4);
        thirdTexts[2] = LangManager.getString2(R.string.App_0427_B9);


        fourthTexts[0] =LangManager.getString2(R.string.App_0427_B1);
        fourthTexts[1] = LangManager.getString2(R.string.App_0427_B1);

        fiveTexts[0] = LangManager.getString2(R.string.App_0427_B8);
        fiveTexts[1] = LangManager.getString2(R.string.App_0427_B8);

        sixTexts[0] = LangManager.getString2(R.string.App_0427_B9);
        sixTexts[1] = "";



        valueLabels[0] = LangManager.getString2(R.string.App_0504_B0);
        valueLabels[1] = LangManager.getString2(R.string.App_0427_B3);
        valueLabels[2] = LangManager.getString2(R.string.App_0427_B4);
        valueLabels[3] = LangManager.getString2(R.string.App_0427_B5);
        valueLabels[4] = LangManager.getString2(R.string.App_0427_B6);
        dayUnitText =  LangManager.getString2(R.string.App_EllaTixComing_DayUnit);

        thirdLabels[0] = LangManager.getString2(R.string.App_0117_B6);
        thirdLabels[1] = LangManager.getString2(R.string.App_0113_B3);
        thirdLabels[2] = LangManager.getString2(R.string.App_0302_B24);

        // Clicks on tv_back inside a row are reported through the base adapter's item child click
        // listener instead of the row click.
        addChildClickViewIds(R.id.tv_back);
    }

    private void bindExtra(MyBaseViewHolder holder,FundListData.ListBean listBean){
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Timers keep ticking and writing to their views until they are cancelled, so the owner should
     * call this when the list goes away. It stops the timers still held in the map, at most one
     * per tv_info view.
     */
    public void cancelAllTimers() {
        if (countDownTimers == null) {
            return;
        }
        int size = countDownTimers.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownTimers.get(countDownTimers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    protected void convert(@NonNull MyViewHolder holder, FundListData.ListBean fundListBean) {
        bindExtra(holder,fundListBean);


        // getContext() comes from the RecyclerView the adapter is attached to, so theme colors and
        // dimensions are resolved on the first bind rather than in the constructor.
        if (orangeColor == 0){
            orangeColor = ThemeUtils.resolveThemeResourceId(getContext(), R.attr.text_orange);
            statusColors[0] = ThemeUtils.getColor(R.color.fund_s_0);
            statusColors[1] = ThemeUtils.getColor(R.color.fund_s_1);
            statusColors[2] = ThemeUtils.getColor(R.color.fund_s_2);
            statusColors[3] = ThemeUtils.resolveThemeResourceId(getContext(), R.attr.text_normal);
            statusColors[4] = ThemeUtils.getColor(R.color.fund_s_4);

            drawRightOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.fund_draw_right);
            rightPadding = CommUtils.dpToPx(15.0F);
        }
        // Labels come from the arrays by the bean's indices and values come from the bean. For
        // example, getSecond() returning 1 selects secondTexts[1], while getSecondV builds the
        // matching value from valueLabels and the day unit.
        String rate = rateTexts[fundListBean.getRatePos()];
        String sec = secondTexts[fundListBean.getSecond()];
        String third = thirdTexts[fundListBean.getThird()];
        String secV = fundListBean.getSecondV(valueLabels,dayUnitText);
        String thirdV = fundListBean.getThirdV(dayUnitText,thirdLabels);
        String fourth;
        String five;
        String six ;
        String fourthV;
        String fiveV;
        String sixV;
        // At risk level 3 the columns are compacted. fourth == 0 puts the five label and value in
        // column four; otherwise five == 1 keeps the fourth pair; any other combination leaves
        // column four blank. Column five then shows the six pair, and column six is blank.
        if (fundListBean.getRisk_level()==3){
            if (fundListBean.getFourth() == 0){
                fourth = fiveTexts[fundListBean.getFive()];
                fourthV = fundListBean.getFiveV(valueLabels);
            }else if (fundListBean.getFive() == 1){
                fourth = fourthTexts[fundListBean.getFourth()];
                fourthV = fundListBean.getFourthV();
            }else {
                fourth = "";
                fourthV = "";
            }
            five = sixTexts[fundListBean.getSix()];
            fiveV = fundListBean.getSixV(valueLabels,thirdLabels);
            six = "";
            sixV = "";

        }else {
            fourth = fourthTexts[fundListBean.getFourth()];
            five = fiveTexts[fundListBean.getFive()];
            six = sixTexts[fundListBean.getSix()];
            fourthV = fundListBean.getFourthV();
            fiveV = fundListBean.getFiveV(valueLabels);
            sixV = fundListBean.getSixV(valueLabels,thirdLabels);
        }

        // non-API funds with second == 1 shift every column one place left
        if (!fundListBean.isApi()){
            // The rate column stays in place and the second column's pair is dropped. Columns two
            // to six holding S, T, F, V, X end up holding T, F, V, X and a blank.
            if (fundListBean.getSecond() == 1){
                sec = third;
                third = fourth;
                secV = thirdV;
                thirdV = fourthV;
                fourth = five;
                five = six;
                fourthV = fiveV;
                fiveV = sixV;
                six = "";
                sixV = "";
            }
        }

        // Any status other than 70 hides the fourth, fifth and sixth columns, their values, and
        // the ll_back and ll_strategy containers.
        boolean empty = fundListBean.getStatus() !=70 ;
        holder.setText(R.id.tv_mark, fundListBean.getFund_name())
                .setText(R.id.tv_name, fundListBean.getFund_mark());
        // Status text and status color come from two separate bean indices. The bottom view is
        // hidden on the last row.
        holder.setText(R.id.tv_status, statusTexts[fundListBean.getStatusV()])
                .setTextColor(R.id.tv_status, statusColors[fundListBean.getStatusColor()])
                .setText(R.id.tv_tag, fundListBean.getFund_title())
                .setText(R.id.tv_trade, quotaHint)
                .setGone(R.id.tv_trade, false)
                .setText(R.id.tv_rate, rate)
                .setText(R.id.tv_date, sec)
                .setText(R.id.tv_amount, third)
                .setText(R.id.tv_back, fourth)
                .setText(R.id.tv_strategy, five)
                .setText(R.id.tv_type, six)
                .setText(R.id.tv_rate_v, fundListBean.getProfitRate())
                .setText(R.id.tv_date_v, secV)
                .setText(R.id.tv_amount_v, thirdV)
                .setText(R.id.tv_back_v, fourthV)
                .setText(R.id.tv_strategy_v, fiveV)
                .setText(R.id.tv_type_v, sixV)
                .setGone(R.id.tv_back, empty)
                .setGone(R.id.tv_strategy, empty)
                .setGone(R.id.ll_back, empty)
                .setGone(R.id.ll_strategy, empty)
                .setGone(R.id.tv_type, empty)
                .setGone(R.id.tv_back_v, empty)
                .setGone(R.id.tv_strategy_v, empty)
                .setGone(R.id.tv_type_v, empty)
                .setText(R.id.tv_info, fundListBean.getCountDown())
                .setGone(R.id.tv_info, !TextUtils.isEmpty(fundListBean.getCountDown()))
                .setGone(R.id.v_bottom, getItemCount() - 1 == holder.getAdapterPosition())
                .setGone(R.id.iv_new, fundListBean.getIs_new() == 1);

        // Holders are recycled, so each branch sets the icon and padding of tv_back explicitly.
        // Risk level 3 clears both; every other level puts the question icon at the end and
        // rightPadding (15 dp) on the left.
        TextView textView = (TextView) holder.getView(R.id.tv_back);
        TextView textViewOther = (TextView) holder.getView(R.id.tv_strategy);
        if (fundListBean.getRisk_level() == 3) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setPadding(0, 0, 0, 0);
        } else {
            if (fundListBean.getFourth() == 1 && fundListBean.isApi()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.icon_fund_ques_g, 0);
                textView.setPadding(rightPadding, 0, 0, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fund_ques_g, 0);
                textView.setPadding(rightPadding, 0, 0, 0);
            }
        }

        String countStr = fundListBean.getCountTimeStr();
        long countTime = fundListBean.getCountTime();
        TextView tvInfo = holder.getView(R.id.tv_info);
        // A recycled holder may still carry the timer from its previous row, which would keep
        // writing that row's countdown into the same tv_info, so that timer is cancelled first.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // countTime is in milliseconds and the timer ticks every second. When countTime is 0 or
        // less, no timer starts and tv_info keeps the text set above.
        if (countTime > 0) {
            holder.countDownTimer = new CountDownTimer(countTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining time is passed as whole seconds, truncated: 90,500 ms left
                    // gives 90.
                    CharSequence show = DateUtils.formatColoredDuration(countStr, (int) (millisUntilFinished / 1000),orangeColor);
                    tvInfo.setText(show);
                }

                @Override
                public void onFinish() {
                    tvInfo.setText("");
                }
            }.start();
            // Recorded here so cancelAllTimers can stop it, since the holder field is not
            // reachable from outside.
            countDownTimers.put(tvInfo.hashCode(), holder.countDownTimer);
        }
    }

    /**
     * Inner holder that adds one field: the timer currently driving this row's tv_info, so the
     * next bind of the same holder can cancel it.
     */
    public class MyViewHolder extends MyBaseViewHolder {

        public CountDownTimer countDownTimer;

        public MyViewHolder(@NonNull View view) {
            super(view);
        }
    }

}
