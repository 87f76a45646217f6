/*
 * Binds a coin picker list with three row kinds: an "all" row, letter header rows marked by
 * mEmptyFlag, and coin rows with logo, symbol, localized name and a suspended marker.
 * indexOfLetter finds a header's position so a letter index can jump to it.
 */
package com.callalio.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.ArrayList;

import me.goldze.mvvmhabit.utils.KLog;

public class ReCoinAdapter extends BaseQuickAdapter<AssetData.Coin, MyBaseViewHolder> {

    public ReCoinAdapter(ArrayList<AssetData.Coin> data) {
        super(R.layout.item_re_coin, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, AssetData.Coin item) {
        KLog.d("ReCoinAdapter convert");
        // The "all" row hides the symbol and the coin block, shows the localized "all crypto"
        // text, and skips the rest of the method.
        if (item.mALLFlag) {
            helper.setGone(R.id.tv_name, true)
                    .setGone(R.id.tv_name_flag, false)
                    .setGone(R.id.iv_logo, false)
                    .setGone(R.id.lly_contain, true)
                    .setGone(R.id.tv_title, false)
                    .setGone(R.id.tv_suspended, false)
                    .setText(R.id.tv_name, LangManager.getString2(R.string.all_crypto));
        }else {
            // On a header row (mEmptyFlag) the coin views are gone and tv_title shows the letter;
            // on a coin row this is reversed.
            helper.setText(R.id.tv_name, item.getCurrency_mark())
                    .setGone(R.id.tv_name, !item.mEmptyFlag)
                    .setGone(R.id.tv_name_flag, !item.mEmptyFlag)
                    .setGone(R.id.iv_logo, !item.mEmptyFlag)
                    .setGone(R.id.lly_contain, !item.mEmptyFlag)
                    .setGone(R.id.tv_title, item.mEmptyFlag)
                    .setText(R.id.tv_title, item.mFirstLetter)
                    .setText(R.id.tv_name_flag, LangManager.fallbackMap.get("CurrencyName_" + item.getCurrency_mark()));
            // The suspended marker is visible only when getIs_recharge() equals 1, and this
            // applies to header rows too.
            helper.setGone(R.id.tv_suspended, item.getIs_recharge() != 1);
            // Only coin rows load a logo, since header rows have none to show.
            if (!item.mEmptyFlag) {
                ImageLoadUtils.loadCircleImage(item.getCurrency_logo(), ((ImageView) helper.getView(R.id.iv_logo)));
            }
        }

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Returns the first header whose letter matches case-insensitively, e.g. "b" finds "B"; with
     * no match it returns 0, the same as the first row.
     */
    public int indexOfLetter(String word) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).mEmptyFlag && word.equalsIgnoreCase(getData().get(i).mFirstLetter)) {
                return i;
            }
        }
        return 0;
    }
}
