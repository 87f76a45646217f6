/*
 * Binds search result rows, showing each pair's name and a star that shows whether the pair is in
 * the favorites list passed to the constructor; taps on the star go to the child click listener.
 */
package com.callalio.app.ui.adapter;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<MarketEntity, MyBaseViewHolder> {

    private List<String> favoritePairs;
    private Drawable starOffDrawable, starOnDrawable;

    public SearchAdapter(ArrayList<MarketEntity> data, ArrayList<String> favorPairs) {
        super(R.layout.item_search, data);
        // The caller's list is kept rather than copied, so favorites it adds or removes show on
        // the next bind.
        this.favoritePairs=favorPairs;
        addChildClickViewIds(R.id.iv_fav);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MarketEntity item) {
        // Star drawables are resolved from theme attributes on the first bind and reused
        // afterwards.
        if (null == starOffDrawable) {
            starOffDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_stars_n));
            starOnDrawable = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(getContext(), R.attr.ico_stars_s));
        }
        // The star is on when favoritePairs contains the item's getTradePair() value, and off
        // otherwise.
        helper.setText(R.id.tv_pair, item.getPairTrade())
                .setImageDrawable(R.id.iv_fav, favoritePairs.contains(item.getTradePair()) ? starOnDrawable : starOffDrawable);

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
