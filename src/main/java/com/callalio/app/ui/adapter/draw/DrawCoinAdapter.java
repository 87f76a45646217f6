/*
 * Binds the coins offered for withdrawal, each row showing mark, localized name, available amount,
 * converted value, logo and a suspended tag. Amount precision is looked up in limitMap by currency
 * mark and falls back to 8 digits when the map has no entry. The title color is resolved from the
 * theme once and then reused. The number font is applied again after the texts on every bind, so
 * each row is covered whether its holder is new or reused.
 */
package com.callalio.app.ui.adapter.draw;

import android.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import com.callalio.app.Utils.TextViewUtils;

import java.util.ArrayList;

import theme.ThemeUtils;

public class DrawCoinAdapter extends BaseQuickAdapter<AssetData.Coin, MyBaseViewHolder> {

    /**
     * Per-currency limits keyed by currency_mark; the caller's map is stored as given, so later
     * changes to it show up on the next bind.
     */
    private final ArrayMap<String, LimitEntity> limitMap;
    private int titleColor;

    public DrawCoinAdapter(ArrayList<AssetData.Coin> coins,ArrayMap<String,LimitEntity> limitEntityArrayMap) {
        super(R.layout.item_draw_coin, coins);
        this.limitMap = limitEntityArrayMap;
    }

    /**
     * 对可用数量和折合金额两个数字文本应用数字字体
     */
    private void applyNumberFont(MyBaseViewHolder helper) {
        TextView tvAvailable = helper.getView(R.id.tv_available);
        TextView tvRmb = helper.getView(R.id.tv_rmb);
        TextViewUtils.applyNumberFont(tvAvailable);
        TextViewUtils.applyNumberFont(tvRmb);
    }

    @Override
    protected void convert(@NonNull MyBaseViewHolder helper, AssetData.Coin item) {
        // Passed to getAssetNum together with 2 and the precision; for a mark with no limit entry
        // the precision is 8.
        boolean notChinese = LangManager.isNotChinese();
        LimitEntity entity = limitMap.get(item.getCurrency_mark());
        int amountPrecision = entity != null ? entity.getAmountPrecision() :8;
        // Zero marks the color as unresolved; a theme color whose value really is 0 would be
        // looked up again on each bind.
        if(titleColor == 0){
            titleColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);
        }
        // The name is read from LangManager.fallbackMap under "CurrencyName_" plus the mark, e.g.
        // "CurrencyName_BTC" for BTC.
        helper.setText(R.id.tv_mark, item.getCurrency_mark())
                .setText(R.id.tv_name, LangManager.fallbackMap.get("CurrencyName_" + item.getCurrency_mark()))
                .setTextColor(R.id.tv_mark,titleColor)
                .setText(R.id.tv_available, item.getAssetNum(notChinese, 2, amountPrecision))
                .setText(R.id.tv_rmb, NumberFormatUtils.formatCurrencyAmount(item.getNum(), item.getCurrency_mark(), "", 2));

        // The suspended tag's visibility follows isCanWithdraw for every row, so it is reset
        // whenever a row is bound.
        helper.setGone(R.id.tv_suspended,!item.isCanWithdraw());
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        ImageUtils.loadCircleImage(item.getCurrency_logo(), ivLogo);
        // 数字文本统一字体
        applyNumberFont(helper);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
