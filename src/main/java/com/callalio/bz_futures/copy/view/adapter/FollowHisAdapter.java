/*
 * Binds copy-trading history records into cards built from item_follow_his. As in the order card
 * adapter, the constructor resolves colors and localized strings once into fields, and convert
 * combines them with each ListBean on every bind. convert reads the saved quantity type from
 * ContractCalc each time and uses it for the close-volume unit and amount. It sets all texts first
 * and then sets the type header's dash style; both depend on isSupportByPos. Taps on the ll_open
 * area and the question icon go to the adapter's child-click listener.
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

import contract.calc.ContractCalc;

import java.util.List;

import theme.ThemeUtils;

import app.resource.LangManager;

/**
 * 合约-跟单历史记录卡片适配器
 */
public class FollowHisAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {
    private String buyLabel;

    private String leverageLabel;
    private String openTimeLabel;
    private String openPriceLabel;
    private String contractLabel;
    private String closePriceLabel;

    private String closeTimeLabel;

    private String marginRateLabel;

    private String crossLabel;

    private String isolatedLabel;

    private String feeLabel;


    private String[] levelLabels = new String[3];
    private int[] tintColors = new int[3];


    private String limitLabel;
    private String marketLabel;

    private String qtyLabel;

    private String positionTypeLabel;

    private int buyTextColor;
    private int sellTextColor;
    private int buyBackground;
    private int sellBackground;
    private int lineColor;
    private int upColor;


    private String orderTypeLabel;
    private String instrumentSuffix;
    private String sellLabel;


    /**
     * Indexed by the record's status after conversion through NumberUtils.parseIntOrZero, so the
     * result must lie in 0..5; entries 0 and 1 hold the same text.
     */
    private String[] statusLabels = new String[6];


    private String[] contractTypes;
    private String typeLabel;
    private String priceLabel;
    private String volumeLabel;
    private String closeLabel;
    private String marginLabel;
    private String stopLossPairLabel;
    private String[] profitLabels = new String[4];
    private int switchOffIcon;
    private int switchOnIcon;


    private String executedLabel;

    private String revokeHintLabel;
    private String cancelLabel;
    private String cancelButtonLabel;
    private String closeHintLabel;
    private String cancelHintLabel;
    private final String copyHintLabel;
    private final int columnCount = 4;
    private int[] levelColors = new int[3];

    /**
     * Resolves every label and color once from the Context; unlike the order card adapter, it
     * takes no mode or revoke option.
     */
    public FollowHisAdapter(Context context, List<OrderListData.ListBean> dataList) {
        super(R.layout.item_follow_his, dataList);
        buyTextColor = AppUtils.getPriceColor(context, true, 1);
        sellTextColor = AppUtils.getPriceColor(context, false, 1);
        buyBackground = AppUtils.getPriceColor(context, true, 8);
        sellBackground = AppUtils.getPriceColor(context, false, 8);
        lineColor = ThemeUtils.getAttrColor(context, R.attr.line_1);
        upColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        this.levelColors[0] = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        this.levelColors[1] = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        this.levelColors[2] = ThemeUtils.getAttrColor(context, R.attr.up_red);
        this.levelLabels[0] = context.getString(R.string.Web_0115_C8);
        this.levelLabels[1] = context.getString(R.string.Web_0115_C7);
        this.levelLabels[2] = context.getString(R.string.Web_0115_C6);
        limitLabel = context.getString(R.string.App_1202_A2);
        marketLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        qtyLabel = context.getString(R.string.App_0716_B25);
        positionTypeLabel = context.getString(R.string.App_0814_B127);
        feeLabel = context.getString(R.string.App_0814_B92);
        openPriceLabel = context.getString(R.string.App_0817_B6);
        closePriceLabel = context.getString(R.string.App_0817_B1);
        leverageLabel = context.getString(R.string.App_0730_B3);
        closeTimeLabel = context.getString(R.string.Web_Public_History14);
        orderTypeLabel = context.getString(R.string.Web_CopyTrading_0825_A50);
        priceLabel = context.getString(R.string.Web_0911_B12);
        cancelHintLabel = context.getString(R.string.Web_CopyTrading_0825_A55);
        cancelLabel = context.getString(R.string.Web_CopyTrading_0825_A54);
        instrumentSuffix = context.getString(R.string.App_1028_B0);
        sellLabel = context.getString(R.string.App_0730_B7);
        buyLabel = context.getString(R.string.App_0730_B5);
        revokeHintLabel = context.getString(R.string.Web_CopyTrading_0825_A74);
        openTimeLabel = context.getString(R.string.Web_Public_History13);
        copyHintLabel = context.getString(R.string.Web_CopyTrading_0825_A77);
        typeLabel = context.getString(R.string.App_1216_B14);
        marginLabel = context.getString(R.string.App_1202_A4);
        closeLabel = context.getString(R.string.Web_0911_B13);
        volumeLabel = context.getString(R.string.App_0507_B5);
        cancelButtonLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        closeHintLabel = context.getString(R.string.Web_CopyTrading_0825_A74);
        // Joins two strings with a slash to make one combined header.
        stopLossPairLabel = context.getString(R.string.App_1216_B24) + "/" + context.getString(R.string.App_0730_B16);
        this.profitLabels[0] = context.getString(R.string.App_0730_B11);
        this.profitLabels[1] = context.getString(R.string.App_0730_B11);
        this.profitLabels[2] = context.getString(R.string.App_0730_B10);
        this.profitLabels[3] = context.getString(R.string.Web_0115_C11);
        executedLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        contractLabel = context.getString(R.string.future_1226_C1);
        contractTypes = new String[5];
        contractTypes[0] = context.getString(R.string.future_1226_C8);
        contractTypes[1] = context.getString(R.string.future_1226_C8);
        contractTypes[2] = context.getString(R.string.future_1226_C9);
        contractTypes[3] = context.getString(R.string.future_1226_C10);
        contractTypes[4] = LangManager.getString2(R.string.future_1226_C7);
        // The order of these slots fixes the text each status code shows, so supporting another
        // code also means enlarging the array declared above.
        statusLabels[0] = context.getString(R.string.Web_CopyTrading_0825_A169);
        statusLabels[1] = context.getString(R.string.Web_CopyTrading_0825_A169);
        statusLabels[2] = context.getString(R.string.Web_CopyTrading_0825_A170);
        statusLabels[3] = context.getString(R.string.Web_CopyTrading_1225_A5);
        statusLabels[4] = context.getString(R.string.Web_CopyTrading_1225_A2);
        statusLabels[5] = context.getString(R.string.Web_CopyTrading_1225_A3);
        switchOffIcon = R.drawable.icon_p_switch_n;
        switchOnIcon = R.drawable.icon_p_switch_s;


        // Registers ll_open and iv_ques as child click targets; convert hides iv_ques for forced
        // records, so its taps only come from the other records.
        addChildClickViewIds(R.id.ll_open, R.id.iv_ques);
    }


