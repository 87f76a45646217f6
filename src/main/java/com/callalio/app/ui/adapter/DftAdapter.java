/*
 * Binds daily reward rows into item_dft. Each row shows a date label built from the day value and
 * a nested vertical list of that day's reward currencies.
 */
package com.callalio.app.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.http.api.dft.FbData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class DftAdapter extends BaseQuickAdapter<FbData.ListBean, MyBaseViewHolder> {
    public DftAdapter(ArrayList<FbData.ListBean> data) {
        super(R.layout.item_dft, data);

    }

    @Override
    protected void convert(MyBaseViewHolder helper, FbData.ListBean item) {
        helper.setText(R.id.tv_date, DateUtils.formatDateWithLabels(item.getC_day(),"date_str","rewards"));
        // Every bind creates a new LinearLayoutManager and a new BonusChildAdapter for the row's
        // inner RecyclerView. This way a recycled row shows the list of the item just bound, not
        // the previous day's list.
        RecyclerView rvTrader = helper.getView(R.id.rv_content);
        rvTrader.setLayoutManager(new LinearLayoutManager(getContext()));
        BonusChildAdapter bonusChildAdapter = new BonusChildAdapter(item.getFb_currency_list());
        rvTrader.setAdapter(bonusChildAdapter);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
