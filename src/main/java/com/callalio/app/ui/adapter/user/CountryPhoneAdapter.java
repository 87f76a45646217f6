/*
 * Binds country dialing-code rows showing each country's name, a tag above the row and the code.
 * The row whose code string equals the selected code is marked through the item view's selected
 * state. Title and normal text colors are resolved from the theme on the first bind and reused.
 */
package com.callalio.app.ui.adapter.user;

import androidx.annotation.NonNull;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

/**
 * 国家区号adapter
 */
public class CountryPhoneAdapter extends BaseQuickAdapter<CountryNumData, MyBaseViewHolder> {
    private String selectCode;

    public CountryPhoneAdapter(ArrayList<CountryNumData> data, String selectCode) {
        super(R.layout.item_country_phone, data);
        this.selectCode = selectCode;
    }

    private int normalColor;
    private int titleColor;

    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, CountryNumData item) {
        // A titleColor of zero means the colors are not yet resolved.
        if (titleColor == 0) {
            titleColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);
            normalColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
        }
        // Compared with equals on the item's code string, so a null selectCode selects no row.
        boolean isSelected = item.getCodeStr().equals(selectCode);
        // Outside Chinese only the English name shows. In Chinese the local name is followed by
        // the English name in parentheses. tv_top is always made visible.
        holder.setText(R.id.tv_name, LangManager.isNotChinese() ?
                item.getCountry_en() : item.getCountry() + "(" + item.getCountry_en() + ")")
                .setGone(R.id.tv_top, false)
                .setText(R.id.tv_top, item.firstTag)
                .setTextColor(R.id.tv_name, titleColor)
                .setTextColor(R.id.tv_phone, normalColor)
                .setText(R.id.tv_phone, item.getCodeStr());
        // Set on every bind so that a recycled view drops the selected state of its previous item.
        holder.itemView.setSelected(isSelected);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
