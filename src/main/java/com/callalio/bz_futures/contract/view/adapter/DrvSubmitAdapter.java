/*
 * Binds order rows to item_drv_order in one of three layouts chosen by tabType 0, 1 or 2. The
 * constructor reads colors and labels once and registers the clickable child views. convert first
 * derives the shared labels, the split instrument name, the direction colors and the share-icon
 * visibility. It then fills six value/description slots differently per tab: tab 0 shows order
 * type, price, amount, filled amount, executed price and order time; tab 1 swaps the executed
 * slots and shows close profit; tab 2 shows executed price and amount, the fee with an optional
 * struck-through original, and close profit. After binding the last row of any tab except 0,
 * convert asks the view model to load more.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.contract.viewmodel.ContractTradeViewModel;

import contract.calc.ContractCalc;

import java.util.ArrayList;

import theme.ThemeUtils;

public class DrvSubmitAdapter extends BaseQuickAdapter<DrvOrderBean, MyBaseViewHolder> {

    private int buyColor;
    private int sellColor;
    private int buyBgRes;
    private int sellBgRes;
    private int tpBgRes;
    private int slBgRes;
    private int whiteColor;
    private int blackColor;
    /**
     * Passed whole to item.getOrderTypePos, which chooses among the six labels.
     */
    private String[] orderTypeLabels = new String[6];
    /**
     * Indexed by item.getTriggerType() for plan orders only, so that value must be 0 to 3; entries
     * 0 and 1 share one label.
     */
    private String[] triggerTypeLabels = new String[4];
    /**
     * Passed to item.getStatus together with statusFallbackLabel; entries 0 and 1 share one label.
     */
    private String[] statusLabels = new String[5];
    private String amountLabel;
    private String orderPriceLabel;
    private String executedLabel;
    private String cancelLabel;
    private String triggerPriceLabel;
    private String forceLabel;
    private String totalLabel;
    private String perpSuffix;
    private String avgPriceLabel;
    private String orderTypeLabel;
    private String orderTimeLabel;
    private String planTriggerLabel;
    private String quantityLabel;
    private String takeProfitLabel;
    private String stopLossLabel;
    private String priceLabel;
    private String statusFallbackLabel;
    private String crossLabel;
    private String isolatedLabel;
    private String closeProfitLabel;
    private String feeLabel;
    private String expendLabel;
    /**
     * Selects the per-tab slot layout in convert; 2 also switches on the history labels, and any
     * value other than 0 enables the load-more request at the end of convert.
     */
    private int tabType;
    /**
     * Must be non-null, because convert reads isOrderMode on every bind; it also supplies
     * loadMoreCommand.
     */
    private ContractTradeViewModel viewModel;

    public DrvSubmitAdapter(Context context, ArrayList<DrvOrderBean> data, int tabType, ContractTradeViewModel viewModel) {
        super(R.layout.item_drv_order, data);
        buyColor = CommUtils.getPriceColor(context, true, 1);
        sellColor = CommUtils.getPriceColor(context, false, 1);
        buyBgRes = CommUtils.getPriceColor(context, true, 8);
        sellBgRes = CommUtils.getPriceColor(context, false, 8);
        tpBgRes = R.drawable.bg_color_primary_default_r2;
        slBgRes = R.drawable.bg_color_danger_default_r2;
        whiteColor = ThemeUtils.getAttrColor(context, R.attr.color_white);
        blackColor = ThemeUtils.getAttrColor(context, R.attr.color_black);
        this.tabType = tabType;
        this.viewModel = viewModel;
        amountLabel = context.getString(R.string.App_1202_A5);
        orderPriceLabel = context.getString(R.string.App_1202_A4);
        executedLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        cancelLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        triggerPriceLabel = context.getString(R.string.App_0912_Z3);
        forceLabel = context.getString(R.string.App_0817_B4);
        totalLabel = context.getString(R.string.Web_FulfilledOrderHistory_Total);
        perpSuffix = context.getString(R.string.App_1028_B0);
        avgPriceLabel = context.getString(R.string.Web_ExchangeMargin_AveragePrice);
        orderTypeLabel = context.getString(R.string.App_1216_B14);
        orderTimeLabel = context.getString(R.string.App_1216_B13);
        orderTypeLabels[0] = context.getString(R.string.App_1202_A2);
        orderTypeLabels[1] = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        orderTypeLabels[2] = context.getString(R.string.App_1202_A3);
        orderTypeLabels[3] = context.getString(R.string.App_0730_B15);
        orderTypeLabels[4] = context.getString(R.string.App_0730_B16);
        orderTypeLabels[5] = context.getString(R.string.App_0824_C5);
        triggerTypeLabels[0] = context.getString(R.string.App_0730_B11);
        triggerTypeLabels[1] = context.getString(R.string.App_0730_B11);
        triggerTypeLabels[2] = context.getString(R.string.App_0730_B10);
        triggerTypeLabels[3] = context.getString(R.string.Web_0115_C11);
        statusLabels[0] = context.getString(R.string.App_0912_Z8);
        statusLabels[1] = context.getString(R.string.App_0912_Z8);
        statusLabels[2] = context.getString(R.string.App_0912_Z7);
        statusLabels[3] = context.getString(R.string.App_TradeOrderHistory_StatusCanceled);
        statusLabels[4] = context.getString(R.string.App_1123_B4);
        planTriggerLabel = context.getString(R.string.App_1216_B24);
        quantityLabel = context.getString(R.string.App_1216_B25);
        takeProfitLabel = context.getString(R.string.App_0201_C01);
        stopLossLabel = context.getString(R.string.App_0201_C02);
        priceLabel = context.getString(R.string.App_0824_C6);
        statusFallbackLabel = context.getString(R.string.App_0824_C7);
        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        closeProfitLabel = context.getString(R.string.App_0507_B5);
        feeLabel = context.getString(R.string.App_0917_Z1);
        expendLabel = context.getString(R.string.Web_0907_D0);
        // Taps on these ids reach the owner through the base adapter's child-click listener; no
        // listeners are bound directly in this adapter.
        addChildClickViewIds(R.id.tv_revoke);
        addChildClickViewIds(R.id.tv_name);
        addChildClickViewIds(R.id.tv_detail);
        addChildClickViewIds(R.id.tv_ico_share);
        addChildClickViewIds(R.id.iv_1_ques);
        addChildClickViewIds(R.id.iv_2_ques);
        addChildClickViewIds(R.id.tv_cancel);
        addChildClickViewIds(R.id.tv_edit);
        addChildClickViewIds(R.id.ll_five);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DrvOrderBean item) {
        // A null entry returns before anything is set, so the recycled row keeps its previous
        // content.
        if (item == null){
            return;
        }
        // 给特定TextView添加删除线
        TextView tvSecond4Value = helper.getView(R.id.tv_4_value_second);
        // The flag is set on every bind, keeping the other paint flags on these views.
        if (tvSecond4Value != null) {
            tvSecond4Value.getPaint().setFlags(tvSecond4Value.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        
        // Gets the same strike-through; in tab 2 this view shows the unadjusted close profit next
        // to the adjusted one.
        TextView tvDeduction = helper.getView(R.id.tv_deduction);
        if (tvDeduction != null) {
            tvDeduction.getPaint().setFlags(tvDeduction.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        
        // isCoin selects which saved quantity unit applies; that unit drives the unit labels and
        // the conversions done by ContractCalc.
        boolean isCoin = ContractCalc.isInverseContract(item.getInstrumentId(), item.getIsInverse());
        OrderTypeDialog.OrderType type = ContractCalc.getSavedOrderQuantityType(isCoin);
        boolean plan = item.isPlan();
        // Direction "0" takes the buy color and background, and any other value takes sell; a null
        // direction throws.
        boolean buy = item.getDirection().equals("0");
        boolean history = tabType == 2;
        // Wave orders use priceLabel, plan orders the trigger-price label and all others the
        // order-price label; the forced-order branch below may override this.
        String priceLabel = item.isWave() ? this.priceLabel : (plan ? triggerPriceLabel : orderPriceLabel);
        String executedLabel = this.avgPriceLabel;
        // executedValue is computed once by the bean for this tab and reused: tab 0 puts it in
        // slot 5, tab 1 in slot 4 and tab 2 in slot 1.
        String executedValue = item.getCurrentPrice(tabType);
        String executedAmountLabel = history ? totalLabel : this.executedLabel;
        // A forced order outside tab 2 relabels the price and executed headings. Otherwise a plan
        // order shows the order price under the executed heading and the quantity with its unit
        // under the amount heading. A forced plan order in tab 2 therefore takes the plan branch.
        if (item.isForce() && !history) {
            priceLabel = forceLabel;
            executedLabel = totalLabel;
        } else if (plan) {
            executedLabel = orderPriceLabel;
            executedAmountLabel = quantityLabel + "(" + ContractCalc.getOrderUnit(item, type) + ")";
        }
        String tradeType = CommUtils.getOrderTypeLabel(item);

        // True only in tab 0 with has_stop equal to 1; it drives the visibility of both tv_stop
        // and tv_detail.
        boolean showTpsl = tabType == 0 && (item.getHas_stop() == 1);
        String count = CommUtils.replacePerpSuffix(item.getInstrumentId(), perpSuffix);
        String countSub = CommUtils.replacePerpSuffix(item.getInstrumentId(), perpSuffix);
        String nameSuffix = "";
        // For an id without the perpetual suffix, the last dash segment moves to nameSuffix.
        // replace removes every occurrence of "-" plus that segment, not just the last one: X-Y-Z
        // gives X-Y and -Z, while X-Z-Z gives X. An id with no dash keeps its full name.
        if (!count.contains(perpSuffix)) {
            String[] subStrList = countSub.split("-");
            int lastIndex = subStrList.length;
            if (lastIndex > 1) {
                String lastStr = subStrList[lastIndex - 1];
                countSub = countSub.replace("-" + lastStr, "");
                nameSuffix = "-" + lastStr;
            }
        }
        // The trade time is divided by 1000 before formatting; for example, 1234000 becomes 1234.
        // The next-arrow visibility needs the bean's arrow flag and order mode, plus either tab 2
        // or a non-forced order.
        helper.setText(R.id.tv_revoke, cancelLabel)
                .setText(R.id.tv_model, item.isCross() ? crossLabel : isolatedLabel)
                .setText(R.id.tv_side, tradeType)
                .setTextColor(R.id.tv_side, buy ? buyColor : sellColor)
                .setBackgroundResource(R.id.tv_side, buy ? buyBgRes : sellBgRes)
                .setText(R.id.tv_lever, item.getLever() + "X")
                .setText(R.id.tv_name, countSub)
                .setText(R.id.tv_name_sub, nameSuffix)
                .setText(R.id.tv_status, item.getStatus(tabType, statusLabels, statusFallbackLabel))
                .setText(R.id.tv_status_time, DateUtils.formatTimeMonthDay(DigitalAmountFormatter.toLongOrZero(item.getTradeTime()) / 1000L))
                .setGone(R.id.tv_revoke, tabType == 0)
                .setGone(R.id.tv_status, tabType != 0)
                .setGone(R.id.img_next, item.getArrow(tabType) && viewModel.isOrderMode.get() && (history || !item.isForce()))
                .setGone(R.id.tv_status_time, tabType != 0)
                .setText(R.id.tv_stop, takeProfitLabel)
                .setText(R.id.tv_detail, stopLossLabel)
                .setGone(R.id.tv_stop, showTpsl)
                .setGone(R.id.tv_detail, showTpsl);
        // The share icon applies only to realDirection "3" or "4" in tabs 1 and 2. In tab 2,
        // order_status "2" or any non-empty trade_type turns it on. Tab 1 also accepts algo_status
        // 2, but a non-empty algo type turns it off again, even over trade_type. For example, tab
        // 1 with realDirection "3", order_status "1", algo_status 2 and an empty algo type gives
        // true. trade_type must be non-null, since isEmpty is called on it.
        boolean showShare;
        if(tabType == 2){
            if ("3".equals(item.realDirection) || "4".equals(item.realDirection)){
                showShare = "2".equals(item.order_status);
                if (!item.trade_type.isEmpty()) {
                    showShare = true;
                }
            }else{
                showShare = false;
            }
        }else if(tabType == 1){
            if ("3".equals(item.realDirection) || "4".equals(item.realDirection)) {
                showShare = "2".equals(item.order_status) || 2 == item.getAlgo_status();
                if (!item.trade_type.isEmpty()) {
                    showShare = true;
                }
                if (!TextUtils.isEmpty(item.getAlgo_type())) {
                    showShare = false;
                }
            }else {
                showShare = false;
            }
        }else {
            showShare = false;
        }
        helper.setGone(R.id.tv_ico_share, showShare);
        // Slot 3 shows the trigger-type label for plan orders and the converted amount otherwise.
        // Slot 4 holds the converted filled amount and slot 6 the order time, divided by 1000
        // before formatting. The setGone on tv_revoke here comes after the one in the shared
        // chain, so in tab 0 it follows isTPorSL alone.
        if (tabType == 0) {
            helper.setText(R.id.tv_1_value, item.getOrderTypePos(tabType, orderTypeLabels))
                    .setText(R.id.tv_1_desc, orderTypeLabel)
                    .setGone(R.id.iv_1_ques, false)
                    .setText(R.id.tv_2_value, item.getShowPrice(tabType))
                    .setText(R.id.tv_2_desc, priceLabel)
                    .setGone(R.id.iv_2_ques, false)
                    .setText(R.id.tv_3_value, plan ? triggerTypeLabels[item.getTriggerType()] : ContractCalc.getOrderCostPrice(item, type, item.getAmount(tabType), tabType))
                    .setText(R.id.tv_3_desc, plan ? planTriggerLabel : amountLabel + "(" + ContractCalc.getOrderUnit(item, type) + ")")
                    .setText(R.id.tv_4_value, ContractCalc.getOrderCostPrice(item, type, item.getMade(tabType), tabType))
                    .setGone(R.id.tv_4_value_second, false)
                    .setText(R.id.tv_4_desc, executedAmountLabel)
                    .setText(R.id.tv_5_value, executedValue)
                    .setText(R.id.tv_5_desc, executedLabel)
                    .setText(R.id.tv_6_value, DateUtils.formatTimeMonthDay(DigitalAmountFormatter.toLongOrZero(item.getOrderTime(tabType)) / 1000L))
                    .setText(R.id.tv_6_desc, orderTimeLabel)
                    .setText(R.id.tv_tag, item.isTP() ? R.string.digi_app_exchange_tpsl_0906F : R.string.digi_app_exchange_tpsl_0906E)
                    .setBackgroundResource(R.id.tv_tag, item.isTP() ? tpBgRes : slBgRes)
                    .setTextColor(R.id.tv_tag, item.isTP() ? blackColor : whiteColor)
                    .setGone(R.id.tv_tag, item.isTPorSL())
                    .setGone(R.id.tv_revoke, !item.isTPorSL())
                    .setGone(R.id.ll_tp, item.isTPorSL());
        } else if (tabType == 1) {
            // Compared with tab 0, slots 4 and 5 are swapped, so the executed value comes before
            // the filled amount. Slot 6 shows close profit instead of order time, and iv_2_ques
            // follows isForce.
            helper.setText(R.id.tv_1_value, item.getOrderTypePos(tabType, orderTypeLabels))
                    .setText(R.id.tv_1_desc, orderTypeLabel)
                    .setGone(R.id.iv_1_ques, false)
                    .setText(R.id.tv_2_value, item.getShowPrice(tabType))
                    .setText(R.id.tv_2_desc, priceLabel)
                    .setGone(R.id.iv_2_ques, item.isForce())
                    .setText(R.id.tv_3_value, plan ? triggerTypeLabels[item.getTriggerType()] : ContractCalc.getOrderCostPrice(item, type, item.getAmount(tabType), tabType))
                    .setText(R.id.tv_3_desc, plan ? planTriggerLabel : amountLabel + "(" + ContractCalc.getOrderUnit(item, type) + ")")
                    .setText(R.id.tv_4_value, executedValue)
                    .setGone(R.id.tv_4_value_second, false)
                    .setText(R.id.tv_4_desc, executedLabel)
                    .setText(R.id.tv_5_value, ContractCalc.getOrderCostPrice(item, type, item.getMade(tabType), tabType))
                    .setText(R.id.tv_5_desc, executedAmountLabel)
                    .setText(R.id.tv_6_value, item.getClose_profit())
                    .setText(R.id.tv_6_desc, closeProfitLabel)
                    .setText(R.id.tv_tag, item.isTP() ? R.string.digi_app_exchange_tpsl_0906F : R.string.digi_app_exchange_tpsl_0906E)
                    .setBackgroundResource(R.id.tv_tag, item.isTP() ? tpBgRes : slBgRes)
                    .setTextColor(R.id.tv_tag, item.isTP() ? blackColor : whiteColor)
                    .setGone(R.id.tv_tag, item.isTPorSL());
        } else if (tabType == 2) {
            // The fee strings are compared as text, so 1.0 and 1.00 count as different;
            // getActualFee must be non-null. When they differ, slot 4 shows the actual fee and the
            // struck-through view shows transfee; for example, 0.5 and 1.0 show 0.5 with 1.0
            // struck. When they are equal, transfee appears alone.
            boolean hasDeduction = !item.getActualFee().equals(item.getTransfee());
            // With a loss coupon, slot 5 shows the actual close profit and the struck-through
            // deduction view shows the raw close profit; without one, slot 5 shows the raw value.
            // The experience expend in slot 6 is formatted to 8 decimal places.
            helper.setText(R.id.tv_1_value, executedValue)
                    .setText(R.id.tv_1_desc, item.isForce() ? forceLabel : executedLabel)
                    .setGone(R.id.iv_1_ques, item.isForce())
                    .setText(R.id.tv_2_value, item.getMadeAmount(tabType))
                    .setText(R.id.tv_2_desc, executedAmountLabel)
                    .setGone(R.id.iv_2_ques, false)
                    .setText(R.id.tv_3_value, plan ? triggerTypeLabels[item.getTriggerType()] : ContractCalc.getOrderCostPrice(item, type, item.getAmount(tabType), tabType))
                    .setText(R.id.tv_3_desc, plan ? planTriggerLabel : amountLabel + "(" + ContractCalc.getOrderUnit(item, type) + ")")
                    .setText(R.id.tv_4_value, hasDeduction ? item.getActualFee() : item.getTransfee())
                    .setText(R.id.tv_4_value_second, hasDeduction ? item.getTransfee() : "")
                    .setGone(R.id.tv_4_value_second, hasDeduction)
                    .setText(R.id.tv_4_desc, feeLabel)
                    .setText(R.id.tv_5_desc, closeProfitLabel)
                    .setText(R.id.tv_5_value, item.isShowLossCoupon() ? item.getActualCloseProfit() : item.getClose_profit())
                    .setText(R.id.tv_deduction, item.getClose_profit())
                    .setGone(R.id.tv_deduction, item.isShowLossCoupon())
                    .setGone(R.id.iv_deduction, item.isShowLossCoupon())
                    .setText(R.id.tv_6_value, NumberFormatUtils.formatWithScale(item.getExperience_expend(), 8))
                    .setText(R.id.tv_6_desc, expendLabel);
        }
        // Fires whenever the row at the last adapter position is bound, in any tab but 0, so
        // rebinding that row requests another load; nothing happens if viewModel is null.
        if (tabType != 0 && getItemCount() == helper.getAdapterPosition() + 1 && viewModel != null) {
            viewModel.loadMoreCommand.execute();
        }
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }


}
