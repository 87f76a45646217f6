/*
 * Lists networks in item_choose_net_work_dialog rows and highlights the one whose address type
 * equals selectedNetwork with a check icon, a rounded fill background and an extra-bold font. Rows
 * whose is_enabled is not 1 get a muted text color, a false check-icon flag and none of the
 * selection styling. setSelectedNetwork records the choice and rebinds every row.
 */
package com.callalio.app.ui.adapter.draw;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class ChooseNetworkAdapter extends BaseQuickAdapter<AssetData.Coin.TypeBean, MyBaseViewHolder> {

    private String keyword = "";

    private Typeface normalTypeface;
    private Typeface selectedTypeface;

    /**
     * Null until setSelectedNetwork is called, so at first no row is highlighted.
     */
    private String selectedNetwork;

    public void setSelectedNetwork(String network) {
        selectedNetwork = network;
        // A full rebind redraws both the previously and the newly selected rows.
        notifyDataSetChanged();
    }

    public ChooseNetworkAdapter(ArrayList<AssetData.Coin.TypeBean> data) {
        super(R.layout.item_choose_net_work_dialog, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, AssetData.Coin.TypeBean item) {
        // The fonts load once; a null normalTypeface means they are not loaded yet.
        if (normalTypeface == null) {
            normalTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_medium);
            selectedTypeface = ResourcesCompat.getFont(getContext(), R.font.manrope_extra_bold);
        }
        holder.setText(R.id.tv_net_work, item.getAddress_type());
        // Any value other than 1 counts as disabled.
        if (1 != item.getIs_enabled()) {
            holder.setTextColor(R.id.tv_net_work, ThemeUtils.getAttrColor(getContext(), R.attr.color_text_3));
            // The check-icon flag is false regardless of selectedNetwork, so a disabled row is
            // never styled as selected.
            holder.setGone(R.id.iv_check, false);
        } else {
            holder.setTextColor(R.id.tv_net_work, ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0));
            // The background resource comes from resolving the content_bg theme attribute to a
            // resource id.
            holder.setBackgroundResource(R.id.rly_contain, DrawableUtils.resolveThemeResourceId(getContext(), R.attr.content_bg));
            // getAddress_type must not be null for enabled rows, since equals is called on it.
            holder.setGone(R.id.iv_check, item.getAddress_type().equals(selectedNetwork));
            if (item.getAddress_type().equals(selectedNetwork)) {
                holder.setBackgroundResource(R.id.lly_contain, R.drawable.bg_corner_8_color_fill_0);
            } else {
                // Resource 0 clears the highlight a recycled row may carry from a selected item.
                holder.setBackgroundResource(R.id.lly_contain, 0);
            }
            ((TextView)holder.getView(R.id.tv_net_work)).setTypeface(item.getAddress_type().equals(selectedNetwork)?selectedTypeface:normalTypeface);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
