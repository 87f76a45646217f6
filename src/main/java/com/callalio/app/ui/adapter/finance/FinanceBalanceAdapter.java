/*
 * Binds each asset entry of the finance index response to one row of item_finance_balance. The row
 * title joins the currency mark, a localized label and the formatted current holding with spaces.
 * Three column titles come from localized strings, and the values are yesterday's profit formatted
 * with a scale of 8, the formatted total profit and the annualization text as received.
 */
package com.callalio.app.ui.adapter.finance;

import android.content.Context;

import androidx.annotation.NonNull;

import app.resource.LangManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.finance.FinanceIndexData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

/**
 * 活期中金融资产
 */
public class FinanceBalanceAdapter extends BaseQuickAdapter<FinanceIndexData.ListDTO.AssetListDTO, MyBaseViewHolder> {


    /**
     * The Context argument is not used; rows come straight from the given list.
     */
    public FinanceBalanceAdapter(Context context, List<FinanceIndexData.ListDTO.AssetListDTO> data) {
        super(R.layout.item_finance_balance, data);
    }


    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, FinanceIndexData.ListDTO.AssetListDTO bean) {
        holder.setText(R.id.tv_title,bean.getCurrencyMark() + " " + LangManager.getString2(R.string.Operation_0317_B21) + " " + NumberFormatUtils.formatAmount(bean.getUserCurrentHold()));
        holder.setText(R.id.tv_last_day_title,LangManager.getString2(R.string.Operation_0310_B8));
        holder.setText(R.id.tv_earn_title,LangManager.getString2(R.string.Operation_0310_B9));
        holder.setText(R.id.tv_rate_title,LangManager.getString2(R.string.Operation_0310_B4));
        holder.setText(R.id.tv_last_day_content, NumberFormatUtils.formatAmountScaled(bean.getProfitYesterday(),8));
        holder.setText(R.id.tv_earn_content,NumberFormatUtils.formatAmount(bean.getProfitTotal()));
        holder.setText(R.id.tv_rate_content,bean.getAnnualization());
    }

    @Override
    public int getItemCount() {
        // Returns the base adapter's count unchanged.
        return super.getItemCount();
    }

}
