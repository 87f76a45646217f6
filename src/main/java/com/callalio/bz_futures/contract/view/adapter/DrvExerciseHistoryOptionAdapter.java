/*
 * Binds option exercise records into rows showing the instrument, a side badge colored by position
 * direction, index price, exercised quantity labelled with the settlement currency, settlement
 * amount, fee and settle time. Colors and labels are resolved once in the constructor, and the
 * side text is looked up per row. The id is rewritten and the currency taken from it differently
 * depending on the stored simulation setting.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.webSocket.model.OptionExerciseHistoryBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;
import app.storage.SpUtils;

import java.util.List;

public class DrvExerciseHistoryOptionAdapter extends BaseQuickAdapter<OptionExerciseHistoryBean.ListDTO, MyBaseViewHolder> {

    /**
     * The text colors use price-color level 1 and the backgrounds use level 2, matching how
     * convert applies them.
     */
    private int buyColor,sellColor,buyBack,sellBack;

    public DrvExerciseHistoryOptionAdapter(Context context, List<OptionExerciseHistoryBean.ListDTO> items,
                                         boolean _filterA) {
        super(R.layout.item_drv_exercise_option_history, items);

        buyColor = CommUtils.getPriceColor(context,true, 1);
        sellColor = CommUtils.getPriceColor(context,false, 1);
        buyBack = CommUtils.getPriceColor(context,true, 2);
        sellBack = CommUtils.getPriceColor(context,false, 2);

        // These assignments run after the field initializers declared below, so the empty defaults
        // never reach convert.
        indexPriceLabel = LangManager.getString2(R.string.App_1121_A12);
        _0817_B16 = LangManager.getString2(R.string.App_0817_B16);
        exercisedQtyLabel = LangManager.getString2(R.string.Web_0210_D13);
        _0911_B17 = LangManager.getString2(R.string.Web_0911_B17);
        settlementAmountLabel = LangManager.getString2(R.string.Web_0210_D15);
        settlementFeeLabel = LangManager.getString2(R.string.Web_0210_D16);
        sourceLabel = LangManager.getString2(R.string.Web_Index_Source);

    }

    private String indexPriceLabel = "";
    private String _0817_B16 = "";
    private String _0911_B17 = "";
    private String exercisedQtyLabel = "";
    private String settlementAmountLabel = "";
    private String settlementFeeLabel = "";

    private String sourceLabel = "";

    @Override
    protected void convert(MyBaseViewHolder holder, OptionExerciseHistoryBean.ListDTO item) {
        // Starts from the sell colors and empty text, so a direction outside 1 to 4 shows sell
        // colors with no label.
        int _text_color = sellColor, _back_color = sellBack;
        String _side_txt = "";
        // Directions 1 and 3 take the buy colors and directions 2 and 4 take the sell colors, each
        // with its own label.
        if (item.getPosiDirection() == 1) {
            _text_color = buyColor;
            _back_color = buyBack;
            String buy = LangManager.getString2(R.string.Web_1114_A18);
            _side_txt = buy;
        } else if (item.getPosiDirection() == 3) {
            _text_color = buyColor;
            _back_color = buyBack;
            String buy = LangManager.getString2(R.string.App_0307_D3);
            _side_txt = buy;
        } else if (item.getPosiDirection() == 2) {
            _text_color = sellColor;
            _back_color = sellBack;
            String sell = LangManager.getString2(R.string.Web_1114_A19);
            _side_txt = sell;
        } else if (item.getPosiDirection() == 4) {
            _text_color = sellColor;
            _back_color = sellBack;
            String sell = LangManager.getString2(R.string.App_0307_D4);
            _side_txt = sell;
        }

        String name = "";
        String setle = "";
        if (2 == SpUtils.getDefault().getInt("key_option_simulation_real")) {
            // replaceAll reads the currency string as a regular expression, while replace on the
            // next line matches it literally.
            name = item.getInstrumentId().replaceAll(CommUtils.getUsdtCurrency(), "USDT");
            // The first dash-separated part, with the currency text removed, becomes the unit
            // shown after the exercised quantity label. An id without a dash is used whole.
            setle = item.getInstrumentId().split("-")[0].replace(CommUtils.getUsdtCurrency(), "");
        } else {
            name = item.getInstrumentId();
            // For example, "ETHUSDT-X" splits to "ETHUSDT", and removing "USDT" leaves "ETH".
            setle = item.getInstrumentId().split("-")[0].replace("USDT", "");
        }

        // Index price, settlement and fee are each shown with the literal " USDT" appended.
        holder
                .setText(R.id.tv_name, CommUtils.removeTwoDigitsAt8(name))
                .setText(R.id.tv_side,_side_txt).setTextColor(R.id.tv_side,_text_color)
                .setBackgroundColor(R.id.tv_side,_back_color)
                .setText(R.id.tv_open, indexPriceLabel).setText(R.id.tv_open_v, item.getIndexPrice() + " USDT")
                .setText(R.id.tv_hold_num, exercisedQtyLabel+"("+setle+")").setText(R.id.tv_hold_num_v, item.getPosition())
                .setText(R.id.tv_last, settlementAmountLabel).setText(R.id.tv_last_v, item.getSettlement() + " USDT")
                .setText(R.id.tv_close_num, settlementFeeLabel).setText(R.id.tv_close_num_v, item.getSettleFee() + " USDT")
                .setText(R.id.tv_hold_flag_1, DateUtils.formatSecondsDateTime(DigitalAmountFormatter.toLongOrZero(item.getSettleTime())))
        ;
    }

    /**
     * Delegates to the base count of the data list.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
