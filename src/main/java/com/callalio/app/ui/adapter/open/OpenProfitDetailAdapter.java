/*
 * Binds profit records to item_open_profit_detail rows. Each row shows the fund name, the cycle
 * length, and either a signed USDT profit with its fiat estimate or a no-profit message. Theme
 * colors are loaded from the context on the first bind and then reused. displayMode and
 * noProfitText are public fields, both set in the constructor.
 */
package com.callalio.app.ui.adapter.open;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.open.OpenProfitListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;
import theme.ThemeUtils;

/**
 * 收益详情适配器
 */
public class OpenProfitDetailAdapter extends BaseQuickAdapter<OpenProfitListData.RecordListBean.DataBean, MyBaseViewHolder> {
    private int orangeColor;
    private int lightColor;
    private int upColor;
    private int greenColor;
    private int normalColor;
    public int displayMode = 0;
    public String noProfitText;
    private String dayUnit;

    /**
     * 构造函数
     * @param data 数据列表
     * @param mode 显示模式
     */
    public OpenProfitDetailAdapter(ArrayList<OpenProfitListData.RecordListBean.DataBean> data, int mode) {
        super(R.layout.item_open_profit_detail, data);
        noProfitText = LangManager.getString2(R.string.App_0723_B1);
        displayMode = mode;
        dayUnit = LangManager.getString2(R.string.App_EllaTixComing_DayUnit);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, OpenProfitListData.RecordListBean.DataBean item) {
        // getContext() is only read here at bind time, so the five colors are resolved on the
        // first call, using a zero orangeColor as the "not loaded" mark.
        if (orangeColor == 0) {
            orangeColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_orange);
            lightColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_light);
            upColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
            greenColor = ThemeUtils.getAttrColor(getContext(), R.attr.bg_green);
            normalColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
        }

        // A profit string that parses to zero, such as "0" or "0.00", counts as no profit.
        // hasProfit then selects which of the two text groups below is visible.
        boolean hasProfit = NumberUtils.parseDecimal(item.getProfits()) != 0.0;
        double profit = NumberUtils.parseDecimal(item.getProfits());
        // A positive profit uses upColor, zero uses normalColor and a negative one uses
        // greenColor; for example, "-1.5" is drawn in greenColor.
        int profitColor = profit > 0 ? upColor : profit == 0 ? normalColor : greenColor;

        // tv_profit and tv_rmb receive hasProfit while tv_no receives its negation, so the profit
        // pair and the no-profit text always get opposite visibility flags.
        helper.setText(R.id.tv_name, item.getFund_name())
                .setText(R.id.tv_profit, NumberUtils.signedAmountDown(NumberUtils.parseDecimal(item.getProfits()), true, 6) + " USDT")
                .setText(R.id.tv_rmb, "≈ " + NumberUtils.fiatValueSigned(item.getProfits(), true))
                .setGone(R.id.tv_profit, hasProfit)
                .setGone(R.id.tv_rmb, hasProfit)
                .setText(R.id.tv_no, noProfitText)
                .setGone(R.id.tv_no, !hasProfit)
                .setTextColor(R.id.tv_profit, profitColor);

        // A null or empty cycle leaves tv_day blank instead of showing the day unit alone.
        if (TextUtils.isEmpty(item.getCycle())) {
            helper.setText(R.id.tv_day, "");
        } else {
            helper.setText(R.id.tv_day, item.getCycle() + dayUnit);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the base adapter's count unchanged.
        return super.getItemCount();
    }
}
