/*
 * Builds the rows of a coin filter list. Each row shows a coin's logo, its mark and a name looked
 * up by that mark. The row whose currency_id equals the public currencyId gets its check icon
 * switched on, so the selection is held only in that field.
 */
package com.callalio.app.ui.adapter.balance;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.ArrayList;

public class BalanceCoinFilterAdapter extends BaseQuickAdapter<AssetData.Coin, MyBaseViewHolder> {

    /**
     * Compared with each item's currency_id on every bind. After changing it, the caller has to
     * refresh the adapter to move the check mark.
     */
    public int currencyId;

    public BalanceCoinFilterAdapter(ArrayList<AssetData.Coin> datas, int currencyId) {
        super(R.layout.item_balance_coin_filter, datas);
        this.currencyId = currencyId;
    }

    @Override
    protected void convert(MyBaseViewHolder holder, final AssetData.Coin item) {
        ImageView ivLogo = holder.getView(R.id.iv_logo);
        // Rows with currency_id -1 get no logo. The else branch makes the logo visible again,
        // because a recycled view may still be hidden from such a row.
        if (item.getCurrency_id() == -1) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            ImageUtils.loadCircleImage(item.getCurrency_logo(), ivLogo);
        }
        // The name key is "CurrencyName_" plus the mark, so mark "ABC" looks up
        // "CurrencyName_ABC".
        holder.setText(R.id.tv_mark, item.getCurrency_mark())
              .setText(R.id.tv_name, LangManager.fallbackMap.get("CurrencyName_" + item.getCurrency_mark()));

        // setGone gets true only for the matching row, so at most one row differs unless several
        // items share that currency_id.
        if (item.getCurrency_id() == currencyId) {
            holder.setGone(R.id.iv_check, true);
        } else {
            holder.setGone(R.id.iv_check, false);
        }
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
