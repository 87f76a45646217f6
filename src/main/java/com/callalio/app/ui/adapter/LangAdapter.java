/*
 * Lists the available languages and marks the one whose code equals the code given at
 * construction. The marked row gets the extra-bold font and its setGone flag on iv. Rows with
 * is_google equal to 1 pass true to setGone for tv.
 */
package com.callalio.app.ui.adapter;

import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.lang.LangData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class LangAdapter extends BaseQuickAdapter<LangData, MyBaseViewHolder> {

    /**
     * Set only in the constructor. Each row compares its code to it with equals, so a row with a
     * null code throws during bind.
     */
    private String selectedCode;

    public LangAdapter(ArrayList<LangData> data, String currentLanguageCode) {
        super(R.layout.item_lang, data);
        this.selectedCode = currentLanguageCode;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, LangData item) {
        // Both setGone flags are written on every bind, so recycled rows do not keep the previous
        // language's state.
        holder.setText(R.id.tv_content, item.getName())
            .setGone(R.id.iv, item.getCode().equals(selectedCode))
            .setGone(R.id.tv, item.getIs_google() == 1);

        // Both branches set a typeface. Without the else branch, a recycled row could keep the
        // extra-bold font from an earlier selected language.
        if (item.getCode().equals(selectedCode)) {
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(
                ResourcesCompat.getFont(this.getContext(), R.font.manrope_extra_bold));
        } else {
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(
                ResourcesCompat.getFont(this.getContext(), R.font.manrope_medium));
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
