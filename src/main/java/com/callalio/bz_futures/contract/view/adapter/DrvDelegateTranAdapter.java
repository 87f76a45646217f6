/*
 * Binds one side of an order book. The constructor picks the buy or sell row layout from
 * direction, where 1 means buy, and that choice fixes the price and bar colors for every row. Each
 * row shows the price at the current precision, the remaining quantity converted by priceMode and
 * unitSize, and a bar sized by the row's share of totalValue. The setters only store values, so
 * they affect rows bound afterwards. Taps on the price and amount views are child clicks.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_trade.data.model.OrderEntity;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseApplication;

public class DrvDelegateTranAdapter extends BaseQuickAdapter<OrderEntity, MyBaseViewHolder> {

    public double totalValue = 0.0;
    /**
     * The bar's full width in pixels, read from a dimension resource when the adapter is created.
     */
    public int barMaxWidth = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.delegate_tran_width);
    private int precision, buyColor, sellColor, buyBack, sellBack;
    private boolean isBuy;
    private OrderTypeDialog.OrderType priceMode;
    private double unitSize;//单位

    public DrvDelegateTranAdapter(Context context, ArrayList<OrderEntity> items, int direction, int _precision) {
        super(direction == 1 ? R.layout.item_drv_tran_buy : R.layout.item_drv_tran_sell, items);
        precision = _precision;
        isBuy = direction == 1;
        buyColor = CommUtils.getPriceColor(context,true,1);
        sellColor = CommUtils.getPriceColor(context,false,1);
        buyBack = CommUtils.getPriceColor(context,true, 2);
        sellBack = CommUtils.getPriceColor(context,false, 2);
        addChildClickViewIds(R.id.tv_price);
        addChildClickViewIds(R.id.tv_amount);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OrderEntity item) {
        if (item == null) return;

        // Placeholder entries show dashes and hide the bar. The width logic below is skipped for
        // them.
        if (item.isEmpty()) {
            holder.setText(R.id.tv_price, "——").setText(R.id.tv_amount, "——")
                    .setTextColor(R.id.tv_price, isBuy ? buyColor : sellColor)
                    .setVisible(R.id.v_bili, false);
        } else {
            holder.setText(R.id.tv_price, item.getPrice(precision))
                    .setTextColor(R.id.tv_price, isBuy ? buyColor : sellColor)
                    .setVisible(R.id.v_bili, true)
                    .setBackgroundColor(R.id.v_bili, isBuy ? buyBack : sellBack);

            String volume;
            // ByQty and ByCost multiply the remaining count by unitSize, so a unitSize of 0.01 and
            // a remaining count of "250" give 2.5. ByUsdt also multiplies by the price, so at
            // price 40000 that gives 100000. Any other mode, including a null one, shows the raw
            // string. Double.parseDouble throws NumberFormatException on text that is not numeric.
            if (OrderTypeDialog.OrderType.ByQty == priceMode || OrderTypeDialog.OrderType.ByCost == priceMode) {
                volume = DigitalAmountFormatter.stripTrailingZeros2(unitSize * Double.parseDouble(item.getSurplusNum()));
            } else if (OrderTypeDialog.OrderType.ByUsdt == priceMode) {
                volume = DigitalAmountFormatter.stripTrailingZeros2(unitSize
                        * Double.parseDouble(item.getSurplusNum()) * Double.parseDouble(item.getPrice()));
            } else {
                volume = item.getSurplusNum();
            }

            // Values longer than 7 characters switch to compact formatting. Shorter ones use a
            // scale equal to the decimal places counted in unitSize's text form.
            if (volume.length() > 7) {
                holder.setText(R.id.tv_amount, DigitalAmountFormatter.formatCompact(volume));
            } else {
                String key = unitSize + "";
                int count = DigitalAmountFormatter.countDecimalPlaces(key);
                holder.setText(R.id.tv_amount, NumberFormatUtils.formatWithScale(volume, count));
            }

            View v = holder.getView(R.id.v_bili);
            double bili = DigitalAmountFormatter.toFloatOrZero(item.getBili());
            // The row's total divided by totalValue gives its share. For example, 5 / 20 = 0.25,
            // which on a 200 px maximum gives a 50 px bar. When totalValue is 0, the entry's own
            // bili value is used instead.
            double totle = totalValue != 0 ? DigitalAmountFormatter.parseDecimal(item.getTotal()) / totalValue : bili;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
            layoutParams.width = (int) (barMaxWidth * totle);
            // Casting to int truncates, and a share near zero would give width 0. That case is
            // raised to 1 px so the bar stays present.
            if (layoutParams.width == 0) layoutParams.width = 1;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Neither this nor the following setters call any notify method, so the caller must refresh
     * rows for a change to show.
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public void setPriceMode(OrderTypeDialog.OrderType priceMode) {
        this.priceMode = priceMode;
    }

    public void setUnitSize(double unitSize) {
        this.unitSize = unitSize;
    }
}
