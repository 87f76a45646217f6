/*
 * Binds option position records to rows of item_drv_hold_option_history, one record per row. The
 * constructor resolves theme colors and localized labels once, and convert reuses them for every
 * row, so binding never looks up resources. For each record, convert works out the side colors,
 * the coin name taken from the instrument id, the quantity that can still be closed (position less
 * frozen), and how many of the five ADL bars are lit. The constructor registers the close button
 * and two close containers as child-click targets, so the host screen receives taps on them
 * through the base adapter's child-click listener.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

/**
 * 历史持仓
 */
public class DrvHoldOptionAdapter extends BaseQuickAdapter<OptionHoldHistoryBean.DataDTO, MyBaseViewHolder> {

    private int buyTextColor;
    private int sellTextColor;
    private int normalTextColor;
    private int accentTextColor;
    private int lineColor;
    private int upColor;
    private int buyBgColor;
    private int sellBgColor;

    /**
     * Three-entry color table filled in the constructor in green, orange, red order.
     */
    private int[] tranBgColors = new int[3];
    /**
     * Three-entry color table filled in the same green, orange, red order as tranBgColors.
     */
    private int[] levelColors = new int[3];
    private String[] titleLabels = new String[3];
    private boolean closeEnabled = false;
    private String shareLabel;
    private String openLabel;
    private String quantityLabel;
    private String holdNumLabel;
    private String profitLabel;
    private String lastPriceLabel;
    private String closeNumLabel;
    private String sideLabel;
    private String closePriceLabel;
    private String avgPriceLabel;
    private String marginLabel;
    private String feeLabel;
    private String pnlLabel;
    private String sizeLabel;
    private String settleLabel;
    private String strikeLabel;
    private String expiryLabel;
    private String deliveryLabel;
    private String typeLabel;
    private String amountLabel;
    private String mRateLabel;
    private String sideHeaderLabel;
    private String holdFlagOneLabel;
    private String holdFlagThreeLabel;
    private String closeLabel;

