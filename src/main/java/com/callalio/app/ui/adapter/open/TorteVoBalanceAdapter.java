/*
 * Binds a fund balance list that mixes two row kinds: type 0 is a summary card, and type 1 is a
 * held position row that reuses the regular balance layout. BaseMultiItemQuickAdapter picks each
 * row's layout from the item's type, and convert branches on the holder's view type to fill it. A
 * summary card uses the item's mPos to choose its title, text color, background and icon from four
 * parallel three-entry arrays. The showAmount flag is set in the constructor and by
 * setAmountVisible; when it is off, every amount is masked and profit colors become neutral.
 */
package com.callalio.app.ui.adapter.open;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.TimeUtils;
import com.callalio.app.http.api.open.HoldFinanceListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;
import theme.ThemeUtils;

/**
 * 基金余额适配器
 */
public class TorteVoBalanceAdapter extends BaseMultiItemQuickAdapter<HoldFinanceListData.AssetListBean, MyBaseViewHolder> {
    private int orangeColor;
    private int titleColor;
    private int normalColor;
    private int upColor;
    private int greenColor;

    /**
     * The arrays are allocated in the constructor. statusTexts has ten slots with 0 to 3 filled,
     * while the other four have three entries, one per summary card position.
     */
    private String[] statusTexts ;
    private int[] topBgRes ;
    private int[] topIconRes ;
    private int[] topColors ;
    private String[] titleTexts ;

    /**
     * The constructor argument replaces this default, so the initial state always follows the
     * caller.
     */
    private boolean showAmount = true;
    private String principalLabel;
    private String amountLabel;
    private String profitLabel;
    private String dayUnit;
    private String totalPrefix;
    private String holdPrefix;
    private String profitPrefix;
    private String endTimeLabel;
    private String fixedLabel;
    private String tagFundLabel;
    private String hintLabel;
    private String tagText;

    /**
     * 构造函数
     *
     * @param data        数据列表
     * @param showAmount  是否显示金额
     */
    public TorteVoBalanceAdapter(ArrayList<HoldFinanceListData.AssetListBean> data, boolean showAmount) {
        super(data);
        
        statusTexts = new String[10];
        topBgRes = new int[3];
        topIconRes = new int[3];
        topColors = new int[3];
        titleTexts = new String[3];
        
        // Each item must report type 0 or 1. Type 0 uses the summary card layout, and type 1 uses
        // the same layout as OpenRegularBalanceAdapter.
        addItemType(0, R.layout.item_open_fund_balance_top);
        addItemType(1, R.layout.item_open_regular_balance);
        this.showAmount = showAmount;

        // 初始化文本
        principalLabel = LangManager.getString2(R.string.App_0113_B57);
        amountLabel = LangManager.getString2(R.string.App_0113_B58);
        profitLabel = LangManager.getString2(R.string.Web_0713_B8);
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);

        statusTexts[0] = LangManager.getString2(R.string.App_1112_B30);
        statusTexts[1] = LangManager.getString2(R.string.Web_0710_B20);
        statusTexts[2] = LangManager.getString2(R.string.App_0925_B40);
        statusTexts[3] = LangManager.getString2(R.string.App_0325_D1);

        // The currency symbol from the rate config is wrapped as "(symbol) " and appended to the
        // total, hold and profit prefixes once, at construction.
        String unit = "(" + AppUtils.getRateConfig().getSymbol() + ") ";
        titleTexts[0] = LangManager.getString2(R.string.App_0302_B24);
        titleTexts[1] = LangManager.getString2(R.string.Web_1228_C18);
        titleTexts[2] = LangManager.getString2(R.string.Web_1228_C19);

        totalPrefix = LangManager.getString2(R.string.App_0925_B3) + unit;
        holdPrefix = LangManager.getString2(R.string.Web_0713_B8) + unit;
        profitPrefix = LangManager.getString2(R.string.Web_0713_B9) + unit;

        endTimeLabel = LangManager.getString2(R.string.App_0113_B17) + ":";
        fixedLabel = LangManager.getString2(R.string.App_0925_B40);
        tagFundLabel = LangManager.getString2(R.string.Web_1116_B68);
        hintLabel = LangManager.getString2(R.string.Web_1116_B44);

        tagText = LangManager.getString2(R.string.Web_1228_C47);

        // Backgrounds, icons and colors are indexed by the same mPos, so entry 0 of each array
        // belongs to the first card.
        topBgRes[0] = R.drawable.bg_open_balance_top_1;
        topBgRes[1] = R.drawable.bg_open_balance_top_2;
        topBgRes[2] = R.drawable.bg_open_balance_top_3;

        topIconRes[0] = R.drawable.icon_open_balance_top_1;
        topIconRes[1] = R.drawable.icon_open_balance_top_2;
        topIconRes[2] = R.drawable.icon_open_balance_top_3;

