/*
 * Binds order-book depth rows for one side. Type 1 selects the buy layout and buy colours; any
 * other type selects the sell layout and colours. Each row shows its 1-based position, the price
 * at the current precision, the remaining amount, and a depth bar whose width is halfWidth scaled
 * by the item's bili fraction; placeholder items show dashes and hide the bar. Every bind also
 * sets the row height to 17dp and the three text sizes to 10dp, both converted to pixels in the
 * constructors. The longer constructor also lets the surplus be converted through
 * CommUtils.calculateAmount using a market name and rate.
 */
package com.callalio.app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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
public class DelegateAdapter extends BaseQuickAdapter<OrderEntity, MyBaseViewHolder> {
    private ArrayList<OrderEntity> orders = new ArrayList<>();
    private boolean isBuy = true;
    /**
     * Maximum bar width: half the screen width minus delegate_space. For example, a 1080 px screen
     * with 24 px of space gives 540 − 24 = 516 px.
     */
    public int halfWidth;
    private int precision;
    private int buyColor;
    private int sellColor;
    private int buyBarColor;
    private int sellBarColor;
    /**
     * When true, the surplus column is computed from the surplus number, price, market name and
     * rate, instead of using the item's own surplus string.
     */
    private boolean calcSurplus = false;

    private float textSize;
    private int rowHeight;

    private String marketName;
    private double marketRate;

    public DelegateAdapter(Context context, ArrayList<OrderEntity> orderDataArrayList, int type, int precision) {
        super(type == 1 ? R.layout.item_buy : R.layout.item_sell, orderDataArrayList);
        this.isBuy = (type == 1);
        Resources resources = BaseApplication.getInstance().getResources();
        halfWidth = resources.getDisplayMetrics().widthPixels / 2
                - resources.getDimensionPixelOffset(R.dimen.delegate_space);
        this.precision = precision;
        // Text colours (mode 1) and bar colours (mode 2) for both sides are resolved once here.
        // isBuy decides which pair is used.
        buyColor = CommUtils.getPriceColor(context, true, 1);
        sellColor = CommUtils.getPriceColor(context, false, 1);
        buyBarColor = CommUtils.getPriceColor(context, true, 2);
        sellBarColor = CommUtils.getPriceColor(context, false, 2);
        this.textSize = CommUtils.dpToPx(10);
        this.rowHeight = CommUtils.dpToPx(17);
    }

    public DelegateAdapter(Context context, ArrayList<OrderEntity> orderDataArrayList, int type, int precision, boolean calcSurplus,String marketName,double marketRate) {
        this(context, orderDataArrayList, type, precision);
        this.calcSurplus = calcSurplus;
        this.marketName = marketName;
        this.marketRate = marketRate;
        this.textSize = CommUtils.dpToPx(10);
        this.rowHeight = CommUtils.dpToPx(17);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderEntity item) {
        // Placeholder rows keep the row count fixed. They still show their position, but show
        // dashes for price and surplus and hide the bar.
        if (item.isEmpty()) {
            helper.setText(R.id.tv_num, "" + (helper.getAdapterPosition() + 1))
                    .setText(R.id.tv_surplus, "——")
                    .setText(R.id.tv_price, "——")
                    .setTextColor(R.id.tv_price, isBuy ? buyColor : sellColor)
                    .setVisible(R.id.v_bili, false);
        } else {
            helper.setText(R.id.tv_num, "" + (helper.getAdapterPosition() + 1))
                    .setText(R.id.tv_price, item.getPrice(precision))
                    .setTextColor(R.id.tv_price, isBuy ? buyColor : sellColor);
            if(calcSurplus){
                helper.setText(R.id.tv_surplus, CommUtils.calculateAmount(item.getSurplusNum(), item.getPrice(),marketName,marketRate));
            }else{
                helper.setText(R.id.tv_surplus, item.getSurplus());
            }
            View view = helper.getView(R.id.v_bili);
            helper.setBackgroundColor(R.id.v_bili, isBuy ? buyBarColor : sellBarColor)
                    .setVisible(R.id.v_bili, true);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // The bili value is parsed as a fraction: with halfWidth 516 and bili "0.5", w = 258.
            // A result of 0 is replaced with 1, because ConstraintLayout reads a width of 0 as
            // match-constraint, which would stretch the bar across its constraints.
            int w = (int) (halfWidth * DigitalAmountFormatter.toFloatOrZero(item.getBili()));
            if (w == 0) {
                params.width = 1;
            } else {
                params.width = w;
            }
        }

        View view =  helper.getView(R.id.cl_root);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Height and text sizes are set on every bind, in both branches, so recycled views carry
        // this adapter's sizes.
        lp.height = this.rowHeight;

        ((TextView) helper.getView(R.id.tv_num)).setTextSize(TypedValue.COMPLEX_UNIT_PX,this.textSize);
        ((TextView) helper.getView(R.id.tv_price)).setTextSize(TypedValue.COMPLEX_UNIT_PX,this.textSize);
        ((TextView) helper.getView(R.id.tv_surplus)).setTextSize(TypedValue.COMPLEX_UNIT_PX,this.textSize);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only stores the precision. Bound rows change only after they are bound again.
     */
    public void setPrecision(int precision) {
        this.precision = precision;
    }
}
