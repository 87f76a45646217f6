/*
 * Shows lock records. Each row gets four localized labels, loaded once by the constructor, plus
 * the item's locked amount, lock start and end times and candy amount. Both amounts pass through
 * formatStringWithPattern with 8 as the precision argument and are followed by a space and their
 * own currency mark; the two times are shown as the strings received.
 */
package com.callalio.app.ui.adapter.box;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.box.LockData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.ArrayList;

public class LockAdapter extends BaseQuickAdapter<LockData.ListBean, MyBaseViewHolder> {
    /**
     * Filled once by the constructor and written into every row on each bind. Later changes to
     * LangManager's strings therefore do not reach an existing adapter.
     */
    private String amountLabel; //锁仓数量
    private String timeLabel; //锁仓时间
    private String unlockLabel; //解锁时间
    private String candyLabel; //可兑糖果

    public LockAdapter(ArrayList<LockData.ListBean> datas) {
        super(R.layout.item_lock, datas);
        amountLabel = LangManager.getString2(R.string.App_EllaTixLock_LockAmount);
        timeLabel = LangManager.getString2(R.string.App_EllaTixLock_LockTime);
        unlockLabel = LangManager.getString2(R.string.App_EllaTixUnlock_UnlockTime);
        candyLabel = LangManager.getString2(R.string.App_EllaTixLock_Candy);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, LockData.ListBean item) {
        // The labels are set on every bind, together with the values, so each recycled row always
        // shows complete text.
        holder.setText(R.id.t_amount, amountLabel)
                .setText(R.id.t_time, timeLabel)
                .setText(R.id.t_unlock, unlockLabel)
                .setText(R.id.t_candy, candyLabel)
                .setText(R.id.tv_amount, DigitalAmountFormatter.formatStringWithPattern(item.getLocked_num(), 8) + " " + item.getLocked_currency_mark())
                .setText(R.id.tv_time, item.getLocked_start_time())
                .setText(R.id.tv_unlock, item.getLocked_end_time())
                .setText(R.id.tv_candy, DigitalAmountFormatter.formatStringWithPattern(item.getReward_num(), 8) + " " + item.getCandy_currency_mark());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
