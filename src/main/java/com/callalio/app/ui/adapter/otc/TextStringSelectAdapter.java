/*
 * Lists strings and styles the one equal to the public selectedText with the active colour, a
 * rounded fill background and the select indicator. Theme colours load on the first bind.
 */
package com.callalio.app.ui.adapter.otc;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import theme.ThemeUtils;

/**
 * 文字/选择 列表
 */
public class TextStringSelectAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {

    public String selectedText;
    private int normalColor;
    private int selectedColor;

    @Override
    protected void convert(MyBaseViewHolder holder, String item) {
        // A value of 0 marks the colours as not loaded, so they are fetched once with the
        // adapter's context.
        if (normalColor == 0) {
            normalColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0);
            selectedColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_primary_active);
        }
        // A null selectedText matches no item, so no row is styled as selected.
        boolean selected = item.equals(selectedText);
        holder.setGone(R.id.iv_select, item.equals(selectedText))
                .setText(R.id.tv_name, item)
                .setTextColor(R.id.tv_name, selected ? selectedColor : normalColor)
                .setBackgroundResource(R.id.tv_name, selected ? R.drawable.bg_color_fill_0_r8 : R.color.transparent)
                .setGone(R.id.iv, false);
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    // 不指定布局资源
    protected TextStringSelectAdapter() {
        // Protected, so only subclasses or code in this package can create the adapter, passing 0
        // as the layout resource id.
        super(0);
    }
}
