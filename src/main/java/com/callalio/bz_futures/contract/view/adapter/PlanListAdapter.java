/*
 * Renders open derivative orders, both plain and plan (trigger) orders, into item_plan_list rows.
 * Each row has six value and description pairs plus a take-profit or stop-loss tag. The
 * constructor resolves colours, drawables and localized labels once, including fixed name tables
 * for order and trigger types. convert reads the saved quantity type for the order's contract kind
 * and picks column titles from the order's flags. It asks ContractCalc for units and cost amounts,
 * and priceType is passed to the DrvOrderBean getters to choose which figures appear. Cancel and
 * edit taps go to the adapter's child-click listener.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import contract.calc.ContractCalc;

import java.util.ArrayList;

import theme.ThemeUtils;

public class PlanListAdapter extends BaseQuickAdapter<DrvOrderBean, MyBaseViewHolder> {


    /**
     * Six order-type names handed to DrvOrderBean.getOrderTypePos, which picks the one for each
     * order.
     */
    private String[] orderTypeNames = new String[6];
    /**
     * Indexed directly by the order's trigger type for plan orders, so only values 0 to 3 are
     * valid; 0 and 1 share one label.
     */
    private String[] triggerTypeNames = new String[4];
    private String[] statusNames = new String[5];
    /**
     * Selects the price variant read from each order; a value of 2 switches column 4's default
     * title to the total label and stops forced orders from taking the force titles.
     */
    private int priceType = 0;

    private int buyTextColor;
    private int sellTextColor;

    private int buyBgColor;
    private int sellBgColor;

    /**
     * Tag backgrounds: take-profit orders use planBgRes with black text, and other orders use
     * cancelBgRes with white text.
     */
    private int planBgRes;
    private int cancelBgRes;

    private int whiteColor;
    private int blackColor;

    private String amountLabel;
    private String priceLabel;
    private String executedLabel;
    private String cancelLabel;
    private String planPriceLabel;
    private String forceLabel;
    private String totalLabel;
    private String perpetualSuffix;
    private String averageLabel;
    private String orderTypeLabel;
    private String timeLabel;
    private String triggerAmountLabel;
    private String planAmountLabel;
    private String takeProfitLabel;
    private String stopLossLabel;
    private String waveLabel;
    private String triggerPriceLabel;
    private String crossLabel;
    private String isolatedLabel;
    private String detailsLabel;
    private String tradingFeeLabel;
    private String statusLabel;

    public PlanListAdapter(Context context, ArrayList<DrvOrderBean> mPriceData) {
        super(R.layout.item_plan_list, mPriceData);

        buyTextColor = CommUtils.getTrendColor(context, true, 1);
        sellTextColor = CommUtils.getTrendColor(context, false, 1);

        buyBgColor = CommUtils.getTrendColor(context, true, 8);
        sellBgColor = CommUtils.getTrendColor(context, false, 8);

        planBgRes = R.drawable.bg_color_primary_default_r2;
        cancelBgRes = R.drawable.bg_color_danger_default_r2;

        whiteColor = ThemeUtils.getAttrColor(context, R.attr.color_white);
        blackColor = ThemeUtils.getAttrColor(context, R.attr.color_black);

        amountLabel = context.getString(R.string.App_1202_A5);
        priceLabel = context.getString(R.string.App_1202_A4);
        executedLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        cancelLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        planPriceLabel = context.getString(R.string.App_0912_Z3);
        forceLabel = context.getString(R.string.App_0817_B4);
        totalLabel = context.getString(R.string.Web_FulfilledOrderHistory_Total);
        perpetualSuffix = context.getString(R.string.App_1028_B0);
        averageLabel = context.getString(R.string.Web_ExchangeMargin_AveragePrice);
        orderTypeLabel = context.getString(R.string.App_1216_B14);
        timeLabel = context.getString(R.string.App_1216_B13);

        orderTypeNames[0] = context.getString(R.string.App_1202_A2);
        orderTypeNames[1] = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        orderTypeNames[2] = context.getString(R.string.App_1202_A3);
        orderTypeNames[3] = context.getString(R.string.App_0730_B15);
        orderTypeNames[4] = context.getString(R.string.App_0730_B16);
        orderTypeNames[5] = context.getString(R.string.App_0824_C5);

        triggerTypeNames[0] = context.getString(R.string.App_0730_B11);
        triggerTypeNames[1] = context.getString(R.string.App_0730_B11);
        triggerTypeNames[2] = context.getString(R.string.App_0730_B10);
        triggerTypeNames[3] = context.getString(R.string.Web_0115_C11);

        statusNames[0] = context.getString(R.string.App_0912_Z8);
        statusNames[1] = context.getString(R.string.App_0912_Z8);
        statusNames[2] = context.getString(R.string.App_0912_Z7);
        statusNames[3] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        statusNames[4] = context.getString(R.string.App_1123_B4);

        triggerAmountLabel = context.getString(R.string.App_1216_B24);
        planAmountLabel = context.getString(R.string.App_1216_B25);
        takeProfitLabel = context.getString(R.string.App_0201_C01);
        stopLossLabel = context.getString(R.string.App_0201_C02);
        waveLabel = context.getString(R.string.App_0824_C6);
        triggerPriceLabel = context.getString(R.string.App_0824_C7);
        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        detailsLabel = context.getString(R.string.App_0507_B5);
        tradingFeeLabel = context.getString(R.string.App_0917_Z1);
        statusLabel = context.getString(R.string.Web_0907_D0);

        // tv_cancel and tv_edit taps are reported through the child-click listener, so the owner
        // can tell which button on which row was pressed.
        addChildClickViewIds(R.id.tv_cancel);
        addChildClickViewIds(R.id.tv_edit);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DrvOrderBean item) {
        // Returning early leaves a recycled view showing the row it held before.
        if (item == null) {
            return;
        }
        TextView four_value_second = helper.getView(R.id.tv_4_value_second);
        if (four_value_second != null) {
            // setFlags adds strike-through to the existing paint flags; the view itself is
            // hidden further down.
            four_value_second.getPaint().setFlags(four_value_second.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The saved quantity type depends on whether the contract is inverse, so linear and
        // inverse orders can use different units; it feeds every unit and cost call below.
        OrderTypeDialog.OrderType quantityType = ContractCalc.getSavedOrderQuantityType(ContractCalc.isInverseContract(item.getInstrumentId(), item.getIsInverse()));
        boolean isPlanNeedIndex = item.isPlan();

        item.getDirection().equals("0");

        String priceTitle;
        // Title priority for column 2 is: a wave order shows the wave label, otherwise a plan
        // order shows the plan price label, otherwise the plain price label; a forced order below
        // can still override it.
        if (item.isWave()) {
            priceTitle = waveLabel;
        } else if (isPlanNeedIndex) {
            priceTitle = planPriceLabel;
        } else {
            priceTitle = priceLabel;
        }

        String valuesSixDesc = averageLabel;
        String currentPrice = item.getCurrentPrice(priceType);
        String values4Desc = priceType == 2 ? totalLabel : executedLabel;
        boolean isTotalFlag = priceType == 2;
        // Forced orders, when priceType is not 2, relabel column 2 as force and column 5 as total.
        // Otherwise plan orders label column 5 as price and column 4 as plan amount with its unit,
        // so a unit of BTC gives planAmountLabel(BTC).
        if (item.isForce() && !isTotalFlag) {
            priceTitle = forceLabel;
            valuesSixDesc = totalLabel;
        } else if (isPlanNeedIndex) {
            valuesSixDesc = priceLabel;
            values4Desc = planAmountLabel + "(" + ContractCalc.getOrderUnit(item, quantityType) + ")";
        }
        // Column 3 holds the trigger type name for plan orders, and otherwise the amount from
        // getOrderCostPrice with its unit in the title; column 4 shows the made amount the same
        // way. Order time is divided by 1000 with integer division, so 1700000000123 ms becomes
        // 1700000000 s, and an unparsable time gives 0. The tag's text, background and colour all
        // follow isTP.
        helper.setText(R.id.tv_1_value, item.getOrderTypePos(priceType, orderTypeNames))
                .setText(R.id.tv_1_desc, orderTypeLabel)
                .setGone(R.id.iv_1_ques, false)

                .setText(R.id.tv_2_value, item.getShowPrice(priceType))
                .setText(R.id.tv_2_desc, priceTitle)
                .setGone(R.id.iv_2_ques, false)

                .setText(R.id.tv_3_value, isPlanNeedIndex ? triggerTypeNames[item.getTriggerType()] : ContractCalc.getOrderCostPrice(item, quantityType, item.getAmount(priceType), priceType))
                .setText(R.id.tv_3_desc, isPlanNeedIndex ? triggerAmountLabel : amountLabel + "(" + ContractCalc.getOrderUnit(item, quantityType) + ")")

                .setText(R.id.tv_4_value, ContractCalc.getOrderCostPrice(item, quantityType, item.getMade(priceType), priceType))
                .setGone(R.id.tv_4_value_second, false)
                .setText(R.id.tv_4_desc, values4Desc)

                .setText(R.id.tv_5_value, currentPrice)
                .setText(R.id.tv_5_desc, valuesSixDesc)

                .setText(R.id.tv_6_value, DateUtils.formatTimeMonthDay(DigitalAmountFormatter.toLongOrZero(item.getOrderTime(priceType)) / 1000))
                .setText(R.id.tv_6_desc, timeLabel)


                .setText(R.id.tv_tag, item.isTP() ? R.string.digi_app_exchange_tpsl_0906F : R.string.digi_app_exchange_tpsl_0906E)
                .setBackgroundResource(R.id.tv_tag, item.isTP() ? planBgRes : cancelBgRes)
                .setTextColor(R.id.tv_tag, item.isTP() ? blackColor : whiteColor)
                .setGone(R.id.tv_tag, item.isTPorSL())

                .setGone(R.id.ll_tp, item.isTPorSL());

    }

    /**
     * Only delegates to the base adapter, so the count is whatever BaseQuickAdapter reports.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
