/*
 * Renders one pending copy-trading order per row of item_copy_submit from OrderListData.ListBean
 * entries. Both constructors end in the four-argument one, which reads colors, labels and lookup
 * arrays from the Context once; convert then uses only those fields and the item. For each row,
 * convert fetches the contract info to format executed and total volumes with their unit, picks
 * the direction, type and price text, has the item build take-profit and stop-loss text from
 * unitLabels, and sets the revoke button's state. Taps on tv_revoke and tv_name go to the host's
 * child-click listener.
 */
package com.callalio.app.ui.adapter.copy;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import java.util.List;

public class CopySubmitAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {
    private final int decimalScale;

    private int[] safeColors;

    private String[] safeLabels;

    /**
     * Indexed by item.getDirection(), so the direction must be 0 to 4 or binding throws; entries 0
     * and 1 hold the same string as buyLabel, and entry 2 matches sellLabel.
     */
    private String[] directionLabels;

    private boolean expanded;

    /**
     * Passed whole to the item's getEarn and getLoss, which build the take-profit and stop-loss
     * text; entries 0 and 1 hold the same string.
     */
    private String[] unitLabels;

    private int buyBackground;

    private int lineColor;

    private int buyColor;
    private int sellColor;
    private int sellBackground;

    private int upColor;

    private int rowMode;

    /**
     * When false, the revoke button is gone for every row.
     */
    private boolean showRevoke;

    private String limitLabel, marketLabel, openLabel, positionLabel, amountLabel,
            closeLabel, closeAllLabel, cancelLabel,
            filledLabel ;

    private String openPriceLabel, symbolSuffix, buyLabel, sellLabel, durationLabel, timeLabel,
            estimateLabel;

    private String crossLabel, isolatedLabel, autoLabel;

    private String[] countLabels;

    private int switchOffIcon, switchOnIcon;

    private String typeLabel, priceLabel, quantityLabel, statusLabel, revokeLabel, tpLabel, slLabel, marginRateLabel;
    private String executedLabel;

    /**
     * Sets showRevoke to false, so rows built this way never show the revoke button.
     */
    public CopySubmitAdapter(Context context, List<OrderListData.ListBean> data, int rowMode) {
        this(context, data, rowMode, false);
    }

