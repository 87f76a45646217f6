/*
 * Shows recent market trades as rows of time, colored price and formatted amount, at most 20 rows.
 * The constructor stores the buy and sell colors, the unit and contract size used for amounts, and
 * a 10dp text size converted once to pixels. Placeholder rows whose price is "——" are shown blank.
 * Any exception while binding also blanks the row instead of leaving stale text.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.webSocket.model.MarketBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

/**
 * 成交记录
 */
public class DrvLastAdapter extends BaseQuickAdapter<MarketBean.TradeListBean, MyBaseViewHolder> {
    private int buyColor;
    private int sellColor;
    private float textSizePx;
    private String currencyUnit;
    private double contractSize;

    public DrvLastAdapter(Context context, ArrayList<MarketBean.TradeListBean> datas, String unit, double contractSize) {
        super(R.layout.item_deal, datas);
        buyColor = AppUtils.getRiseFallColor(context, true, 1);
        sellColor = AppUtils.getRiseFallColor(context, false, 1);
        currencyUnit = unit;
        this.contractSize = contractSize;
        // Converted once here so every bind sets the same pixel size without repeating the dp
        // conversion.
        textSizePx = AppUtils.dpToPx(10f);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, MarketBean.TradeListBean item) {
        try {
            // Placeholder entries carry "——" as their price and are shown as an empty row.
            if (item.getPrice().equals("——")) {
                holder.setText(R.id.tv_time, "")
                        .setText(R.id.tv_price, "")
                        .setText(R.id.tv_amount, "");
            } else {
                // Direction "0" uses the buy color and any other value the sell color. The volume
                // is cut to 8 decimals before formatTradeAmount combines it with price, unit and
                // contract size.
                holder.setText(R.id.tv_time, item.getTradeTime())
                        .setTextColor(R.id.tv_price, "0".equals(item.getDirection()) ? buyColor : sellColor)
                        .setText(R.id.tv_price, NumberFormatUtils.formatPrice(item.getPrice()))
                        .setText(R.id.tv_amount, AppUtils.formatTradeAmount(AppUtils.formatDecimal(item.getVolume(), 8), item.getPrice(), currencyUnit, contractSize));
            }
            ((TextView) holder.getView(R.id.tv_time)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            ((TextView) holder.getView(R.id.tv_price)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            ((TextView) holder.getView(R.id.tv_amount)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        } catch (Exception ignored) {
            // Reached on any failure, such as a null price or a value that cannot be formatted.
            // The row is cleared and the text sizes above are skipped.
            holder.setText(R.id.tv_time, "")
                    .setText(R.id.tv_price, "")
                    .setText(R.id.tv_amount, "");
        }
    }

    @Override
    public int getItemCount() {
        // Limits the list to 20 visible rows even when the backing list holds more.
        return Math.min(super.getItemCount(), 20);
    }
}
