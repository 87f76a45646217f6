/*
 * Binds each open position in the list to one item_drv_pos row. The constructor reads theme
 * colors, drawables and localized labels once, and registers the child views whose clicks reach
 * the base adapter's child-click listener. convert then fills one row per bind from the bean. It
 * uses ContractCalc to detect inverse contracts, to pick the saved quantity unit and to convert
 * amounts. The close, stop-loss, quick and margin views get their own listeners that go through
 * notifyClick. notifyClick records the click with FTAutoTrack and then passes the view and bean to
 * the PosItemClickListener given at construction.
 */
package com.callalio.bz_futures.contract.view.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.ft.sdk.FTAutoTrack;

import contract.calc.ContractCalc;
import app.resource.LangManager;

import java.math.RoundingMode;
import java.util.List;

import theme.ThemeUtils;

public class DrvPosAdapter extends BaseQuickAdapter<DrvPositionBean, MyBaseViewHolder> {

    /**
     * Receives clicks from the close, stop-loss, quick and margin views; it may be null, in which
     * case notifyClick only records the click.
     */
    private DrvPosAdapter.PosItemClickListener clickListener;


    private int longColor;
    private int shortColor;
    private int defaultAdlColor;
    private int adlColor;
    private int activeColor;
    private int disabledColor;
    private int[] tranColors = new int[3];
    private int[] textColors = new int[3];
    private int longBgRes;
    private int shortBgRes;
    private final int adlCount = 4;


    /**
     * Indexed by item.getSafePos() in convert, so that value must be 0, 1 or 2, or the bind throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] safeLabels = new String[3];
    private String returnRateLabel;
    private String openLabel;
    private String holdNumLabel;
    private String profitLabel;
    private String closeNumLabel;
    private String closePriceLabel;
    private String closeLabel;
    private String slLabel;
    private String quickLabel;
    private String perpSuffix;
    private String marginRateLabel;
    private String crossLabel;
    private String isolatedLabel;
    private String autoLabel;
    /**
     * Holds five entries and is indexed by item.getCount() in convert, so a count outside 0 to 4
     * throws; entries 0 and 1 are the same string, so counts 0 and 1 show identical text.
     */
    private String[] timeEditLabels;
    private int switchOffRes;
    private int switchOnRes;