    public CopySubmitAdapter(Context context, List<OrderListData.ListBean> data, int rowMode,
                             boolean showRevoke) {
        super(R.layout.item_copy_submit, data);
        decimalScale = 4;
        safeColors = new int[3];
        safeLabels = new String[3];
        // The array sizes match the indices filled below: five directions, four units and three
        // safety levels.
        directionLabels = new String[5];
        expanded = false;
        unitLabels = new String[4];
        this.rowMode = rowMode;
        this.showRevoke = showRevoke;

        buyColor = CommUtils.getPriceColor(context, true, 1);
        sellColor = CommUtils.getPriceColor(context, false, 1);
        buyBackground = CommUtils.getPriceColor(context, true, 8);
        sellBackground = CommUtils.getPriceColor(context, false, 8);

        lineColor = AppUtils.getAttrColor(context, R.attr.line_1);
        upColor = AppUtils.getAttrColor(context, R.attr.up_red);
        safeColors[0] = AppUtils.getAttrColor(context, R.attr.bg_green);
        safeColors[1] = AppUtils.getAttrColor(context, R.attr.text_orange);
        safeColors[2] = AppUtils.getAttrColor(context, R.attr.up_red);

        safeLabels[0] = context.getString(R.string.Web_0115_C8);
        safeLabels[1] = context.getString(R.string.Web_0115_C7);
        safeLabels[2] = context.getString(R.string.Web_0115_C6);

        limitLabel = context.getString(R.string.App_1202_A2);
        marketLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        openLabel = context.getString(R.string.App_0716_B25);
        positionLabel = context.getString(R.string.App_0814_B127);
        amountLabel = context.getString(R.string.App_0814_B92);
        closeLabel = context.getString(R.string.App_0817_B6);
        closeAllLabel = context.getString(R.string.App_0817_B1);
        cancelLabel = context.getString(R.string.App_0817_B4);
        filledLabel = context.getString(R.string.App_0730_B3);

        openPriceLabel = context.getString(R.string.App_0730_B14);
        symbolSuffix = context.getString(R.string.App_1028_B0);
        buyLabel = context.getString(R.string.App_0730_B4);
        sellLabel = context.getString(R.string.App_0730_B6);
        directionLabels[0] = context.getString(R.string.App_0730_B4);
        directionLabels[1] = context.getString(R.string.App_0730_B4);
        directionLabels[2] = context.getString(R.string.App_0730_B6);
        directionLabels[3] = context.getString(R.string.App_0730_B5);
        directionLabels[4] = context.getString(R.string.App_0730_B7);

        durationLabel = context.getString(R.string.Web_0107_C55);
        timeLabel = context.getString(R.string.App_1216_B13);
        estimateLabel = context.getString(R.string.Web_CopyTrading_0825_A77);

        typeLabel = context.getString(R.string.App_1216_B14);
        priceLabel = context.getString(R.string.App_1202_A4);
        quantityLabel = context.getString(R.string.App_1202_A5);
        statusLabel = context.getString(R.string.App_0713_D104);
        revokeLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        // Each heading joins two resource strings with a slash in a fixed order, whatever the
        // locale.
        tpLabel = context.getString(R.string.App_0730_B15) + "/" + context.getString(R.string.App_0912_Z3);
        slLabel = context.getString(R.string.App_0730_B16) + "/" + context.getString(R.string.App_0912_Z3);

        unitLabels[0] = context.getString(R.string.App_0730_B11);
        unitLabels[1] = context.getString(R.string.App_0730_B11);
        unitLabels[2] = context.getString(R.string.App_0730_B10);
        unitLabels[3] = context.getString(R.string.Web_0115_C11);
        executedLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);

        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);

        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        autoLabel = context.getString(R.string.future_1226_C1);

        countLabels = new String[]{
                context.getString(R.string.future_1226_C8),
                context.getString(R.string.future_1226_C8),
                context.getString(R.string.future_1226_C9),
                context.getString(R.string.future_1226_C10),
                AppUtils.getString(AppConstants.KEY_COUNT_LABEL_4),
        };

        switchOffIcon = R.drawable.icon_p_switch_n;
        switchOnIcon = R.drawable.icon_p_switch_s;

        // Only these two child views report taps; other views in the row only trigger the row
        // click.
        addChildClickViewIds(R.id.tv_revoke);
        addChildClickViewIds(R.id.tv_name);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderListData.ListBean item) {
        // A null item returns before any setter runs, so the recycled view keeps the previous
        // row's content.
        if (item == null) return;
        // The contract info is read on each bind and passed to every PositionUtils call below, so
        // the unit shown in the labels and the formatted volumes come from the same lookup.
        OrderTypeDialog.OrderType contractV2 = PositionUtils.getContractInfo(false);

        String nameS = item.getInstrument_name() + symbolSuffix;

        String crossText = item.isCross() ? crossLabel : isolatedLabel;
        // isLimit decides both the type text and the price text: a limit order shows its order
        // price as given, and a market order shows marketLabel in both places.
        boolean isLimit = item.isLimit();

        String holdUnit = PositionUtils.getUnit(item, contractV2);
        // Executed and total amounts use the same formatting and the same unit, so the two labels
        // both end in the unit from getUnit, e.g. executed and quantity each followed by the same
        // bracketed unit.
        String execut = PositionUtils.formatVolume(item, contractV2, item.getTransaction());
        String total = PositionUtils.formatVolume(item, contractV2, item.getTotal_order());

        // The side text comes from the direction index, but the side color and background come
        // from isBuy, so the two fields must agree on the item. Revoke is disabled and gets the
        // unenable background once the order is closed, and is gone entirely when showRevoke is
        // false. Order time is formatted by TimeUtils.formatSecondsDateTime.
        helper.setText(R.id.tv_name, nameS)
                .setText(R.id.tv_model, crossText)
                .setText(R.id.tv_side, directionLabels[item.getDirection()])
                .setTextColor(R.id.tv_side, item.isBuy() ? buyColor : sellColor)
                .setBackgroundResource(R.id.tv_side, item.isBuy() ? buyBackground : sellBackground)
                .setText(R.id.tv_lever, item.getLeverage() + "X")
                .setText(R.id.tv_type, typeLabel)
                .setText(R.id.tv_type_v, isLimit ? limitLabel : marketLabel)
                .setText(R.id.tv_trade, executedLabel + "(" + holdUnit + ")")
                .setText(R.id.tv_trade_v, execut)
                .setText(R.id.tv_num, quantityLabel + "(" + holdUnit + ")")
                .setText(R.id.tv_num_v, total)
                .setText(R.id.tv_price, priceLabel)
                .setText(R.id.tv_price_v, isLimit ? item.getOrder_price() : marketLabel)
                .setText(R.id.tv_tp, tpLabel)
                .setText(R.id.tv_tp_v, item.getEarn(unitLabels))
                .setText(R.id.tv_sl, slLabel)
                .setText(R.id.tv_sl_v, item.getLoss(unitLabels))
                .setText(R.id.tv_revoke, revokeLabel)
                .setEnabled(R.id.tv_revoke, !item.isClose())
                .setGone(R.id.tv_revoke, !showRevoke)
                .setBackgroundResource(R.id.tv_revoke, item.isClose() ? R.drawable.bg_btn_unenable : R.drawable.bg_color_border_default_r8)
                .setText(R.id.tv_time_v, TimeUtils.formatSecondsDateTime(item.getOrder_time()))
                .setText(R.id.tv_time, timeLabel);
    }

    /**
     * Returns the base count unchanged, so the row count follows the data list.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
