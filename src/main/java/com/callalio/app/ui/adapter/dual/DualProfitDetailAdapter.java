package com.callalio.app.ui.adapter.dual;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.http.api.dual.ProfitDData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import java.util.ArrayList;

import theme.ThemeUtils;

/**
 * Shows profit detail rows, with the profit text depending on viewMode and each item's settlement
 * state. Mode 0 replaces every row's profit with the hidden label and shows the empty text. Any
 * other mode shows signed income and its fiat value for settled items (is_settlement 1) and the
 * hidden label for the rest. Theme colors are resolved on the first bind and labels in the
 * constructor.
 */
public class DualProfitDetailAdapter extends BaseQuickAdapter<ProfitDData.DataBean, MyBaseViewHolder> {
    // 文案（L10n）— 构造时拼好，避免 convert 内拼接分配
    public String emptyLabel;
    /**
     * Set from the constructor's mode: 0 hides profits and any other value shows settled figures;
     * changes take effect on the next bind.
     */
    public int viewMode = 0;
    private String dayUnit, fixedTermLabel, flexibleLabel, hiddenLabel;

    public DualProfitDetailAdapter(ArrayList<ProfitDData.DataBean> item, int mode) {
        super(R.layout.item_open_profit_detail, item);
        emptyLabel = LangManager.getString2(R.string.App_0723_B1);
        viewMode = mode;
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
        fixedTermLabel = LangManager.getFormattedString(R.string.App_0311_D10, "");
        flexibleLabel = LangManager.getFormattedString(R.string.App_0311_D11, "");
        hiddenLabel = LangManager.getString2(R.string.App_0311_D32);
    }

    // 缓存的颜色
    private int orangeColor, lightColor, upRedColor, normalColor;

    @Override
    protected void convert(MyBaseViewHolder helper, ProfitDData.DataBean item) {
        if (orangeColor == 0) {
            orangeColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
            lightColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_light);
            upRedColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
            normalColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
        }

        // isHide starts as "USDT income above zero" and picks the up color, e.g. "12.5" gives true
        // and red, "0" gives false and the normal color; the branches below can override both.
        boolean isHide = DigitalAmountFormatter.parseDecimal(item.getTrade_income_usdt()) > 0;
        int color;
        if (isHide) {
            color = upRedColor;
        } else {
            color = normalColor;
        }
        String s, rmb;
        // Mode 0 forces the normal color, the hidden label, empty fiat text and isHide true,
        // whatever the income.
        if (viewMode == 0) {// 隐藏收益
            color = normalColor;
            s = hiddenLabel;
            rmb = "";
            isHide = true;
        } else if (item.getIs_settlement() == 1) {
            // Settled rows parse the income, format it with a sign and 6 as the precision
            // argument, then add the income currency mark; the fiat line shows an approximate
            // signed value.
            s = DigitalAmountFormatter.signedDownAmount(DigitalAmountFormatter.parseDecimal(item.getTrade_income()), true, 6) + " " + item.getIncome_currency_mark();
            rmb = "≈ " + DigitalAmountFormatter.fiatValueSigned(item.getTrade_income_usdt(), true);
        } else {
            // 未结算则无数据
            color = normalColor;
            s = hiddenLabel;
            rmb = "";
        }

        String mark = "";
        // Only 1 maps to flexible here; any other value, such as 0 or 3, shows the fixed-term
        // label.
        if (1 == item.getProduct_type()) {
            mark = flexibleLabel;
        } else {
            mark = fixedTermLabel;
        }
        // tv_profit and tv_rmb share isHide and tv_no gets the opposite value, so a row shows
        // either the figures or the empty label.
        helper.setText(R.id.tv_name, item.getCurrency_mark() + " " + mark)
                .setText(R.id.tv_profit, s)
                .setText(R.id.tv_rmb, rmb)
                .setGone(R.id.tv_profit, isHide)
                .setGone(R.id.tv_rmb, isHide)
                .setText(R.id.tv_no, emptyLabel)
                .setGone(R.id.tv_no, !isHide)
                .setTextColor(R.id.tv_profit, color);
        // TextUtils.isEmpty treats null as empty, so a missing cycle clears the day text instead
        // of showing "null" followed by the unit.
        if (TextUtils.isEmpty(item.getCycle())) {
            helper.setText(R.id.tv_day, "");
        } else {
            helper.setText(R.id.tv_day, item.getCycle() + dayUnit);
        }

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
