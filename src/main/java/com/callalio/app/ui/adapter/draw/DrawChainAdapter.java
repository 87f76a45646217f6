/*
 * Shows a coin's chain (address type) options, one row each with its address_type text. convert
 * compares each row's adapter position with the public selectedPosition to pick the background and
 * to toggle the iv view. Disabled rows (is_enabled other than 1) get a flat theme line color
 * instead of a drawable. Changing selectedPosition has no notifying setter, so callers must
 * refresh the list themselves.
 */
package com.callalio.app.ui.adapter.draw;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import theme.ThemeUtils;

public class DrawChainAdapter extends BaseQuickAdapter<AssetData.Coin.TypeBean, MyBaseViewHolder> {
    /**
     * Adapter position of the highlighted row, given in the constructor and compared with
     * getAdapterPosition on every bind.
     */
    public int selectedPosition;

    // 从未赋值，因此每次 convert 都会重新解析背景与颜色
    private Drawable cachedDrawable;
    private int normalBgRes;
    private int selectedBgRes;
    private int disabledColor;

    public DrawChainAdapter(List<AssetData.Coin.TypeBean> data, int selectedPosition) {
        super(R.layout.item_draw_chain_1, data);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, AssetData.Coin.TypeBean item) {
        if (cachedDrawable == null) {
            normalBgRes = R.drawable.bg_f8f8f8_2_stroke;
            selectedBgRes = R.drawable.bg_f8f8f8_2_blue_stroke;
            // The theme color lookup needs the adapter's context, so it runs at bind time rather
            // than in the constructor.
            disabledColor = ThemeUtils.getAttrColor(getContext(), R.attr.line);
        }

        TextView tv = helper.getView(R.id.tv_content);
        boolean isSelected = (helper.getAdapterPosition() == selectedPosition);

        // 可用
        if (item.getIs_enabled() == 1) {
            // An enabled row takes the blue-stroke drawable when selected and the plain stroke
            // otherwise; a disabled row gets only a color, even when it sits at the selected
            // position.
            tv.setBackgroundResource(isSelected ? selectedBgRes : normalBgRes);
        } else {
            // 不可用
            tv.setBackgroundColor(disabledColor);
        }


        // Both branches set the same text; only the iv visibility depends on selection.
        if (isSelected) {
            helper.setText(R.id.tv_content, item.getAddress_type())
                    .setGone(R.id.iv, true);
        } else {
            helper.setText(R.id.tv_content, item.getAddress_type())
                    .setGone(R.id.iv, false);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
