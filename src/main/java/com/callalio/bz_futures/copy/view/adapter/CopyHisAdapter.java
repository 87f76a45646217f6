/*
 * Binds copy-trading order history rows of OrderListData.ListBean into the item_copy_his layout
 * for a BaseQuickAdapter list. The constructor resolves theme colours and localized strings from
 * the context once and registers which child views report clicks. convert then only reads these
 * cached fields while binding each row. It formats the order's prices, volumes, fees, profit,
 * times and status into labelled text views, picking side colours from isBuy. The followMode flag,
 * fixed at construction, decides which extra views are clickable and visible.
 */
package com.callalio.bz_futures.copy.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;

import app.resource.LangManager;
import contract.calc.ContractCalc;

import java.util.List;

import theme.ThemeUtils;

public class CopyHisAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {

    /**
     * True selects the follower layout: ll_follow and dtv_net are hidden and tv_net is shown, and
     * dtv_net rather than tv_name is registered for clicks.
     */
    private boolean followMode;

    private int sellTextColor;
    private int buyTextColor;
    private int sellBackground;
    private int buyBackground;
    private int lineColor;
    private int riseColor;
    private int[] profitColors = new int[3];

    private String[] sideLabels = new String[3];
    private String positionTypeLabel;
    private String marketPriceLabel;
    private String returnRateLabel;
    private String instrumentSuffix;
    private String closeTypeLabel;
    private String unrealizedPnlLabel;
    private String closableLabel;
    private String closeLabel;
    private String nonPositionTypeLabel;
    private String priceLabel;
    private String openFeeLabel;
    private String closeFeeLabel;
    private String perpetualSuffix;
    private String closeShortLabel;
    private String closeLongLabel;
    private String copyTradeLabel;
    private String timeLabel;
    private String orderLabel;
    private String countLabel;
    private String marketLabel;
    private String amountLabel;
    private String detailsLabel;
    private String cancelLabel;
    private String executedLabel;
    private String netLabel;
    private String pricePerLabel;
    private String[] typeLabels = new String[4];
    private String marginRateLabel;
    private String crossLabel;
    private String isolatedLabel;
    private String statusPrefixLabel;
    private String[] reasonLabels;
    private String[] statusLabels = new String[6];
    private int switchOffIcon;
    private int switchOnIcon;
    private int[] levelColors = new int[3];
    private final int fieldCount = 4;

