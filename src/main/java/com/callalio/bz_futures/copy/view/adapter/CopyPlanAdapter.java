/*
 * Renders copy-trading plan (trigger) orders as rows of the item_copy_plan layout through
 * BaseQuickAdapter. The constructor resolves every color and localized string once from the
 * Context and keeps them in fields, so binding a row reads only those fields and the item. convert
 * fills one row from one OrderListData.ListBean. It picks the side, type and trigger-condition
 * texts from the item's flags and formats the quantity by the user's saved quantity type. Taps on
 * the registered child views reach whatever item-child click listener the host attaches.
 */
package com.callalio.bz_futures.copy.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;

import org.jetbrains.annotations.NotNull;

import app.resource.LangManager;

import contract.calc.ContractCalc;

import java.util.List;

import theme.ThemeUtils;

/**
 * 计划委托的adapter
 */

public class CopyPlanAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {

    /**
     * Does every resource lookup up front and keeps no reference to the Context, only the resolved
     * colors, drawable ids and strings. A theme or language change therefore needs a new adapter
     * before rows show it.
     */
    public CopyPlanAdapter(Context context, List<OrderListData.ListBean> data) {
        super(R.layout.item_copy_plan, data);
        // Text colors come from getPriceColor with 1 and the background values with 8. convert
        // uses the sell pair for plan sells and the buy pair for everything else.
        buyColor = AppUtils.getPriceColor(context, true, 1);
        sellColor = AppUtils.getPriceColor(context, false, 1);
        buyBackground = AppUtils.getPriceColor(context, true, 8);
        sellBackground = AppUtils.getPriceColor(context, false, 8);
        lineColor = ThemeUtils.getThemeColor(context, R.attr.line_1);
        upRedColor = ThemeUtils.getThemeColor(context, R.attr.up_red);
        planColors[0] = ThemeUtils.getThemeColor(context, R.attr.bg_green);
        planColors[1] = ThemeUtils.getThemeColor(context, R.attr.text_orange);
        planColors[2] = ThemeUtils.getThemeColor(context, R.attr.up_red);
        sideTexts[0] = context.getString(R.string.Web_0115_C8);
        sideTexts[1] = context.getString(R.string.Web_0115_C7);
        sideTexts[2] = context.getString(R.string.Web_0115_C6);
        planTypeLabel = context.getString(R.string.App_1202_A2);
        marketPriceLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        returnRateLabel = context.getString(R.string.App_0716_B25);
        openPriceLabel = context.getString(R.string.App_0814_B127);
        positionLabel = context.getString(R.string.App_0814_B92);
        unrealizedPnlLabel = context.getString(R.string.App_0817_B6);
        closableLabel = context.getString(R.string.App_0817_B1);
        liqPriceLabel = context.getString(R.string.App_0817_B4);
        closeLabel = context.getString(R.string.App_0730_B3);
        tpSlLabel = context.getString(R.string.App_0730_B14);
        contractUnit = context.getString(R.string.App_1028_B0);
        closeShortLabel = context.getString(R.string.App_0730_B7);
        closeLongLabel = context.getString(R.string.App_0730_B5);
        commissionLabel = context.getString(R.string.Web_0107_C55);
        timeColumnLabel = context.getString(R.string.App_1216_B13);
        orderColumnLabel = context.getString(R.string.Web_CopyTrading_0825_A77);
        typeLabel = context.getString(R.string.App_1216_B14);
        orderPriceLabel = context.getString(R.string.App_1202_A4);
        triggerPriceLabel = context.getString(R.string.App_0912_Z3);
        numLabel = context.getString(R.string.App_1202_A5);
        statusLabel = context.getString(R.string.App_0713_D104);
        cancelLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        triggerTypeLabel = context.getString(R.string.App_1216_B24);
        earnLabel = context.getString(R.string.App_0730_B15);
        notEarnLabel = context.getString(R.string.App_0730_B16);
        // convert indexes this array with item.getTrigger_cond(), so that value must be 0 to 3, or
        // binding throws ArrayIndexOutOfBoundsException. Codes 0 and 1 resolve to the same text.
        triggerCondTexts[0] = context.getString(R.string.App_0730_B11);
        triggerCondTexts[1] = context.getString(R.string.App_0730_B11);
        triggerCondTexts[2] = context.getString(R.string.App_0730_B10);
        triggerCondTexts[3] = context.getString(R.string.Web_0115_C11);
        executedLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        futureLabel = context.getString(R.string.future_1226_C1);
        // Five status texts, where entries 0 and 1 are the same string. The last one is fetched
        // through LangManager.getString2 instead of the Context.
        statusTexts = new String[]{context.getString(R.string.future_1226_C8),context.getString(R.string.future_1226_C8),context.getString(R.string.future_1226_C9),context.getString(R.string.future_1226_C10),LangManager.getString2(R.string.future_1226_C7)};
        switchOnIcon = R.drawable.icon_p_switch_n;
        switchOffIcon = R.drawable.icon_p_switch_s;
        // BaseQuickAdapter forwards clicks on these child ids (cancel button, order id label and
        // value, instrument name) to the item-child click listener. Views not listed get no such
        // callback.
        addChildClickViewIds(R.id.tv_revoke);
        addChildClickViewIds(R.id.tv_order);
        addChildClickViewIds(R.id.tv_order_v);
        addChildClickViewIds(R.id.tv_name);
    }

