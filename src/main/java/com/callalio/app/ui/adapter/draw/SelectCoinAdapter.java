/*
 * Coin picker showing each currency's mark and logo, with a check mark whose visibility comes from
 * comparing the row's currency_id with selectedCurrencyId.
 */
package com.callalio.app.ui.adapter.draw;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class SelectCoinAdapter extends BaseQuickAdapter<AssetData.Coin, MyBaseViewHolder> {
    /**
     * Stays 0 until setSelectedCurrencyId is called, so before then only an item whose currency_id
     * is 0 matches.
     */
    private int selectedCurrencyId;

    public SelectCoinAdapter(ArrayList<AssetData.Coin> coins) {
        super(R.layout.item_select_coin_dialog, coins);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, AssetData.Coin item) {
        helper.setText(R.id.tv_currency, item.getCurrency_mark());

        helper.setGone(R.id.iv_check,selectedCurrencyId == item.getCurrency_id());

        ImageView ivLogo = helper.getView(R.id.iv_logo);
        ImageUtils.loadCircleImage(item.getCurrency_logo(), ivLogo);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
    
    /**
     * 设置选中的币种ID
     */
    public void setSelectedCurrencyId(int currencyId) {
        this.selectedCurrencyId = currencyId;
        // A full refresh rebinds both the previously and the newly selected rows; without it the
        // old row would keep its check mark until it is rebound.
        notifyDataSetChanged();
    }

}
