/*
 * Binds reward detail entries to rows of item_finance_reward_detail. The first text view shows the
 * profit amount, formatted with scale 8, then a space and the currency mark; the second shows the
 * creation time.
 */
package com.callalio.app.ui.adapter.finance;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.http.api.finance.FinanceRewardHistoryDetailData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.List;

public class FinanceRewardDetailAdapter extends BaseQuickAdapter<FinanceRewardHistoryDetailData.ListDTO, MyBaseViewHolder> {

    public FinanceRewardDetailAdapter(Context context, List<FinanceRewardHistoryDetailData.ListDTO> data) {
        super(R.layout.item_finance_reward_detail, data);
    }

    @Override
    protected void convert(@NonNull MyBaseViewHolder holder, FinanceRewardHistoryDetailData.ListDTO bean) {
        holder.setText(R.id.tv_invite_code, NumberFormatUtils.formatAmountScaled(bean.getProfitAmount(),8)+ " "
                + bean.getCurrencyMark());
        // createTime must be numeric text: Long.parseLong throws NumberFormatException on null or
        // non-numeric input, and nothing here catches it. The parsed value goes to
        // formatSecondsDateTime.
        holder.setText(R.id.tv_invite_amount,DateUtils.formatSecondsDateTime(Long.parseLong(bean.getCreateTime())));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

}
