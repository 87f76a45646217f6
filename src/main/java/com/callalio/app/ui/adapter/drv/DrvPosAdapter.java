/*
 * Binds each DrvPositionBean into one item_drv_pos row. The constructor resolves theme colours,
 * icons and localized labels once, so convert only formats bean fields and picks among cached
 * values per row. convert splits the instrument name into a title and a trailing "-segment",
 * formats prices to the bean's price decimals, formats profit and margin to those decimals or four
 * places, colours side and profit, and lights the ADL bars. Clicks reach callers two ways: ids
 * registered with addChildClickViewIds go through BaseQuickAdapter's child-click handling, while
 * four action views are wired on each bind to the OnChildClickListener.
 */
package com.callalio.app.ui.adapter.drv;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.PositionUtils;
import com.callalio.app.app.AppConstants;
import com.callalio.app.http.api.drv.DrvPositionBean;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.bz_futures.contract.view.dialog.OrderTypeDialog;
import com.ft.sdk.FTAutoTrack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.RoundingMode;
import java.util.List;

@NBSInstrumented
public class DrvPosAdapter extends BaseQuickAdapter<DrvPositionBean, MyBaseViewHolder> {
    private int buyColor;
    private int sellColor;
    private int buyBg;
    private int sellBg;
    private int lineColor;
    private int upColor;
    private int[] tranColors = new int[3];
    private int[] textColors = new int[3];
    /**
     * Safety-level labels indexed directly by bean.getSafePos(), so that value must be 0, 1 or 2
     * or convert throws ArrayIndexOutOfBoundsException.
     */
    private String[] safePosLabels = new String[3];
    private String returnRateLabel;
    private String holdNumLabel;
    private String profitLabel;
    private String closeNumLabel;
    private String closePriceLabel;
    private String closeLabel;
    private String slLabel;
    private String quickLabel;
    private String contractSuffix;
    private String marginRateLabel;
    private String crossedLabel;
    private String isolatedLabel;
    /**
     * Receives clicks from the four views wired in bindClickListener; it may be null, and then
     * those clicks are only tracked.
     */
    private DrvPosAdapter.OnChildClickListener listener;
    private String openPriceLabel;
    private String autoLabel;
    /**
     * Five labels indexed by bean.getCount() in convert, so a count outside 0–4 throws
     * ArrayIndexOutOfBoundsException; entry 4 comes from AppUtils.getLangString rather than a
     * string resource.
     */
    private String[] timeEditLabels;
    private int switchOffIcon;
    private int switchOnIcon;
    private final int columnCount = 4;


