/*
 * Binds option order history rows. The order direction code picks the tag text and the buy or sell
 * colours, and limit price, quantities, average price, type, source, status and insert time fill
 * labelled fields. Labels and colours are loaded once in the constructor, while the preference
 * that decides how the instrument name is shown is read again on every bind. The row container is
 * registered for child clicks so the host can react to taps on a row.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;
import app.storage.SpUtils;

import java.util.List;

public class DrvOrderHistoryOptionAdapter extends BaseQuickAdapter<OptionOrderHistoryBean.OrderListDTO, MyBaseViewHolder> {

    private String openLabel;
    private String holdLabel;
    private String avgPriceLabel;
    private String executedLabel;
    private String typeLabel;
    private String sourceLabel;

    private int sellColor;
    private int buyColor;

    private int buyBgColor;
    private int sellBgColor;

    public DrvOrderHistoryOptionAdapter(Context context, List<OptionOrderHistoryBean.OrderListDTO> data, boolean flagEnabled) {
        super(R.layout.item_drv_order_option_history, data);

        // Mode 1 colours are used for the tag text and mode 2 colours for the tag background.
        buyColor = CommUtils.getPriceColor(context, true, 1);
        sellColor = CommUtils.getPriceColor(context, false, 1);

        buyBgColor = CommUtils.getPriceColor(context, true, 2);
        sellBgColor = CommUtils.getPriceColor(context, false, 2);

        openLabel = LangManager.getString2(R.string.App_1202_A4);
        holdLabel = LangManager.getString2(R.string.App_1202_A5);
        avgPriceLabel = LangManager.getString2(R.string.Web_ExchangeMargin_AveragePrice);
        executedLabel = LangManager.getString2(R.string.App_TradeOpenOrders_ExecutedAmount);
        typeLabel = LangManager.getString2(R.string.Web_Exchange_Type);
        sourceLabel = LangManager.getString2(R.string.Web_Index_Source);

        // Taps on csly_contain reach the adapter's item child click listener along with the row
        // position.
        addChildClickViewIds(R.id.csly_contain);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OptionOrderHistoryBean.OrderListDTO item) {
        int labelBgColor;
        int labelTextColor;
        String tagPrevious;
        // Codes 1 and 3 take buy colours and codes 2 and 4 sell colours, each with its own tag
        // text. Any other code gets sell colours and an empty tag. getDirection must not be null,
        // since intValue is called on it with no check.
        if (item.getDirection().intValue() == 1) {
            labelBgColor = buyBgColor;
            labelTextColor = buyColor;
            tagPrevious = LangManager.getString2(R.string.Web_1114_A18);
        } else if (item.getDirection().intValue() == 3) {
            labelBgColor = buyBgColor;
            labelTextColor = buyColor;
            tagPrevious = LangManager.getString2(R.string.App_0307_D3);
        } else if (item.getDirection().intValue() == 2) {
            labelBgColor = sellBgColor;
            labelTextColor = sellColor;
            tagPrevious = LangManager.getString2(R.string.Web_1114_A19);
        } else if (item.getDirection().intValue() == 4) {
            labelBgColor = sellBgColor;
            labelTextColor = sellColor;
            tagPrevious = LangManager.getString2(R.string.App_0307_D4);
        } else {
            labelBgColor = sellBgColor;
            labelTextColor = sellColor;
            tagPrevious = "";
        }

        // The currency from getUsdtCurrency is replaced with "USDT" before removeTwoDigitsAt8 only
        // when the stored key_option_simulation_real value is 2; otherwise the raw id is used.
        // Limit and average price are shown as received with " USDT", and volumes are cut to 8
        // decimals. The insert time is parsed as a double and truncated to a long for
        // formatSecondsDateTime.
        helper.setText(R.id.tv_name, CommUtils.removeTwoDigitsAt8(2 == SpUtils.getDefault().getInt("key_option_simulation_real") ? item.getInstrumentId().replaceAll(CommUtils.getUsdtCurrency(), "USDT") : item.getInstrumentId()))

                .setText(R.id.tv_side, tagPrevious)
                .setTextColor(R.id.tv_side, labelTextColor)
                .setBackgroundColor(R.id.tv_side, labelBgColor)
                .setText(R.id.tv_open, openLabel)
                .setText(R.id.tv_open_v, item.getLimitPrice()+" USDT")
                .setText(R.id.tv_hold_num, holdLabel)
                .setText(R.id.tv_hold_num_v, DigitalAmountFormatter.formatStringDown(item.getVolumeTotalOriginal(),8))
                .setText(R.id.tv_profit, avgPriceLabel)
                .setText(R.id.tv_profit_v, item.getAvgPrice()+" USDT")
                .setText(R.id.tv_last, executedLabel)
                .setText(R.id.tv_last_v, DigitalAmountFormatter.formatStringDown(item.getVolumeTraded(),8))

                .setText(R.id.tv_close_num, typeLabel)
                .setText(R.id.tv_close_num_v, item.getOrderPriceTypeString())
                .setText(R.id.tv_amount, sourceLabel)
                .setText(R.id.tv_amount_v, item.getOrderSource())

                .setText(R.id.tv_order_status, item.getOrderStatusStr())
                .setText(R.id.tv_hold_flag_1, DateUtils.formatSecondsDateTime((long)DigitalAmountFormatter.parseDecimal(item.getInsertTime())));

    }


    @Override
    public int getItemCount() {

        return super.getItemCount();

    }
}
