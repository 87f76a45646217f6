/*
 * Binds option orders into rows showing the instrument, a colored side badge, price, size, average
 * price, filled quantity, insert time and a cancel label. Colors and most labels are resolved once
 * in the constructor and read from fields on each bind. The side text and colors are chosen per
 * row from the order type. Taps on the cancel view are reported as child clicks.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.webSocket.model.OptionOrderSocketHistoryBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;
import app.storage.SpUtils;

import java.util.List;

import theme.ThemeUtils;

public class DrvCurrentDeleOptionAdapter extends BaseQuickAdapter<OptionOrderSocketHistoryBean.DataDTO, MyBaseViewHolder> {

    /**
     * The text colors use price-color level 1 and the background colors use level 2. In convert,
     * buyColor and sellColor go to setTextColor, while buyBack and sellBack go to
     * setBackgroundColor.
     */
    private int buyColor,sellColor,textBlueColor,textNormalColor,lineColor,upRedColor,buyBack,sellBack;
    /**
     * These are parallel three-slot tables. Slot i of bgColor, textColor and textArray is filled
     * at the same step in the constructor.
     */
    private int[] bgColor = new int[3], textColor = new int[3];
    private String[] textArray = new String[3];
    private boolean showRevoke = false;

    public DrvCurrentDeleOptionAdapter(Context context, List<OptionOrderSocketHistoryBean.DataDTO> data,
                                     boolean _showRevoke) {
        super(R.layout.item_drv_current_dele_option_history, data);

        buyColor = CommUtils.getPriceColor(context,true, 1);
        sellColor = CommUtils.getPriceColor(context,false, 1);
        textBlueColor = ThemeUtils.getThemeColor(context,R.attr.text_blue);
        textNormalColor = ThemeUtils.getThemeColor(context,R.attr.text_normal);
        lineColor = ThemeUtils.getThemeColor(context,R.attr.line_1);
        upRedColor = ThemeUtils.getThemeColor(context,R.attr.up_red);
        buyBack = CommUtils.getPriceColor(context,true, 2);
        sellBack = CommUtils.getPriceColor(context,false, 2);

        bgColor[0] = ThemeUtils.getThemeColor(context,R.attr.down_green_tran);
        bgColor[1] = ThemeUtils.getThemeColor(context,R.attr.orange_tran);
        bgColor[2] = ThemeUtils.getThemeColor(context,R.attr.up_red_tran);

        textColor[0] = ThemeUtils.getThemeColor(context,R.attr.bg_green);
        textColor[1] = ThemeUtils.getThemeColor(context,R.attr.text_orange);
        textColor[2] = ThemeUtils.getThemeColor(context,R.attr.up_red);

        // Localized strings are looked up once here, so binding a row needs no lookup for these
        // labels.
        textArray[0] = LangManager.getString2(R.string.Web_0115_C8);
        textArray[1] = LangManager.getString2(R.string.Web_0115_C7);
        textArray[2] = LangManager.getString2(R.string.Web_0115_C6);

        _0716_B25 = LangManager.getString2(R.string.App_0716_B25);
        _1202_A4 = LangManager.getString2(R.string.App_1202_A4);
        _0817_B16 = LangManager.getString2(R.string.App_0817_B16);
        _1202_A5 = LangManager.getString2(R.string.App_1202_A5);
        _0817_B6 = LangManager.getString2(R.string.App_0817_B6);
        avg = LangManager.getString2(R.string.Web_ExchangeMargin_AveragePrice);
        executedAmountLabel = LangManager.getString2(R.string.App_TradeOpenOrders_ExecutedAmount);
        cancelOrderLabel = LangManager.getString2(R.string.Web_OpenOrders_CancelOrder);
        _0730_B29 = LangManager.getString2(R.string.App_0730_B29);
        _0618_B0 = LangManager.getString2(R.string.App_0618_B0);
        _0817_B3 = LangManager.getString2(R.string.App_0817_B3);
        _0730_B15 = LangManager.getString2(R.string.App_0730_B15);
        _0730_B16 = LangManager.getString2(R.string.App_0730_B16);
        _0730_B3 = LangManager.getString2(R.string.App_0730_B3);
        _1028_B0 = LangManager.getString2(R.string.App_1028_B0);
        _0911_B48 = LangManager.getString2(R.string.Web_0911_B48);
        _0730_B27 = LangManager.getString2(R.string.App_0730_B27);
        _0730_B32 = LangManager.getString2(R.string.App_0730_B32);
        _0730_B33 = LangManager.getString2(R.string.App_0730_B33);
        amountLabel = LangManager.getString2(R.string.Web_0210_D9);
        exerciseRateLabel = LangManager.getString2(R.string.Web_0210_D24);
        _0730_B29 = LangManager.getString2(R.string.App_0730_B29);

        // Keeps the constructor's _showRevoke flag.
        showRevoke = _showRevoke;
        changeClosePriceLabel = LangManager.getString2(R.string.Web_0210_D6);
        changeCloseQtyLabel = LangManager.getString2(R.string.Web_0210_D7);
        _0730_B3 = LangManager.getString2(R.string.App_0730_B3);

        addChildClickViewIds(R.id.tv_revoke);
    }

    /**
     * These initializers are declared below the constructor but run before its body, as Java field
     * initializers do. Every one of the empty defaults below is replaced by a lookup in the
     * constructor before any bind.
     */
    private String _0716_B25 = "";
    private String _1202_A4 = "";
    private String _0817_B16 = "";
    private String _1202_A5 = "";
    private String _0817_B6 = "";
    private String avg = "";
    private String executedAmountLabel = "";
    private String cancelOrderLabel = "";
    private String _0730_B29 = "";
    private String _0618_B0 = "";
    private String _0817_B3 = "";
    private String _0730_B15 = "";
    private String _0730_B16 = "";
    private String _0730_B3 = "";
    private String _1028_B0 = "";
    private String _0911_B48 = "";
    private String _0730_B27 = "";
    private String _0730_B32 = "";
    private String _0730_B33 = "";
    private String amountLabel = "";
    private String exerciseRateLabel = "";
    private String changeClosePriceLabel = "";
    private String changeCloseQtyLabel = "";


    @Override
    protected void convert(MyBaseViewHolder holder, OptionOrderSocketHistoryBean.DataDTO item) {
        // Starts from the sell colors and empty side text, so an order type outside 1 to 4 shows
        // sell colors with no label.
        int _text_color = sellColor, _back_color = sellBack;
        String _side_txt = "";
        // Types 1 and 3 take the buy colors and types 2 and 4 take the sell colors. Each of the
        // four types has its own label.
        if (item.getType() == 1) {
            _text_color = buyColor;
            _back_color = buyBack;
            // The side labels are looked up on every bind rather than cached in fields.
            String buy = LangManager.getString2(R.string.Web_1114_A18);
            _side_txt = buy;
        } else if (item.getType() == 3) {
            _text_color = buyColor;
            _back_color = buyBack;
            String buy = LangManager.getString2(R.string.App_0307_D3);
            _side_txt = buy;
        } else if (item.getType() == 2) {
            _text_color = sellColor;
            _back_color = sellBack;
            String sell = LangManager.getString2(R.string.Web_1114_A19);
            _side_txt = sell;
        } else if (item.getType() == 4) {
            _text_color = sellColor;
            _back_color = sellBack;
            String sell = LangManager.getString2(R.string.App_0307_D4);
            _side_txt = sell;
        }

        // When the stored setting key_option_simulation_real equals 2, the currency from
        // getUsdtCurrency is replaced by "USDT" in the id before the digits are removed.
        // replaceAll reads that currency as a regular expression.
        holder
                .setText(R.id.tv_name, CommUtils.removeTwoDigitsAt8(2 == SpUtils.getDefault().getInt("key_option_simulation_real") ? item.getInstrumentId().replaceAll(CommUtils.getUsdtCurrency(), "USDT") : item.getInstrumentId()))
                .setText(R.id.tv_side,_side_txt).setTextColor(R.id.tv_side,_text_color)
                .setBackgroundColor(R.id.tv_side,_back_color)
                .setText(R.id.tv_open, _1202_A4).setText(R.id.tv_open_v, item.getPrice() + " USDT")
                .setText(R.id.tv_hold_num, _1202_A5).setText(R.id.tv_hold_num_v, item.getSize())
                .setText(R.id.tv_last, avg).setText(R.id.tv_last_v, item.getPriceAvg())
                .setText(R.id.tv_close_num, executedAmountLabel).setText(R.id.tv_close_num_v, item.getFilledQty())
                .setText(R.id.tv_hold_flag_1, DateUtils.formatMillisDateTime(item.getInsertTime()))
                .setText(R.id.tv_revoke, cancelOrderLabel)
        ;
    }

    /**
     * Delegates to the base count, which is the size of the data list.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
