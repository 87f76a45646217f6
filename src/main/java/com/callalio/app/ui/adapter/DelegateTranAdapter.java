/*
 * Binds compact depth rows for the trading screen. Type 1 uses the buy layout and colours; any
 * other type uses the sell ones. Each row shows the price at priceScale, the remaining quantity
 * formatted with both scales, and a bar up to barWidth pixels wide. The bar fraction is the item's
 * bili unless a nonzero referencePrice has been set; in that case it is the item's total divided
 * by that reference. The price and amount views are registered for child clicks.
 */
package com.callalio.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.OrderEntity;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * @Description 委托Adapter
 */
public class DelegateTranAdapter extends BaseQuickAdapter<OrderEntity, MyBaseViewHolder> {
    /**
     * Zero means "use bili". Any other value becomes the divisor for the bar fraction.
     */
    public double referencePrice = 0;
    /**
     * Full bar width in pixels, read from delegate_tran_width.
     */
    public int barWidth = BaseApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.delegate_tran_width);
    private int priceScale;
    private int amountScale;
    private boolean isBuy = true;
    private int buyTextColor;
    private int sellTextColor;
    private int buyBarColor;
    private int sellBarColor;

    public DelegateTranAdapter(Context context,ArrayList<OrderEntity> orderDataArrayList, int type, int priceScale,int amountScale) {
        super(type == 1 ? R.layout.item_tran_buy : R.layout.item_tran_sell, orderDataArrayList);
        this.priceScale = priceScale;
        this.amountScale = amountScale;
        this.isBuy = (type == 1);

        buyTextColor = CommUtils.getPriceColor(context, true, 1);
        sellTextColor = CommUtils.getPriceColor(context, false, 1);
        buyBarColor = CommUtils.getPriceColor(context, true, 2);
        sellBarColor = CommUtils.getPriceColor(context, false, 2);
        addChildClickViewIds(R.id.tv_price);
        addChildClickViewIds(R.id.tv_amount);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderEntity item) {
        // A null item leaves the recycled row showing whatever it held before.
        if(item==null){
            return;
        }
        if (item.isEmpty()) {
            helper.setText(R.id.tv_price, "——")
                    .setText(R.id.tv_amount, "——" )
                    .setTextColor(R.id.tv_price, isBuy ? buyTextColor : sellTextColor)
                    .setVisible(R.id.v_bili, false);
        } else {
            helper.setText(R.id.tv_price, item.getPrice(priceScale))
                    .setTextColor(R.id.tv_price, isBuy ? buyTextColor : sellTextColor)
                    .setVisible(R.id.v_bili, true)
                    .setBackgroundColor(R.id.v_bili, isBuy ? buyBarColor : sellBarColor);

            View view = helper.getView(R.id.v_bili);
            double barPercet  = DigitalAmountFormatter.toFloatOrZero(item.getBili());
            // For example, a total of "250" with referencePrice 1000 gives 0.25, so with barWidth
            // 200 the bar is 50 px. A total above the reference gives a fraction above 1 and a bar
            // wider than barWidth.
            if(referencePrice != 0){
                barPercet = DigitalAmountFormatter.parseDecimal(item.getTotal()) / referencePrice;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            int w = (int) (barWidth * barPercet);
            // A computed width of 0 is raised to 1 px.
            if (w == 0) {
                params.width = 1;
            } else {
                params.width = w;
            }
            //委托数量取surplus_num
            helper.setText(R.id.tv_amount, DigitalAmountFormatter.formatSmartNumber(item.getSurplusNum(),priceScale,amountScale));
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only stores the scales. Rows are reformatted only after they are bound again.
     */
    public void setScales(int priceScale,int amountScale){
        this.priceScale = priceScale;
        this.amountScale = amountScale;
    }

    public void setReferencePrice(double referencePrice) {
        this.referencePrice = referencePrice;
    }
}
