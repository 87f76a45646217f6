/*
 * Lists convertible currencies. Each row shows the logo, the mark, the amount rounded to that
 * currency's precision, a USDT estimation, and a checkbox whose state is written back into the
 * item. Precision limits are read from CacheManager once, in the constructor, into limitMap, so
 * later cache changes do not reach this adapter. Because the selection lives in the data items and
 * not in the views, it survives view recycling.
 */
package com.callalio.app.ui.adapter.balance;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.persistence.database.entity.LimitEntity;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;
import com.callalio.app.ui.model.CurrencyOfflineList;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;
import cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceConvertAdapter extends BaseQuickAdapter<CurrencyOfflineList.CurrencyOffline, MyBaseViewHolder> {

    /**
     * Keyed by currency mark. If the cached limits hold the same mark twice, the last entry wins.
     */
    private Map<String, LimitEntity> limitMap = new HashMap<>();

    public BalanceConvertAdapter(ArrayList<CurrencyOfflineList.CurrencyOffline> datas) {
        super(R.layout.item_balance_convert, datas);
        // Registers the checkbox for the base adapter's child-click callbacks, on top of the
        // change listener set in convert.
        addChildClickViewIds(R.id.cb_select);
        loadLimits();

    }

    private void loadLimits() {
        final List<LimitEntity> limits = CacheManager.getInstance().getLimits();
        // A null limits list leaves the map empty, so every row uses the 8-decimal default.
        if (limits != null) {
            for (LimitEntity limit : limits) {
                limitMap.put(limit.getCurrencyMark(), limit);
            }
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final MyBaseViewHolder holder, final CurrencyOfflineList.CurrencyOffline item) {
        final boolean isCN = LangManager.isChinese();
        LimitEntity precision = limitMap.get(item.getCurrency_mark());
        // Default precision when no limit exists for the mark. For example, a mark whose
        // amountPrecision is 6 is formatted to 6 places, and an unknown mark to 8.
        int pre = 8;
        if (precision != null) {
            pre = precision.getAmountPrecision();
        }

        ImageUtils.loadCircleImage(item.getCurrency_logo(), (ImageView) holder.getView(R.id.iv_logo));
        ((TextView) holder.getView(R.id.tv_mark)).setText(item.getCurrency_mark());
        ((TextView) holder.getView(R.id.tv_amount)).setText(item.getNum());
        // isCN is passed so NumberFormatUtils can format the amount for the current language.
        holder.setText(R.id.tv_amount, NumberFormatUtils.formatAmount(item.getNum(), pre, isCN));
        holder.setText(R.id.tv_estimation, item.getUsdt_estimation());
        // drop the listener of a recycled view before restoring the checked state
        ((CheckBox) holder.getView(R.id.cb_select)).setOnCheckedChangeListener(null);
        ((CheckBox) holder.getView(R.id.cb_select)).setChecked(item.isSelected());
        ((CheckBox) holder.getView(R.id.cb_select)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Records the tap for analytics before the state change is stored.
            FTAutoTrack.trackViewOnClick(buttonView);
            // Storing the new state in the item is what lets the restore step above show the right
            // state when this view is rebound to another position.
            item.setSelected(isChecked);
        });
    }

    @Override
    protected MyBaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }


}
