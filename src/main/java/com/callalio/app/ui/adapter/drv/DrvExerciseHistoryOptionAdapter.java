/*
 * Binds option exercise history entries to rows showing the instrument, position direction, index
 * price, position, settlement, fee and settle time. The direction code picks the side label and
 * colors. On each bind a stored simulation/real flag decides whether the currency in the name
 * becomes USDT. The same flag sets which text is stripped to build the unit in the held-amount
 * caption.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.webSocket.model.OptionExerciseHistoryBean;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

public class DrvExerciseHistoryOptionAdapter extends BaseQuickAdapter<OptionExerciseHistoryBean.ListDTO, MyBaseViewHolder> {


    /**
     * Level 1 colors go to the side text and level 2 to the side tag's background.
     */
    private int upColor, downColor;
    private int upBgColor, downBgColor;

    /**
     * Captions looked up once in the constructor; holdNumLabel gets a per-row unit appended in
     * convert.
     */
    private String openLabel, sideLabel, holdNumLabel, positionLabel, lastLabel, closeNumLabel, flagLabel;


    public DrvExerciseHistoryOptionAdapter(Context context, List<OptionExerciseHistoryBean.ListDTO> data, boolean inSimulated) {
        super(R.layout.item_drv_exercise_option_history, data);
        upColor = AppUtils.getUpDownColor(context, true, 1);
        downColor = AppUtils.getUpDownColor(context, false, 1);

        upBgColor = AppUtils.getUpDownColor(context, true, 2);
        downBgColor = AppUtils.getUpDownColor(context, false, 2);

        openLabel = AppUtils.getLanguageString("App_1121_A12");
        sideLabel = AppUtils.getLanguageString("App_0817_B16");
        holdNumLabel = AppUtils.getLanguageString("Web_0210_D13");
        positionLabel = AppUtils.getLanguageString("Web_0911_B17");
        lastLabel = AppUtils.getLanguageString("Web_0210_D15");
        closeNumLabel = AppUtils.getLanguageString("Web_0210_D16");
        flagLabel = AppUtils.getLanguageString("Web_Index_Source");

    }

    @Override
    protected void convert(MyBaseViewHolder holder, OptionExerciseHistoryBean.ListDTO item) {

        // These defaults leave codes outside 1 to 4 with an empty label in the down colors.
        int sideColor = downBgColor;
        int textColor = downColor;
        String type = "";
        // Directions 1 and 3 take the up colors and 2 and 4 the down colors; for example 3 gives
        // the up background with its own label.
        if (item.getPosiDirection()==1) {
            sideColor = upBgColor;
            textColor = upColor;
            type = AppUtils.getLanguageString("Web_1114_A18");
        } else if (item.getPosiDirection()==3) {
            sideColor = upBgColor;
            textColor = upColor;
            type =  AppUtils.getLanguageString("App_0307_D3");
        } else if (item.getPosiDirection()==2) {
            sideColor = downBgColor;
            textColor = downColor;
            type = AppUtils.getLanguageString("Web_1114_A19");
        }else if (item.getPosiDirection()==4) {
            sideColor = downBgColor;
            textColor = downColor;
            type = AppUtils.getLanguageString("App_0307_D4");
        }


        // In mode 2 the simulation coin is shown as USDT
        String name,hold_num_name;
        // Read on every bind, so a change of the stored mode shows without building a new adapter.
        int type_real = SpUtils.getDefault().getInt("key_option_simulation_real");
        if (2==type_real) {
            // replaceAll reads the currency string as a regular expression, while the caption on
            // the next line uses literal replace.
            name =  item.getInstrumentId().replaceAll(AppUtils.getUsdtCurrency(), "USDT");
            // The unit is the text before the first "-" with the currency removed; an id without
            // "-" uses the whole id.
            hold_num_name = holdNumLabel + "(" + item.getInstrumentId().split("-")[0].replace(AppUtils.getUsdtCurrency(), "") + ")";
        }else{
            name = item.getInstrumentId();
            // Example: an id ETHUSDT-X gives holdNumLabel followed by "(ETH)".
            hold_num_name = holdNumLabel + "(" + item.getInstrumentId().split("-")[0].replace("USDT", "") + ")";
        }

        // Index price, settlement and fee each get a fixed " USDT" suffix; the settle time goes
        // through toLong and then formatSecondsDateTime.
        holder.setText(R.id.tv_name, AppUtils.formatOptionName(name))
                .setText(R.id.tv_side, type)
                .setTextColor(R.id.tv_side, textColor)
                .setBackgroundColor(R.id.tv_side, sideColor)
                .setText(R.id.tv_open, openLabel)
                .setText(R.id.tv_open_v, item.getIndexPrice() + " USDT")
                .setText(R.id.tv_hold_num, hold_num_name )
                .setText(R.id.tv_hold_num_v, item.getPosition())
                .setText(R.id.tv_last, lastLabel)
                .setText(R.id.tv_last_v, item.getSettlement() + " USDT")
                .setText(R.id.tv_close_num, closeNumLabel)
                .setText(R.id.tv_close_num_v, item.getSettleFee() + " USDT")
                .setText(R.id.tv_hold_flag_1, TimeUtils.formatSecondsDateTime(AppUtils.toLong(item.getSettleTime())))
        ;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
