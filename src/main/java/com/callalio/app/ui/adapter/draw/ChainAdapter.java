/*
 * Shows chain types as rows in which tv_content carries the address type. The row at
 * selectedPosition gets a trailing check icon, and each background depends on that selection and
 * the item's enabled flag. The icon and three theme colors load once, on the first bind.
 */
package com.callalio.app.ui.adapter.draw;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import theme.ThemeUtils;

public class ChainAdapter extends BaseQuickAdapter<AssetData.Coin.TypeBean, MyBaseViewHolder> {
    private Drawable selectedIcon;
    private int normalBgColor;
    private int selectedBgColor;
    private int disabledBgColor;
    /**
     * Compared with each holder's adapter position; setting it does not redraw, so the caller must
     * notify the adapter afterwards.
     */
    public int selectedPosition;

    /**
     * Protected, and passes layout id 0 to the base class, so only subclasses and same-package
     * code can create it.
     */
    protected ChainAdapter() {
        super(0);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, AssetData.Coin.TypeBean item) {
        // A null selectedIcon marks that theme resources have not been loaded yet.
        if (selectedIcon == null) {
            selectedIcon = DrawableUtils.getAppDrawableOrDefault( DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_select));
            normalBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.content_bg);
            selectedBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.index_foot);
            disabledBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.line);
        }

        TextView tv = holder.getView(R.id.tv_content);
        boolean selected = holder.getAdapterPosition() == selectedPosition;
        // The icon goes in the right compound slot, and passing null clears it, so a recycled row
        // that was selected loses the icon.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, selected ? selectedIcon : null, null);
        // Only is_enabled == 1 counts as enabled. Any other value gets disabledBgColor even on the
        // selected row, which still shows the icon.
        if (item.getIs_enabled()==1) {
            tv.setBackgroundColor(selected ? selectedBgColor : normalBgColor);
        }else{
            tv.setBackgroundColor(disabledBgColor);
        }
        holder.setText(R.id.tv_content, item.getAddress_type());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
