/*
 * Renders log type choices in a list and highlights the entry whose typeId equals selectedTypeId.
 * Selection starts at the first item's id, and setSelectedTypeId replaces it. The public flags
 * decide whether the selection also shows through iv_selected and a bold font. Colors and fonts
 * are resolved once in the constructor from the given context.
 */
package com.callalio.app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.log.LeftRightData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import theme.ThemeUtils;

public class LogTypeLeftRightAdapter extends BaseQuickAdapter<LeftRightData, MyBaseViewHolder> {

    public boolean showSelectedIcon;
    /**
     * 0 means nothing selected. At bind time convert turns it into -1, so a type whose id is 0 is
     * never highlighted. For example, data whose first item has id 0 starts with no selected row.
     */
    public int selectedTypeId;
    public boolean boldSelected;
    public int selectedColor;
    public int unselectedColor;
    private Typeface regularFont;
    private Typeface boldFont;

    /**
     * primarySelection becomes showSelectedIcon. boldSelected always starts true.
     */
    public LogTypeLeftRightAdapter(List<LeftRightData> data, boolean primarySelection, Context context) {
        super(R.layout.item_log_left_right, data);
        selectedTypeId = 0;
        boldSelected = true;
        if (data.size() > 0) {
            selectedTypeId = data.get(0).getTypeId();
        }
        showSelectedIcon = primarySelection;
        selectedColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        unselectedColor = ThemeUtils.getAttrColor(context, R.attr.color_text_1);
        regularFont = ResourcesCompat.getFont(context, R.font.manrope_medium);
        boldFont = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, LeftRightData item) {
        // This rewrite happens on the first bind that sees 0. After it, no id matches until the
        // selection is replaced.
        if (selectedTypeId == 0) {
            selectedTypeId = -1;
        }
        holder.setText(R.id.tv_content, item.getTypeName())
                .setTextColor(R.id.tv_content, item.getTypeId() == selectedTypeId  ? selectedColor : unselectedColor);

        // When showSelectedIcon is false, iv_selected is never touched, so it keeps whatever state
        // the layout or a recycled row left.
        if (showSelectedIcon) {
            holder.setGone(R.id.iv_selected, item.getTypeId() == selectedTypeId );
        }

        // Switching boldSelected off stops font updates, so recycled rows may keep the bold font
        // from an earlier selection.
        if (boldSelected) {
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(
                item.getTypeId()  == selectedTypeId  ? boldFont : regularFont);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Stores the item's id only. Passing an item with id 0 is rewritten to -1 on the next bind,
     * and the caller must notify the adapter to repaint.
     */
    public void setSelectedTypeId(LeftRightData item) {
        selectedTypeId = item.getTypeId();
    }
}
