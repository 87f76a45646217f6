/*
 * Binds strings into item_pair_new rows using two independent marks. Equality with selectedText
 * gives tv_content the filled rounded background. Membership in checkedItems picks the light text
 * color over the title color. The first item is preselected, and four theme colors are resolved
 * once on the first bind.
 */
package com.callalio.app.ui.adapter.comm;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeUtils;

public class TextChoiceNewAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {

    public String selectedText = "";
    public int footColor,titleColor,lightTextColor,contentBgColor;

    public TextChoiceNewAdapter(List<String> data, ArrayList<String> choices) {
        super(R.layout.item_pair_new, data);
        if (data.size() > 0) {
            selectedText = data.get(0);
        }
        // checkedItems is declared below, but its empty-list initializer runs before this body, so
        // this assignment wins and the adapter shares the caller's list.
        this.checkedItems = choices;
    }

    private ArrayList checkedItems = new ArrayList<>();

    @Override
    protected void convert(MyBaseViewHolder holder, String item) {
        // contentBgColor is the loaded marker; while it is 0 all four colors are looked up again.
        if(contentBgColor==0){
            contentBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.content_bg);
            footColor = ThemeUtils.getAttrColor(getContext(), R.attr.index_foot);
            titleColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);
            lightTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_light);
        }

        // Passing 0 for unselected rows clears any highlight left on a recycled view.
        holder.setBackgroundResource(R.id.tv_content,item.equals(selectedText)? R.drawable.bg_color_fill_0_r8:0);
                // contains uses equals, so every row whose string equals an entry in checkedItems
                // gets the light color, including repeated strings in the data.
                holder.setText(R.id.tv_content, item)
                .setTextColor(R.id.tv_content,checkedItems.contains(item) ? lightTextColor:titleColor);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Stores the value only; the caller must notify for the change to show.
     */
    public void setSelectedText(String text) {
        selectedText = text;
    }
}
