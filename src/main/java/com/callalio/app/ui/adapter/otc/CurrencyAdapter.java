package com.callalio.app.ui.adapter.otc;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.http.api.otc.ThirdConfigData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import theme.ThemeUtils;

/**
 * Horizontal coin carousel of the card-purchase screen: one 68dp cell per coin (logo and mark).
 * selectedPosition is the centred, highlighted cell; cells with an empty name are the blank
 * padding at both ends and show nothing.
 */
public class CurrencyAdapter extends BaseQuickAdapter<ThirdConfigData.CurrencyBean, MyBaseViewHolder> {
    public int selectedPosition = -1;

    public CurrencyAdapter(List<ThirdConfigData.CurrencyBean> data) {
        super(R.layout.item_otc_currency, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ThirdConfigData.CurrencyBean item) {
        boolean blank = TextUtils.isEmpty(item.getName());
        boolean selected = getItemPosition(item) == selectedPosition;
        helper.setText(R.id.tv_mark, item.getMark())
                .setTextColor(R.id.tv_mark, ThemeUtils.getAttrColor(getContext(), selected ? R.attr.dark_blue : R.attr.text_normal))
                .setGone(R.id.iv_logo, blank);
        if (!blank) {
            ImageUtils.loadCircleImage(item.getLogo(), (ImageView) helper.getView(R.id.iv_logo));
        }
    }
}
