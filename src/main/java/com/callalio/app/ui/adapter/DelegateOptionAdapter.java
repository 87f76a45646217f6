/*
 * Binds depth rows for option orders. Type 1 selects the buy layout and colours; any other type
 * selects the sell ones. A row shows its 1-based position, the item's surplus string, the price at
 * the current precision, and a bar sized as halfWidth times the item's bili fraction. Placeholder
 * items show dashes and hide the bar, and row height and text size are left to the layouts.
 */
package com.callalio.app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_trade.data.model.OrderOptionEntity;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * @Description 委托Adapter
 */
public class DelegateOptionAdapter extends BaseQuickAdapter<OrderOptionEntity, MyBaseViewHolder> {
    private ArrayList<OrderOptionEntity> orders = new ArrayList<>();
    private boolean isBuy = true;
    /**
     * Half the screen width minus delegate_space, in pixels. A bili of 1.0 fills it.
     */
    public int halfWidth;
    private int precision;
    private int buyColor;
    private int sellColor;
    private int buyBarColor;
    private int sellBarColor;
    /**
     * Set only by the five-argument constructor.
     */
    private boolean  calcSurplus= false;

    public DelegateOptionAdapter(Context context, ArrayList<OrderOptionEntity> orderDataArrayList, int type, int precision) {
        super(type == 1 ? R.layout.item_buy : R.layout.item_sell, orderDataArrayList);
        this.isBuy = (type == 1);
        Resources resources = BaseApplication.getInstance().getResources();
        halfWidth = resources.getDisplayMetrics().widthPixels / 2
                - resources.getDimensionPixelOffset(R.dimen.delegate_space);
        this.precision = precision;
        // Text colours use mode 1 and bar colours use mode 2. Both sides are resolved once here,
        // and isBuy picks the pair in convert.
        buyColor = CommUtils.getPriceColor(context, true, 1);
        sellColor = CommUtils.getPriceColor(context, false, 1);
        buyBarColor = CommUtils.getPriceColor(context, true, 2);
        sellBarColor = CommUtils.getPriceColor(context, false, 2);
    }

    public DelegateOptionAdapter(Context context, ArrayList<OrderOptionEntity> orderDataArrayList, int type, int precision,boolean calcSurplus) {
        this(context,orderDataArrayList,type,precision);
        this.calcSurplus = calcSurplus;
    }


    @Override
    protected void convert(MyBaseViewHolder helper, OrderOptionEntity item) {
        // A placeholder still gets its position number, so the numbering stays continuous.
        if (item.isEmpty()) {
            helper.setText(R.id.tv_num, "" + (helper.getAdapterPosition() + 1))
                    .setText(R.id.tv_surplus, "——")
                    .setText(R.id.tv_price, "——")
                    .setTextColor(R.id.tv_price, isBuy ? buyColor : sellColor)
                    .setVisible(R.id.v_bili, false);
        } else {
            helper.setText(R.id.tv_num, "" + (helper.getAdapterPosition() + 1))
                    .setText(R.id.tv_surplus, item.getSurplus())
                    .setText(R.id.tv_price, item.getPrice(precision))
                    .setTextColor(R.id.tv_price, isBuy ? buyColor : sellColor)
                    .setVisible(R.id.v_bili, true);
            View view = helper.getView(R.id.v_bili);
            helper.setBackgroundColor(R.id.v_bili, isBuy ? buyBarColor : sellBarColor);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // For example, halfWidth 500 and bili "0.2" give 100 px. A zero result becomes 1,
            // because ConstraintLayout treats a width of 0 as match-constraint and would stretch
            // the bar.
            int w = (int) (halfWidth * DigitalAmountFormatter.toFloatOrZero(item.getBili()));
            if (w == 0) {
                params.width = 1;
            } else {
                params.width = w;
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only stores the value. Call a notify method so that bound prices are reformatted.
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
