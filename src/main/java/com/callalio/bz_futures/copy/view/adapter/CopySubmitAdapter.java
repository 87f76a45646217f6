/*
 * Binds copy-trading order records into cards built from item_copy_submit. The constructor
 * resolves every theme color and localized string once from the Context and keeps them in fields,
 * so convert only picks and joins them for each row. On each bind, convert reads the saved
 * order-quantity type from ContractCalc and passes that one value to both the unit label and the
 * formatted amounts, so the headers and figures use the same unit. Taps on the revoke button and
 * on the instrument name go to the adapter's child-click listener.
 */
package com.callalio.bz_futures.copy.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;

import contract.calc.ContractCalc;

import java.util.List;

import app.resource.LangManager;

import theme.ThemeUtils;

/**
 * 合约-跟单委托单卡片适配器
 */
public class CopySubmitAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {
    private final int columnCount = 4;
    private String buyLabel;

    private String closeLabel;
    private String unrealizedPnlLabel;
    private String pendingLabel;
    private String contractLabel;
    private String closableLabel;

    private String liqPriceLabel;

    private String marginRateLabel;

    private String crossLabel;

    private String isolatedLabel;

    /**
     * Filled in step with levelColors in the constructor, so index i in both arrays goes together:
     * green, then orange, then red.
     */
    private String[] levelLabels = new String[3];
    private int[] levelColors = new int[3];

    private String limitLabel;
    private String marketPriceLabel;

    private String returnRateLabel;

    private String openPriceLabel;

    private String positionLabel;

    private int buyTextColor;
    private int sellTextColor;
    private int buyBackground;
    private int sellBackground;
    private int lineColor;
    private int upColor;


    private String tpSlLabel;
    private String instrumentSuffix;
    private String sellLabel;


    /**
     * Indexed directly by bean.getDirection() in convert, so a direction outside 0..4 throws
     * ArrayIndexOutOfBoundsException; indexes 0 and 1 hold the same text.
     */
    private String[] directionLabels = new String[5];


    private String statusLabel;
    private String timeLabel;


    private String[] contractTypes;
    private String typeLabel;
    private String priceLabel;
    private String volumeLabel;
    private String revokeLabel;
    /**
     * Passed whole to the bean's getEarn and getLoss when the take-profit and stop-loss values are
     * built; entries 0 and 1 hold the same string.
     */
    private String[] profitLabels = new String[4];
    private int switchOffIcon;
    private int switchOnIcon;


    private String executedLabel;
    private String tpLabel;
    private String slLabel;
    private int viewMode;
    /**
     * When false, convert hides the revoke button on every row, whatever the order's state.
     */
    private boolean revokeVisible;


    private boolean dirtyFlag;
    private final String orderIdLabel;

    /**
     * Passes showRevoke as false, so cards built through this constructor never show the revoke
     * button.
     */
    public CopySubmitAdapter(Context context, List<OrderListData.ListBean> dataList, int mode) {
        this(context, dataList, mode, false);
    }

    /**
     * All colors and strings are resolved here and the Context is not kept, so a later theme or
     * language change does not reach an existing instance.
     */
    public CopySubmitAdapter(Context context, List<OrderListData.ListBean> dataList, int mode, boolean showRevoke) {
        super(R.layout.item_copy_submit, dataList);
        viewMode = mode;
        revokeVisible = showRevoke;
        // Buy and sell colors come from the same helper with only the side flag changed; the text
        // colors use argument 1 and the backgrounds use argument 8.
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
        marketPriceLabel = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        returnRateLabel = context.getString(R.string.App_0716_B25);
        openPriceLabel = context.getString(R.string.App_0814_B127);
        positionLabel = context.getString(R.string.App_0814_B92);
        unrealizedPnlLabel = context.getString(R.string.App_0817_B6);
        closableLabel = context.getString(R.string.App_0817_B1);
        liqPriceLabel = context.getString(R.string.App_0817_B4);
        closeLabel = context.getString(R.string.App_0730_B3);
        tpSlLabel = context.getString(R.string.App_0730_B14);
        instrumentSuffix = context.getString(R.string.App_1028_B0);
        buyLabel = context.getString(R.string.App_0730_B4);
        sellLabel = context.getString(R.string.App_0730_B6);
        directionLabels[0] = context.getString(R.string.App_0730_B4);
        directionLabels[1] = context.getString(R.string.App_0730_B4);
        directionLabels[2] = context.getString(R.string.App_0730_B6);
        directionLabels[3] = context.getString(R.string.App_0730_B5);
        directionLabels[4] = context.getString(R.string.App_0730_B7);
        statusLabel = context.getString(R.string.Web_0107_C55);
        timeLabel = context.getString(R.string.App_1216_B13);
        orderIdLabel = context.getString(R.string.Web_CopyTrading_0825_A77);
        typeLabel = context.getString(R.string.App_1216_B14);
        priceLabel = context.getString(R.string.App_1202_A4);
        volumeLabel = context.getString(R.string.App_1202_A5);
        pendingLabel = context.getString(R.string.App_0713_D104);
        revokeLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        // The take-profit and stop-loss headers are each built by joining two strings with a
        // slash, and both share the same second part.
        tpLabel = context.getString(R.string.App_0730_B15) + "/" + context.getString(R.string.App_0912_Z3);
        slLabel = context.getString(R.string.App_0730_B16) + "/" + context.getString(R.string.App_0912_Z3);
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
        // The last contract-type entry is read through LangManager.getString2 instead of the
        // Context; the first two entries share one string.
        contractTypes[4] = LangManager.getString2(R.string.future_1226_C7);
        switchOffIcon = R.drawable.icon_p_switch_n;
        switchOnIcon = R.drawable.icon_p_switch_s;

        // Registers the revoke button and the name as child click targets, so the base adapter
        // forwards their taps, with the row position, to the child-click listener.
        addChildClickViewIds(R.id.tv_revoke, R.id.tv_name);
    }


