/*
 * Binds each OTC advert into item_otc_ads. The side label and its colour come from selectedIndex,
 * which setSelectedIndex changes without any notify, so only rows bound afterwards use the new
 * side. The up and down colours are resolved from the theme on the first bind and cached.
 */
package com.callalio.app.ui.adapter.otc;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.otc.DepthData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import app.resource.LangManager;
import theme.ThemeUtils;

/**
 * OTC market adverts: merchant, order stats, amount, limits, price and accepted payment types,
 * with a buy or sell button (child click R.id.tv_trade). selectedIndex 0 is the buy side, 1 sell.
 */
public class AdsAdapter extends BaseQuickAdapter<DepthData.Bean, MyBaseViewHolder> {
    private final Context context;
    /**
     * Coin mark appended to the trade button: side "Buy" with market "USDT" gives "Buy USDT".
     */
    private final String market;
    private int selectedIndex;
    private int upColor;
    private int downColor;

    public AdsAdapter(List<DepthData.Bean> data, Context context, String market) {
        super(R.layout.item_otc_ads, data);
        this.context = context;
        this.market = market;
        // A tap on the trade button reaches the adapter's child click listener with the row
        // position.
        addChildClickViewIds(R.id.tv_trade);
    }

    public void setSelectedIndex(int selectedIndex) {
        // Rows already on screen keep the old side until they are bound again.
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DepthData.Bean item) {
        // Zero means the colours are not resolved yet; both are looked up once and reused.
        if (upColor == 0) {
            upColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
            downColor = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        }
        // Any index other than 0 is treated as the sell side.
        boolean buy = selectedIndex == 0;
        String side = LangManager.getString2(buy ? R.string.App_OtcBuy_Buy : R.string.App_OtcBuy_Sell);
        // Each payment badge is shown only when the pay type is present and the bean reports that
        // method; the null check short-circuits before hasCard, hasZfb or hasWx runs. Buy draws
        // the button in the up colour, sell in the down colour.
        helper.setText(R.id.tv_name, item.getNick())
                .setText(R.id.tv_info, item.getInfo())
                .setText(R.id.tv_num, item.getNumStr())
                .setText(R.id.tv_limit, item.getLimit())
                .setText(R.id.tv_price, item.getPriceStr())
                .setGone(R.id.tv_card, item.getPay_type() != null && item.hasCard()) // MyBaseViewHolder.setGone(id, true) shows the view
                .setGone(R.id.tv_zfb, item.getPay_type() != null && item.hasZfb())
                .setGone(R.id.tv_wx, item.getPay_type() != null && item.hasWx())
                .setText(R.id.tv_trade, side + " " + market)
                .setTextColor(R.id.tv_trade, buy ? upColor : downColor);
    }
}
