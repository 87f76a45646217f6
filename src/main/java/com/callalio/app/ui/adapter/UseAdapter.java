/*
 * Binds each UseData's time, pair, coin and data fields as text into the matching views of an
 * item_use row.
 */
package com.callalio.app.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.user.UseData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class UseAdapter extends BaseQuickAdapter<UseData, MyBaseViewHolder> {
    public UseAdapter(ArrayList<UseData> data, Context context) {
        super(R.layout.item_use, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, UseData item) {
        // Each field goes straight to setText without formatting or localization, so the text
        // appears exactly as stored in UseData.
        helper.setText(R.id.tv_time, item.time)
                .setText(R.id.tv_pair,item.pair)
                .setText(R.id.tv_coin, item.coin)
                .setText(R.id.tv_data, item.data);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
