/*
 * Binds fund entries to the item_regular_list row, showing name, run days, rate, minimum purchase,
 * amount raised against the cap, a read-only progress bar, a button or status label, and a live
 * countdown. Localized labels are read into fields when the adapter is built. Theme colors are
 * resolved on the first convert call, through getContext(). Each holder keeps its own
 * CountDownTimer and cancels it before rebinding. Every started timer is also stored in a
 * SparseArray, so onDetachedFromRecyclerView can cancel all of them at once.
 */
package com.callalio.app.ui.adapter.manager;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.manager.RegularListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import app.resource.LangManager;
import theme.ThemeUtils;

public class RegularListAdapter extends BaseQuickAdapter<RegularListData.DataBean, RegularListAdapter.MyViewHolder> {
    private int orangeTextColor;
    private int blueTextColor;
    /**
     * Indexed by item.getStatusColor(), and only slots 0 to 4 are filled in convert. Any index
     * outside 0..4 throws ArrayIndexOutOfBoundsException.
     */
    private int[] statusColors = new int[5];
    /**
     * Indexed by item.getStatusV(). The constructor fills slots 0 through 7, so slots 8 and 9 stay
     * null.
     */
    private String[] statusTexts = new String[10];
    /**
     * Keyed by the time view's hashCode(). A rebind of the same view overwrites the entry, and the
     * old timer has already been cancelled through the holder by then.
     */
    private SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();
    private String rateLabel = LangManager.getString2(R.string.App_0925_B22);
    private String startLabel = LangManager.getFormattedString(R.string.App_0217_B5, "");
    private String statusLabel = LangManager.getString2(R.string.App_0106_B6);
    private String dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);

    private String activeSubmitText = LangManager.getString2(R.string.App_0106_B5);
    private String notSubscribedText = LangManager.getString2(R.string.App_0117_B1);
    private String subscribedText = LangManager.getString2(R.string.App_0925_B21);
    private String detailText = LangManager.getString2(R.string.App_BuyDfc_SeeDetail);

    public RegularListAdapter(ArrayList<RegularListData.DataBean> data) {
        super(R.layout.item_regular_list,data);

        // Each slot holds the label that tv_info shows for the matching getStatusV() value.
        statusTexts[7] = LangManager.getString2(R.string.App_0106_B6);
        statusTexts[0] = LangManager.getString2(R.string.App_0106_B8);
        statusTexts[1] = LangManager.getString2(R.string.App_0106_B9);
        statusTexts[2] = LangManager.getString2(R.string.App_0925_B23);
        statusTexts[3] = LangManager.getString2(R.string.App_0106_B14);
        statusTexts[4] = LangManager.getString2(R.string.App_0925_B24);
        statusTexts[5] = LangManager.getString2(R.string.App_0925_B25);
        statusTexts[6] =LangManager.getString2( R.string.App_0925_B26);

        // Registers tv_sub so the adapter's child-click listener fires when the button is tapped.
        addChildClickViewIds(R.id.tv_sub);
    }

    @Override
    protected void convert(MyViewHolder holder, RegularListData.DataBean item) {
        // A value of 0 marks the colors as not yet resolved. If the resolved id were itself 0,
        // this block would run again on every bind.
        if (orangeTextColor==0){
            orangeTextColor = ThemeUtils.resolveThemeResourceId(getContext(), R.attr.text_orange);
            blueTextColor = ThemeUtils.resolveThemeResourceId(getContext(), R.attr.text_blue);
            statusColors[0] = ThemeUtils.resolveThemeResourceId(getContext(), R.attr.text_normal);
            statusColors[1] = ThemeUtils.resolveThemeResourceId(getContext(), R.attr.text_orange);
            statusColors[2] = ThemeUtils.resolveThemeResourceId(getContext(), R.attr.dark_blue);
            statusColors[3] = ThemeUtils.getColor(R.color.net_4);
            statusColors[4] = ThemeUtils.getColor(R.color.m_text_7);
        }

        boolean isSub = true;
        String currencyMark = item.getCollect_currency_mark();
        String subMsg = "";
        // Status 10 gives the active text. A stopped item with status below 30 gets the subscribed
        // or not-subscribed text, and is_subcribe == 1 also dims the button. Anything else gets
        // the detail text. Example: status 20, stopped, is_subcribe 1 gives subscribedText at
        // alpha 0.5.
        if (item.getStatus()==10){
            subMsg = activeSubmitText;
        }else {
            if (item.getStatus()<30 && item.isStop()){
                if (item.getIs_subcribe()==1){
                    isSub = false;
                    subMsg = subscribedText;
                }else {
                    subMsg = notSubscribedText;
                }
            }else {
                subMsg = detailText;
            }
        }
        // setGone(id, true) hides a view. tv_sub shows only for status 30 or above, and tv_info
        // shows only below 30, so exactly one of them is visible. The progress bar, amount and
        // total are always shown.
        holder.setText(R.id.tv_mark, item.getFund_name())
                .setText(R.id.tv_title, "(" + item.getCurrency_mark() + ")")
                .setText(R.id.tv_coin_time, currencyMark + " " + item.getRun_days() + dayUnit)
                .setText(R.id.tv_rate, rateLabel)
                .setText(R.id.tv_rate_v, item.getSort_rate())
                .setText(R.id.tv_start, startLabel)
                .setText(R.id.tv_num, CurrencyFormatter.formatValue(item.getMin_purchase_cmount()) + " " + currencyMark)
                .setText(R.id.tv_status, statusLabel)
                .setGone(R.id.tv_status, item.getStatus()==10)
                .setText(R.id.tv_amount, CurrencyFormatter.formatValue(item.getInitial_price())+ " " + currencyMark)
                .setText(R.id.tv_total, " / " + CurrencyFormatter.formatValue(item.getMax_collect_amount())+ " " + currencyMark)
                .setText(R.id.tv_sub,subMsg)
                .setGone(R.id.tv_sub,item.getStatus()<30)
                .setGone(R.id.tv_info,item.getStatus()<30?false:true)
                .setText(R.id.tv_info,statusTexts[item.getStatusV()])
                .setTextColor(R.id.tv_info, statusColors[item.getStatusColor()])
                .setGone(R.id.pb,false)
                .setGone(R.id.tv_amount,false)
                .setGone(R.id.tv_total,false);

        holder.getView(R.id.tv_sub).setAlpha(isSub?1f:0.5f);
        SeekBar mSeekBar = (SeekBar) holder.getView(R.id.pb);
        mSeekBar.setProgress(item.getPro());
        // Disabling the SeekBar keeps the user from dragging a value that only reflects
        // item.getPro().
        mSeekBar.setEnabled(false);
        //倒计时
        TextView timeView = (TextView) holder.getView(R.id.tv_time);
        long countTime = item.getCountTime();
        String countTimeStr = item.getCountTimeStr();
        // Holders are reused across rows. Without this cancel, the previous row's timer would keep
        // writing into the same timeView.
        if(holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        // countTime is in milliseconds and the timer ticks every 1000 ms. Each tick passes whole
        // seconds to the formatter, so 90500 ms shows as 90 seconds.
        if(countTime>0) {
            holder.countDownTimer = new CountDownTimer(countTime, 1000l) {
                public void onTick(long millisUntilFinished) {
                    timeView.setText(TimeUtils.formatColoredDuration(countTimeStr,millisUntilFinished/1000l,blueTextColor));
                }
                public void onFinish() {
                    timeView.setText("");
                }
            }.start();
            // This registration is what lets onDetachedFromRecyclerView stop timers that are still
            // running after the list goes away.
            countDownTimers.put(timeView.hashCode(), holder.countDownTimer);
        }else {
            timeView.setText("");
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancels every registered timer and then empties the map, so no tick can touch views
        // after the adapter leaves the RecyclerView.
        for (int i = 0; i < countDownTimers.size(); i++) {
            countDownTimers.valueAt(i).cancel();
        }
        countDownTimers.clear();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Carries the timer that belongs to this row so convert can cancel it when the holder is
     * reused.
     */
    public class MyViewHolder extends MyBaseViewHolder{
        public CountDownTimer countDownTimer;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
