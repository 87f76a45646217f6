/*
 * Lists per-fund profit details, coloring the amounts by the sign of the profit and, depending on
 * displayMode, showing a no-profit message in their place, with the product limit shown in days.
 */
package com.callalio.app.ui.adapter.fund;

import android.text.TextUtils;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.fund.ProfitDetailData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class ProfitDetailAdapter extends BaseQuickAdapter<ProfitDetailData.DataBean, MyBaseViewHolder> {
    /**
     * Read on every bind, so changing it affects rows only once they are rebound.
     */
    public int displayMode = 0;
    public String noProfitText = LangManager.getString2(R.string.App_0723_B1);
    private String dayUnitText;
    private int positiveColor, neutralColor;

    public ProfitDetailAdapter(ArrayList<ProfitDetailData.DataBean> mList, int displayMode) {
        super(R.layout.item_profit_detail, mList);
        this.displayMode = displayMode;
        dayUnitText = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ProfitDetailData.DataBean item) {

        // Resolved once on first bind, with 0 marking the colors as not yet loaded.
        if (positiveColor == 0) {
            positiveColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
            neutralColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_light);
        }
        boolean positive = item.getProfitV() > 0;

        int contentColor = positive ? positiveColor : neutralColor;
        // A positive profit or mode 0 hides the profit and RMB views and shows noProfitText. Only
        // a zero or negative profit in a nonzero mode shows the amounts, and then in the neutral
        // color; for example, profit 0 with mode 1 shows both amounts in the light color.
        boolean hideProfitInfo = positive || displayMode == 0;
        holder.setText(R.id.tv_name, item.getFund_name())
                .setText(R.id.tv_profit, item.getProfit_price())
                .setText(R.id.tv_rmb, item.getProfit_price_rmb())
                .setGone(R.id.tv_profit, hideProfitInfo)
                .setGone(R.id.tv_rmb, hideProfitInfo)
                .setText(R.id.tv_no, noProfitText)
                .setGone(R.id.tv_no, !hideProfitInfo)
                .setTextColor(R.id.tv_profit, contentColor)
                .setTextColor(R.id.tv_rmb, contentColor);
        // A null or empty limit clears the day text so a recycled row shows nothing; otherwise the
        // day unit is appended, so 30 becomes 30 followed by the unit.
        if(TextUtils.isEmpty(item.getProduct_limit())){
            holder.setText(R.id.tv_day,"");
        }else {
            holder.setText(R.id.tv_day,item.getProduct_limit() + dayUnitText);
        }
    }
}
