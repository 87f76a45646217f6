/*
 * Lists DrawChanelData entries in item_kora_select_chain rows, each showing the text LangManager
 * returns for the entry's message. A theme icon and three colors are resolved on the first bind
 * and cached in fields.
 */
package com.callalio.app.ui.adapter.draw;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.http.api.draw.DrawChanelData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.List;

import theme.ThemeUtils;

public class ChainKoraSelectAdapter extends BaseQuickAdapter<DrawChanelData, MyBaseViewHolder> {
    private Drawable selectedIcon;
    private int normalBgColor;
    private int selectedBgColor;
    private int disabledBgColor;

    public ChainKoraSelectAdapter(List<DrawChanelData> data) {
        super(R.layout.item_kora_select_chain, data);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, DrawChanelData item) {
        // Theme lookups run only while selectedIcon is still null, which is the first bind.
        if (selectedIcon == null) {
            selectedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_select));
            normalBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.content_bg);
            selectedBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.index_foot);
            disabledBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.line);
        }

        TextView tv = holder.getView(R.id.tv_content);
        // The row shows what LangManager returns for the item's message, not the raw message.
        tv.setText(LangManager.getCrowdinString(item.getMessage()));


    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
