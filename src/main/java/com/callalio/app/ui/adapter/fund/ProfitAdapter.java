/*
 * Lists profit records, one row per item with its currency mark, collected currency mark, creation
 * time and profit amount. Only the creation time is formatted, through
 * TimeUtils.formatSecondsDateTime; the other values are shown as the item returns them.
 */
package com.callalio.app.ui.adapter.fund;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.fund.ProfitData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class ProfitAdapter extends BaseQuickAdapter<ProfitData.DataBean, MyBaseViewHolder> {

    public ProfitAdapter(ArrayList<ProfitData.DataBean> mList) {
        super(R.layout.item_profit, mList);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ProfitData.DataBean item) {
        holder.setText(R.id.tv_mark, item.getCurrency_mark())
                .setText(R.id.tv_coin, item.getCollect_currency_mark())
                .setText(R.id.tv_time, TimeUtils.formatSecondsDateTime(item.getCreate_time()))
                .setText(R.id.tv_num,item.getProfit());
    }
}