    private boolean hasSelection = false;
    private final int columnCount = 4;

    private int[] posColors = new int[3];
    private int[] planColors = new int[3];
    private String[] sideTexts = new String[3];
    private String planTypeLabel;
    private String returnRateLabel;
    private String marketPriceLabel;
    private String positionLabel;
    private String unrealizedPnlLabel;
    private String closableLabel;
    private String liqPriceLabel;
    private String closeLabel;
    private String tpSlLabel;
    private String contractUnit;
    private String closeShortLabel;
    private String closeLongLabel;
    private String timeColumnLabel;
    private String orderColumnLabel;
    private String[] statusTexts;
    private String marginRateLabel;
    private String crossLabel;
    private String isolatedLabel;
    private String futureLabel;
    private String openPriceLabel;
    private int buyColor;
    private int sellColor;
    private int buyBackground;
    private int sellBackground;
    private int lineColor;
    private int upRedColor;
    private String commissionLabel;
    private String typeLabel;
    private String orderPriceLabel;
    private String triggerPriceLabel;
    private String numLabel;
    private String statusLabel;
    private String cancelLabel;
    private String[] triggerCondTexts = new String[4];
    private String triggerTypeLabel;
    private String earnLabel;
    private String notEarnLabel;
    private String executedLabel;
    private int switchOnIcon;
    private int switchOffIcon;

    @SuppressLint("CutPasteId")
    @Override
    protected void convert(@NotNull MyBaseViewHolder helper, OrderListData.ListBean item) {
        // A null entry leaves the recycled holder untouched, so that row keeps whatever the
        // previous binding wrote into it.
        if(item==null){
            return;
        }
        // Read on every bind, so a changed saved quantity type shows after the list is re-bound.
        // The same type drives both the unit in the quantity label and the converted amount.
        OrderTypeDialog.OrderType orderType = ContractCalc.getSavedOrderQuantityType(false);
        boolean isCross = item.isCross();
        String symbol = item.getInstrument_name() + contractUnit;
        boolean isEarn = item.isEarn();
        // Side comes from isPlanSell: a plan sell shows the close-long text with the sell colors,
        // and anything else shows the close-short text with the buy colors. The order-price column
        // always shows the market-price label, never an item value. Quantity is com_num converted
        // by ContractCalc for the saved type, and order time goes through
        // TimeUtils.formatSlashDateTime.
        helper
                .setText(R.id.tv_name,symbol)
                .setText(R.id.tv_model,isCross?crossLabel:isolatedLabel)
                .setText(R.id.tv_side,item.isPlanSell()?closeLongLabel:closeShortLabel)
                .setTextColor(R.id.tv_side,item.isPlanSell()?sellColor:buyColor)
                .setBackgroundResource(R.id.tv_side,item.isPlanSell()?sellBackground:buyBackground)
                .setText(R.id.tv_lever,item.getLeverage()+"X")
                .setText(R.id.tv_type,typeLabel)
                .setText(R.id.tv_type_v,isEarn?earnLabel:notEarnLabel)
                .setText(R.id.tv_amount,triggerTypeLabel)
                .setText(R.id.tv_amount_v,triggerCondTexts[item.getTrigger_cond()])
                .setText(R.id.tv_num,numLabel+"("+ContractCalc.getOrderListCostUnit(item,orderType) +")")
                .setText(R.id.tv_num_v,ContractCalc.getOrderListQtyAmount(item,orderType,item.getCom_num()))
                .setText(R.id.tv_price,triggerPriceLabel)
                .setText(R.id.tv_price_v,item.getTrigger_price())
                .setText(R.id.tv_average,orderPriceLabel)
                .setText(R.id.tv_average_v,marketPriceLabel)
                .setText(R.id.tv_revoke,cancelLabel)
                .setText(R.id.tv_time_v, TimeUtils.formatSlashDateTime(item.getOrder_time()))
                .setText(R.id.tv_time,timeColumnLabel)
                .setText(R.id.tv_order_v,item.getOrderShowId())
                .setText(R.id.tv_order,orderColumnLabel)
        ;


    }

    /**
     * Only delegates, so the count is whatever BaseQuickAdapter computes; the override changes
     * nothing.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
