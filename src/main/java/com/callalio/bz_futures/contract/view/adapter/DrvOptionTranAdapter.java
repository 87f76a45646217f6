/*
 * Binds one side of an option order book as rows of price, amount and a coloured depth bar. Side 1
 * picks the buy layout and colours, and any other side picks the sell ones. The bar width is
 * barMaxWidth times each row's ratio. That ratio is the item's own bili while total is 0, and the
 * item's total divided by total once setTotal has stored a non-zero value.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.OrderOptionEntity;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseApplication;

public class DrvOptionTranAdapter extends BaseQuickAdapter<OrderOptionEntity, MyBaseViewHolder> {

    public double total = 0;

    private boolean isBuy = true;
    /**
     * Read from a dimension resource through the application instance when the adapter is built;
     * it is the width a ratio of 1 would give.
     */
    public int barMaxWidth = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.delegate_tran_width);

    private int buyColor;
    private int sellColor;

    private int buyBgColor;
    private int sellBgColor;

    private int precision;

    public DrvOptionTranAdapter(Context context, ArrayList<OrderOptionEntity> data, int side, int precision) {
        super(side == 1 ? R.layout.item_drv_tran_buy : R.layout.item_drv_tran_sell, data);
        this.precision = precision;
        isBuy = side == 1;

        buyColor = CommUtils.getPriceColor(context, true, 1);
        sellColor = CommUtils.getPriceColor(context, false, 1);

        buyBgColor = CommUtils.getPriceColor(context, true, 2);
        sellBgColor = CommUtils.getPriceColor(context, false, 2);

        addChildClickViewIds(R.id.tv_price);
        addChildClickViewIds(R.id.tv_amount);

    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderOptionEntity item) {
        // A null item returns without touching the views, so a recycled row keeps what it last
        // showed.
        if (item == null) {
            return;
        }
        if (item.isEmpty()) {
            helper.setText(R.id.tv_price, "——")
                    .setText(R.id.tv_amount, "——")
                    .setTextColor(R.id.tv_price, isBuy ? buyColor : sellColor)
                    .setVisible(R.id.v_bili, false);
        } else {
            helper.setText(R.id.tv_price, item.getPrice(precision))
                    .setText(R.id.tv_amount, item.getNum())
                    .setTextColor(R.id.tv_price, isBuy ? buyColor : sellColor)
                    .setVisible(R.id.v_bili, true)
                    .setBackgroundColor(R.id.v_bili, isBuy ? buyBgColor : sellBgColor);


            View v = helper.getView(R.id.v_bili);
            double bili = DigitalAmountFormatter.toFloatOrZero(item.getBili());

            // with a known total, the bar width follows this row's share of it
            if (total != 0) {
                // For example, a total of 200 and an item total of 50 give 0.25; with a
                // barMaxWidth of 300 px the bar becomes 75 px.
                bili = DigitalAmountFormatter.parseDecimal(item.getTotal()) / total;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
            lp.width = (int) (barMaxWidth * bili);
            // The int cast truncates small ratios to 0, so the width is raised to 1 px to keep a
            // sliver of bar.
            if (lp.width == 0) {
                lp.width = 1;
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


    /**
     * Only stores the value; rows already bound keep their bar widths until they are bound again.
     */
    public void setTotal(double total) {
        this.total = total;
    }


}
