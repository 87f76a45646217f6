/*
 * Renders holding cards for fixed and flexible products, each showing mark plus product label,
 * cycle in days, status, amount and profit labels, APR and amounts. Localized labels are fetched
 * once in the constructor, theme colors on the first bind, and translated status names are
 * memoized per status_name in statusCache. Hold status 1 replaces the status text with a delivery
 * date, and statuses 4 and 5 switch the profit column to signed income colored red or green.
 * setHideAmount only stores the flag, so callers must notify the adapter afterwards.
 */
package com.callalio.app.ui.adapter.dual;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.fund.PurchaseData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.ArrayList;
import java.util.HashMap;

import theme.ThemeUtils;

public class DualBalanceAdapter extends BaseQuickAdapter<PurchaseData.ListBean.DataBean, MyBaseViewHolder> {
    /**
     * Read by convert to choose between the masked "******" text and formatted figures for the
     * amount and fiat views.
     */
    private boolean hideAmount;

    public DualBalanceAdapter(ArrayList<PurchaseData.ListBean.DataBean> item, boolean hideAmount) {
        super(R.layout.item_dual_balance, item);

        this.hideAmount = hideAmount;
        // Labels are read from LangManager once here, so a language change after construction is
        // picked up only by a new adapter instance.
        holdingsLabel = LangManager.getString2(R.string.App_0113_B57);
        amountLabel = LangManager.getString2(R.string.App_0113_B58);
        pendingProfitLabel = LangManager.getString2(R.string.Web_1116_B66);
        settledProfitLabel = LangManager.getString2(R.string.App_0716_B24);
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        labels[0] = LangManager.getString2(R.string.App_1112_B30);
        labels[1] = LangManager.getString2(R.string.Web_0710_B20);
        labels[2] = LangManager.getString2(R.string.App_0925_B40);
        labels[3] = LangManager.getString2(R.string.App_1112_B70);
        // The fiat symbol from the rate config is wrapped as "(symbol) ", e.g. "($) " for a dollar
        // symbol, and appended to three labels.
        String symbolSuffix = "(" + CommUtils.getRateConfig().getSymbol() + ") ";
        rateLabel = LangManager.getString2(R.string.Web_1116_B19);
        minLabel = LangManager.getString2(R.string.App_0925_B17);
        maxLabel = LangManager.getString2(R.string.Web_1116_B20);
        minAmountLabel = LangManager.getString2(R.string.Web_0713_B8) + symbolSuffix;
        maxAmountLabel = LangManager.getString2(R.string.Web_0713_B9) + symbolSuffix;
        termLabel = LangManager.getString2(R.string.App_0925_B3) + symbolSuffix;
        deliveryLabel = LangManager.getString2(R.string.Operation_0727_A164) + ":";
        noteLabel = LangManager.getString2(R.string.App_0925_B40);
        depositLabel = LangManager.getString2(R.string.Web_1116_B68);
        settlementLabel = LangManager.getString2(R.string.Web_1116_B44);
        orderLabel = LangManager.getString2(R.string.Web_1228_C47);
        // The empty argument fills the template's placeholder with nothing.
        fixedTermLabel = LangManager.getFormattedString(R.string.App_0311_D10, "");
        flexibleLabel = LangManager.getFormattedString(R.string.App_0311_D11, "");
        aprLabel = LangManager.getString2(R.string.App_0311_D26);
    }

    // 主题色缓存（首次 convert 时解析）
    private int orangeColor, titleColor, normalColor, upRedColor, greenColor;

    // 状态名翻译缓存
    private HashMap<String, String> statusCache = new HashMap<>();

    // 文案（L10n）— 构造时拼好，避免 convert 内拼接分配
    private String[] labels = new String[10];
    private String holdingsLabel, amountLabel, pendingProfitLabel, settledProfitLabel;
    private String dayUnit, deliveryLabel;
    private String rateLabel, minLabel, maxLabel, minAmountLabel, maxAmountLabel, termLabel, noteLabel;
    private String depositLabel, settlementLabel, orderLabel;
    private String fixedTermLabel, flexibleLabel, aprLabel;

