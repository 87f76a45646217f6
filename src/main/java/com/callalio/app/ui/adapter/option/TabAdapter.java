/*
 * Keeps its own copy of the titles, which setTitles replaces before a full redraw. Each title is
 * inflated into the option chain's value cell layout and drawn in the theme colour color_text_2.
 */
package com.callalio.app.ui.adapter.option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeUtils;

/**
 * Column titles above the option chain: one cell per title, in the same cell layout as the
 * chain's values so each title sits over its column.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TitleHolder> {

    private final Context context;
    /**
     * An owned copy, so later changes to the caller's list do not reach the adapter until
     * setTitles runs again; its size is the item count.
     */
    private final List<String> titles = new ArrayList<>();

    public TabAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the titles and redraws the row. */
    public void setTitles(List<String> titles) {
        this.titles.clear();
        // A null argument leaves the row empty instead of failing.
        if (titles != null) {
            this.titles.addAll(titles);
        }
        // Redraws everything, since the number of titles may differ from before.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because the
        // RecyclerView adds the view itself.
        return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_option_content_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TitleHolder holder, int position) {
        holder.textView.setText(titles.get(position));
        // The colour is set on every bind, so each cell has the same title colour whatever it
        // showed before.
        holder.textView.setTextColor(ThemeUtils.getAttrColor(context, R.attr.color_text_2));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TitleHolder(@NonNull View itemView) {
            super(itemView);
            // Looks the text view up once per holder, so binding does not search the cell again.
            textView = itemView.findViewById(R.id.tv_item_option_content);
        }
    }
}
