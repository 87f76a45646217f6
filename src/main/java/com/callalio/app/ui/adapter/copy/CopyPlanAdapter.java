/*
 * Binds each copy-trading plan order (an OrderListData.ListBean) into one row of the
 * item_copy_plan layout for a BaseQuickAdapter list. The constructor resolves theme colors and
 * localized strings from the Context once and registers the clickable child views. convert then
 * fills every row from those cached values plus the item's fields, and the item's plan side picks
 * the side label, text color and background together. Contract info from PositionUtils is fetched
 * on each bind and passed into the unit and volume formatting. Clicks on the registered views go
 * to the base adapter's child-click listener.
 */
package com.callalio.app.ui.adapter.copy;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import java.util.List;

public class CopyPlanAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {
    private final int pageSize = 4;
    private int sellColor;
    private int buyColor;
    private int buyBackground;
    private int sellBackground;
    private int lineColor;
    private int upColor;
    /**
     * Filled in the same order as sideLabels: the constructor sets index 0, 1 and 2 of both arrays
     * from the green, orange and up_red entries.
     */
    private int[] sideColors = new int[3];
    private String[] sideLabels = new String[3];
    private int iconOn;
    private int iconOff;
    private String[] countLabels;
    private String futureLabel;
    private String nameSuffix;
    private String openLabel;
    private String longLabel;
    private String shortLabel;
    private String buyLabel;
    private String sellLabel;
    private String limitLabel;
    private String marketLabel;
    private String executedLabel;
    private String averageLabel;
    private String priceLabel;
    private String closeLabel;
    private String numLabel;
    private String extraLabel;
    private String orderLabel;
    private String timeTitle;
    private String cancelLabel;
    private String typeLabel;
    private String amountTitle;
    private String earnLabel;
    private String nonEarnLabel;
    private String isolatedLabel;
    private String crossLabel;
    private String marginRateLabel;
    /**
     * Indexed directly by the item's trigger condition in convert, so only values 0 to 3 are
     * valid; indexes 0 and 1 hold the same string.
     */
    private String[] amountLabels;
    private String marketPriceLabel;
    private String triggerLabel;
    private String profitLabel;
    private String holdLabel;
    private String orderTitle;

