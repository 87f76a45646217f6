/*
 * Binds open position rows of OrderListData.ListBean into the item_trader_pos layout for a
 * RecyclerView through BaseQuickAdapter. The constructor stores the copy-mode flag and
 * positionMode and resolves colors and localized labels once from the Context. For each row,
 * convert combines those cached values with the saved order quantity type. The copy-mode flag
 * decides which columns are visible and what the rate, open and hold columns contain. positionMode
 * only decides whether the open time columns stay visible outside copy mode.
 */
package com.callalio.bz_futures.copy.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;

import contract.calc.ContractCalc;

import app.resource.LangManager;

import app.storage.SpUtils;

import java.util.List;

import theme.ThemeUtils;

public class TraderPosAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder>  {


    private final int columnCount = 4;
    /**
     * Set in the constructor; convert uses it to choose between the two column layouts.
     */
    private boolean isCopyMode;
    private boolean showHeader = false;

    /**
     * positionMode is kept for convert, where a value of 1 keeps the open time columns visible
     * even outside copy mode.
     */
    public TraderPosAdapter(Context context, List<OrderListData.ListBean> data, int positionMode, boolean copyMode) {
        super(R.layout.item_trader_pos, data);

        this.positionMode = positionMode;
        isCopyMode  = copyMode;

        upColor = AppUtils.getPriceColor(context, true, 1);
        downColor = AppUtils.getPriceColor(context, false, 1);
        sideBgBuy = AppUtils.getPriceColor(context, true, 8);
        sideBgSell = AppUtils.getPriceColor(context, false, 8);
        // Neutral text color that tv_rate uses in copy mode instead of a profit color.
        textColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        sideColors = new int[3];
        sideColors[0] = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        sideColors[1] = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        sideColors[2] = ThemeUtils.getAttrColor(context, R.attr.up_red);
        directionLabels = new String[3];
        directionLabels[0] = context.getString(R.string.Web_0115_C8);
        directionLabels[1] = context.getString(R.string.Web_0115_C7);
        directionLabels[2] = context.getString(R.string.Web_0115_C6);
        textRateLabel = context.getString(R.string.App_0716_B25);
        textTypeLabel = context.getString(R.string.App_0814_B127);
        // Prefix of the hold label outside copy mode; the unit follows it in parentheses.
        textCopyLabel = context.getString(R.string.Web_CopyTrading_0825_A53);
        textLimitLabel = context.getString(R.string.App_0817_B6);
        textB1 = context.getString(R.string.App_0817_B1);
        textB4 = context.getString(R.string.App_0817_B4);
        textB3 = context.getString(R.string.App_0730_B3);
        textA32 = context.getString(R.string.Web_CopyTrading_0825_A32);
        textB14 = context.getString(R.string.App_0730_B14);
        textInstrumentSuffix = context.getString(R.string.App_1028_B0);
        textBuy = context.getString(R.string.App_0730_B4);
        textSell = context.getString(R.string.App_0730_B6);
        textMarginMode = context.getString(R.string.Web_0107_C55);
        textOpenTime = context.getString(R.string.Web_Public_History13);
        textA77 = context.getString(R.string.Web_CopyTrading_0825_A77);
        textMarginRate = context.getString(R.string.Web_MarginBalance_MarginRate);
        textCross = context.getString(R.string.App_1022_D1);
        textIsolated = context.getString(R.string.App_1022_D2);
        textC1 = context.getString(R.string.future_1226_C1);
        orderTypeLabels = new String[5];
        orderTypeLabels[0] = context.getString(R.string.future_1226_C8);
        orderTypeLabels[1] = context.getString(R.string.future_1226_C8);
        orderTypeLabels[2] = context.getString(R.string.future_1226_C9);
        orderTypeLabels[3] = context.getString(R.string.future_1226_C10);
        orderTypeLabels[4] = LangManager.getString2(R.string.future_1226_C7);
        // Copy mode labels: textA82 heads the open column and textA67 heads the hold column.
        textA82 = context.getString(R.string.Web_CopyTrading_0825_A82);
        textA67 = context.getString(R.string.Web_CopyTrading_0825_A67);

        switchOffIcon = R.drawable.icon_p_switch_n;
        switchOnIcon = R.drawable.icon_p_switch_s;
        // Registers ll_open so that taps on it reach the adapter's child click listener.
        addChildClickViewIds(R.id.ll_open);

    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderListData.ListBean item) {
        // A null row returns before any view is set, so the recycled holder keeps its previous
        // content.
        if (item == null) {
            return;
        }
        // Saved quantity type. Outside copy mode it sets the unit in the hold label and how the
        // position amount is converted.
        OrderTypeDialog.OrderType type = ContractCalc.getSavedOrderQuantityType(false);
        String  symbolName = item.getInstrument_name() + textInstrumentSuffix;
        SpUtils.getDefault().getBooleanOr("sp_base_price", true);
        String orderType = isCopyMode ? textA82 : textTypeLabel;
        // Copy mode shows the margin mode text in the open column. Otherwise the open price is
        // shown, cut to the row's price decimals by formatStringDownMax.
        String openValue = isCopyMode ? (item.isCross() ? textCross : textIsolated) : NumberUtils.formatStringDownMax(item.getOpen_price(), item.getPriceDecimalsValue());
        // In copy mode the label is textA67 followed by "(X)". Otherwise it is the prefix followed
        // by the unit from ContractCalc in parentheses.
        String holdText = isCopyMode ? textA67 + "(X)" : textCopyLabel + "(" + ContractCalc.getOrderListUnit(item, type) + ")";
        // Copy mode shows the leverage as plain digits, so leverage 20 gives "20" under the "(X)"
        // label. Otherwise the position is passed as a string to ContractCalc and converted for
        // the saved type.
        String holdValue = isCopyMode ?  "" + item.getLeverage() : ContractCalc.getOrderListAmount(item, type, "" + item.getPosition());
        // Buy rows get upColor and sideBgBuy here, with no inversion. In copy mode tv_return_rate
        // and tv_rate repeat the hold label and value in textColor. Otherwise they show the rate
        // label and the signed percent, colored upColor only above 0. setGone with true hides a
        // view, so the name, margin mode, side, leverage and hold columns show only in copy mode.
        // The time columns also stay for positionMode 1: with copy mode off, mode 0 hides them and
        // mode 1 shows them.
        helper.setText(R.id.tv_name, symbolName).
                setText(R.id.tv_model, item.isCross() ? textCross : textIsolated).
                setText(R.id.tv_side, item.isBuy() ? textBuy : textSell).
                setTextColor(R.id.tv_side, item.isBuy() ? upColor : downColor).
                setBackgroundResource(R.id.tv_side, item.isBuy() ? sideBgBuy : sideBgSell).
                setText(R.id.tv_lever, item.getLeverage() + "X").
                setText(R.id.tv_return_rate, isCopyMode ?  holdText: textRateLabel).
                setText(R.id.tv_rate, isCopyMode ? holdValue  : NumberUtils.formatSignedPercent(item.getProfit_rate())).
                setTextColor(R.id.tv_rate, isCopyMode ? textColor : (NumberUtils.parseDecimal(item.getProfit_rate()) > 0 ? upColor : downColor)).
                setText(R.id.tv_open, orderType).
                setText(R.id.tv_open_v, openValue).
                setText(R.id.tv_hold_num, holdText).
                setText(R.id.tv_hold_num_v, holdValue).
                setText(R.id.tv_time_v, TimeUtils.formatSlashDateTime(item.getOpen_time())).
                setText(R.id.tv_time, textOpenTime).
                setGone(R.id.tv_name, !isCopyMode).
                setGone(R.id.tv_model, !isCopyMode).
                setGone(R.id.tv_side, !isCopyMode).
                setGone(R.id.tv_lever, !isCopyMode).
                setGone(R.id.tv_hold_num, !isCopyMode).
                setGone(R.id.tv_hold_num_v, !isCopyMode).
                setGone(R.id.tv_time, !isCopyMode && positionMode != 1).
                setGone(R.id.tv_time_v, !isCopyMode && positionMode != 1)
        ;


        // The open label is dashed only outside copy mode and only when the row supports
        // by-position.
        DashTextView open = helper.findView(R.id.tv_open);
        open.setDash(!isCopyMode && item.isSupportByPos());
    }

    private int upColor;
    private int downColor;
    private int sideBgBuy;
    private int sideBgSell;
    private int textColor;
    private int switchOffIcon;
    private int switchOnIcon;
    /**
     * Received from the constructor; convert only compares it with 1.
     */
    private int positionMode;

    private String[] directionLabels;
    private String textRateLabel;
    private String textTypeLabel;
    private String textCopyLabel;
    private String textLimitLabel;
    private String textB1;
    private String textB4;
    private String textB3;
    private String textA32;
    private String textB14;
    private String textInstrumentSuffix;
    private String textBuy;
    private String textSell;
    private String textMarginMode;
    private String textOpenTime;
    private String textA77;
    private String textMarginRate;
    private String textCross;
    private String textIsolated;
    private String textC1;
    private String[] orderTypeLabels;
    private String textA82;
    private String textA67;
    private int[] sideColors;

    /**
     * Delegates to the base adapter without change.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
