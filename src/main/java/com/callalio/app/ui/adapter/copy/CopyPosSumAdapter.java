/*
 * Renders one open copy-trading position per row of item_copy_pos_sum from OrderListData.ListBean
 * entries. The constructor reads every color, label and icon from the Context once, so convert
 * uses only cached fields and the item; a theme or locale change shows only in a new adapter. For
 * each row, convert fetches the contract info and the base-price preference, then fills name,
 * side, leverage, profit, prices, volume, margin and the auto-margin controls in one chained call.
 * Taps on the registered child views go to whatever child-click listener the host attaches.
 */
package com.callalio.app.ui.adapter.copy;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.follow.OrderListData;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;

import java.math.RoundingMode;
import java.util.List;

public class CopyPosSumAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {
    private final int decimalScale;

    private int[] safeColors;

    private String[] safeLabels;

    private boolean expanded;

    private int buyBackground;

    private int lineColor;

    private int buyColor;
    private int sellColor;
    private int sellBackground;

    private int upColor;

    /**
     * Row layout mode; convert only checks whether it equals 1, and only in mode 1 can the
     * auto-margin row and the count edit button be hidden.
     */
    private int mode;

    /**
     * When true, rows hide iv_share and show iv_more; when false, the reverse, so exactly one of
     * the two icons is present.
     */
    private boolean showActions;

    /**
     * When true, ll_auto stays present even in mode 1 for isolated positions.
     */
    private boolean hideAutoMargin;

    private String priceLabel, openLabel, holdNumLabel, profitLabel,
            closeLabel, closePriceLabel;

    private String closeButtonLabel, closingLabel, editLabel, symbolSuffix, buyLabel, sellLabel, stopLabel,
            historyLabel, estimateLabel, marginRateLabel;

    private String crossLabel, isolatedLabel, autoLabel;

    /**
     * Indexed directly by item.getCount(), so the count must be 0 to 4 or binding throws; entries
     * 0 and 1 hold the same string, and entry 4 comes from AppUtils.getString with a key rather
     * than from a resource id.
     */
    private String[] countLabels;

    private int switchOffIcon, switchOnIcon;

    public CopyPosSumAdapter(Context context, List<OrderListData.ListBean> data, int mode,
                             boolean showActions, boolean hideAutoMargin) {
        super(R.layout.item_copy_pos_sum, data);

        decimalScale = 4;
        safeColors = new int[3];
        safeLabels = new String[3];
        expanded = false;
        this.showActions = showActions;
        this.hideAutoMargin = hideAutoMargin;
        this.mode = mode;

        // Values fetched with 1 become text colors, and values fetched with 8 are later passed to
        // setBackgroundResource for the side tag; the buy and sell text colors are also reused to
        // color profit.
        buyColor = CommUtils.getPriceColor(context, true, 1);
        sellColor = CommUtils.getPriceColor(context, false, 1);
        buyBackground = CommUtils.getPriceColor(context, true, 8);
        sellBackground = CommUtils.getPriceColor(context, false, 8);

        lineColor = AppUtils.getAttrColor(context, R.attr.line_1);
        upColor = AppUtils.getAttrColor(context, R.attr.up_red);
        safeColors[0] = AppUtils.getAttrColor(context, R.attr.bg_green);
        safeColors[1] = AppUtils.getAttrColor(context, R.attr.text_orange);
        safeColors[2] = AppUtils.getAttrColor(context, R.attr.up_red);

        // Indexed by item.getSafePos() in convert, so that value must be 0, 1 or 2.
        safeLabels[0] = context.getString(R.string.Web_0115_C8);
        safeLabels[1] = context.getString(R.string.Web_0115_C7);
        safeLabels[2] = context.getString(R.string.Web_0115_C6);

        priceLabel = context.getString(R.string.App_0716_B25);
        openLabel = context.getString(R.string.App_0814_B127);
        holdNumLabel = context.getString(R.string.Web_CopyTrading_0825_A53);
        profitLabel = context.getString(R.string.App_0817_B6);
        closeLabel = context.getString(R.string.App_0817_B1);
        closePriceLabel = context.getString(R.string.App_0817_B4);

        closeButtonLabel = context.getString(R.string.App_0730_B3);
        closingLabel = context.getString(R.string.Web_CopyTrading_0825_A32);
        editLabel = context.getString(R.string.App_0730_B14);
        symbolSuffix = context.getString(R.string.App_1028_B0);
        buyLabel = context.getString(R.string.App_0730_B4);
        sellLabel = context.getString(R.string.App_0730_B6);
        stopLabel = context.getString(R.string.Web_0107_C55);
        historyLabel = context.getString(R.string.Web_Public_History13);
        estimateLabel = context.getString(R.string.Web_CopyTrading_0825_A77);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);

        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        autoLabel = context.getString(R.string.future_1226_C1);

        countLabels = new String[]{
                context.getString(R.string.future_1226_C8),
                context.getString(R.string.future_1226_C8),
                context.getString(R.string.future_1226_C9),
                context.getString(R.string.future_1226_C10),
                AppUtils.getString(AppConstants.KEY_COUNT_LABEL_4),
        };

        switchOffIcon = R.drawable.icon_p_switch_n;
        switchOnIcon = R.drawable.icon_p_switch_s;

