/*
 * Renders summary rows for copy-trading positions in the item_copy_pos_sum layout. Next to profit,
 * open price, quantity and margin, each row shows the liquidation price, the margin ratio and a
 * safety text. Colors and strings are resolved once in the constructor. convert binds one
 * OrderListData.ListBean per row and reads the saved quantity type and the sp_base_price
 * preference on every call. mode, showMoreIcon and hideAutoMargin are fixed at construction and
 * only affect visibility, while every child click id is registered regardless of them.
 */
package com.callalio.bz_futures.copy.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;

import org.jetbrains.annotations.NotNull;

import app.resource.LangManager;

import contract.calc.ContractCalc;

import app.storage.SpUtils;

import java.math.RoundingMode;
import java.util.List;

import theme.ThemeUtils;

/**
 * 持仓的adapter
 */

public class CopyPosSumAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {

    /**
     * True shows iv_more and hides iv_share, and false does the reverse, so exactly one of the two
     * icons is visible per row.
     */
    private boolean showMoreIcon;
    /**
     * Used only in the auto-margin row rule. When true, that row stays visible even for an
     * isolated position in mode 1.
     */
    private boolean hideAutoMargin;
    /**
     * Only the value 1 is tested in convert. It enables both the auto-margin hiding rule and the
     * hiding of tv_time_edit.
     */
    private int mode;

    /**
     * Resolves every color and string once and keeps no reference to the Context, so a theme or
     * language change needs a new adapter before rows show it.
     */
    public CopyPosSumAdapter(Context context, List<OrderListData.ListBean> data, int mode, boolean showMoreIcon,boolean hideAutoMargin) {
        super(R.layout.item_copy_pos_sum, data);
        this.showMoreIcon = showMoreIcon;
        this.hideAutoMargin = hideAutoMargin;
        this.mode = mode;
        buyColor = AppUtils.getPriceColor(context, true, 1);
        sellColor = AppUtils.getPriceColor(context, false, 1);
        buyBackground = AppUtils.getPriceColor(context, true, 8);
        sellBackground = AppUtils.getPriceColor(context, false, 8);
        lineColor = ThemeUtils.getThemeColor(context, R.attr.line_1);
        upRedColor = ThemeUtils.getThemeColor(context, R.attr.up_red);
        posColors[0] = ThemeUtils.getThemeColor(context, R.attr.bg_green);
        posColors[1] = ThemeUtils.getThemeColor(context, R.attr.text_orange);
        posColors[2] = ThemeUtils.getThemeColor(context, R.attr.up_red);
        // convert indexes this array with item.getSafePos(), so that value must be 0, 1 or 2, or
        // binding throws ArrayIndexOutOfBoundsException.
        safeTexts[0] = context.getString(R.string.Web_0115_C8);
        safeTexts[1] = context.getString(R.string.Web_0115_C7);
        safeTexts[2] = context.getString(R.string.Web_0115_C6);
        returnRateLabel = context.getString(R.string.App_0716_B25);
        openPriceLabel = context.getString(R.string.App_0814_B127);
        holdNumLabel = context.getString(R.string.Web_CopyTrading_0825_A53);
        profitLabel = context.getString(R.string.App_0817_B6);
        closableLabel = context.getString(R.string.App_0817_B1);
        // Caption for the liquidation price, which convert writes into tv_close_v.
        closePriceLabel = context.getString(R.string.App_0817_B4);
        closeLabel = context.getString(R.string.App_0730_B3);
        closingLabel = context.getString(R.string.Web_CopyTrading_0825_A32);
        stopLossLabel = context.getString(R.string.App_0730_B14);
        contractUnit = context.getString(R.string.App_1028_B0);
        buyLabel = context.getString(R.string.App_0730_B4);
        sellLabel = context.getString(R.string.App_0730_B6);
        tpSlLabel = context.getString(R.string.Web_0107_C55);
        timeColumnLabel = context.getString(R.string.Web_Public_History13);
        orderColumnLabel = context.getString(R.string.Web_CopyTrading_0825_A77);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        autoLabel = context.getString(R.string.future_1226_C1);

        // Indexed by item.getCount() in convert, so counts outside 0 to 4 throw while binding.
        // Counts 0 and 1 share the same text.
        statusTexts = new String[]{context.getString(R.string.future_1226_C8),context.getString(R.string.future_1226_C8),context.getString(R.string.future_1226_C9),context.getString(R.string.future_1226_C10),LangManager.getString2(R.string.future_1226_C7)};
        switchOnIcon = R.drawable.icon_p_switch_n;
        switchOffIcon = R.drawable.icon_p_switch_s;
        // Registered whatever the flags, including icons convert may hide. A gone view cannot be
        // tapped, so registration and visibility together decide which clicks arrive.
        addChildClickViewIds(R.id.tv_close);
        addChildClickViewIds(R.id.tv_close_price);
        addChildClickViewIds(R.id.tv_name);
        addChildClickViewIds(R.id.tv_profit);
        addChildClickViewIds(R.id.ll_margin);
        addChildClickViewIds(R.id.iv_more);
        addChildClickViewIds(R.id.iv_share);
        addChildClickViewIds(R.id.iv_auto);
        addChildClickViewIds(R.id.tv_time_edit);
        addChildClickViewIds(R.id.tv_order);
        addChildClickViewIds(R.id.tv_order_v);

    }

    private boolean hasEdited = false;
    private final int columnCount = 4;