    public DrvPosAdapter(Context context, List<DrvPositionBean> data, DrvPosAdapter.OnChildClickListener onChildClickListener) {
        super(R.layout.item_drv_pos, data);
        this.listener = onChildClickListener;
        // Buy (true) and sell (false) variants of two side styles are resolved once here and
        // reused for side text, side background and the sign colouring of profit and return rate.
        buyColor = AppUtils.getSideStyle(context,true,1);
        sellColor = AppUtils.getSideStyle(context,false,1);
        buyBg = AppUtils.getSideStyle(context,true,8);
        sellBg = AppUtils.getSideStyle(context,false,8);
        lineColor = AppUtils.getAttrColor(context, R.attr.line_1);
        upColor = AppUtils.getAttrColor(context, R.attr.up_red);
        tranColors[0] = AppUtils.getAttrColor(context, R.attr.down_green_tran);
        tranColors[1] = AppUtils.getAttrColor(context, R.attr.orange_tran);
        tranColors[2] = AppUtils.getAttrColor(context, R.attr.up_red_tran);
        textColors[0] = AppUtils.getAttrColor(context, R.attr.bg_green);
        textColors[1] = AppUtils.getAttrColor(context, R.attr.text_orange);
        textColors[2] = AppUtils.getAttrColor(context, R.attr.up_red);
        safePosLabels[0] = context.getString(R.string.Web_0115_C8);
        safePosLabels[1] = context.getString(R.string.Web_0115_C7);
        safePosLabels[2] = context.getString(R.string.Web_0115_C6);
        returnRateLabel = context.getString(R.string.App_0716_B25);
        openPriceLabel = context.getString(R.string.App_0814_B127);
        holdNumLabel = context.getString(R.string.App_0814_B92);
        profitLabel = context.getString(R.string.App_0817_B6);
        closeNumLabel = context.getString(R.string.App_0817_B1);
        closePriceLabel = context.getString(R.string.App_0817_B4);
        closeLabel = context.getString(R.string.App_0730_B3);
        slLabel = context.getString(R.string.App_0730_B14);
        quickLabel = context.getString(R.string.Web_0911_B14);
        contractSuffix = context.getString(R.string.App_1028_B0);
        marginRateLabel = context.getString(R.string.Web_MarginBalance_MarginRate);
        crossedLabel = context.getString(R.string.App_1022_D1);
        isolatedLabel = context.getString(R.string.App_1022_D2);
        autoLabel = context.getString(R.string.future_1226_C1);
        context.getString(R.string.App_1022_D20,"");
        timeEditLabels = new String[]{context.getString(R.string.future_1226_C8),context.getString(R.string.future_1226_C8),context.getString(R.string.future_1226_C9)
                ,context.getString(R.string.future_1226_C10), AppUtils.getLangString(AppConstants.KEY_TIME_EDIT_OTHER)};
        switchOffIcon = R.drawable.icon_p_switch_n;
        switchOnIcon = R.drawable.icon_p_switch_s;
        // These ids go to BaseQuickAdapter's own child-click handling, separate from the listener
        // field; tv_close, tv_sl, tv_quick and ll_margin are not registered here and are wired in
        // convert instead.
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
        addChildClickViewIds(R.id.tv_profit);
        addChildClickViewIds(R.id.tv_return_rate);

    }
    @Override
    protected void convert(MyBaseViewHolder helper, DrvPositionBean bean) {
        if (bean == null) return;
        // Whether the contract is inverse decides the unit info used for hold and close amounts
        // and the decimal places of profit and margin below.
        boolean inverse = PositionUtils.isInverseContract(bean.getInstrumentId(), bean.getIsInverse());
        OrderTypeDialog.OrderType info = PositionUtils.getContractInfo(inverse);
        String showLeft = AppUtils.getInstrumentName(bean.getInstrumentId(), contractSuffix);
        String showRight = AppUtils.getInstrumentName(bean.getInstrumentId(), contractSuffix);
        String leftTitle;
        String rightTitle = "";
        // A name already containing contractSuffix is shown whole. Otherwise the text after the
        // last '-' becomes the subtitle: "AAA-BBB" splits to ["AAA","BBB"], giving title "AAA" and
        // subtitle "-BBB"; a name without '-' stays whole with an empty subtitle.
        if (showLeft.contains(contractSuffix)) {
            leftTitle = showRight;
        } else {
            String[] url0 = showRight.split("-");
            if (url0.length > 1) {
                String content1 = url0[url0.length - 1];
                // Only the last occurrence of the "-segment" is cut, so earlier identical segments
                // stay in the title.
                leftTitle = showRight.substring(0, showRight.lastIndexOf("-" + content1));
                rightTitle = "-" + content1;
            } else {
                leftTitle = showRight;
            }
        }

        // Price decimals arrive as a string and are parsed once; this scale formats the
        // liquidation and open prices.
        int scale = AppUtils.toInt(bean.getPriceDecimals());
        String closePriceValue;
        // Only a liquidation price that parses to a nonzero value is reformatted; one parsing to
        // zero is kept as received.
        if (AppUtils.toDouble(bean.getForceClosePriceWithSymbol()) != 0.0) {
            closePriceValue = NumberFormatUtils.formatScale(bean.getForceClosePriceWithSymbol(), scale);
        } else {
            closePriceValue = bean.getForceClosePriceWithSymbol();
        }
        // A liquidation price of zero or below is replaced on screen by the KEY_EMPTY_PRICE
        // string, so the value built above is shown only when it is positive.
        boolean forceClose = AppUtils.toDouble(bean.getForceClosePriceWithSymbol()) <= 0.0;
        // getPosiDirection() and getMargin_mode() have equals called on them, so both must be
        // non-null. Direction "2" takes the buy colour and background, anything else the sell
        // ones. Profit and return rate get the buy colour only when above zero, so zero shows in
        // the sell colour. Profit and margin round HALF_UP to price decimals when inverse, else to
        // 4 places, e.g. 1.23456 becomes 1.2346. Margin shows useMargin for "crossed", else
        // posi_balance. adlPos N lights the first N of five bars: 3 colours v_f, v_s, v_t with
        // upColor.
        helper.setText(R.id.tv_name, leftTitle)
                .setText(R.id.tv_name_sub, rightTitle)
                .setText(R.id.tv_model, bean.isCross() ? crossedLabel : isolatedLabel)
                .setText(R.id.tv_side, bean.getPosiDirectionName())
                .setTextColor(R.id.tv_side, bean.getPosiDirection().equals("2") ? buyColor : sellColor)
                .setBackgroundResource(R.id.tv_side, bean.getPosiDirection().equals("2") ? buyBg : sellBg)
                .setText(R.id.tv_lever, bean.getLever() + "X")
                .setText(R.id.tv_return_rate, returnRateLabel)
                .setText(R.id.tv_profit_v, NumberFormatUtils.formatRounding(bean.getAccountgl(), inverse ? AppUtils.toInt(bean.getPriceDecimals()) : 4, RoundingMode.HALF_UP))
                .setTextColor(R.id.tv_profit_v, AppUtils.toDouble(bean.getAccountgl()) > 0 ? buyColor : sellColor)
                .setText(R.id.tv_rate,AppUtils.formatRate(AppUtils.getReturnRate(bean)))
                .setTextColor(R.id.tv_rate,AppUtils.toDouble(AppUtils.getReturnRate(bean)) > 0 ? buyColor : sellColor)
                .setText(R.id.tv_open,openPriceLabel)
                .setText(R.id.tv_open_v, NumberFormatUtils.formatScale(bean.getCostWithSymbol(), scale))
                .setText(R.id.tv_hold_num, holdNumLabel + "(" + PositionUtils.getPositionUnit(bean, info) + ")")
                .setText(R.id.tv_hold_num_v, PositionUtils.formatPositionAmount(bean, info, bean.getHoldAmount()))
                .setText(R.id.tv_profit, profitLabel)
                .setText(R.id.tv_close_num, closeNumLabel + "(" + PositionUtils.getPositionUnit(bean, info) + ")")
                .setText(R.id.tv_close_num_v, PositionUtils.formatPositionAmount(bean, info, bean.getEveningUp()))
                .setText(R.id.tv_close_price, closePriceLabel)
                .setText(R.id.tv_close_price_v, forceClose ? AppUtils.getLangString(AppConstants.KEY_EMPTY_PRICE) : closePriceValue)
                .setText(R.id.tv_close,closeLabel)
                .setText(R.id.tv_sl,slLabel)
                .setText(R.id.tv_quick,quickLabel)
                .setText(R.id.tv_m_rate, marginRateLabel)
                .setText(R.id.tv_rate_v, NumberFormatUtils.formatPercent(bean.getMargin_ratio()))
                .setText(R.id.tv_margin,AppUtils.getLangString(bean.isCross() ? "App_0730_B29" : "App_1022_D28"))
                .setText(R.id.tv_margin_v, NumberFormatUtils.formatRounding(bean.getMargin_mode().equals("crossed") ? bean.getUseMargin() : bean.getPosi_balance(), inverse ? AppUtils.toInt(bean.getPriceDecimals()) : 4, RoundingMode.HALF_UP))

                .setText(R.id.tv_auto,autoLabel)
                .setText(R.id.tv_time_edit,timeEditLabels[bean.getCount()])
                .setImageResource(R.id.iv_auto, bean.isAutoAddMargin() ? switchOnIcon : switchOffIcon)

                .setText(R.id.tv_safe, safePosLabels[bean.getSafePos()])
                .setBackgroundColor(R.id.v_f, bean.getAdlPos() > 0 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_s, bean.getAdlPos() > 1 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_t, bean.getAdlPos() > 2 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_fo, bean.getAdlPos() > 3 ? upColor : lineColor)
                .setBackgroundColor(R.id.v_fi, bean.getAdlPos() > 4 ? upColor : lineColor)
                .setVisible(R.id.iv_margin, !bean.isCross()).setGone(R.id.ll_auto,!bean.isCross())
                .setGone(R.id.tv_time_edit,bean.isAutoAddMargin());

        // Listeners are reset on every bind because rows are recycled; each new listener captures
        // the bean now bound, so a click reports this row's current data rather than a previous
        // bean's.
        bindClickListener(helper.getView(R.id.tv_close),bean);
        bindClickListener(helper.getView(R.id.tv_sl),bean);
        bindClickListener(helper.getView(R.id.tv_quick),bean);
        bindClickListener(helper.getView(R.id.ll_margin),bean);


    }

    /**
     * The FTAutoTrack and NBS calls bracket the callback, and the exit call runs after the
     * listener returns, so the listener's work falls inside the tracked click; with a null
     * listener the click is still tracked.
     */
    private void bindClickListener(View view, DrvPositionBean bean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v);
                if (listener != null) {
                    listener.onChildClick(v, bean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Callback for the four action views; position receives the bean bound to the clicked row, not
     * an index.
     */
    public interface OnChildClickListener {
        void onChildClick(View view, DrvPositionBean position);
    }
}
