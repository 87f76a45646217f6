/*
 * Renders open copy-trading positions as item_copy_pos rows through BaseQuickAdapter. Three
 * constructor flags fix the layout for the adapter's life: mode 1 shows the order-id columns and
 * the stop-loss button, isSharePage chooses which icons are registered for clicks, and
 * isFollowPage hides the follow block and feeds the auto-margin rule. The only display state that
 * can change later is slLocked, which convert reads on each bind, so rows must be re-bound after
 * setSlLocked. Profit figures come from the item, using a preference read per row that selects the
 * price basis.
 */
package com.callalio.bz_futures.copy.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.widget.customer.DashTextView;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.bz_futures.copy.data.model.OrderListData;

import org.jetbrains.annotations.NotNull;

import app.resource.LangManager;

import contract.calc.ContractCalc;

import app.storage.SpUtils;

import java.math.RoundingMode;
import java.util.List;

import theme.ThemeUtils;

/**
 * 持仓的adapter
 */

public class CopyPosAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {
    private boolean isSharePage;
    private boolean isFollowPage;
    /**
     * Only the value 1 is tested. Any other value hides the order-id columns and the stop-loss
     * button and always leaves the auto-margin row visible.
     */
    private int mode;
    /**
     * Changes only the stop-loss button's background and text color. Whether the button is enabled
     * comes from item.getSlEnable() alone.
     */
    private boolean slLocked = false;

    /**
     * Stores the flag without refreshing anything. Rows already on screen keep their old look
     * until they are re-bound, for example by notifyDataSetChanged.
     */
    public void setSlLocked(boolean locked) {
        this.slLocked = locked;
    }

    /**
     * mode, isSharePage and isFollowPage are set only here and never changed afterwards. Besides
     * steering visibility in convert, isSharePage also decides which child ids are registered
     * below.
     */
    public CopyPosAdapter(Context context, List<OrderListData.ListBean> data, int mode, boolean isSharePage,boolean isFollowPage) {
        super(R.layout.item_copy_pos, data);
        this.isSharePage = isSharePage;
        this.isFollowPage = isFollowPage;
        this.mode = mode;
        buyColor = AppUtils.getPriceColor(context, true, 1);
        sellColor = AppUtils.getPriceColor(context, false, 1);
        buyBackground = AppUtils.getPriceColor(context, true, 8);
        sellBackground = AppUtils.getPriceColor(context, false, 8);
        lineColor = ThemeUtils.getThemeColor(context, R.attr.line_1);
        upRedColor = ThemeUtils.getThemeColor(context, R.attr.up_red);
        posColors[0] = ThemeUtils.getThemeColor(context, R.attr.bg_green);
        posColors[1] = ThemeUtils.getThemeColor(context, R.attr.text_orange);
        posColors[2] = ThemeUtils.getThemeColor(context, R.attr.up_red);
        activeColor = ThemeUtils.getThemeColor(context, R.attr.color_primary_active);
        disabledColor = ThemeUtils.getThemeColor(context, R.attr.color_disabled_text);
        sideTexts[0] = context.getString(R.string.Web_0115_C8);
        sideTexts[1] = context.getString(R.string.Web_0115_C7);
        sideTexts[2] = context.getString(R.string.Web_0115_C6);
        returnRateLabel = context.getString(R.string.App_0716_B25);
        openPriceLabel = context.getString(R.string.App_0814_B127);
        holdNumLabel = context.getString(R.string.Web_CopyTrading_0825_A53);
        profitLabel = context.getString(R.string.App_0817_B6);
        closableLabel = context.getString(R.string.App_0817_B1);
        liqPriceLabel = context.getString(R.string.App_0817_B4);
        closeLabel = context.getString(R.string.App_0730_B3);
        closingLabel = context.getString(R.string.Web_CopyTrading_0825_A32);
        stopLossLabel = context.getString(R.string.App_0730_B14);
        contractUnit = context.getString(R.string.App_1028_B0);
        buyLabel = context.getString(R.string.App_0730_B4);
        sellLabel = context.getString(R.string.App_0730_B6);
        tpSlLabel = context.getString(R.string.Web_0107_C55);
        timeColumnLabel = context.getString(R.string.Web_Public_History13);
        orderColumnLabel = context.getString(R.string.Web_CopyTrading_0825_A77);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        autoLabel = context.getString(R.string.future_1226_C1);
        statusTexts = new String[]{context.getString(R.string.future_1226_C8),context.getString(R.string.future_1226_C8),context.getString(R.string.future_1226_C9),context.getString(R.string.future_1226_C10),LangManager.getString2(R.string.future_1226_C7)};
        switchOnIcon = R.drawable.icon_p_switch_n;
        switchOffIcon = R.drawable.icon_p_switch_s;
        // On a share page only iv_share is registered from this group; otherwise tv_name and
        // iv_more are. The click handler therefore sees different ids depending on the page.
        if(!isSharePage){
            addChildClickViewIds(R.id.tv_name);
            addChildClickViewIds(R.id.iv_more);
        }else {
            addChildClickViewIds(R.id.iv_share);
        }
        // Registered unconditionally, but convert disables tv_close while a position is closing,
        // and a disabled view does not react to taps.
        addChildClickViewIds(R.id.tv_close);
        addChildClickViewIds(R.id.tv_sl);
        addChildClickViewIds(R.id.tv_tp_sl, R.id.tv_tp_sl_v); // the row's TP/SL (tv_sl is gone outside mode 1); the page's handler opens the sheet for them

        addChildClickViewIds(R.id.tv_rate);
        addChildClickViewIds(R.id.tv_order);
        addChildClickViewIds(R.id.tv_order_v);
        addChildClickViewIds(R.id.tv_profit);

        addChildClickViewIds(R.id.tv_return_rate);


        addChildClickViewIds(R.id.ll_open);


    }

