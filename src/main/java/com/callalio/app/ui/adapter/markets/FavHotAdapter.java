/*
 * Binds market entries to the item_fav_hot grid, showing logo, name, trade text, price and rate.
 * Each row also shows a select icon that depends on the public selectedPairs map. Callers change
 * that map and rebind to update the icons. Taps on iv_select go to the adapter's child-click
 * listener.
 */
package com.callalio.app.ui.adapter.markets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.util.ArrayList;
import java.util.HashMap;

import app.resource.LangManager;

public class FavHotAdapter extends BaseQuickAdapter<MarketEntity, MyBaseViewHolder> {
    private String defaultTradeText = "";
    private Drawable selectedIcon;
    /**
     * Keyed by trade pair, and only key presence is checked. A pair mapped to false still shows as
     * selected.
     */
    public HashMap<String, Boolean> selectedPairs = new HashMap<>();
    public FavHotAdapter(ArrayList<MarketEntity> data, Context context) {
        super(R.layout.item_fav_hot, data);
        defaultTradeText = LangManager.getString2(R.string.App_1028_B0);
        selectedIcon = DrawableUtils.resolveThemeDrawable(context, R.attr.ico_fav_hot_selected);
        // Only iv_select reports child clicks, which is where the selection is toggled.
        addChildClickViewIds(R.id.iv_select);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, MarketEntity item) {
        String currencyMark = item.getCurrency_mark();
        String tradeText;
        // Zone type "5" splits the name onto two lines, so "MOVE-BTC" becomes "MOVE-\nBTC", and
        // leaves the trade text empty. Other zones show the default trade text for isDrv entries
        // and "/ " plus the trade otherwise, for example "/ USDT".
        if (!"5".equals(item.getZoneType())) {
            tradeText = item.isDrv ? defaultTradeText : "/ " + item.getTrade();
        } else {
            currencyMark = currencyMark.replace("MOVE-", "MOVE-\n");
            tradeText = "";
        }
        // Both branches set a background so a recycled row never keeps the previous row's icon.
        if (selectedPairs.containsKey(item.getTradePair())) {
            holder.getView(R.id.iv_select).setBackground(selectedIcon);
        } else {
            holder.getView(R.id.iv_select).setBackgroundResource(R.drawable.ico_fav_hot_un_select);
        }
        ImageLoadUtils.loadCircleImage(item.getLogo(), (ImageView) holder.getView(R.id.iv_logo));
        holder.setText(R.id.tv_name, currencyMark)
                .setText(R.id.tv_trade, tradeText)
                .setText(R.id.tv_price, item.getPriceString())
                .setText(R.id.tv_rate, item.getRateString());
        // The rate color comes from isUpFlag(). The second argument is fixed at 1 in both
        // branches.
        holder.setTextColor(R.id.tv_rate, item.isUpFlag() ? AppUtils.getPriceColorForCurrentActivity(true,1 ) : AppUtils.getPriceColorForCurrentActivity(false,1));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
