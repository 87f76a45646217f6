/*
 * Binds mining reward entries to item_bonus_child rows, showing each entry's currency mark, its
 * fb_num value and its logo, which ImageUtils loads as a circle.
 */
package com.callalio.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.dft.DftData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

/**
 * Describe: 我的收益-内层item
 */
public class BonusChildAdapter extends BaseQuickAdapter<DftData.Bean.Mining, MyBaseViewHolder> {

    public BonusChildAdapter(ArrayList<DftData.Bean.Mining> data) {
        super(R.layout.item_bonus_child, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DftData.Bean.Mining item) {
        // Both texts are taken straight from the entry with no formatting, and nothing is kept
        // between binds.
        helper.setText(R.id.tv_name, item.getCurrency_mark())
                .setText(R.id.tv_count, item.getFb_num());
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        ImageUtils.loadCircleImage(item.getCurrency_logo(), iv_logo);
    }

    @Override
    public int getItemCount() {
        // Returns the superclass count unchanged.
        return super.getItemCount();
    }

}
