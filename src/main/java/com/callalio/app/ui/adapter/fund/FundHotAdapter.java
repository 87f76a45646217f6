/*
 * Binds each fund list item into a card with up to six label/value rows, a collection progress bar
 * with a minimum-amount marker, an action button and an optional live countdown. Field
 * initializers and the constructor load the localized labels once. convert resolves theme colors
 * and pixel sizes on the first bind, turns the item's slot indices into labels through the arrays,
 * and writes every view through the holder. Each holder runs at most one CountDownTimer and
 * cancels it when rebound. Every started timer is also recorded in countDownTimers so
 * onDetachedFromRecyclerView can cancel them all.
 */
package com.callalio.app.ui.adapter.fund;

import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.resource.LangManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.fund.FundListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class FundHotAdapter extends BaseQuickAdapter<FundListData.ListBean, FundHotAdapter.MyViewHolder> {

    /**
     * Field initializers have already run when this body starts, so every label is fixed in the
     * language current at construction and is not refreshed if the language changes later.
     * contentWidth is the screen width less 102 dp, the track length the minimum marker moves
     * along. The three child ids are registered so taps on the button, strategy and back views
     * reach the adapter's child click listener.
     */
    public FundHotAdapter(ArrayList<FundListData.ListBean> mList) {
        super(R.layout.item_fund_hot, mList);
        strings[7] = LangManager.getString2(R.string.App_0106_B6);
        strings[0] = LangManager.getString2(R.string.App_0106_B8);
        strings[1] = LangManager.getString2(R.string.App_0106_B9);
        strings[2] = LangManager.getString2(R.string.App_0106_B10);
        strings[3] = LangManager.getString2(R.string.App_0106_B14);
        strings[4] = LangManager.getString2(R.string.App_0106_B15);
        strings[5] = LangManager.getString2(R.string.App_0106_B16);
        strings[6] = LangManager.getString2(R.string.App_0106_B17);
        // Only indices 0 and 1 are filled, so getRatePos must return 0 or 1 for a label to appear;
        // indices 2 to 9 hold null and 10 or more throws.
        ratePosLabels[0] = LangManager.getString2(R.string.App_0106_B3);
        ratePosLabels[1] = LangManager.getString2(R.string.App_0106_B12);
        // secondLabels and thirdLabels each have three entries, so getSecond and getThird must
        // stay within 0 to 2.
        secondLabels[0] = LangManager.getString2(R.string.App_0106_B4);
        secondLabels[1] = LangManager.getString2(R.string.App_0427_B10);
        secondLabels[2] = LangManager.getString2(R.string.App_0427_B8);
        thirdLabels[0] = LangManager.getString2(R.string.App_0106_B7);
        thirdLabels[1] = LangManager.getString2(R.string.App_0106_B4);
        thirdLabels[2] = LangManager.getString2(R.string.App_0427_B9);
        // fourthLabels and fiveLabels take indices 0 or 1, and both entries of each resolve the
        // same string, so either index gives the same label.
        fourthLabels[0] = LangManager.getString2(R.string.App_0427_B1);
        fourthLabels[1] = LangManager.getString2(R.string.App_0427_B1);

        fiveLabels[0] = LangManager.getString2(R.string.App_0427_B8);
        fiveLabels[1] = LangManager.getString2(R.string.App_0427_B8);
        sixLabels[0] = LangManager.getString2(R.string.App_0427_B9);
        // Index 1 of sixLabels is blank, so a six slot of 1 shows no label.
        sixLabels[1] = "";
        // These are passed to the item's value formatters (getSecondV, getFiveV, getSixV) rather
        // than indexed here.
        periodLabels[0] = LangManager.getString2(R.string.App_0504_B0);
        periodLabels[1] = LangManager.getString2(R.string.App_0427_B3);
        periodLabels[2] = LangManager.getString2(R.string.App_0427_B4);
        periodLabels[3] = LangManager.getString2(R.string.App_0427_B5);
        periodLabels[4] = LangManager.getString2(R.string.App_0427_B6);
        valueUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        thirdValueLabels[0] = LangManager.getString2(R.string.App_0117_B6);
        thirdValueLabels[1] = LangManager.getString2(R.string.App_0113_B3);
        thirdValueLabels[2] = LangManager.getString2(R.string.App_0302_B24);
        contentWidth = AppUtils.getScreenWidth() - AppUtils.dpToPx(102.0F);
        addChildClickViewIds(R.id.tv_btn);
        addChildClickViewIds(R.id.tv_strategy);
        addChildClickViewIds(R.id.tv_back);
    }

    private void bindExtraFields(MyBaseViewHolder holder, FundListData.ListBean item) {
    }

    @Override
    public int getItemCount() {

        return super.getItemCount();
    }

    private String tagText = LangManager.getString2(R.string.App_0106_B2);
    private String collectLabel = LangManager.getString2(R.string.App_0106_B3);
    private String subscribeLabel = LangManager.getString2(R.string.App_0117_B3);
    private String priceLabel = LangManager.getString2(R.string.App_0106_B13);
    private String holdLabel = LangManager.getString2(R.string.App_0106_B7);
    private String progressLabel = LangManager.getString2(R.string.App_0106_B11);
    private String dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
    private String startLabel = LangManager.getString2(R.string.App_0427_B1);
    private String endLabel = LangManager.getString2(R.string.App_0427_B8);
    private String periodEndLabel = LangManager.getString2(R.string.App_0427_B9);
    private String[] strings = new String[10];
    private String[] ratePosLabels = new String[10];
    private String[] secondLabels = new String[3];

    /**
     * Keyed by the hash code of the time TextView each timer writes to, so a rebind that reuses
     * the same view replaces the earlier entry.
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    private String runningButtonText = LangManager.getString2(R.string.App_0106_B5);
    private String reserveButtonText = LangManager.getString2(R.string.App_0117_B1);
    private String joinButtonText = LangManager.getString2(R.string.App_0106_B22);

    /**
     * Theme colors stay 0 until the first convert call; 0 also serves as the not-yet-loaded
     * marker.
     */
    private int orangeColor;
    private int blueColor;
    private int normalTextColor;
    private String minTagText = LangManager.getString2(R.string.App_0113_B18);
    private String countLabel = LangManager.getString2(R.string.App_0113_B65);
    private String[] thirdLabels = new String[3];
    private String[] fourthLabels = new String[2];
    private String[] fiveLabels = new String[2];
    private String[] sixLabels = new String[2];
    private String[] periodLabels = new String[5];
    private String valueUnit;
    private String[] thirdValueLabels = new String[3];

    /**
     * Half the pixel width of the time tag icon, loaded on first bind; 0 means not yet loaded.
     */
    private int tagHalfWidth;
    private int drawRightOffset;

    private int contentWidth;

    @Override
    protected void convert(MyViewHolder holder, FundListData.ListBean item) {
        bindExtraFields(holder, item);
        // The constructor receives no context, so theme colors are looked up here once the adapter
        // can supply one.
        if (orangeColor == 0) {
            orangeColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
            blueColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_blue);
            normalTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
        }

        if (tagHalfWidth == 0) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_time_tag, bitmapOptions);
            // decodeResource scales the image for screen density, so outWidth is in device pixels,
            // the same unit as contentWidth.
            tagHalfWidth = bitmapOptions.outWidth / 2;
            drawRightOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.fund_draw_right);
            drawablePadding = AppUtils.dpToPx(15.0F);
        }

        // The item's slot indices select labels directly, so each must stay inside the filled
        // range of its array.
        String rate = ratePosLabels[item.getRatePos()];
        String second = secondLabels[item.getSecond()];
        String third = thirdLabels[item.getThird()];
        String secondContent = item.getSecondV(periodLabels, valueUnit);
        String thirdContent = item.getThirdV(valueUnit, thirdValueLabels);

        String four = "";
        String five = "";
        String six = "";
        String fourC = "";
        String fiveC = "";
        String sixC = "";
        // Risk level 3 uses a condensed layout. Row four shows the fifth slot when fourth is 0,
        // and shows the fourth slot only when fourth is nonzero and five is 1; otherwise it is
        // blank. Row five carries the sixth slot and row six stays blank. For example, fourth 1
        // with five 0 leaves rows four and six empty.
        if (item.getRisk_level() == 3) {
            if (item.getFourth() == 0) {
                four = fiveLabels[item.getFive()];
                fourC = item.getFiveV(periodLabels);
            } else {
                if (item.getFive() == 1) {
                    four = fourthLabels[item.getFourth()];
                    fourC = item.getFourthV();
                }
            }
            five = sixLabels[item.getSix()];
            fiveC = item.getSixV(periodLabels, thirdValueLabels);
        } else {
            four = fourthLabels[item.getFourth()];
            five = fiveLabels[item.getFive()];
            six = sixLabels[item.getSix()];
            fourC = item.getFourthV();
            fiveC = item.getFiveV(periodLabels);
            sixC = item.getSixV(periodLabels, thirdValueLabels);
        }
        String three;
        String threeC;
        // Without the API flag and with the second slot set, every row moves up by one
        if (!item.isApi() && item.getSecond() == 1) {
            // Example: with second 1, the date row shows the third label and value and the amount
            // row shows what was row four; row six ends blank, and secondLabels[1] is never
            // displayed on this path.
            second = third;
            secondContent = thirdContent;
            three = four;
            threeC = fourC;
            four = five;
            fourC = fiveC;
            five = six;
            fiveC = sixC;
            six = "";
            sixC = "";
        } else {
            three = third;
            threeC = thirdContent;
        }
        // Minimum amount as a truncated whole percentage of the maximum: min 200 and max 1000 give
        // 20.
        int progress = (int) (NumberUtils.parseDecimal(item.getMin_collect_amount()) * 100.0 / NumberUtils.parseDecimal(item.getMax_collect_amount()));
        // Multiplying before dividing keeps precision in integer math. With contentWidth 774 and
        // progress 20, 774*20/100 is 154; subtracting a tagHalfWidth of 15 gives 139, which
        // centers the marker over the 20 percent point.
        int marginLeft = contentWidth * progress / 100 - tagHalfWidth;

        // setGone hides a view when passed true, so rows four to six and their containers show
        // only at status 70, and v_space shows in every other status.
        boolean hideConditions = item.getStatus() != 70;
        // Collected amount as a truncated percentage of the maximum: 450 of 1000 gives 45. It
        // drives the bar and appears as "45%" in the info text.
        int progressValue = (int) (NumberUtils.parseDecimal(item.getColl_amount()) * 100.0 / NumberUtils.parseDecimal(item.getMax_collect_amount()));

        holder.setText(R.id.tv_mark, item.getFund_name()).setText(R.id.tv_name, item.getFund_mark()).setText(R.id.tv_tag, tagText)
                .setText(R.id.tv_rate, rate).setText(R.id.tv_date, second).setText(R.id.tv_amount, three).setText(R.id.tv_back, four)
                .setText(R.id.tv_strategy, five).setText(R.id.tv_type, six).setText(R.id.tv_rate_v, item.getProfitRate())
                .setText(R.id.tv_date_v, secondContent).setText(R.id.tv_amount_v, threeC).setText(R.id.tv_back_v, fourC)
                .setText(R.id.tv_strategy_v, fiveC).setText(R.id.tv_type_v, sixC).setGone(R.id.tv_back, hideConditions)
                .setGone(R.id.ll_back, hideConditions).setGone(R.id.tv_strategy, hideConditions)
                .setGone(R.id.ll_strategy, hideConditions).setGone(R.id.tv_type, hideConditions)
                .setGone(R.id.tv_back_v, hideConditions).setGone(R.id.v_space, !hideConditions).setGone(R.id.tv_strategy_v, hideConditions)
                .setGone(R.id.tv_type_v, hideConditions).setText(R.id.tv_time, item.getCountDown())
                .setGone(R.id.tv_time, !TextUtils.isEmpty(item.getCountDown()))
                .setText(R.id.tv_max, item.getMax_collect_amount() + item.getColl_mark())
                .setText(R.id.tv_info, item.getInfoSpannable(orangeColor, progressValue + "%"));

        String buttonText;

        // Running wins first. The reserve text needs both a status below 30 and the reserve flag,
        // so a reservable item at status 30 or above gets the join text.
        if (item.isRunning()) {
            buttonText = runningButtonText;
        } else if (item.getStatus() < 30 && item.isReserve()) {
            buttonText = reserveButtonText;

        } else {
            buttonText = joinButtonText;
        }

        holder.setText(R.id.tv_btn, buttonText)
                .setText(R.id.tv_min, item.getMinCollectAmount() + item.getColl_mark())
                .setText(R.id.tv_min_tag, minTagText)
                .setGone(R.id.iv_new,item.getIs_new()==1)
                .setGone(R.id.v_bottom, getItemCount() != 1)
                .setGone(R.id.v_b, getItemCount() == 1);

        TextView textView = holder.getView(R.id.tv_back);
        // Risk level 3 removes the icon and padding. Every other level puts the question icon on
        // the right of tv_back with drawablePadding on the left. Both paths set the drawables
        // explicitly so a recycled view never keeps the previous item's icon.
        if (item.getRisk_level() == 3) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setPadding(0, 0, 0, 0);
        } else {
                if (item.getFourth() == 1&&item.isApi()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fund_ques_g, 0);
                textView.setPadding(drawablePadding, 0, 0, 0);

            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fund_ques_g, 0);
                textView.setPadding(drawablePadding, 0, 0, 0);
            }
        }

        // Primary progress is the collected share and secondary progress the minimum share; the
        // bar is disabled so the user cannot drag it.
        SeekBar seekBar = holder.getView(R.id.bsb_pro);
        seekBar.setProgress(progressValue);
        seekBar.setSecondaryProgress(progress);
        seekBar.setEnabled(false);

        // The cast requires tv_min and tv_min_tag to be direct children of a ConstraintLayout;
        // reassigning the params makes the new left margin take effect in layout.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) holder.getView(R.id.tv_min).getLayoutParams();
        params.setMargins(marginLeft, 0, 0, 0);
        holder.getView(R.id.tv_min).setLayoutParams(params);

        ViewGroup.MarginLayoutParams tagParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.tv_min_tag).getLayoutParams();
        // The tag uses the same left offset as the amount, sitting 15 dp lower.
        tagParams.setMargins(marginLeft, AppUtils.dpToPx(15.0F), 0, 0);
        holder.getView(R.id.tv_min_tag).setLayoutParams(tagParams);

        String countTimeStr = item.getCountTimeStr();
        long countTime = item.getCountTime();
        TextView tvTime = holder.getView(R.id.tv_time);

        // Holders are recycled, so the previous item's timer is cancelled first; otherwise it
        // would keep writing that item's time into the reused view.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // countTime is in milliseconds. onTick fires roughly every second with the remaining
        // milliseconds, which are cut to whole seconds for formatting (90500 becomes 90). A zero
        // or negative time starts no timer, and the holder keeps its cancelled one.
        if (countTime > 0) {
            holder.countDownTimer = new CountDownTimer(countTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTime.setText(TimeUtils.formatColoredDuration(countTimeStr, (int) (millisUntilFinished / 1000), blueColor));
                }

                @Override
                public void onFinish() {
                    // Clears the time text once the countdown reaches zero.
                    tvTime.setText("");
                }

            }.start();
            countDownTimers.put(tvTime.hashCode(), holder.countDownTimer);
        }
        View root = holder.getView(R.id.root);
        RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) root.getLayoutParams();
        // Height is only raised, never lowered. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, so they always fall below the minimum and are replaced by the fixed pixel
        // height.
        if (rootParams.height < minRootHeight) {
            rootParams.height = minRootHeight;
            root.setLayoutParams(rootParams);
        }
    }

    /**
     * 270 dp converted to pixels; setMinRootHeight also takes pixels.
     */
    private int minRootHeight = AppUtils.dpToPx(270.0F);
    private int drawablePadding;

    /**
     * Only rows bound after this call see the new value, and because convert only raises heights,
     * a row already made taller keeps its height.
     */
    public void setMinRootHeight(int height) {
        minRootHeight = height;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (int i = 0; i < countDownTimers.size(); i++) {
            countDownTimers.valueAt(i).cancel();
        }
        countDownTimers.clear();
    }

    /**
     * Holds the timer currently driving this holder's time view so convert can cancel it when the
     * holder is reused for another item.
     */
    public class MyViewHolder extends MyBaseViewHolder {

        public CountDownTimer countDownTimer;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
