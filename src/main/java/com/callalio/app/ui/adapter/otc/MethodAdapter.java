/*
 * Binds each pay channel into the shared item_otc_channel layout. The name is coloured by error
 * state first and selection second. The fiat amount and the check mark are shown only when they
 * apply.
 */
package com.callalio.app.ui.adapter.otc;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.otc.ThirdConfigData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import theme.ThemeUtils;

/**
 * Third-party payment channels. selectedPosition is the highlighted row (-1 none); a channel whose
 * err_code is not 0 is shown dimmed and cannot be picked.
 */
public class MethodAdapter extends BaseQuickAdapter<ThirdConfigData.PayChannelListBean, MyBaseViewHolder> {
    /**
     * Read only while binding, so a caller that changes it must redraw the rows for the highlight
     * to move.
     */
    public int selectedPosition = -1;
    private final Context context;

    public MethodAdapter(Context context, List<ThirdConfigData.PayChannelListBean> data) {
        super(R.layout.item_otc_channel, data);
        this.context = context;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ThirdConfigData.PayChannelListBean item) {
        // getItemPosition finds the item in the data list, so the row at index 3 is selected when
        // selectedPosition is 3.
        boolean selected = getItemPosition(item) == selectedPosition;
        // An error outranks selection: a selected channel whose err_code is not 0 is still drawn
        // in text_light.
        int color = ThemeUtils.getAttrColor(context, item.getErr_code() != 0 ? R.attr.text_light
                : selected ? R.attr.dark_blue : R.attr.text_normal);
        // The amount view is hidden when the channel has no fiat amount, and the check mark is
        // shown only on the selected row.
        helper.setText(R.id.tv_name, item.getName())
                .setTextColor(R.id.tv_name, color)
                .setText(R.id.tv_amount, item.getFiat_amount())
                .setGone(R.id.tv_amount, item.getFiat_amount() == null)
                .setGone(R.id.iv_check, !selected);
    }
}