    @Override
    protected void convert(MyBaseViewHolder view,  OrderListData.ListBean bean) {
        // A null record leaves the holder unchanged, including the dash style of the type header.
        if (bean == null) {
            return;
        }

        // Read on every bind, so the close-volume header and amount follow the quantity type saved
        // at that moment.
        OrderTypeDialog.OrderType type = ContractCalc.getSavedOrderQuantityType(false);
        String instrument = bean.getInstrument_name() + instrumentSuffix;

        boolean isLimit = bean.isLimit();
        // Chooses the type header's text here and its dashed style below, so the two always match.
        boolean isPlan = bean.isSupportByPos();

        // The side is chosen on !isBuy(): a record with isBuy() false shows sellLabel in the buy
        // text color and background, and one with isBuy() true shows buyLabel in the sell colors.
        // The close volume is turned into text with + "" before conversion. Open and close prices
        // use the record's own price decimals, and profit goes through formatStringDownMax with 4.
        // The close time fills both the close-time value and the status-time view. The question
        // icon is gone when isForce() is true.
        view.setText(R.id.tv_name, instrument)
                .setText(R.id.tv_model, bean.isCross() ? crossLabel : isolatedLabel)
                .setText(R.id.tv_side, !bean.isBuy() ? sellLabel : buyLabel)
                .setTextColor(R.id.tv_side, !bean.isBuy() ? buyTextColor : sellTextColor)
                .setBackgroundResource(R.id.tv_side, !bean.isBuy() ? buyBackground : sellBackground)
                .setText(R.id.tv_lever, (bean.getLeverage()) + "X")
                .setText(R.id.tv_status, statusLabels[NumberUtils.parseIntOrZero(bean.getStatus())])
                .setText(R.id.tv_close, closeLabel + "(" + ContractCalc.getOrderListCostUnit(bean, type) + ")")
                .setText(R.id.tv_close_v, ContractCalc.getOrderListQtyAmount(bean, type, bean.getClose_volume_traded() + ""))
                .setText(R.id.tv_type, isPlan ? positionTypeLabel : orderTypeLabel)
                .setText(R.id.tv_type_v, CurrencyFormatter.formatCurrencyOrZero(bean.getOpen_price(), bean.getPriceDecimalsValue()))
                .setText(R.id.tv_price, priceLabel)
                .setText(R.id.tv_price_v, CurrencyFormatter.formatCurrencyOrZero(bean.getClosePrice(), bean.getPriceDecimalsValue()))
                .setText(R.id.tv_profit_v, NumberUtils.formatStringDownMax(bean.getProfit(), 4))
                .setText(R.id.tv_time_v, TimeUtils.formatSlashDateTime(bean.getOpen_time()))
                .setText(R.id.tv_time, openTimeLabel)
                .setText(R.id.tv_close_time, closeTimeLabel)
                .setText(R.id.tv_close_time_v, TimeUtils.formatSlashDateTime(bean.getClose_time()))
                .setText(R.id.tv_status_time, TimeUtils.formatSlashDateTime(bean.getClose_time()))
                .setGone(R.id.iv_ques, bean.isForce());
        // The cast requires tv_type in item_follow_his to be a DashTextView, or binding throws
        // ClassCastException. It runs after the chained setters so the dash uses the same
        // isSupportByPos value that chose the header text.
        DashTextView dtvType=(DashTextView)view.findView(R.id.tv_type);
        dtvType.setDash(bean.isSupportByPos());
    }

    /**
     * The override adds nothing, so the count is exactly what BaseQuickAdapter reports, including
     * any extra rows it adds itself.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
