/*
 * Lists trading-pair names as selectable text chips, styling each row by whether its name appears
 * in a selection list passed in by the caller. A selected row gets the selected background and the
 * extra-bold font, and any other row gets the normal background and the medium font. The fonts are
 * loaded when the adapter attaches to its RecyclerView, because the constructor receives no
 * Context.
 */
package com.callalio.app.ui.adapter.copy;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class PairSelectTextAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {

    /**
     * The constructor assigns the caller's list itself, not a copy, so any later change the caller
     * makes to it shows in the rows that are bound after it.
     */
    @NotNull
    private ArrayList<String> selectedPairs;
    /**
     * These stay null until onAttachedToRecyclerView loads them.
     */
    private Typeface mediumTypeface;
    private Typeface boldTypeface;
    /**
     * Drawable resource ids, not colours; they are passed to setBackgroundResource in convert.
     */
    private int normalBackground;
    private int selectedBackground;

    public PairSelectTextAdapter(@NotNull ArrayList<String> items,
                                 @NotNull ArrayList<String> selectPairs) {
        super(R.layout.item_pair_select_text, items);
        this.selectedPairs = selectPairs;
        normalBackground = R.drawable.bg_color_fill_0_r4;
        selectedBackground = R.drawable.bg_address_selected;
    }

    @Override
    protected void convert(@NotNull MyBaseViewHolder helper, @NotNull String item) {
        // Selection is checked with a linear contains() on the list, done once for the background
        // and once for the font, so duplicates in the list do not change the result.
        helper.setText(R.id.tv_pair, item)
                .setBackgroundResource(R.id.tv_pair, selectedPairs.contains(item) ?
                        selectedBackground : normalBackground);
        ((TextView) helper.getView(R.id.tv_pair))
                .setTypeface(selectedPairs.contains(item) ?
                        boldTypeface : mediumTypeface);
    }

    /**
     * Loads both fonts from the RecyclerView's Context once, at attach time, so convert only picks
     * between the cached Typeface objects.
     */
    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mediumTypeface = ResourcesCompat.getFont(recyclerView.getContext(), R.font.manrope_medium);
        boldTypeface = ResourcesCompat.getFont(recyclerView.getContext(), R.font.manrope_extra_bold);
    }
}