        // Taps on these eleven views reach the host's child-click listener instead of only the row
        // click.
        addChildClickViewIds(R.id.tv_close);
        addChildClickViewIds(R.id.tv_close_price);
        addChildClickViewIds(R.id.tv_name);
        addChildClickViewIds(R.id.tv_profit);
        addChildClickViewIds(R.id.ll_margin);
        addChildClickViewIds(R.id.iv_more);
        addChildClickViewIds(R.id.iv_share);
        addChildClickViewIds(R.id.iv_auto);
        addChildClickViewIds(R.id.tv_time_edit);
        addChildClickViewIds(R.id.tv_order);
        addChildClickViewIds(R.id.tv_order_v);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderListData.ListBean item) {
        // A null item returns before any setter runs, so the recycled view keeps whatever the
        // previous row showed.
        if (item == null) return;
        // The contract info is read on each bind and goes to both the volume formatting and the
        // unit in the hold label, so both come from the same lookup.
        OrderTypeDialog.OrderType contractV2 = PositionUtils.getContractInfo(false);
        // The preference defaults to true when nothing is stored; the same flag picks the
        // unrealized-profit figure for the profit text and for its color.
        boolean basePriceSwitch = SpUtils.getDefault().getBooleanOr("sp_base_price", true);
        item.getUnrealized_profit(basePriceSwitch);

        String nameS = item.getInstrument_name() + symbolSuffix;

        String crossText = item.isCross() ? crossLabel : isolatedLabel;
        String profitS = item.getProfitAndRate(basePriceSwitch);
        // Only a strictly positive profit gets buyColor; zero and losses both get sellColor, e.g.
        // a profit that parses to 0 is colored like a loss.
        int profitColor = AppUtils.toDouble(item.getUnrealized_profit(basePriceSwitch)) > 0 ? buyColor : sellColor;

        // Open and liquidation prices use the item's own price decimals, while margin is fixed at
        // 4 places rounded half-up, e.g. 1.23456 becomes 1.2346.
        String open = AppUtils.formatDecimal(item.getOpen_price(), item.getPriceDecimalsValue());
        // The volume is turned into a string before formatting, so PositionUtils.formatPositionVolume receives text
        // rather than a number.
        String holdNum = PositionUtils.formatPositionVolume(item, contractV2, item.getVolume_total_original() + "");

        // A closing position shows closingLabel, has tv_close disabled and gets the unenable
        // background, which blocks the close tap while the close is in progress.
        boolean isClosing = item.isIs_closing();

        // auto-margin controls are hidden only in mode 1
        boolean modeOne = mode == 1;

        // Every setter returns the holder, and each bind resets every view, because rows are
        // recycled and a skipped setter would leave the previous item's state. The margin label
        // key depends on cross mode. iv_margin is invisible, not gone, for cross positions.
        // ll_auto is gone only when the mode is 1, the position is isolated and hideAutoMargin is
        // false. tv_time_edit is gone in mode 1 when auto-add margin is on.
        helper.setText(R.id.tv_name, nameS)
                .setText(R.id.tv_model, crossText)
                .setText(R.id.tv_side, item.isBuy() ? buyLabel : sellLabel)
                .setTextColor(R.id.tv_side, item.isBuy() ? buyColor : sellColor)
                .setBackgroundResource(R.id.tv_side, item.isBuy() ? buyBackground : sellBackground)
                .setText(R.id.tv_lever, item.getLeverage() + "X")
                .setText(R.id.tv_profit_v, profitS)
                .setTextColor(R.id.tv_profit_v, profitColor)
                .setText(R.id.tv_open, openLabel)
                .setText(R.id.tv_open_v, open)
                .setText(R.id.tv_hold_num, holdNumLabel + "(" + PositionUtils.getPositionUnit(item, contractV2) + ")")
                .setText(R.id.tv_hold_num_v, holdNum)
                .setText(R.id.tv_profit, profitLabel)
                .setText(R.id.tv_close, isClosing ? closingLabel : closeButtonLabel)
                .setEnabled(R.id.tv_close, !isClosing)
                .setBackgroundResource(R.id.tv_close, isClosing ? R.drawable.bg_btn_unenable : R.drawable.bg_color_border_default_r8)
                .setText(R.id.tv_close_price, closePriceLabel)
                .setText(R.id.tv_close_v, AppUtils.formatDecimal(item.getLiquidate_price(), item.getPriceDecimalsValue()))
                .setText(R.id.tv_m_rate, marginRateLabel)
                .setText(R.id.tv_rate_v, AppUtils.formatRate(item.getMargin_ratio()))
                .setText(R.id.tv_margin, AppUtils.getString(item.isCross() ? "App_0730_B29" : "App_1022_D28"))
                .setText(R.id.tv_margin_v, AppUtils.formatDecimal(item.getMargin(), 4, RoundingMode.HALF_UP))
                .setText(R.id.tv_auto, autoLabel)
                .setText(R.id.tv_time_edit, countLabels[item.getCount()])
                .setImageResource(R.id.iv_auto, item.isAutoAddMargin() ? switchOnIcon : switchOffIcon)
                .setText(R.id.tv_safe, safeLabels[item.getSafePos()])
                .setVisible(R.id.iv_margin, !item.isCross())
                .setGone(R.id.ll_auto, modeOne && !item.isCross() && !hideAutoMargin)
                .setGone(R.id.tv_time_edit, modeOne && item.isAutoAddMargin())
                .setGone(R.id.iv_more, showActions == false)
                .setGone(R.id.iv_share, showActions == true);
    }

    /**
     * Returns the base count unchanged, so the row count follows the data list.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
