/*
 * Binds each copy-trading position (an OrderListData.ListBean) into one row of item_copy_pos. The
 * constructor takes a position mode, a share-mode flag and a follow-mode flag, caches theme colors
 * and localized labels, and registers the clickable child views, choosing them by share mode.
 * convert fills each row and works out visibility from those flags: posMode 1 versus any other
 * value toggles the order id, the stop-loss button and the auto-margin controls, while share and
 * follow mode toggle the menu, share and follower views. The slLocked flag, set from outside
 * through setSlLocked, changes only how the stop-loss button is drawn, and only on the next bind.
 */
package com.callalio.app.ui.adapter.copy;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.follow.OrderListData;
import app.storage.SpUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.callalio.app.ui.widget.customer.DashTextView;

import java.math.RoundingMode;
import java.util.List;

public class CopyPosAdapter extends BaseQuickAdapter<OrderListData.ListBean, MyBaseViewHolder> {
    private final int pageSize = 4;
    private int sellColor;
    private int buyColor;
    private int buyBackground;
    private int sellBackground;
    private int lineColor;

    private int upColor;
    private int slActiveColor;
    private int slDisabledColor;
    /**
     * Filled in the same order as sideLabels: index 0, 1 and 2 of both arrays are set together in
     * the constructor.
     */
    private int[] sideColors = new int[3];
    private String[] sideLabels = new String[3];
    private int iconOn;
    private int iconOff;
    /**
     * Indexed by item.getCount() in convert, so counts from 0 to 4 are valid; entries 0 and 1 are
     * the same string.
     */
    private String[] countLabels;
    private String autoLabel;
    /**
     * The constructor's type argument; convert only tells the value 1 apart from all other values.
     */
    private int posMode;
    private String nameSuffix;
    private String openLabel;
    private String holdLabel;
    private String profitLabel;
    private String shortLabel;
    private String limitLabel;
    private String closeLabel;
    private String marginRateLabel;
    private String crossLabel;
    private String isolatedLabel;
    private String orderTitle;
    private String timeTitle;
    private String tpSlTitle;
    private String closingLabel;
    private String slLabel;
    private String buyLabel;
    private String sellLabel;
    private String returnRateLabel;
    /**
     * Set once at construction; it decides which click views are registered and whether iv_more or
     * iv_share is visible.
     */
    private boolean isShareMode;
    private boolean isRefreshing = false;
    /**
     * Read in convert only for tv_sl styling; it starts false, so the button's look follows
     * getSlEnable until setSlLocked(true) is called.
     */
    private boolean slLocked = false;
    /**
     * When true, convert hides ll_follow and always keeps ll_auto visible.
     */
    private boolean isFollowMode;

