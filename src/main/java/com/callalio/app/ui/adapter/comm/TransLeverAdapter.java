/*
 * Deprecated adapter that puts each string into the tv_content view of its row.
 */
package com.callalio.app.ui.adapter.comm;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

@Deprecated
public class TransLeverAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {

    /**
     * Protected, so only subclasses or same-package code can create it; it hands the base class
     * layout id 0.
     */
    protected TransLeverAdapter() {
        super(0);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, String item) {
        holder.setText(R.id.tv_content, item);

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
