/*
 * Binds strings into item_text_check rows whose checked state comes from a BitFlags set indexed by
 * row position. Checked rows get selectedColor text and a selected tv_content view; other rows get
 * normalColor. The adapter keeps the caller's BitFlags reference, so the caller changes bits and
 * then notifies the adapter to redraw.
 */
package com.callalio.app.ui.adapter.comm;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.BitFlags;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class TextCheckAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {
    private BitFlags checker;

    public int selectedColor;
    public int normalColor;

    public TextCheckAdapter(ArrayList<String> data, BitFlags checker) {
        super(R.layout.item_text_check, data);
        this.checker = checker;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, String item) {
        // Colors are looked up from the theme on the first bind only.
        if (normalColor == 0) {
            normalColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
            selectedColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_white);
        }

        // The holder's adapter position is the bit index, so bit n belongs to the n-th row; header
        // views added to the base adapter would shift this index.
        boolean checked = checker.isBitSet(holder.getAdapterPosition());
        holder.setText(R.id.tv_content, item)
                .setTextColor(R.id.tv_content, checked ? selectedColor : normalColor);

        // Setting the view selected lets a state-list drawable or color on tv_content follow the
        // checked state.
        holder.getView(R.id.tv_content).setSelected(checked);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
