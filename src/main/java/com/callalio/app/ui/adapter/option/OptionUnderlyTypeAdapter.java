package com.callalio.app.ui.adapter.option;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.option.OptionTab;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

/**
 * Underlying list of OptionCurrencySelectDialog: one row per option tab showing its currency; the
 * label is a child click so the dialog can pick the row.
 */
public class OptionUnderlyTypeAdapter extends BaseQuickAdapter<OptionTab.ListDTO, MyBaseViewHolder> {
    public OptionUnderlyTypeAdapter(List<OptionTab.ListDTO> data) {
        super(R.layout.item_text_select, data);
        addChildClickViewIds(R.id.tv_name);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OptionTab.ListDTO item) {
        holder.setGone(R.id.iv_select, true)
                .setText(R.id.tv_name, item.getCurrency())
                .setGone(R.id.iv, true);
    }
}
