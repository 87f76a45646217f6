/*
 * Shows zone-type tabs where each item is a numeric string used as an index into a table of
 * localized zone names. The tab equal to selectedZone gets the selected text colour and a rounded
 * fill; the others get the normal colour and no background. The first item starts as the
 * selection. createBaseViewHolder fills the name table and colours, which must happen before
 * convert reads them. setSelectedZone moves the selection and redraws every row.
 */
package com.callalio.app.ui.adapter.index;

import android.annotation.SuppressLint;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import app.resource.LangManager;
import theme.ThemeUtils;

public class IndexFavZoneTypeAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {
    public int selectedTextColor;
    public int normalTextColor;
    private String[] zoneNames;
    /**
     * Stays "" when the list is empty, so no tab matches and none is drawn selected.
     */
    public String selectedZone = "";

    public IndexFavZoneTypeAdapter(List<String> data) {
        super(R.layout.item_zone_type, data);
        if (data.size() > 0) {
            selectedZone = data.get(0);
        }
    }

    @Override
    protected void convert(MyBaseViewHolder helper, String item) {
        boolean selected = item.equals(selectedZone);
        // The item must parse to 0..12: "3" picks zoneNames[3]. Text that is not a number throws
        // NumberFormatException, and a larger number throws ArrayIndexOutOfBoundsException.
        // Background resource 0 clears any fill left on a recycled view.
        helper.setText(R.id.tv_content, zoneNames[Integer.parseInt(item)])
                .setTextColor(R.id.tv_content, selected ? selectedTextColor : normalTextColor)
                .setBackgroundResource(R.id.tv_content, selected ? R.drawable.bg_color_fill_1_r4 : 0);

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        // zone names indexed by zone type
        zoneNames = new String[]{"",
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
                getContext().getString(R.string.App_Exchange_InnovationBoard)};
        // The table and colours are rebuilt for every new holder. Index 0 is an empty label, and
        // indexes 11 and 12 reuse the strings at 1 and 2.
        normalTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_2);
        selectedTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0);
        return super.createBaseViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    public boolean setSelectedZone(String zone) {
        if (!selectedZone.equals(zone)) {
            selectedZone = zone;
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }

    }
}
