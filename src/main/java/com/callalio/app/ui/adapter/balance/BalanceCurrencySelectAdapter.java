/*
 * Lists currency strings for picking one. The row equal to selectedCurrency gets a filled
 * background and a hook icon. The constructor preselects the first currency and
 * setSelectedCurrency replaces it; neither redraws rows, so the change shows on the next bind.
 * Theme colors are resolved lazily on the first bind, when getContext is available.
 */
package com.callalio.app.ui.adapter.balance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.resource.LangManager;
import theme.ThemeUtils;

public class BalanceCurrencySelectAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {
    public int contentBgColor;
    public int indexFootColor;
    public int titleTextColor;
    public int lightTextColor;

    public String selectedCurrency = "";
    private ArrayList checkedItems = new ArrayList();

    public BalanceCurrencySelectAdapter(List<String> currencies) {
        super(R.layout.item_pair_balance, currencies);
        // currencies must be non-null, since size() is called on it. An empty list leaves no
        // currency preselected.
        if (currencies.size() > 0) {
            selectedCurrency = currencies.get(0);
        }
    }

    @Override
    protected void convert(MyBaseViewHolder holder, String item) {
        // Zero means the colors are not resolved yet. Only contentBgColor is checked, so all four
        // are loaded together, once.
        if (contentBgColor == 0) {
            contentBgColor = ThemeUtils.getAttrColor(getContext(), R.attr.content_bg);
            indexFootColor = ThemeUtils.getAttrColor(getContext(), R.attr.index_foot);
            titleTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);
            lightTextColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_light);
        }
        // A background resource of 0 clears the fill a recycled row may still carry. Text turns
        // lightTextColor for items in checkedItems and titleTextColor otherwise.
        holder.setBackgroundResource(R.id.lly_contain, item.equals(selectedCurrency) ? R.drawable.bg_color_fill_0_r8 : 0)
                .setText(R.id.tv_content, item)
                .setTextColor(R.id.tv_content, checkedItems.contains(item) ? lightTextColor : titleTextColor);

        // Hides the hook first so a recycled row never keeps one; the two checks below may show it
        // again.
        holder.setGone(R.id.iv_hook, false);
        if (item.equals(LangManager.getString2(R.string.App_0329_E16))) {
            holder.setGone(R.id.iv_hook, true);
            holder.setBackgroundResource(R.id.iv_hook, R.drawable.ico_right_balance);
        }
        // This runs after the localized-string check. A selected row that also matches that string
        // therefore ends with ico_hook, not ico_right_balance.
        if (item.equals(selectedCurrency)) {
            holder.setGone(R.id.iv_hook, true);
            holder.setBackgroundResource(R.id.iv_hook, R.drawable.ico_hook);
        }
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Does not notify the adapter. Call a notify method afterwards so the old and new rows are
     * redrawn.
     */
    public void setSelectedCurrency(String currencyMark) {
        selectedCurrency = currencyMark;
    }
}
