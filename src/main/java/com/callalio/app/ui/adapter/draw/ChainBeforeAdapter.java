/*
 * Lists chain types in item_chain rows, showing each address type on a background that depends
 * only on whether the chain is enabled. The constructor stores the caller's selected position in
 * the public chainIndex field, which convert does not read, so all enabled rows share
 * normalBgColor.
 */
package com.callalio.app.ui.adapter.draw;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import theme.ThemeUtils;

public class ChainBeforeAdapter extends BaseQuickAdapter<AssetData.Coin.TypeBean, MyBaseViewHolder> {
    private Drawable selectedIcon;
    private int normalBgColor;
    private int selectedBgColor;
    private int disabledBgColor;
    public int chainIndex;

    public ChainBeforeAdapter(List<AssetData.Coin.TypeBean> data, int selectedPosition) {
        super(R.layout.item_chain, data);
        chainIndex = selectedPosition;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, AssetData.Coin.TypeBean item) {
        // Loads the icon and three theme colors on the first bind; later binds reuse them.
        if (selectedIcon == null) {
            selectedIcon = DrawableUtils.getAppDrawableOrDefault( DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_select));
            normalBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.content_bg);
            selectedBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.index_foot);
            disabledBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.line);
        }

        TextView tv = holder.getView(R.id.tv_content);
        // Any is_enabled value other than 1 is treated as disabled, so both 0 and 2 give
        // disabledBgColor.
        if (item.getIs_enabled()==1) {
            tv.setBackgroundColor(normalBgColor);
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
