/*
 * Shows trade pair strings after CommUtils.reversePairSlash. The first row gets a rounded drawable
 * background and every other row a flat theme color.
 */
package com.callalio.app.ui.adapter.user;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

/**
 * 币对列表adapter
 */
public class PairAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {
    private int backgroundColor = 0;

    public PairAdapter(ArrayList<String> data) {
        super(R.layout.item_pair, data);
    }

    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, String item) {

        // Resolved once, on the first bind. Zero means the color has not been read yet.
        if (backgroundColor == 0) {
            backgroundColor = ThemeUtils.getAttrColor(getContext(), R.attr.content_bg);
        }
        holder.setText(R.id.tv_content, CommUtils.reversePairSlash(item));
        // Both branches set a background because a recycled view would otherwise keep the first
        // row's drawable.
        if (holder.getAdapterPosition() == 0) {
            holder.getView(R.id.tv_content).setBackgroundResource(R.drawable.bg_white_radius);
        } else {
            holder.getView(R.id.tv_content).setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