    /**
     * Colors and labels are read once here, so rows keep the theme and language that were active
     * when the adapter was built.
     */
    public DrvPosAdapter(Context context, List<DrvPositionBean> data, DrvPosAdapter.PosItemClickListener itemClickListener) {
        super(R.layout.item_drv_pos, data);
        clickListener = itemClickListener;
        // The boolean picks the long side (true) or the short side (false); the results for 8 are
        // later passed to setBackgroundResource, so they serve as drawable resource ids rather
        // than colors.
        longColor = CommUtils.getPriceColor(context, true, 1);
        shortColor = CommUtils.getPriceColor(context, false, 1);
        longBgRes = CommUtils.getPriceColor(context, true, 8);
        shortBgRes = CommUtils.getPriceColor(context, false, 8);

        defaultAdlColor = ThemeUtils.getAttrColor(context, R.attr.line_1);
        adlColor = ThemeUtils.getAttrColor(context, R.attr.up_red);

        tranColors[0] = ThemeUtils.getAttrColor(context, R.attr.down_green_tran);
        tranColors[1] = ThemeUtils.getAttrColor(context, R.attr.orange_tran);
        tranColors[2] = ThemeUtils.getAttrColor(context, R.attr.up_red_tran);
        textColors[0] = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        textColors[1] = ThemeUtils.getAttrColor(context, R.attr.text_orange);
        textColors[2] = ThemeUtils.getAttrColor(context, R.attr.up_red);

        activeColor = ThemeUtils.getAttrColor(context, R.attr.color_primary_active);
        disabledColor = ThemeUtils.getAttrColor(context, R.attr.color_disabled_text);

        safeLabels[0] = context.getString(R.string.Web_0115_C8);
        safeLabels[1] = context.getString(R.string.Web_0115_C7);
        safeLabels[2] = context.getString(R.string.Web_0115_C6);
        returnRateLabel = context.getString(R.string.App_0716_B25);
        openLabel = context.getString(R.string.App_0814_B127);
        holdNumLabel = context.getString(R.string.App_0814_B92);
        profitLabel = context.getString(R.string.App_0817_B6);
        closeNumLabel = context.getString(R.string.App_0817_B1);
        closePriceLabel = context.getString(R.string.App_0817_B4);
        closeLabel = context.getString(R.string.App_0730_B3);
        slLabel = context.getString(R.string.App_0730_B14);
        quickLabel = context.getString(R.string.Web_0911_B14);
        perpSuffix = context.getString(R.string.App_1028_B0);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        crossLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        autoLabel = context.getString(R.string.future_1226_C1);
        context.getString(R.string.App_1022_D20, "");
        timeEditLabels = new String[]{
                context.getString(R.string.future_1226_C8), context.getString(R.string.future_1226_C8), context.getString(R.string.future_1226_C9),
                context.getString(R.string.future_1226_C10), LangManager.getString2(R.string.future_1226_C7)
        };
        switchOffRes = R.drawable.icon_p_switch_n;
        switchOnRes = R.drawable.icon_p_switch_s;

        // Taps on these ids are delivered through the base adapter's child-click listener set by
        // the owner, which is separate from the listeners that convert binds directly.
        addChildClickViewIds(R.id.tv_close_price);
        addChildClickViewIds(R.id.tv_name);
        addChildClickViewIds(R.id.tv_lever);
        addChildClickViewIds(R.id.tv_rate);
        addChildClickViewIds(R.id.tv_m_rate);
        addChildClickViewIds(R.id.tv_safe);
        addChildClickViewIds(R.id.ll_safe);
        addChildClickViewIds(R.id.iv_more);
        addChildClickViewIds(R.id.iv_auto);
        addChildClickViewIds(R.id.tv_time_edit);
        addChildClickViewIds(R.id.tv_profit);//docs 盈亏值
        addChildClickViewIds(R.id.tv_return_rate);//docs收益率
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DrvPositionBean item) {
        // A null entry returns before anything is set, so the recycled row keeps whatever its
        // previous bind showed.
        if (item == null) {
            return;
        }

        // isCoin switches profit and margin formatting to the instrument's price decimals instead
        // of a fixed 4 places, and selects which saved quantity unit applies.
        boolean isCoin = ContractCalc.isInverseContract(item.getInstrumentId(),item.getIsInverse());
        // The saved unit sets both the unit shown in the hold and close labels and how
        // ContractCalc converts those amounts.
        OrderTypeDialog.OrderType type = ContractCalc.getSavedOrderQuantityType(isCoin);

        // Both start as the same string: name is only tested for the perpetual suffix, while
        // shortName is the one that gets trimmed.
        String name = CommUtils.replacePerpSuffix(item.getInstrumentId(), perpSuffix);
        String shortName = CommUtils.replacePerpSuffix(item.getInstrumentId(), perpSuffix);
        String nameSub = "";
        // For an id without the perpetual suffix, the last dash-separated segment moves to
        // nameSub, which has its own view. For example, X-Y-Z gives shortName X-Y and nameSub -Z.
        // An id with no dash, or only a trailing dash, keeps its full name and an empty nameSub,
        // because split then returns one element.
        if (!name.contains(perpSuffix)) {
            String[] subStrList = shortName.split("-");
            int lastIndex = subStrList.length;
            if (lastIndex > 1) {
                String lastStr = subStrList[lastIndex - 1];
                // Only the last occurrence of "-" + lastStr is cut, so a segment repeated earlier
                // in the name stays.
                shortName = shortName.substring(0, shortName.lastIndexOf("-" + lastStr));
                nameSub = "-" + lastStr;
            }
        }
        int priceDigit = DigitalAmountFormatter.toIntOrZero(item.getPriceDecimals());
        // Only a closable amount above zero enables the close action: both its active color and
        // its click listener below.
        boolean hasClose = DigitalAmountFormatter.parseDecimal(item.getEveningUp()) > 0;
        String closePrice = DigitalAmountFormatter.parseDecimal(item.getForceClosePriceWithSymbol()) != 0
                ? NumberFormatUtils.formatWithScale(item.getForceClosePriceWithSymbol(), priceDigit)
                : item.getForceClosePriceWithSymbol();
        // Any liquidation price at or below zero is replaced by a placeholder string, so the
        // formatted closePrice appears only when it is positive; for example, 0 and -5 both show
        // the placeholder.
        boolean invalidClose = DigitalAmountFormatter.parseDecimal(item.getForceClosePriceWithSymbol()) <= 0;

        // Direction "2" takes the long color and background, and any other value takes the short
        // ones; getPosiDirection and getMargin_mode must be non-null. Profit and rate use
        // longColor only when strictly positive, so zero shows shortColor. Margin shows useMargin
        // when margin_mode is "crossed", otherwise posi_balance. The five ADL bars light while
        // adlPos exceeds their index 0 to 4; for example, adlPos 3 lights the first three.
        // Visibility of the margin icon, the auto-add row and the time-edit text follows isCross
        // and isAutoAddMargin.
        helper.setText(R.id.tv_name, shortName)
                .setText(R.id.tv_name_sub, nameSub)
                .setText(R.id.tv_model, item.isCross() ? crossLabel : isolatedLabel)
                .setText(R.id.tv_side, item.getPosiDirectionName())
                .setTextColor(R.id.tv_side, item.getPosiDirection().equals("2") ? longColor : shortColor)
                .setBackgroundResource(R.id.tv_side, item.getPosiDirection().equals("2") ? longBgRes : shortBgRes)
                .setText(R.id.tv_lever, item.getLever() + "X")
                .setText(R.id.tv_return_rate, returnRateLabel)
                .setText(R.id.tv_profit_v, NumberFormatUtils.formatRounded(item.getAccountgl(), isCoin ? DigitalAmountFormatter.toIntOrZero(item.getPriceDecimals()) : 4, RoundingMode.HALF_UP))
                .setTextColor(R.id.tv_profit_v, DigitalAmountFormatter.parseDecimal(item.getAccountgl()) > 0 ? longColor : shortColor)
                .setText(R.id.tv_rate, DigitalAmountFormatter.formatSignedPercent(DigitalAmountFormatter.getAccountRateSafe(item)))
                .setTextColor(R.id.tv_rate, DigitalAmountFormatter.parseDecimal(DigitalAmountFormatter.getAccountRateSafe(item)) > 0 ? longColor : shortColor)
                .setText(R.id.tv_open, openLabel)
                .setText(R.id.tv_open_v, NumberFormatUtils.formatWithScale(item.getCostWithSymbol(), priceDigit))
                .setText(R.id.tv_hold_num, holdNumLabel + "(" + ContractCalc.getPositionUnit(item, type) + ")")
                .setText(R.id.tv_hold_num_v, ContractCalc.getPositionAmount(item, type, item.getHoldAmount()))
                .setText(R.id.tv_profit, profitLabel)
                .setText(R.id.tv_close_num, closeNumLabel + "(" + ContractCalc.getPositionUnit(item, type) + ")")
                .setText(R.id.tv_close_num_v, ContractCalc.getPositionAmount(item, type, item.getEveningUp()))
                .setText(R.id.tv_close_price, closePriceLabel)
                .setText(R.id.tv_close_price_v, invalidClose ? LangManager.getString2(R.string.App_1022_D33) : closePrice)
                .setText(R.id.tv_close, closeLabel)
                .setTextColor(R.id.tv_close, hasClose ? activeColor : disabledColor)
                .setText(R.id.tv_sl, slLabel)
                .setText(R.id.tv_quick, quickLabel)
                .setText(R.id.tv_m_rate, marginRateLabel)
                .setText(R.id.tv_rate_v, NumberFormatUtils.formatRatio(item.getMargin_ratio()))
                .setText(R.id.tv_margin, LangManager.getString2(item.isCross() ? R.string.App_0730_B29 : R.string.App_1022_D28))
                .setText(R.id.tv_margin_v, NumberFormatUtils.formatRounded(item.getMargin_mode().equals("crossed")
                                ? item.getUseMargin() : item.getPosi_balance(), isCoin ? DigitalAmountFormatter.toIntOrZero(item.getPriceDecimals()) : 4, RoundingMode.HALF_UP))
                .setText(R.id.tv_auto, autoLabel)
                .setText(R.id.tv_time_edit, timeEditLabels[item.getCount()])
                .setImageResource(R.id.iv_auto, item.isAutoAddMargin() ? switchOnRes : switchOffRes)
                .setText(R.id.tv_safe, safeLabels[item.getSafePos()])
                .setBackgroundColor(R.id.v_f, item.getAdlPos() > 0 ? adlColor : defaultAdlColor)
                .setBackgroundColor(R.id.v_s, item.getAdlPos() > 1 ? adlColor : defaultAdlColor)
                .setBackgroundColor(R.id.v_t, item.getAdlPos() > 2 ? adlColor : defaultAdlColor)
                .setBackgroundColor(R.id.v_fo, item.getAdlPos() > 3 ? adlColor : defaultAdlColor)
                .setBackgroundColor(R.id.v_fi, item.getAdlPos() > 4 ? adlColor : defaultAdlColor)
                .setVisible(R.id.iv_margin, !item.isCross())
                .setGone(R.id.ll_auto, !item.isCross())
                .setGone(R.id.tv_time_edit, item.isAutoAddMargin());

        // The close listener is cleared when there is nothing to close, because rows are recycled
        // and an earlier bind may have left one attached.
        if (hasClose) {
            bindClick(helper.getView(R.id.tv_close), item);
        } else {
            helper.getView(R.id.tv_close).setOnClickListener(null);
        }

        // These three actions are bound on every row, whatever the position's state.
        bindClick(helper.getView(R.id.tv_sl), item);
        bindClick(helper.getView(R.id.tv_quick), item);
        bindClick(helper.getView(R.id.ll_margin), item);
    }

    /**
     * Replaces any earlier listener on the recycled view; the lambda captures this bind's item, so
     * a click reports the bean bound at that time.
     */
    private void bindClick(View v, DrvPositionBean item) {
        v.setOnClickListener(view -> notifyClick(item, view));

    }

    /**
     * Tracking runs before the listener check, so clicks are recorded even when no listener is
     * set.
     */
    private void notifyClick(DrvPositionBean item, View view) {
        FTAutoTrack.trackViewOnClick(view);
        if (clickListener != null) {
            clickListener.onItemClick(view, item);
        }
    }

    /**
     * The owner implements this to act on row actions; v tells which of the bound views was
     * tapped.
     */
    public interface PosItemClickListener {
        void onItemClick(View v, DrvPositionBean item);
    }
}