    public CopyHisAdapter(Context context, List<OrderListData.ListBean> data, boolean followMode) {
        super(R.layout.item_copy_his, data);
        this.followMode = followMode;

        // Sell colours pass true and buy colours pass false to AppUtils.getPriceColor; the last
        // argument is 1 for text colours and 8 for backgrounds.
        sellTextColor = AppUtils.getPriceColor(context, true, 1);
        buyTextColor = AppUtils.getPriceColor(context, false, 1);
        sellBackground = AppUtils.getPriceColor(context, true, 8);
        buyBackground = AppUtils.getPriceColor(context, false, 8);
        lineColor = ThemeUtils.getThemeColor(context, R.attr.line_1);
        riseColor = ThemeUtils.getThemeColor(context, R.attr.up_red);
        profitColors[0] = ThemeUtils.getThemeColor(context, R.attr.bg_green);
        profitColors[1] = ThemeUtils.getThemeColor(context, R.attr.text_orange);
        profitColors[2] = ThemeUtils.getThemeColor(context, R.attr.up_red);

        // Strings are resolved once here, so rows keep the language of the context the adapter was
        // built with until a new adapter is created.
        sideLabels[0] = context.getString(R.string.Web_0115_C8);
        sideLabels[1] = context.getString(R.string.Web_0115_C7);
        sideLabels[2] = context.getString(R.string.Web_0115_C6);
        positionTypeLabel = context.getString(R.string.App_1202_A2);
        marketPriceLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        returnRateLabel = context.getString(R.string.App_0716_B25);
        instrumentSuffix = context.getString(R.string.App_0814_B127);
        closeTypeLabel = context.getString(R.string.App_0814_B92);
        unrealizedPnlLabel = context.getString(R.string.App_0817_B6);
        closableLabel = context.getString(R.string.App_0817_B1);
        closeLabel = context.getString(R.string.App_0730_B3);
        nonPositionTypeLabel = context.getString(R.string.Web_CopyTrading_0825_A50);
        priceLabel = context.getString(R.string.Web_0911_B12);
        openFeeLabel = context.getString(R.string.Web_CopyTrading_0825_A55);
        closeFeeLabel = context.getString(R.string.Web_CopyTrading_0825_A54);
        perpetualSuffix = context.getString(R.string.App_1028_B0);
        closeShortLabel = context.getString(R.string.App_0730_B7);
        closeLongLabel = context.getString(R.string.App_0730_B5);
        copyTradeLabel = context.getString(R.string.Web_CopyTrading_0825_A74);
        timeLabel = context.getString(R.string.Web_Public_History13);
        orderLabel = context.getString(R.string.Web_CopyTrading_0825_A77);
        countLabel = context.getString(R.string.App_1216_B14);
        marketLabel = context.getString(R.string.App_1202_A4);
        amountLabel = context.getString(R.string.Web_0911_B13);
        detailsLabel = context.getString(R.string.App_0507_B5);
        cancelLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        netLabel = context.getString(R.string.Web_CopyTrading_0825_A74);
        pricePerLabel = context.getString(R.string.App_1216_B24) + "/" + context.getString(R.string.App_0730_B16);
        typeLabels[0] = context.getString(R.string.App_0730_B11);
        typeLabels[1] = context.getString(R.string.App_0730_B11);
        typeLabels[2] = context.getString(R.string.App_0730_B10);
        typeLabels[3] = context.getString(R.string.Web_0115_C11);
        executedLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        statusPrefixLabel = context.getString(R.string.future_1226_C1);
        // Unlike the other labels, the last entry comes from LangManager.getString2 rather than
        // the context; entries 0 and 1 share one string.
        reasonLabels = new String[]{context.getString(R.string.future_1226_C8), context.getString(R.string.future_1226_C8), context.getString(R.string.future_1226_C9), context.getString(R.string.future_1226_C10), LangManager.getString2(R.string.future_1226_C7)};
        // Indexed by the parsed order status in convert, so status 0 and 1 show the same text, and
        // a status that parses outside 0 to 5 makes that lookup throw
        // ArrayIndexOutOfBoundsException.
        statusLabels[0] = context.getString(R.string.Web_CopyTrading_0825_A169);
        statusLabels[1] = context.getString(R.string.Web_CopyTrading_0825_A169);
        statusLabels[2] = context.getString(R.string.Web_CopyTrading_0825_A170);
        statusLabels[3] = context.getString(R.string.Web_CopyTrading_1225_A5);
        statusLabels[4] = context.getString(R.string.Web_CopyTrading_1225_A2);
        statusLabels[5] = context.getString(R.string.Web_CopyTrading_1225_A3);
        switchOffIcon = R.drawable.icon_p_switch_n;
        switchOnIcon = R.drawable.icon_p_switch_s;
        

        // Views registered here report taps through the adapter's child-click listener instead of
        // the row click.
        addChildClickViewIds(R.id.tv_ico_share);
        addChildClickViewIds(R.id.tv_order);
        addChildClickViewIds(R.id.tv_order_v);
        addChildClickViewIds(R.id.iv_ques);


        // In follow mode dtv_net takes the click that tv_name takes otherwise; ll_open is
        // clickable in both modes.
        if (!followMode) {
            addChildClickViewIds(R.id.tv_name);
        } else {
            addChildClickViewIds(R.id.dtv_net);
        }
        addChildClickViewIds(R.id.ll_open);
    }

    @Override
    public int getItemCount() {

        return super.getItemCount();
    }

