/*
 * Lists a coin's address types as plain text rows, tinting each row's background from the theme:
 * the content background when is_enabled is 1, the line color otherwise. Theme values and the
 * select icon are resolved together on the first bind, with a null selectIcon as the marker. The
 * only constructor is protected and passes layout id 0 to the base adapter.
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

public class RechargeTypeSelectAdapter extends BaseQuickAdapter<AssetData.Coin.TypeBean, MyBaseViewHolder> {
    /**
     * Loaded with the theme's select icon, or the default from getAppDrawableOrDefault, on the
     * first bind; never cleared afterwards.
     */
    private Drawable selectIcon;

    // 主题色缓存（首次 convert 时解析）
    private int contentBgColor;
    private int footColor;
    private int lineColor;


    @Override
    protected void convert(MyBaseViewHolder helper, AssetData.Coin.TypeBean item) {
        // A null selectIcon is the first-bind marker, and all three colors are filled in the same
        // block, so they are resolved only once.
        if (selectIcon == null) {
            selectIcon = DrawableUtils.getAppDrawableOrDefault(
                    DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_select));
            contentBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.content_bg);
            footColor = ThemeUtils.getAttrColor(getContext(), R.attr.index_foot);
            lineColor = ThemeUtils.getAttrColor(getContext(), R.attr.line);
        }

        TextView tv = helper.getView(R.id.tv_content);

        // 可用
        if(item.getIs_enabled() == 1) {
            tv.setBackgroundColor(contentBgColor);
        }else{
            tv.setBackgroundColor(lineColor);
        }

        helper.setText(R.id.tv_content, item.getAddress_type());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Protected, so only subclasses or classes in this package can create the adapter.
     */
    protected RechargeTypeSelectAdapter() {
        super(0);
    }
}
