/*
 * Binds a list of strings into item_text_choice rows and marks one string, selectedText, with the
 * filled rounded background, the iv_selected visibility flag and the extra-bold font. Other rows
 * get no background and the medium font. Selection is by string equality, so duplicate strings are
 * all marked together. The constructor preselects the first item. setSelectedText only stores the
 * new value, so the caller must notify the adapter for rows to redraw.
 */
package com.callalio.app.ui.adapter.comm;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import theme.ThemeUtils;

public class CopyTextChoiceAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {

    public String selectedText = "";
    public int selectedColor;
    public int normalColor;

    public boolean typefaceEnabled = true;
    public boolean backgroundEnabled = true;

    private Typeface normalTypeface;
    private Typeface selectedTypeface;

    public CopyTextChoiceAdapter(List<String> data) {
        super(R.layout.item_text_choice, data);
        // With an empty list there is no first item, and selectedText keeps its initial value.
        if (data.size() > 0) {
            selectedText = data.get(0);
        }
    }

    @Override
    protected void convert(MyBaseViewHolder holder, String item) {
        // Theme colors and fonts are resolved once, on the first bind, with normalColor as the
        // not-yet-loaded marker; if the attribute resolved to 0 the lookup would repeat on later
        // binds.
        if (normalColor == 0) {
            normalColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0);
            selectedColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_2);
            normalTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);
            selectedTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_extra_bold);
        }

        // With backgroundEnabled off the row background is not touched, so whatever the layout set
        // stays.
        if (backgroundEnabled) {
            holder.setBackgroundResource(R.id.lly_contain, item.equals(selectedText) ? R.drawable.bg_color_fill_0_r8 : 0);
        }
        holder.setText(R.id.tv_content, item)
                .setGone(R.id.iv_selected, item.equals(selectedText));

        if (typefaceEnabled) {
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(item.equals(selectedText) ? selectedTypeface : normalTypeface);
        }
    }

    /**
     * Delegates unchanged to the base count.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only stores the value; call a notify method afterwards so bound rows pick up the new
     * selection.
     */
    public void setSelectedText(String text) {
        selectedText = text;
    }
}
