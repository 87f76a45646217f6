/*
 * Binds one side of an order book to rows showing the price, the remaining amount and a depth bar.
 * Buy or sell layout and colors are chosen once from the constructor's type. The owner sets scale,
 * quantity mode, rate and totalLimit through setters, and convert reads them on each bind, so a
 * value set later shows only after rows rebind. The amount is converted by quantity mode and rate,
 * then compacted when long. The bar's share comes from totalLimit or, when that is zero, from the
 * entry's own ratio.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.entity.OrderEntity;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseApplication;
import com.callalio.app.Utils.DigitalAmountFormatter;

public class DrvDelegateTranAdapter extends BaseQuickAdapter<OrderEntity, MyBaseViewHolder> {

    /**
     * The sum the depth bar is measured against; zero makes convert use each entry's getBili ratio
     * instead.
     */
    public double totalLimit = 0;
    private boolean isBuy;
    private int scale;
    /**
     * Null until setQtyMode is called; then convert falls through to the raw remaining amount.
     */
    private OrderTypeDialog.OrderType qtyMode;
    /**
     * Multiplier for the remaining amount in ByQty, ByCost and ByUsdt modes; its text also sets
     * the decimal places of short amounts.
     */
    private double rate;
    private int buyColor, sellColor, buyBgColor, sellBgColor;

    /**
     * Full depth-bar width in pixels, read from a dimension resource through the application
     * instance.
     */
    public int tranWidth = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.delegate_tran_width);

    public DrvDelegateTranAdapter(Context context, ArrayList<OrderEntity> data, int type, int scale) {
        // Type 1 selects the buy layout and colors; any other value selects sell.
        super(type == 1 ? R.layout.item_drv_tran_buy : R.layout.item_drv_tran_sell, data);
        this.scale = scale;
        isBuy = type == 1;

        buyColor = AppUtils.getUpDownColor(context, true, 1);
        sellColor = AppUtils.getUpDownColor(context, false, 1);
        buyBgColor = AppUtils.getUpDownColor(context, true, 2);
        sellBgColor = AppUtils.getUpDownColor(context, false, 2);

        // Both the price and the amount cells are child-click targets.
        addChildClickViewIds(R.id.tv_price);
        addChildClickViewIds(R.id.tv_amount);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OrderEntity item) {
        if (item == null) {
            return;
        }
        // Placeholder entries show dashes, keep the side color and hide the bar.
        if (item.isEmpty()) {
            holder.setText(R.id.tv_price, "——")
                    .setText(R.id.tv_amount, "——")
                    .setTextColor(R.id.tv_price, isBuy ? buyColor : sellColor)
                    .setVisible(R.id.v_bili, false);
        } else {
            holder.setText(R.id.tv_price, item.getPrice(scale))
                    .setTextColor(R.id.tv_price, isBuy ? buyColor : sellColor)
                    .setVisible(R.id.v_bili, true)
                    .setBackgroundColor(R.id.v_bili, isBuy ? buyBgColor : sellBgColor);
            String tranAmount;
            // Example: rate 0.01 and remaining 300 give 3 in ByQty or ByCost mode; ByUsdt also
            // multiplies by the price, so at price 20 it gives 60. A remaining amount that is not
            // numeric makes parseDouble throw.
            if (OrderTypeDialog.OrderType.ByQty == qtyMode || OrderTypeDialog.OrderType.ByCost == qtyMode) {
                tranAmount = AppUtils.formatDouble(rate * Double.parseDouble(item.getSurplusNum()));
            } else if (OrderTypeDialog.OrderType.ByUsdt == qtyMode) {
                tranAmount = AppUtils.formatDouble(rate * Double.parseDouble(item.getSurplusNum()) * Double.parseDouble(item.getPrice()));
            } else {
                tranAmount = item.getSurplusNum();
            }
            // Text longer than seven characters, such as 12345.678, goes through the compact
            // formatter; shorter text is formatted to the decimal places getDecimalPlaces reports
            // for the rate.
            if (tranAmount.length() > 7) {
                holder.setText(R.id.tv_amount, DigitalAmountFormatter.formatCompact(tranAmount));
            } else {
                holder.setText(R.id.tv_amount, NumberFormatUtils.formatWithScale(tranAmount, AppUtils.getDecimalPlaces("" + rate)));
            }
            // The depth bar width follows the row's share of the total
            View vBili = holder.getView(R.id.v_bili);
            double bili = AppUtils.toDouble(item.getBili());
            if (totalLimit != 0) {
                // Example: total 250 with totalLimit 1000 gives 0.25, a quarter of tranWidth.
                bili = AppUtils.parseDouble(item.getTotal()) / totalLimit;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vBili.getLayoutParams();
            params.width = (int) (tranWidth * bili);
            // A width that truncates to zero is raised to one pixel.
            if (params.width == 0) {
                params.width = 1;
            }
        }

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * The setters only store values; rows change on their next bind.
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setTotalLimit(double totalLimit) {
        this.totalLimit = totalLimit;
    }

    public void setQtyMode(OrderTypeDialog.OrderType qtyMode) {
        this.qtyMode = qtyMode;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

}
