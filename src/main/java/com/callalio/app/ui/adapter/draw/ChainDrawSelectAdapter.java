/*
 * Binds withdrawal chain options into item_chain_select rows with a status badge, a fee line, an
 * arrival-time line and a title. The badge shows suspended, congested or nothing. The title adds
 * the chain name in parentheses when one exists.
 */
package com.callalio.app.ui.adapter.draw;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.List;

import theme.ThemeUtils;

public class ChainDrawSelectAdapter extends BaseQuickAdapter<AssetData.Coin.TypeBean, MyBaseViewHolder> {
    /**
     * Kept from the constructor and public; convert builds its text from item fields instead.
     */
    public String coinSymbol;

    public ChainDrawSelectAdapter(List<AssetData.Coin.TypeBean> data, String coinSymbol) {
        super(R.layout.item_chain_select, data);
        this.coinSymbol = coinSymbol;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, AssetData.Coin.TypeBean item) {
        // Checked before congestion, so a disabled chain shows suspended even when its block
        // status is 3 or more; badge colors are resolved from the theme on every bind, not cached.
        if (item.getIs_enabled() == 0) {
            holder.setVisible(R.id.tv_status,true).setText(R.id.tv_status, R.string.dw_suspended)
                    .setTextColor(R.id.tv_status, ThemeUtils.getAttrColor(getContext(), R.attr.color_danger_default))
                    .setBackgroundResource(R.id.tv_status, R.drawable.bg_coin_suspended);
        } else if (item.getBlock_status() >= 3) {
            // A block_status of 3 or higher counts as congested; lower values, e.g. 2, fall
            // through to hiding the badge.
            holder.setVisible(R.id.tv_status,true).setText(R.id.tv_status, R.string.dw_congested)
                    .setTextColor(R.id.tv_status, ThemeUtils.getAttrColor(getContext(), R.attr.color_warning_default))
                    .setBackgroundResource(R.id.tv_status, R.drawable.bg_color_warning_light_default_strok_color_warning_default_r4);
        } else {
            // Hiding the badge here keeps a recycled row from showing the previous item's badge.
            holder.setVisible(R.id.tv_status,false);
        }
        // The fee text is a localized template filled with the formatted fee, then a space and the
        // fee currency mark; the arrival text fills another template with receive_time as given.
        holder.setText(R.id.tv_confirm, LangManager.getFormattedString(R.string.dw_withdraw_fee_x, NumberFormatUtils.formatNumber(item.getFee())) + " " + item.getFee_currency_mark()).setText(R.id.tv_min_amount, LangManager.getFormattedString(R.string.dw_withdraw_arrival_x, item.getReceive_time()));
        // E.g. address type A with chain name B shows "A(B)"; an empty or null chain name shows
        // just A.
        if (TextUtils.isEmpty(item.getChain_name())) {
            holder.setText(R.id.tv_title, item.getAddress_type());
        } else {
            holder.setText(R.id.tv_title, item.getAddress_type() + "(" + item.getChain_name() + ")");
        }



    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
