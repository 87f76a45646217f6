/*
 * Lists share reward tiers, each row showing a localized tier line and its share percentage.
 */
package com.callalio.app.ui.adapter.fund;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.fund.FundRewardData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class LevelAdapter extends BaseQuickAdapter<FundRewardData.ShareConfigBean, MyBaseViewHolder> {

    public LevelAdapter(ArrayList<FundRewardData.ShareConfigBean> mList) {
        super(R.layout.item_level, mList);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    private String levelFormat = LangManager.getString2(R.string.App_0302_B10);

    @Override
    protected void convert(MyBaseViewHolder holder, FundRewardData.ShareConfigBean item) {
        // levelFormat is filled with the 1-based row position and the range text, so the row at
        // position 0 reads as tier 1 and each later row counts up from there.
        holder.setText(R.id.tv_level, String.format(levelFormat, holder.getAdapterPosition() + 1, item.getRange_text()))
                .setText(R.id.tv_p, item.getShare_precent());
    }
}