    /**
     * type becomes posMode and mode becomes isShareMode; no setter changes them later, so both
     * stay fixed for the life of the adapter.
     */
    public CopyPosAdapter(Context context, List<OrderListData.ListBean> data, int type, boolean mode, boolean isFollowMode) {
        super(R.layout.item_copy_pos, data);
        this.isShareMode = mode;
        this.isFollowMode = isFollowMode;
        posMode = type;
        buyColor = AppUtils.getSideStyle(context, true, 1);
        sellColor = AppUtils.getSideStyle(context, false, 1);
        buyBackground = AppUtils.getSideStyle(context, true, 8);
        sellBackground = AppUtils.getSideStyle(context, false, 8);

        lineColor = AppUtils.getAttrColor(context, R.attr.line_1);
        upColor = AppUtils.getAttrColor(context, R.attr.up_red);
        sideColors[0] = AppUtils.getAttrColor(context, R.attr.bg_green);
        sideColors[1] = AppUtils.getAttrColor(context, R.attr.text_orange);
        sideColors[2] = AppUtils.getAttrColor(context, R.attr.up_red);

        // Text colors for the stop-loss button when it is usable, and when it is disabled or
        // locked.
        slActiveColor = AppUtils.getAttrColor(context, R.attr.color_primary_active);
        slDisabledColor = AppUtils.getAttrColor(context, R.attr.color_disabled_text);
        sideLabels[0] = context.getString(R.string.Web_0115_C8);
        sideLabels[1] = context.getString(R.string.Web_0115_C7);
        sideLabels[2] = context.getString(R.string.Web_0115_C6);

        profitLabel = context.getString(R.string.App_0716_B25);
        openLabel = context.getString(R.string.App_0814_B127);
        holdLabel = context.getString(R.string.Web_CopyTrading_0825_A53);
        shortLabel = context.getString(R.string.App_0817_B6);
        limitLabel = context.getString(R.string.App_0817_B1);
        closeLabel = context.getString(R.string.App_0817_B4);
        closingLabel = context.getString(R.string.App_0730_B3);

        returnRateLabel = context.getString(R.string.Web_CopyTrading_0825_A32);
        slLabel = context.getString(R.string.App_0730_B14);
        nameSuffix = context.getString(R.string.App_1028_B0);
        buyLabel = context.getString(R.string.App_0730_B4);
        sellLabel = context.getString(R.string.App_0730_B6);
        tpSlTitle = context.getString(R.string.Web_0107_C55);
        timeTitle = context.getString(R.string.Web_Public_History13);
        orderTitle = context.getString(R.string.Web_CopyTrading_0825_A77);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        autoLabel = context.getString(R.string.future_1226_C1);

        countLabels = new String[]{
                context.getString(R.string.future_1226_C8),
                context.getString(R.string.future_1226_C8),
                context.getString(R.string.future_1226_C9),
                context.getString(R.string.future_1226_C10),
                AppUtils.getLocalizedString(AppConstants.COUNT_LABEL_KEY),
        };
        iconOff = R.drawable.icon_p_switch_n;
        iconOn = R.drawable.icon_p_switch_s;

        // In share mode, iv_share is the only one of these three views that is registered;
        // otherwise tv_name and iv_more report clicks. This matches which of iv_more and iv_share
        // convert leaves visible.
        if (!isShareMode) {
            addChildClickViewIds(R.id.tv_name);
            addChildClickViewIds(R.id.iv_more);
        } else {
            addChildClickViewIds(R.id.iv_share);
        }
        // Registered in every mode, but Android does not perform clicks on a disabled view, so a
        // disabled tv_close or tv_sl sends no event.
        addChildClickViewIds(R.id.tv_close);
        addChildClickViewIds(R.id.tv_sl);
        addChildClickViewIds(R.id.tv_rate);
        addChildClickViewIds(R.id.tv_order);
        addChildClickViewIds(R.id.tv_order_v);
        addChildClickViewIds(R.id.tv_profit);
        addChildClickViewIds(R.id.tv_return_rate);
        addChildClickViewIds(R.id.ll_open);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OrderListData.ListBean item) {
        // A null item leaves the recycled row as it was last bound, because none of the setters
        // below run.
        if (item == null) return;
        // Fetched on each bind and shared by the unit title and the volume formatter for the held
        // quantity.
        OrderTypeDialog.OrderType contract = PositionUtils.getContractInfo(false);
        String name = item.getInstrument_name() + nameSuffix;
        // Passed to setGone, where true hides the view: for any posMode other than 1, the order id
        // pair and tv_sl are removed, so they show only when posMode is 1.
        boolean show = posMode != 1;
        // With posMode 1, ll_auto is hidden for isolated positions outside follow mode (the
        // negated expression reduces to auto && !cross && !follow), and tv_time_edit is hidden
        // while auto-add-margin is on.
        boolean auto = posMode == 1;
        // Read from preferences on every bind, defaulting to true when unset, and passed to both
        // profit getters so the amount and the rate use the same setting.
        boolean digit = SpUtils.getDefault().getBooleanOr("sp_base_price", true);
        // A closing position turns tv_close into a disabled button with the unenable background
        // and returnRateLabel text; otherwise it shows closingLabel on the bordered background.
        boolean isClosing = item.isIs_closing();
        // Profit amount and rate use buyColor only when strictly above zero, so 0 and negative
        // values both use sellColor; profit and margin are formatted to scale 4 with HALF_UP.
        // tv_sl takes its enabled state from getSlEnable alone, but its background and color also
        // need slLocked to be false, so a locked row with stop-loss enabled is still clickable
        // while it looks disabled. Share mode hides iv_more and shows iv_share; follow mode hides
        // ll_follow.
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_model, item.isCross() ? crossLabel : isolatedLabel)
                .setText(R.id.tv_side, item.isBuy() ? buyLabel : sellLabel)
                .setTextColor(R.id.tv_side, item.isBuy() ? buyColor : sellColor)
                .setBackgroundResource(R.id.tv_side, item.isBuy() ? buyBackground : sellBackground)
                .setText(R.id.tv_lever, item.getLeverage() + "X")
                .setText(R.id.tv_return_rate, profitLabel)
                .setText(R.id.tv_profit_v, AppUtils.formatScale(item.getUnrealized_profit(digit), 4, RoundingMode.HALF_UP))
                .setTextColor(R.id.tv_profit_v, AppUtils.toDouble(item.getUnrealized_profit(digit)) > 0 ? buyColor : sellColor)
                .setText(R.id.tv_rate, AppUtils.formatRate(item.getUnrealized_profit_rate(digit)))
                .setTextColor(R.id.tv_rate, AppUtils.toDouble(item.getUnrealized_profit_rate(digit)) > 0 ? buyColor : sellColor)
                .setText(R.id.tv_open, openLabel)
                .setText(R.id.tv_open_v, AppUtils.formatDecimals(item.getOpen_price(), item.getPriceDecimalsValue()))
                .setText(R.id.tv_hold_num, holdLabel + "(" + PositionUtils.getPositionUnit(item, contract) + ")")
                .setText(R.id.tv_hold_num_v, PositionUtils.formatPositionVolume(item, contract, item.getVolume_total_original() + ""))
                .setText(R.id.tv_profit, shortLabel)
                .setText(R.id.tv_close, isClosing ? returnRateLabel : closingLabel)
                .setText(R.id.tv_sl, slLabel)
                .setEnabled(R.id.tv_close, !isClosing)
                .setEnabled(R.id.tv_sl, item.getSlEnable())
                .setBackgroundResource(R.id.tv_close, isClosing ? R.drawable.bg_btn_unenable : R.drawable.bg_color_border_default_r8)
                .setBackgroundResource(R.id.tv_sl, (item.getSlEnable() && !slLocked) ? R.drawable.bg_color_border_default_r8 : R.drawable.bg_btn_unenable)
                .setTextColor(R.id.tv_sl, (item.getSlEnable() && !slLocked) ? slActiveColor : slDisabledColor)
                .setText(R.id.tv_margin, AppUtils.getLocalizedString(item.isCross() ? "App_0730_B29" : "App_1022_D28"))
                .setText(R.id.tv_margin_v, AppUtils.formatScale(item.getMargin(), 4, RoundingMode.HALF_UP))

