/*
 * Lists regions with the region name and a plus-prefixed dialing code, and hides the info text and
 * the divider on the row at the selected position. The selected position comes from the
 * constructor and can be changed with setSelectPosition.
 */
package com.callalio.app.ui.adapter.user;

import androidx.annotation.NonNull;

import app.resource.LangManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.user.RegionCodeData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

/**
 * 选择国家adapter
 */
public class CountryAdapter extends BaseQuickAdapter<RegionCodeData.Bean, MyBaseViewHolder> {
    private int selectPosition = 0;
    private String infoStr;

    public CountryAdapter(ArrayList<RegionCodeData.Bean> data, int pos) {
        super(R.layout.item_country, data);
        selectPosition = pos;
        infoStr = LangManager.getString2(R.string.App_0708_C1);
    }

    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, RegionCodeData.Bean item) {
        // The position comes from the holder rather than the item, so the hidden views follow the
        // row index.
        int position = holder.getAdapterPosition();
        // setGone hides a view when its flag is true, so the info text and the line show on every
        // row except the selected one.
        holder.setText(R.id.tv_name, item.getRegion_name())
                .setGone(R.id.tv_info, position == selectPosition)
                .setGone(R.id.v_line, position == selectPosition)
                .setText(R.id.tv_info, infoStr)
                .setText(R.id.tv_phone, "+" + item.getRegion_code());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Stores the index only. Visible rows change after the adapter is told to rebind.
     */
    public void setSelectPosition(int pos) {
        this.selectPosition = pos;
    }
}
