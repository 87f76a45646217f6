/*
 * Shows a list of plain strings as selectable rows and highlights the row whose text equals the
 * current selection. The match sets the row background, the text color, and the setGone flag on
 * iv_selected. The selection starts at the first item and is replaced only through setSelected or
 * the public field. The caller must refresh the list after either change. Theme colors and fonts
 * are resolved on the first bind, not in the constructor.
 */
package com.callalio.app.ui.adapter;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeUtils;

public class FingerLoginSetAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {

    /**
     * Compared with each item by equals. It stays "" when the adapter is built with an empty list.
     */
    public String selected = "";
    public boolean enabled = true;
    /**
     * Zero doubles as the "not yet resolved" marker read in convert. If the theme attribute itself
     * resolves to 0, the colors and fonts are fetched again on every bind.
     */
    public int selectedColor;
    public int unselectedColor;

    private Typeface regularFont;
    private Typeface boldFont;

    private ArrayList selectableItems = new ArrayList<>();

    public FingerLoginSetAdapter(List<String> data, ArrayList<String> selectable) {
        super(R.layout.item_finger_login_set, data);
        if (data.size() > 0) {
            this.selected = data.get(0);
        }
        this.selectableItems = selectable;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, String item) {
        // Deferred to the first bind because convert is where getContext is used to read theme
        // attributes.
        if (this.selectedColor == 0) {
            selectedColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0);
            unselectedColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_2);
            regularFont = ResourcesCompat.getFont(
                    this.getContext(),
                    R.font.manrope_medium
            );
            boldFont = ResourcesCompat.getFont(
                    this.getContext(),
                    R.font.manrope_extra_bold
            );
        }
        // One equals test drives three outputs: the filled background (0 clears it on recycled
        // rows), the selected or unselected color, and true passed to setGone for iv_selected.
        holder.setBackgroundResource(R.id.lly_contain, item.equals(selected) ? R.drawable.bg_color_fill_0_r8 : 0)
                .setText(R.id.tv_content, item)
                .setTextColor(R.id.tv_content, item.equals(selected)  ? selectedColor : unselectedColor)
                .setGone(R.id.iv_selected, item.equals(selected) );


    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only stores the value. Rows already on screen keep their old highlight until the caller
     * notifies the adapter.
     */
    public void setSelected(String id) {
        this.selected = id;
    }
}
