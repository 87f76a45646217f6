/*
 * Binds past option orders to rows of item_drv_order_option_history. The constructor loads the buy
 * and sell colors and the localized field labels once. convert maps each order's direction code to
 * a side label and color, chooses how to show the instrument id from a stored setting, and fills
 * the price, size, executed, type, source, status and time fields. The whole row container is
 * registered as a child-click target, so the host receives taps on it through the base adapter's
 * listener.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

public class DrvOrderHistoryOptionAdapter extends BaseQuickAdapter<OptionOrderHistoryBean.OrderListDTO, MyBaseViewHolder> {

    private int buyTextColor;
    private int sellTextColor;
    private int buyBgColor;
    private int sellBgColor;

    private String openLabel;
    private String sizeLabel;
    private String avgPriceLabel;
    private String executedLabel;
    private String typeLabel;
    private String sourceLabel;

    public DrvOrderHistoryOptionAdapter(Context mContext, List<OptionOrderHistoryBean.OrderListDTO> datas, boolean showCancel) {
        super(R.layout.item_drv_order_option_history, datas);

        // Level 1 colors are used for the side text, and level 2 colors for the side background.
        buyTextColor = AppUtils.getRiseFallColor(mContext, true, 1);
        sellTextColor = AppUtils.getRiseFallColor(mContext, false, 1);
        buyBgColor = AppUtils.getRiseFallColor(mContext, true, 2);
        sellBgColor = AppUtils.getRiseFallColor(mContext, false, 2);

        openLabel = AppUtils.getLangString("App_1202_A4");
        sizeLabel = AppUtils.getLangString("App_1202_A5");
        avgPriceLabel = AppUtils.getLangString("Web_ExchangeMargin_AveragePrice");
        executedLabel = AppUtils.getLangString("App_TradeOpenOrders_ExecutedAmount");
        typeLabel = AppUtils.getLangString("Web_Exchange_Type");
        sourceLabel = AppUtils.getLangString("Web_Index_Source");


        // Only the row container is registered, so taps anywhere in it are reported with this one
        // id.
        addChildClickViewIds(R.id.csly_contain);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OptionOrderHistoryBean.OrderListDTO item) {

        int tranBgColor;
        int posiDirectionColor ;
        String tradeTypeStr;

        // directions 1 and 3 use buy colors, 2 and 4 sell colors
        if(item.getDirection() == 1){
            tranBgColor = buyBgColor;
            posiDirectionColor = buyTextColor;
            tradeTypeStr = AppUtils.getLangString("Web_1114_A18");
        }else if(item.getDirection()==3){
            tranBgColor = buyBgColor;
            posiDirectionColor = buyTextColor;
            tradeTypeStr = AppUtils.getLangString("App_0307_D3");
        }else if(item.getDirection()==2){
            tranBgColor = sellBgColor;
            posiDirectionColor = sellTextColor;
            tradeTypeStr = AppUtils.getLangString("Web_1114_A19");
        }else if(item.getDirection()==4){
            tranBgColor = sellBgColor;
            posiDirectionColor = sellTextColor;
            tradeTypeStr = AppUtils.getLangString("App_0307_D4");
        }else {
            // Any direction outside 1 to 4 shows an empty side label with the sell colors.
            tranBgColor = sellBgColor;
            posiDirectionColor = sellTextColor;
            tradeTypeStr = "";
        }
        // The currency swap to "USDT" is applied only when the stored key_option_simulation_real
        // value equals 2. Any other value shows the instrument id unchanged.
        String instrumentId = SpUtils.getDefault().getInt("key_option_simulation_real") == 2 ? item.getInstrumentId().replaceAll(AppUtils.getUsdtCurrency(), "USDT") : item.getInstrumentId();

        // Volumes are cut to 8 decimals, while limit and average prices are shown as received with
        // " USDT" appended.
        holder.setText(R.id.tv_name, AppUtils.formatInstrumentName(instrumentId))
                .setText(R.id.tv_side, tradeTypeStr)
                .setTextColor(R.id.tv_side, posiDirectionColor)
                .setBackgroundColor(R.id.tv_side, tranBgColor)


                .setText(R.id.tv_open, openLabel)
                .setText(R.id.tv_open_v, item.getLimitPrice() +" USDT")
                .setText(R.id.tv_hold_num, sizeLabel)
                .setText(R.id.tv_hold_num_v, AppUtils.formatDecimal(item.getVolumeTotalOriginal(), 8) )
                .setText(R.id.tv_profit, avgPriceLabel)
                .setText(R.id.tv_profit_v, item.getAvgPrice() +" USDT")
                .setText(R.id.tv_last, executedLabel)
                .setText(R.id.tv_last_v, AppUtils.formatDecimal(item.getVolumeTraded(), 8))
                .setText(R.id.tv_close_num, typeLabel )
                .setText(R.id.tv_close_num_v,  item.getOrderPriceTypeString() )
                .setText(R.id.tv_amount, sourceLabel)
                .setText(R.id.tv_amount_v, item.getOrderSource())

                .setText(R.id.tv_order_status, item.getOrderStatusStr())
                .setText(R.id.tv_hold_flag_1, TimeUtils.formatSecondsDateTime((long) AppUtils.toDouble(item.getInsertTime())))

        ;
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
