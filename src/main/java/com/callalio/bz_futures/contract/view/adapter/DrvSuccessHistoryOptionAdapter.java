/*
 * Renders option trade-history records, one row per trade, into the item_drv_order_option_history
 * layout through BaseQuickAdapter. The constructor resolves the trend colours and localized labels
 * once, so each bind only reads fields from the record. convert picks the side badge text and
 * colours from the trade direction. It rewrites the instrument id to a USDT-settled form to get
 * the volume unit, then fills price, filled volume, realized profit, fee, order price type and
 * trade time.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.webSocket.model.OptionSuccessHistoryBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import app.resource.LangManager;

import java.util.List;

public class DrvSuccessHistoryOptionAdapter extends BaseQuickAdapter<OptionSuccessHistoryBean.TradeListDTO, MyBaseViewHolder> {

    private int buyTextColor;
    private int sellTextColor;

    private int buyBgColor;
    private int sellBgColor;


    private String priceLabel;
    private String orderTypeLabel;
    private String volumeLabel;
    private String profitLabel;
    private String feeLabel;
    private String closeNumLabel;
    private String sourceLabel;

    public DrvSuccessHistoryOptionAdapter(Context context, List<OptionSuccessHistoryBean.TradeListDTO> data, boolean isAllChoice) {
        super(R.layout.item_drv_order_option_history, data);
        // The third argument to getTrendColor is 1 for the two text colours and 2 for the two
        // badge backgrounds; true gives the buy shade and false the sell shade.
        buyTextColor = CommUtils.getTrendColor(context, true, 1);
        sellTextColor = CommUtils.getTrendColor(context, false, 1);
        buyBgColor = CommUtils.getTrendColor(context, true, 2);
        sellBgColor = CommUtils.getTrendColor(context, false, 2);
        //委托价格
        priceLabel = LangManager.getString2(R.string.Web_Exchange_Price);
        orderTypeLabel = LangManager.getString2(R.string.App_0817_B16);
        volumeLabel = LangManager.getString2(R.string.Web_OpenOrders_ExecutedAmount);
        //实际盈亏
        profitLabel = LangManager.getString2(R.string.Web_0911_B17);
        //手续费
        feeLabel = LangManager.getString2(R.string.App_0917_Z1);
        closeNumLabel = LangManager.getString2(R.string.App_1216_B14);
        //来源
        sourceLabel = LangManager.getString2(R.string.Web_Index_Source);
        // Taps on csly_contain are reported through the adapter's child-click listener, which the
        // owning screen must register in order to react.
        addChildClickViewIds(R.id.csly_contain);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OptionSuccessHistoryBean.TradeListDTO item) {
        int finalBgColor;
        int finalTextColor;
        String finalDisplayContent;
        // Directions 1 and 3 get buy colours and 2 and 4 get sell colours, each with its own
        // label; any other value falls back to sell colours with an empty label.
        if (item.getDirection() == 1) {
            finalBgColor = buyBgColor;
            finalTextColor = buyTextColor;
            finalDisplayContent = LangManager.getString2(R.string.Web_1114_A18);
        } else if (item.getDirection() == 3) {
            finalBgColor = buyBgColor;
            finalTextColor = buyTextColor;
            finalDisplayContent = LangManager.getString2(R.string.App_0307_D3);
        } else if (item.getDirection() == 2) {
            finalBgColor = sellBgColor;
            finalTextColor = sellTextColor;
            finalDisplayContent = LangManager.getString2(R.string.Web_1114_A19);
        } else if (item.getDirection() == 4) {
            finalBgColor = sellBgColor;
            finalTextColor = sellTextColor;
            finalDisplayContent = LangManager.getString2(R.string.App_0307_D4);
        } else {
            finalBgColor = sellBgColor;
            finalTextColor = sellTextColor;
            finalDisplayContent = "";
        }
        // The settle-currency pattern is applied as a regular expression, so every match in the id
        // is rewritten to USDT before the id is split.
        String instrumentId = item.getInstrumentId().replaceAll(CommUtils.getSettleCurrencyPattern(), "USDT");
        // For an id such as BTCUSDT-C-30000, split keeps BTCUSDT and the replace below leaves BTC,
        // which is shown as the volume unit; an id with no dash is kept whole.
        String nameStr = instrumentId.split("-")[0];
        String baseCurrencyWithoutUsdt = nameStr.replace("USDT", "");
        // The trade time is parsed as a decimal and cast to long, dropping any fraction, then
        // formatted as seconds; the fee string is shown as received, while profit goes through
        // formatStringDown at 2 places.
        helper.setText(R.id.tv_name, CommUtils.formatInstrumentName(instrumentId))
                .setText(R.id.tv_side, finalDisplayContent)
                .setTextColor(R.id.tv_side, finalTextColor)
                .setBackgroundColor(R.id.tv_side, finalBgColor)
                .setText(R.id.tv_open, priceLabel)
                .setText(R.id.tv_open_v, item.getPrice() + " USDT")
                .setText(R.id.tv_hold_num, volumeLabel)
                .setText(R.id.tv_hold_num_v, item.getVolume() + "(" + baseCurrencyWithoutUsdt + ")" )
                .setText(R.id.tv_profit, profitLabel)
                .setText(R.id.tv_profit_v, DigitalAmountFormatter.formatStringDown(item.getCloseProfit(), 2) + " USDT")
                .setText(R.id.tv_last, feeLabel)
                .setText(R.id.tv_last_v, item.getFee())
                .setText(R.id.tv_close_num, closeNumLabel)
                .setText(R.id.tv_close_num_v,item.getOrderPriceTypeString())
                .setText(R.id.tv_hold_flag_1, DateUtils.formatSecondsDateTime((long) DigitalAmountFormatter.parseDecimal(item.getTradeTime())));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
