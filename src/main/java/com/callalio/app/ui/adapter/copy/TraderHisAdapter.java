/*
 * Binds copy-trading orders that carry open and close times into rows of the item_trader_his
 * layout. The constructor reads theme colours and localized strings from the Context into fields
 * once, so convert only looks them up for each row. convert fills the name, margin mode, side,
 * leverage, status, profit rate, open and force-close prices and both timestamps. The adapter
 * registers ll_open as a child-click view, so taps on it reach the host through the library's
 * item-child-click listener.
 */
package com.callalio.app.ui.adapter.copy;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.customer.DashTextView;

import java.util.List;

public class TraderHisAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {
    private final int spanCount = 4;
    private int upColor;
    private int downColor;
    private int upBackground;
    private int downBackground;
    private int lineColor;
    private int riseColor;
    private int[] levelColors = new int[3];
    private int[] statusColors = new int[3];
    private int switchOffIcon;
    private int switchOnIcon;
    private String[] levelTexts = new String[3];
    /**
     * Six labels indexed by the numeric order status in convert, so a status must convert to 0..5;
     * indexes 0 and 1 hold the same string.
     */
    private String[] statusTexts = new String[6];
    private String emptyText;
    private String marketPriceText;
    /**
     * Indexes 0 and 1 resolve to the same resource.
     */
    private String[] sizeTexts = new String[4];
    private String rateLabel;
    private String positionLabel;
    private String closeLabel;
    private String openLabel;
    private String priceLabel;
    private String sideLabel;
    private String timeLabel;
    private String forceCloseLabel;
    private String closeTimeLabel;
    private String feeLabel;
    private String amountLabel;
    private String lossLabel;
    private String symbolSuffix;
    private String sellLabel;
    private String buyLabel;
    private String leverageLabel;
    private String statusLabel;
    private String marginLabel;
    private String quantityLabel;
    private String holdLabel;
    private String typeLabel;
    private String priceTitle;
    private String profitLabel;
    private String executedAmountLabel;
    private String marginRatioLabel;
    private String crossText;
    private String isolatedText;
    private String noPositionText;
    private String cancelLabel;
    private String[] quantityTexts;
    /**
     * Copied from the constructor's showProfit argument.
     */
    private boolean compact;

    public TraderHisAdapter(Context context, List<OrderListData.ListBean> list, boolean showProfit) {
        super(R.layout.item_trader_his, list);
        compact = showProfit;
        // The boolean picks the rise or fall variant. In convert the values fetched with 1 are
        // used as text colours and those fetched with 8 are used as background resource ids, so
        // the two kinds are not interchangeable.
        upColor = AppUtils.getRiseFallValue(context, true, 1);
        downColor = AppUtils.getRiseFallValue(context, false, 1);
        upBackground = AppUtils.getRiseFallValue(context, true, 8);
        downBackground = AppUtils.getRiseFallValue(context, false, 8);
        lineColor = AppUtils.getAttrColor(context, R.attr.line_1);
        riseColor = AppUtils.getAttrColor(context, R.attr.up_red);
        statusColors[0] = AppUtils.getAttrColor(context, R.attr.bg_green);
        statusColors[1] = AppUtils.getAttrColor(context, R.attr.text_orange);
        statusColors[2] = AppUtils.getAttrColor(context, R.attr.up_red);
        levelTexts[0] = context.getString(R.string.Web_0115_C8);
        levelTexts[1] = context.getString(R.string.Web_0115_C7);
        levelTexts[2] = context.getString(R.string.Web_0115_C6);
        emptyText = context.getString(R.string.App_1202_A2);
        marketPriceText = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        rateLabel = context.getString(R.string.App_0716_B25);
        positionLabel = context.getString(R.string.App_0814_B127);
        closeLabel = context.getString(R.string.App_0814_B92);
        openLabel = context.getString(R.string.App_0817_B6);
        priceLabel = context.getString(R.string.App_0817_B1);
        sideLabel = context.getString(R.string.App_0730_B3);
        closeTimeLabel = context.getString(R.string.Web_Public_History14);
        typeLabel = context.getString(R.string.Web_CopyTrading_0825_A50);
        priceTitle = context.getString(R.string.Web_0911_B12);
        lossLabel = context.getString(R.string.Web_CopyTrading_0825_A55);
        profitLabel = context.getString(R.string.Web_CopyTrading_0825_A54);
        symbolSuffix = context.getString(R.string.App_1028_B0);
        sellLabel = context.getString(R.string.App_0730_B7);
        buyLabel = context.getString(R.string.App_0730_B5);
        leverageLabel = context.getString(R.string.Web_CopyTrading_0825_A74);
        timeLabel = context.getString(R.string.Web_Public_History13);
        forceCloseLabel = context.getString(R.string.Web_CopyTrading_0825_A77);
        marginLabel = context.getString(R.string.App_1216_B14);
        feeLabel = context.getString(R.string.App_1202_A4);
        amountLabel = context.getString(R.string.Web_0911_B13);
        quantityLabel = context.getString(R.string.App_0507_B5);
        cancelLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        statusLabel = context.getString(R.string.Web_CopyTrading_0825_A74);
        // Joins two localized strings with a slash, for example "A" and "B" give "A/B".
        holdLabel = (context.getString(R.string.App_1216_B24) + "/" + context.getString(R.string.App_0730_B16));
        sizeTexts[0] = context.getString(R.string.App_0730_B11);
        sizeTexts[1] = context.getString(R.string.App_0730_B11);
        sizeTexts[2] = context.getString(R.string.App_0730_B10);
        sizeTexts[3] = context.getString(R.string.Web_0115_C11);
        executedAmountLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        marginRatioLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        crossText = context.getString(R.string.App_1022_D1);
        isolatedText = context.getString(R.string.App_1022_D2);
        noPositionText = context.getString(R.string.future_1226_C1);
        // Five entries: the first two share a resource, and the last comes from
        // AppUtils.getStringByKey rather than from the Context.
        quantityTexts = new String[]{context.getString(R.string.future_1226_C8),
        context.getString(R.string.future_1226_C8),
        context.getString(R.string.future_1226_C9),
        context.getString(R.string.future_1226_C10),
        AppUtils.getStringByKey(AppConstants.UNIT_TEXT_KEY)

        };
        // Entries 0 and 1 show the same text, so statuses 0 and 1 are indistinguishable on screen.
        statusTexts[0] = context.getString(R.string.Web_CopyTrading_0825_A169);
        statusTexts[1] = context.getString(R.string.Web_CopyTrading_0825_A169);
        statusTexts[2] = context.getString(R.string.Web_CopyTrading_0825_A170);
        statusTexts[3] = context.getString(R.string.Web_CopyTrading_1225_A5);
        statusTexts[4] = context.getString(R.string.Web_CopyTrading_1225_A2);
        statusTexts[5] = context.getString(R.string.Web_CopyTrading_1225_A3);
        switchOffIcon = R.drawable.icon_p_switch_n;
        switchOnIcon = R.drawable.icon_p_switch_s;
        // Taps on ll_open are delivered as child clicks instead of row clicks.
        addChildClickViewIds(R.id.ll_open);
    }

