/*
 * Binds current option orders, taken from socket history entries, to rows showing the instrument,
 * side, price, size, average price, filled quantity, insert time and a cancel button. The
 * constructor resolves theme colors and most localized captions once. convert picks the side label
 * and colors from the order's type code. On each bind it also reads a stored simulation/real flag,
 * which decides how the instrument name is written. Taps on the cancel button go to the
 * child-click listener registered in the constructor.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.OptionOrderSocketHistoryBean;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;
import com.callalio.app.Utils.DateUtils;

public class DrvCurrentDeleOptionAdapter extends BaseQuickAdapter<OptionOrderSocketHistoryBean.DataDTO, MyBaseViewHolder> {


    /**
     * Index 0 holds green, 1 orange and 2 red, the same order textColors uses; both arrays are
     * filled in the constructor.
     */
    private int[] tranColors = new int[3];
    private int[] textColors = new int[3];

    /**
     * Three localized labels looked up by key when the adapter is built.
     */
    private String[] sideLabels = new String[3];
    /**
     * Copied from the constructor argument inSimulated.
     */
    private boolean simulated = false;

    /**
     * Level 1 of getUpDownColor is used for side text and level 2 for the side tag background in
     * convert.
     */
    private int upColor, downColor, accentColor, normalColor, lineColor,redColor;
    private int upBgColor, downBgColor;

    /**
     * Localized labels fetched by key at construction; each holds whatever getLanguageString
     * returns for its key.
     */
    private String detailLabel1,detailLabel2,detailLabel3,detailLabel4,detailLabel5,detailLabel6;
    private String detailLabel7,detailLabel8,detailLabel9,detailLabel10,detailLabel11,detailLabel12;
    private String detailLabel13,detailLabel14,detailLabel15,detailLabel16,detailLabel17,detailLabel18;
    private String detailLabel19,detailLabel20;

    /**
     * Captions set beside the price, size, average price and filled quantity values, plus the
     * cancel button's text.
     */
    private String openLabel,holdNumLabel,lastLabel,closeNumLabel ,revokeLabel ;


    public DrvCurrentDeleOptionAdapter(Context context, List<OptionOrderSocketHistoryBean.DataDTO> data,boolean inSimulated) {
        super(R.layout.item_drv_current_dele_option_history, data);
        // Colors are resolved against the given context once, so rows keep these values until a
        // new adapter is built.
        upColor = AppUtils.getUpDownColor(context, true, 1);
        downColor = AppUtils.getUpDownColor(context, false, 1);
        accentColor = AppUtils.getAttrColor(context, R.attr.text_blue);
        normalColor = AppUtils.getAttrColor(context, R.attr.text_normal);
        lineColor = AppUtils.getAttrColor(context, R.attr.line_1);
        redColor = AppUtils.getAttrColor(context, R.attr.up_red);

        upBgColor = AppUtils.getUpDownColor(context, true, 2);
        downBgColor = AppUtils.getUpDownColor(context, false, 2);


        tranColors[0] = AppUtils.getAttrColor(context, R.attr.down_green_tran);
        tranColors[1] = AppUtils.getAttrColor(context, R.attr.orange_tran);
        tranColors[2] = AppUtils.getAttrColor(context, R.attr.up_red_tran);

        textColors[0] = AppUtils.getAttrColor(context, R.attr.bg_green);
        textColors[1] = AppUtils.getAttrColor(context, R.attr.text_orange);
        textColors[2] = AppUtils.getAttrColor(context, R.attr.up_red);

        sideLabels[0] = AppUtils.getLanguageString("Web_0115_C8");
        sideLabels[1] = AppUtils.getLanguageString("Web_0115_C7");
        sideLabels[2] = AppUtils.getLanguageString("Web_0115_C6");


        detailLabel1 = AppUtils.getLanguageString("App_0716_B25");
        openLabel = AppUtils.getLanguageString("App_1202_A4");
        detailLabel2 = AppUtils.getLanguageString("App_0817_B16");
        holdNumLabel = AppUtils.getLanguageString("App_1202_A5");
        detailLabel3 = AppUtils.getLanguageString("App_0817_B6");
        lastLabel = AppUtils.getLanguageString("Web_ExchangeMargin_AveragePrice");
        closeNumLabel = AppUtils.getLanguageString("App_TradeOpenOrders_ExecutedAmount");
        revokeLabel = AppUtils.getLanguageString("Web_OpenOrders_CancelOrder");

        detailLabel4 = AppUtils.getLanguageString("App_0730_B29");
        detailLabel5 = AppUtils.getLanguageString("App_0618_B0");
        detailLabel6 = AppUtils.getLanguageString("App_0817_B3");
        detailLabel7 = AppUtils.getLanguageString("App_0730_B15");
        detailLabel8 = AppUtils.getLanguageString("App_0730_B16");
        detailLabel9 = AppUtils.getLanguageString("App_0730_B3");
        detailLabel10 = AppUtils.getLanguageString("App_1028_B0");
        detailLabel11 = AppUtils.getLanguageString("Web_0911_B48");
        detailLabel12 = AppUtils.getLanguageString("App_0730_B27");
        detailLabel13 = AppUtils.getLanguageString("App_0730_B32");
        detailLabel14 = AppUtils.getLanguageString("App_0730_B33");
        detailLabel15 = AppUtils.getLanguageString("Web_0210_D9");
        detailLabel16 = AppUtils.getLanguageString("Web_0210_D24");
        detailLabel17 = AppUtils.getLanguageString("App_0730_B29");

        simulated = inSimulated;
        detailLabel18 = AppUtils.getLanguageString("Web_0210_D6");
        detailLabel19 = AppUtils.getLanguageString("Web_0210_D7");
        detailLabel20 = AppUtils.getLanguageString("App_0730_B3");

        // The cancel button becomes a child-click target, and the listener receives the tapped
        // row's position.
        addChildClickViewIds(R.id.tv_revoke);
    }

    /**
     * Recycled holders are reused, so every view this row touches is set on each call, including
     * the side tag's colors.
     */
    @Override
    protected void convert(MyBaseViewHolder holder, OptionOrderSocketHistoryBean.DataDTO item) {

        // These defaults mean a type outside 1 to 4 shows an empty side tag in the down colors.
        int sideColor = downBgColor ;
        int textColor = downColor ;
        String type = "";
        // Types 1 and 3 take the up colors and types 2 and 4 the down colors, each with its own
        // label; for example type 4 gives the down background with down text.
        if (item.getType()==1) {
            sideColor = upBgColor;
            textColor = upColor;
            // Side labels are looked up on every bind, unlike the captions cached in the
            // constructor.
            type = AppUtils.getLanguageString( "Web_1114_A18");
        } else if (item.getType()==3) {
            sideColor = upBgColor;
            textColor = upColor;
            type = AppUtils.getLanguageString( "App_0307_D3");
        } else if (item.getType()==2) {
            sideColor = downBgColor;
            textColor = downColor;
            type = AppUtils.getLanguageString( "Web_1114_A19");
        }else if (item.getType()==4) {
            sideColor = downBgColor;
            textColor = downColor;
            type = AppUtils.getLanguageString( "App_0307_D4");
        }

        // Read from SpUtils on every bind, so a change of mode shows on the next bind. In mode 2,
        // replaceAll treats the getUsdtCurrency string as a regular expression. The price always
        // gets a fixed " USDT" suffix whatever the mode.
        int type_real = SpUtils.getDefault().getInt("key_option_simulation_real");

        // In mode 2 the simulation coin is shown as USDT
        holder.setText(R.id.tv_name,AppUtils.formatOptionName(
                2==type_real?
                        item.getInstrumentId().replaceAll(AppUtils.getUsdtCurrency(),"USDT")
                        :item.getInstrumentId()))
                .setText(R.id.tv_side, type)
                .setTextColor(R.id.tv_side, textColor)
                .setBackgroundColor(R.id.tv_side,sideColor)
                .setText(R.id.tv_open,openLabel)
                .setText(R.id.tv_open_v,item.getPrice()+" USDT")
                .setText(R.id.tv_hold_num,holdNumLabel)
                .setText(R.id.tv_hold_num_v,item.getSize())
                .setText(R.id.tv_last,lastLabel)
                .setText(R.id.tv_last_v,item.getPriceAvg())
                .setText(R.id.tv_close_num,closeNumLabel)
                .setText(R.id.tv_close_num_v,item.getFilledQty())
                .setText(R.id.tv_hold_flag_1, DateUtils.formatDateTime(item.getInsertTime()))
                .setText(R.id.tv_revoke, revokeLabel)
        ;

    }

    /**
     * Returns the base count with nothing added.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }



}
