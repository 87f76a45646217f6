/*
 * Binds each net-value point into item_worth. The three colours are read from theme attributes on
 * the first bind and cached for later rows. changeText and changeColor turn a signed percentage
 * string into its label and its colour, and fullList decides whether the cumulative column is
 * filled or hidden.
 */
package com.callalio.app.ui.adapter.open;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.http.api.fund.FundKlineData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

import theme.ThemeUtils;

/**
 * 净值记录适配器: one row per net-value point (date, net value, daily change). The full record
 * list also shows the cumulative change; the short preview under the chart leaves it out.
 */
public class WorthAdapter extends BaseQuickAdapter<FundKlineData.ListBean, MyBaseViewHolder> {
    /**
     * Fixed at construction; it switches the tv_total column for every row of this adapter.
     */
    private final boolean fullList;
    private int upColor;
    private int downColor;
    private int normalColor;

    public WorthAdapter(List<FundKlineData.ListBean> data, boolean fullList) {
        super(R.layout.item_worth, data);
        this.fullList = fullList;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, FundKlineData.ListBean item) {
        // A zero upColor means the colours have not been resolved yet, so they are fetched once
        // through the adapter's context and reused afterwards.
        if (upColor == 0) {
            upColor = ThemeUtils.getAttrColor(getContext(), R.attr.up_red);
            downColor = ThemeUtils.getAttrColor(getContext(), R.attr.bg_green);
            normalColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_normal);
        }
        // The value at k-line index 4 is shown as the net value, and tv_total is hidden whenever
        // this is the preview list.
        helper.setText(R.id.tv_time, item.getCreate_time())
                .setText(R.id.tv_price, item.getKLineValue(4))
                .setText(R.id.tv_rate, changeText(item.getDaily_up_down()))
                .setTextColor(R.id.tv_rate, changeColor(item.getDaily_up_down()))
                .setGone(R.id.tv_total, !fullList);
        if (fullList) {
            helper.setText(R.id.tv_total, changeText(item.getCumulative_up_down()))
                    .setTextColor(R.id.tv_total, changeColor(item.getCumulative_up_down()));
        }
    }

    private String changeText(String change) {
        // An empty or null change shows "--" and is never parsed.
        if (TextUtils.isEmpty(change)) {
            return "--";
        }
        // Only a strictly positive value gets a plus sign: "1.25" gives "+1.25%", "-0.40" stays
        // "-0.40%", "0" gives "0%".
        return NumberUtils.parseDecimal(change) > 0 ? "+" + change + "%" : change + "%";
    }

    private int changeColor(String change) {
        double value = NumberUtils.parseDecimal(change);
        // Positive uses the up colour, negative the down colour, and exactly zero the normal
        // colour.
        return value > 0 ? upColor : value < 0 ? downColor : normalColor;
    }
}
