/*
 * Binds recent trades to three-column rows of time, direction-coloured price and amount, showing
 * at most the first 20 items. Placeholder trades, and trades whose binding throws, become blank
 * rows. Every text view gets a fixed 10dp size, converted to pixels once in the constructor.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

public class DrvLastAdapter extends BaseQuickAdapter<MarketBean.TradeListBean, MyBaseViewHolder> {

    private int sellColor;
    private int buyColor;
    private String unit;
    private double scale;
    private float textSize;

    public DrvLastAdapter(Context context, ArrayList<MarketBean.TradeListBean> data,String unit,double scale) {
        super(R.layout.item_deal, data);
        buyColor = CommUtils.getPriceColor(context, true, 1);
        sellColor = CommUtils.getPriceColor(context, false, 1);

        this.unit = unit;
        this.scale = scale;
        // Stored in pixels and applied with COMPLEX_UNIT_PX below, so the dp conversion happens
        // only once.
        textSize = CommUtils.dpToPx(10.0f);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MarketBean.TradeListBean item) {
        try {
            // A price equal to the "——" placeholder blanks the row; a null price throws here and
            // is handled by the catch.
            if (item.getPrice().equals("——")){
                helper.setText(R.id.tv_time, "")
                        .setText(R.id.tv_price, "")
                        .setText(R.id.tv_amount, "");
            }else {
                // Direction "0" is coloured as a buy and anything else, null included, as a sell.
                // The volume is cut to 8 decimals before calculateAmount combines it with the
                // price, unit and scale.
                helper.setText(R.id.tv_time, item.getTradeTime())
                        .setTextColor(R.id.tv_price, "0".equals(item.getDirection()) ? buyColor : sellColor)
                        .setText(R.id.tv_price, NumberFormatUtils.formatPrice(item.getPrice()))
                        .setText(R.id.tv_amount, CommUtils.calculateAmount(DigitalAmountFormatter.formatStringDown(item.getVolume(),8), item.getPrice(), unit,scale));
            }
            ((TextView) helper.getView(R.id.tv_time)).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            ((TextView) helper.getView(R.id.tv_price)).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            ((TextView) helper.getView(R.id.tv_amount)).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        } catch (Exception e) {
            // Any failure while binding blanks all three texts; this path skips the text-size
            // calls.
            helper.setText(R.id.tv_time, "")
                    .setText(R.id.tv_price, "")
                    .setText(R.id.tv_amount, "");
        }
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at 20; longer lists keep their extra items in data but never bind
        // them.
        return Math.min(super.getItemCount(), 20);
    }
}
