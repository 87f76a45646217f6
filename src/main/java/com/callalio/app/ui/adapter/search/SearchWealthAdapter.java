/*
 * Binds finance products into item_search_wealth rows with a built title, the currency mark, the
 * annualized rate text and keyword highlights. The title depends on fund_id. A value of zero or
 * below, which includes anything toIntOrZero cannot parse, gives currency mark plus "-" plus type.
 * A positive value uses the product title, with "-" and the type appended unless the title already
 * contains the type. Any exception is swallowed, which leaves the row partly filled.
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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.config.Finance;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import theme.ThemeUtils;

public class SearchWealthAdapter extends BaseQuickAdapter<Finance, MyBaseViewHolder> {
    private String keyword;
    public int upColor;
    public int downColor;
    public int highlightColor;

    public SearchWealthAdapter(Context context, ArrayList<Finance> data, String keyword) {
        super(R.layout.item_search_wealth, data);
        this.keyword = keyword;
        upColor = CommUtils.getChangeColor(context, true, 1);
        downColor = CommUtils.getChangeColor(context, false, 1);
        highlightColor = ThemeUtils.getAttrColor(context, R.attr.color_primary_active);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, Finance item) {

        try {

            String title;
            // For example, fund_id "0" with currency "USDT" and type "30D" gives "USDT-30D".
            if (DigitalAmountFormatter.toIntOrZero(item.getFund_id()) <= 0) {
                title = item.getCurrency_mark() + "-" + item.getType();
            } else {
                // This check keeps the type from appearing twice: a title that already contains
                // "30D" is used as it is when the type is "30D".
                if (item.getTitle().contains(item.getType())) {
                    title = item.getTitle();
                } else {
                    title = item.getTitle() + "-" + item.getType();
                }
            }

            helper.setText(R.id.tv_name_first, title);


            // The annualized value is shown as given, with no sign or up and down color.
            helper.setText(R.id.tv_name_second, item.getCurrency_mark())
                    .setText(R.id.tv_rate, item.getAnnualize());

            // 名词搜索

            if (!TextUtils.isEmpty(keyword)) {
                // The two fields are checked independently, so a keyword found in both highlights
                // both, and in each field only its first case-sensitive occurrence is coloured.
                if (item.getCurrency_mark().contains(keyword)) {
                    SpannableString text = new SpannableString(item.getCurrency_mark());
                    text.setSpan(new ForegroundColorSpan(highlightColor), item.getCurrency_mark().indexOf(keyword), item.getCurrency_mark().indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_name_second, text);
                }
                if (title.contains(keyword)) {
                    SpannableString text = new SpannableString(title);
                    text.setSpan(new ForegroundColorSpan(highlightColor), title.indexOf(keyword), title.indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_name_first, text);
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
