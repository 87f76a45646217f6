/*
 * Binds futures contracts into search result rows built from the item_search_spot layout. Each row
 * gets the contract name with a suffix label, the price, a signed change percent in the up or down
 * color, a keyword highlight and a collect star. The keyword is given at construction and can be
 * replaced with setKeyword. The star depends on AppGlobals.favoritePairIds and the sp_login
 * preference. Any exception during a bind is swallowed, which leaves that row partly filled.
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
import com.callalio.app.http.api.config.Contract;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import app.resource.LangManager;

import app.storage.SpUtils;

import java.util.ArrayList;

import theme.ThemeUtils;

public class SearchFuturesAdapter extends BaseQuickAdapter<Contract, MyBaseViewHolder> {
    /**
     * May be null or empty; TextUtils.isEmpty then skips highlighting.
     */
    private String keyword;
    public int upColor;
    public int downColor;
    public int highlightColor;

    public SearchFuturesAdapter(Context context, ArrayList<Contract> data, String keyword) {
        super(R.layout.item_search_spot, data);
        this.keyword = keyword;
        upColor = CommUtils.getChangeColor(context, true, 1);
        downColor = CommUtils.getChangeColor(context, false, 1);
        highlightColor = ThemeUtils.getAttrColor(context, R.attr.color_primary_active);
        // Registers the star so that taps on it reach the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_collect);
    }


    @Override
    protected void convert(MyBaseViewHolder helper, Contract item) {
        try {
            helper.setText(R.id.tv_name_first, item.getInstrument_name())
                    .setText(R.id.tv_name_second, "-" + LangManager.getString2(R.string.Web_0825_D1))
                    .setGone(R.id.tv_x, false)
                    .setText(R.id.tv_price, NumberFormatUtils.formatPrice(item.getNew_price()))
                    .setText(R.id.tv_rate, NumberFormatUtils.formatScale(item.getPrice_change_percent(), 2) + "%");
            // A case-sensitive match on "MOVE" swaps in the move suffix in place of the default
            // one.
            if (item.getInstrument_name().contains("MOVE")) {
                helper.setText(R.id.tv_name_second, "-" + LangManager.getString2(R.string.move));

            }
            // Only a negative value keeps its plain text and takes the down color; zero and above
            // get a "+" prefix, so "0" shows as "+" followed by the scale-2 value and "%".
            if (DigitalAmountFormatter.parseDecimal(item.getPrice_change_percent()) < 0) {
                helper.setTextColor(R.id.tv_rate, downColor);
            } else {
                helper.setText(R.id.tv_rate, "+" + NumberFormatUtils.formatScale(item.getPrice_change_percent(), 2) + "%");
                helper.setTextColor(R.id.tv_rate, upColor);
            }

            // Only the first case-sensitive occurrence is coloured; for example, keyword "BTC" in
            // "BTCUSD" spans 0 to 3.
            if (!TextUtils.isEmpty(keyword) && item.getInstrument_name().contains(keyword)) {
                SpannableString text = new SpannableString(item.getInstrument_name());
                text.setSpan(new ForegroundColorSpan(highlightColor), item.getInstrument_name().indexOf(keyword), item.getInstrument_name().indexOf(keyword) + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_name_first, text);
            }

            // A contract counts as collected when its id matches any entry of AppGlobals.favoritePairIds,
            // ignoring case; the star lights up only while logged in.
            boolean isColleced = false;
            for (String a : AppGlobals.favoritePairIds) {
                if (item.getInstrument_id().equalsIgnoreCase(a)) {
                    isColleced = true;
                }
            }
            // The star shows as selected only when both the favorite match and the sp_login flag
            // hold; otherwise the unselected icon is set, which also resets recycled rows.
            if (isColleced && SpUtils.getDefault().getBoolean("sp_login")) {
                helper.setBackgroundResource(R.id.iv_collect, R.drawable.ico_search_star_selected);

            } else {
                helper.setBackgroundResource(R.id.iv_collect, R.drawable.ico_search_star_un_select);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Only rows bound after this call use the new keyword; rows already on screen keep the old
     * highlight until they are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