    /**
     * Colors come from getRiseFallColor with level 1 for text and level 2 for backgrounds,
     * following the same pattern as the other adapters in this package. Labels are read through
     * getLangString when the adapter is built, so they do not change until a new adapter is
     * created.
     */
    public DrvHoldOptionAdapter(Context mContext, List<OptionHoldHistoryBean.DataDTO> datas, boolean closeEnabled) {
        super(R.layout.item_drv_hold_option_history, datas);

        buyTextColor = AppUtils.getRiseFallColor(mContext, true, 1);
        sellTextColor = AppUtils.getRiseFallColor(mContext, false, 1);
        accentTextColor = AppUtils.getAttrColor(mContext, R.attr.text_blue);
        normalTextColor = AppUtils.getAttrColor(mContext, R.attr.text_normal);
        lineColor = AppUtils.getAttrColor(mContext, R.attr.line_1);
        upColor = AppUtils.getAttrColor(mContext, R.attr.up_red);
        buyBgColor = AppUtils.getRiseFallColor(mContext, true, 2);
        sellBgColor = AppUtils.getRiseFallColor(mContext, false, 2);
        tranBgColors[0] = AppUtils.getAttrColor(mContext, R.attr.down_green_tran);
        tranBgColors[1] = AppUtils.getAttrColor(mContext, R.attr.orange_tran);
        tranBgColors[2] = AppUtils.getAttrColor(mContext, R.attr.up_red_tran);
        levelColors[0] = AppUtils.getAttrColor(mContext, R.attr.bg_green);
        levelColors[1] = AppUtils.getAttrColor(mContext, R.attr.text_orange);
        levelColors[2] = AppUtils.getAttrColor(mContext, R.attr.up_red);
        titleLabels[0] = AppUtils.getLangString("Web_0115_C8");
        titleLabels[1] = AppUtils.getLangString("Web_0115_C7");
        titleLabels[2] = AppUtils.getLangString("Web_0115_C6");
        shareLabel = AppUtils.getLangString("App_0716_B25");
        openLabel = AppUtils.getLangString("App_0814_B127");
        quantityLabel = AppUtils.getLangString("App_0817_B16");
        holdNumLabel = AppUtils.getLangString("App_0814_B92");
        profitLabel = AppUtils.getLangString("App_0817_B6");
        lastPriceLabel = AppUtils.getLangString("App_Exchange_NewestPrice");
        closeNumLabel = AppUtils.getLangString("App_0817_B1");
        sideLabel = AppUtils.getLangString("App_0730_B29");
        closePriceLabel = AppUtils.getLangString("App_0730_B29");
        avgPriceLabel = AppUtils.getLangString("App_0618_B0");
        marginLabel = AppUtils.getLangString("App_0817_B3");
        feeLabel = AppUtils.getLangString("App_0730_B15");
        pnlLabel = AppUtils.getLangString("App_0730_B16");
        sizeLabel = AppUtils.getLangString("App_0730_B3");
        settleLabel = AppUtils.getLangString("App_1028_B0");
        strikeLabel = AppUtils.getLangString("Web_0911_B48");
        expiryLabel = AppUtils.getLangString("App_0730_B27");
        deliveryLabel = AppUtils.getLangString("App_0730_B32");
        typeLabel = AppUtils.getLangString("App_0730_B33");
        amountLabel = AppUtils.getLangString("Web_0210_D9");
        mRateLabel = AppUtils.getLangString("Web_0210_D24");
        sideHeaderLabel = AppUtils.getLangString("App_0730_B29");

        this.closeEnabled = closeEnabled;

        holdFlagOneLabel = AppUtils.getLangString("Web_0210_D6");
        holdFlagThreeLabel = AppUtils.getLangString("Web_0210_D7");
        closeLabel = AppUtils.getLangString("App_0730_B3");
        // These ids must also be clickable in the layout for the base adapter to report them
        // through its child-click listener.
        addChildClickViewIds(R.id.tv_close);
        addChildClickViewIds(R.id.lly_contain_close_str);
        addChildClickViewIds(R.id.lly_contain_close_num);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OptionHoldHistoryBean.DataDTO item) {
        // Direction 1 selects the buy colors. Every other value, including 2, falls through to the
        // sell colors.
        int tranBgColor = item.getPosiDirection().intValue() == 1 ? buyBgColor : sellBgColor;
        int posiDirectionColor = item.getPosiDirection().intValue() == 1 ? buyTextColor : sellTextColor;

        // Values of 0.2, 0.4, 0.6 and 0.8 mark the steps of the five-bar ADL indicator bound
        // below.
        double adlPercent = AppUtils.toDouble(item.getAdlPercent());
        // Swaps the currency string from getUsdtCurrency for "USDT" in the instrument id, so the
        // coin split below and the name shown both see "USDT". replaceAll reads that currency
        // string as a regular expression.
        String deliveryDate = item.getInstrumentId().replaceAll(AppUtils.getUsdtCurrency(), "USDT");
        // Takes the text before the first "-" and drops "USDT". For example, "ETHUSDT-X" gives
        // "ETH", which is shown in the quantity labels.
        String mCoin = deliveryDate.split("-")[0].replace("USDT", "");
        // Only a strictly positive PnL rate uses the buy color. Zero and negative rates use the
        // sell color.
        int color = AppUtils.toDouble(item.getUnrealizedPnlRate()) > 0 ? buyTextColor : sellTextColor;
        String tradeTypeStr = AppUtils.getLangString(item.getPosiDirection().intValue() == 1 ? "App_FinancialLogOtc_Buy" : "App_FinancialLogOtc_Sell");
        String mPosition;
        // Moves the position toward zero by the frozen amount. Position -5 with frozen 2 gives -3,
        // and position 5 with frozen 2 gives 3.
        if (AppUtils.toDouble(item.getPosition()) < 0) {//负数
            double temp = AppUtils.toDouble(item.getPosition()) + AppUtils.toDouble(item.getPositionFrozen());
            mPosition = temp+"";
        } else {
            double temp = AppUtils.toDouble(item.getPosition()) - AppUtils.toDouble(item.getPositionFrozen());
            mPosition = temp+"";
        }
        // Flips any negative result to positive, so -3 becomes 3. A positive position smaller than
        // its frozen amount also ends up positive: 5 with frozen 7 gives -2, which becomes 2.
        if(AppUtils.toDouble(mPosition) < 0){
            mPosition = 0.0 - AppUtils.toDouble(mPosition)+"";
        }
        // The five ADL bars light with upColor at thresholds of >0.2, >0.4, >0.6, >0.8 and >=1. A
        // percent of 0.5 lights the first two bars, and 1.0 lights all five.
        holder.setText(R.id.tv_name, AppUtils.formatInstrumentName(item.getInstrumentId().replaceAll(AppUtils.getUsdtCurrency(), "USDT")))
                .setText(R.id.tv_side, tradeTypeStr)
                .setTextColor(R.id.tv_side, posiDirectionColor)
                .setBackgroundColor(R.id.tv_side, tranBgColor)

                .setBackgroundColor(R.id.v_f, adlPercent > 0.2 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_s, adlPercent > 0.4 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_t, adlPercent > 0.6 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_fo, adlPercent > 0.8 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_fi, adlPercent >= 1 ? upColor : lineColor)

                .setText(R.id.tv_rate, formatRate(2, item.getUnrealizedPnlRate()))
                .setText(R.id.tv_share, shareLabel)
                .setTextColor(R.id.tv_rate, color)

                .setText(R.id.tv_open, openLabel)
                .setText(R.id.tv_open_v, AppUtils.formatDecimal(item.getAvgCost(), 4) +" USDT")
                .setText(R.id.tv_hold_num, holdNumLabel+" ("+mCoin+")")
                .setText(R.id.tv_hold_num_v, item.getPosition())
                .setText(R.id.tv_profit, profitLabel)
                .setText(R.id.tv_profit_v, AppUtils.formatDecimal(item.getUnrealizedPnl(), 4) +" USDT")
                .setText(R.id.tv_last, lastPriceLabel)
                .setText(R.id.tv_last_v, item.getLastPrice() +" USDT")
                .setText(R.id.tv_close_num, closeNumLabel+" ("+mCoin+")")
                .setText(R.id.tv_close_num_v, AppUtils.formatDecimal(mPosition, 8))
                .setText(R.id.tv_amount, amountLabel)
                .setText(R.id.tv_amount_v, item.getOptionValue() +" USDT")
                .setText(R.id.tv_close_price, closePriceLabel)
                .setText(R.id.tv_close_price_v, AppUtils.formatDecimal(item.getOpenMargin(),4) +" USDT")
                .setText(R.id.tv_m_rate, mRateLabel)
                .setText(R.id.tv_rate_v, AppUtils.formatDecimal(item.getReduceMargin(), 4) +" USDT")

                .setText(R.id.tv_hold_flag_1, holdFlagOneLabel)
                .setText(R.id.tv_hold_flag_3,  holdFlagThreeLabel)
                .setText(R.id.tv_hold_flag_2, item.getClosePrice())
                .setText(R.id.tv_hold_flag_4, AppUtils.formatDecimal(item.getCloseNum(), 8))
                .setText(R.id.tv_close, closeLabel)
                ;
    }

    /**
     * Formats a ratio as a percentage with the given precision, prefixing positive values with "+".
     */
    public String formatRate(int precision, String rewreMoney) {
        // Multiplies the ratio by 100, rounds it through formatDouble at the given precision, then
        // parses it back to a double. The parse drops trailing zeros: an input of "0.5" yields
        // 50.0 and returns "+50.0%". Zero returns "0.0%" with no sign, and negative values keep
        // their own "-".
        double d = AppUtils.toDouble(AppUtils.formatDouble(AppUtils.toDouble(rewreMoney)*100, precision));
        if(d > 0){
            return "+"+d+"%";
        }
        return d+"%";
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
