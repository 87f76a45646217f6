/*
 * Binds a list of ConfigData entries into item_valuation rows and marks the row whose abbreviation
 * equals the one given at construction with a trailing check icon and a heavier font. Each row's
 * text is looked up at bind time from a translation key built from the entry's abbreviation.
 */
package com.callalio.app.ui.adapter.set;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.config.ConfigData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

/**
 * 估值adapter
 */
public class ValuationAdapter extends BaseQuickAdapter<ConfigData, MyBaseViewHolder> {
    private String mSelectAbbr;

    public ValuationAdapter(ArrayList<ConfigData> data, String abbr) {
        super(R.layout.item_valuation, data);
        mSelectAbbr = abbr;
    }

    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, ConfigData item) {
        TextView tv = holder.getView(R.id.tv_content);
        // Both branches set the icon and the typeface because rows are recycled, and a row that
        // was marked before would otherwise keep the check icon. A null mSelectAbbr matches no
        // row.
        if (item.getAbbr().equals(mSelectAbbr)) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_select_new, 0);
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(ResourcesCompat.getFont(getContext(), R.font.manrope_extra_bold));
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(ResourcesCompat.getFont(getContext(), R.font.manrope_medium));
        }
        // For an abbreviation of USD the key looked up is App_Common_USD.
        holder.setText(R.id.tv_content, LangManager.getCrowdinString("App_Common_" + item.getAbbr()));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
