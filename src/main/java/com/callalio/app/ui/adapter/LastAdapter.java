/*
 * Shows the most recent trades, at most 20 rows. Each row shows the time of day, a price formatted
 * at the current scale and colored by side, and the amount. The text size is fixed at 10dp for all
 * three fields.
 */
package com.callalio.app.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.TradeData;

import java.util.ArrayList;

public class LastAdapter extends BaseQuickAdapter<TradeData.LatestDealBean, MyBaseViewHolder> {

    /**
     * Passed to getPrice on each bind. Changing it affects only rows bound afterwards.
     */
    private int priceScale;

    private int buyColor;

    private int sellColor;
    /**
     * 10dp converted to pixels once. It is applied with COMPLEX_UNIT_PX so the conversion is not
     * done twice.
     */
    private float textSize;

    public LastAdapter(Context context,
                       ArrayList<TradeData.LatestDealBean> data, int scale) {
        super(R.layout.item_deal, data);
        this.priceScale = scale;
        buyColor = CommUtils.getPriceColor(context, true, 1);
        sellColor = CommUtils.getPriceColor(context, false, 1);
        textSize = CommUtils.dpToPx(10.0F);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, TradeData.LatestDealBean item) {
        // Any exception during binding is swallowed. The row then shows whatever the recycled
        // holder last displayed.
        try {
            String timeStr = DateUtils.formatTimeOfDay(item.getTrade_time());
            String priceStr = item.getPrice(this.priceScale);
            String amountStr = item.getNum();
            holder.setText(R.id.tv_time, timeStr)
                .setTextColor(R.id.tv_price, "buy".equals(item.getType()) ? this.buyColor : this.sellColor)
                .setText(R.id.tv_price, priceStr)
                .setText(R.id.tv_amount, amountStr);

            ((TextView)holder.getView(R.id.tv_time)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            ((TextView)holder.getView(R.id.tv_price)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            ((TextView)holder.getView(R.id.tv_amount)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows. For example, 50 deals in the data show only the first 20.
        return Math.min(super.getItemCount(), 20);
    }

    /**
     * Rows already bound keep their old scale until the adapter is notified.
     */
    public void setPriceScale(int priceScale) {
        this.priceScale = priceScale;
    }
}
