/*
 * Shows each trading-pair string in an item_pair_text row, with no click registration and no
 * selection state.
 */
package com.callalio.app.ui.adapter.copy;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class PairTextAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {

    /**
     * The list is handed straight to the base adapter, which owns the data from then on.
     */
    public PairTextAdapter(@NotNull ArrayList<String> items) {
        super(R.layout.item_pair_text, items);
    }

    @Override
    protected void convert(@NotNull MyBaseViewHolder helper, @NotNull String item) {
        helper.setText(R.id.tv_pair, item);
    }
}
