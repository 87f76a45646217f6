/*
 * Lists markets by instrument name and shades the row whose market id equals selectedMarketId with
 * the index_foot theme colour, and other rows with content_bg. A new selectedMarketId shows on the
 * next bind.
 */
package com.callalio.bz_futures.contract.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import theme.ThemeUtils;

public class DrvTextChoiceAdapter extends BaseQuickAdapter<MarketBean, MyBaseViewHolder> {

    protected DrvTextChoiceAdapter() {
        super(0);
    }

    public String selectedMarketId;
    public int contentBgColor;
    public int footColor;


    @Override
    protected void convert(MyBaseViewHolder helper, MarketBean item) {
        // Theme colours are read on the first bind, with 0 meaning not loaded yet.
        if (contentBgColor == 0) {
            contentBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.content_bg);
            footColor = ThemeUtils.getAttrColor(getContext(), R.attr.index_foot);
        }
        // A null selectedMarketId matches no market id, so no row is highlighted.
        helper.setText(R.id.tv_content, item.getInstrumentName())
                .setBackgroundColor(R.id.tv_content, item.getMarketId().equals(selectedMarketId) ? footColor : contentBgColor);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