    /**
     * Resolves every color and string once, so convert does no resource lookups of its own on each
     * bind; this adapter does not store the Context.
     */
    public CopyPlanAdapter(Context context, List<OrderListData.ListBean> data) {
        super(R.layout.item_copy_plan, data);
        // getSideStyle is called with 1 for a text color and with 8 for the value later passed to
        // setBackgroundResource; buy always uses true and sell false, and convert relies on each
        // pair matching.
        buyColor = AppUtils.getSideStyle(context, true, 1);
        sellColor = AppUtils.getSideStyle(context, false, 1);
        buyBackground = AppUtils.getSideStyle(context, true, 8);
        sellBackground = AppUtils.getSideStyle(context, false, 8);
        lineColor = AppUtils.getAttrColor(context, R.attr.line_1);
        upColor = AppUtils.getAttrColor(context, R.attr.up_red);
        sideColors[0] = AppUtils.getAttrColor(context, R.attr.bg_green);
        sideColors[1] = AppUtils.getAttrColor(context, R.attr.text_orange);
        sideColors[2] = AppUtils.getAttrColor(context, R.attr.up_red);
        sideLabels[0] = context.getString(R.string.Web_0115_C8);
        sideLabels[1] = context.getString(R.string.Web_0115_C7);
        sideLabels[2] = context.getString(R.string.Web_0115_C6);
        marketLabel = context.getString(R.string.App_1202_A2);
        marketPriceLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        triggerLabel = context.getString(R.string.App_0730_B14);
        profitLabel = context.getString(R.string.App_0716_B25);
        openLabel = context.getString(R.string.App_0814_B127);
        holdLabel = context.getString(R.string.App_0814_B92);
        longLabel = context.getString(R.string.App_0817_B6);
        shortLabel = context.getString(R.string.App_0817_B1);
        closeLabel = context.getString(R.string.App_0817_B4);
        limitLabel = context.getString(R.string.App_0730_B3);
        nameSuffix = context.getString(R.string.App_1028_B0);
        buyLabel = context.getString(R.string.App_0730_B7);
        sellLabel = context.getString(R.string.App_0730_B5);
        orderLabel = context.getString(R.string.Web_0107_C55);
        timeTitle = context.getString(R.string.App_1216_B13);
        orderTitle = context.getString(R.string.Web_CopyTrading_0825_A77);
        extraLabel = context.getString(R.string.App_0713_D104);
        cancelLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        typeLabel = context.getString(R.string.App_1216_B14);
        amountTitle = context.getString(R.string.App_1216_B24);
        earnLabel = context.getString(R.string.App_0730_B15);
        nonEarnLabel = context.getString(R.string.App_0730_B16);
        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        futureLabel = context.getString(R.string.future_1226_C1);

        averageLabel = context.getString(R.string.App_1202_A4);
        priceLabel = context.getString(R.string.App_0912_Z3);
        numLabel = context.getString(R.string.App_1202_A5);
        executedLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        amountLabels = new String[4];
        amountLabels[0] = context.getString(R.string.App_0730_B11);
        amountLabels[1] = context.getString(R.string.App_0730_B11);
        amountLabels[2] = context.getString(R.string.App_0730_B10);
        amountLabels[3] = context.getString(R.string.Web_0115_C11);
        // Five labels; entries 0 and 1 are the same string, and the last one comes from
        // AppConstants.COUNT_LABEL_KEY through getLocalizedString instead of a resource id.
        countLabels = new String[]{
                context.getString(R.string.future_1226_C8),
                context.getString(R.string.future_1226_C8),
                context.getString(R.string.future_1226_C9),
                context.getString(R.string.future_1226_C10),
                AppUtils.getLocalizedString(AppConstants.COUNT_LABEL_KEY),
        };
        // Stored as drawable resource ids for an off and on switch state.
        iconOff = R.drawable.icon_p_switch_n;
        iconOn = R.drawable.icon_p_switch_s;
        // Only these four views raise child-click events for a row, so a new clickable view in
        // item_copy_plan must be registered here too.
        addChildClickViewIds(R.id.tv_revoke);
        addChildClickViewIds(R.id.tv_order);
        addChildClickViewIds(R.id.tv_order_v);
        addChildClickViewIds(R.id.tv_name);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderListData.ListBean item) {
        // A null item leaves the recycled row exactly as it was last bound, because none of the
        // setters below run.
        if (item == null) return;
        // The returned contract type decides the unit shown in the tv_num title and how tv_num_v
        // formats the item's com_num.
        OrderTypeDialog.OrderType contract = PositionUtils.getContractInfo(false);
        // The localized suffix is appended directly, with no separator.
        String name = item.getInstrument_name() + nameSuffix;
        boolean isEarn = item.isEarn();
        // isPlanSell is read three times, so the label, text color and background always agree; a
        // leverage of 20 becomes "20X"; tv_amount_v needs a trigger condition from 0 to 3, or the
        // array index fails; tv_average_v always shows the market-price label, not a value from
        // the item. Each title view is set next to its value on every bind, so a recycled row
        // never keeps text from an earlier item.
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_model, item.isCross() ? crossLabel : isolatedLabel)
                .setText(R.id.tv_side, item.isPlanSell() ? sellLabel : buyLabel)
                .setTextColor(R.id.tv_side, item.isPlanSell() ? sellColor : buyColor)
                .setBackgroundResource(R.id.tv_side, item.isPlanSell() ? sellBackground : buyBackground)
                .setText(R.id.tv_lever, item.getLeverage() + "X")
                .setText(R.id.tv_type, typeLabel)
                .setText(R.id.tv_type_v, isEarn ? earnLabel : nonEarnLabel)
                .setText(R.id.tv_amount, amountTitle)
                .setText(R.id.tv_amount_v, amountLabels[item.getTrigger_cond()])
                .setText(R.id.tv_num, numLabel + "(" + PositionUtils.getUnit(item, contract) + ")")
                .setText(R.id.tv_num_v, PositionUtils.formatVolume(item, contract, item.getCom_num()))
                .setText(R.id.tv_price, priceLabel)
                .setText(R.id.tv_price_v, item.getTrigger_price())
                .setText(R.id.tv_average, averageLabel)
                .setText(R.id.tv_average_v, marketPriceLabel)
                .setText(R.id.tv_revoke, cancelLabel)
                .setText(R.id.tv_time_v, TimeUtils.formatSecondsDateTime(item.getOrder_time()))
                .setText(R.id.tv_time, timeTitle)
                .setText(R.id.tv_order_v, item.getOrderShowId())
                .setText(R.id.tv_order, orderTitle);

    }

    /**
     * Returns exactly the base adapter's count, so this override does not change the count.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
