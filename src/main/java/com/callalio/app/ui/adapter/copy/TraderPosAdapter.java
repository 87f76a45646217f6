/*
 * Binds copy-trading orders into item_trader_pos rows in one of two modes, fixed by the isHistory
 * flag given at construction. In the current-positions mode, a row shows the open price and the
 * position volume with its unit, and the header views are hidden. In the history mode, a row shows
 * the margin mode and leverage instead, along with the header views. The tradeMode value only
 * decides whether the time fields stay visible outside history mode. Colours and localized strings
 * are resolved once in the constructor and then read by convert for each row.
 */
package com.callalio.app.ui.adapter.copy;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.follow.OrderListData;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.widget.customer.DashTextView;

import java.util.List;

public class TraderPosAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {
    private final int spanCount = 4;
    private int upColor;
    private int downColor;
    private int upBackground;
    private int downBackground;
    private int lineColor;
    private int riseColor;
    private int[] levelColors = new int[3];
    private int switchOffIcon;
    private int switchOnIcon;
    private String openOrderLabel;
    private String followMarginLabel;
    private String[] levelTexts = new String[3];
    private String returnRateLabel;
    private String holdingLabel;
    private String[] sizeTexts;
    private String positionLabel;
    private String closeLabel;
    private String priceLabel;
    private String timeLabel;
    private String forceCloseLabel;
    private String profitLabel;
    private String marginRateLabel;
    private String typeLabel;
    private String priceTitle;
    private String sideLabel;
    private String symbolSuffix;
    private String buyLabel;
    private String sellLabel;
    private String marginTypeLabel;
    private String crossText;
    private String isolatedText;
    private String noPositionText;
    /**
     * Compared only against 1 in convert, to keep the time views visible outside history mode.
     */
    private int tradeMode;
    /**
     * Set once in the constructor; it switches the labels, values and visibility that convert
     * applies.
     */
    private boolean isHistory = false;
    private boolean hasSelection = false;


