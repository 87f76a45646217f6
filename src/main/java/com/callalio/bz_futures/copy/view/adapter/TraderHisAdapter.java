/*
 * Binds order history rows of OrderListData.ListBean into the item_trader_his layout for a
 * RecyclerView through BaseQuickAdapter. The constructor resolves price colors, theme colors and
 * localized strings from the Context once and caches them in fields. convert then fills each row
 * from those cached values: symbol, margin mode, side, leverage, status, profit rate, open and
 * close price, and open and close time. Side text and colors are inverted against the row's buy
 * flag. The status label is picked by indexing a fixed array with the parsed status.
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
import com.callalio.bz_futures.copy.data.model.OrderListData;

import contract.calc.ContractCalc;

import app.resource.LangManager;

import java.util.List;

import theme.ThemeUtils;

public class TraderHisAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder>  {


    private final int columnCount = 4;
    private int[] reservedColors;
    /**
     * Four source labels, where indices 0 and 1 hold the same string.
     */
    private String[] sourceLabels;
    /**
     * Five order type labels, where indices 0 and 1 hold the same string.
     */
    private String[] orderTypeLabels;
    /**
     * Three theme colors, taken in order from the bg_green, text_orange and up_red attributes.
     */
    private int[] sideColors;
    /**
     * Price colors from AppUtils.getPriceColor with the rise flag set to true or false and a third
     * argument of 1; convert uses them for the side text and the profit rate text.
     */
    private int upColor;
    private int downColor;

    /**
     * Every color and label is resolved here once, so convert does no resource lookups per row; a
     * theme or language change only shows up in a newly built adapter.
     */
    public TraderHisAdapter(Context context, List<OrderListData.ListBean> data, boolean copyMode) {
        super(R.layout.item_trader_his, data);

        reservedColors = new int[3];
        isCopyMode  = copyMode;
        upColor = AppUtils.getPriceColor(context, true, 1);
        downColor = AppUtils.getPriceColor(context, false, 1);
        // Variants of the price colors built with a third argument of 8; convert passes them to
        // setBackgroundResource for the side badge.
        sideBgBuy = AppUtils.getPriceColor(context, true, 8);
        sideBgSell = AppUtils.getPriceColor(context, false, 8);
        textColor = ThemeUtils.getAttrColor(context, R.attr.line_1);
        lineColor = ThemeUtils.getAttrColor(context, R.attr.up_red);
        sideColors = new int[3];
        sideColors[0] = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        sideColors[1] = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        sideColors[2] = ThemeUtils.getAttrColor(context, R.attr.up_red);
        directionLabels = new String[3];
        directionLabels[0] = context.getString(R.string.Web_0115_C8);
        directionLabels[1] = context.getString(R.string.Web_0115_C7);
        directionLabels[2] = context.getString(R.string.Web_0115_C6);
        textNA = context.getString(R.string.App_1202_A2);
        textMarketPrice = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        textRate = context.getString(R.string.App_0716_B25);
        textPositionMode = context.getString(R.string.App_0814_B127);
        textB92 = context.getString(R.string.App_0814_B92);
        textB6 = context.getString(R.string.App_0817_B6);
        textB1 = context.getString(R.string.App_0817_B1);
        textB3 = context.getString(R.string.App_0730_B3);
        textHistory14 = context.getString(R.string.Web_Public_History14);
        textTypeFallback = context.getString(R.string.Web_CopyTrading_0825_A50);
        textPrice = context.getString(R.string.Web_0911_B12);
        textA55 = context.getString(R.string.Web_CopyTrading_0825_A55);
        textA54 = context.getString(R.string.Web_CopyTrading_0825_A54);
        textInstrumentSuffix = context.getString(R.string.App_1028_B0);
        textSell = context.getString(R.string.App_0730_B7);
        textBuy = context.getString(R.string.App_0730_B5);
        textA74 = context.getString(R.string.Web_CopyTrading_0825_A74);
        textOpenTime = context.getString(R.string.Web_Public_History13);
        textA77 = context.getString(R.string.Web_CopyTrading_0825_A77);
        textB14 = context.getString(R.string.App_1216_B14);
        textA4 = context.getString(R.string.App_1202_A4);
        textB13 = context.getString(R.string.Web_0911_B13);
        textB5 = context.getString(R.string.App_0507_B5);
        textCancel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        textA74Copy = context.getString(R.string.Web_CopyTrading_0825_A74);
        // Joins two localized strings with a slash, so labels A and B give "A/B".
        textTimeSlash = context.getString(R.string.App_1216_B24) + "/" + context.getString(R.string.App_0730_B16);
        sourceLabels = new String[4];
        sourceLabels[0] = context.getString(R.string.App_0730_B11);
        sourceLabels[1] = context.getString(R.string.App_0730_B11);
        sourceLabels[2] = context.getString(R.string.App_0730_B10);
        sourceLabels[3] = context.getString(R.string.Web_0115_C11);
        textExecutedAmount = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        textMarginRate = context.getString(R.string.Web_MarginBalance_MarginRate);
        textCross = context.getString(R.string.App_1022_D1);
        textIsolated = context.getString(R.string.App_1022_D2);
        textC1 = context.getString(R.string.future_1226_C1);
        orderTypeLabels = new String[5];
        orderTypeLabels[0] = context.getString(R.string.future_1226_C8);
        orderTypeLabels[1] = context.getString(R.string.future_1226_C8);
        orderTypeLabels[2] = context.getString(R.string.future_1226_C9);
        orderTypeLabels[3] = context.getString(R.string.future_1226_C10);
        // This is the only label resolved through LangManager.getString2 instead of the Context.
        orderTypeLabels[4] = LangManager.getString2(R.string.future_1226_C7);

        // Indexed by the row's status parsed to an int, so the status must come out as 0 to 5; a
        // status of 6 throws ArrayIndexOutOfBoundsException. Statuses 0 and 1 show the same text,
        // and status "2" shows statusLabels[2].
        statusLabels = new String[6];
        statusLabels[0] = context.getString(R.string.Web_CopyTrading_0825_A169);
        statusLabels[1] = context.getString(R.string.Web_CopyTrading_0825_A169);
        statusLabels[2] = context.getString(R.string.Web_CopyTrading_0825_A170);
        statusLabels[3] = context.getString(R.string.Web_CopyTrading_1225_A5);
        statusLabels[4] = context.getString(R.string.Web_CopyTrading_1225_A2);
        statusLabels[5] = context.getString(R.string.Web_CopyTrading_1225_A3);
        switchOffIcon = R.drawable.icon_p_switch_n;
        switchOnIcon = R.drawable.icon_p_switch_s;
        // Registers ll_open so that taps on it reach the adapter's child click listener.
        addChildClickViewIds(R.id.ll_open);

    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderListData.ListBean item) {
        // A null row returns before any view is set, so the recycled holder keeps whatever it last
        // displayed.
        if (item == null) {
            return;
        }
        ContractCalc.getSavedOrderQuantityType(false);
        // The symbol text is the instrument name with a fixed localized suffix appended.
        String  symbolName = item.getInstrument_name() + textInstrumentSuffix;
        item.isLimit();
        boolean supportByPos = item.isSupportByPos();
        // The tv_type label depends on by-position support, while its value column shows the open
        // price. tv_price_v shows the close price, and both prices use the row's price decimals.
        // The profit rate gets upColor only when it is strictly above 0, so 0 and negative rates
        // use downColor. The close time fills both tv_close_time_v and tv_status_time.
        String orderType = supportByPos ? textPositionMode : textTypeFallback;
        // History rows show the closing side, so labels and colors are inverted
        helper.setText(R.id.tv_name, symbolName).
                setText(R.id.tv_model, item.isCross() ? textCross : textIsolated).
                setText(R.id.tv_side, item.isBuy() ? textBuy : textSell).
                setTextColor(R.id.tv_side, item.isBuy() ? downColor : upColor).
                setBackgroundResource(R.id.tv_side, item.isBuy() ? sideBgSell : sideBgBuy).
                setText(R.id.tv_lever, item.getLeverage() + "X").
                setText(R.id.tv_status, statusLabels[NumberUtils.parseIntOrZero(item.getStatus())]).
                setText(R.id.tv_rate, textRate).
                setText(R.id.tv_rate_v, NumberUtils.formatSignedPercent(item.getProfit_rate())).
                setTextColor(R.id.tv_rate_v, NumberUtils.parseDecimal(item.getProfit_rate()) > 0 ? upColor : downColor).
                setText(R.id.tv_type, orderType).
                setText(R.id.tv_type_v, CurrencyFormatter.formatCurrencyOrZero(item.getOpen_price(), item.getPriceDecimalsValue())).
                setText(R.id.tv_price, textPrice).
                setText(R.id.tv_price_v, CurrencyFormatter.formatCurrencyOrZero(item.getClosePrice(), item.getPriceDecimalsValue())).
                setText(R.id.tv_time_v, TimeUtils.formatSlashDateTime(item.getOpen_time())).
                setText(R.id.tv_time, textOpenTime).
                setText(R.id.tv_close_time, textHistory14).
                setText(R.id.tv_close_time_v, TimeUtils.formatSlashDateTime(item.getClose_time())).
                setText( R.id.tv_status_time, TimeUtils.formatSlashDateTime(item.getClose_time()));

        // tv_type must be a DashTextView in item_trader_his. Its dashed style follows
        // isSupportByPos, the same flag that chose its label above.
        DashTextView type = helper.findView(R.id.tv_type);
        type.setDash(item.isSupportByPos());


    }

    private boolean isCopyMode;
    /**
     * Side badge backgrounds, which convert swaps so that a buy row gets sideBgSell.
     */
    private int sideBgBuy;
    private int sideBgSell;
    private int lineColor;
    private int textColor;
    private int switchOffIcon;
    private int switchOnIcon;
    private String textNA;
    private String textMarketPrice;
    private String[] directionLabels;
    private String textRate;
    private String textB92;
    private String textPositionMode;
    private String textExecutedAmount;
    private String textB6;
    private String textB1;
    private String textB3;
    /**
     * Label for the close time column.
     */
    private String textHistory14;

    /**
     * Label for tv_type when the row does not support by-position.
     */
    private String textTypeFallback;

    /**
     * Label for tv_price, whose value is the close price.
     */
    private String textPrice;

    private String textB5;
    private String textB13;

    private String textA4;

    private String textB14;
    private String textA77;
    /**
     * Label for the open time column.
     */
    private String textOpenTime;
    private String textA74;
    private String textSell;
    private String textBuy;
    /**
     * Appended to every instrument name shown in tv_name.
     */
    private String textInstrumentSuffix;
    private String textA54;
    private String textA55;
    private String[] statusLabels;

    private String textCancel;

    private String textA74Copy;
    private String textTimeSlash;
    private String textCross;
    private String textIsolated;
    private String textMarginRate;
    private String textC1;

    /**
     * Delegates to the base adapter without change.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
