/*
 * Binds fund list entries to item_manager_fund rows. Both constructors set the same layout and
 * call initLabels, so captions are resolved once. convert then fills each row's name, tag, rate,
 * term and minimum purchase amount, and shrinks the amount text when it gets long.
 */
package com.callalio.app.ui.adapter.manager;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.manager.FundListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import app.resource.LangManager;

/**
 * 基金列表
 */
public class ManagerFundAdapter extends BaseQuickAdapter<FundListData.FundListBean, MyBaseViewHolder> {
    private void initLabels() {
        rateLabel = LangManager.getString2(R.string.App_0106_B3);
        dateLabel = LangManager.getString2(R.string.Operation_0727_A126);
        amountLabel = LangManager.getString2(R.string.App_0106_B7);
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
    }

    public ManagerFundAdapter(List<FundListData.FundListBean> data) {
        super(R.layout.item_manager_fund, data);
        initLabels();
    }

    public ManagerFundAdapter(List<FundListData.FundListBean> data, boolean lock) {
        super(R.layout.item_manager_fund, data);
        initLabels();
    }

    public String rateLabel;
    public String dateLabel;
    public String amountLabel;
    public String dayUnit;

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(MyBaseViewHolder helper, FundListData.FundListBean item) {
        // The tag's gone flag is true when fund_title is non-empty, and the divider's gone flag is
        // false only at position 0.
        helper.setText(R.id.tv_mark, item.getCurrency_mark())
                .setText(R.id.tv_name, item.getFundNameStr())
                .setText(R.id.tv_tag, item.getFund_title())
                .setText(R.id.tv_rate, rateLabel)
                .setText(R.id.tv_rate_v, item.getProfit_rate())
                .setText(R.id.tv_date, dateLabel)
                .setText(R.id.tv_date_v, item.getProduct_limit() + dayUnit)
                .setText(R.id.tv_amount, amountLabel)
                .setGone(R.id.tv_tag, !TextUtils.isEmpty(item.getFund_title()))
                .setGone(R.id.line, helper.getAdapterPosition() != 0);

        // The text is built before sizing because the chosen text size depends on the final
        // character count, currency mark included.
        String txt = NumberFormatUtils.formatAmount(item.getMin_purchase_cmount()) + " " + item.getCollect_currency_mark();
        TextView tv = helper.getView(R.id.tv_amount_v);

        // More than 14 characters gets 12dp, 13 or 14 characters gets 14dp, and up to 12 gets
        // 16dp; for example, a 13-character amount text falls to 14dp. Every branch sets a size
        // because row views are recycled and would otherwise keep the previous item's size.
        if (txt.length() > 14) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else if (txt.length() > 12){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        tv.setText(txt);
    }
}
