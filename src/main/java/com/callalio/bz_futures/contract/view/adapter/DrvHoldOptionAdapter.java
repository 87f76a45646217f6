/*
 * Turns each option position record into a labelled history row. The position direction picks the
 * tag text and colours, and the adl percentage lights up to five indicator bars. Position, frozen,
 * cost, PnL, margin and close values are formatted, with amounts suffixed "USDT" and quantity
 * labels carrying the coin code. Labels and theme colours are resolved once in the constructor and
 * reused by every convert call, so a language or theme change only reaches adapters built after
 * it. The close button and two close containers are registered for child clicks so the host can
 * react per row, and formatPercent builds the signed PnL rate.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import app.resource.LangManager;
import theme.ThemeUtils;

public class DrvHoldOptionAdapter extends BaseQuickAdapter<OptionHoldHistoryBean.DataDTO, MyBaseViewHolder> {

    private int sellColor;
    private int buyColor;
    private int textBlueColor;
    private int textNormalColor;
    private int lineColor;
    private int upColor;
    private int buyBgColor;
    private int sellBgColor;

    private int[] closeColors = new int[3];

    private int[] tagColors = new int[3];

    private String[] closeLabels = new String[3];

    private String shareLabel;
    private String openLabel;
    private String priceLabel;
    private String unitLabel;

    private String holdNumLabel;

    private String profitLabel;
    private String lastLabel;

    private String closeNumLabel;
    private String closePriceLabel;
    private String markLabel;
    private String volumeLabel;
    private String marginLabel;
    private String reduceLabel;
    private String emptyLabel;
    private String feeLabel;
    private String valraTia;
    private String costLabel;
    private String settleLabel;
    private String profitRateLabel;
    private String amountLabel;
    private String mRateLabel;
    private String strikeLabel;

    private String flagLabelOne;
    private String flagLabelThree;

    private String closeLabel;

    private boolean flagEnabled = false;

    public DrvHoldOptionAdapter(Context context, List<OptionHoldHistoryBean.DataDTO> data, boolean flagEnabled) {
        super(R.layout.item_drv_hold_option_history, data);
        // Mode 1 of getPriceColor supplies the text colours and mode 2, below, the tag
        // backgrounds. Both pairs are keyed by the true/false buy flag and read back in convert
        // for every row.
        buyColor = CommUtils.getPriceColor(context, true, 1);
        sellColor = CommUtils.getPriceColor(context, false, 1);
        textBlueColor = ThemeUtils.getAttrColor(context, R.attr.text_blue);
        textNormalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);
        lineColor = ThemeUtils.getAttrColor(context, R.attr.line_1);
        upColor = ThemeUtils.getAttrColor(context, R.attr.up_red);

        buyBgColor = CommUtils.getPriceColor(context, true, 2);
        sellBgColor = CommUtils.getPriceColor(context, false, 2);
        closeColors[0] = ThemeUtils.getAttrColor(context, R.attr.down_green_tran);
        closeColors[1] = ThemeUtils.getAttrColor(context, R.attr.orange_tran);
        closeColors[2] = ThemeUtils.getAttrColor(context, R.attr.up_red_tran);

        tagColors[0] = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        tagColors[1] = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        tagColors[2] = ThemeUtils.getAttrColor(context, R.attr.up_red);

        closeLabels[0] = LangManager.getString2(R.string.Web_0115_C8);
        closeLabels[1] = LangManager.getString2(R.string.Web_0115_C7);
        closeLabels[2] = LangManager.getString2(R.string.Web_0115_C6);


        shareLabel = LangManager.getString2(R.string.App_0716_B25);
        openLabel = LangManager.getString2(R.string.App_0814_B127);
        unitLabel = LangManager.getString2(R.string.App_0817_B16);
        holdNumLabel = LangManager.getString2(R.string.App_0814_B92);
        profitLabel = LangManager.getString2(R.string.App_0817_B6);
        lastLabel = LangManager.getString2(R.string.App_Exchange_NewestPrice);
        closeNumLabel = LangManager.getString2(R.string.App_0817_B1);
        // priceLabel, closePriceLabel and strikeLabel all load the same resource; only
        // closePriceLabel is shown, above the open margin value.
        priceLabel = LangManager.getString2(R.string.App_0730_B29);
        closePriceLabel = LangManager.getString2(R.string.App_0730_B29);
        markLabel = LangManager.getString2(R.string.App_0618_B0);
        volumeLabel = LangManager.getString2(R.string.App_0817_B3);
        marginLabel = LangManager.getString2(R.string.App_0730_B15);
        reduceLabel = LangManager.getString2(R.string.App_0730_B16);
        emptyLabel = LangManager.getString2(R.string.App_0730_B3);
        feeLabel = LangManager.getString2(R.string.App_1028_B0);
        valraTia = LangManager.getString2(R.string.Web_0911_B48);
        costLabel = LangManager.getString2(R.string.App_0730_B27);
        settleLabel = LangManager.getString2(R.string.App_0730_B32);
        profitRateLabel = LangManager.getString2(R.string.App_0730_B33);
        amountLabel = LangManager.getString2(R.string.Web_0210_D9);
        mRateLabel = LangManager.getString2(R.string.Web_0210_D24);
        strikeLabel = LangManager.getString2(R.string.App_0730_B29);

        this.flagEnabled = flagEnabled;
        flagLabelOne = LangManager.getString2(R.string.Web_0210_D6);
        flagLabelThree = LangManager.getString2(R.string.Web_0210_D7);
        closeLabel = LangManager.getString2(R.string.App_0730_B3);
        // BaseQuickAdapter routes taps on these registered ids to its item child click listener,
        // so the close button and both close containers report which row they belong to.
        addChildClickViewIds(R.id.tv_close);
        addChildClickViewIds(R.id.lly_contain_close_str);
        addChildClickViewIds(R.id.lly_contain_close_num);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OptionHoldHistoryBean.DataDTO item) {
        // Only posiDirection 1 gets the buy tag colours and, below, the buy text; every other
        // value, unexpected ones included, falls to the sell styling.
        int tagBgColor = item.getPosiDirection() == 1 ? buyBgColor : sellBgColor;
        int tagTextColor = item.getPosiDirection() == 1 ? buyColor : sellColor;

        // 减仓队列
        double adlPerString = DigitalAmountFormatter.parseDecimal(item.getAdlPercent());

        // Every match of getUsdtCurrency is replaced with "USDT", and replaceAll reads that value
        // as a regular expression. The instrument id must not be null, since nothing here guards
        // it.
        String instrumentIdStr = item.getInstrumentId().replaceAll(CommUtils.getUsdtCurrency(), "USDT");

        // The coin code is the text before the first '-' with "USDT" stripped, e.g. "ABCUSDT-1"
        // gives "ABC". It is appended in brackets to the hold and closable quantity labels.
        String coinV = instrumentIdStr.split("-")[0].replace("USDT", "");

        // A positive PnL rate uses the buy colour; zero and negative rates use the sell colour.
        int rateTextColor = (DigitalAmountFormatter.parseDecimal(item.getUnrealizedPnlRate()) > 0) ? buyColor : sellColor;

        String side = LangManager.getString2(item.getPosiDirection() == 1 ? R.string.App_FinancialLogOtc_Buy : R.string.App_FinancialLogOtc_Sell);

        // The closable quantity moves the position toward zero by the frozen amount: position 5
        // with frozen 2 gives 3.0, and position -5 with frozen 2 gives -3.0. It is kept as the
        // string of a double so the same formatter can cut it to 8 decimals at display.
        String canCloseNumStr = "" + (DigitalAmountFormatter.parseDecimal(item.getPosition()) < 0.0 ? (DigitalAmountFormatter.parseDecimal(item.getPosition()) + DigitalAmountFormatter.parseDecimal(item.getPositionFrozen())) : (DigitalAmountFormatter.parseDecimal(item.getPosition()) - DigitalAmountFormatter.parseDecimal(item.getPositionFrozen())));
        // Negative results are flipped so only a magnitude is shown: -3.0 becomes 3.0, and
        // position 1 with frozen 3 gives -2.0, shown as 2.0.
        if (DigitalAmountFormatter.parseDecimal(canCloseNumStr) < 0.0) {
            canCloseNumStr = "" + (0.0 - DigitalAmountFormatter.parseDecimal(canCloseNumStr));
        }


        // The five bars light at adl above 0.2, 0.4, 0.6 and 0.8, and at 1 or more, so 0.45
        // colours the first two with upColor and leaves three in lineColor. Cost, PnL and both
        // margins are cut to 4 decimals, and the closable quantity and close number to 8.
        // Position, last price, option value and close price are shown as received.
        helper.setText(R.id.tv_name, CommUtils.removeTwoDigitsAt8(item.getInstrumentId().replaceAll(CommUtils.getUsdtCurrency(), "USDT")))
                .setText(R.id.tv_side, side)
                .setTextColor(R.id.tv_side, tagTextColor)

                .setBackgroundColor(R.id.tv_side, tagBgColor)
                .setBackgroundColor(R.id.v_f, adlPerString > 0.2 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_s, adlPerString > 0.4 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_t, adlPerString > 0.6 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_fo, adlPerString > 0.8 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_fi, adlPerString >= 1 ? upColor : lineColor)
                .setText(R.id.tv_rate, formatPercent(2, item.getUnrealizedPnlRate()))
                .setText(R.id.tv_share, shareLabel)
                .setTextColor(R.id.tv_rate, rateTextColor)
                .setText(R.id.tv_open, openLabel)
                .setText(R.id.tv_open_v, DigitalAmountFormatter.formatStringDown(item.getAvgCost(),4) + " USDT")
                .setText(R.id.tv_hold_num, holdNumLabel + " (" + coinV + ")")
                .setText(R.id.tv_hold_num_v, item.getPosition()
                )
                .setText(R.id.tv_profit, profitLabel)
                .setText(R.id.tv_profit_v, DigitalAmountFormatter.formatStringDown(item.getUnrealizedPnl(),4) + " USDT")

                .setText(R.id.tv_last, lastLabel)
                .setText(R.id.tv_last_v, item.getLastPrice() + " USDT")
                .setText(R.id.tv_close_num, closeNumLabel + " (" + coinV + ")")
                .setText(R.id.tv_close_num_v, DigitalAmountFormatter.formatStringDown(canCloseNumStr,8))

                .setText(R.id.tv_amount, amountLabel)
                .setText(R.id.tv_amount_v, item.getOptionValue() + " USDT")

                .setText(R.id.tv_close_price, closePriceLabel)
                .setText(R.id.tv_close_price_v, DigitalAmountFormatter.formatStringDown(item.getOpenMargin(),4) + " USDT")

                .setText(R.id.tv_m_rate, mRateLabel)
                .setText(R.id.tv_rate_v, DigitalAmountFormatter.formatStringDown(item.getReduceMargin(),4) + " USDT")

                .setText(R.id.tv_hold_flag_1, flagLabelOne)
                .setText(R.id.tv_hold_flag_3, flagLabelThree)
                .setText(R.id.tv_hold_flag_2, item.getClosePrice())
                .setText(R.id.tv_hold_flag_4, DigitalAmountFormatter.formatStringDown(item.getCloseNum(),8))
                .setText(R.id.tv_close, closeLabel);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Parses the fraction, scales it by 100, cuts it with formatDownMaxDigits to newScale digits
     * and parses that back to a double, so the text is Java's double form: a result of 5 prints as
     * "5.0%". Only values above zero get a leading "+"; zero prints "0.0%" and negatives keep
     * their own minus sign.
     */
    public String formatPercent(int newScale, String fraction) {
        double value = DigitalAmountFormatter.parseDecimal(fraction);
        double percent = DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.formatDownMaxDigits(value * 100, newScale));
        String strPer = percent + "%";
        if (percent > 0) {
            strPer = "+" + strPer;
        }
        return strPer;
    }

}
