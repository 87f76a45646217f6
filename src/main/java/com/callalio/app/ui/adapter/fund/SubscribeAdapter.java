/*
 * Lists fund records, labeling each by its record type and showing the currency mark, formatted
 * creation time and amount. The type labels are loaded once in the constructor, and the theme
 * colors are resolved on the first bind.
 */
package com.callalio.app.ui.adapter.fund;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.fund.FundRecordData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class SubscribeAdapter extends BaseQuickAdapter<FundRecordData.ListBean, MyBaseViewHolder> {

    /**
     * Public, and left at 0 until the first bind resolves them from the theme; 0 marks them as not
     * yet loaded.
     */
    public int highlightColor, titleColor;
    /**
     * Indexed directly by getRecord_type, so record types must be 0 to 4; any other value throws
     * ArrayIndexOutOfBoundsException during bind.
     */
    public String[] recordTypeLabels = new String[5];
    private String unlockLabel = LangManager.getString2(R.string.App_0113_B42);
    private String refundLabel = LangManager.getString2(R.string.App_0302_B23);

    public SubscribeAdapter(ArrayList<FundRecordData.ListBean> mList) {
        super(R.layout.item_subscribe, mList);
        // Index 0 holds the all-types label, and indices 1 and 2 resolve the same strings as
        // unlockLabel and refundLabel.
        recordTypeLabels[0] = LangManager.getString2(R.string.App_FinancialLogSpot_AllType);
        recordTypeLabels[1] = LangManager.getString2(R.string.App_0113_B42);
        recordTypeLabels[2] = LangManager.getString2(R.string.App_0302_B23);
        recordTypeLabels[3] = LangManager.getString2(R.string.App_0513_B0);
        recordTypeLabels[4] = LangManager.getString2(R.string.App_0513_B1);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, FundRecordData.ListBean item) {
        if (highlightColor == 0) {
            highlightColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
            titleColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);
        }
        // Each row's type label is looked up per bind, so a recycled row always shows the current
        // item's type.
        holder.setText(R.id.tv_type, recordTypeLabels[item.getRecord_type()])
                .setText(R.id.tv_mark, item.getCurrency_mark())
                .setText(R.id.tv_time, TimeUtils.formatSecondsDateTime(item.getCreate_time()))
                .setText(R.id.tv_num, item.getAmount());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
