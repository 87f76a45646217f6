/*
 * Renders a searchable coin list that holds letter-title rows and coin rows in one list, told
 * apart by each item's mEmptyFlag. One flag drives the name, name flag, logo and container views
 * one way and tv_title the opposite way, so each row shows one group of views or the other.
 * mFirstLetter supplies the title text.
 */
package com.callalio.app.ui.adapter.draw;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;

public class DrawSearchCoinAdapter extends BaseQuickAdapter<AssetData.Coin, MyBaseViewHolder> {
    public DrawSearchCoinAdapter(ArrayList<AssetData.Coin> coins) {
        super(R.layout.item_re_coin, coins);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, AssetData.Coin item) {
        helper.setText(R.id.tv_name, item.getCurrency_mark())
                .setGone(R.id.tv_name, !item.mEmptyFlag)
                .setGone(R.id.tv_name_flag, !item.mEmptyFlag)
                .setGone(R.id.iv_logo, !item.mEmptyFlag)
                .setGone(R.id.lly_contain, !item.mEmptyFlag)
                .setGone(R.id.tv_title, item.mEmptyFlag)
                .setText(R.id.tv_title, item.mFirstLetter)
                .setText(R.id.tv_name_flag, LangManager.fallbackMap.get("CurrencyName_" + item.getCurrency_mark()));
        // Set for title rows as well, since every row runs through the same bind.
        helper.setGone(R.id.tv_suspended,!item.isCanWithdraw());

        // The logo request is skipped when mEmptyFlag is true, the case in which iv_logo gets the
        // opposite visibility from tv_title.
        if (!item.mEmptyFlag) {
            ImageView ivLogo = helper.getView(R.id.iv_logo);
            ImageUtils.loadCircleImage(item.getCurrency_logo(), ivLogo);
        }

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