    public TraderPosAdapter(Context context, List<OrderListData.ListBean> list,int tradeMode, boolean isHistory) {
        super(R.layout.item_trader_pos, list);
        this.tradeMode = tradeMode;
        this.isHistory = isHistory;
        // Buy rows use the rise pair here, the opposite of TraderHisAdapter. Values fetched with 8
        // are applied as background resource ids and those with 1 as text colours.
        upColor = AppUtils.getRiseFallValue(context, true, 1);
        downColor = AppUtils.getRiseFallValue(context, false, 1);
        upBackground = AppUtils.getRiseFallValue(context, true, 8);
        downBackground = AppUtils.getRiseFallValue(context, false, 8);
        lineColor = AppUtils.getAttrColor(context, R.attr.line_1);
        riseColor = AppUtils.getAttrColor(context, R.attr.up_red);
        // Filled in the order green, orange, then red theme attribute.
        levelColors[0] = AppUtils.getAttrColor(context, R.attr.bg_green);
        levelColors[1] = AppUtils.getAttrColor(context, R.attr.text_orange);
        levelColors[2] = AppUtils.getAttrColor(context, R.attr.up_red);
        levelTexts[0] = context.getString(R.string.Web_0115_C8);
        levelTexts[1] = context.getString(R.string.Web_0115_C7);
        levelTexts[2] = context.getString(R.string.Web_0115_C6);
        returnRateLabel = context.getString(R.string.App_0716_B25);
        holdingLabel = context.getString(R.string.App_0814_B127);
        positionLabel = context.getString(R.string.Web_CopyTrading_0825_A53);
        closeLabel = context.getString(R.string.App_0817_B6);
        priceLabel = context.getString(R.string.App_0817_B1);
        profitLabel = context.getString(R.string.App_0817_B4);
        typeLabel = context.getString(R.string.App_0730_B3);
        priceTitle = context.getString(R.string.Web_CopyTrading_0825_A32);
        sideLabel = context.getString(R.string.App_0730_B14);
        symbolSuffix = context.getString(R.string.App_1028_B0);
        buyLabel = context.getString(R.string.App_0730_B4);
        sellLabel = context.getString(R.string.App_0730_B6);
        marginTypeLabel = context.getString(R.string.Web_0107_C55);
        timeLabel = context.getString(R.string.Web_Public_History13);
        forceCloseLabel = context.getString(R.string.Web_CopyTrading_0825_A77);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        crossText = context.getString(R.string.App_1022_D1);
        isolatedText = context.getString(R.string.App_1022_D2);
        noPositionText = context.getString(R.string.future_1226_C1);
        // Five entries: the first two share a resource, and the last comes from
        // AppUtils.getStringByKey.
        sizeTexts = new String[]{context.getString(R.string.future_1226_C8),
        context.getString(R.string.future_1226_C8),
        context.getString(R.string.future_1226_C9),
        context.getString(R.string.future_1226_C10),
        AppUtils.getStringByKey(AppConstants.UNIT_TEXT_KEY)
        };
        openOrderLabel = context.getString(R.string.Web_CopyTrading_0825_A82);
        followMarginLabel = context.getString(R.string.Web_CopyTrading_0825_A67);
        switchOffIcon = R.drawable.icon_p_switch_n;
        switchOnIcon = R.drawable.icon_p_switch_s;
        // Taps on ll_open reach the host as child clicks.
        addChildClickViewIds(R.id.ll_open);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, OrderListData.ListBean item) {
        // A null row is skipped, leaving the recycled holder's previous content.
        if (item == null) return;

        // Fetched once per row and passed to both PositionUtils calls, so the unit in the label
        // and the formatted volume are computed from the same contract info.
        OrderTypeDialog.OrderType contractInfo = PositionUtils.getContractInfo(false);
        String name = item.getInstrument_name() + symbolSuffix;
        SpUtils.getDefault().getBooleanOr("sp_base_price", true);

        String openKey = isHistory ? openOrderLabel : holdingLabel;
        // History rows show cross or isolated text here. Current rows show the open price
        // formatted to the item's price decimals.
        String openValue = isHistory ? (item.isCross() ? crossText : isolatedText) : AppUtils.formatPrice(item.getOpen_price(), item.getPriceDecimalsValue());
        String timeValue = TimeUtils.formatSecondsDateTime(item.getOpen_time());
        // History rows read followMarginLabel plus "(X)". Current rows read positionLabel plus the
        // unit in brackets, so a unit U gives "positionLabel(U)".
        String holdKey = isHistory ? followMarginLabel + "(X)" : positionLabel + "(" + PositionUtils.getPositionUnit(item, contractInfo) + ")";
        // History rows show the leverage as plain text. Current rows pass the position, converted
        // to a string, to PositionUtils for volume formatting.
        String holdValue = isHistory ? item.getLeverage() + "" : PositionUtils.formatPositionVolume(item, contractInfo, item.getPosition() + "");

        // The rate is coloured up only when strictly positive, so zero uses downColor.
        // setGone(true) hides a view, so the name, model, side and leverage views appear only in
        // history mode. The time pair is shown in history mode or when tradeMode is 1, and hidden
        // otherwise. After the chain, tv_open is dashed only for current-position rows whose item
        // supports by-position, which requires that view to be a DashTextView.
        holder.setText(R.id.tv_name, name)
                .setText(R.id.tv_model, item.isCross() ? crossText : isolatedText)
                .setText(R.id.tv_side, item.isBuy() ? buyLabel : sellLabel)
                .setTextColor(R.id.tv_side, item.isBuy() ? upColor : downColor)
                .setBackgroundResource(R.id.tv_side, item.isBuy() ? upBackground : downBackground)
                .setText(R.id.tv_lever, item.getLeverage() + "X")
                .setText(R.id.tv_return_rate, returnRateLabel)
                .setText(R.id.tv_rate, AppUtils.formatRate((item.getProfit_rate())))
                .setTextColor(R.id.tv_rate, AppUtils.toDouble(item.getProfit_rate()) > 0 ? upColor : downColor)
                .setText(R.id.tv_open, openKey)
                .setText(R.id.tv_open_v, openValue)
                .setText(R.id.tv_hold_num, holdKey)
                .setText(R.id.tv_hold_num_v, holdValue)
                .setText(R.id.tv_time_v, timeValue)
                .setText(R.id.tv_time, timeLabel)
                .setGone(R.id.tv_name, !isHistory)
                .setGone(R.id.tv_model, !isHistory)
                .setGone(R.id.tv_side, !isHistory)
                .setGone(R.id.tv_lever, !isHistory)
                .setGone(R.id.tv_time, !isHistory && tradeMode != 1)
                .setGone(R.id.tv_time_v, !isHistory && tradeMode != 1)
        ;
        ((DashTextView) holder.findView(R.id.tv_open)).setDash(!isHistory && item.isSupportByPos());
    }

    /**
     * Returns the superclass count unchanged.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
