/*
 * Renders one side of an option order book. Each row shows a price, an amount and a horizontal bar
 * showing that level's share of depth. The constructor picks the buy or sell layout and colors
 * from buySide == 1. convert sizes the bar from tranWidth: when setMaxTotal has supplied a nonzero
 * maximum, the share is the row's total divided by it; otherwise the share is the entry's own bili
 * ratio. Taps on price and amount are reported through the base adapter's child-click listener.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.entity.OrderOptionEntity;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseApplication;

public class DrvOptionTranAdapter extends BaseQuickAdapter<OrderOptionEntity, MyBaseViewHolder> {
    private int buyTextColor;
    private int sellTextColor;
    /**
     * When zero, bar widths come from each entry's bili value. Set through setMaxTotal, and it
     * should be set before binding so rows share one scale.
     */
    public double maxTotal = 0;
    private int priceScale;
    private boolean buySide = true;
    /**
     * The full bar width in pixels, read once from the delegate_tran_width dimension at
     * construction.
     */
    public int tranWidth = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.delegate_tran_width);
    private int buyBarColor;
    private int sellBarColor;

    public DrvOptionTranAdapter(Context mContext, ArrayList<OrderOptionEntity> datas, int buySide, int priceScale) {
        // Any buySide value other than 1 selects the sell layout and sell colors.
        super(buySide==1?R.layout.item_drv_tran_buy:R.layout.item_drv_tran_sell, datas);

        this.priceScale = priceScale;
        this.buySide = buySide == 1;
        buyTextColor = AppUtils.getRiseFallColor(mContext, true, 1);
        sellTextColor = AppUtils.getRiseFallColor(mContext, false, 1);

        buyBarColor = AppUtils.getRiseFallColor(mContext, true, 2);
        sellBarColor = AppUtils.getRiseFallColor(mContext, false, 2);

        addChildClickViewIds(R.id.tv_price);
        addChildClickViewIds(R.id.tv_amount);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OrderOptionEntity orderEntity) {
        // A null entry returns without binding, so the row keeps whatever it showed before.
        if(orderEntity == null){
            return;
        }
        // Empty levels show "——" in both columns and hide the bar.
        if (orderEntity.isEmpty()) {
            holder.setText(R.id.tv_price, "——")
                    .setText(R.id.tv_amount, "——")
                    .setTextColor(R.id.tv_price, buySide?buyTextColor:sellTextColor)
                    .setVisible(R.id.v_bili, false);

        } else {
            holder
                    .setText(R.id.tv_price, orderEntity.getPrice(priceScale))
                    .setText(R.id.tv_amount, orderEntity.getNum())
                    .setTextColor(R.id.tv_price, buySide?buyTextColor:sellTextColor)
                    .setVisible(R.id.v_bili, true)
                    .setBackgroundColor(R.id.v_bili, buySide?buyBarColor:sellBarColor)
            ;
            double per = AppUtils.parseRatio(orderEntity.getBili());
            View v_bili = holder.getView(R.id.v_bili);
            if(maxTotal != 0){
                // Example: a total of 30 with maxTotal 120 gives 0.25. With tranWidth 200 that
                // makes a 50-pixel bar.
                per = AppUtils.toDouble(orderEntity.getTotal()) / maxTotal;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v_bili.getLayoutParams();
            // The cast truncates, so shares below 1/tranWidth round down to 0 before the one-pixel
            // minimum below.
            layoutParams.width = (int) (tranWidth * per);
            // keep the bar at least one pixel wide
            if(layoutParams.width == 0){
                layoutParams.width = 1;
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setMaxTotal(double maxTotal){
        this.maxTotal = maxTotal;
    }
}
