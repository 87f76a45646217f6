/*
 * Binds a row of selectable tab labels, where each item is either shown as written or, in display
 * mode 0 and any mode above 4, read as an index into board names built in createBaseViewHolder.
 * One item at a time is selected: it gets the selected color, a filled background and the bold
 * font, and selectItem changes it and redraws every row.
 */
package com.callalio.app.ui.adapter.index;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import app.resource.LangManager;
import theme.ThemeUtils;

public class IndexTradeItemAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {

    public String selectedValue = "";

    public int normalTextColor;
    public int selectedTextColor;

    private String[] boardNames;

    public String lastValue = "";

    private Typeface mediumTypeface;
    private Typeface boldTypeface;

    public IndexTradeItemAdapter(Context context, List<String> data) {
        super(R.layout.item_zone_type, data);
        // The first item starts selected; with an empty list the selection stays "" and convert
        // falls back to the first position.
        if (data.size() > 0) {
            selectedValue = data.get(0);
        }
        mediumTypeface = ResourcesCompat.getFont(context, R.font.manrope_medium);
        boldTypeface = ResourcesCompat.getFont(context, R.font.manrope_extra_bold);
    }

    /**
     * Modes 1 through 4 show items as plain text; any other value treats them as board indexes.
     */
    public int displayMode = 0;

    @Override
    protected void convert(MyBaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }

        // When selectedValue is empty the match by value is replaced, and only layout position 0
        // counts as selected.
        boolean isSelected = item.equals(selectedValue);

        if (TextUtils.isEmpty(selectedValue)) {
            isSelected = helper.getLayoutPosition() == 0;
        }

        if (displayMode == 1 || displayMode == 2 || displayMode == 3 || displayMode == 4) {

            helper.setText(R.id.tv_content, item).setTextColor(R.id.tv_content, isSelected ? selectedTextColor : normalTextColor).setBackgroundResource(R.id.tv_content, isSelected ? R.drawable.bg_color_fill_1_r4 : 0);
        } else {
            // The item must be a whole number from 0 to 12; for example "2" picks the third board
            // name, and index 0 is an empty label.
            helper.setText(R.id.tv_content, boardNames[Integer.parseInt(item)]).setTextColor(R.id.tv_content, isSelected ? selectedTextColor : normalTextColor).setBackgroundResource(R.id.tv_content, isSelected ? R.drawable.bg_color_fill_1_r4 : 0);
        }
        ((TextView) helper.getView(R.id.tv_content)).setTypeface(isSelected ? boldTypeface : mediumTypeface);

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Returns true and redraws all rows only when the value differs from the current one;
     * selecting the same value again returns false and does nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    public boolean selectItem(String selectedValue) {
        boolean selected = false;
        if (!this.selectedValue.equals(selectedValue)) {
            this.selectedValue = selectedValue;
            selected = true;
            notifyDataSetChanged();
        }
        return selected;
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {

        // The array is rebuilt each time a holder is made, which happens before any convert call
        // for that holder, so board lookups in convert find it filled.
        boardNames = new String[]{
                "",
                getContext().getString(R.string.App_Exchange_MainBoard),
                getContext().getString(R.string.App_Exchange_InnovationBoard),
                getContext().getString(R.string.App_0401_C3),
                getContext().getString(R.string.App_0814_B3),
                LangManager.getString2(R.string.Web_0510_D0),
                getContext().getString(R.string.Web_0710_C0),
                getContext().getString(R.string.App_1011_C1),
                getContext().getString(R.string.App_1011_C2),
                getContext().getString(R.string.App_1011_C3),
                getContext().getString(R.string.App_1011_C4),
                getContext().getString(R.string.App_Exchange_MainBoard),
                getContext().getString(R.string.App_Exchange_InnovationBoard)
        };

        normalTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_2);
        selectedTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0);

        return super.createBaseViewHolder(view);
    }
}
