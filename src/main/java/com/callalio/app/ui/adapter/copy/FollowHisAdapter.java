/*
 * Binds each copy-trading order record (OrderListData.ListBean) to one item_follow_his row in a
 * BaseQuickAdapter list. The constructor reads theme colours and localized strings from the
 * Context once and keeps them in fields. convert then only picks among those cached values and
 * formats the item's own numbers and times. Taps on the ll_open and iv_ques views are registered
 * as child clicks, so they reach whatever child-click listener the host screen sets on the
 * adapter. The adapter keeps no per-row state; each bind depends only on the item and the cached
 * fields.
 */
package com.callalio.app.ui.adapter.copy;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.follow.OrderListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.widget.customer.DashTextView;

import java.util.List;

/**
 * 跟单历史
 */
public class FollowHisAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {

    /**
     * The sell and buy foreground colours come from CommUtils.getPriceColor with the first flag
     * true for sell and false for buy; convert picks one of the pair for each row by item.isBuy().
     */
    private int sellColor;
    private int buyColor;
    /**
     * These use the same flag split as the colours but pass 8 instead of 1, and convert hands them
     * to setBackgroundResource for the side label.
     */
    private int sellBackground;
    private int buyBackground;
    private int lineColor;
    private int riseColor;
    private final int maxVisibleItems = 4;
    private int[] tintColors = new int[3];
    /**
     * Filled in the constructor from three theme attributes, in order bg_green, text_orange and
     * up_red.
     */
    private int[] statusColors = new int[3];

    /**
     * Appended directly to the raw instrument name in convert, with no separator added.
     */
    private String instrumentSuffix;
    private String priceTitle;
    private String openLabel;
    private String[] typeLabels;
    private String[] statusLabels;
    private String[] modeLabels;

    private String sellText;
    private String buyText;
    private String stopLabel;
    private String sizeLabel;
    private String leverageTitle;
    private String ordersTitle;
    private String costLabel;
    private String ratioLabel;
    private String unitLabel;
    private String executedLabel;
    private String closeLabel;
    private String cancelLabel;
    private String amountLabel;
    private String marginRateLabel;
    private String crossLabel;
    private String isolatedLabel;
    private String closeTimeLabel;
    private String futureLabel;

    private String sharedLabel;
    private String followLabel;
    private String titleLabel;
    private String timeLabel;
    private String openTimeLabel;
    private String commonTypeLabel;
    private String positionTypeLabel;
    private String fixedTypeLabel;
    private String priceLabel;

    private int switchOffIcon;
    private int switchOnIcon;
    private String[] reasonLabels;
    private String marketPriceText;

    /**
     * All getString and getAttrColor lookups happen here and not in convert, so a bind does no
     * resource lookup for these labels. The Context must carry the app theme, because the
     * attr-based colours are resolved against it.
     */
    public FollowHisAdapter(Context context, List<OrderListData.ListBean> data) {
        super(R.layout.item_follow_his, data);
        sellColor = CommUtils.getPriceColor(context, true, 1);
        buyColor = CommUtils.getPriceColor(context, false, 1);
        sellBackground = CommUtils.getPriceColor(context, true, 8);
        buyBackground = CommUtils.getPriceColor(context, false, 8);
        lineColor = AppUtils.getAttrColor(context, R.attr.line_1);
        riseColor = AppUtils.getAttrColor(context, R.attr.up_red);


        statusColors[0] = AppUtils.getAttrColor(context, R.attr.bg_green);
        statusColors[1] = AppUtils.getAttrColor(context, R.attr.text_orange);
        statusColors[2] = AppUtils.getAttrColor(context, R.attr.up_red);


        // Three entries, indexed 0 to 2.
        typeLabels = new String[3];
        typeLabels[0] = context.getString(R.string.Web_0115_C8);
        typeLabels[1] = context.getString(R.string.Web_0115_C7);
        typeLabels[2] = context.getString(R.string.Web_0115_C6);

        openLabel = context.getString(R.string.App_1202_A2);

        marketPriceText = context.getString(R.string.App_TradeLimitPrice_MarketPrice);
        sizeLabel = context.getString(R.string.App_0716_B25);
        positionTypeLabel = context.getString(R.string.App_0814_B127);
        commonTypeLabel = context.getString(R.string.App_0814_B92);
        titleLabel = context.getString(R.string.App_0817_B6);
        timeLabel = context.getString(R.string.App_0817_B1);
        priceLabel = context.getString(R.string.App_0730_B3);
        closeTimeLabel = context.getString(R.string.Web_Public_History14);
        fixedTypeLabel = context.getString(R.string.Web_CopyTrading_0825_A50);
        priceTitle = context.getString(R.string.Web_0911_B12);
        followLabel= context.getString(R.string.Web_CopyTrading_0825_A55);
        sharedLabel = context.getString(R.string.Web_CopyTrading_0825_A54);

        instrumentSuffix = context.getString(R.string.App_1028_B0);
        sellText = context.getString(R.string.App_0730_B7);
        buyText = context.getString(R.string.App_0730_B5);
        costLabel = context.getString(R.string.Web_CopyTrading_0825_A74);
        openTimeLabel = context.getString(R.string.Web_Public_History13);
        stopLabel = context.getString(R.string.Web_CopyTrading_0825_A77);
        leverageTitle = context.getString(R.string.App_1216_B14);
        ordersTitle = context.getString(R.string.App_1202_A4);
        closeLabel = context.getString(R.string.Web_0911_B13);
        amountLabel = context.getString(R.string.App_0507_B5);
        cancelLabel = context.getString(R.string.App_TradeOpenOrders_CancelOrder);
        ratioLabel = context.getString(R.string.Web_CopyTrading_0825_A74);
        // Joined from two resource strings with a slash, giving a label of the form "A/B".
        unitLabel = context.getString(R.string.App_1216_B24) + "/" + context.getString(R.string.App_0730_B16);


        // Four slots in which index 0 and index 1 hold the same string, so a code of 0 or 1 shows
        // the same label.
        modeLabels = new String[4];
        modeLabels[0] = context.getString(R.string.App_0730_B11);
        modeLabels[1] = context.getString(R.string.App_0730_B11);
        modeLabels[2] = context.getString(R.string.App_0730_B10);
        modeLabels[3] = context.getString(R.string.Web_0115_C11);
        executedLabel = context.getString(R.string.App_OrderDetail_ExecutedAmount);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        futureLabel = context.getString(R.string.future_1226_C1);

        // Five entries: the first two are the same resource, and the last comes from
        // AppUtils.getLocalString with AppConstants.REASON_LABEL_KEY instead of from Android
        // resources.
        reasonLabels = new String[]{context.getString(R.string.future_1226_C8), context.getString(R.string.future_1226_C8),
                context.getString(R.string.future_1226_C9), context.getString(R.string.future_1226_C10), AppUtils.getLocalString(AppConstants.REASON_LABEL_KEY)};


        // convert indexes this array with AppUtils.toInt(item.getStatus()), so the status must
        // convert to an index from 0 to 5. For example, a status of "3" shows statusLabels[3].
        // Indices 0 and 1 share one label.
        statusLabels = new String[6];
        statusLabels[0] = context.getString(R.string.Web_CopyTrading_0825_A169);
        statusLabels[1] = context.getString(R.string.Web_CopyTrading_0825_A169);
        statusLabels[2] = context.getString(R.string.Web_CopyTrading_0825_A170);
        statusLabels[3] = context.getString(R.string.Web_CopyTrading_1225_A5);
        statusLabels[4] = context.getString(R.string.Web_CopyTrading_1225_A2);
        statusLabels[5] = context.getString(R.string.Web_CopyTrading_1225_A3);

        switchOffIcon = R.drawable.icon_p_switch_n;
        switchOnIcon = R.drawable.icon_p_switch_s;

        // Registering these view ids makes BaseQuickAdapter forward taps on them to its
        // child-click listener instead of treating them as a whole-row click.
        addChildClickViewIds(R.id.ll_open);
        addChildClickViewIds(R.id.iv_ques);

    }

