/*
 * Binds contract trade fills into item_hyentrust rows: time, volume, price, actual fee and a
 * struck-through total fee. Volume and fee precision come from the parameters stored by
 * setContractParams, which are read on every bind. Until it is called, binds use a null instrument
 * info, a contract value of 0 and 4 decimal places.
 */
package com.callalio.app.ui.adapter.trade;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.http.api.contract.OrderTradeData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import java.math.RoundingMode;
import java.util.List;

public class HyEntrustAdapter extends BaseQuickAdapter<OrderTradeData.TradeListBean, MyBaseViewHolder> {

    private OrderTypeDialog.OrderType instrumentInfo;
    private double contractValue;
    private boolean highPrecision;
    private final int decimalPlaces = 4;

    public HyEntrustAdapter(List<OrderTradeData.TradeListBean> data) {
        super(R.layout.item_hyentrust, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderTradeData.TradeListBean bean) {
        TextView totalFee = (TextView) helper.getView(R.id.tv_total_fee);
        if (totalFee != null) {
            totalFee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        boolean showTotalFee = false;
        try {
            // This is a string comparison: showTotalFee is true when the actual fee differs from
            // the fee. A null actual fee throws into the empty catch and leaves it false.
            showTotalFee = !bean.getActualFee().equals(bean.getFee());
        } catch (Exception e) {
        }
        // Trade time is read as milliseconds.
        helper.setText(R.id.tv_time, TimeUtils.formatMillisDateTime(AppUtils.parseLong(bean.getTrade_time())))
                .setText(R.id.tv_num, NumberFormatUtils.format(PositionUtils.getTradeVolume(bean, instrumentInfo, contractValue, highPrecision)))
                .setText(R.id.tv_price, NumberFormatUtils.format(bean.getPrice()))
                .setText(R.id.tv_fee, NumberFormatUtils.formatScale(bean.getActualFee(), highPrecision ? 8 : decimalPlaces, RoundingMode.HALF_UP))
                .setText(R.id.tv_total_fee, NumberFormatUtils.formatScale(bean.getFee(), !highPrecision ? decimalPlaces : 8, RoundingMode.HALF_UP))
                .setGone(R.id.tv_total_fee, showTotalFee);
    }

    public void setContractParams(OrderTypeDialog.OrderType instrumentInfo, double contractValue, boolean highPrecision) {
        this.instrumentInfo = instrumentInfo;
        this.contractValue = contractValue;
        this.highPrecision = highPrecision;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
