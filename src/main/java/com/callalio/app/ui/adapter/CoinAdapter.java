/*
 * Binds asset-balance rows into item_coin: a circular logo, the currency mark, an estimated value,
 * a total amount and an available amount. While assetVisible is false, each of the three numbers
 * is shown as "******". Per-currency precisions come from limitMap, keyed by currency mark, with 2
 * valuation digits and 8 amount digits as the fallback. The labels beside the numbers are read
 * from resources in createBaseViewHolder, which runs before a new holder's first convert, and
 * tradeType decides which label set is used.
 */
package com.callalio.app.ui.adapter;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;

public class CoinAdapter extends BaseQuickAdapter<AssetData.Coin, MyBaseViewHolder> {
    /**
     * Precision settings keyed by currency mark. A coin with no entry uses the default precisions
     * chosen in convert.
     */
    private final ArrayMap<String, LimitEntity> limitMap;
    /**
     * True only when tradeType is 1. Only then can the rate icon be hidden.
     */
    private final boolean isSpot;
    private final int tradeType;
    private final String unitSuffix; // Cached "(abbr)" suffix of the current rate

    private String estimationLabel;
    private String amountLabel;
    private String availableLabel;

    /**
     * Read on every bind. A change made through setAssetVisible reaches a row only when that row
     * is bound again.
     */
    private boolean assetVisible;

    public CoinAdapter(ArrayList<AssetData.Coin> data, ArrayMap<String, LimitEntity> limitMap, int tradeType, boolean assetVisible) {
        super(R.layout.item_coin, data);
        this.limitMap = limitMap;
        this.tradeType = tradeType;
        this.isSpot = tradeType == 1;
        this.assetVisible = assetVisible;
        // Pre-compute unit suffix (same for all items)
        this.unitSuffix = "(" + CommUtils.getRateConfig().getAbbr() + ")";
        // Registers the rate icon for the base adapter's child-click callbacks.
        addChildClickViewIds(R.id.iv_rate);
    }

    @Override
    protected void convert(@NonNull MyBaseViewHolder helper, AssetData.Coin coin) {
        boolean isNonChinese = LangManager.isNotChinese();

        // A lookup miss returns null, which selects the fallback precisions 2 and 8 below.
        LimitEntity limitEntity = limitMap.get(coin.getCurrency_mark());
        int valuationPrecision;
        int amountPrecision;
        if (limitEntity != null) {
            valuationPrecision = limitEntity.getValuationPrecision();
            amountPrecision = limitEntity.getAmountPrecision();
        } else {
            valuationPrecision = 2;
            amountPrecision = 8;
        }

        ImageUtils.loadCircleImage(coin.getCurrency_logo(), (ImageView) helper.getView(R.id.iv_logo));
        // setGone hides the rate icon when its condition is true. So the icon disappears for a
        // spot coin whose valuation rate differs from 1.0, and it stays visible in every other
        // case.
        helper.setText(R.id.tv_name, coin.getCurrency_mark()) // Currency name
                .setGone(R.id.iv_rate, isSpot && coin.getValuationRateValue() != 1.0)
                .setText(R.id.tv_estimation,
                        assetVisible ? DigitalAmountFormatter.formatApproxLocalized(coin.getUsdt_estimation(), "USDT", coin.getRmb(), valuationPrecision, true) : "******") // Estimated value
                .setText(R.id.tv_estimation_str, estimationLabel + unitSuffix)
                .setText(R.id.tv_amount, assetVisible ? coin.getAssetCount(isNonChinese, amountPrecision) : "******") // Total assets
                .setText(R.id.tv_amount_str, amountLabel)
                .setText(R.id.tv_available, assetVisible ? coin.getAssetNum(isNonChinese, amountPrecision) : "******") // Available
                .setText(R.id.tv_available_str, availableLabel);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        // Load the labels whenever a view holder is created
        estimationLabel = getContext().getString(R.string.Web_SpotBalance_Est);
        if (tradeType == 2) {
            amountLabel = getContext().getString(R.string.App_0730_B27);
            availableLabel = getContext().getString(R.string.App_0730_B28);
        } else {
            amountLabel = getContext().getString(R.string.App_BalanceIndex_Total);
            availableLabel = getContext().getString(R.string.App_TradeLimitPrice_Available);
        }
        return super.createBaseViewHolder(view);
    }

    /**
     * Only stores the flag. Call a notify method afterwards so that bound rows redraw with or
     * without the mask.
     */
    public void setAssetVisible(boolean assetVisible) {
        this.assetVisible = assetVisible;
    }
}
