/*
 * Binds one trade-history row per OptionSuccessHistoryBean.TradeListDTO into
 * item_drv_order_option_history. The constructor resolves the buy and sell colors and the fixed
 * caption strings once. convert then works per row: it picks the side label and its colors from
 * the direction code, derives a display name and base asset from the instrument id, and fills
 * caption/value pairs for price, volume, close profit, fee, price type and trade time.
 * csly_contain is registered for child clicks, so taps on it reach the owner's item-child click
 * listener.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.OptionSuccessHistoryBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;
import com.callalio.app.Utils.DateUtils;

public class DrvSuccessHistoryOptionAdapter extends BaseQuickAdapter<OptionSuccessHistoryBean.TradeListDTO, MyBaseViewHolder> {
    private int mBuyColor;
    private int mSellColor;
    private int mBuyColor_BG;
    private int mSellColor_BG;
    private String mStr_Wo_price;
    private String mStr_Count;
    private String mStr_Count2;
    private String mStr_OrderFlag;
    private String mStr_CloseBy;
    private String mStr_Qty;
    private String mStr_Index_source;

    public DrvSuccessHistoryOptionAdapter(Context context, List<OptionSuccessHistoryBean.TradeListDTO> data, boolean isPlan) {
        super(R.layout.item_drv_order_option_history, data);

        //颜色
        mBuyColor = AppUtils.getTradeColor(context, true, 1);
        mSellColor = AppUtils.getTradeColor(context, false, 1);
        mBuyColor_BG = AppUtils.getTradeColor(context, true, 2);
        mSellColor_BG = AppUtils.getTradeColor(context, false, 2);

        //国际化
        mStr_Wo_price = AppUtils.getLangString("Web_Exchange_Price");
        mStr_Count = AppUtils.getLangString("App_0817_B16");
        mStr_Count2 = AppUtils.getLangString("Web_OpenOrders_ExecutedAmount");
        mStr_OrderFlag = AppUtils.getLangString("Web_0911_B17");
        mStr_CloseBy = AppUtils.getLangString("App_0917_Z1");
        mStr_Qty = AppUtils.getLangString("App_1216_B14");
        mStr_Index_source = AppUtils.getLangString("Web_Index_Source");

        addChildClickViewIds(R.id.csly_contain);
    }


    @Override
    protected void convert(MyBaseViewHolder helper, OptionSuccessHistoryBean.TradeListDTO bean) {
        int f;
        int direct;
        String btn_text = "";
        // Direction codes 1 and 3 take the buy colors and 2 and 4 take the sell colors, each with
        // its own label. Any other code falls back to the sell colors with an empty label.
        if (bean.getDirection().intValue() == 1) {
            direct = mBuyColor_BG;
            f = mBuyColor;
            btn_text = AppUtils.getLangString("Web_1114_A18");
        } else if (bean.getDirection().intValue() == 3) {
            direct = mBuyColor_BG;
            f = mBuyColor;
            btn_text = AppUtils.getLangString("App_0307_D3");
        } else if (bean.getDirection().intValue() == 2) {
            direct = mSellColor_BG;
            f = mSellColor;
            btn_text = AppUtils.getLangString("Web_1114_A19");
        } else if (bean.getDirection().intValue() == 4) {
            direct = mSellColor_BG;
            f = mSellColor;
            btn_text = AppUtils.getLangString("App_0307_D4");
        } else {
            direct = mSellColor_BG;
            f = mSellColor;
        }
        // Matches of the USDT pattern are first normalised to the literal "USDT". The base is the
        // part before the first dash with "USDT" removed, so "BTCUSDT-X" gives "BTC". An id
        // without a dash yields the whole name minus "USDT".
        String name = bean.getInstrumentId().replaceAll(AppUtils.getUsdtRegex(), "USDT");
        String base = name.split("-")[0].replace("USDT", "");
        helper.setText(R.id.tv_name, AppUtils.getInstrumentName(name))
                .setText(R.id.tv_side, btn_text)
                .setTextColor(R.id.tv_side, f)
                .setBackgroundColor(R.id.tv_side, direct)

                .setText(R.id.tv_open, mStr_Wo_price)
                .setText(R.id.tv_open_v, bean.getPrice() + " USDT")

                .setText(R.id.tv_hold_num, mStr_Count2)
                .setText(R.id.tv_hold_num_v, bean.getVolume() + "(" + base + ")")

                .setText(R.id.tv_profit, mStr_OrderFlag)
                .setText(R.id.tv_profit_v, AppUtils.roundDecimal(bean.getCloseProfit(), 2) + " USDT")

                .setText(R.id.tv_last, mStr_CloseBy)
                .setText(R.id.tv_last_v, bean.getFee())

                .setText(R.id.tv_close_num, mStr_Qty)
                .setText(R.id.tv_close_num_v, bean.getOrderPriceTypeString())

                .setText(R.id.tv_hold_flag_1, DateUtils.formatTimestamp((long) AppUtils.parseDouble(bean.getTradeTime())))

        ;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
