package com.callalio.app.ui.adapter.option;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.option.DefaultSelect;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

/**
 * 选项列表: one row per DefaultSelect showing its label; the label is a child click so the
 * dialog can pick the row.
 */
public class DefaultSelectAdapter extends BaseQuickAdapter<DefaultSelect, MyBaseViewHolder> {
    public DefaultSelectAdapter(List<DefaultSelect> data) {
        super(R.layout.item_text_select, data);
        addChildClickViewIds(R.id.tv_name);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DefaultSelect item) {
        holder.setGone(R.id.iv_select, true)
                .setText(R.id.tv_name, item.getSelectName())
                .setGone(R.id.iv, true);
    }
}
