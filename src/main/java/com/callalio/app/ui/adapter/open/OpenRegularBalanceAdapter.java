/*
 * Binds held fixed-term fund positions to item_open_regular_balance rows. The constructor fills
 * the labels and a status-text table, and theme colors are loaded on the first bind. The
 * showAmount flag comes from the constructor and is changed through setAmountVisible. When it is
 * false, every amount is replaced by "******" and the profit color falls back to normalColor. A
 * row's status text is looked up by its hold-status index, except status 1, which shows an end
 * date instead.
 */
package com.callalio.app.ui.adapter.open;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * 定期余额适配器
 */
public class OpenRegularBalanceAdapter extends BaseQuickAdapter<HoldFinanceListData.AssetListBean, MyBaseViewHolder> {
    private int orangeColor;
    private int titleColor;
    private int normalColor;
    private int upColor;
    private int greenColor;

    /**
     * Has ten slots, of which the constructor fills 0 to 3; convert indexes this array directly
     * with getHoldStatusV().
     */
    private String[] statusTexts = new String[10];
    /**
     * When false, convert masks the amount, profit and both fiat fields and uses the neutral
     * profit color.
     */
    private boolean showAmount;
    private String principalLabel;
    private String amountLabel;
    private String profitLabel;
    private String dayUnit;
    private String expectedLabel;
    private String redeemLabel;
    private String interestLabel;
    private String holdPrefix;
    private String profitPrefix;
    private String totalPrefix;
    private String endTimeLabel;
    private String fixedLabel;
    private String ratioLabel;
    private String notRenewedLabel;
    private String tagText;

    /**
     * 构造函数
     * @param data 数据列表
     * @param showAmount 是否显示金额
     */
    public OpenRegularBalanceAdapter(ArrayList<HoldFinanceListData.AssetListBean> data, boolean showAmount) {
        super(R.layout.item_open_regular_balance, data);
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
        
        // The rate config's currency symbol is wrapped as "(symbol) " and appended to the hold,
        // profit and total prefixes. It is read once here, so these prefixes keep the symbol that
        // was current when the adapter was built.
        String unit = "(" + AppUtils.getRateConfig().getSymbol() + ") ";
        expectedLabel = LangManager.getString2(R.string.Web_1116_B19);
        redeemLabel = LangManager.getString2(R.string.App_0925_B17);
        interestLabel = LangManager.getString2(R.string.Web_1116_B20);
        holdPrefix = LangManager.getString2(R.string.Web_0713_B8) + unit;
        profitPrefix = LangManager.getString2(R.string.Web_0713_B9) + unit;
        totalPrefix = LangManager.getString2(R.string.App_0925_B3) + unit;
        
        endTimeLabel = LangManager.getString2(R.string.App_0113_B17) + ":";
        fixedLabel = LangManager.getString2(R.string.App_0925_B40);
        ratioLabel = LangManager.getString2(R.string.Web_1116_B68);
        notRenewedLabel = LangManager.getString2(R.string.Web_1116_B44);
        
        tagText = LangManager.getString2(R.string.Web_1228_C47);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, HoldFinanceListData.AssetListBean item) {
        // Colors come from getContext(), which is only read at bind time, so they are resolved on
        // the first call and reused; a zero orangeColor means they are not loaded yet.
        if (orangeColor == 0) {
            orangeColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
            titleColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);
            normalColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
            upColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
            greenColor = ThemeUtils.getAttrColor(getContext(), R.attr.bg_green);
        }

        // Masked rows use normalColor. Otherwise a positive profit uses upColor, zero uses
        // normalColor and a negative one uses titleColor.
        int profitColor = !showAmount ? normalColor : item.getProfitV() > 0 ? upColor : item.getProfitV() == 0 ? normalColor : titleColor;
        
        // The status text is always drawn in normalColor.
        int statusColor = normalColor;
        String statusStr = statusTexts[item.getHoldStatusV()];
        // Status 1 swaps the table text for the end-time label plus a date. end_time is in
        // seconds, so a value of 1000 becomes 1,000,000 ms before formatMillisAsDate.
        if (item.getHoldStatusV() == 1) {
            statusStr = endTimeLabel + " " + TimeUtils.formatMillisAsDate(NumberUtils.toLongOrZero(item.getEnd_time()) * 1000L);
        }

        // Price and profit both pass through formatStringDown6; the profit then gets a sign prefix
        // and " USDT". The fiat lines use price_usdt and profit. tv_tag's setGone flag is true
        // only when is_renew equals "1".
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
    }

    @Override
    public int getItemCount() {
        // Returns the base adapter's count unchanged.
        return super.getItemCount();
    }

    /**
     * 设置金额显示状态
     * @param showAmount 是否显示金额
     */
    public void setAmountVisible(boolean showAmount) {
        // Only stores the flag and rebinds nothing. Rows already on screen keep their old text
        // until the caller refreshes the adapter, for example with notifyDataSetChanged.
        this.showAmount = showAmount;
    }
}
