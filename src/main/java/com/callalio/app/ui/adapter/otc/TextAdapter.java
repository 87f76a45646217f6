/*
 * Lists plain strings in item_text, with optional highlighting of the one that equals the selected
 * text. Colours are resolved lazily on the first bind.
 */
package com.callalio.app.ui.adapter.otc;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

/**
 * 文字 列表
 */
public class TextAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {
    /**
     * The selected text is matched with equals against each item when highlighting is on.
     */
    public TextAdapter(ArrayList<String> data, String selectedText) {
        super(R.layout.item_text, data);
        this.selectedText = selectedText;
    }

    private int blueColor;
    private int normalColor;
    private int footColor;
    private int bgColor;
    /**
     * While false, rows keep the background and text colours from the layout.
     */
    private boolean showSelection = false;
    private String selectedText;

    @Override
    protected void convert(MyBaseViewHolder holder, String item) {
        // Uses 0 as the "not yet loaded" marker. If the theme's blue resolved to 0, the lookup
        // would repeat on every bind.
        if (blueColor == 0) {
            blueColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_blue);
            normalColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
            footColor = ThemeUtils.getAttrColor(getContext(), R.attr.index_foot);
            bgColor = ThemeUtils.getAttrColor(getContext(), R.attr.content_bg);
        }

        holder.setText(R.id.tv_name, item);
        if (showSelection) {
            // For example, with selectedText "A", the item "A" gets the content background and
            // blue text, and every other item gets the foot colour and normal text.
            holder.setBackgroundColor(R.id.tv_name, item.equals(selectedText) ? bgColor : footColor)
                    .setTextColor(R.id.tv_name, item.equals(selectedText) ? blueColor : normalColor);
        }
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
