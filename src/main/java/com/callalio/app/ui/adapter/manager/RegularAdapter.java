/*
 * Binds regular-term fund entries to rows using caption fields that nothing in this class assigns.
 * A subclass or caller must therefore set rateLabel, dayUnit and amountFormat before any row is
 * bound.
 */
package com.callalio.app.ui.adapter.manager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.manager.FundListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

/**
 * 定期列表
 */
public class RegularAdapter extends BaseQuickAdapter<FundListData.RegularListBean, MyBaseViewHolder> {
    public String rateLabel;
    public String dayUnit;
    public String amountFormat;

    protected RegularAdapter() {
        super(0);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(MyBaseViewHolder helper, FundListData.RegularListBean item) {
        helper.setText(R.id.tv_mark, item.getCurrency_mark())
                .setText(R.id.tv_title, item.getFundNameStr())
                .setText(R.id.tv_rate, rateLabel)
                .setText(R.id.tv_rate_v, item.getProfit_rate())
                .setText(R.id.tv_date_v, item.getProduct_limit() + dayUnit)
                .setText(R.id.tv_amount, String.format(amountFormat, item.getMin_purchase_cmount() + " " + item.getCollect_currency_mark()));
    }
}
