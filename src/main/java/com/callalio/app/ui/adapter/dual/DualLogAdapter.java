/*
 * Shows the transaction history for these products: the type name translated from the server's
 * trader_type_name, the creation time, the currency with a fixed or flexible label, a signed
 * amount and the cycle in days. Amounts above zero use the up color and zero or below use green.
 * Colors are resolved on the first bind and labels in the constructor.
 */
package com.callalio.app.ui.adapter.dual;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.dual.DualTradeHisData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.ArrayList;

import theme.ThemeUtils;

public class DualLogAdapter extends BaseQuickAdapter<DualTradeHisData.DataBean, MyBaseViewHolder> {
    /**
     * Holds six localized type names, added in the constructor in a fixed order.
     */
    private ArrayList<String> typeNames = new ArrayList<>();

    // 主题色缓存（首次 convert 时解析）
    private int upRedColor, greenColor;

    // 文案（L10n）— 构造时拼好，避免 convert 内拼接分配
    private String dayUnit, fixedTermLabel, flexibleLabel;

    public DualLogAdapter(ArrayList<DualTradeHisData.DataBean> item) {
        super(R.layout.item_open_log, item);
        typeNames.add(LangManager.getString2(R.string.App_FinancialLogSpot_AllType));
        typeNames.add(LangManager.getString2(R.string.App_0113_B42));
        typeNames.add(LangManager.getString2(R.string.App_0302_B23));
        typeNames.add(LangManager.getString2(R.string.App_0513_B0));
        typeNames.add(LangManager.getString2(R.string.App_0513_B1));
        typeNames.add(LangManager.getString2(R.string.Web_1228_C50));

        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        fixedTermLabel = LangManager.getFormattedString(R.string.App_0311_D10,"");
        flexibleLabel = LangManager.getFormattedString(R.string.App_0311_D11,"");
    }

    @Override
    protected void convert(MyBaseViewHolder helper, DualTradeHisData.DataBean item) {
        // Zero means not yet resolved; both colors load together, keyed on upRedColor.
        if (upRedColor == 0) {
            upRedColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
            greenColor = ThemeUtils.getAttrColor(getContext(), R.attr.bg_green);
        }

        String name = "";
        // Type 2 maps to fixed term and any other value to flexible.
        if (2 == item.getProduct_type()) {
            name = fixedTermLabel;
        } else {
            name = flexibleLabel;
        }

        // The type name is translated on every bind without caching, and create_time is converted
        // to a long and passed to the seconds-based formatter as is.
        helper.setText(R.id.tv_content, LangManager.getCrowdinString(item.getTrader_type_name()))
                .setText(R.id.tv_time, DateUtils.formatSecondsDateTime(DigitalAmountFormatter.toLongOrZero(item.getCreate_time())))
                .setText(R.id.tv_name, item.getCurrency_mark() + " " + name)
                .setText(R.id.tv_count, DigitalAmountFormatter.signPrefixed(NumberFormatUtils.formatPlainValue(item.getAmount())) + " " + item.getAmount_currency_mark())
                .setTextColor(R.id.tv_count, DigitalAmountFormatter.parseDecimal(item.getAmount()) > 0 ? upRedColor : greenColor)
                .setText(R.id.tv_day, item.getCycle() + dayUnit);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
