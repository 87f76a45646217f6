/*
 * Binds chain options into item_chain_select rows showing confirmations, a minimum amount and a
 * title, for either deposit or withdrawal. isDeposit picks which minimum is shown, and currency is
 * appended after the amount.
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

public class ChainSelectAdapter extends BaseQuickAdapter<AssetData.Coin.TypeBean, MyBaseViewHolder> {
    private boolean isDeposit;
    public String currency;

    public ChainSelectAdapter(List<AssetData.Coin.TypeBean> data, String currency,boolean isDeposit) {
        super(R.layout.item_chain_select, data);
        this.currency = currency;
        this.isDeposit = isDeposit;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, AssetData.Coin.TypeBean item) {

        // E.g. 12 confirms gives "12 " plus the localized confirmations label; the minimum line is
        // first built for deposit from min_cb.
        holder.setText(R.id.tv_confirm, item.getConfirms() + " " + LangManager.getString2(R.string.block_confirmations))
                .setText(R.id.tv_min_amount, LangManager.getString2(R.string.min_deposit_amount) + NumberFormatUtils.formatNumber(item.getMin_cb()) + " " + currency);
        // For withdrawal, the deposit text just set is overwritten with the withdrawal label, the
        // formatted min_tb, a space and currency.
        if (!isDeposit) {
            holder.setText(R.id.tv_min_amount, LangManager.getString2(R.string.min_withdrawal_amount) + NumberFormatUtils.formatNumber(item.getMin_tb()) + " " + currency);
        }
        // An empty or null chain name shows only the address type; otherwise the title is the type
        // followed by the chain name in parentheses, with no space.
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
