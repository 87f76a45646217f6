/*
 * Binds spot trading pairs into search result rows. The pair string is split on "/" into a base
 * half and a quote half, shown in separate views, along with a leverage badge, the price and a
 * signed 24h rate in the up or down color. A keyword containing "/" highlights both halves;
 * otherwise the base half is tried first and then the quote half. The collect star depends on
 * AppGlobals.favoritePairIds and sp_login. Any exception is swallowed, which leaves the row partly
 * filled.
 */
package com.callalio.app.ui.adapter.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.config.Spot;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.storage.SpUtils;

import java.util.ArrayList;

import theme.ThemeUtils;

import util.StringUtils;

public class SearchSpotAdapter extends BaseQuickAdapter<Spot, MyBaseViewHolder> {
    private String keyword;
    public int upColor;
    public int downColor;
    public int highlightColor;

    public SearchSpotAdapter(Context context, ArrayList<Spot> data, String keyword) {
        super(R.layout.item_search_spot, data);
        this.keyword = keyword;
        upColor = CommUtils.getChangeColor(context, true, 1);
        downColor = CommUtils.getChangeColor(context, false, 1);
        highlightColor = ThemeUtils.getAttrColor(context, R.attr.color_primary_active);
        addChildClickViewIds(R.id.iv_collect);
    }


    @Override
    protected void convert(MyBaseViewHolder helper, Spot item) {
        try {

            // For example, "BTC/USDT" gives first "BTC" and second "USDT". A pair with no "/"
            // splits into one element, so [1] throws into the catch below before any view is set.
            String first = item.getTrade_pair().split("/")[0];
            String second = item.getTrade_pair().split("/")[1];
            helper.setText(R.id.tv_name_first, first)
                    .setText(R.id.tv_name_second, "/" + second)
                    .setGone(R.id.tv_x, !StringUtils.isEmpty(item.getLeverage_ratio()))
                    .setText(R.id.tv_x, item.getLeverage_ratio() + "X")
                    .setText(R.id.tv_price, NumberFormatUtils.formatPrice(item.getNew_price()))
                    .setText(R.id.tv_rate, item.get24H_change_rate() + "%");
            // A negative rate keeps its text; any other rate gets a "+" prefix before the up color
            // is applied.
            if (DigitalAmountFormatter.parseDecimal(item.get24H_change_rate()) < 0) {
                helper.setTextColor(R.id.tv_rate, downColor);
            } else {
                helper.setText(R.id.tv_rate, "+" + item.get24H_change_rate() + "%");
                helper.setTextColor(R.id.tv_rate, upColor);
            }

            boolean isColleced = false;
            // Favorites are stored in quote_base order, so "BTC/USDT" matches "USDT_BTC" in any
            // letter case.
            for (String a : AppGlobals.favoritePairIds) {
                if ((second + "_" + first).equalsIgnoreCase(a)) {
                    isColleced = true;
                }
            }

            if (isColleced && SpUtils.getDefault().getBoolean("sp_login")) {
                helper.setBackgroundResource(R.id.iv_collect, R.drawable.ico_search_star_selected);

            } else {
                helper.setBackgroundResource(R.id.iv_collect, R.drawable.ico_search_star_un_select);
            }

            // Unlike the other branch, contains is called here with no null check, so a null
            // keyword throws into the catch and no highlighting is done. A keyword such as "BTC/"
            // splits into one element because trailing empty strings are dropped, so [1] throws
            // too. If keyFirst is not found in first, indexOf returns -1 and setSpan throws, which
            // the catch also absorbs.
            if (keyword.contains("/")) {
                String keyFirst = keyword.split("/")[0];
                String keySecond = keyword.split("/")[1];
                SpannableString text = new SpannableString(first);
                text.setSpan(new ForegroundColorSpan(highlightColor), first.indexOf(keyFirst), first.indexOf(keyFirst) + keyFirst.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_name_first, text);


                text = new SpannableString("/" + second);
                // This span starts at 0, so the slash is coloured too: "/USDT" with keySecond "US"
                // spans 0 to 3, which is "/US".
                text.setSpan(new ForegroundColorSpan(highlightColor), 0, ("/" + second).indexOf(keySecond) + keySecond.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_name_second, text);

            } else if (!TextUtils.isEmpty(keyword)) {
                // The base half is checked first, so a keyword found in both halves highlights
                // only the base.
                if (first.contains(keyword)) {
                    SpannableString text = new SpannableString(first);
                    text.setSpan(new ForegroundColorSpan(highlightColor), first.indexOf(keyword), first.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_name_first, text);
                } else if (second.contains(keyword)) {
                    SpannableString text = new SpannableString("/" + second);
                    // Offsets are taken in "/" plus second, so keyword "SD" in "/USDT" spans 2 to
                    // 4.
                    text.setSpan(new ForegroundColorSpan(highlightColor), ("/" + second).indexOf(keyword), ("/" + second).indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_name_second, text);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only rows bound after this call use the new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