        // These are fixed card text colors, one per mPos, parsed from hex strings; unlike the
        // lazily loaded colors, they do not come from the theme.
        topColors[0] = Color.parseColor("#4B3A6D");
        topColors[1] = Color.parseColor("#73623F");
        topColors[2] = Color.parseColor("#7D5947");
    }

    /**
     * 获取收益颜色
     *
     * @param value 收益值字符串
     * @return 收益颜色
     */
    private int getProfitColor(String value) {
        // Used for the summary card's hold and total profit. Hidden amounts give normalColor.
        // Otherwise a positive value gives upColor, zero gives titleColor and a negative value
        // gives greenColor; for example, hold_profit "-3" with amounts shown is drawn in
        // greenColor.
        double val = NumberUtils.parseDecimal(value);
        if (!showAmount) {
            return normalColor;
        }
        return val > 0 ? upColor : val == 0 ? titleColor : greenColor;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, HoldFinanceListData.AssetListBean item) {
        // 懒加载颜色
        if (orangeColor == 0) {
            // These are resolved on the first bind, when getContext() is available, and reused.
            // Because getProfitColor reads them, it must only run after this block.
            orangeColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
            titleColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);
            normalColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
            upColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
            greenColor = ThemeUtils.getAttrColor(getContext(), R.attr.bg_green);
        }

        // Applies the same sign rule as getProfitColor, but to the item's numeric profit; the type
        // 1 row uses it for tv_profit_v.
        int profitColor = !showAmount ? normalColor : item.getProfitV() > 0 ? upColor : item.getProfitV() == 0 ? titleColor : greenColor;

        // The view type is the one registered in the constructor for the item's type, so 0 fills
        // the card views and 1 fills the position row.
        switch (helper.getItemViewType()) {
            case 0:
                // mPos must be 0, 1 or 2, because it indexes the three-entry arrays for the title,
                // text color, background and icon. Masked amounts show "******" after the
                // prefixes.
                helper.setText(R.id.tv_title, titleTexts[item.getmPos()])
                        .setText(R.id.tv_total, totalPrefix + " " + (!showAmount ? "******" : NumberUtils.signedFiatAmount(item.getTotal_asset(), false)))
                        .setText(R.id.tv_hold, holdPrefix)
                        .setText(R.id.tv_profit, profitPrefix)
                        .setText(R.id.tv_hold_v, !showAmount ? "******" : NumberUtils.signedFiatAmount(item.getHold_profit(), true))
                        .setText(R.id.tv_profit_v, showAmount ? NumberUtils.signedFiatAmount(item.getTotal_profit(), true) : "******")
                        .setTextColor(R.id.tv_total, topColors[item.getmPos()])
                        .setTextColor(R.id.tv_hold, topColors[item.getmPos()])
                        .setTextColor(R.id.tv_profit, topColors[item.getmPos()])
                        .setTextColor(R.id.tv_title, topColors[item.getmPos()])
                        .setTextColor(R.id.tv_hold_v, getProfitColor(item.getHold_profit()))
                        .setTextColor(R.id.tv_profit_v, getProfitColor(item.getTotal_profit()))
                        .setBackgroundResource(R.id.cl_content, topBgRes[item.getmPos()])
                        .setImageResource(R.id.iv_tag, topIconRes[item.getmPos()]);
                break;

            case 1:
                // The status text is always drawn in normalColor.
                int statusColor = normalColor;
                String statusStr = statusTexts[item.getHoldStatusV()];
                // Status 1 replaces the table text with the end-time label and a date. end_time is
                // in seconds and is multiplied by 1000, so 1000 becomes 1,000,000 ms.
                if (item.getHoldStatusV() == 1) {
                    statusStr = endTimeLabel + " " + TimeUtils.formatMillisAsDate(NumberUtils.toLongOrZero(item.getEnd_time()) * 1000L);
                }
                // Price and profit are formatted through formatStringDown6, and the profit gets a
                // sign prefix and " USDT". tv_tag's setGone flag is true only when is_renew equals
                // "1".
                helper.setText(R.id.tv_mark, item.getFund_name())
                        .setText(R.id.tv_name, item.getCycle() + dayUnit)
                        .setText(R.id.tv_status, statusStr)
                        .setTextColor(R.id.tv_status, statusColor)
                        .setText(R.id.tv_amount, amountLabel)
                        .setText(R.id.tv_profit, profitLabel)
                        .setText(R.id.tv_amount_v, !showAmount ? "******" : NumberUtils.formatStringDown6(item.getPrice()) + " " + item.getCollect_currency_mark())
                        .setText(R.id.tv_profit_v, !showAmount ? "******" : NumberUtils.signPrefixed(NumberUtils.formatStringDown6(item.getProfit())) + " USDT")
                        .setText(R.id.tv_rmb_1, !showAmount ? "******" : "≈ " + NumberUtils.fiatValueSigned(item.getPrice_usdt(), false))
                        .setText(R.id.tv_rmb_2, showAmount ? "≈ " + NumberUtils.fiatValueSigned(item.getProfit(), true) : "******")
                        .setTextColor(R.id.tv_profit_v, profitColor)
                        .setText(R.id.tv_tag, tagText)
                        .setGone(R.id.tv_tag, item.getIs_renew().equals("1"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns the base adapter's count unchanged.
        return super.getItemCount();
    }

    /**
     * 设置金额显示状态
     *
     * @param showAmount 是否显示金额
     */
    public void setAmountVisible(boolean showAmount) {
        // Only stores the flag. Rows already bound keep their old text and colors until the caller
        // refreshes the adapter, for example with notifyDataSetChanged.
        this.showAmount = showAmount;
    }
}