                .setText(R.id.tv_auto, autoLabel)
                .setText(R.id.tv_tp_sl_v, item.getTpSl())
                .setText(R.id.tv_tp_sl, tpSlTitle)
                .setText(R.id.tv_time_v, TimeUtils.formatSecondsDateTime(item.getOpen_time()))
                .setText(R.id.tv_time, timeTitle)
                .setText(R.id.tv_order_v, item.getOrderShowId())
                .setText(R.id.tv_order, orderTitle)
                .setGone(R.id.tv_order_v, show)
                .setGone(R.id.tv_order, show)
                .setText(R.id.tv_time_edit, countLabels[item.getCount()])
                .setImageResource(R.id.iv_auto, item.isAutoAddMargin() ? iconOn : iconOff)
                .setGone(R.id.tv_sl, show)
                .setGone(R.id.ll_auto, !(!auto || item.isCross() || isFollowMode))

                .setGone(R.id.tv_time_edit, auto && item.isAutoAddMargin())
                .setGone(R.id.iv_more, isShareMode ? false : true)
                .setGone(R.id.iv_share, isShareMode ? true : false)
                .setText(R.id.tv_nike, item.getExpert_name())
                .setGone(R.id.ll_follow, isFollowMode);
        // The layout's tv_open must be a DashTextView or this cast fails; the dash is set from
        // isSupportByPos on every bind, so recycled rows are reset.
        DashTextView textView = (DashTextView) helper.findView(R.id.tv_open);
        textView.setDash(item.isSupportByPos());

    }

    /**
     * Returns the base adapter's count unchanged.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only stores the flag; rows already on screen keep their old stop-loss styling until they are
     * bound again, so the caller must trigger a notify call afterwards.
     */
    public void setSlLocked(boolean slLocked) {
        this.slLocked = slLocked;
    }

}
