/*
 * Binds market entries to list rows showing the pair, price, change rate and a favorite star, and
 * narrows the rows by keyword. The constructor keeps the full list as sourceList. search passes
 * the keyword to a SearchFilter, whose performFiltering runs on a worker thread as
 * android.widget.Filter does and collects the matches. publishResults then swaps those matches
 * into the adapter on the main thread.
 */
package com.callalio.app.ui.adapter.drv;

import android.graphics.drawable.Drawable;
import android.widget.Filter;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.entity.MarketEntity;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;
import com.callalio.app.Utils.CommUtils;

public class ChoiceAdapter extends BaseQuickAdapter<MarketEntity, MyBaseViewHolder> {
    /**
     * The same list object the caller passed in, matched against each entry's getTradePair; the
     * caller's later edits show once rows are rebound.
     */
    private List<String> favoritePairs;

    private Drawable starNormal;
    private Drawable starSelected;
    private int upColor;
    private int downColor;

    /**
     * The unfiltered list that every search reads; the constructor replaces the initial empty list
     * with the one passed in.
     */
    private ObservableList<MarketEntity> sourceList = new ObservableArrayList<>();
    /**
     * Holds the last keyword passed to search.
     */
    public String keyword = "";

    public ChoiceAdapter(ObservableList<MarketEntity> list, ArrayList<String> favoritePairs) {
        super(R.layout.item_choice, list);
        this.sourceList = list;
        this.favoritePairs = favoritePairs;
        // Makes the star a child-click target, so taps on it reach the child-click listener with
        // the row's position.
        addChildClickViewIds(R.id.iv_fav);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, MarketEntity entity) {
        // Drawables and colors are loaded on the first bind, through getContext, and reused for
        // every later row.
        if (starNormal == null) {
            starNormal = AppUtils.getDrawable(getContext(), R.drawable.ico_stars_n_1);
            starSelected = AppUtils.getDrawable(getContext(), R.drawable.ico_stars_s_1);
            upColor = AppUtils.getUpDownColor(getContext(), true, 1);
            downColor = AppUtils.getUpDownColor(getContext(), false, 1);
        }

        // The label uses getPairTrade with its slash order reversed, while the favorite check uses
        // getTradePair; the rate text takes the up color when isUpFlag is true and the down color
        // otherwise.
        holder.setText(R.id.tv_pair, CommUtils.reversePairSlash(entity.getPairTrade()))
                .setImageDrawable(R.id.iv_fav,favoritePairs.contains(entity.getTradePair())?starSelected:starNormal)
                .setText(R.id.tv_price,entity.getPriceString())
                .setTextColor(R.id.tv_rate,entity.isUpFlag()?upColor:downColor)
                .setText(R.id.tv_rate,entity.getRateString())
        ;
    }

    /**
     * The shown rows do not change here but later, when publishResults runs on the main thread.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        new SearchFilter().filter(keyword);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    class SearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (!StringUtils.isEmpty(constraint)) {
                // Each search fills a fresh list, so the list the adapter currently shows is
                // never changed from this worker thread.
                ArrayList<MarketEntity> filteredList = new ArrayList<>();
                for (MarketEntity bean : sourceList) {
                    // String.contains is case-sensitive, so a keyword that differs only in case
                    // matches nothing.
                    if (bean.getInstrument_id().contains(constraint)) {
                        filteredList.add(bean);
                    }
                }
                results.values = filteredList;
            } else {
                // An empty keyword shows the full list again
                results.values = sourceList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // For an empty keyword this is sourceList itself, so the adapter shows the full list
            // again.
            setNewInstance((ArrayList<MarketEntity>) results.values);
            notifyDataSetChanged();
        }
    }
}
