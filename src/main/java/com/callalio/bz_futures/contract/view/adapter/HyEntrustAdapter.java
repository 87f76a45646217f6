/*
 * Binds contract trade records into item_hyentrust rows that show time, traded amount, price,
 * actual fee and listed fee. The traded amount and the fee precision depend on the values the
 * owner passes to setCalcParams. Before that call they hold their defaults of null, 0.0 and false.
 * convert marks the listed-fee view struck through and sets its visibility by comparing the two
 * fees.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.data.model.OrderTradeData;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import contract.calc.ContractCalc;

import java.math.RoundingMode;
import java.util.List;

public class HyEntrustAdapter extends BaseQuickAdapter<OrderTradeData.TradeListBean, MyBaseViewHolder> {

    /**
     * Decimal places for both fee fields when precisionFlag is false; when it is true they use 8.
     */
    private final int scale = 4;

    private OrderTypeDialog.OrderType quantityType;
    private double contractPrice;
    private boolean precisionFlag;

    public HyEntrustAdapter(List<OrderTradeData.TradeListBean> mPriceData) {
        super(R.layout.item_hyentrust, mPriceData);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderTradeData.TradeListBean item) {
        //用于给总手续费加删除线
        TextView tvTotalFee = helper.getView(R.id.tv_total_fee);
        if (tvTotalFee != null) {
            // Strike-through is added to the existing paint flags, so anti-aliasing stays.
            tvTotalFee.getPaint().setFlags(tvTotalFee.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        boolean isShowTotalFee = false;
        // A null actual fee makes equals throw, and the catch then leaves the flag false.
        try {
            isShowTotalFee = !item.getActualFee().equals(item.getFee());
        } catch (Exception ignore) {
        }
        // Fees round HALF_UP, so with scale 4 a fee of 0.00125 shows as 0.0013; an unparsable
        // trade time becomes 0 through toLongOrZero.
        helper.setText(R.id.tv_time, DateUtils.formatDateTime(DigitalAmountFormatter.toLongOrZero(item.getTrade_time())))
                .setText(R.id.tv_num, NumberFormatUtils.formatNumber(ContractCalc.getTradeAmount(item, quantityType, contractPrice, precisionFlag))).setText(R.id.tv_price, NumberFormatUtils.formatNumber(item.getPrice()))
                .setText(R.id.tv_fee, NumberFormatUtils.formatWithScale(item.getActualFee(), precisionFlag ? 8 : scale, RoundingMode.HALF_UP))
                .setText(R.id.tv_total_fee, NumberFormatUtils.formatWithScale(item.getFee(), !precisionFlag ? scale : 8, RoundingMode.HALF_UP))
                .setGone(R.id.tv_total_fee, isShowTotalFee);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Rows already on screen keep their old text until they are bound again.
     */
    public void setCalcParams(OrderTypeDialog.OrderType quantityType, double contractPrice, boolean precisionFlag) {
        this.quantityType = quantityType;
        this.contractPrice = contractPrice;
        this.precisionFlag = precisionFlag;
    }
}