    @Override
    protected void convert(MyBaseViewHolder view, final OrderListData.ListBean bean) {
        // A null record returns before any setter runs, so a recycled holder keeps the text of the
        // row it showed before.
        if (bean == null) {
            return;
        }
        // Read on every bind and not once in the constructor, so after the saved quantity type
        // changes, refreshing the list shows the new unit.
        OrderTypeDialog.OrderType type = ContractCalc.getSavedOrderQuantityType(false);
        String instrument = bean.getInstrument_name() + instrumentSuffix;
        boolean isLimit = bean.isLimit();

        // Placed in parentheses after both the executed and the volume headers, giving text such
        // as the executed label followed by "(" + unit + ")".
        String mode = ContractCalc.getOrderListCostUnit(bean, type);

        // The side text comes from the direction index, while its color and background come from
        // isBuy, so the two fields must agree in the data. A leverage of 20 shows as "20X", and a
        // market order shows the market label where the price would be. Once isClose() is true,
        // the revoke button is disabled and switched to bg_btn_unenable. When revokeVisible is
        // false, the button is gone and its enabled state has no visible effect.
        view.setText(R.id.tv_name, instrument)
                .setText(R.id.tv_model, bean.isCross() ? crossLabel : isolatedLabel)
                .setText(R.id.tv_side, directionLabels[bean.getDirection()])
                .setTextColor(R.id.tv_side, bean.isBuy() ? buyTextColor : sellTextColor)
                .setBackgroundResource(R.id.tv_side, bean.isBuy() ? buyBackground : sellBackground)
                .setText(R.id.tv_lever, (bean.getLeverage()) + "X")
                .setText(R.id.tv_type, typeLabel)
                .setText(R.id.tv_type_v, isLimit ? limitLabel : marketPriceLabel)
                .setText(R.id.tv_trade, executedLabel + "(" + mode + ")")
                .setText(R.id.tv_trade_v, ContractCalc.getOrderListQtyAmount(bean, type, bean.getTransaction()))
                .setText(R.id.tv_num, volumeLabel + "(" + mode + ")")
                .setText(R.id.tv_num_v, ContractCalc.getOrderListQtyAmount(bean, type, bean.getTotal_order()))
                .setText(R.id.tv_price, priceLabel)
                .setText(R.id.tv_price_v, isLimit ? bean.getOrder_price() : marketPriceLabel)
                .setText(R.id.tv_tp, tpLabel)
                .setText(R.id.tv_tp_v, bean.getEarn(profitLabels))
                .setText(R.id.tv_sl, slLabel)
                .setText(R.id.tv_sl_v, bean.getLoss(profitLabels))
                .setText(R.id.tv_revoke, revokeLabel)
                .setEnabled(R.id.tv_revoke, !bean.isClose())
                .setGone(R.id.tv_revoke, !revokeVisible)
                .setBackgroundResource(R.id.tv_revoke, bean.isClose() ? R.drawable.bg_btn_unenable : R.drawable.bg_color_border_default_r8)
                .setText(R.id.tv_time_v, TimeUtils.formatSlashDateTime(bean.getOrder_time()))
                .setText(R.id.tv_time, timeLabel);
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