    private boolean hasEdited = false;
    private final int columnCount = 4;

    private int[] posColors = new int[3];
    private String[] sideTexts = new String[3];
    private String returnRateLabel;
    private String openPriceLabel;
    private String holdNumLabel;
    private String profitLabel;
    private String closableLabel;
    private String liqPriceLabel;
    private String closeLabel;
    private String closingLabel;
    private String stopLossLabel;
    private String contractUnit;
    private String buyLabel;
    private String sellLabel;
    private String timeColumnLabel;
    private String orderColumnLabel;
    private String[] statusTexts;
    private String marginRateLabel;
    private String crossLabel;
    private String isolatedLabel;
    private int buyColor;
    private int sellColor;
    private int buyBackground;
    private int sellBackground;
    private int lineColor;
    private int upRedColor;
    private String tpSlLabel;
    private int activeColor;
    private int disabledColor;
    private int switchOnIcon;
    private int switchOffIcon;
    private String autoLabel;

    @SuppressLint("CutPasteId")
    @Override
    protected void convert(@NotNull MyBaseViewHolder helper, OrderListData.ListBean item) {
        if(item==null){
            return;
        }
        OrderTypeDialog.OrderType orderType = ContractCalc.getSavedOrderQuantityType(false);
        boolean isCross = item.isCross();
        String symbol = item.getInstrument_name() + contractUnit;

        // Order-id columns and the stop-loss button are shown only in mode 1.
        boolean hideOrderColumns = mode != 1;
        // These two values feed the auto-margin row rule. ll_auto is gone only for an isolated
        // position in mode 1 outside the follow page. For example, an isolated position in mode 1
        // on a non-follow page hides it, while a cross position always shows it.
        boolean isNoCross = !isCross;
        boolean isMode = mode == 1;
        // Preference key sp_base_price, true when unset, is passed to the item's unrealized-profit
        // getters to choose the price basis for both profit and rate. It is read per row, so a
        // changed setting applies on the next bind.
        boolean listUseMarkPrice = SpUtils.getDefault().getBooleanOr("sp_base_price", true);
        // While closing, the close button shows the closing text, is disabled and gets the
        // unenabled background.
        boolean closing = item.isIs_closing();
        // Profit and rate get buyColor only when strictly above zero, so 0 and losses both get
        // sellColor. Profit and margin print with 4 decimals rounded half-up, e.g. 1.23456 becomes
        // 1.2346; open price uses the item's price decimals. tv_time_edit indexes statusTexts by
        // item.getCount(), which must be 0 to 4, and is gone when auto-add margin is on in mode 1.
        // iv_auto shows switchOffIcon when auto-add is on. ll_follow is gone on the follow page.
        helper
                .setText(R.id.tv_name,symbol)
                .setText(R.id.tv_model,isCross?crossLabel:isolatedLabel)
                .setText(R.id.tv_side,item.isBuy()?buyLabel:sellLabel)
                .setTextColor(R.id.tv_side,item.isBuy()?buyColor:sellColor)
                .setBackgroundResource(R.id.tv_side,item.isBuy()?buyBackground:sellBackground)
                .setText(R.id.tv_lever,item.getLeverage()+"X")
                .setText(R.id.tv_return_rate,returnRateLabel)
                .setText(R.id.tv_profit_v, NumberUtils.formatStringFixedWithMode(item.getUnrealized_profit(listUseMarkPrice), 4, RoundingMode.HALF_UP))
                .setTextColor(R.id.tv_profit_v, NumberUtils.parseDecimal(item.getUnrealized_profit(listUseMarkPrice)) > 0 ?
                                buyColor : sellColor)
                .setText(R.id.tv_rate,NumberUtils.formatSignedPercent(item.getUnrealized_profit_rate(listUseMarkPrice)))
                .setTextColor(R.id.tv_rate,NumberUtils.parseDecimal(item.getUnrealized_profit_rate(listUseMarkPrice)) > 0 ?
                        buyColor : sellColor)

                .setText(R.id.tv_open,openPriceLabel)
                .setText(R.id.tv_open_v,NumberUtils.formatStringDownMax(item.getOpen_price(),item.getPriceDecimalsValue()))

                .setText(R.id.tv_hold_num,holdNumLabel+"("+ContractCalc.getOrderListUnit(item,orderType) +")")
                .setText(R.id.tv_hold_num_v,ContractCalc.getOrderListAmount(item,orderType,item.getVolume_total_original()+""))

                .setText(R.id.tv_profit,profitLabel)
                .setText(R.id.tv_close,closing?closingLabel:closeLabel)
                .setText(R.id.tv_sl,stopLossLabel)
                .setEnabled(R.id.tv_close,!closing)
                .setEnabled(R.id.tv_sl,item.getSlEnable())
                .setBackgroundResource(R.id.tv_close,closing?R.drawable.bg_btn_unenable:R.drawable.bg_color_border_default_r8)
                .setBackgroundResource(R.id.tv_sl,item.getSlEnable()&&!slLocked?R.drawable.bg_color_border_default_r8:R.drawable.bg_btn_unenable)
                .setTextColor(R.id.tv_sl,item.getSlEnable()&&!slLocked?activeColor:disabledColor)

                .setText(R.id.tv_margin,LangManager.getString2(isCross? R.string.App_0730_B29 : R.string.App_1022_D28))
                .setText(R.id.tv_margin_v, NumberUtils.formatStringFixedWithMode(item.getMargin(), 4, RoundingMode.HALF_UP))
                .setText(R.id.tv_auto,autoLabel)
                .setText(R.id.tv_tp_sl_v,item.getTpSl())
                .setText(R.id.tv_tp_sl,tpSlLabel)

                .setText(R.id.tv_time_v, TimeUtils.formatSlashDateTime(item.getOpen_time()))
                .setText(R.id.tv_time,timeColumnLabel)
                .setText(R.id.tv_order_v,item.getOrderShowId())
                .setText(R.id.tv_order,orderColumnLabel)
                .setGone(R.id.tv_order_v,hideOrderColumns)
                .setGone(R.id.tv_order,hideOrderColumns)

                .setText(R.id.tv_time_edit,statusTexts[item.getCount()])
                .setImageResource(R.id.iv_auto,item.isAutoAddMargin()? switchOffIcon: switchOnIcon)
                .setGone(R.id.tv_sl,hideOrderColumns)
                .setGone(R.id.ll_auto,!(!isNoCross || !isMode || isFollowPage))
                .setGone(R.id.tv_time_edit,!(!item.isAutoAddMargin() || !isMode))
                .setGone(R.id.iv_more,!isSharePage)
                .setGone(R.id.iv_share,isSharePage)
                .setText(R.id.tv_nike,item.getExpert_name())
                .setGone(R.id.ll_follow,isFollowPage);
        // tv_open in item_copy_pos must be a DashTextView, since the found view is used as one.
        // Its dash state is set from item.isSupportByPos() on every bind, so a recycled row never
        // keeps another position's state.
        DashTextView openView = helper.findView(R.id.tv_open);
        openView.setDash(item.isSupportByPos());

    }

    /**
     * Only delegates to BaseQuickAdapter; the override changes nothing.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
