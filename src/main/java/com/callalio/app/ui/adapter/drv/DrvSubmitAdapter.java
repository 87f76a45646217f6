/*
 * Binds DrvOrderBean rows into item_drv_order, with the constructor's orderType choosing one of
 * three layouts (0, 1 or 2) for six value/caption pairs tv_1 to tv_6. Labels, colours and
 * backgrounds are resolved once in the constructor. convert first derives shared pieces:
 * inverse-contract unit info, price and amount captions, side colours and the split instrument
 * title. It then fills the header, decides the share icon and writes the column set for the
 * current orderType. The DrvSubmitViewModel supplies isOrderTab and, for orderType 1 and 2, gets a
 * load-more command when the last row binds.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.http.api.drv.DrvOrderBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.vm.drv.DrvSubmitViewModel;

import java.util.ArrayList;

public class DrvSubmitAdapter extends BaseQuickAdapter<DrvOrderBean, MyBaseViewHolder> {

    /**
     * Passed whole to bean.getOrderTypePos, which picks the type label for the row.
     */
    private String[] orderTypeLabels = new String[6];
    /**
     * Indexed directly with bean.getTriggerType() for plan orders, so that value must be 0–3 or
     * the lookup throws ArrayIndexOutOfBoundsException; entries 0 and 1 hold the same label.
     */
    private String[] triggerTypeLabels = new String[4];
    /**
     * Passed with pendingLabel to bean.getStatus, which chooses the status text for the row.
     */
    private String[] statusLabels = new String[5];
    private int buyColor;
    private int sellColor;
    private int buyBg;
    private int sellBg;
    private String amountLabel;
    private String cancelLabel;
    private int tpBg;
    private int slBg;
    private int lightTextColor;
    private int darkTextColor;
    /**
     * Read during binding for isOrderTab and loadMoreCommand; it must be non-null for rows to
     * bind, since isOrderTab is read without a null check.
     */
    private DrvSubmitViewModel viewModel;
    private String triggerLabel;
    private String forceLabel;
    private String planTotalLabel;
    /**
     * Fixed for the adapter's lifetime; 0, 1 and 2 select the column layout, and any other value
     * leaves tv_1 to tv_6 unset while the header is still bound.
     */
    private int orderType;
    private String stopLabel;
    private String limitLabel;
    private String crossedLabel;
    private String isolatedLabel;
    private String executedAmountLabel;
    private String totalLabel;
    private String contractSuffix;
    private String planLabel;
    private String detailLabel;
    private String pendingLabel;
    private String avgPriceLabel;
    private String priceLabel;
    private String quantityLabel;
    private String closeProfitLabel;
    private String feeLabel;
    private String expendLabel;
    private String partialLabel;

    public DrvSubmitAdapter(Context context, ArrayList<DrvOrderBean> data, int orderType, DrvSubmitViewModel vm) {
        super(R.layout.item_drv_order, data);
        buyColor = AppUtils.getSideStyle(context,true,1);
        sellColor = AppUtils.getSideStyle(context,false,1);
        buyBg = AppUtils.getSideStyle(context,true,8);
        sellBg = AppUtils.getSideStyle(context,false,8);
        // Drawable resources rather than colours: they go to setBackgroundResource for the TP or
        // SL tag.
        tpBg = R.drawable.bg_color_primary_default_r2;
        slBg = R.drawable.bg_color_danger_default_r2;
        lightTextColor = AppUtils.getAttrColor(context, R.attr.color_white);
        darkTextColor = AppUtils.getAttrColor(context,  R.attr.color_black);
        this.orderType = orderType;
        this.viewModel = vm;
        amountLabel = context.getString(R.string.App_1202_A5);
        limitLabel = context.getString(R.string.App_1202_A4);
        executedAmountLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        cancelLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        planLabel = context.getString(R.string.App_0912_Z3);
        forceLabel = context.getString(R.string.App_0817_B4);
        totalLabel = context.getString(R.string.Web_FulfilledOrderHistory_Total);
        contractSuffix = context.getString(R.string.App_1028_B0);
        avgPriceLabel = context.getString(R.string.Web_ExchangeMargin_AveragePrice);
        quantityLabel = context.getString(R.string.App_1216_B14);
        priceLabel = context.getString(R.string.App_1216_B13);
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
        triggerLabel = context.getString(R.string.App_1216_B24);
        planTotalLabel = context.getString(R.string.App_1216_B25);
        stopLabel = context.getString(R.string.App_0201_C01);
        detailLabel = context.getString(R.string.App_0201_C02);
        partialLabel = context.getString(R.string.App_0824_C6);
        pendingLabel = context.getString(R.string.App_0824_C7);
        crossedLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        closeProfitLabel = context.getString(R.string.App_0507_B5);
        feeLabel = context.getString(R.string.App_0917_Z1);
        expendLabel = context.getString(R.string.Web_0907_D0);
        // Ids for BaseQuickAdapter's child-click handling; the adapter itself sets no click
        // listeners on them.
        addChildClickViewIds(R.id.tv_revoke);
        addChildClickViewIds(R.id.tv_name);
        addChildClickViewIds(R.id.tv_detail);
        addChildClickViewIds(R.id.tv_ico_share);
        addChildClickViewIds(R.id.iv_1_ques);
        addChildClickViewIds(R.id.iv_2_ques);
        addChildClickViewIds(R.id.tv_cancel);
        addChildClickViewIds(R.id.tv_edit);

    }

    @Override
    protected void convert(MyBaseViewHolder helper, DrvOrderBean bean) {
        if (bean == null) return;
        // The strike-through flag is set on every bind before any branch, so whenever
        // tv_4_value_second shows text, the transfee beside a differing actual fee in orderType 2,
        // it is drawn crossed out.
        TextView tv_4_v = helper.getView(R.id.tv_4_value_second);
        if(tv_4_v != null)
            tv_4_v.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        boolean inverse = PositionUtils.isInverseContract(bean.getInstrumentId(), bean.getIsInverse());
        OrderTypeDialog.OrderType info = PositionUtils.getContractInfo(inverse);
        boolean isPlan = bean.isPlan();
        // Direction "0" gets the buy colour and background on tv_side, every other direction the
        // sell ones; getDirection() must be non-null because equals is called on it.
        boolean isActive = bean.getDirection().equals("0");
        String showPriceDesc;
         // Caption for the price column: isWave is checked before isPlan, so a wave plan order
         // still reads partialLabel; the force branch below can replace it again.
         if (bean.isWave()) {
             showPriceDesc = partialLabel;
         } else  if (isPlan) {
            showPriceDesc = planLabel;
        } else {
            showPriceDesc = limitLabel;
        }

        String currentPriceDesc = avgPriceLabel;
        String currentPrice = bean.getCurrentPrice(orderType);
        // Default captions: orderType 2 labels the made amount with totalLabel, the others with
        // executedAmountLabel.
        String madeDesc = orderType == 2 ? totalLabel : executedAmountLabel;
        boolean isTrade = orderType == 2;
        // A forced order outside orderType 2 captions the price with forceLabel and the current
        // price with totalLabel. Otherwise a plan order captions the current price with limitLabel
        // and the made amount with planTotalLabel plus the unit in parentheses, so in orderType 2
        // a forced plan order takes the plan captions.
        if (bean.isForce() && !isTrade) {
            showPriceDesc = forceLabel;
            currentPriceDesc = totalLabel;
        } else if (isPlan) {
            currentPriceDesc = limitLabel;
            madeDesc = planTotalLabel + "(" + PositionUtils.getOrderUnit(bean, info) + ")";
        }
        String orderTypeStr = AppUtils.getOrderSideText(bean);
        // Switches the stop and detail labels; true only for orderType 0 with has_stop equal to 1.
        boolean isStop = orderType == 0 && bean.getHas_stop() == 1;

        String showLeft = AppUtils.getInstrumentName(bean.getInstrumentId(), contractSuffix);
        String showRight = AppUtils.getInstrumentName(bean.getInstrumentId(), contractSuffix);
        String leftTitle;
        String rightTitle = "";
        // Same title split as the position list, but replace removes every "-segment" equal to the
        // last part rather than only the final one; "AAA-BBB" gives title "AAA" and subtitle
        // "-BBB".
        if (showLeft.contains(contractSuffix)) {
           leftTitle = showRight;
        } else {
            String[] url0 = showRight.split("-");
            if (url0.length > 1) {
                String content1 = url0[url0.length - 1];
                leftTitle = showRight.replace("-" + content1, "");
               rightTitle = "-" + content1;
            }else{
                leftTitle = showRight;
            }

        }

        // Trade time arrives in milliseconds as a string and is divided by 1000 with integer
        // division before formatting, e.g. 1,234,567 becomes 1,234 seconds. The img_next arrow
        // depends on getArrow(orderType), the view model's isOrderTab flag, and the order being
        // either in orderType 2 or not forced.
        helper.setText(R.id.tv_revoke, cancelLabel)
                .setText(R.id.tv_model, bean.isCross() ? crossedLabel : isolatedLabel)
                .setText(R.id.tv_side, orderTypeStr)
                .setTextColor(R.id.tv_side, isActive ? buyColor : sellColor)
                .setBackgroundResource(R.id.tv_side, isActive ? buyBg : sellBg)
                .setText(R.id.tv_lever, bean.getLever() + "X")
                .setText(R.id.tv_name, leftTitle)
                .setText(R.id.tv_name_sub, rightTitle)
                .setText(R.id.tv_status,bean.getStatus(orderType,statusLabels,pendingLabel))
                .setText(R.id.tv_status_time, TimeUtils.formatSecondsDateTime(AppUtils.toLong(bean.getTradeTime()) / 1000))
                .setGone(R.id.tv_revoke, orderType == 0).setGone(R.id.tv_status, orderType != 0)
                .setGone(R.id.img_next, bean.getArrow(orderType)  && viewModel.isOrderTab.get()
                        && (isTrade || !bean.isForce()))
                .setGone(R.id.tv_status_time, orderType != 0)
        .setText(R.id.tv_stop,stopLabel).setText(R.id.tv_detail,detailLabel)
                .setGone(R.id.tv_stop,isStop).setGone(R.id.tv_detail,isStop);

        // Decides the share icon, which only realDirection "3" or "4" can set. For orderType 2 it
        // is set by order_status "2" or a non-empty trade_type. orderType 1 also accepts
        // algo_status 2, but a non-empty algo_type clears it last, so order_status "2" with an
        // algo_type ends false. trade_type must be non-null, as isEmpty is called on it.
        boolean has_tp_sl = false;
        if (orderType == 2) {
            if ("3".equals(bean.realDirection) || "4".equals(bean.realDirection)) {
                has_tp_sl = "2".equals(bean.order_status);
                if (!bean.trade_type.isEmpty())
                    has_tp_sl = true;
            }
        } else if (orderType == 1) {
            if ("3".equals(bean.realDirection) || "4".equals(bean.realDirection)) {
                has_tp_sl = "2".equals(bean.order_status)||  2 == bean.getAlgo_status();
                if (!bean.trade_type.isEmpty()) {
                    has_tp_sl = true;
                }

                if (!TextUtils.isEmpty(bean.getAlgo_type())){
                    has_tp_sl = false;
                }

            }
        }

        helper.setGone(R.id.tv_ico_share,has_tp_sl);

        // Columns for orderType 0: type, price, amount or trigger, made amount, current price and
        // order time, the time divided by 1000 as above. The TP/SL tag uses dark text on the TP
        // background and light text on the SL one.
        if (orderType == 0) {
            helper.setText(R.id.tv_1_value, bean.getOrderTypePos(orderType, orderTypeLabels)).setText(R.id.tv_1_desc, quantityLabel)
                    .setGone(R.id.iv_1_ques, false)
                    .setText(R.id.tv_2_value, bean.getShowPrice(orderType)).setText(R.id.tv_2_desc, showPriceDesc).setGone(R.id.iv_2_ques, false)
                    .setText(R.id.tv_3_value, isPlan ? triggerTypeLabels[bean.getTriggerType()] :
                            PositionUtils.formatOrderAmount(bean, info, bean.getAmount(orderType), orderType))
                    .setText(R.id.tv_3_desc, isPlan
                            ? triggerLabel
                            : amountLabel + "(" + PositionUtils.getOrderUnit(bean, info) + ")")
                    .setText(R.id.tv_4_value, PositionUtils.formatOrderAmount(bean, info, bean.getMade(orderType), orderType))
                    .setGone(R.id.tv_4_value_second, false)
                    .setText(R.id.tv_4_desc, madeDesc)
                    .setText(R.id.tv_5_value, currentPrice).setText(R.id.tv_5_desc, currentPriceDesc)
                    .setText(R.id.tv_6_value, TimeUtils.formatSecondsDateTime(AppUtils.toLong(bean.getOrderTime(orderType)) / 1000)).setText(R.id.tv_6_desc, priceLabel)

                    .setText(R.id.tv_tag, bean.isTP() ? R.string.digi_app_exchange_tpsl_0906F : R.string.digi_app_exchange_tpsl_0906E)
                    .setBackgroundResource(R.id.tv_tag, bean.isTP() ? tpBg : slBg)
                    .setTextColor(R.id.tv_tag, bean.isTP() ? darkTextColor : lightTextColor)
                    .setGone(R.id.tv_tag, bean.isTPorSL())//止盈止损
                    .setGone(R.id.tv_revoke, !bean.isTPorSL())
                    .setGone(R.id.ll_tp, bean.isTPorSL());


        } else if (orderType == 1) {

            // orderType 1 swaps tv_4 and tv_5 relative to orderType 0, formats the amount with
            // formatHistoryOrderAmount, ends with close profit, and ties iv_2_ques visibility to
            // isForce.
            helper.setText(R.id.tv_1_value, bean.getOrderTypePos(orderType, orderTypeLabels)).setText(R.id.tv_1_desc, quantityLabel)
                    .setGone(R.id.iv_1_ques, false)
                    .setText(R.id.tv_2_value, bean.getShowPrice(orderType)).setText(R.id.tv_2_desc, showPriceDesc)
                    .setGone(R.id.iv_2_ques, bean.isForce())
                    .setText(R.id.tv_3_value, isPlan ? triggerTypeLabels[bean.getTriggerType()] :
                            PositionUtils.formatHistoryOrderAmount(bean, info, bean.getAmount(orderType), orderType))
                    .setText(R.id.tv_3_desc, isPlan
                            ? triggerLabel
                            : amountLabel + "(" + PositionUtils.getOrderUnit(bean, info) + ")")
                    .setText(R.id.tv_4_value, currentPrice).setText(R.id.tv_4_desc, currentPriceDesc).setGone(R.id.tv_4_value_second, false)
                    .setText(R.id.tv_5_value, PositionUtils.formatOrderAmount(bean, info, bean.getMade(orderType),orderType))
                    .setText(R.id.tv_5_desc, madeDesc)
                    .setText(R.id.tv_6_value, bean.getClose_profit()).setText(R.id.tv_6_desc, closeProfitLabel)
                    .setText(R.id.tv_tag, bean.isTP() ? R.string.digi_app_exchange_tpsl_0906F : R.string.digi_app_exchange_tpsl_0906E)
                    .setBackgroundResource(R.id.tv_tag, bean.isTP() ? tpBg : slBg)
                    .setTextColor(R.id.tv_tag, bean.isTP() ? darkTextColor : lightTextColor)
                    .setGone(R.id.tv_tag, bean.isTPorSL());//止盈止损
        }
        // Checked separately after the if/else above; since orderType holds one value, this runs
        // only when neither earlier branch did.
        if (orderType == 2) {
            // Fees are compared as strings, so "0.1" and "0.10" count as different, and
            // getActualFee() must be non-null. When they differ, actualFee is the main value and
            // transfee goes to the struck-through second line; when equal, transfee shows alone
            // and the second line is emptied. Experience expend is formatted to 8 decimal places.
            boolean isPartial = !bean.getActualFee().equals(bean.getTransfee());
            helper.setText(R.id.tv_1_value, currentPrice).setText(R.id.tv_1_desc, bean.isForce() ? forceLabel : currentPriceDesc).setGone(R.id.iv_1_ques, bean.isForce())
                    .setText(R.id.tv_2_value, bean.getMadeAmount(orderType)).setText(R.id.tv_2_desc, madeDesc).setGone(R.id.iv_2_ques, false)
                    .setText(R.id.tv_3_value, isPlan ? triggerTypeLabels[bean.getTriggerType()] :
                            PositionUtils.formatOrderAmount(bean, info, bean.getAmount(orderType),orderType))
                    .setText(R.id.tv_3_desc, isPlan
                            ? triggerLabel
                            : amountLabel + "(" + PositionUtils.getOrderUnit(bean, info) + ")")
                    .setText(R.id.tv_4_value, isPartial ? bean.getActualFee() : bean.getTransfee())
                    .setText(R.id.tv_4_value_second, isPartial ? bean.getTransfee() : "")
                    .setText(R.id.tv_4_desc, feeLabel)
                    .setGone(R.id.tv_4_value_second, isPartial)
                    .setText(R.id.tv_5_value, bean.getClose_profit()).setText(R.id.tv_5_desc, closeProfitLabel)
                    .setText(R.id.tv_6_value, NumberFormatUtils.formatScale(bean.getExperience_expend(),8)).setText(R.id.tv_6_desc, expendLabel);

        }

        // Paging for every orderType but 0: binding the last row asks the view model for more,
        // e.g. with 20 items, binding adapter position 19 fires it. It fires again whenever that
        // row is rebound, so the command may run more than once for the same page.
        if (orderType != 0) {
            if (getItemCount() == helper.getAdapterPosition() + 1 && null != viewModel) {
                viewModel.loadMoreCommand.execute();
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
