/*
 * Binds market entries into a list where each row shows the pair name without its leverage suffix,
 * a filled or empty star, the price, and a rate colored up or down by the entry's flag. The star
 * is filled when the entry's trade pair is in the favorite list given to the constructor, and taps
 * on it are reported as child clicks. filterByKeyword stores the keyword and runs a Filter that
 * scans the constructor's list for matching instrument ids. Its results then replace the adapter's
 * data and every row is redrawn.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.Filter;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

/**
 * 自选
 */
public class ChoiceAdapter extends BaseQuickAdapter<MarketEntity, MyBaseViewHolder> {

    /**
     * The list given to the constructor. Filtering always scans this list rather than the
     * adapter's current data, so each keyword is matched against every entry, not against the
     * previous result.
     */
    private ObservableList<MarketEntity> entities = new ObservableArrayList<>();
    public String filterKeyword = "";
    /**
     * Held by reference, so ids the caller adds or removes show up in rows bound afterwards.
     */
    private List<String> favoriteIds;
    private Drawable unfavIcon, favIcon;
    private int upColor, downColor;

    public ChoiceAdapter(ObservableList<MarketEntity> items,ArrayList<String> fv) {
        super(R.layout.item_choice, items);
        entities = items;
        favoriteIds=fv;
        this.addChildClickViewIds(R.id.iv_fav);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(MyBaseViewHolder holder, MarketEntity item) {
        // The two drawables and two colors are resolved once, on the first bind, and then reused.
        // They are set together, so a null unfavIcon stands for all four.
        if (unfavIcon == null) {
            unfavIcon = DrawableUtils.getDrawableOrDefault(getContext(), R.drawable.ico_stars_n_1);
            favIcon = DrawableUtils.getDrawableOrDefault(getContext(), R.drawable.ico_stars_s_1);
            upColor = CommUtils.getPriceColor(getContext(),true, 1);
            downColor = CommUtils.getPriceColor(getContext(),false, 1);
        }
        // The favorite test uses getTradePair, while the name shown comes from getPairTrade.
        holder.setText(R.id.tv_pair, CommUtils.stripLeverageSuffix(item.getPairTrade()))
                .setImageDrawable(R.id.iv_fav, favoriteIds.contains(item.getTradePair()) ? favIcon : unfavIcon)
                .setText(R.id.tv_price, item.getPriceString())
                .setTextColor(R.id.tv_rate, item.isUpFlag() ? upColor : downColor)
                .setText(R.id.tv_rate, item.getRateString());
    }

    public void filterByKeyword(String keyword) {
        filterKeyword = keyword;
        // Android's Filter runs performFiltering on a worker thread and publishResults on the main
        // thread. A new instance is made for each call.
        new InstrumentFilter().filter(keyword);
    }

    class InstrumentFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (!StringUtils.isEmpty(constraint)) {
                // Each run fills a fresh list, so the list the adapter shows is never changed from
                // this worker thread.
                ArrayList<MarketEntity> filteredEntities = new ArrayList<>();
                for (MarketEntity model : entities) {
                    // This is a case-sensitive substring test. For example, "BTC" matches
                    // "BTC-USDT" but "btc" does not.
                    if (model.getInstrument_id().contains(constraint)) {
                        filteredEntities.add(model);
                    }
                }
                results.values = filteredEntities;

            } else {
                // An empty or null keyword puts the original list object back as the adapter's
                // data, which restores every entry.
                results.values = entities;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // setNewInstance swaps the data list, and notifyDataSetChanged then rebinds every
            // visible row.
            setNewInstance((ArrayList<MarketEntity>) results.values);
            notifyDataSetChanged();
        }
    }

}
