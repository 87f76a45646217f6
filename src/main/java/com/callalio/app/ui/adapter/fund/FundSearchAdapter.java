/*
 * Shows each search result as one line: the currency mark followed by the fund name in full-width
 * parentheses, so mark ABC and name Alpha give "ABC（Alpha）".
 */
package com.callalio.app.ui.adapter.fund;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.fund.SearchData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class FundSearchAdapter extends BaseQuickAdapter<SearchData.DataBean, MyBaseViewHolder> {

    public FundSearchAdapter(ArrayList<SearchData.DataBean> mList) {
        super(R.layout.item_fund_search, mList);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(MyBaseViewHolder holder, SearchData.DataBean item) {
        holder.setText(R.id.tv_name, item.getCurrency_mark() + "（" + item.getFund_name() + "）");
    }
}