    /**
     * A null item returns before any view is set, so the holder keeps the values from its last
     * binding.
     */
    @Override
    protected void convert(MyBaseViewHolder helper, OrderListData.ListBean item) {
        if (item == null) {
            return;
        }
        // Read from the saved preference on every bind, and the same costType feeds both the
        // amount label's unit and the amount value, so the two always agree; a changed preference
        // shows on the next rebind.
        OrderTypeDialog.OrderType costType = ContractCalc.getSavedOrderQuantityType(false);
        // The perpetual suffix is appended straight to the instrument name with no separator.
        String instrument = item.getInstrument_name() + perpetualSuffix;
        item.isLimit();
        // Read once for the tv_type label; the dash flag set after the chain calls isSupportByPos
        // again.
        boolean isSupportByPos = item.isSupportByPos();
        // tv_side shows the close-long label for buy orders and the close-short label otherwise,
        // with matching text colour and background. Prices use the item's own decimal count, close
        // pnl and profit go through NumberUtils.formatStringDownMax with 4 as the limit, and both
        // timestamps go through TimeUtils.formatSlashDateTime. setGone hides a view when its flag
        // is true, so iv_ques shows only for non-forced orders and img_next only when hasTrade is
        // false. ll_follow and dtv_net appear only outside follow mode, and tv_net only inside it.
        helper.setText(R.id.tv_name, instrument)
                .setText(R.id.tv_model, (item.isCross() ? crossLabel : isolatedLabel)) //模式
                .setText(R.id.tv_side, item.isBuy() ? closeLongLabel: closeShortLabel) //方向
                .setTextColor(R.id.tv_side, item.isBuy() ? buyTextColor : sellTextColor)//颜色
                .setBackgroundResource(R.id.tv_side, item.isBuy() ? buyBackground : sellBackground) //背景
                .setText(R.id.tv_lever, item.getLeverage() + "X") //杠杠

                .setText(R.id.tv_type, isSupportByPos ? instrumentSuffix :  nonPositionTypeLabel) //委托是否支持仓位模式
                .setText(R.id.tv_type_v, CurrencyFormatter.formatCurrencyOrZero(item.getOpen_price(), item.getPriceDecimalsValue()))  //开仓均价.
                .setText(R.id.tv_price, priceLabel) //平仓均价.
                .setText(R.id.tv_price_v, CurrencyFormatter.formatCurrencyOrZero(item.getClosePrice(), item.getPriceDecimalsValue())) //平仓均价.
                .setText(R.id.tv_amount, amountLabel + "(" + ContractCalc.getOrderListCostUnit(item, costType) + ")") //平仓成交量
                .setText(R.id.tv_amount_v, ContractCalc.getOrderListQtyAmount(item, costType, item.getClose_volume_traded() + "")) //平仓成交量
                .setText(R.id.tv_num, detailsLabel)
                .setText(R.id.tv_num_v, NumberUtils.formatStringDownMax(item.getClose_pnl(), 4)) //平仓盈亏


                .setText(R.id.tv_net, netLabel).setGone(R.id.iv_ques, item.isForce()) //成交净额.已实现利润
                .setText(R.id.tv_net_v, NumberUtils.formatStringDownMax(item.getProfit(), 4)) //成交净额.总盈亏(profit))


                .setText(R.id.tv_close_fee, closeFeeLabel)//平仓手续费
                .setText(R.id.tv_close_fee_v, item.getClose_fee()) //平仓手续费
                .setText(R.id.tv_open_fee, openFeeLabel) //开仓手续费
                .setText(R.id.tv_open_fee_v, item.getOpen_fee()) //开仓手续费


                .setText(R.id.tv_time_v, TimeUtils.formatSlashDateTime(item.getOpen_time())) //开仓时间
                .setText(R.id.tv_time, timeLabel)
                .setText(R.id.tv_status, statusLabels[NumberUtils.parseIntOrZero(item.getStatus())]) //状态


                .setGone(R.id.img_next, item.hasTrade()) //跳转
                .setText(R.id.tv_status_time, TimeUtils.formatSlashDateTime(item.getClose_time())) //平仓时间

                .setText(R.id.tv_order, orderLabel) //订单号
                .setText(R.id.tv_order_v, item.getOrderShowId()) //订单号




                .setText(R.id.tv_nike, item.getExpert_name()) //昵称


                .setGone(R.id.ll_follow, followMode)
                .setGone(R.id.tv_net, !followMode)
                .setGone(R.id.dtv_net, followMode)
        ;
        // findView's result is assigned to DashTextView, so the layout must declare tv_type as
        // that class or binding throws ClassCastException; the dash marks rows whose order
        // supports position mode.
        DashTextView dtv = helper.findView(R.id.tv_type);
        dtv.setDash(item.isSupportByPos());
    }
}