    private int[] posColors = new int[3];
    private String[] safeTexts = new String[3];
    private String returnRateLabel;
    private String openPriceLabel;
    private String holdNumLabel;
    private String profitLabel;
    private String closableLabel;
    private String closePriceLabel;
    private String closeLabel;
    private String closingLabel;
    private String stopLossLabel;
    private String contractUnit;
    private String buyLabel;
    private String sellLabel;
    private String timeColumnLabel;
    private String orderColumnLabel;
    private String[] statusTexts;
    private String marginRateLabel;
    private String crossLabel;
    private String isolatedLabel;
    private int buyColor;
    private int sellColor;
    private int buyBackground;
    private int sellBackground;
    private int lineColor;
    private int upRedColor;
    private String tpSlLabel;
    private int switchOnIcon;
    private int switchOffIcon;
    private String autoLabel;

    @SuppressLint("CutPasteId")
    @Override
    protected void convert(@NotNull MyBaseViewHolder helper, OrderListData.ListBean item) {
        // A null entry leaves the recycled holder untouched, so that row keeps whatever the
        // previous binding wrote into it.
        if(item==null){
            return;
        }
        // Re-read on every bind; it decides both the unit in the hold label and the converted
        // amount.
        OrderTypeDialog.OrderType orderType = ContractCalc.getSavedOrderQuantityType(false);
        String symbol = item.getInstrument_name() + contractUnit;
        boolean isMode = mode == 1;
        // Preference key sp_base_price, true when unset, selects the price basis the item uses for
        // its unrealized profit and for the combined profit-and-rate text.
        boolean listUseMarkPrice = SpUtils.getDefault().getBooleanOr("sp_base_price", true);
        item.getUnrealized_profit(listUseMarkPrice);
        // While closing, the close button shows the closing text, is disabled and gets the
        // unenabled background.
        boolean closing = item.isIs_closing();
        // tv_profit_v shows the item's combined profit-and-rate text and is colored buyColor only
        // when unrealized profit is strictly above zero. Liquidation and open prices use the
        // item's price decimals, margin ratio goes through formatPercentTwoDigits, and margin is
        // fixed to 4 decimals half-up. ll_auto is gone for an isolated position in mode 1 unless
        // hideAutoMargin is set. tv_time_edit is gone when auto-add is on in mode 1. iv_margin
        // uses setVisible, so for cross positions it stays invisible but keeps its space.
        helper
                .setText(R.id.tv_name,symbol)
                .setText(R.id.tv_model,item.isCross()?crossLabel:isolatedLabel)
                .setText(R.id.tv_side,item.isBuy()?buyLabel:sellLabel)
                .setTextColor(R.id.tv_side,item.isBuy()?buyColor:sellColor)
                .setBackgroundResource(R.id.tv_side,item.isBuy()?buyBackground:sellBackground)
                .setText(R.id.tv_lever,item.getLeverage()+"X")

                .setText(R.id.tv_profit_v,item.getProfitAndRate(listUseMarkPrice))
                .setTextColor(R.id.tv_profit_v, NumberUtils.parseDecimal(item.getUnrealized_profit(listUseMarkPrice)) > 0 ?
                        buyColor : sellColor)
                .setText(R.id.tv_open ,openPriceLabel)
                .setText(R.id.tv_open_v,NumberUtils.formatStringDownMax(item.getOpen_price(),item.getPriceDecimalsValue()))

                .setText(R.id.tv_hold_num,holdNumLabel+"("+ContractCalc.getOrderListUnit(item,orderType) +")")
                .setText(R.id.tv_hold_num_v,ContractCalc.getOrderListAmount(item,orderType,item.getVolume_total_original()+""))

                .setText(R.id.tv_profit,profitLabel)
                .setText(R.id.tv_close,closing?closingLabel:closeLabel)
                .setEnabled(R.id.tv_close,!closing)
                .setBackgroundResource(R.id.tv_close,closing?R.drawable.bg_btn_unenable:R.drawable.bg_color_border_default_r8)
                .setText(R.id.tv_close_price,closePriceLabel)
                .setText(R.id.tv_close_v,NumberUtils.formatStringDownMax(item.getLiquidate_price(),item.getPriceDecimalsValue()))

                .setText(R.id.tv_m_rate,marginRateLabel)
                .setText(R.id.tv_rate_v,NumberUtils.formatPercentTwoDigits(item.getMargin_ratio()))

                .setText(R.id.tv_margin,LangManager.getString2(item.isCross()? R.string.App_0730_B29 : R.string.App_1022_D28))
                .setText(R.id.tv_margin_v, NumberUtils.formatStringFixedWithMode(item.getMargin(), 4, RoundingMode.HALF_UP))

                .setText(R.id.tv_auto,autoLabel)
                .setText(R.id.tv_time_edit,statusTexts[item.getCount()])
                .setImageResource(R.id.iv_auto,item.isAutoAddMargin() ? switchOffIcon : switchOnIcon)
                .setText(R.id.tv_safe,safeTexts[item.getSafePos()])
                .setVisible(R.id.iv_margin, !item.isCross())

                .setGone(R.id.ll_auto,!item.isCross() && isMode && !hideAutoMargin)
                .setGone(R.id.tv_time_edit,item.isAutoAddMargin() && isMode)
                .setGone(R.id.iv_more,!showMoreIcon)
                .setGone(R.id.iv_share,showMoreIcon)

        ;
    }

    /**
     * Only delegates to BaseQuickAdapter; the override changes nothing.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