    @Override
    protected void convert(MyBaseViewHolder helper, PurchaseData.ListBean.DataBean item) {
        // Zero marks the colors as unresolved; all five are loaded together, keyed on orangeColor
        // alone.
        if (orangeColor == 0) {
            orangeColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
            titleColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);
            normalColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
            upRedColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
            greenColor = ThemeUtils.getAttrColor(getContext(), R.attr.bg_green);
        }

        int statusColor = normalColor;
        String account_type;
        // containsKey is used instead of a null check, so a null translation is cached too; a null
        // status_name also works as a HashMap key.
        if(statusCache.containsKey(item.getStatus_name())){
            account_type = statusCache.get(item.getStatus_name());
        } else{
            account_type = LangManager.getCrowdinString(item.getStatus_name());
            statusCache.put(item.getStatus_name(), account_type);
        }

        // 待交割，显示交割时间
        if (item.getHoldStatusV() == 1) {
            // delivery_time is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic, e.g. 86400 becomes 86400000.
            account_type = deliveryLabel + " " + DateUtils.formatMillisAsDate(DigitalAmountFormatter.toLongOrZero(item.getDelivery_time()) * 1000L);
        }

        // Hold statuses 4 and 5 count as settled and show realized income with the settled-profit
        // label; all other statuses show the pegged price in USDT.
        boolean isSettled = (item.getHoldStatusV() == 4 || item.getHoldStatusV() == 5);
        int color = normalColor;
        String profit;
        if (isSettled) {
            String traderIncome = item.getTrade_income();
            profit = DigitalAmountFormatter.signPrefixed(NumberFormatUtils.formatPlainValue(traderIncome)) + " " + item.getIncome_currency_mark();
            // Only income strictly above zero gets the up color; zero or negative, e.g. "0" or
            // "-1.2", is shown in green.
            if (DigitalAmountFormatter.parseDecimal(traderIncome) > 0) {
                color = upRedColor;
            } else {
                color = greenColor;
            }
        } else {
            profit = NumberFormatUtils.formatPlainValue(item.getPegged_price()) + " USDT";
        }

        String mark = "";
        // Product type 2 is fixed term; every other value, including unexpected ones, shows the
        // flexible label.
        if (2 == item.getProduct_type()) {
            mark = fixedTermLabel;
        } else {
            mark = flexibleLabel;
        }
        // Every view is set on each bind, including those that depend on isSettled, so a reused
        // holder never keeps values from a previous item.
        helper.setText(R.id.tv_mark, item.getCurrency_mark() + " " + mark)
                .setText(R.id.tv_name, item.getCycle() + dayUnit)
                .setText(R.id.tv_status, account_type)
                .setTextColor(R.id.tv_status, statusColor)
                .setText(R.id.tv_amount, amountLabel)
                .setText(R.id.tv_profit, isSettled ? settledProfitLabel : pendingProfitLabel)
                .setText(R.id.tv_rate, aprLabel)
                .setText(R.id.tv_rate_v, item.getApr() + "%")
                .setText(R.id.tv_rmb_1, !hideAmount ? "******" : "≈ " + DigitalAmountFormatter.fiatValueSigned(item.getTrade_amount_usdt(), false))
                .setText(R.id.tv_amount_v, !hideAmount ? "******" : NumberFormatUtils.formatPlainValue(item.getTrade_amount()) + " " + item.getPurchase_currency_mark())
                .setText(R.id.tv_profit_v, profit)
                .setText(R.id.tv_rmb_2, hideAmount ? "≈ " + DigitalAmountFormatter.fiatValueSigned(item.getTrade_income_usdt(), true) : "******")
                .setGone(R.id.tv_rmb_2, isSettled)
                .setTextColor(R.id.tv_profit_v, color);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setHideAmount(boolean hideAmount) {
        this.hideAmount = hideAmount;
    }
}