    /**
     * Called by BaseQuickAdapter for each row being bound. It reads only the item and the fields
     * prepared in the constructor.
     */
    @Override
    protected void convert(MyBaseViewHolder holder, OrderListData.ListBean item) {
        // A null row is left with whatever the recycled holder last displayed.
        if (item == null) return;
        PositionUtils.getContractInfo(false);
        // The display name is the instrument name followed by the localized suffix.
        String name = item.getInstrument_name() + symbolSuffix;
        boolean isLimit = item.isLimit();
        boolean supportByPos = item.isSupportByPos();
        // Buy rows take the fall colour and background and sell rows take the rise pair. The
        // status text comes from statusTexts[toInt(status)]. The profit rate is coloured up only
        // when it is strictly positive, so "0" and "-1.2" both use downColor. The tv_type label
        // switches on supportByPos, but its value is always the open price, and the force-close
        // price sits under the tv_price title. Both prices use the item's own price decimals, and
        // the close time fills both tv_close_time_v and tv_status_time. After the chain, tv_type
        // is cast to DashTextView and dashed only for supportByPos items, so that view must be a
        // DashTextView in the layout.
        holder.setText(R.id.tv_name, name)
                .setText(R.id.tv_model, item.isCross() ? crossText : isolatedText)
                .setText(R.id.tv_side, item.isBuy() ? buyLabel : sellLabel)
                .setTextColor(R.id.tv_side, item.isBuy() ? downColor : upColor)
                .setBackgroundResource(R.id.tv_side, item.isBuy() ? downBackground : upBackground)
                .setText(R.id.tv_lever, item.getLeverage() + "X")
                .setText(R.id.tv_status, statusTexts[AppUtils.toInt(item.getStatus())])
                .setText(R.id.tv_rate, rateLabel)
                .setText(R.id.tv_rate_v, AppUtils.formatRate((item.getProfit_rate())))
                .setTextColor(R.id.tv_rate_v, AppUtils.toDouble(item.getProfit_rate()) > 0 ? upColor : downColor)
                .setText(R.id.tv_type, supportByPos ? positionLabel : typeLabel)
                .setText(R.id.tv_type_v, NumberFormatUtils.formatDecimal(item.getOpen_price(), item.getPriceDecimalsValue()))
                .setText(R.id.tv_price, priceTitle)
                .setText(R.id.tv_price_v, NumberFormatUtils.formatDecimal(item.getForce_close_price(), item.getPriceDecimalsValue()))
                .setText(R.id.tv_time_v, TimeUtils.formatSecondsDateTime(item.getOpen_time()))
                .setText(R.id.tv_time, timeLabel)
                .setText(R.id.tv_close_time, closeTimeLabel)
                .setText(R.id.tv_close_time_v, TimeUtils.formatSecondsDateTime(item.getClose_time()))

                .setText(R.id.tv_status_time, TimeUtils.formatSecondsDateTime(item.getClose_time()))
        ;
        ((DashTextView) holder.findView(R.id.tv_type)).setDash(item.isSupportByPos());
    }

    /**
     * Returns the superclass count unchanged.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