    /**
     * Returns early on a null item so that none of the getters below run on it.
     */
    @Override
    protected void convert(MyBaseViewHolder helper, OrderListData.ListBean item) {
        if (item == null) {
            return;
        }

        // This one contract-info lookup feeds both PositionUtils.getUnit and formatVolume, so the
        // close-volume number and the unit in its label are derived from the same OrderType.
        OrderTypeDialog.OrderType contractInfo = PositionUtils.getContractInfo(false);
        String instrumentName = item.getInstrument_name() + instrumentSuffix;
        item.isLimit();
        // This flag chooses between the position and fixed type labels, and the same
        // isSupportByPos() value turns on the dash of the DashTextView below.
        boolean isPosMode = item.isSupportByPos();

        // Leverage gets an "X" suffix, so 20 shows as "20X". The open price and the force-close
        // price are both rounded to the item's getPriceDecimalsValue(), while profit is fixed at 4
        // decimals. The open and close times are read as seconds, and the close time fills both
        // tv_close_time_v and tv_status_time. The visibility of iv_ques follows item.isForce()
        // through setGone.
        helper.setText(R.id.tv_name, instrumentName)
                .setText(R.id.tv_model, item.isCross() ? crossLabel : isolatedLabel)
                .setText(R.id.tv_side, item.isBuy() ? buyText : sellText)
                .setTextColor(R.id.tv_side, item.isBuy() ? buyColor : sellColor)
                .setBackgroundResource(R.id.tv_side, item.isBuy() ? buyBackground : sellBackground)
                .setText(R.id.tv_lever, item.getLeverage() + "X")
                .setText(R.id.tv_status, statusLabels[AppUtils.toInt(item.getStatus())])
                .setText(R.id.tv_close, closeLabel + "(" + PositionUtils.getUnit(item, contractInfo) + ")")
                .setText(R.id.tv_close_v, PositionUtils.formatVolume(item, contractInfo, item.getClose_volume_traded() + ""))
                .setText(R.id.tv_type, isPosMode ? positionTypeLabel : fixedTypeLabel)
                .setText(R.id.tv_type_v, NumberFormatUtils.format(item.getOpen_price(), item.getPriceDecimalsValue()))
                .setText(R.id.tv_price, priceTitle)
                .setText(R.id.tv_price_v, NumberFormatUtils.format(item.getForce_close_price(), item.getPriceDecimalsValue()))
                .setText(R.id.tv_profit_v, AppUtils.formatScale(item.getProfit(), 4))
                .setText(R.id.tv_time_v, TimeUtils.formatSecondsDateTime(item.getOpen_time()))
                .setText(R.id.tv_time, openTimeLabel)
                .setText(R.id.tv_close_time, closeTimeLabel)
                .setText(R.id.tv_close_time_v, TimeUtils.formatSecondsDateTime(item.getClose_time()))
                .setText(R.id.tv_status_time, TimeUtils.formatSecondsDateTime(item.getClose_time())).setGone(R.id.iv_ques,item.isForce());
        ((DashTextView) helper.findView(R.id.tv_type)).setDash(item.isSupportByPos());

    }

    /**
     * Returns the base adapter's count unchanged.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
