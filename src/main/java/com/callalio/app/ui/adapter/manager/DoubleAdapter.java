/*
 * Fills item_double rows with dual-currency product entries. initLabels runs from the constructor,
 * so the fixed captions and the day unit are resolved once. convert then pairs them with each
 * item's currency, annualized rate, cycle and pegged price.
 */
package com.callalio.app.ui.adapter.manager;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.dual.TopListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import app.resource.LangManager;

/**
 * 双币列表
 */
public class DoubleAdapter extends BaseQuickAdapter<TopListData.DataBean.ListBean, MyBaseViewHolder> {

    public DoubleAdapter(Context context, List<TopListData.DataBean.ListBean> data) {
        super(R.layout.item_double, data);
        initLabels();
    }

    private void initLabels() {
        rateLabel = LangManager.getString2(R.string.App_0106_B3);
        dateLabel = LangManager.getString2(R.string.Operation_0727_A126);
        amountLabel = LangManager.getString2(R.string.Web_1116_B66);
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        // Both type captions are formatted once here with an empty argument rather than per item.
        typeLabel = LangManager.getFormattedString(R.string.App_0311_D10, "");
        typeLabelAlt = LangManager.getFormattedString(R.string.App_0311_D11, "");
    }

    public String rateLabel;
    public String dateLabel;
    public String amountLabel;
    public String dayUnit;
    public String typeLabel;
    public String typeLabelAlt;

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(MyBaseViewHolder helper, TopListData.DataBean.ListBean item) {
        // A product_type of exactly "1" picks typeLabelAlt, and any other value picks typeLabel.
        // The pegged price goes through formatAmount with a fixed " USDT" suffix. The divider's
        // gone flag is false only at adapter position 0.
        helper.setText(R.id.tv_mark, item.getCurrency_mark() +" "+ (item.getProduct_type().equals("1") ? typeLabelAlt : typeLabel))
                .setText(R.id.tv_rate, rateLabel)
                .setText(R.id.tv_rate_v, item.getExpected_annualize() + "%")
                .setText(R.id.tv_date, dateLabel)
                .setText(R.id.tv_date_v, item.getCycle() + dayUnit)
                .setText(R.id.tv_amount, amountLabel)
                .setText(R.id.tv_amount_v, NumberFormatUtils.formatAmount(item.getPegged_price()) + " USDT")
                .setGone(R.id.line, helper.getAdapterPosition() != 0);
    }

}
