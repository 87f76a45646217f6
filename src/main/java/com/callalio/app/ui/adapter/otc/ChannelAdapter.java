package com.callalio.app.ui.adapter.otc;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.http.api.otc.ThirdQuoteData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import theme.ThemeUtils;

/**
 * Quotes from the third-party channels. When the user typed a fiat amount (isFiat) each row shows
 * the coin amount it buys, otherwise the fiat it costs; the row whose type equals selectedType is
 * highlighted, and a quote with an error shows its message instead.
 */
public class ChannelAdapter extends BaseQuickAdapter<ThirdQuoteData, MyBaseViewHolder> {
    public String selectedType;
    public boolean isFiat;

    public ChannelAdapter(List<ThirdQuoteData> data, String selectedType, boolean isFiat) {
        super(R.layout.item_otc_channel, data);
        this.selectedType = selectedType;
        this.isFiat = isFiat;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ThirdQuoteData item) {
        boolean selected = item.getType() != null && item.getType().equals(selectedType);
        String amount = item.getErr_code() != 0 ? item.getErr_msg()
                : isFiat ? item.getDigitalAmount() + " " + item.getDigital_currency()
                : item.getFiatAmount() + " " + item.getFiat_currency();
        helper.setText(R.id.tv_name, item.getType())
                .setTextColor(R.id.tv_name, ThemeUtils.getAttrColor(getContext(), selected ? R.attr.dark_blue : R.attr.text_normal))
                .setText(R.id.tv_amount, amount)
                .setGone(R.id.tv_amount, false)
                .setGone(R.id.iv_check, !selected);
    }
}
